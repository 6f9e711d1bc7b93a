/*
 * Builds a dialog for choosing a brush size and, when asked, a colour, and passes changes to the
 * caller through two listener interfaces. onCreateDialog reads the required "size" argument and
 * the optional "color" argument, then preselects the seek bar and the matching radio button. Seek
 * bar moves update the label and go to ProgressChangeListener. Each radio button's tag holds its
 * colour int, which onCheckedChanged reads back and passes to ColorChangerListener. When a
 * listener is not set, its events are dropped.
 */
package com.norsavel.cms.f_resources.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralvaro.oa1.R;

public class DrawDialogFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener {

    SeekBar paintSeekBar;
    TextView paintText;
    /**
     * Optional; when null, moving the seek bar only updates the label.
     */
    ProgressChangeListener poChangeListener;

    // 对话框的布局
    View view;
    // 此 LinearLayout 用于盛放颜色选择相关的 View,
    // 如果没有颜色选择功能（比如橡皮擦），则需要隐藏此 View，用到的是 setVisibility 函数
    LinearLayout colorLinearLayout;

    RadioGroup colorGroup;

    RadioButton radioButtonBlack, radioButtonRed, radioButtonBlue, radioButtonOrange;

    /**
     * Optional; when null, colour selections are dropped.
     */
    ColorChangerListener colorChangerListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // getArguments() must be non-null; a missing "size" key reads as 0.
        int size = bundle.getInt("size");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = LayoutInflater.from(getActivity()).inflate(R.layout.drawview_alert, null);

        // 添加颜色控件
        colorLinearLayout = view.findViewById(R.id.color_layout);

        paintSeekBar = view.findViewById(R.id.eraser_seekbar);
        // Set before the seek bar listener is attached further down, so this initial value is not
        // reported to poChangeListener.
        paintSeekBar.setProgress(size);

        paintText = view.findViewById(R.id.paint_text_1);
        paintText.setText(size+"");

        // 为了完成颜色切换，向外提供事件
        colorGroup = view.findViewById(R.id.color_group);
        // Attached before the preselection below, so checking a button there also runs
        // onCheckedChanged. The tags are set first so that tag reads there succeed.
        colorGroup.setOnCheckedChangeListener(this);

        radioButtonBlack = view.findViewById(R.id.color_black);
        radioButtonBlack.setTag(Color.BLACK);
        radioButtonRed = view.findViewById(R.id.color_red);
        radioButtonRed.setTag(Color.RED);
        radioButtonBlue = view.findViewById(R.id.color_blue);
        radioButtonBlue.setTag(Color.BLUE);
        radioButtonOrange = view.findViewById(R.id.color_orange);
        // The orange button carries Color.YELLOW; both the preselection and the callback use that
        // value.
        radioButtonOrange.setTag(Color.YELLOW);

        // Without a "color" argument no button is preselected, and the colour row keeps the
        // visibility given in the layout.
        if (bundle.containsKey("color")) {
            colorLinearLayout.setVisibility(View.VISIBLE);
            int color = bundle.getInt("color");
            // A colour other than these four leaves every button unchecked.
            if (color == Color.BLACK) {
                radioButtonBlack.setChecked(true);
            } else if (color == Color.RED) {
                radioButtonRed.setChecked(true);
            } else if (color == Color.BLUE) {
                radioButtonBlue.setChecked(true);
            } else if (color == Color.YELLOW) {
                radioButtonOrange.setChecked(true);
            }
        }

        builder.setView(view);

        paintSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also runs for changes made in code, not only for drags by the user.
                paintText.setText("" + progress);
                if (poChangeListener != null) {
                    poChangeListener.progressChange(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        return builder.create();
    }

    public interface ProgressChangeListener {
        void progressChange(int size);
    }

    public void setProgressChangeListenr(ProgressChangeListener listenr) {
        this.poChangeListener = listenr;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Stays 0 for an id that matches none of the four buttons, and that 0 is still passed to
        // the listener.
        int color = 0;
        if (i == R.id.color_black) {
            color = (Integer) radioButtonBlack.getTag();
        } else if (i == R.id.color_red) {
            color = (Integer) radioButtonRed.getTag();
        } else if (i == R.id.color_blue) {
            color = (Integer) radioButtonBlue.getTag();
        } else if (i == R.id.color_orange) {
            color = (Integer) radioButtonOrange.getTag();
        }
        if (colorChangerListener != null) {
            colorChangerListener.colorChange(color);
        }
    }

    public interface ColorChangerListener {
        void colorChange(int color);
    }

    public void setColorChangeListener(ColorChangerListener colorChangeListener) {
        this.colorChangerListener = colorChangeListener;
    }
}
