package com.norsavel.cms.home.adapter;

import com.norsavel.cms.home.bean.AllFunctionBean;
import com.norsavel.cms.view.NumMessageLayout1;
import com.norsavel.lib_commons.utils.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * Binds one function tile. The tile is tagged with its name string resource id, and taps on the
 * tile reach the adapter's child click listener.
 */
public class AllFunctionChildAdapter extends BaseQuickAdapter<AllFunctionBean.AllFunctionChildBean,BaseViewHolder> {

    public AllFunctionChildAdapter(int layoutResId, List<AllFunctionBean.AllFunctionChildBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final AllFunctionBean.AllFunctionChildBean item) {
        // 获取布局中的控件并且给控件填充数据
        NumMessageLayout1 nml = helper.getView(R.id.nml);
        nml.setTag(item.getFuction_name());
        nml.setIcon(item.getFunction_icon());
        nml.setName(mContext.getResources().getString(item.getFuction_name()));
        // With an empty message the badge visibility is not touched, so the tile keeps whatever
        // the recycled view last showed.
        if (!item.getFuction_msg().isEmpty()) {
            // The two certificate-expiry tiles carry two counts joined by a dot and show their
            // sum: "2.3" shows 5, and "0" hides the badge.
            if(item.getFuction_name()==R.string.cert_expiry||item.getFuction_name()==R.string.cert_expiry2) {
                if(!item.getFuction_msg().equals("0")) {
                    String [] split = item.getFuction_msg().split("\\.");
                    Logger.e("split.length()==", "" + split.length);
                    for(int i=0;i<split.length;i++){
                        Logger.e("split"+i+"===", "" + split[i]);
                    }
                    String num1 = split[0];
                    String num2 = split[1];
                    int i = Integer.parseInt(num1);
                    int j = Integer.parseInt(num2);
                    int i1 = i + j;
                    if (Integer.parseInt(String.valueOf(i1)) > 0) {
                        nml.setMsgNum(i1 + "");
                        nml.VisibleNum();
                    } else {
                        nml.InVisibleNum();
                    }
                }else{
                    nml.InVisibleNum();
                }
            } else {
                  // Every other tile carries one integer count, and only a positive count shows
                  // the badge.
                  if (Integer.parseInt(item.getFuction_msg()) > 0) {
                      nml.setMsgNum(item.getFuction_msg() + "");
                      nml.VisibleNum();
                  } else {
                    nml.InVisibleNum();
                  }
            }
        }


        helper.addOnClickListener(R.id.nml);
    }

}
