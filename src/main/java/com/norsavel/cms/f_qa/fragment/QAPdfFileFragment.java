/*
 * Shows a row of label tabs above a list of documents for a QA screen and lets the user open a PDF
 * entry. initView reads the arguments, seeds the selected-file list from "allFiles" and starts
 * requests on FilePlatformPercenter. bindKLabelData and bindKLabelData_2 fill the two lists on the
 * UI thread. Tapping a label reloads documents for that label, and tapping a PDF opens
 * MuPDFToImgActivity for a result. The host calls changeProgrom to switch program and
 * changeDocFile to replace the selected files.
 */
package com.norsavel.cms.f_qa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.adapter.LabelAdapter;
import com.norsavel.cms.f_qa.adapter.QAPdfNetFileAdapter;
import com.norsavel.cms.interfaces.FilePlatformView;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.interfaces.model.LabelBean;
import com.norsavel.cms.interfaces.percenter.FilePlatformPercenter;
import com.norsavel.cms.utils.Config;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbevik.MuPDFToImgActivity;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class QAPdfFileFragment extends Fragment implements  FilePlatformView, QAPdfNetFileAdapter.ItemClick {
    private RecyclerView signRecyclerview;
    private RecyclerView contentRecyclerview;
    private LinearLayoutManager signLinearLayoutManager;
    private LinearLayoutManager contentLinearLayoutManager;
    private View devideLine;
    private QAPdfNetFileAdapter labelContentListAdapter;
    private LabelAdapter labelAdapter;
    /**
     * pagePosition 1, 2 and 3 select document list ids "-1", "-2" and "-4". Page 3 is stored as 4,
     * so the later obtainData call sends "4".
     */
    private int pagePosition = -1;
    /**
     * Backs LabelAdapter; cleared and refilled in place so the adapter sees the new contents.
     */
    private final List<LabelBean> labelBeans2 = new ArrayList<>();
    /**
     * Backs the document adapter and is replaced in place by bindKLabelData_2 and changeProgrom.
     */
    private final List<DocBean> docBean2Beans2 = new ArrayList<>();
    /**
     * Reassigned once in initView before the adapter gets it; after that changeDocFile only clears
     * and refills it.
     */
    private List<DocBean> docBeanListSelected  = new ArrayList<>();
    private final List<DocBean> getBundleDocData = new ArrayList<>();
    private FilePlatformPercenter filePlatformPercenter;
    private String progromId = "";
    /**
     * Makes the delayed setUserVisibleHint work run at most once per fragment instance.
     */
    private boolean firstShow = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate2 = inflater.inflate(R.layout.trainandmettingfile_frag_1_layout, container, false);
        signRecyclerview = inflate2.findViewById(R.id.sign_recyclerview);
        contentRecyclerview = inflate2.findViewById(R.id.content_recyclerview);
        devideLine = inflate2.findViewById(R.id.devide_line);
        // The three views above must be found first because initView sets their layout managers
        // and adapters.
        initView();
        return inflate2;
    }

    private void initView() {
        filePlatformPercenter = new FilePlatformPercenter(this, getActivity());
        Bundle arguments = getArguments();
        // Bundle.getInt gives 0 when the key is missing; then none of the branches below requests
        // a list, and only obtainData("0", ...) runs.
        pagePosition = arguments.getInt("pagePosition");
        if (arguments.getParcelableArrayList("allFiles") != null) {
            List<DocBean> allFiles = arguments.getParcelableArrayList("allFiles");
            getBundleDocData.addAll(allFiles);
            // Duplicates, as DocBean's equals and hashCode judge them, are dropped, and the
            // original order is not kept.
            HashSet<DocBean> userSet = new HashSet<>(getBundleDocData);
            docBeanListSelected = new ArrayList<>(userSet);
        }

        if(pagePosition == 1){
            progromId = "";
            filePlatformPercenter.obtainListData("-1", "");
        }else if(pagePosition == 2){
            progromId = "";
            filePlatformPercenter.obtainListData("-2", "");
        }else if(pagePosition == 3){
            String flag = arguments.getString("flag");
            // The flag must be present for page 3, or equals throws. Any value other than "1"
            // leaves progromId as "".
            if(flag.equals("1")){
                progromId = arguments.getString("progromId");
            }
            pagePosition = 4;
            filePlatformPercenter.obtainListData("-4", progromId);
        }

        signLinearLayoutManager = new LinearLayoutManager(getActivity());
        signLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        signRecyclerview.setLayoutManager(signLinearLayoutManager);

        contentLinearLayoutManager = new LinearLayoutManager(getActivity());
        contentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentRecyclerview.setLayoutManager(contentLinearLayoutManager);

        labelContentListAdapter = new QAPdfNetFileAdapter(docBean2Beans2,getActivity(),docBeanListSelected);
        labelContentListAdapter.setItemClick(this);
        contentRecyclerview.setAdapter(labelContentListAdapter);

        labelAdapter = new LabelAdapter(R.layout.lable_item, labelBeans2);
        // Marks only the tapped label as selected, then reloads documents for that label's id
        // under the current progromId.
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

        // The label tabs are filled later when bindKLabelData receives the list.
        filePlatformPercenter.obtainData(pagePosition + "", progromId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && firstShow) {
            firstShow = false;
            Runnable lazyInit = new Runnable() {
                @Override
                public void run() {
                    // onCreateView runs initView itself, so it runs here only if that has not happened.
                    if (filePlatformPercenter == null && signRecyclerview != null) {
                        initView();
                    }
                    System.out.println  ("initData()被执行了");
                }
            };
            // A Handler made without a Looper uses the current thread's one, so lazyInit runs on
            // this thread about 20 ms later.
            int delayMillis = 20;
            Handler handler = new Handler();
            handler.postDelayed(lazyInit,delayMillis);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void bindKLabelData(List<com.norsavel.cms.interfaces.model.LabelBean> labelBeans) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (labelBeans.size() == 0){
                    signRecyclerview.setVisibility(View.GONE);
                }else{
                    signRecyclerview.setVisibility(View.VISIBLE);
                }
                if (labelBeans2.size() > 0) {
                    labelBeans2.clear();
                }
                labelBeans2.addAll(labelBeans);
                labelAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void bindKLabelData_2(List<DocBean> docBean2) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (docBean2Beans2.size() > 0) {
                    docBean2Beans2.clear();
                }
                docBean2Beans2.addAll(docBean2);
                labelContentListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void switchPage(int position) {

    }

    @Override
    public void bindLabelFail(String imgName, String errstr) {

    }

    @Override
    public void bindLabelFail_2(String imgName, String errstr) {

    }

    @Override
    public void itemClick(View view, int position) {
        DocBean docBean = docBean2Beans2.get(position);
        String docType = docBean.getDocType();
        String docPath = docBean.getDocPath();

        if (!docType.equals("pdf")){
            ToastUtils.toastStr(getActivity(),getResources().getString(R.string.qa_pdf_un_support));
            return;
        }

        if (docType.equals("pdf")){
            Intent ypdfIntent = new Intent(getActivity(), MuPDFToImgActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("path", Config.PDF_CATALOG_PATH_2 + docPath);
            ypdfIntent.putExtras(bundle);
            getActivity().startActivityForResult(ypdfIntent, ConstantValue.chooseNetPDFPhotoImg);
        }
    }

    /**
     * Returns true when str equals any Config.img entry, ignoring case, and stops at the first
     * match. An empty array gives false.
     */
    private boolean judgeColor(String str){
        boolean flag=false;
        for(int i=0;i<Config.img.length;i++){
            if(str.equalsIgnoreCase(Config.img[i])){
                flag=true;
                break;
            }else{
                flag=false;
            }
        }
        return flag;
    }

    /**
     * Page 3 maps to 4 as in initView. The document request always uses "-4" whatever the page,
     * and both lists are emptied before the new requests fill them.
     */
    public void changeProgrom(int page, String progromId1) {
        if(labelBeans2.size() > 0){
            labelBeans2.clear();
        }
        if(page == 3){
            page = 4;
        }
        progromId = progromId1;
        filePlatformPercenter.obtainData(page + "", progromId1);
        labelAdapter.notifyDataSetChanged();

        if(docBean2Beans2.size() > 0){
            docBean2Beans2.clear();
        }
        filePlatformPercenter.obtainListData("-4", progromId1);
        labelContentListAdapter.notifyDataSetChanged();
    }

    public List<DocBean> getFragment1Data() {
        return labelContentListAdapter.getAllFile();
    }

    /**
     * A null list is ignored. Otherwise the selection is replaced in place with the deduplicated
     * files, and the adapter is redrawn.
     */
    public void changeDocFile(ArrayList<DocBean> docFiles) {
        if (docFiles!=null){
            HashSet<DocBean> userSet = new HashSet<>(docFiles);
            docBeanListSelected.clear();
            docBeanListSelected.addAll(userSet);
            labelContentListAdapter.notifyDataSetChanged();
        }
    }
}
