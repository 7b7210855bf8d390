/*
 * Runs the search screen that lists business units for allocating (type 0) or taking back (any
 * other type) permissions, twelve per page. initView reads the business, position, type and pop
 * flag from the arguments and wires pull-to-refresh and load-more, which both call requestHttp
 * with the current mPage and the last search text. onSearchKeyDown clears the list and asks for
 * page 1, and onSuccess appends the results, rebuilds the adapter and advances mPage. Tapping a
 * row pushes PermissionOperateFragment, and leaving the screen posts RefreshAuthEvent with the
 * current position id.
 */
package com.synelio.usercenter.fragment.configurebusinesspermissions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.SelSettingAdapter;
import com.synelio.usercenter.adapter.SelSettingSearchAdapter;
import com.synelio.usercenter.bean.SelSettingBean;
import com.synelio.usercenter.eventbus_event.RefreshAuthEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelSettingSearchFragment extends BaseSearchFragment implements SelSettingAdapter.OnItemClickListener {
    private String searchValue;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;
    private int mPage = 1;
    private View mRootView;
    private String businessId;
    private int type;
    private String mPositionId;
    private Map<String, Object> reqParamMap;
    /**
     * Holds every loaded page. It is cleared on a new search or when a refresh response arrives,
     * and a fresh adapter is built over it after each success.
     */
    private ArrayList<SelSettingBean.SettingBean> tagBeanList = new ArrayList<>();
    private SelSettingSearchAdapter mAdapter;
    /**
     * isRefresh tells onSuccess to drop the old rows first; isSearch tells it to reset mPage to 2
     * instead of incrementing it.
     */
    private boolean isRefresh;
    private boolean isSearch;
    /**
     * Read from the "isSearch" argument and passed on unchanged to PermissionOperateFragment.
     */
    private boolean isPop;
    private static final int GET_CONFIG_BUSINESS_PAGESIZE = 12;

    /**
     * 获取搜索框下边的视图内容，在这个方法里边做搜索列表展示的view的初始化
     */
    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.fragment_select_distribution_enterprise, null);
        return mRootView;
    }

    @Override
    public void initView() {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.csfl_refresh);
        mListView = (ListView) mRootView.findViewById(R.id.lv_unit);
        Bundle b = getArguments();
        // Without arguments, neither refresh nor load-more is wired and the search hint is not
        // set.
        if (b != null) {
            businessId = b.getString("businessId");
            mPositionId = b.getString("posBusinessId");
            isPop = b.getBoolean("isSearch");
            type = b.getInt("type");
            mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefresh = true;
                    isSearch = false;
                    mPage = 1;
                    requestHttp();
                }
            });
            mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    isRefresh = false;
                    isSearch = false;
                    requestHttp();
                }
            });
            setSearchHint(type == 0 ? getString(R.string.search_allocation_permissions) : getString(R.string.search_take_back_permissions));
        }
    }

    public void requestHttp() {
        // Sends the current mPage with the last searchValue, which is null until a search has been
        // made, so refresh and load-more keep filtering by the last search text.
        if (reqParamMap == null) {
            reqParamMap = new HashMap<>();
        }
        reqParamMap.put("page", mPage);
        reqParamMap.put("type", type);
        reqParamMap.put("name", searchValue);
        reqParamMap.put("size", GET_CONFIG_BUSINESS_PAGESIZE);
        reqParamMap.put("businessUnitId", businessId);
        httpPost("router/api?method=busiAuthority.listAuthorizeBusinessUnit&version=1.0.0", reqParamMap, 0);
    }

    /**
     * 取消/返回搜索界面
     */
    @Override
    protected void onCancelPress() {
        // Pops first, then posts the event with mPositionId, which holds the posBusinessId
        // argument or, after a row tap, that row's position as a string.
        popFragment();
        EventBus.getDefault().post(new RefreshAuthEvent(mPositionId));
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * 按返回键返回上一界面
     */
    @Override
    protected void onBackPressed() {
        onCancelPress();
    }

    /**
     * 搜索框按下按钮，发起请求或其他动作
     */
    @Override
    public void onSearchKeyDown(String searchValue) {
        // The list is emptied and shown empty at once, before the response arrives. The request
        // matches requestHttp but is fixed to page 1 and uses the httpPost overload with two extra
        // arguments; mPage stays unchanged until the response sets it to 2.
        this.searchValue = searchValue;
        isSearch = true;
        tagBeanList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (reqParamMap == null) {
            reqParamMap = new HashMap<>();
        }
        reqParamMap.put("page", 1);
        reqParamMap.put("type", type);
        reqParamMap.put("name", searchValue);
        reqParamMap.put("size", GET_CONFIG_BUSINESS_PAGESIZE);
        reqParamMap.put("businessUnitId", businessId);
        httpPost("router/api?method=busiAuthority.listAuthorizeBusinessUnit&version=1.0.0", reqParamMap, 0, true, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The refresh indicator stops on every response, before the tag and code checks.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
        if (what == 0) {
            // A code other than "0" shows the server message as a toast. A null list or an empty
            // total shows the empty state, and mPage advances only when rows exist and the
            // fragment is added.
            if (TextUtils.equals("0", commonClass.getCode())) {
                SelSettingBean releaseObjectBean = JSON.parseObject(commonClass.getData().toString(), SelSettingBean.class);
                if (releaseObjectBean != null && releaseObjectBean.getList() != null) {
                    if (isRefresh) {
                        tagBeanList.clear();
                    }
                    tagBeanList.addAll(releaseObjectBean.getList());
                    if (tagBeanList.isEmpty()) {
                        showEmptyResult("", false);
                    } else if (isAdded()) {
                        mAdapter = new SelSettingSearchAdapter(mActivity, mPositionId, tagBeanList);
                        mListView.setAdapter(mAdapter);
                        mAdapter.setOnItemClickListener(this);
                        // Example: refresh sets page 1, success makes it 2, the next load-more
                        // requests 2, and success makes it 3. A successful search, which asked
                        // for page 1, sets it to 2.
                        if (isSearch) {
                            mPage = 2;
                        } else {
                            mPage++;
                        }
                    }
                } else {
                    showEmptyResult("", false);
                }
            } else {
                toast(commonClass.getMsg());
            }
        }
    }

    @Override
    public void itemClickListener(int position, View view, SelSettingBean.SettingBean dataBean) {
        // The selection is kept as the row position in string form and given to the adapter;
        // onCancelPress later posts the same value.
        mPositionId = "" + position;
        mAdapter.setSelPos(mPositionId);
        Bundle bundle = new Bundle();
        bundle.putString("businessId", businessId);
        bundle.putString("beBusinessId", dataBean == null ? "" : dataBean.getBusinessUnitId());
        bundle.putString("businessUnitName", dataBean == null ? "" : dataBean.getBusinessUnitName());
        bundle.putInt("type", type);
        // The "isSearch" key carries isPop, the flag this fragment received, not the local
        // isSearch field.
        bundle.putBoolean("isSearch", isPop);
        Fragment fragment = new PermissionOperateFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
        mAdapter.notifyDataSetChanged();
    }
}
