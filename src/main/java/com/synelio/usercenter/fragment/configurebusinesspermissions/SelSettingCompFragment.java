/*
 * Lists the business units that can take part in authority allocation (type 0) or authority recall
 * (type 1) for one business id, fetching 12 units per request. initView first takes the business
 * id and type from a card-desk task argument, falling back to plain bundle keys. The first load
 * and refresh post with code 68, and onSuccess rebuilds the list from scratch as a divider plus
 * either an empty view or a RecyclerView. Load-more posts with code 1 and appends to the same bean
 * list. The selected index is shared by item clicks, RefreshAuthEvent and the search screen, and
 * it is passed to the adapter to highlight a row.
 */
package com.synelio.usercenter.fragment.configurebusinesspermissions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.SelSettingAdapter;
import com.synelio.usercenter.bean.SelSettingBean;
import com.synelio.usercenter.eventbus_event.RefreshAuthEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/UserCenter/SelSettingCompFragment")
public class SelSettingCompFragment extends BaseTitleFragment implements SelSettingAdapter.OnItemClickListener, CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ListView mListView;
    /**
     * Two request codes route responses in onSuccess: 68 replaces the whole list content, and 1
     * appends a further page.
     */
    private static final int REQUEST_GET_UNIT_INFO_LOAD_MORE = 1;
    private String businessId;
    /**
     * 0 for allocation and 1 for recall; it picks the endpoint's "type" parameter, the title and
     * the empty-state text.
     */
    private int ALLO_TYPE = 0;
    private static final int GET_CONFIG_BUSINESS_REQUEST_CODE = 68;
    private static final int GET_CONFIG_BUSINESS_PAGESIZE = 12;
    private MergeAdapter mergeAdapter;
    private RecyclerView idSelSetRv;
    private ArrayList<SelSettingBean.SettingBean> beanList;

    private SelSettingAdapter mAdapter;

    /**
     * Created on the first requestHttp and then reused; later requests overwrite the same keys in
     * it.
     */
    private Map<String, Object> reqParamMap;

    /**
     * Next page to request: it starts at 1, is reset to 1 by refresh and is advanced after each
     * page that yields rows.
     */
    private int mPage = 1;

    /**
     * Index of the highlighted row; -1 means none, and it is passed to the search screen as the
     * string "-1".
     */
    private int mPositionId = -1;

    private String name;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_select_distribution_enterprise;
    }

    @Override
    public void initView(View mainView) {
        showSearch();
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mainView, R.id.csfl_refresh);
        mListView = (ListView) findView(mainView, R.id.lv_unit);
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
        Bundle bundle = getArguments();
        // 卡券中心消息 businessId 获取
        CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
        if (null != taskBean) {
            businessId = taskBean.getBusinessId();
            // Any task type other than CONFIG_PARTNER_AUTH is treated as recall.
            if (taskBean.getTaskType().equals("CONFIG_PARTNER_AUTH")) {
                ALLO_TYPE = 0;
            } else {
                ALLO_TYPE = 1;
            }
        } else {
            // 常规请求页面进入方式
            if (null != bundle) {
                businessId = bundle.getString("businessId");
                ALLO_TYPE = bundle.getInt("type");
            }
        }
        mTitleText.setText(ALLO_TYPE == 0 ? getString(R.string.ucenter_distribution_enterprise_title) : getString(R.string.ucenter_choose_recover_enterprise_title));
    }

    @Override
    public void requestDatas() {
        // The first load uses mPage, which is 1 until a page has been received.
        requestHttp(mPage, GET_CONFIG_BUSINESS_PAGESIZE, businessId);
    }

    /**
     * 请求接口
     *
     * @param pageNo
     * @param pageSize
     * @param businessId
     */
    public void requestHttp(int pageNo, int pageSize, String businessId) {
        // The map is reused, so no stale keys survive: every key is rewritten before each post.
        if (reqParamMap == null) {
            reqParamMap = new HashMap<>();
        }
        reqParamMap.put("page", pageNo);
        reqParamMap.put("type", ALLO_TYPE);
        reqParamMap.put("name", name);
        reqParamMap.put("size", pageSize);
        reqParamMap.put("businessUnitId", businessId);
        httpPost("router/api?method=busiAuthority.listAuthorizeBusinessUnit&version=1.0.0", reqParamMap, GET_CONFIG_BUSINESS_REQUEST_CODE);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.ucenter_distribution_enterprise_title);
    }

    @Override
    public void onSuccess(CommonClass pCommonClass, int what) {
        // Stops the refresh indicator for both request codes.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        if (what == GET_CONFIG_BUSINESS_REQUEST_CODE) {
            mLoadingView.setVisibility(View.GONE);
            SelSettingBean SelSettingBean = JSON.parseObject(pCommonClass.getData().toString(), SelSettingBean.class);
            // Every code-68 response builds a new MergeAdapter and replaces the list content
            // instead of appending to it.
            mergeAdapter = new MergeAdapter();
            //分割线
            TextView tvTop = new TextView(mActivity);
            tvTop.setHeight(ConvertUtils.dip2px(mActivity, 10));
            tvTop.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
            mergeAdapter.addView(tvTop);
            beanList = SelSettingBean == null ? null : SelSettingBean.getList();
            // Only recall changes the empty text; allocation keeps the text from the layout.
            if (SelSettingBean == null || beanList == null || beanList.isEmpty()) {
                View viewEmpty = View.inflate(mActivity, R.layout.choose_enterprise_result_empty_layout, null);
                TextView view = findView(viewEmpty, R.id.tv_empty);
                if (ALLO_TYPE == 1) {
                    view.setText(getString(R.string.empty_take_back_permissions));
                }
                mergeAdapter.addView(viewEmpty);
                //设置适配器
                mListView.setAdapter(mergeAdapter);

            } else {
                View ryView = View.inflate(mActivity, R.layout.ucenter_selset_enterprise_rv_layout, null);
                idSelSetRv = findView(ryView, R.id.idSelSetRv);
                idSelSetRv.addItemDecoration(new SpaceItemDecoration(0, 0));
                // A one-column grid, so units stack vertically like a list.
                GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
                idSelSetRv.setLayoutManager(layoutManager);
                // The adapter and the page advance only happen while the fragment is attached, so
                // a page-1 response moves mPage to 2 only if it arrives while the fragment is
                // added.
                if (isAdded()) {
                    mAdapter = new SelSettingAdapter(beanList, mPositionId, mActivity);
                    idSelSetRv.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(this);
                    mPage += 1;
                }
                mergeAdapter.addView(ryView);
                //设置适配器
                mListView.setAdapter(mergeAdapter);
            }
        } else if (what == REQUEST_GET_UNIT_INFO_LOAD_MORE) {//加载更多
            // A non-empty page is appended to beanList, the list the adapter holds, and mPage
            // advances; for example, after page 1 mPage is 2, load-more asks for page 2 and
            // success makes it 3. An empty list ends paging.
            if (pCommonClass.getData() != null) {
                SelSettingBean beans = JSON.parseObject(pCommonClass.getData().toString(), SelSettingBean.class);
                if (beans != null) {
                    if (beans.getList() != null && !beans.getList().isEmpty()) {
                        beanList.addAll(beans.getList());
                        mAdapter.notifyDataSetChanged();
                        mPage += 1;
                    } else {
                        mCustomSwipeRefreshLayout.setNoMoreData();
                    }

                }
            }
        }
    }

    /**
     * //点击记录下标（eventbus）
     *
     * @param event
     */
    public void onEventMainThread(RefreshAuthEvent event) {
        if (null != event) {
            String msg = event.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                // The message is parsed as a row index; a non-numeric message makes
                // Integer.parseInt throw.
                mPositionId = Integer.parseInt(event.getMsg());
                mAdapter.setSelPos(mPositionId);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void searchClick() {
        Bundle bundle = new Bundle();
        bundle.putString("businessId", businessId);
        // The index is sent as text so the search screen can keep the same row highlighted.
        bundle.putString("posBusinessId", "" + mPositionId);
        bundle.putBoolean("isSearch", true);
        bundle.putInt("type", ALLO_TYPE);
        SelSettingSearchFragment fragment = new SelSettingSearchFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    @Override
    public void itemClickListener(int position, View view, SelSettingBean.SettingBean dataBeanX) {
        // Records and highlights the clicked row, then opens PermissionOperateFragment for that
        // unit; a null bean sends empty strings for its id and name.
        mPositionId = position;
        mAdapter.setSelPos(mPositionId);
        Bundle bundle = new Bundle();
        bundle.putString("businessId", businessId);
        bundle.putInt("type", ALLO_TYPE);
        bundle.putString("beBusinessId", dataBeanX == null ? "" : dataBeanX.getBusinessUnitId());
        bundle.putString("businessUnitName", dataBeanX == null ? "" : dataBeanX.getBusinessUnitName());
        Fragment fragment = new PermissionOperateFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Refresh resets to page 1 and uses code 68, so the response rebuilds the content rather
        // than appending.
        mPage = 1;
        requestHttp(mPage, GET_CONFIG_BUSINESS_PAGESIZE, businessId);
    }

    @Override
    public void onLoad() {
        // Uses the same keys as requestHttp but tags the post with the load-more code, so
        // onSuccess appends the page.
        reqParamMap.put("page", mPage);
        reqParamMap.put("type", ALLO_TYPE);
        reqParamMap.put("name", name);
        reqParamMap.put("size", GET_CONFIG_BUSINESS_PAGESIZE);
        reqParamMap.put("businessUnitId", businessId);
        httpPost("router/api?method=busiAuthority.listAuthorizeBusinessUnit&version=1.0.0", reqParamMap, REQUEST_GET_UNIT_INFO_LOAD_MORE);
    }

}
