/*
 * Shows the permissions that failed in one assignment process, grouped by user, across swipeable
 * pages. requestDatas posts the process id and type for page 1. On success the listener flattens
 * the response into one row list, with each user row followed by that user's failure rows. It then
 * cuts the list into chunks of PAGE_SIZE rows and builds one AuthorityAuserListFragment per chunk
 * for the pager and dot indicator. Unlike the all-permissions page, paging here happens on the
 * client from a single response.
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
import com.synelio.usercenter.bean.authoritydistribute.AuserDetailBean;
import com.synelio.usercenter.bean.authoritydistribute.AuserRvBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:权限分配失败详情分页Fragment
 */
public class AuthorityDistributeAuserDetailPageFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String KEY_PROCESS_ID = "key_process_id";
    private static final String KEY_TYPE = "key_type";
    private CustomViewPagerInternal mCustomViewPagerInternal;
    private CirclePageIndicator mCirclePagerIndicator;
    private MyFragmentPagerAdapter mViewPagerAdapter;
    private StateLayout mStateLayout;
    /**
     * Sent unchanged as the "type" request field; Bundle.getInt yields 0 when the key is missing.
     */
    private int type;
    private static final int PAGE_SIZE = 10;
    /**
     * Every row from the response in display order, before the rows are split into pages.
     */
    private List<AuserRvBean> mAllDataList;
    /**
     * One row list per page, each at most PAGE_SIZE long; these become the pager's fragments in
     * the same order.
     */
    private List<ArrayList<AuserRvBean>> mFragmentDataList;
    private int mFragmentListSize;
    private List<Fragment> mFragmentList;
    private String mProcessId;


    public static AuthorityDistributeAuserDetailPageFragment newInstance(String processId, int type) {
        AuthorityDistributeAuserDetailPageFragment fragment = new AuthorityDistributeAuserDetailPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PROCESS_ID, processId);
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mProcessId = bundle.getString(KEY_PROCESS_ID);
            type = bundle.getInt(KEY_TYPE);
        }
        // All three lists are created once here and only appended to by the listener.
        mAllDataList = new ArrayList<>();
        mFragmentDataList = new ArrayList<>();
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
        // Replaced by the content view on a response with code "0" or a failed request.
        mStateLayout.showProgressView(true);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof AuthorityDistributeAuserDetailPageFragment) {
            mActivity.setTitle("权限分配失败详情");
        }
    }

    @Override
    public void requestDatas() {
        if (!TextUtils.isEmpty(mProcessId)) {
            Map<String, Object> map = new HashMap<>();
            map.put("page", 1);
            map.put("processId", mProcessId);
            map.put("type", type);
            // No size is sent; the single response is split locally by PAGE_SIZE. Tag 0 matches
            // the case handled in onSucceed.
            NoHttpUtils.httpPost("router/api?method=cardAuth.getAuthFailDetail&version=1.0.0", map, mResponseListener, 0);
        }
    }

    private NoHttpUtils.OnResponseListener mResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass responseCommonBean, int what) {
            switch (what) {
                case 0:
                    if (TextUtils.equals("0", responseCommonBean.getCode())) {
                        mStateLayout.showContentView();
                        String data = responseCommonBean.getData().toString();
                        //解析
                        AuserDetailBean auserDetailBean = JSON.parseObject(data, AuserDetailBean.class);
                        // Each user adds a kind 0 row with their name, followed by one kind 1 row
                        // per failure holding authName and detailMsg. Two users with 3 and 8
                        // failures yield 13 rows.
                        for (AuserDetailBean.ListBean bean : auserDetailBean.list) {
                            //0 Auser. 1 Detail
                            mAllDataList.add(new AuserRvBean(0, bean.userName));
                            for (AuserDetailBean.ListBean.FailDetail failDetail : bean.failDetailDTOS) {
                                mAllDataList.add(new AuserRvBean(1, failDetail.authName, failDetail.detailMsg));
                            }
                        }

                        //每页10条数据
                        int remainder = mAllDataList.size() % PAGE_SIZE;
                        // Ceiling division: 13 rows leave remainder 3, giving 2 pages, the same
                        // number of chunks the loop below builds.
                        if (remainder == 0) {
                            //整除时
                            mFragmentListSize = mAllDataList.size() / PAGE_SIZE;
                        } else {
                            mFragmentListSize = mAllDataList.size() / PAGE_SIZE + 1;
                        }

                        // Rows gather in list until it holds PAGE_SIZE or the last row is reached.
                        // A copy then goes to mFragmentDataList and list starts over, so 13 rows
                        // become pages of 10 and 3. The split counts rows only, so a user row can
                        // end one page while that user's failures begin the next.
                        List<AuserRvBean> list = new ArrayList<>();
                        for (int i = 0; i < mAllDataList.size(); i++) {
                            list.add(mAllDataList.get(i));
                            if ((list.size() == PAGE_SIZE) || (i == mAllDataList.size() - 1)) {
                                // The copy is an ArrayList, the type that
                                // AuthorityAuserListFragment.newInstance takes.
                                ArrayList<AuserRvBean> tempData = new ArrayList<>();
                                for (AuserRvBean temp : list) {
                                    tempData.add(temp);
                                }
                                //添加临时数据到每一页数据集合里去
                                mFragmentDataList.add(tempData);
                                list = new ArrayList<>();
                            }
                        }

                        //创建Fragment
                        for (ArrayList<AuserRvBean> fragmentData : mFragmentDataList) {
                            AuthorityAuserListFragment temp = AuthorityAuserListFragment.newInstance(fragmentData);
                            mFragmentList.add(temp);
                        }
                        // Nested pages use the child fragment manager. With no rows there are no
                        // pages and the pager stays empty.
                        mViewPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
                        mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
                        mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);

                    } else {
                        // Other codes only show the server's msg as a toast.
                        ToastUtils.showToast(responseCommonBean.getMsg());
                    }


                    break;
                default:
                    break;
            }

        }

        @Override
        public void onFailed(String message, int what) {
            // The request's error text is shown as a toast.
            mStateLayout.showContentView();
            ToastUtils.showToast(message);
        }

        @Override
        public void onFinish(int what) {

        }
    };
}
