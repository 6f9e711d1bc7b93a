/*
 * Binds one team row inside a contractor row: the team name chosen by language, a hidden arrow,
 * and a nested member list built with ContactMemberRvChildAdaper3. When the approve role is "1",
 * the nested list also gets a swipe touch listener. A tap on a member's btn_delete posts a
 * forced-exit request for that member's user id, using the uid and token from the login bean
 * stored in preferences. On errno 0, the host activity's alreadyAdmissionFragment is asked to
 * query its members again.
 */
package com.norsavel.cms.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavel.cms.bean.LoginBean;
import com.norsavel.cms.bean.PersonForceOutRequestBean;
import com.norsavel.cms.bean.PersonForceOutResultBean;
import com.norsavel.cms.bean.QueryContactorResultBean;
import com.norsavel.cms.f_resources.activity.AdmissionActivity;
import com.norsavel.cms.utils.ConstantValue;
import com.norsavel.cms.utils.Preference;
import com.norsavel.cms.view.SwipeItemLayout;
import com.norsavel.lib_commons.utils.GsonUtil;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.MyLog;
import com.norsavel.lib_commons.utils.ToastUtils;
import com.norsavel.lib_commons.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/*
* 人员入场出场审批 统计详细 adapter
* */
public class ContactMemberRvAdaper3_2 extends BaseQuickAdapter<QueryContactorResultBean.ResultBean.ListBean, BaseViewHolder> {

    private final String rootProId;
    private final AdmissionActivity activity;
    private final String member_approve_role;

    public ContactMemberRvAdaper3_2(int push_list_item3,
                                    List<QueryContactorResultBean.ResultBean.ListBean> list,
                                    String rootProId,
                                    AdmissionActivity activity,
                                    String member_approve_role) {
        super(push_list_item3, list);
        this.rootProId = rootProId;
        this.activity = activity;
        this.member_approve_role = member_approve_role;
        Logger.e("member_approve_role==","member_approve_role=" + member_approve_role);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final QueryContactorResultBean.ResultBean.ListBean bean) {
        // 班组名称
        if (Utils.GetSystemCurrentVersion() == 0) {
            baseViewHolder.setText(R.id.unitText, bean.getTeam_name());
            baseViewHolder.setTextColor(R.id.unitText,mContext.getResources().getColor(R.color.black_textcolor_333333));

        } else {
            baseViewHolder.setText(R.id.unitText, bean.getTeam_name_en());

        }

        //隐藏小3角
        ImageView imageView = baseViewHolder.getView(R.id.triangle_img);
        // INVISIBLE rather than GONE keeps the arrow's space in the layout, so the team name does
        // not shift.
        imageView.setVisibility(View.INVISIBLE);


        RecyclerView rvView = baseViewHolder.getView(R.id.rv_child_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvView.setLayoutManager(linearLayoutManager);

        // A new member adapter is made on each bind, backed by the team's own list; its positions
        // index that same list in the click handler below.
        final ContactMemberRvChildAdaper3 adaper = new ContactMemberRvChildAdaper3(R.layout.adapter_device3_child_item, bean.getList(), rootProId);
        rvView.setAdapter(adaper);

        //只有 人员引进引出功能 的用户 才有侧滑功能
        if (member_approve_role.equals("1") && rvView.getTag(R.id.rv_child_view) == null) {
            rvView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
            rvView.setTag(R.id.rv_child_view, Boolean.TRUE);
        }
        //点击小头像 侧滑按钮
        adaper.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_delete) {
                    DeviceForceOut("" + bean.getList().get(position).getUser_id(), mContext);
                }
            }
        });


    }

    /**
     * 强制推出场接口
     *
     * @param userId   用户userid
     * @param mContext context
     */
    private void DeviceForceOut(String userId, final Context mContext) {
        try {
            // Credentials come from the login bean stored as a string under "login_bean". If
            // reading or casting it throws, the outer catch prints the trace and no request is
            // sent.
            LoginBean loginBean = (LoginBean) Utils.stringToObject(Preference.getSysparamFromSp("login_bean"));
            PersonForceOutRequestBean pf = new PersonForceOutRequestBean();
            pf.setUid(loginBean.getUid());
            pf.setToken(loginBean.getToken());
            pf.setProgram_id(rootProId);
            pf.setUser_id(userId);

            // The request bean is serialized to a JSON string and sent as the body with a UTF-8
            // JSON media type.
            String jsondevice = GsonUtil.GsonString(pf);
            Logger.e("CMSC0219--人员入场出场审批-->强制退场--上传参数", "program_id=" + rootProId + ", user_id=" + userId);

            OkHttpUtils.postString()
                    .url("https://server.example/dbcms/dbapi" + ConstantValue.PersonForcedOut)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsondevice)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // The body can be read only once; the bean returned here is what onResponse
                    // receives as its Object argument.
                    String string = response.body().string();
                    MyLog.loger("CMSC0219--人员入场出场审批-->强制退场--返回值", string);

                    PersonForceOutResultBean bean = GsonUtil.GsonToBean(string, PersonForceOutResultBean.class);
                    return bean;
                }

                @Override
                public void onResponse(Object response, int id) {
                    final PersonForceOutResultBean bean = (PersonForceOutResultBean) response;
                    try {
                        int isCh = Utils.GetSystemCurrentVersion();
                        if (bean != null) {
                            // Errno 0 toasts errstr_cn whatever the language, then reloads the
                            // fragment's member list through queryContactMember.
                            if (bean.getErrno() == 0) {
                                ToastUtils.toastStr(activity, bean.getErrstr_cn());
                                activity.alreadyAdmissionFragment.queryContactMember();

                            } else if (bean.getErrno() == 2) {


                            } else if (bean.getErrno() == 7) {
                                // Errno 7 shows the person_out_complered string in either language
                                // branch. Errno values other than 0, 2 and 7 show errstr_cn when
                                // the version is 0 and errstr otherwise.
                                if (isCh == 0) {
                                    ToastUtils.toastStr(activity, mContext.getResources().getString(R.string.person_out_complered));
                                } else {
                                    ToastUtils.toastStr(activity, mContext.getResources().getString(R.string.person_out_complered));
                                }

                            } else {
                                if (isCh == 0) {
                                    ToastUtils.toastStr(activity, bean.getErrstr_cn());
                                } else {
                                    ToastUtils.toastStr(activity, bean.getErrstr());
                                }
                            }
                        } else {
                            // A null parse result is only logged, and the user sees nothing.
                            Logger.e("No DATA====", "NO DATA");
                        }
                    } catch (Exception e) {
                        // Any exception raised while handling the result, including one from the
                        // refresh call, is printed and swallowed.
                        e.printStackTrace();
                    }
                }

                // Network failures are logged and shown to the user.
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e("CMSC0219--人员入场出场审批-->强制退场--错误", String.valueOf(e));
                    // String.valueOf turns a null message into the text "null" rather than passing
                    // null to the toast.
                    ToastUtils.toastStr(activity, String.valueOf(e.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
