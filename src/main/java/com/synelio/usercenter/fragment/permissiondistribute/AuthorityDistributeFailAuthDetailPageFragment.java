/*
 * Shows the entries from the getAuthFailDetail endpoint for one process id and type as pages of
 * PAGE_SIZE entries in a view pager with a circle indicator. newInstance puts the process id and
 * type in the arguments, onCreate reads them, and onViewCreated finds the pager, indicator and
 * state layout and starts the progress view. requestDatas posts one request for page 1 when a
 * process id is present. On a code "0" response the listener turns the total into a page count and
 * adds one AuthorityDistributeFailDetailListFragment per page, and each of those fetches its own
 * page. The listener uses the views from onViewCreated, so the response must arrive after that
 * method has run.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.GetFailDetailResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorityDistributeFailAuthDetailPageFragment extends BaseFragment {
    private StateLayout mStateLayout;
    private CustomViewPagerInternal mCustomViewPagerInternal;
    private CirclePageIndicator mCirclePagerIndicator;
    private static final String KEY_TYPE = "key_type";
    /**
     * Public so each page fragment asks for the same size, which keeps the pages it fetches in
     * line with the page count computed here.
     */
    public static final int PAGE_SIZE = 8;
    private String mProcessId;
    private List<Fragment> mFragmentList;
    private MyFragmentPagerAdapter mViewPagerAdapter;
    private int mFragmentListSize;   //此数对应 mFragmentList 的数量，在请求服务器数据的时候获得
    /**
     * Comes in through newInstance, is sent with this request and is handed on to every page
     * fragment.
     */
    private int type;

    //在请求服务器数据之后，得到mFragmentListSize 的数量
    //创建 fragment，并 add
    private NoHttpUtils.OnResponseListener mResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onFailed(String error, int what) {
            // A failed request shows the error and swaps the progress view for the content, where
            // the pager still has no adapter.
            ToastUtils.showToast(error);
            mStateLayout.showContentView();
        }

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Only request code 0 is sent from this fragment, so other codes fall through
            // untouched.
            switch (what) {
                case 0:
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        mStateLayout.showContentView();

                        // The data object is turned back into JSON text and parsed into the
                        // response bean, and only its total is used here.
                        String data = commonClass.getData().toString();
                        LogUtils.showInfoLog("data = "+data);
                        GetFailDetailResponseBean bean = JSON.parseObject(data, GetFailDetailResponseBean.class);
                        int total = bean.total;
                        //一页 8 条，求 fragmentlist 的 size
                        int remainder = total % PAGE_SIZE;
                        if (remainder == 0) {
                            mFragmentListSize = total / PAGE_SIZE;
                        } else {
                            mFragmentListSize = total / PAGE_SIZE + 1;
                        }

                        // With no pages the loop adds nothing and the pager gets an empty adapter.
                        for (int i = 0; i < mFragmentListSize; i++) {
                            // Page numbers are 1-based strings. Each child gets its page, the
                            // process id and this pager's type.
                            mFragmentList.add(AuthorityDistributeFailDetailListFragment.newInstance("" + (i+1), mProcessId, type));
                        }
                        // The child fragment manager nests the page fragments inside this
                        // fragment.
                        mViewPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
                        mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
                        // The indicator is bound only after the adapter is set, so it can read the
                        // page count.
                        mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFinish(int what) {

        }
    };

    public static AuthorityDistributeFailAuthDetailPageFragment newInstance(String processId, int type) {
        AuthorityDistributeFailAuthDetailPageFragment fragment = new AuthorityDistributeFailAuthDetailPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PROCESS_ID", processId);
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This literal key must match the one written in newInstance.
            mProcessId = bundle.getString("KEY_PROCESS_ID");
            type = bundle.getInt(KEY_TYPE);
        }
        // Starts empty and is filled only when a response with code 0 arrives.
        mFragmentList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_detail_distribute_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mCustomViewPagerInternal = $(R.id.cvpi);
        mCirclePagerIndicator = $(R.id.cpi);

        mStateLayout = $(R.id.slt);
        // A response with code "0" switches to content, and a failure shows its error with the
        // empty content. Another code leaves the progress view showing.
        mStateLayout.showProgressView(true);
    }

    @Override
    public void setTitle() {
        // The title is set only while peekFragment() returns this fragment type.
        if (peekFragment() instanceof AuthorityDistributeFailAuthDetailPageFragment) {
            mActivity.setTitle("未接收成功的权限");
        }
    }

    @Override
    public void requestDatas() {
        if (!TextUtils.isEmpty(mProcessId)) {
            Map<String, Object> map = new HashMap<>();
            // Asks for page 1 only to learn the total. The first page fragment later asks for page
            // 1 again to get its own list.
            map.put("page", 1);
            map.put("processId", mProcessId);
            map.put("size", PAGE_SIZE);
            map.put("type", type);
            NoHttpUtils.httpPost("router/api?method=cardAuth.getAuthFailDetail&version=1.0.0", map, mResponseListener, 0);
        }
    }
}
