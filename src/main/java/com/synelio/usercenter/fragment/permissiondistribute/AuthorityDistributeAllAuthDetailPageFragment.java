/*
 * Shows the permissions received in one assignment process as a pager of list pages. requestDatas
 * posts the processId and PAGE_SIZE for page 1, and the listener reads only the returned total to
 * decide how many pages to create. Each page is an AuthorityDistributeSuccessDetailListFragment
 * given its 1-based page number and the processId. The pager and its dot indicator are attached
 * once those pages exist.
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
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.GetSuccessDetailResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:所有权限子页面
 */
public class AuthorityDistributeAllAuthDetailPageFragment extends BaseFragment {
    private CustomViewPagerInternal mCustomViewPagerInternal;
    private CirclePageIndicator mCirclePagerIndicator;
    private MyFragmentPagerAdapter mViewPagerAdapter;
    /**
     * Items per page. It is sent as the request size and also turns total into a page count, so
     * the two agree.
     */
    public static final int PAGE_SIZE = 10;
    private StateLayout mStateLayout;
    /**
     * Page count, the ceiling of total divided by PAGE_SIZE.
     */
    private int mFragmentListSize;
    /**
     * Fragment数据
     */
    private List<Fragment> mFragmentList;
    /**
     * Read from the "KEY_PROCESS_ID" argument; requestDatas sends nothing when it is null or
     * empty.
     */
    private String mProcessId;

    public static AuthorityDistributeAllAuthDetailPageFragment newInstance(String processId) {
        AuthorityDistributeAllAuthDetailPageFragment fragment = new AuthorityDistributeAllAuthDetailPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PROCESS_ID", processId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mProcessId = bundle.getString("KEY_PROCESS_ID");
        }
        // Created once here and only appended to by the listener; it backs the pager adapter.
        mFragmentList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_detail_distribute_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mCustomViewPagerInternal = (CustomViewPagerInternal) $(R.id.cvpi);
        mCirclePagerIndicator = (CirclePageIndicator) $(R.id.cpi);
        mStateLayout = (StateLayout) $(R.id.slt);
        // The progress view stays up until a response with code "0" arrives or the request fails. An
        // empty processId or any other code leaves it showing.
        mStateLayout.showProgressView(true);
    }


    @Override
    public void setTitle() {
        if (peekFragment() instanceof AuthorityDistributeAllAuthDetailPageFragment) {
            mActivity.setTitle("接收的权限");
        }
    }

    @Override
    public void requestDatas() {
        if (!TextUtils.isEmpty(mProcessId)) {
            Map<String, Object> map = new HashMap<>();
            //第一页
            map.put("page", 1);
            map.put("processId", mProcessId);
            map.put("size", PAGE_SIZE);
            // The trailing 0 is the request tag passed back as what; onSucceed handles only tag 0.
            NoHttpUtils.httpPost("router/api?method=cardAuth.getSuccessDetail&version=1.0.0", map, mResponseListener, 0);
        }
    }

    /**
     * 请求成功detail
     */
    private NoHttpUtils.OnResponseListener mResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass responseCommonBean, int what) {
            switch (what) {
                case 0:
                    if (TextUtils.equals("0", responseCommonBean.getCode())) {
                        mStateLayout.showContentView();
                        String data = responseCommonBean.getData().toString();
                        //解析
                        GetSuccessDetailResponseBean bean = JSON.parseObject(data, GetSuccessDetailResponseBean.class);
                        // Only total is read here; each page fragment receives just its page
                        // number and the process id.
                        int total = bean.total;
                        //总页数
                        int remainder = total % PAGE_SIZE;
                        if (remainder == 0) {
                            mFragmentListSize = total / PAGE_SIZE;
                        } else {
                            mFragmentListSize = total / PAGE_SIZE + 1;
                        }

                        //创建Fragment
                        for (int i = 0; i < mFragmentListSize; i++) {
                            //processId
                            mFragmentList.add(AuthorityDistributeSuccessDetailListFragment.newInstance((i + 1) + "", mProcessId));
                        }
                        // Pages are nested inside this fragment, so they use the child fragment
                        // manager.
                        mViewPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
                        mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
                        // The dots are bound to the pager only after it has its adapter.
                        mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
                    } else {
                        // Any other code only shows the server's msg as a toast.
                        ToastUtils.showToast(responseCommonBean.getMsg());
                    }

                    break;
                default:
                    break;
            }

        }

        @Override
        public void onFailed(String message, int what) {
            // The error text from the request is shown as a toast after the progress view is
            // replaced.
            mStateLayout.showContentView();
            ToastUtils.showToast(message);
        }

        @Override
        public void onFinish(int what) {

        }
    };
}
