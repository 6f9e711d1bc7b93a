/*
 * Shows the certificates of either a device or a user, choosing which by whether the "flag"
 * argument is present. Each time the fragment becomes visible, initData reads the arguments,
 * builds a fresh list and adapter, and sends one of two API requests. Both requests report to the
 * same callback. The callback uses the flag again to pick the matching parser, refills the shared
 * list on the UI thread and refreshes the adapter. Tapping a row opens a PDF viewer or an image
 * viewer, chosen by the last three characters of the row's URL.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norsavel.cms.adapter.CertificateAdapter;
import com.norsavel.cms.api.QueryCertificateApi_0205;
import com.norsavel.cms.api.QueryEquipmentCertificationApi_0306;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.CertificateBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.f_resources.activity.DataBasePDFDActivity;
import com.norsavel.cms.f_resources.activity.DatabaseImgActivity;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @category 证书资料/设备证书
 */
public class CertificateFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Set in onCreateView; initData binds the adapter to it, so initData must run after the view
     * exists.
     */
    private ListView certificateListview;
    private String userId;
    private String deviceId;
    /**
     * Non-null selects the device query in queryCertification and the device parser in the
     * callback, so both must see the same value.
     */
    private String flag = null;

    /**
     * Both API objects are created lazily on the first query and then reused; the callback calls
     * response() on whichever one the flag selects.
     */
    private QueryCertificateApi_0205 queryCertificateApi;
    private QueryEquipmentCertificationApi_0306 queryEquipmentCertificationApi;
    /**
     * Backing list shared with certificateAdapter; the callback clears and refills it in place, so
     * the adapter keeps seeing the same list object.
     */
    private List<CertificateBean> certificateBeans;
    private CertificateAdapter certificateAdapter;
    private String msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager attaches the returned view to the
        // container.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.certificate_fragment, container, false);
        certificateListview = view.findViewById(R.id.certificate_listview);
        return view;
    }

    private void initData() {
        if(Utils.GetSystemCurrentVersion() == 0){
            msg = getString(R.string.processing);
        } else {
            msg = getString(R.string.processing);
        }

        //接收参数
        Bundle bundle = getArguments();
        // With no arguments both ids stay null, and queryCertification then shows the
        // unknown-error toast. When "flag" is present only device_id is read.
        if (bundle != null) {
            flag = bundle.getString("flag");
            if (flag != null) {
                deviceId = bundle.getString("device_id");
            } else {
                userId = bundle.getString("user_id");
            }
        }
        // A new list and adapter are made on every call, so each time the fragment becomes visible
        // it starts from an empty list.
        certificateBeans = new ArrayList<>();
        certificateAdapter = new CertificateAdapter(certificateBeans);
        certificateListview.setAdapter(certificateAdapter);
        certificateListview.setOnItemClickListener(this);
        queryCertification();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // initData and its query run every time the fragment becomes visible, not only once. The
        // 20 ms post runs it on a later pass of this thread's looper instead of inside this call.
        if (isVisibleToUser) {
            Runnable runnable = () -> {
                initData();
            };
            //使用handler的postDelayed延时初始化数据
            new Handler().postDelayed(runnable, 20);
        }
    }

    /**
     * @category 设置证书信息
     */
    private void setCertificateMsg(List<CertificateBean> certificateBeans) {
        // The adapter already wraps the field list that the callback refilled, so a refresh is all
        // that is needed here.
        certificateAdapter.notifyDataSetChanged();
    }


    /**
     * @category 查询信息
     */
    private void queryCertification() {
        // Shown before branching; each branch that sends no request dismisses it, and otherwise
        // the callback dismisses it.
        Utils.showProgressDialog(getActivity(), msg);
        if (flag != null) {
            //设备认证
            if (queryEquipmentCertificationApi == null) {
                queryEquipmentCertificationApi = new QueryEquipmentCertificationApi_0306(getActivity());
            }
            if (deviceId != null) {
                queryEquipmentCertificationApi.requeset(deviceId, certificateResultCallBack);
            } else {
                Utils.dismissProgressDialog();
                Toast.makeText(getActivity(), "Certification_Unknown error", Toast.LENGTH_SHORT).show();
            }
        } else {
            //个人认证
            if (queryCertificateApi == null) {
                queryCertificateApi = new QueryCertificateApi_0205(getActivity());
            }
            if (userId != null) {
                queryCertificateApi.requeset(userId, certificateResultCallBack);
            } else {
                Utils.dismissProgressDialog();
                Toast.makeText(getActivity(), "Certification_Unknown error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared by both APIs; because the parser is chosen from flag, flag must not change between
     * sending a request and getting its response.
     */
    private final BaseApi.ResultCallBack certificateResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(JSONObject object) {
            Activity activity = getActivity();
            // A detached fragment has no activity, so the result is dropped after the dialog
            // closes.
            if (activity == null) {
                Utils.dismissProgressDialog();
                return;
            }
            // Parsing and the list change happen on the UI thread, where the adapter reads the
            // list.
            activity.runOnUiThread(() -> {
                Utils.dismissProgressDialog();
                try {
                    Object response = null;
                    if (flag != null) {
                        response = queryEquipmentCertificationApi.response(object);
                    } else {
                        response = queryCertificateApi.response(object);
                    }
                    // A List holds certificate rows, and a DataSuccessBean carries a server error
                    // text shown as a toast; any other result is ignored.
                    if (response instanceof List) {
                        // Clearing first replaces the rows rather than appending to them, so
                        // repeated queries do not duplicate entries.
                        if(certificateBeans.size() > 0){
                            certificateBeans.clear();
                        }
                        certificateBeans.addAll((List<CertificateBean>) response);
                        setCertificateMsg(certificateBeans);
                    } else if (response instanceof DataSuccessBean) {
                        Common.showToast(getActivity(), ((DataSuccessBean) response).getErrStr());
                    }
                } catch (Exception e) {
                    // A parser exception with the message "NO DATA" gives a short "No Data" toast.
                    // Other exceptions show their message, or toString() when the message is null.
                    if ("NO DATA".equals(e.getMessage())) {
                        Toast.makeText(getActivity(), "No Data", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), e.getMessage() != null ? e.getMessage() : e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void OnFail(String fail, String msg) {
            Utils.dismissProgressDialog();
            // Only the fail text is shown.
            Common.showToast(getActivity(), fail);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes certificateBeans directly, which lines up with the adapter rows
        // because the adapter wraps the same list.
        String url = certificateBeans.get(position).getImgUrl();
        if (url != null) {
            // The suffix test is case-sensitive. For example, "doc/a.pdf" yields "pdf" and opens
            // the PDF viewer, while "doc/a.jpg" yields "jpg" and opens the image viewer.
            String hz = url.substring(url.length() - 3);
            String testUrl = certificateBeans.get(position).getImgUrl();
            if (hz.equals("pdf")) {
                Intent intent = new Intent(getActivity(), DataBasePDFDActivity.class);
                Bundle bundle = new Bundle();
                // The PDF path appends the URL directly to the catalog path; the image path below
                // puts a "/" between them.
                bundle.putString("path", Config.PDF_CATALOG_PATH_2 + testUrl);
                Log.e("URL", Config.PDF_CATALOG_PATH_2 + testUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), DatabaseImgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("img", Config.PDF_CATALOG_PATH_2 + "/" + testUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
