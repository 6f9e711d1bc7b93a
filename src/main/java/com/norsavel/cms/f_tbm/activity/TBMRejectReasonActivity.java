/*
 * Collects a refusal reason. Submit returns the text under "rejectReason" with result code 4098,
 * an empty field shows a prompt toast and keeps the screen open, and cancel closes with no result
 * set.
 */
package com.norsavel.cms.f_tbm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norsavel.cms.base.BaseActivity;
import com.ralvaro.oa1.R;

/**
 * 被退回原因
 */
public class TBMRejectReasonActivity extends BaseActivity implements View.OnClickListener {

    private Button mButton_Submit;
    private Button mButton_Cancle;
    private EditText  tbm_rejectreason;

    @Override
    public void initView() {
        // 标题
        TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.the_reason_for_refusal);


        mButton_Submit = (Button) findViewById(R.id.tbm_submit);
        mButton_Cancle = (Button) findViewById(R.id.tbm_cancle);
        tbm_rejectreason=(EditText)findViewById(R.id.tbm_rejectreason);
        mButton_Submit.setOnClickListener(this);
        mButton_Cancle.setOnClickListener(this);

    }
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tbm_submit) {
                    String reason=tbm_rejectreason.getText().toString();
                    // Only an empty field is refused. The text isn't trimmed, so a reason of only
                    // spaces is accepted.
                    if (reason.length()<=0){
                        Toast.makeText(TBMRejectReasonActivity.this, R.string.please_enter_a_refusal, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent data=new Intent();
                    data.putExtra("rejectReason", reason);
                    setResult(4098,data);
                    finish();
        } else if (id == R.id.tbm_cancle) {
                    // No result is set here, so the caller receives the default cancelled result
                    // with no data.
                    finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tbmreject_reason;
    }

}
