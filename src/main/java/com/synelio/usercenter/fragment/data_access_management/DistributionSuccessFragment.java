/*
 * Sends a data-permission assignment to the server and shows how it turned out. When the host
 * calls requestDatas, it reads the business unit id, the authority-item map and the assignee id
 * list from the arguments, hides the activity's back button and posts them to the
 * dataAuth.addAuthoritysToUsers route. The response listener parses the reply into bean and
 * switches the screen to one of three layouts by status 1, 2 or 3. A failed call or a non-"0" code
 * shows a toast and pops this fragment. Button clicks then either post a CardDeskEvent that clears
 * the back stack, or pop two fragments and post a "refresh" DistributionSVDEvent.
 */
package com.synelio.usercenter.fragment.data_access_management;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.MyMap;
import com.synelio.usercenter.bean.data_access_management.DistributionSuccessBean;
import com.synelio.usercenter.eventbus_event.DistributionSVDEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DistributionSuccessFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private ImageView mSuccessIv;
    private TextView mSuccessTv, mErrorContentTv, mSuccessContentTitleTv, mDataPermissionTv, mAssignedPersonTv;
    private Button mSureBtn, mNextBtn, mFinishBtn;
    private LinearLayout mErrorContentLl, mSuccessContentLl, mSuccessLl;
    private String businessUnitId;
    private Map<String, Map<String, String>> authorityItems;
    private ArrayList<String> beauthorizedUserIds;
    /**
     * Null until a successful response arrives; while it is null, the sure button does nothing.
     */
    private DistributionSuccessBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.fragment_distribution_success, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initEvent, because initEvent attaches listeners to the buttons
        // that initView looks up; in the other order, the calls would hit null fields.
        initView();
        initEvent();
    }

    private void initView() {
        mSuccessIv = (ImageView) mView.findViewById(R.id.success_iv);
        mSuccessTv = (TextView) mView.findViewById(R.id.success_tv);
        mErrorContentLl = (LinearLayout) mView.findViewById(R.id.error_content_ll);
        mErrorContentTv = (TextView) mView.findViewById(R.id.error_content_tv);
        mSuccessContentLl = (LinearLayout) mView.findViewById(R.id.success_content_ll);
        mSuccessContentTitleTv = (TextView) mView.findViewById(R.id.success_content_title_tv);
        mDataPermissionTv = (TextView) mView.findViewById(R.id.data_permission_tv);
        mAssignedPersonTv = (TextView) mView.findViewById(R.id.assigned_person_tv);
        mSureBtn = (Button) mView.findViewById(R.id.sure_btn);
        mSuccessLl = (LinearLayout) mView.findViewById(R.id.success_ll);
        mNextBtn = (Button) mView.findViewById(R.id.next_btn);
        mFinishBtn = (Button) mView.findViewById(R.id.finish_btn);
    }

    private void initEvent() {
        mSureBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The sure button is only left visible in the status 2 and 3 layouts, because status 1
        // hides it. Status 2 goes back to the desk, status 3 goes back to pick another assignee,
        // and any other status does nothing.
        if (id == R.id.sure_btn) {//确定
            if (bean != null) {
                if (bean.getStatus() == 2) {
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                } else if (bean.getStatus() == 3) {
                    // Two pops leave this result page and the page before it. The refresh event
                    // then tells the screen now on top to reload its data.
                    popFragment();
                    popFragment();
                    EventBus.getDefault().post(new DistributionSVDEvent("refresh"));

                }
            }

        } else if (id == R.id.next_btn) {//继续分配，返回选择被分配人页
            // Same route as the status 3 sure button, so the user can start another assignment
            // with fresh data.
            popFragment();
            popFragment();
            EventBus.getDefault().post(new DistributionSVDEvent("refresh"));

        } else if (id == R.id.finish_btn) {//完成
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }

    }

    /**
     * Handles request code 0, the one addAuthoritysToUsers sends; any other code is ignored.
     */
    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // Success needs both code "0" and non-null data; the data is turned back into
                    // a string and parsed with fastjson into DistributionSuccessBean.
                    if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                        bean = JSONObject.parseObject(commonClass.getData().toString(), DistributionSuccessBean.class);
                        // Status 1 is the success layout. It shows the permission and assignee
                        // descriptions from bean.getDetail(), hides the sure button and relabels
                        // next and finish as "continue" and "return to desk".
                        if (bean.getStatus() == 1) {
                            mSuccessTv.setText(getString(R.string.user_distribution_success));
                            mSuccessTv.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                            mSuccessContentLl.setVisibility(View.VISIBLE);
                            mErrorContentLl.setVisibility(View.GONE);
                            mSuccessContentTitleTv.setText(getString(R.string.user_distribution_success_content_title));
                            mDataPermissionTv.setText(bean.getDetail().getAuthorityDesc());
                            mAssignedPersonTv.setText(bean.getDetail().getSelectedUserDesc());
                            mSureBtn.setVisibility(View.GONE);
                            mNextBtn.setText(getString(R.string.user_distribution_ontinue));
                            mFinishBtn.setText(getString(R.string.return_desk));
                        } else if (bean.getStatus() == 2) {
                            // Statuses 2 and 3 use the same warning layout: the icon, the orange
                            // heading colour, the server's description text and a hidden
                            // mSuccessLl. Only the heading and the sure-button label differ
                            // between them. Any other status leaves the layout as it was inflated.
                            mSuccessIv.setBackground(getResources().getDrawable(R.drawable.slices));
                            mSuccessTv.setText(getString(R.string.user_distribution_error));
                            mSuccessTv.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                            mSuccessContentLl.setVisibility(View.GONE);
                            mErrorContentLl.setVisibility(View.VISIBLE);
                            mErrorContentTv.setText(bean.getDescription());
                            mSureBtn.setText(getString(R.string.close));
                            mSuccessLl.setVisibility(View.GONE);
                        } else if (bean.getStatus() == 3) {
                            mSuccessIv.setBackground(getResources().getDrawable(R.drawable.slices));
                            mSuccessTv.setText(getString(R.string.user_distribution_un_find));
                            mSuccessTv.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                            mSuccessContentLl.setVisibility(View.GONE);
                            mErrorContentLl.setVisibility(View.VISIBLE);
                            mErrorContentTv.setText(bean.getDescription());
                            mSureBtn.setText(getString(R.string.select_other_distribute));
                            mSuccessLl.setVisibility(View.GONE);
                        }

                    } else {
                        // A server-side rejection shows the server message and closes the page,
                        // because there is no result to show.
                        ToastUtils.showToastAtTop(commonClass.getMsg());
                        popFragment();
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onFailed(String result, int what) {
            // A transport failure is handled like a rejection: the error text is toasted and the
            // page is popped.
            ToastUtils.showToastAtTop(result);
            popFragment();
        }

        @Override
        public void onFinish(int what) {
            // Runs after either outcome, so the dialog opened in addAuthoritysToUsers is always
            // closed.
            dismissProgressDialog();
        }

    };

    @Override
    public void setTitle() {
        // The title is only changed while this fragment is on top of the stack.
        if (peekFragment() instanceof DistributionSuccessFragment) {
            mActivity.setTitle(getString(R.string.user_distribution_data_permission_finish));
        }
    }

    @Override
    public void requestDatas() {
        Bundle bundle = getArguments();
        // With no arguments, the fields stay null and the request is still sent with null values.
        if (bundle != null) {
            businessUnitId = bundle.getString("businessUnitId");
            // The authority map travels in the Bundle inside the serializable MyMap wrapper, and
            // getDistributionMap unwraps it.
            MyMap myMap = (MyMap) bundle.getSerializable("authorityItems");
            authorityItems = myMap.getDistributionMap();
            beauthorizedUserIds = bundle.getStringArrayList("beauthorizedUserIds");
        }
        ((BaseCardDeskActivity) mActivity).hideBackBt();
        addAuthoritysToUsers();
    }

    /**
     * 给被授权人添加数据权限
     */
    private void addAuthoritysToUsers() {
        showProgressDialog();
        // The nested authority map is sent under the key authorityItemIds, next to the business
        // unit and the assignee ids.
        Map map = new HashMap();
        map.put("businessUnitId", businessUnitId);
        map.put("authorityItemIds", authorityItems);
        map.put("beauthorizedUserIds", beauthorizedUserIds);
        // Request code 0 sends the reply to case 0 of onResponseListener.onSucceed.
        NoHttpUtils.httpPost("router/api?method=dataAuth.addAuthoritysToUsers&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, onResponseListener, 0);
    }

}
