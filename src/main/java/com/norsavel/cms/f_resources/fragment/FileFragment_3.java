/*
 * Shows a horizontal row of labels above a vertical list of documents, both loaded by
 * FilePlatformPercenter, which reports back through the FilePlatformView callbacks. initView
 * converts the pagePosition argument into request codes. obtainData returns labels to
 * bindKLabelData, and obtainListData returns documents to bindKLabelData_2. Tapping a label
 * selects only that label and refetches its documents for the current progromId. Tapping a
 * document opens a PDF, image or video activity according to its type, and changeProgrom lets the
 * host switch program and refetch both lists.
 */
package com.norsavel.cms.f_resources.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

public class FileFragment_3 extends Fragment implements FilePlatformView, LabelContentListAdapter.ItemClick {
    private RecyclerView signRecyclerview;
    private RecyclerView contentRecyclerview;
    /**
     * Label list handed to labelAdapter. Updates clear and refill it in place, then notify the
     * adapter.
     */
    private final List<LabelBean> labelBeans2 = new ArrayList<>();
    /**
     * Document list handed to labelContentListAdapter, updated in the same in-place way.
     */
    private final List<DocBean> docBean2Beans2 = new ArrayList<>();
    private LabelAdapter labelAdapter;
    private FilePlatformPercenter filePlatformPercenter;
    private LabelContentListAdapter labelContentListAdapter;
    /**
     * Program filter sent with each request. It remains empty unless page 3 carries flag "1" or
     * changeProgrom assigns it.
     */
    private String progromId="";
    /**
     * Set to false on the first visible call, so the delayed initView in setUserVisibleHint
     * happens only once per instance.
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
     * Every call creates a fresh presenter and adapters before sending requests. The arguments
     * bundle must exist and hold pagePosition.
     */
    private void initView() {
        filePlatformPercenter = new FilePlatformPercenter(this, getActivity());
        Bundle mBundle = getArguments();
        int pagePosition = mBundle.getInt("pagePosition");
        Logger.e("pagePosition==", "" + pagePosition);

        // For example, page 1 sends "-1" for documents and "1" for labels, and page 2 sends "-2"
        // and "2". Page 3 sends no document request here and "4" for labels. Other values send
        // only the label request, unchanged.
        if (pagePosition == 1) {
            progromId="";
            filePlatformPercenter.obtainListData("-1", "");
        } else if (pagePosition == 2) {
            progromId = "";
            filePlatformPercenter.obtainListData("-2", "");
        } else if (pagePosition == 3) {
            // On page 3 flag must be present, as equals is called on it. progromId is read from
            // the arguments only when flag is "1".
            String flag = mBundle.getString("flag");
            if (flag.equals("1")) {
                progromId = mBundle.getString("progromId");
            }
            // Changes the value used by obtainData at the end of this method to "4".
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
                // After the loop only the label at position is selected. The redraw then shows
                // that single selection.
                for (int i = 0; i < labelBeans2.size(); i++) {
                    labelBeans2.get(i).setSelected(position == i);
                }
                labelAdapter.notifyDataSetChanged();
                // Refetches documents for the tapped label and the current program.
                filePlatformPercenter.obtainListData(labelBeans2.get(position).getLabelId(),progromId);
            }
        });
        signRecyclerview.setAdapter(labelAdapter);
        // The label request comes last, once both adapters exist, so bindKLabelData can always
        // notify labelAdapter.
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
        // Returns without touching views when the fragment is no longer attached.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The label row is hidden for an empty result and shown for a non-empty one.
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
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Replaces the whole document list on the UI thread and then redraws it.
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
        // position must be a valid index into docBean2Beans2. "pdf" and "mp4" match
        // case-sensitively, image types match ignoring case, and unknown types are ignored.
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
            // For images, "/" is placed between Config.PDF_CATALOG_PATH_2 and the document path.
            // The pdf and video branches join the two without it.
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
     * True when the type equals any Config.img entry, ignoring case. For example, "Jpg" matches an
     * entry "jpg". The loop ends at the first match.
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
     * Can only run after initView, because it uses the presenter and both adapters. As in
     * initView, page 3 becomes code 4, so changeProgrom(3, id) sends "4" for labels and "-4" for
     * documents with that id.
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
        // The adapters are notified right after clearing, so the old rows vanish before the new
        // results arrive through the bind callbacks.
        labelAdapter.notifyDataSetChanged();
        if (docBean2Beans2.size() > 0) {
            docBean2Beans2.clear();
        }
        filePlatformPercenter.obtainListData("-4", progromId);
        labelContentListAdapter.notifyDataSetChanged();
    }
}
