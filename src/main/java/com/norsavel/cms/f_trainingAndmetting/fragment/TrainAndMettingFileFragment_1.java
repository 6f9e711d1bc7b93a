/*
 * Shows a horizontal strip of labels above a vertical list of documents, with already-chosen files
 * marked. initView reads the page and project from the arguments, wires both adapters and asks
 * FilePlatformPercenter for data; results return through bindKLabelData and bindKLabelData_2 on
 * the UI thread. Tapping a label re-queries its documents, and tapping a document opens a PDF,
 * image or video screen.
 */
package com.norsavel.cms.f_trainingAndmetting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.adapter.LabelAdapter;
import com.norsavel.cms.adapter.LabelContentListSelectedAdapter;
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
import java.util.HashSet;
import java.util.List;

public class TrainAndMettingFileFragment_1 extends Fragment implements FilePlatformView, LabelContentListSelectedAdapter.ItemClick {
    //存储标签相关的数据
    private final List<LabelBean> labelBeans2 = new ArrayList<>();
    /**
     * Backing list of the document adapter; it is final and is only cleared and refilled in place,
     * so the reference passed to the adapter in initView is never replaced.
     */
    private final List<DocBean> docBean2Beans2 = new ArrayList<>();
    private final List<DocBean> getBundleDocData = new ArrayList<>();
    private RecyclerView signRecyclerview;
    private RecyclerView contentRecyclerview;
    private FilePlatformPercenter filePlatformPercenter;
    //标签的适配器
    private LabelAdapter labelAdapter;
    //资料的适配器
    private LabelContentListSelectedAdapter labelContentListAdapter;
    private String progromId="";
    /**
     * Selected files handed to the document adapter for marking; changeDocFile clears and refills
     * this same list instead of replacing it.
     */
    private List<DocBean> docBeanListSelected = new ArrayList<>();
    /**
     * Cleared on the first visible report, so the deferred initView is posted at most once per
     * instance.
     */
    private boolean firstShow = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trainandmettingfile_frag_1_layout, container, false);
        signRecyclerview = view.findViewById(R.id.sign_recyclerview);
        contentRecyclerview = view.findViewById(R.id.content_recyclerview);

        initView();
        return view;
    }

    /**
     * Expects non-null arguments, and on page 3 a non-null "flag"; it runs from onCreateView and
     * again from the runnable posted in setUserVisibleHint.
     */
    private void initView() {
        filePlatformPercenter = new FilePlatformPercenter(this, getActivity());
        Bundle arguments = getArguments();
        int pagePosition = arguments.getInt("pagePosition");
        progromId=arguments.getString("project_id");

        //上一个界面传过来的已选文件
        ArrayList<DocBean> allFiles = arguments.getParcelableArrayList("allFiles");
        if (allFiles!=null){
            ArrayList<DocBean> allFiles_2 = arguments.getParcelableArrayList("allFiles");
            getBundleDocData.addAll(allFiles_2);
            // Passing the list through a HashSet drops entries that DocBean's equals and hashCode
            // treat as the same file, and the original order is not kept.
            HashSet hashSet=new HashSet(getBundleDocData);
            docBeanListSelected=new ArrayList(hashSet);
        }
        // The page picks the document query: pages 1 and 2 send "-1" or "-2" with an empty project
        // id, and page 3 sends "-4" with the project id. Example: page 3, flag "1", projectId "P7"
        // gives obtainListData("-4", "P7") and later obtainData("4", "P7").
        if (pagePosition == 1) {
            progromId = "";
            filePlatformPercenter.obtainListData("-1", "");
        } else if (pagePosition == 2) {
            progromId = "";
            filePlatformPercenter.obtainListData("-2", "");
        } else if (pagePosition == 3) {
            String flag = arguments.getString("flag");
            // Flag "1" replaces the "project_id" value with the "projectId" argument; any other
            // flag keeps it.
            if (flag.equals("0")) {
                Logger.e("progromId==", progromId + "------");
            } else if (flag.equals("1")) {
                progromId = arguments.getString("projectId");
                Logger.e("progromId==", progromId + "------");
            }
            filePlatformPercenter.obtainListData("-4", progromId);
            // Remaps page 3 to 4 so the label query at the end asks for "4", the same as
            // changeProgrom.
            pagePosition = 4;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        signRecyclerview.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager_2 = new LinearLayoutManager(getActivity());
        linearLayoutManager_2.setOrientation(OrientationHelper.VERTICAL);
        contentRecyclerview.setLayoutManager(linearLayoutManager_2);
        //资料列表，标记已选的文件
        labelContentListAdapter = new LabelContentListSelectedAdapter(docBean2Beans2, getActivity(),docBeanListSelected);
        labelContentListAdapter.setItemClick(this);
        contentRecyclerview.setAdapter(labelContentListAdapter);
        labelAdapter = new LabelAdapter(R.layout.lable_item, labelBeans2);
        // Marks only the tapped label in the model, redraws the strip so the previous label loses
        // its highlight, and reloads documents for that label's id within the current project.
        labelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!view.isSelected()) {
                    view.setSelected(true);
                }
                for (int i = 0; i < labelBeans2.size(); i++) {
                    labelBeans2.get(i).setSelected(position == i);
                }
                labelAdapter.notifyDataSetChanged();
                filePlatformPercenter.obtainListData(labelBeans2.get(position).getLabelId(), progromId);
            }
        });
        signRecyclerview.setAdapter(labelAdapter);
        filePlatformPercenter.obtainData(pagePosition + "",progromId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //判断fragment是否可见且是否第一次显示，是的话就执行初始化方法
        if (isVisibleToUser && firstShow) {
            firstShow = false;
            Runnable runnable = () -> {
                initView();
                System.out.println("initData()被执行了");
            };
            //使用handler延迟
            new Handler().postDelayed(runnable, 20);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void bindLabelFail(String msg, String did) {

    }

    @Override
    public void bindLabelFail_2(String msg, String did) {

    }


    @Override
    public void bindKLabelData(List<LabelBean> list) {
        // Callbacks may arrive off the main thread, so list and view changes go through
        // runOnUiThread. A result that arrives after the fragment is detached is dropped.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // An empty result hides the label strip; any non-empty result shows it again.
            if (list.size() == 0) {
                signRecyclerview.setVisibility(View.GONE);
            } else {
                signRecyclerview.setVisibility(View.VISIBLE);
            }

            // Refilled rather than reassigned because the label adapter was constructed with this
            // same list instance.
            if (labelBeans2.size() > 0) {
                labelBeans2.clear();
            }
            labelBeans2.addAll(list);
            labelAdapter.notifyDataSetChanged();
        });
    }

