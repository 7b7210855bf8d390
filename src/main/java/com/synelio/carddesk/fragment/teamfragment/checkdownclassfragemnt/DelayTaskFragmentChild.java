/*
 * Loads one page of a user's delayed tasks into a grid. onCreateView inflates the layout, binds
 * the views, then initData reads "page" and "userId", builds the request map and calls
 * getDelayTask. The listener either fills the grid with a DelayTaskAdapter or shows an error view
 * whose retry calls getDelayTask again with the same map. Without arguments no request is sent and
 * the map stays null.
 */
package com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.adapter.teamadapter.DelayTaskAdapter;
import com.synelio.carddesk.bean.teambean.DelayTaskBean;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下属的延期情况详情页的Fragment
 */

public class DelayTaskFragmentChild extends BaseFragment {

    private View mView;
    private StateLayout mStateLayout;
    private GridView mGridView;

    /**
     * Built once in initData and reused by every retry, so an instance always asks for the same
     * user and page.
     */
    private Map<String, Object> mDelayMap;
    /**
     * Bundle.getInt returns 0 when "page" is missing.
     */
    private int mPage;
    private String mUserId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_delay_task_child, container, false);
        initView();
        initData();
        return mView;
    }

    /**
     * HTTP返回的Listener
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // The content view is shown before the code is checked, so a non-zero code switches
            // straight over to the system view below.
            mStateLayout.showContentView();
            DelayTaskBean delayTaskBean;
            switch (what) {
                case 0:
                    try {
                        // Only code "0" with non-null data fills the grid. Any other code shows
                        // the server's message with a retry. Parse errors are logged and dropped.
                        if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                            delayTaskBean = JSON.parseObject(commonClass.getData().toString(), DelayTaskBean.class);
                            // A null list leaves the grid unchanged while the content view shows.
                            if (delayTaskBean.getList() != null) {
                                List<DelayTaskBean.ListBean> list = delayTaskBean.getList();
                                // Each successful load, including one after a retry, creates a new
                                // adapter that replaces the previous one.
                                final DelayTaskAdapter delayTaskAdapter = new DelayTaskAdapter(mActivity, list, mGridView);
                                mGridView.setAdapter(delayTaskAdapter);

                            }
                        } else if (!"0".equals(commonClass.getCode())) {
                            // The retry handler is attached to the system view, so a tap sends the
                            // same request again with mDelayMap unchanged.
                            mStateLayout.showSystemView(commonClass.getMsg(), false);
                            mStateLayout.setSystemListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getDelayTask();
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Transport failures show the network view, whose retry also goes back through
            // getDelayTask.
            mStateLayout.showNetworkView(false);
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDelayTask();
                }
            });
        }

        @Override
        public void onFinish(int what) {
        }
    };

    private void initData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mPage = bundle.getInt("page");
            mUserId = bundle.getString("userId");
            mDelayMap = new HashMap<>();
            mDelayMap.put("opUserId", mUserId);
            mDelayMap.put("page", mPage);
            // Size 9 matches the per-page count DelayTaskFragment passes to setData, so each child
            // holds one pager page.
            mDelayMap.put("size", 9);
            getDelayTask();
        }
    }

    /**
     * 从网络获取下属的延期任务
     */
    public void getDelayTask() {
        /*设置状态布局的容器内每一个内容View的Margin，四个参数分别是Left,Top,Right,Bottom*/
        mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 0));
        /*显示等待状态*/
        mStateLayout.showProgressView(true);
        // Request id 0 routes the reply to case 0 in the listener; it uses the same endpoint as
        // DelayTaskFragment's first-page request.
        NoHttpUtils.httpPost("router/api?method=TsOperationService.getDelayDataByUserId&version=1.0.0&t=now()", mDelayMap, mOnResponseListener, 0);
    }

    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mGridView = (GridView) findView(mView, R.id.gv);
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack.
        if (peekFragment() instanceof DelayTaskFragmentChild) {
            mActivity.setTitle(R.string.teamdesk_delay_detail);
        }
    }

    /**
     * Left empty because loading already starts from onCreateView through initData.
     */
    @Override
    public void requestDatas() {

    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }


}
