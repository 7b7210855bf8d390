/*
 * Shows a pageable list of organizations under a business unit and returns the tapped one to the
 * screen that opened it. The unit id and a direction type come from the arguments; type "out"
 * selects the transfer-out title, and any other value selects the transfer-in title. requestDatas
 * loads page one, while pull-to-refresh and load-more fetch further pages. All responses are
 * handled in onSuccess under request code 0 and collected into one accumulating list. A tap closes
 * this fragment and posts a TransferEvent carrying the row and the type through the default
 * EventBus.
 */
package com.synelio.contract.fragment.documents.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.documents.TransferOrganizationAdapter;
import com.synelio.contract.bean.documents.TransferBean;
import com.synelio.contract.event.documents.TransferEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseTransferFragment extends BaseTitleFragment {

    protected CustomSwipeRefreshLayout mRefreshSwipyLayout;
    protected ListView mListView;
    private TransferOrganizationAdapter adapter;
    private Bundle bundle;

    /**
     * 企业Id
     */
    private String businessUnitId;
    /**
     * 区分调入还是调出
     */
    private String type;

    /**
     * 第一页索引
     */
    private int START_PAGE = 1;

    /**
     * 页号
     */
    private int CURRENT_PAGE = 1;

    private boolean isRefresh;

    private ArrayList<TransferBean.ListBean> tagBeanList = new ArrayList<TransferBean.ListBean>();

    @Override
    public void initView(View view) {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) view.findViewById(R.id.list_view);
        // Search is shown at once, without any precondition check.
        showSearch();

        bundle = getArguments();
        // Without arguments, businessUnitId and type stay null and are sent that way in every
        // request.
        if (null != bundle) {
            businessUnitId = bundle.getString("businessUnitId");
            type = bundle.getString("type");
        }
        //下拉刷新
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                CURRENT_PAGE = START_PAGE;
                httpPagingRequest(CURRENT_PAGE);
            }
        });
        //上拉加载
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                isRefresh = false;
                httpPagingRequest(CURRENT_PAGE);
            }
        });
        mTitleText.setText("out".equals(type) ? "选择调出方" : "选择调入方");
    }

    @Override
    public void searchClick() {
        SearchChooseTransferFragment searchChooseTransferFragment = new SearchChooseTransferFragment();
        bundle.putSerializable("businessUnitId", businessUnitId);
        // Search receives the same unit and direction, written back into the shared arguments
        // bundle.
        bundle.putSerializable("type", type);
        searchChooseTransferFragment.setArguments(bundle);
        pushFragment(searchChooseTransferFragment, true);
    }

    @Override
    public CharSequence getTitle() {
        // Returns null; the title is set directly on mTitleText in initView instead.
        return null;
    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", businessUnitId);
        map.put("orgName", "");
        map.put("page", 1);
        map.put("size", 20);
        map.put("sort", "");
        // Loads page 1 without touching CURRENT_PAGE or isRefresh; because CURRENT_PAGE starts at
        // 1, the response advances it to 2, so the first load-more asks for page 2.
        httpPost("router/api?method=cmBusinessOrgService.getOrgsByBuId&version=1.0.0", map, 0, false, "");
    }

    @Override
    public int getContentId() {
        return R.layout.contract_fragment_choose_supplier;
    }

    /**
     * 分页加载
     *
     * @param page 页号
     */
    private void httpPagingRequest(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", businessUnitId);
        map.put("orgName", "");
        map.put("page", page);
        map.put("size", 20);
        map.put("sort", "");

        httpPost("router/api?method=cmBusinessOrgService.getOrgsByBuId&version=1.0.0", map, 0);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Exceptions raised during parsing or list updates are caught and dropped without any
        // message.
        try {
            if (0 == what) {//组织列表
                if (null != mRefreshSwipyLayout) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", commonClass.getCode())) {
                    TransferBean shpplierBean = JSON.parseObject(commonClass.getData().toString(), TransferBean.class);
                    // An empty but non-null list still takes this branch: it clears the rows on
                    // refresh and stops further loading. If nothing has been loaded, it also
                    // refreshes the adapter and shows the empty view.
                    if (null != shpplierBean && null != shpplierBean.getList()) {
                        if (isRefresh) {
                            tagBeanList.clear();
                        }
                        CURRENT_PAGE++;
                        // Fewer than the 20 rows requested marks the last page; for example, 20
                        // rows followed by 5 rows stops loading after page 2.
                        if (shpplierBean.getList().size() < 20) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        tagBeanList.addAll(shpplierBean.getList());
                        if (tagBeanList.isEmpty()) {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            showEmptyView();
                        } else {
                            if (adapter == null) {
                                adapter = new TransferOrganizationAdapter(mActivity, tagBeanList);
                                mListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The fragment is popped before the event is posted; the row
                                    // is read from tagBeanList at the clicked position.
                                    popFragment();
                                    EventBus.getDefault().post(new TransferEvent(tagBeanList.get(position), type));
                                }
                            });
                        }
                    } else {
                        // For a missing list, a refresh clears the rows without notifying the
                        // adapter, and the empty view is shown if nothing remains.
                        if (isRefresh) {
                            tagBeanList.clear();
                        }
                        if (tagBeanList.isEmpty()) {
                            showEmptyView();
                        } else {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                    }
                } else {
                    // A nonzero code shows the server message and leaves the list unchanged.
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }
}
