/*
 * Searches a card's withdrawable enterprises by business unit name, using the same listAllBusiness
 * query as the main revoke list. The arguments give the active business id, app id, card id,
 * industry tags and the current selection list, which the adapter uses to mark ticked rows. Each
 * search key press resets paging and requests page 1 with code 0, whose reply either replaces the
 * rows or shows the empty result. Pull-up loads use code 1 and append to the rows. The bottom
 * action bar is shown when a reply has a non-zero total and hidden when the total is zero.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.OEPRevokeEnteroriseAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.OEPDistributionEnteroriseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 撤回企业权限：搜索Fragment
 */
public class OEPRevokeEnterpriseSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener,
        CustomSwipeRefreshLayout.OnLoadListener{
    /**
     * First page; new searches and refreshes restart here.
     */
    private static final int PAGE = 1;

    private static final int SIZE = 20;

    private int flag = -1;

    private View mRootView;

    private RelativeLayout mResultLayout;

    private LinearLayout mEmptyLayout;

    private TextView mEmptyTxt;

    private ImageView mEmptyImg;

    private OEPDistributionEnteroriseBean mOEPDistributionEnteroriseBean;

    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;

    private ListView mListView;

    private OEPRevokeEnteroriseAdapter mAdapter;

    /**
     * Rows shown; the adapter holds this list, so appended pages only need notifyDataSetChanged.
     */
    private ArrayList<OEPDistributionEnteroriseBean.ListBean> mTotalBeanList;

    /**
     * Selection list from the arguments, passed to the adapter to mark ticked rows.
     */
    private ArrayList<OEPDistributionEnteroriseBean.ListBean> mSelectBeanList;

    private String mBusinessId;

    private ArrayList<String> industryTag;

    /**
     * Search text, filled by onSearchKeyDown and sent as the name filter.
     */
    private String businessUnitName;

    /**
     * Next page for onLoad, advanced only after rows arrive.
     */
    private int mPage = PAGE;

    /**
     * Card id from the arguments, sent as cardUkid on every query.
     */
    private String cardUkid;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_oep_distribution_enterprise, null);
        return mRootView;
    }

    @Override
    public void initView() {

        mResultLayout = (RelativeLayout) findView(mRootView, R.id.ll_result);
        mEmptyLayout = (LinearLayout) findView(mRootView, R.id.ll_empty);
        mEmptyImg = (ImageView) findView(mRootView, R.id.iv_empty);
        mEmptyTxt = (TextView) findView(mRootView, R.id.tv_empty);

        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mRootView, R.id.csfl_refresh);
        mListView = (ListView) findView(mRootView, R.id.list_view);

        businessUnitName = "";

        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

        setSearchHint(mActivity.getString(R.string.distribution_enterprise_search_hint));
        flag = getArguments().getInt("flag");
        industryTag = getArguments().getStringArrayList("industryTag");
        // The arguments must hold this list, because the adapter reads it directly for tick state.
        mSelectBeanList = getArguments().getParcelableArrayList("selectBeanList");
        mBusinessId = getArguments().getString("mBusinessId");
        cardUkid = getArguments().getString("cardUkid");
        setSaveHis(true);

        mTotalBeanList = new ArrayList<>();

    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        // Each new search starts at page 1, so its reply replaces the earlier result.
        businessUnitName = searchValue;
        mPage = PAGE;
        listAllBusiness();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (what) {
            case 0:
                if (commonClass.getData() != null) {
                    mOEPDistributionEnteroriseBean = JSON.parseObject(commonClass.getData().toString(), OEPDistributionEnteroriseBean.class);

                    if (mOEPDistributionEnteroriseBean != null) {
                        int total = mOEPDistributionEnteroriseBean.getTotal();
                        // A zero total shows the empty result and hides the bottom bar, then
                        // returns before the page counter moves.
                        if (total == 0) {
                            showEmptyResult(null, false);
                            showBottomActionBar(false);
                            return;
                        } else {
                            showSearchResult();
                            mTotalBeanList.clear();
                            mTotalBeanList.addAll(mOEPDistributionEnteroriseBean.getList());
                            showBottomActionBar(true);
                            // With results present, the bar is shown and its button enabled, then
                            // a fresh adapter is built over the new rows.
                            setBottomBtEnable(true);
                            mAdapter = new OEPRevokeEnteroriseAdapter(mActivity, mTotalBeanList, mSelectBeanList);
                            mListView.setAdapter(mAdapter);
                            // Page 1 is shown, so the next onLoad asks for page 2.
                            mPage++;
                        }
                    }
                }
                break;
            case 1:
                if (commonClass.getData() != null) {
                    mOEPDistributionEnteroriseBean = JSON.parseObject(commonClass.getData().toString(), OEPDistributionEnteroriseBean.class);

                    if (mOEPDistributionEnteroriseBean != null) {
                        // A missing or empty page ends loading, and mPage stays where it is.
                        if (mOEPDistributionEnteroriseBean.getList() != null && !mOEPDistributionEnteroriseBean.getList().isEmpty()) {
                            mTotalBeanList.addAll(mOEPDistributionEnteroriseBean.getList());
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
        // Failures only stop the spinner.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    /**
     * 获取企业列表
     */
    private void listAllBusiness() {
        // Always page 1 with code 0; onSearchKeyDown resets mPage before calling.
        httpPost("router/api?method=auth.listAllBusiness&version=1.0.0", getRequestMap(PAGE, SIZE), 0, false, null);
    }

    @Override
    public void onRefresh() {
        mPage = PAGE;
        httpPost("router/api?method=auth.listAllBusiness&version=1.0.0", getRequestMap(mPage, SIZE), 0);
    }

    @Override
    public void onLoad() {
        // Code 1 makes the reply append to the current rows.
        httpPost("router/api?method=auth.listAllBusiness&version=1.0.0", getRequestMap(mPage, SIZE), 1);
    }

    /**
     * 获取网络请求参数
     *
     * @param page page
     * @param size size
     * @return 请求参数
     */
    private Map getRequestMap(int page, int size) {
        // Same keys as the main list query; the name key is added only when
        // StringUtils.isNoneNullString accepts the search text, and industryTag only when tags
        // were passed.
        Map<String, Object> map = new HashMap<>();
        map.put("appId", getArguments().getString("appId"));
        map.put("activeBusinessUnitId", mBusinessId);
        if (industryTag != null) {
            map.put("industryTag", industryTag);
        }
        if (StringUtils.isNoneNullString(businessUnitName)) {
            map.put("businessUnitName", businessUnitName);
        }
        map.put("cardUkid", cardUkid);
        map.put("page", page);
        map.put("queryType", "WITHDRAW");
        // The size sent is always the SIZE constant.
        map.put("size", SIZE);
        return map;
    }
}