//    根据选择的标签来进行查询
    @Override
    public void bindKLabelData_2(List<DocBean> list) {
        // Each result fully replaces the shown documents; the selection marks in
        // docBeanListSelected are left untouched.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (docBean2Beans2.size() > 0) {
                docBean2Beans2.clear();
            }
            docBean2Beans2.addAll(list);

            labelContentListAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void switchPage(int currentPage) {

    }

    @Override
    public void itemClick(View view, int postion) {
        // The position indexes docBean2Beans2. "pdf" and "mp4" match only in lower case, image
        // types match in any case, and other types do nothing. Image paths put "/" before docPath;
        // PDF and video paths join them directly.
        DocBean docBean = docBean2Beans2.get(postion);
        String docType = docBean.getDocType();
        String docPath = docBean.getDocPath();
        if (docType.equals("pdf")) {
            Intent intent = new Intent(getActivity(), DataBasePDFDActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("path", Config.PDF_CATALOG_PATH_2 + docPath);
            Log.e("URL",Config.PDF_CATALOG_PATH_2 + docPath);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (judgeColor(docType)) {
            Intent intent2 = new Intent(getActivity(), DatabaseImgActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + docPath);
            intent2.putExtras(bundle);
            startActivity(intent2);
        } else if (docType.equals("mp4") ) {
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("video", Config.PDF_CATALOG_PATH_2 + docPath);
            Log.e("视频地址",Config.PDF_CATALOG_PATH_2 + docPath);
            startActivity(intent);
        }
    }

    /**
     * 判断文件类型是否为图片
     */
    private boolean judgeColor(String color) {
        // Returns true on the first case-insensitive match and false when Config.img is empty.
        String[] img = Config.img;
        for (int i = 0; i < img.length; i++) {
            if (color.equalsIgnoreCase(img[i])) {
                return true;
            }
        }
        return false;
    }

//切换项目时刷新标签和资料
    public void changeProgrom(int pagePosition, String project_id) {
        // Empties both lists and notifies the adapters at once, so the old project's items
        // disappear before the callbacks bring new ones; documents are queried with "-4" whatever
        // the page.
        this.progromId = project_id;
        if (labelBeans2.size() > 0) {
            labelBeans2.clear();
        }
        if (pagePosition == 3) {
            pagePosition = 4;
        }
        filePlatformPercenter.obtainData(pagePosition + "", project_id);
        labelAdapter.notifyDataSetChanged();

        if (docBean2Beans2.size() > 0) {
            docBean2Beans2.clear();
        }
        filePlatformPercenter.obtainListData("-4", project_id);
        labelContentListAdapter.notifyDataSetChanged();
    }

    public List<DocBean> getFragment1Data(){
        // Returns what the document adapter reports through getAllFile, not docBeanListSelected
        // itself.
        List<DocBean> allFile = labelContentListAdapter.getAllFile();
        return allFile;
    }

    public void changeDocFile(ArrayList<DocBean> allFile) {
        // A null list is ignored; otherwise duplicates are dropped and the adapter is redrawn so
        // its marks follow the new selection.
        if (allFile!=null){
            HashSet hashSet=new HashSet(allFile);
            docBeanListSelected.clear();
            docBeanListSelected.addAll(hashSet);
            labelContentListAdapter.notifyDataSetChanged();
        }
    }
}
