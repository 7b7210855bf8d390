/*
 * Shows a paged list of units for an owner, lets the user pick one, and reports the choice through
 * the event bus. The first page comes from getUnitInfo via requestDatas. Pull-to-refresh,
 * load-more and an incoming UnitEvent all request CmUnit.selectUnitNames, and onSuccess tells the
 * responses apart by request code. A tap on a unit stores it and calls group.getOrInsert; a
 * successful reply is posted together with the stored unit as a SelectUnitEvent, and the fragment
 * pops. mPage is the next page to load and advances only on successful list responses.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.createobject.SelectUnitAdapter;
import com.synelio.resource_center.bean.goods.SelectUnitResponseBean;
import com.synelio.resource_center.bean.goods.SelectUnitSuccessResponseBean;
import com.synelio.resource_center.eventbus_event.UnitEvent;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.SelectUnitEvent;
import com.synelio.resource_center.fragment.maintenanceunit.NewUnitFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择单位
 */
public class SelectUnitFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private BottomActionBar mBottomActionBar;
    private LinearLayout mResultLayout;
    private LinearLayout mEmptyLayout;
    private TextView mNewUnitTxt;
    private View mHeaderView;
    private ListView mListView;
    /**
     * The unit last tapped. It is kept until the select request answers so it can be posted
     * together with the reply.
     */
    private SelectUnitResponseBean.UnitDetailsBean mUnitDetailsBean;
    private SelectUnitResponseBean mSelectUnitResponseBean;
    private List<SelectUnitResponseBean.UnitDetailsBean> mSelectUnitDetailsList;
    private SelectUnitAdapter mAdapter;
    /**
     * Next page for load-more. After the first page arrives it is 2, and each non-empty load-more
     * page advances it by one.
     */
    private int mPage = 1;
    private String mOwnerUkid;
    private String mUnitUkid;
    private String mUnitGroupUkid;
    /**
     * getUnitInfo always asks for this page and does not read mPage.
     */
    private static final int SELECT_UNIT_PAGE = 1;
    private static final int SELECT_UNIT_SIZE = 20;
    /**
     * Request codes that onSuccess switches on: first-page load, load-more, and unit selection.
     */
    private static final int REQUEST_GET_UNIT_INFO = 0;
    private static final int REQUEST_GET_UNIT_INFO_LOAD_MORE = 1;
    private static final int REQUEST_SELECT_UNIT = 2;

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_select_unit);
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_select_unit;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View inflate) {
        mResultLayout = findView(inflate, R.id.ll_result);
        mEmptyLayout = findView(inflate, R.id.ll_empty);
        mHeaderView = View.inflate(mActivity, R.layout.select_unit_header_layout, null);
        mCustomSwipeRefreshLayout = findView(inflate, R.id.csfl_refresh);
        mListView = findView(inflate, R.id.lv_unit);
        // The header takes list position 0, which is why item clicks subtract one.
        mListView.addHeaderView(mHeaderView);
        mBottomActionBar = findView(inflate, R.id.btn_advance);
        mBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // The advance button opens unit group selection, passing the same owner and unit
                // group ids.
                Bundle bundle = new Bundle();
                bundle.putString("ownerUkid", mOwnerUkid);
                bundle.putString("unitGroupUkid", mUnitGroupUkid);
                SelectUnitGroupFragment selectUnitGroupFragment = new SelectUnitGroupFragment();
                selectUnitGroupFragment.setArguments(bundle);
                pushFragment(selectUnitGroupFragment, true);
            }

            @Override
            public void clickListener(int i, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.res_center_advance));
        // Created once and reused: adapters are built around this list, so reloads clear and
        // refill it instead of replacing it.
        mSelectUnitDetailsList = new ArrayList<>();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null){
            mOwnerUkid = bundle.getString("ownerUkid");
            mUnitUkid = bundle.getString("unitUkid");
            mUnitGroupUkid = bundle.getString("unitGroupUkid");
        }
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view, the last position is the footer
                if (position != 0 && position != mSelectUnitDetailsList.size() + 1){
                    // Positions are shifted by the header. For example, position 1 is list index
                    // 0.
                    mUnitDetailsBean = mSelectUnitDetailsList.get(position -1);
                    selectUnit();
                }
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Every response, including the selection reply, ends the refresh indicator.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (what){
            case REQUEST_GET_UNIT_INFO:
                if (commonClass.getData() != null) {
                    mSelectUnitResponseBean = JSON.parseObject(commonClass.getData().toString(), SelectUnitResponseBean.class);
                if (mSelectUnitResponseBean != null){
                    int total = mSelectUnitResponseBean.getTotal();
                    // A total of zero swaps in the empty layout. The new-unit link is then looked
                    // up in that layout instead of the list header, so the link is wired in
                    // whichever view is showing.
                    if (total == 0){
                        mResultLayout.setVisibility(View.GONE);
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        mNewUnitTxt = findView(mEmptyLayout, R.id.tv_new_unit);
                    }else {
                        mResultLayout.setVisibility(View.VISIBLE);
                        mEmptyLayout.setVisibility(View.GONE);
                        mNewUnitTxt = findView(mHeaderView, R.id.tv_new_unit);
                        // A first-page response replaces the list contents, installs a fresh
                        // adapter and then advances mPage.
                        mSelectUnitDetailsList.clear();
                        mSelectUnitDetailsList.addAll(mSelectUnitResponseBean.getList());
                        mAdapter = new SelectUnitAdapter(mActivity, R.layout.item_select_unit, mSelectUnitDetailsList);
                        mListView.setAdapter(mAdapter);
                        mPage ++;
                    }
                    mNewUnitTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NewUnitFragment newUnitFragment = new NewUnitFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("ownerUkid", mOwnerUkid);
                            bundle.putBoolean("refresh", true);
                            newUnitFragment.setArguments(bundle);
                            pushFragment(newUnitFragment);
                        }
                    });
                }
                }
                break;
            case REQUEST_GET_UNIT_INFO_LOAD_MORE:
                if (commonClass.getData() != null){
                    mSelectUnitResponseBean = JSON.parseObject(commonClass.getData().toString(), SelectUnitResponseBean.class);
                    if (mSelectUnitResponseBean != null){
                        // A missing or empty page tells the layout there is no more data. Only a
                        // non-empty page is appended and advances mPage.
                        if (mSelectUnitResponseBean.getList() != null && !mSelectUnitResponseBean.getList().isEmpty()){
                            mSelectUnitDetailsList.addAll(mSelectUnitResponseBean.getList());
                            mAdapter.notifyDataSetChanged();
                            mPage ++;
                        }else {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }
                    }
                }
                break;
            case REQUEST_SELECT_UNIT:
                // Code "0" means success. Any other code shows the server message and keeps the
                // fragment open, and a success without data does nothing.
                if ("0".equals(commonClass.getCode())){
                    if (commonClass.getData() != null){
                        SelectUnitSuccessResponseBean selectUnitSuccessResponseBean = JSON.parseObject(commonClass.getData().toString(), SelectUnitSuccessResponseBean.class);
                        EventBus.getDefault().post(new SelectUnitEvent(mUnitDetailsBean, selectUnitSuccessResponseBean));
                        popFragment();
                    }
                }else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void requestDatas() {
        getUnitInfo();
    }

    /**
     * A UnitEvent restarts paging from the first page. It also re-enables load-more, which an
     * earlier empty page may have turned off.
     */
    public void onEventMainThread(UnitEvent event) {
        mPage = 1;
        mCustomSwipeRefreshLayout.setHaveMoreData();
        getUnitInfo();
    }

    @Override
    public void onRefresh() {
        // Refresh resets paging and uses the first-page request code, so the reply replaces the
        // list rather than appending to it.
        mPage = 1;
        httpPost("router/api?method=CmUnit.selectUnitNames&version=1.0.0", getRequestMap(mPage, SELECT_UNIT_SIZE), REQUEST_GET_UNIT_INFO);
    }

    @Override
    public void onLoad() {
        // Sends the current mPage. mPage advances only on a non-empty reply, so a failed load asks
        // for the same page again next time.
        httpPost("router/api?method=CmUnit.selectUnitNames&version=1.0.0", getRequestMap(mPage, SELECT_UNIT_SIZE), REQUEST_GET_UNIT_INFO_LOAD_MORE);
    }

    @Override
    protected void onFail(String s, int code) {
        // A failed request only stops the indicator; mPage and the list stay as they were.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    private void getUnitInfo(){
        httpPost("router/api?method=CmUnit.selectUnitNames&version=1.0.0", getRequestMap(SELECT_UNIT_PAGE, SELECT_UNIT_SIZE), REQUEST_GET_UNIT_INFO, false, null);
    }

    private void selectUnit(){
        Map map = new HashMap();
        map.put("ownerUkid", mUnitDetailsBean.getOwnerUkid());
        map.put("unitName", mUnitDetailsBean.getUnitName());
        map.put("unitUkid", mUnitDetailsBean.getUnitUkid());
        httpPost("router/api?method=group.getOrInsert&version=1.0.0", map, REQUEST_SELECT_UNIT, true, null);
    }

    /**
     * Builds a body such as {ownerUkid: ..., query: {page: 2, size: 20}}.
     */
    private Map getRequestMap(int page, int pageSize){
        Map map = new HashMap();
        map.put("ownerUkid", mOwnerUkid);
        Map queryMap = new HashMap();
        queryMap.put("page", page);
        queryMap.put("size", pageSize);
        map.put("query", queryMap);
        return map;
    }
}
