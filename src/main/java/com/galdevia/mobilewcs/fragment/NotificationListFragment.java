package com.galdevia.mobilewcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.galdevia.mobilewcs.R;
import com.synelio.carddesk.bean.CardDeskMessageNoreadResponseBean;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知：我的页签“需要关注”与信息卡片 MESSAGE_MANAGE（type "1"）打开。显示未读通知数
 * （userInfoService.getLastUnReadMessage），没有未读时显示空页。
 */
@Route(path = "/app_module/NotificationListFragment")
public class NotificationListFragment extends BaseFragment {

    private static final int REQUEST_NOREAD = 1;

    private StateLayout mStateLayout;
    private TextView mUnreadTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notification_list, container, false);
        mStateLayout = (StateLayout) v.findViewById(R.id.notification_list_state);
        mUnreadTxt = (TextView) v.findViewById(R.id.notification_list_unread);
        return v;
    }

    @Override
    public void setTitle() {
        if (peekFragment() == this) {
            mActivity.setTitle(R.string.notification_list_title);
        }
    }

    @Override
    public void requestDatas() {
        mStateLayout.showProgressView(true);
        Map<String, String> map = new HashMap<String, String>();
        NoHttpUtils.httpPost("router/api?method=userInfoService.getLastUnReadMessage&version=1.0.0", map, onResponseListener, REQUEST_NOREAD);
    }

    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if (!isAdded()) {
                return;
            }
            if (!"0".equals(commonClass.getCode())) {
                mStateLayout.showSystemView(commonClass.getMsg(), true);
                mStateLayout.setSystemListener(retry);
                return;
            }
            CardDeskMessageNoreadResponseBean bean = commonClass.getData() == null ? null
                    : JSON.parseObject(commonClass.getData().toString(), CardDeskMessageNoreadResponseBean.class);
            if (bean == null || bean.getCount() == 0) {
                mStateLayout.showEmptyView(getString(R.string.notification_list_empty), true);
                mStateLayout.setEmptyListener(retry);
            } else {
                mStateLayout.showContentView();
                mUnreadTxt.setText(getString(R.string.taskdesk_my_minutesago_count_txt).replace("$", bean.getCount() + ""));
            }
        }

        @Override
        public void onFailed(String msg, int what) {
            if (isAdded()) {
                mStateLayout.showNetworkView(true);
                mStateLayout.setNetworkListener(retry);
            }
        }

        @Override
        public void onFinish(int what) {
        }
    };

    private final View.OnClickListener retry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestDatas();
        }
    };
}
