/*
 * Lists the recruitment demands of one business so the user can pick one during labour sign-in.
 * Typing a search term stores it as the business-name filter and requests page 1. Pull-to-refresh
 * also restarts at page 1, while load-more asks for the page held in mPage. onSuccess uses the
 * request code to choose between replacing the list and appending to it. All three requests read
 * the same shared fields through getRequestMap: mBusinessId from the arguments, mBusinessName from
 * the search and mPage. Tapping a row opens ChooseContractTimeListFragment for that demand's
 * contract.
 */
package com.synelio.usercenter.fragment.labors_sign_in;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.labors_sign_in.RecruitmentRequirementAdapter;
import com.synelio.usercenter.bean.labors_sign_in.RecruitmentRequirementResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc：劳务签到 选择招工需求页面
 */

public class RecruitmentRequirementSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    private View mRootView;
    private RecruitmentRequirementAdapter mAdapter;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ListView mListView;

    /**
     * Page number the next load-more request will send. onRefresh and
     * getRecruitmentRequirementList reset it to 1, and each page that brings rows adds one. After
     * the first page arrives it is 2, which is what the next onLoad asks for.
     */
    private int mPage;
    /**
     * Every request asks for 20 rows; RECRUITMENT_REQUIREMENT_PAGE below is the first page number.
     */
    private static final int RECRUITMENT_REQUIREMENT_SIZE = 20;
    private static final int RECRUITMENT_REQUIREMENT_PAGE = 1;
    /**
     * Latest search text, sent as buName. It stays null until the first search.
     */
    private String mBusinessName;
    private MergeAdapter mMergeAdapter;
    private String mBusinessId;
    /**
     * The adapter holds this same list object. It is only cleared and refilled in place, so
     * notifying the merge adapter is enough to show new rows.
     */
    private List<RecruitmentRequirementResponseBean.RecruitmentDetailsBean> mRecruitmentDetailsList;

    // 获取招工需求列表
    private static final int REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST = 0;
    // 获取需求列表加载更多
    private static final int REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST_LOAD_MORE = 1;
    /**
     * Holds the response parsed most recently, whether it came from the first page or from
     * load-more.
     */
    private RecruitmentRequirementResponseBean mRecruitmentRequirementResponseBean;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_choose_recruitment_requirement_list, null);

        return mRootView;
    }

    @Override
    public void initView() {
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mRootView, R.id.csfl_refresh);
        mListView = (ListView) findView(mRootView, R.id.lv_content);
        // The merge adapter puts a zero-height TextView at position 0 as a header. Every data row
        // therefore sits one position later, which the click handler allows for.
        mMergeAdapter = new MergeAdapter();
        TextView textView = new TextView(mActivity);
        textView.setHeight(ConvertUtils.dip2px(mActivity, 0));
        textView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mMergeAdapter.addView(textView);

        // Created here, before any response arrives, so onSuccess can clear it or add to it
        // without a null check.
        mRecruitmentDetailsList = new ArrayList<>();

        // 获取传递过来的数据
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Sent as buId on every request. It stays null when the fragment has no arguments.
            mBusinessId = arguments.getString("businessId");
        }

        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
        // 添加招工需求列表事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表首项为头部视图，需减去偏移
                String mContractUkid = mRecruitmentDetailsList.get(position - 1).getContractUkid();
                // The contract id goes to the next fragment under the key "contractUkid". Tapping
                // the first data row gives position 1, which reads index 0.
                ChooseContractTimeListFragment chooseContractTimeListFragment = new ChooseContractTimeListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("contractUkid", mContractUkid);
                chooseContractTimeListFragment.setArguments(bundle);
                pushFragment(chooseContractTimeListFragment, true);

            }
        });

        // 标题栏编辑状态
        setSaveHis(true);
        setSearchHint(mActivity.getString(R.string.res_recruitment_search_hint));

    }


    @Override
    public void onSearchKeyDown(String searchValue) {
        // Storing the term means later refresh and load-more requests keep the same filter.
        mBusinessName = searchValue;
        getRecruitmentRequirementList();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Ends the refresh or loading indicator for every successful reply, whichever request code
        // it carries.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (what) {
            // 获取招工需求列表数据
            case REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST:
                if (commonClass.getData() != null) {
                    mRecruitmentRequirementResponseBean = JSON.parseObject(commonClass.getData().toString(), RecruitmentRequirementResponseBean.class);
                    if (mRecruitmentRequirementResponseBean != null) {
                        int total = mRecruitmentRequirementResponseBean.getTotal();
                        // A total of 0 shows the empty result and returns at once. The list, the
                        // adapter and mPage are left as they were.
                        if (total == 0) {
                            showEmptyResult(null, false);
                            return;
                        }
                        showSearchResult();

                        mRecruitmentDetailsList.clear();
                        mRecruitmentDetailsList.addAll(mRecruitmentRequirementResponseBean.getList());

                        // 初始化适配器
                        if (mAdapter == null) {
                            mAdapter = new RecruitmentRequirementAdapter(mActivity, R.layout.item_recruitment_details, mRecruitmentDetailsList);
                            mMergeAdapter.addAdapter(mAdapter);
                        } else {
                            mMergeAdapter.notifyDataSetChanged();
                        }
                        mListView.setAdapter(mMergeAdapter);

                        // Moves mPage from 1 to 2, so the next onLoad asks for the second page.
                        mPage++;
                    }


                }

                break;
            // 获取招工需求列表分页数据
            case REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST_LOAD_MORE:
                if (commonClass.getData() != null) {
                    mRecruitmentRequirementResponseBean = JSON.parseObject(commonClass.getData().toString(), RecruitmentRequirementResponseBean.class);

                    if (mRecruitmentRequirementResponseBean != null) {
                        // A null or empty page switches off further loading. mPage is not changed.
                        if (mRecruitmentRequirementResponseBean.getList() != null && !mRecruitmentRequirementResponseBean.getList().isEmpty()) {
                            mRecruitmentDetailsList.addAll(mRecruitmentRequirementResponseBean.getList());
                            mAdapter.notifyDataSetChanged();
                            mPage++;
                        } else {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }


                    }
                }

                break;
        }
    }

    @Override
    protected void onFail(int what) {
        // A failed request only stops the indicator. The list and mPage keep their values.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and uses the first-page request code, so the reply replaces the list
        // instead of adding to it.
        mPage = RECRUITMENT_REQUIREMENT_PAGE;
        httpPost("router/api?method=ddContractLaService.selectRecruitmentDemand&version=1.0.0", getRequestMap(mPage, RECRUITMENT_REQUIREMENT_SIZE), REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST);
    }


    @Override
    public void onLoad() {
        // Does not reset mPage, so it asks for the page after the last one that brought rows.
        httpPost("router/api?method=ddContractLaService.selectRecruitmentDemand&version=1.0.0", getRequestMap(mPage, RECRUITMENT_REQUIREMENT_SIZE), REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST_LOAD_MORE);
    }

    // 初始化招工需求网络请求
    private void getRecruitmentRequirementList() {
        // Starts a search from page 1, through the same first-page path as a refresh.
        mPage = RECRUITMENT_REQUIREMENT_PAGE;
        httpPost("router/api?method=ddContractLaService.selectRecruitmentDemand&version=1.0.0", getRequestMap(mPage, RECRUITMENT_REQUIREMENT_SIZE), REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST, false, null);
    }

    // 初始化招工需求列表请求参数
    private Map getRequestMap(int page, int size) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("buId", mBusinessId);
        requestMap.put("page", page);
        requestMap.put("size", size);
        requestMap.put("buName", mBusinessName);

        return requestMap;
    }


}
