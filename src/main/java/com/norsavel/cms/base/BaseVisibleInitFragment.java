package com.norsavel.cms.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norsavel.lib_commons.utils.Utils;

/**
 * A fragment for pager tabs that loads its data only when the user first sees it. onCreateView
 * inflates getContentViewLayoutId() and calls initView(root); initData() is called once for that
 * view, when the fragment is first resumed and visible to the user.
 */
public abstract class BaseVisibleInitFragment extends Fragment {
    private Dialog loadingDialog;
    /** Set once initData() has run for the current view. */
    private boolean dataInitialized;

    public abstract int getContentViewLayoutId();

    public abstract void initView(View root);

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getContentViewLayoutId(), container, false);
        initView(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        initDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        initDataIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        initDataIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view from onCreateView starts empty again, so it gets its own initData().
        dataInitialized = false;
    }

    private void initDataIfVisible() {
        if (!dataInitialized && isResumed() && getUserVisibleHint() && !isHidden() && getView() != null) {
            dataInitialized = true;
            initData();
        }
    }

    /**
     * Null or empty messages are ignored.
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is created only once per show/dismiss cycle. A different msg passed while it
     * exists is not applied.
     */
    protected void showProgressDialog(String msg) {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = Utils.createLoadingDialog(getActivity(), msg);
        }
        loadingDialog.show();
    }

    /**
     * May be called from any thread; the dismissal runs on the main thread.
     */
    protected void dismissProgressDialog() {
        FragmentActivity activity = getActivity();
        Runnable dismiss = () -> {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        };
        if (activity != null) {
            activity.runOnUiThread(dismiss);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            dismiss.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dismiss);
        }
    }
}
