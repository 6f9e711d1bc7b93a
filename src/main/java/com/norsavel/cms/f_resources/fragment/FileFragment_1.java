/*
 * Shows a horizontal row of labels above a vertical list of documents. Both are filled through
 * FilePlatformPercenter, which calls back into this FilePlatformView. initView turns the
 * pagePosition argument into request codes: obtainData delivers labels to bindKLabelData, and
 * obtainListData delivers documents to bindKLabelData_2. Selecting a label marks only that label
 * and reloads the documents for it and the current progromId. Tapping a document opens a PDF,
 * image or video activity chosen by its type. changeProgrom lets the host switch program and
 * reload both lists.
 */
package com.norsavel.cms.f_resources.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.adapter.LabelAdapter;
import com.norsavel.cms.adapter.LabelContentListAdapter;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.DatabaseImgActivity;
import com.norsavel.cms.f_resources.activity.VideoActivity;
import com.norsavel.cms.interfaces.FilePlatformView;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.interfaces.model.LabelBean;
import com.norsavel.cms.interfaces.percenter.FilePlatformPercenter;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class FileFragment_1 extends Fragment implements FilePlatformView, LabelContentListAdapter.ItemClick {
    private RecyclerView signRecyclerview;
    private RecyclerView contentRecyclerview;
    /**
     * Backing list given to labelAdapter. It is cleared and refilled in place, followed by
     * notifyDataSetChanged, and never replaced.
     */
    private final List<LabelBean> labelBeans2 = new ArrayList<>();
    /**
     * Backing list for labelContentListAdapter, handled the same way as labelBeans2.
     */
    private final List<DocBean> docBean2Beans2 = new ArrayList<>();
    private LabelAdapter labelAdapter;
    private FilePlatformPercenter filePlatformPercenter;
    private LabelContentListAdapter labelContentListAdapter;
    /**
     * Program filter sent with every request. It stays empty unless page 3 arrives with flag "1"
     * or changeProgrom sets it.
     */
    private String progromId="";
    /**
     * Cleared on the first visible call, so the delayed initView in setUserVisibleHint runs at
     * most once per instance.
     */
    private boolean firstShow = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.file_frag_1_layout,container,false);
        signRecyclerview =view.findViewById(R.id.sign_recyclerview);
        contentRecyclerview = view.findViewById(R.id.content_recyclerview);
        initView();
        return view;
    }

    /**
     * Each run builds a new presenter and new adapters, then issues the requests. The arguments
     * must carry pagePosition.
     */
    private void initView() {
        filePlatformPercenter = new FilePlatformPercenter(this, getActivity());
        Bundle mBundle;
        mBundle = getArguments();
        int pagePosition = mBundle.getInt("pagePosition");
        Logger.e("pagePosition==", "" + pagePosition);
        // Page 1 requests documents with "-1" and labels with "1". Page 2 uses "-2" and "2". Page
        // 3 requests no documents here and sends "4" for labels. Any other value sends only the
        // label request, with the value unchanged.
        if (pagePosition == 1) {
            progromId="";
            filePlatformPercenter.obtainListData("-1", "");
        } else if (pagePosition == 2) {
            progromId = "";
            filePlatformPercenter.obtainListData("-2", "");
        } else if (pagePosition == 3) {
            // flag must be present on page 3 because equals is called on it. Only "1" copies
            // progromId from the arguments.
            String flag = mBundle.getString("flag");
            if (flag.equals("1")) {
                progromId = mBundle.getString("progromId");
            }
            // Remapped so that the obtainData call at the end of this method sends "4".
            pagePosition = 4;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        signRecyclerview.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager_2 = new LinearLayoutManager(getActivity());
        linearLayoutManager_2.setOrientation(RecyclerView.VERTICAL);
        contentRecyclerview.setLayoutManager(linearLayoutManager_2);

        labelContentListAdapter = new LabelContentListAdapter(docBean2Beans2, getActivity());
        labelContentListAdapter.setItemClick(this);
        contentRecyclerview.setAdapter(labelContentListAdapter);


        labelAdapter = new LabelAdapter(R.layout.lable_item, labelBeans2);
        labelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                if (!view.isSelected()) {
                    view.setSelected(true);
                }
                // Exactly one label ends up selected, the one at position. All others are cleared
                // before the redraw.
                for (int i = 0; i < labelBeans2.size(); i++) {
                    labelBeans2.get(i).setSelected(position == i);
                }
                labelAdapter.notifyDataSetChanged();
                // Reloads the document list for the tapped label within the current program.
                filePlatformPercenter.obtainListData(labelBeans2.get(position).getLabelId(),progromId);
            }
        });
        signRecyclerview.setAdapter(labelAdapter);
        // The label request is sent last, after both adapters exist, so bindKLabelData always has
        // an adapter to notify.
        filePlatformPercenter.obtainData(pagePosition + "", progromId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser&&firstShow) {
            firstShow = false;
            //初始化数据
            new Handler().postDelayed(() -> {
                initView();
                System.out.println("initData()被执行了");
            }, 20);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void bindLabelFail(String errorCode, String msg) {

    }

    @Override
    public void bindKLabelData(List<LabelBean> labelBeans) {
        // Results that arrive after the fragment has detached are dropped.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // An empty result hides the label row, and any labels make it visible again.
            if (labelBeans.size()==0){
                signRecyclerview.setVisibility(View.GONE);
            }else {
                signRecyclerview.setVisibility(View.VISIBLE);
            }
            if (labelBeans2.size() > 0) {
                labelBeans2.clear();
            }
            labelBeans2.addAll(labelBeans);
            labelAdapter.notifyDataSetChanged();
        });
    }


    @Override
    public void bindLabelFail_2(String errorCode, String msg) {

    }

    @Override
    public void bindKLabelData_2(List<DocBean> docBeans2) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The content list is replaced wholesale with the new documents on the UI thread.
            if (docBean2Beans2.size() > 0) {
                docBean2Beans2.clear();
            }
            docBean2Beans2.addAll(docBeans2);
            labelContentListAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void switchPage(int position) {

    }

    @Override
    public void itemClick(View view, int position) {
        // position indexes docBean2Beans2 and must be within its current size. "pdf" and "mp4" are
        // compared case-sensitively, image types ignore case, and any other type does nothing.
        DocBean docBean = docBean2Beans2.get(position);
        String docType = docBean.getDocType();
        String pdfPath = docBean.getDocPath();
        if (docType.equals("pdf")) {
            Intent intent = new Intent(getActivity(), DataBasePDFDActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("path", Config.PDF_CATALOG_PATH_2 + pdfPath);
            Log.e("URL", Config.PDF_CATALOG_PATH_2 + pdfPath);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (judgeColor(docType)) {

            Intent intent = new Intent(getActivity(), DatabaseImgActivity.class);
            Bundle bundle = new Bundle();
            // Image paths add "/" between Config.PDF_CATALOG_PATH_2 and the document path. The pdf
            // and video branches concatenate the two directly.
            bundle.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + pdfPath);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (docType.equals("mp4")) {
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("video", Config.PDF_CATALOG_PATH_2 + pdfPath);
            Log.e("视频地址", Config.PDF_CATALOG_PATH_2 + pdfPath);
            startActivity(intent);
        }
    }

    /**
     * Returns true when the type equals any entry of Config.img, ignoring case, and stops at the
     * first match. For example, "PNG" matches an entry "png".
     */
    private boolean judgeColor(String color1) {
        boolean flag = false;
        for (String color2 : Config.img) {
            if (color1.equalsIgnoreCase(color2)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Requires initView to have run first, since it uses the presenter and both adapters. Page 3
     * maps to code 4 as in initView, so changeProgrom(3, id) requests labels with "4" and
     * documents with "-4" for that id.
     */
    public void changeProgrom(int pagePosition,String progromId){
        this.progromId = progromId;
        if (labelBeans2.size() > 0) {
            labelBeans2.clear();
        }
        int position_1 = pagePosition;
        if (pagePosition==3){
            position_1 = 4;
        }else {
            position_1 = pagePosition;
        }
        filePlatformPercenter.obtainData(position_1+"", progromId);
        // Both lists are cleared and redrawn at once, so the old content disappears before the new
        // results arrive through the bind callbacks.
        labelAdapter.notifyDataSetChanged();
        if (docBean2Beans2.size() > 0) {
            docBean2Beans2.clear();
        }
        filePlatformPercenter.obtainListData("-4", progromId);
        labelContentListAdapter.notifyDataSetChanged();
    }
}
