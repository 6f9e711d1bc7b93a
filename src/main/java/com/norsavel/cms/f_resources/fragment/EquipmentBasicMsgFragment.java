/*
 * Shows the details of one piece of equipment, identified by the device_id argument. initView
 * binds the text and image views, then queryAuditMsg sends the device id and qrflag through
 * QueryAudioEquipmentApi_0303 while a progress dialog is shown. The result callback parses the
 * response on the UI thread. An AudioEquipmentBean fills the views through showDeviceMsg, and a
 * DataSuccessBean shows its error text and closes the host activity. Tapping the image opens the
 * full-size version in a PhotoView dialog, using the URL that showDeviceMsg stored in deviceImage.
 */
package com.norsavel.cms.f_resources.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bm.library.PhotoView;
import com.norsavel.cms.api.QueryAudioEquipmentApi_0303;
import com.norsavel.cms.base.BaseApi;
import com.norsavel.cms.bean.AudioEquipmentBean;
import com.norsavel.cms.bean.DataSuccessBean;
import com.norsavel.cms.utils.Config;
import com.norsavel.lib_commons.utils.Common;
import com.norsavel.lib_commons.utils.GlideUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class EquipmentBasicMsgFragment extends Fragment implements View.OnClickListener {
    private ImageView deviceImg;
    private TextView nameText, startTimeText, endTimeText, deviceTypeText, deviceContentText,tvDeviceId, teamText;
    private QueryAudioEquipmentApi_0303 queryAudioEquipmentApi;
    /**
     * Full-size image URL from the last response. It stays null until a response arrives with a
     * non-empty image name, so a tap before then passes null to showImg.
     */
    private String deviceImage;
    /**
     * Text for the progress dialog, read from resources once in initView.
     */
    private String msg;
    private String deviceId;
    /**
     * Passed to the request unchanged, and may be null if the argument is absent.
     */
    private String qrflag;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with the container's context, so container must be non-null.
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_equipment_basic_msg , container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        deviceImg = (ImageView) view.findViewById(R.id.user_img);
        deviceImg.setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.name);
        startTimeText = (TextView) view.findViewById(R.id.gender);
        endTimeText = (TextView) view.findViewById(R.id.phone);
        deviceTypeText = (TextView) view.findViewById(R.id.country);
        deviceContentText = (TextView) view.findViewById(R.id.post);
        teamText = (TextView)view.findViewById(R.id.team);
        tvDeviceId = (TextView) view.findViewById(R.id.tv_device_id);

        if (Utils.GetSystemCurrentVersion()==0){
            msg = getString(R.string.processing);
        }else {
            msg = getString(R.string.processing);
        }

        // An arguments bundle must be set before the view is created, since getString is called on
        // it directly.
        Bundle bundle = getArguments();
        deviceId = bundle.getString("device_id");
        qrflag = bundle.getString("qrflag");
        // Without a device id no request is made, and the views keep their layout defaults.
        if (deviceId != null) {
            queryAuditMsg();
        } else {
            Toast.makeText(getActivity(),"Query Failed",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Copies one AudioEquipmentBean into the views. It must run on the UI thread, which the
     * success callback arranges.
     */
    private void showDeviceMsg(AudioEquipmentBean getAudioEquipment) {


        // getDeviceImg must be non-null. An empty name leaves the layout image and deviceImage
        // unchanged. The view loads the thumbnail URL derived by Utils.OriginalUrlToThumbUrl,
        // while deviceImage keeps the original name; both are prefixed with Config.IMG_SHOW_URL.
        if(getAudioEquipment.getDeviceImg().length() > 0) {

            String urlImageName = Utils.OriginalUrlToThumbUrl(getAudioEquipment.getDeviceImg());
            GlideUtils.load(getActivity(), deviceImg, Config.IMG_SHOW_URL + urlImageName);
            deviceImage =  Config.IMG_SHOW_URL + getAudioEquipment.getDeviceImg();
            Logger.e("deviceImage==",deviceImage);
        }

        // The start date arrives as yyyy-MM-dd and is shown as dd MMM yyyy with English month
        // names. For example, day 5 of month 3 becomes "05 Mar" followed by the year. A null or
        // empty date leaves the text unchanged.
        if ((getAudioEquipment.getPermitStartdate() != null) && ! (getAudioEquipment.getPermitStartdate().equals(""))) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            ParsePosition pos = new ParsePosition(0);
            Date strtodate = sdf.parse(getAudioEquipment.getPermitStartdate(), pos);
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            String formatDate = formatter.format(strtodate);
            startTimeText.setText(formatDate);
        }

        // Same conversion for the end date.
        if ((getAudioEquipment.getPermitEnddate() != null) && ! (getAudioEquipment.getPermitEnddate().equals(""))) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            ParsePosition pos = new ParsePosition(0);
            Date strtodate = sdf.parse(getAudioEquipment.getPermitEnddate(), pos);
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            String formatDate = formatter.format(strtodate);
            endTimeText.setText(formatDate);
        }

        nameText.setText(getAudioEquipment.getDeviceName());
        deviceContentText.setText(getAudioEquipment.getDeviceContent());
        teamText.setText(getAudioEquipment.getContractorName());
        // getDeviceTypeCh is shown when GetSystemCurrentVersion returns 0, and getDeviceTypeEn
        // otherwise.
        if (Utils.GetSystemCurrentVersion()==0){
            deviceTypeText.setText(getAudioEquipment.getDeviceTypeCh());
        }else {
            deviceTypeText.setText(getAudioEquipment.getDeviceTypeEn());
        }
        tvDeviceId.setText(getAudioEquipment.getDevice_no());
    }

    /**
     * Creates the API object on the first call and reuses it afterwards. The callback uses the
     * same instance to turn the raw JSON into a bean, so it must exist before any response
     * arrives.
     */
    private void queryAuditMsg() {
        if (queryAudioEquipmentApi == null) {
            queryAudioEquipmentApi = new QueryAudioEquipmentApi_0303(getActivity());
        }
        // The dialog opens before the request goes out. Both the success path and the failure path
        // dismiss it.
        Utils.showProgressDialog(getActivity(),msg);
        queryAudioEquipmentApi.request(deviceId,qrflag,basicMsgResultCallBack);
    }

    private final BaseApi.ResultCallBack basicMsgResultCallBack = new BaseApi.ResultCallBack() {
        @Override
        public void onSuccess(final JSONObject response) {
            // The dialog is dismissed before the activity check, so it closes even when the
            // fragment has already detached.
            Utils.dismissProgressDialog();
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                try {
                    // response turns the JSON into a bean. Any result other than the two handled
                    // types is ignored without feedback.
                    final Object res = queryAudioEquipmentApi.response(response);
                    if(res instanceof AudioEquipmentBean) {
                        final AudioEquipmentBean getAudioEquipment = (AudioEquipmentBean)res;
                        showDeviceMsg(getAudioEquipment);
                    } else if(res instanceof DataSuccessBean) {
                        final DataSuccessBean dataSuccessBean = (DataSuccessBean) res;
                        Common.showToast(getActivity(), dataSuccessBean.getErrStr());
                        // This closes the whole host activity, not just this fragment.
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("error","设备信息："+e.getMessage());
                    // Only an exception whose message is exactly "NO DATA" gets its own toast.
                    // Every other exception shows the data_parse_exception string.
                    if ("NO DATA".equals(e.getMessage())){
                        Toast.makeText(getActivity(),"NO Data",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getActivity(),getResources().getString(R.string.data_parse_exception),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void OnFail(String code, String msg) {
            Utils.dismissProgressDialog();
            // The toast shows the error code only. The msg argument is not displayed.
            Common.showToast(getActivity(),code);
        }
    };

    @Override
    public void onClick(View v) {
        // Only the image view registers this listener in initView.
        if(v.getId()==R.id.user_img) {
            showImg(deviceImage);
        }
    }

    private void showImg(String showUrl) {
        AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_img, null);
        PhotoView user_img = (PhotoView) view.findViewById(R.id.img);
        Window window = builder.getWindow();
        // The transparent background lets the photo fill the dialog with no frame, and a touch
        // outside dismisses it.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        builder.setCanceledOnTouchOutside(true);
        builder.show();
        // The content view is set after show() because AlertDialog installs its own layout when
        // first shown, and that layout would replace a view set earlier.
        window.setContentView(view);
        GlideUtils.load(getActivity(),user_img,showUrl);
        user_img.enable();
    }
}
