/*
 * Lists people whose certificates are expiring in an expandable list, and lets the user send an
 * email request for a chosen recipient. changeProject stores the project id, type and permission
 * level, clears the list and runs one of two queries: the contractor query when the level is "0",
 * otherwise the project query. A swipe refresh repeats that same choice. Both queries post JSON
 * built from the saved login bean and refill the shared listResult, which backs the adapter and
 * onChildClick. showSendEmailDialog creates the dialog and three input fields, which
 * onActivityResult fills from a picked contact and getEmailUrl reads, so the dialog must exist
 * before either of those runs.
 */
package com.norsavel.cms.f_certanddevice.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsavel.cms.adapter.CertificateExpirationReminderAdapter;
import com.norsavel.cms.base.BaseVisibleInitFragment;
import com.norsavel.cms.bean.CertificateExpirationReminderBean;
import com.norsavel.cms.bean.GetEmailUrlRequestBean;
import com.norsavel.cms.bean.GetEmailUrlResultBean;
import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.UserInfoBean;
import com.norsavel.cms.f_certanddevice.bean.PerCertResultBean;
import com.norsavel.cms.f_resources.activity.ResourceAduitMsgActivity;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class CertificateExpirationReminderVisibleInitFragment2 extends BaseVisibleInitFragment implements ExpandableListView.OnChildClickListener {


    /**
     * Shared by both query callbacks and onChildClick. It is cleared and refilled in place, so the
     * adapter built on it and later child clicks index the same rows by group and child position.
     */
    private final List<PerCertResultBean.ResultBean> listResult = new ArrayList<>();
    /**
     * These three fields and the dialog below are assigned only inside showSendEmailDialog and
     * stay null until it has run once; a second call replaces them with the new dialog's views.
     */
    private EditText etContactName;
    private EditText etContactPhone;
    private EditText etContactEmail;
    private AlertDialog dialog;
    private SwipeRefreshLayout mSwiplayout;
    private ExpandableListView cerListview;
    private LoginBean loginBean;
    /**
     * Set by changeProject and sent unchanged as the type of both certificate queries.
     */
    private String type;
    private String programId;
    /**
     * Set by changeProject; sent as program_id by the project query and as root_proid by the email
     * request.
     */
    private String projectId;
    /**
     * Null until changeProject runs, so a swipe refresh before then fails on the equals call.
     */
    private String mFcunctionType;//当前权限，0：公司级别 1：项目级别

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_certificate_expiration_reminder;
    }

    @Override
    public void initView(View view) {
        mSwiplayout = view.findViewById(R.id.swipe_refresh_layout);
        cerListview = view.findViewById(R.id.cer_listview);
        mSwiplayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // The spinner appears 80 pixels down and scales in, so it stays visible below the top of
        // the list.
        mSwiplayout.setProgressViewOffset(true, 0, 80);
        mSwiplayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The refresh reruns whichever query the current permission level selects; each query's
        // onResponse and onError turn the spinner off again.
        mSwiplayout.setOnRefreshListener(()-> {

            if (mFcunctionType.equals("0")) {
                QueryContractorCertificate();
            } else {
                QueryProjectCertificate();
            }
        });
        cerListview.setOnChildClickListener(this);
    }

    public void showSendEmailDialog() {
        // The layout is inflated without a parent because AlertDialog.Builder.setView attaches it
        // to the dialog.
        View linearLayout = LayoutInflater.from(getActivity()).inflate(R.layout.send_email_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(linearLayout);
        TextView tvCancle = linearLayout.findViewById(R.id.tv_dialog_cancle);
        TextView tvSend = linearLayout.findViewById(R.id.tv_dialog_send);
        // The inputs are kept in fields rather than locals so that onActivityResult and
        // getEmailUrl can read and write them after this method returns.
        etContactName = linearLayout.findViewById(R.id.et_contact_name);
        etContactPhone = linearLayout.findViewById(R.id.et_contact_phone);
        etContactEmail = linearLayout.findViewById(R.id.et_contact_email);
        ImageView ivContact = linearLayout.findViewById(R.id.iv_contact);
        // builder.show() both creates and displays the dialog, and it is stored before the
        // listeners run, so Cancel and a successful send can dismiss it.
        dialog = builder.show();
        ivContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Opens the system contact picker with request code 0; the picked contact arrives
                // in onActivityResult.
                startActivityForResult(intent, 0);
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order name, phone, email, and only the first empty field gets
                // a toast. Only emptiness is tested, so text made of spaces passes here.
                if (etContactName.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.recipient_name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (etContactPhone.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.recipient_mobile_number_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (etContactEmail.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.recipient_email_address_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The normalized number, not the raw text, is both validated and sent. A length
                // outside 8, 11 or 14 (after removing spaces) becomes an empty string before the
                // check.
                String phone = DealEmailPhoneNum(etContactPhone.getText().toString());

                if (!Utils.isMobileNO(phone)) {
                    ToastUtils.toastStr(getActivity(), getResources().getString(R.string.The_mobile_phone_number_is_not_in_the_correct_format));
                } else {
                    getEmailUrl(phone);
                }
            }
        });
    }

    //项目下的人过期证书记录
    public void QueryProjectCertificate() {
        try {
            // The login bean is read again from preferences on every call. Any exception before
            // the request is sent is only printed, so no request goes out in that case.
            loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            CertificateExpirationReminderBean certificateExpirationReminderBean = new CertificateExpirationReminderBean();
            certificateExpirationReminderBean.setUid(loginBean.getUid());
            certificateExpirationReminderBean.setToken(loginBean.getToken());
            certificateExpirationReminderBean.setType(type);
            // The project query sends the project id but no contractor id; the contractor query
            // below does the reverse.
            certificateExpirationReminderBean.setProgram_id(projectId);

            String s = GsonUtil.GsonString(certificateExpirationReminderBean);
            Logger.e("CMSC0315--项目下人员过期证书记录--上传参数", s);
            OkHttpUtils.postString()
                    .url("https://server.cms.example/dbcms/dbapi" + ConstantValue.QueryProjectCertificate)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(s)
                    .build()
                    .execute(new Callback<Object>() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String botString = response.body().string();
                            MyLog.loger("CMSC0315--项目下人员过期证书记录--返回值", botString);
                            // An empty result sent as a JSON object is rewritten as an empty
                            // array, so Gson can parse it into the list that addAll consumes. Only
                            // the exact text "result":{} with no spaces is matched.
                            String resceData = botString.replace("\"result\":{}", "\"result\":[]");
                            return GsonUtil.GsonToBean(resceData, PerCertResultBean.class);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // The spinner is turned off before errno is checked, so it stops on
                            // both success and server error.
                            mSwiplayout.setRefreshing(false);
                            PerCertResultBean certResultBean = (PerCertResultBean) response;
                            if (certResultBean.getErrno() == 0) {
                                // errno 0 with a null result leaves the old rows and adapter in
                                // place. Otherwise the rows are replaced and a new adapter is
                                // built on the same list each time.
                                if (certResultBean.getResult() != null) {
                                    if (listResult.size() > 0) {
                                        listResult.clear();
                                    }
                                    listResult.addAll(certResultBean.getResult());
                                    CertificateExpirationReminderAdapter certificateExpirationReminderAdapter = new CertificateExpirationReminderAdapter(listResult);
                                    cerListview.setAdapter(certificateExpirationReminderAdapter);
                                    cerListview.setGroupIndicator(null);//去掉展开和关闭的图标
                                }
                            } else {
                                // Picks which of the two server message fields to show, based on
                                // the value GetSystemCurrentVersion returns.
                                if (Utils.GetSystemCurrentVersion() == 0) {
                                    ToastUtils.toastStr(getActivity(), certResultBean.getErrstr_cn());
                                } else {
                                    ToastUtils.toastStr(getActivity(), certResultBean.getErrstr());
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // String.valueOf turns a null exception message into the text "null"
                            // before it is logged.
                            Log.e("onError", String.valueOf(e.getMessage()));
                            mSwiplayout.setRefreshing(false);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //公司下的人过期证书记录
    public void QueryContractorCertificate() {
        try {
            loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            // The contractor id comes from the separately stored user info, so both preference
            // entries must deserialize for the request to be sent.
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            CertificateExpirationReminderBean certificateExpirationReminder = new CertificateExpirationReminderBean();
            certificateExpirationReminder.setUid(loginBean.getUid());
            certificateExpirationReminder.setToken(loginBean.getToken());
            certificateExpirationReminder.setType(type);
            certificateExpirationReminder.setContractor_id(userInfoBean.getContractor_id());

            String s = GsonUtil.GsonString(certificateExpirationReminder);
            Logger.e("CMSC0316--公司下人员过期证书记录--上传参数", s);
            OkHttpUtils.postString()
                    .url("https://server.cms.example/dbcms/dbapi" + ConstantValue.QueryContractorCertificate)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(s)
                    .build()
                    .execute(new Callback<Object>() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String botString = response.body().string();
                            MyLog.loger("CMSC0316--公司下人员过期证书记录--返回值", botString);
                            // Same empty-result rewrite as the project query, since both parse
                            // into PerCertResultBean.
                            String resceData = botString.replace("\"result\":{}", "\"result\":[]");
                            return GsonUtil.GsonToBean(resceData, PerCertResultBean.class);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            mSwiplayout.setRefreshing(false);
                            PerCertResultBean certResultBean = (PerCertResultBean) response;
                            // Handling is identical to the project query: the rows are replaced on
                            // success and the chosen error message is shown otherwise.
                            if (certResultBean.getErrno() == 0) {
                                if (certResultBean.getResult() != null) {
                                    if (listResult.size() > 0) {
                                        listResult.clear();
                                    }
                                    listResult.addAll(certResultBean.getResult());
                                    CertificateExpirationReminderAdapter certificateExpirationReminderAdapter = new CertificateExpirationReminderAdapter(listResult);
                                    cerListview.setAdapter(certificateExpirationReminderAdapter);
                                    cerListview.setGroupIndicator(null);
                                }
                            } else {
                                if (Utils.GetSystemCurrentVersion() == 0) {
                                    ToastUtils.toastStr(getActivity(), certResultBean.getErrstr_cn());
                                } else {
                                    ToastUtils.toastStr(getActivity(), certResultBean.getErrstr());
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("onError", String.valueOf(e.getMessage()));
                            mSwiplayout.setRefreshing(false);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // groupPosition indexes listResult and childPosition indexes that group's list, so the
        // adapter's groups and children must follow the same order. Only the child's user id and
        // the flag "0" are passed to the next screen. Returning true marks the click as handled.
        Intent intent = new Intent(getActivity(), ResourceAduitMsgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", listResult.get(groupPosition).getList().get(childPosition).getUser_id());
        bundle.putString("qrflag", "0");
        intent.putExtras(bundle);
        startActivity(intent);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any successful result delivered
        // to this fragment is read as a contact pick.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // The resolver is used for the phone and email lookups; the picked contact itself
                // is read through managedQuery, so the activity manages that cursor's lifecycle.
                ContentResolver contentResolver = getActivity().getContentResolver();
                Uri contactData = data.getData();
                @SuppressWarnings("deprecation")
                Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();

                if (cursor == null) {
                    cursor.moveToFirst();
                } else {
                    if (cursor.moveToFirst()) {
                        // The contact _ID from the picked row is the key for both the phone query
                        // and the email query below.
                        String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        Cursor phones = contentResolver
                                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                + " = ?",
                                        new String[]{ContactId}, null);
                        // The email query filters on Phone.CONTACT_ID; this resolves to the
                        // contact_id column that every contacts data row has, so it works on the
                        // email table too.
                        Cursor emails = contentResolver
                                .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                + " = ?",
                                        new String[]{ContactId}, null);

                        // If the phone query returns no cursor, the email cursor is closed and
                        // every field is left unchanged.
                        if (phones == null) {
                            if (emails != null) {
                                emails.close();
                            }
                            return;
                        } else {
                            // Each phone row overwrites the name and phone and clears the email,
                            // so the last row wins. Column data1 holds the number and display_name
                            // the contact's name.
                            while (phones.moveToNext()) {
                                String phoneNumber = phones.getString(phones.getColumnIndex("data1"));
                                String fullName = phones.getString(phones.getColumnIndex("display_name"));
                                etContactName.setText(fullName);
                                // The number passes through showPhoneNum, so a number with an
                                // unmatched length leaves the phone field empty.
                                showPhoneNum(phoneNumber);
                                etContactEmail.setText("");
                            }
                            phones.close();
                        }
                        // With a null email cursor the field is cleared. With zero email rows it
                        // keeps whatever the phone loop left.
                        if (emails == null) {
                            Log.e("emails", "emails");
                            etContactEmail.setText("");
                        } else {
                            // When a contact has several addresses, each one overwrites the field,
                            // so the last row is kept.
                            while (emails.moveToNext()) {
                                String email = emails.getString(emails.getColumnIndex("data1"));
                                Logger.e("email====", email);
                                Logger.e("while", "while");
                                etContactEmail.setText(email);
                            }
                            emails.close();
                        }
                    } else {
                        cursor.moveToFirst();
                    }
                }
            } catch (Exception e) {
                Logger.e("抛出异常", "抛出异常");
                e.printStackTrace();
            }
        }
    }

    /**
     * Called only after the dialog's checks pass, so the three input fields and the dialog are
     * already set. The email request sends name, the normalized phone, email, project id,
     * contractor id and the fixed type "01".
     */
    public void getEmailUrl(String phone) {
        // The progress dialog shown here is dismissed in parseNetworkResponse and in onError.
        showProgressDialog("");
        String url_getEmailUrl = "https://server.cms.example/dbcms/dbapi" + ConstantValue.getEmailUrl;
        GetEmailUrlRequestBean requestBean = new GetEmailUrlRequestBean();
        try {
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            UserInfoBean userInfoBean = (UserInfoBean) Utils.stringToObject(Preference.getSysparamFromSp("userInfo"));
            requestBean.setUid(loginBean.getUid());
            requestBean.setEmail_name(etContactName.getText().toString());
            requestBean.setEmail_phone(phone);
            requestBean.setEmail(etContactEmail.getText().toString());
            requestBean.setRoot_proid(projectId);//项目id
            requestBean.setContractor_id(userInfoBean.getContractor_id());
            requestBean.setType("01");
            requestBean.setToken(loginBean.getToken());
            String s = GsonUtil.GsonString(requestBean);
            Log.e("url", url_getEmailUrl);
            Logger.e("CMSC0008--sendEmail--上传参数=", s);
            OkHttpUtils.postString()
                    .url(url_getEmailUrl)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(s)
                    .build()
                    .execute(new Callback<Object>() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Dismissing before parsing means the progress dialog still closes
                            // even when the body cannot be parsed into GetEmailUrlResultBean.
                            dismissProgressDialog();
                            GetEmailUrlResultBean emailUrlResultBean = GsonUtil.GsonToBean(response.body().string(), GetEmailUrlResultBean.class);
                            return emailUrlResultBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            GetEmailUrlResultBean result = (GetEmailUrlResultBean) response;
                            // The dialog closes only on success; an error code keeps it open and
                            // shows the server's message.
                            if (result.getErrno() == 0) {
                                dialog.dismiss();
                            } else if (Utils.GetSystemCurrentVersion() == 0) {
                                ToastUtils.toastStr(getActivity(), result.getErrstr_cn());
                            } else {
                                ToastUtils.toastStr(getActivity(), result.getErrstr());
                            }
                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void SendEmail() {
        // ACTION_SENDTO with a bare mailto URI opens an email app with no recipient, and the
        // subject and body are set to empty strings.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(intent);
    }

    /**
     * Applies the same length rules as DealEmailPhoneNum, but writes the result into the phone
     * field instead of returning it. Any other length writes an empty string, clearing the field.
     * The catch covers a null input.
     */
    public void showPhoneNum(String mobile) {
        String finalMobile = "";
        try {
            mobile = mobile.replace(" ", "");
            if (mobile.length() == 14) {
                finalMobile = mobile.substring(3);
            } else if (mobile.length() == 8) {
                finalMobile = mobile;
            } else if (mobile.length() == 11) {
                if (mobile.startsWith("+")) {
                    finalMobile = mobile.substring(3);
                } else {
                    finalMobile = mobile;
                }
            }
            etContactPhone.setText(finalMobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spaces are removed first, then the length picks the case. A 14-character string such as
     * "+99" followed by 11 digits keeps those 11 digits. An 8-character string is kept whole. An
     * 11-character string is kept unless it starts with "+", in which case its first three
     * characters are dropped and 8 remain. Every other length returns "".
     */
    public String DealEmailPhoneNum(String mobile) {
        String finalMobile = "";
        mobile = mobile.replace(" ", "");
        if (mobile.length() == 14) {
            finalMobile = mobile.substring(3);
        } else if (mobile.length() == 8) {
            finalMobile = mobile;
        } else if (mobile.length() == 11) {
            if (mobile.startsWith("+")) {
                finalMobile = mobile.substring(3);
            } else {
                finalMobile = mobile;
            }
        }
        return finalMobile;
    }


    /**
     * 改变项目
     */
    public void changeProject(String proid, String Fcunction, String type1) {
        // The parameters are stored before any query runs, because both queries and the refresh
        // listener read these fields.
        this.projectId = proid;
        Logger.e("per  projectId====", projectId + "");
        this.type = type1;
        Logger.e("per  type====", type + "");
        this.mFcunctionType = Fcunction;
        Logger.e("mFcunctionType====", mFcunctionType + "");
        // Rows are cleared and the existing adapter is notified so that the previous project's
        // rows disappear while the new query is pending. The cast assumes the adapter was set by
        // one of the query callbacks.
        if (listResult.size() > 0) {
            listResult.clear();
            if (cerListview.getExpandableListAdapter() != null) {
                ((CertificateExpirationReminderAdapter) cerListview.getExpandableListAdapter()).notifyDataSetChanged();
            }
        }
        // The choice of query follows the same rule as the swipe refresh in initView: "0" runs the
        // contractor query and any other non-null value runs the project query.
        if (mFcunctionType.equals("0")) {
            QueryContractorCertificate();
        } else {
            QueryProjectCertificate();
        }

    }
}
