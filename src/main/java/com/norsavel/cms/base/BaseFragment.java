/*
 * Base fragment that inflates a layout supplied by the subclass and passes the view to initView.
 * It also offers toast helpers and one lazily created loading dialog that is discarded on dismiss.
 */
package com.norsavel.cms.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norsavel.lib_commons.interfaces.UiOpration;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

public abstract class BaseFragment extends Fragment implements UiOpration {
    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the layout attributes on the layout's root element are ignored.
        View view = inflater.inflate(getContentViewLayoutId(), null);
        initView(view);
        return view;
    }

    public void showToast(String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showNoDataToast() {
        Toast.makeText(getActivity(),
                getResources().getString(R.string.no_data),
                Toast.LENGTH_SHORT).show();

    }

    protected void showProgressDialog(String msg) {
        // The message is used only when the dialog is created; a second call before dismiss shows
        // the existing dialog with its first message.
        if (loadingDialog == null) {
            loadingDialog = Utils.createLoadingDialog(getActivity(), msg);
        }
        loadingDialog.show();
    }

    protected void dismissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes the next showProgressDialog build a new dialog with the new
            // message.
            loadingDialog = null;
        }
    }


}
