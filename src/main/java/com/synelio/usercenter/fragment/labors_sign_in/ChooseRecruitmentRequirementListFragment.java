/*
 * A paged list of recruitment requirements for the business taken from the card-desk arguments,
 * with pull-to-refresh, load-more, search and tap-through to a contract's periods. requestDatas
 * and onRefresh reset mPage to 1 and fetch the first page with
 * REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST. onLoad fetches page mPage with the LOAD_MORE code.
 * onSuccess replaces the rows for the first code and appends them for the second, and raises mPage
 * after each page it accepts, so the next onLoad asks for the following page.
 * mRecruitmentDetailsList is created once and shared with the adapter, so it is only cleared or
 * appended to, never replaced.
 */
package com.synelio.usercenter.fragment.labors_sign_in;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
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

@Route(path = "/UserCenter/ChooseRecruitmentRequirementListFragment")
public class ChooseRecruitmentRequirementListFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;

    private ListView mListView;

    private MergeAdapter mMergeAdapter;
    private RecruitmentRequirementAdapter mAdapter;

    /**
     * 请求的Request_code
     */
    private static final int REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST = 0;
    /**
     * A separate request code sends load-more responses to the branch that appends instead of
     * replacing.
     */
    private static final int REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST_LOAD_MORE = 1;

    /**
     * 需求页数
     */
    private int mPage;
    /**
     * 需求条数
     */
    private static final int RECRUITMENT_REQUIREMENT_PAGE = 1;
    /**
     * Each request asks for 20 rows. Page numbers start at RECRUITMENT_REQUIREMENT_PAGE, which is
     * 1.
     */
    private static final int RECRUITMENT_REQUIREMENT_SIZE = 20;

    private List<RecruitmentRequirementResponseBean.RecruitmentDetailsBean> mRecruitmentDetailsList;
    private RecruitmentRequirementResponseBean mRecruitmentRequirementResponseBean;

    private String mBusinessId;
    private String mBusinessName;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_recruitment_requirement_list;
    }

    @Override
    public void initView(View view) {
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.csfl_refresh);
        mListView = (ListView) findView(view, R.id.lv_content);
        mMergeAdapter = new MergeAdapter();
        TextView textHeaderView = new TextView(mActivity);
        textHeaderView.setHeight(ConvertUtils.dip2px(mActivity, 0));
        textHeaderView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mMergeAdapter.addView(textHeaderView);

        // The list is created here, before any response, and is later handed to the adapter. Both
        // must keep pointing at this one instance.
        mRecruitmentDetailsList = new ArrayList<>();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                // When the bundle or the task bean is missing, mBusinessId stays null, and it is
                // sent as buId in every page request.
                mBusinessId = taskBean.getBusinessId();
            }
        }
        // buName is always sent empty from this screen. Search gets only the business id.
        mBusinessName = "";

        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position minus one skips the zero-height header. For example, the first
                // requirement sits at position 1, which is index 0.
                String contractUkid = mRecruitmentDetailsList.get(position - 1).getContractUkid();
                ChooseContractTimeListFragment chooseContractTimeListFragment = new ChooseContractTimeListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("contractUkid", contractUkid);
                chooseContractTimeListFragment.setArguments(bundle);
                pushFragment(chooseContractTimeListFragment, true);
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_choose_recruitment_requirement);
    }

    @Override
    public void searchClick() {
        RecruitmentRequirementSearchFragment recruitmentRequirementSearchFragment = new RecruitmentRequirementSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessId", mBusinessId);
        recruitmentRequirementSearchFragment.setArguments(bundle);
        pushFragment(recruitmentRequirementSearchFragment, true);
    }

    @Override
    public void requestDatas() {
        getRecruitmentRequirementList();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The refresh indicator is stopped before any branch runs, so it also stops on the early
        // returns below.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (what) {
            case REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST:
                if (commonClass.getData() == null) {
                    return;
                }

                mRecruitmentRequirementResponseBean = JSON.parseObject(commonClass.getData().toString(), RecruitmentRequirementResponseBean.class);
                if (mRecruitmentRequirementResponseBean != null) {
                    int total = mRecruitmentRequirementResponseBean.getTotal();
                    // A total of 0 shows the empty view and returns before showSearch, before the
                    // list is touched and before mPage is raised.
                    if (total == 0) {
                        showEmptyView();
                        return;
                    }

                    showSearch();

                    // The list is cleared and refilled rather than reassigned, so the adapter
                    // built on it sees the new rows.
                    mRecruitmentDetailsList.clear();
                    mRecruitmentDetailsList.addAll(mRecruitmentRequirementResponseBean.getList());

                    if (mAdapter == null) {
                        mAdapter = new RecruitmentRequirementAdapter(mActivity, R.layout.item_recruitment_details, mRecruitmentDetailsList);
                        mMergeAdapter.addAdapter(mAdapter);
                    } else {
                        mMergeAdapter.notifyDataSetChanged();
                    }

                    mListView.setAdapter(mMergeAdapter);
                    // Example: the first page loads, so mPage goes from 1 to 2, and the next
                    // onLoad asks for page 2.
                    mPage++;
                }
                break;
            case REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST_LOAD_MORE:
                if (commonClass.getData() == null) {
                    return;
                }

                mRecruitmentRequirementResponseBean = JSON.parseObject(commonClass.getData().toString(), RecruitmentRequirementResponseBean.class);
                if (mRecruitmentRequirementResponseBean != null) {
                    // A missing or empty page tells the layout there is no more data. mPage is not
                    // raised, so any further load asks for the same page again.
                    if (mRecruitmentRequirementResponseBean.getList() == null || mRecruitmentRequirementResponseBean.getList().isEmpty()) {
                        mCustomSwipeRefreshLayout.setNoMoreData();
                    } else {
                        // New rows are appended after the existing ones, and only the inner
                        // adapter is notified.
                        mRecruitmentDetailsList.addAll(mRecruitmentRequirementResponseBean.getList());
                        mAdapter.notifyDataSetChanged();
                        mPage++;
                    }
                }
                break;
        }
    }

    @Override
    protected void onFail(String result, int what) {
        // A failure only stops the refresh indicator. mPage is unchanged, so a retry asks for the
        // same page.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        // mPage is reset to 1 before the request, so a refresh always starts again from the first
        // page.
        mPage = RECRUITMENT_REQUIREMENT_PAGE;
        httpPost("router/api?method=ddContractLaService.selectRecruitmentDemand&version=1.0.0", getRequestMap(mPage, RECRUITMENT_REQUIREMENT_SIZE), REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST);
    }

    @Override
    public void onLoad() {
        httpPost("router/api?method=ddContractLaService.selectRecruitmentDemand&version=1.0.0", getRequestMap(mPage, RECRUITMENT_REQUIREMENT_SIZE), REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST_LOAD_MORE);
    }

    /**
     * 接口请求
     * 获取招聘需求【多个】
     */
    private void getRecruitmentRequirementList() {
        // mPage is reset before the first-page request, so a later onLoad continues from 2 once
        // that page succeeds.
        mPage = RECRUITMENT_REQUIREMENT_PAGE;
        httpPost("router/api?method=ddContractLaService.selectRecruitmentDemand&version=1.0.0", getRequestMap(RECRUITMENT_REQUIREMENT_PAGE, RECRUITMENT_REQUIREMENT_SIZE), REQUEST_GET_RECRUITMENT_REQUIREMENT_LIST, false, null);
    }

    private Map getRequestMap(int page, int size) {
        // Every page request sends all four keys: business id, page, size and business name.
        Map<String, Object> map = new HashMap<>();
        map.put("buId", mBusinessId);
        map.put("page", page);
        map.put("size", size);
        map.put("buName", mBusinessName);
        return map;
    }
}
