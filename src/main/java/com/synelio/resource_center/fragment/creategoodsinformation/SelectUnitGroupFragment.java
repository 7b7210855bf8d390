/*
 * Shows a paged, pull-to-refresh list of an owner's unit groups and sends the one the user taps to
 * listeners of SelectUnitEvent. The first page comes from getUnitGroupInfo and later pages from
 * onLoad, all posted to the same CmUnitGroup.selectUnitGroups endpoint with a body built by
 * getRequestMap. onSuccess tells the replies apart by request code: it either replaces or appends
 * to the list shared with the adapter, then advances mPage. A header row and the empty-state
 * layout each carry a new-unit-group button that opens NewUnitConversionFragment, and a
 * NewUnitConverEvent restarts paging from page one. A row's details action opens
 * NewUnitConversionDetailFragment with the group converted into a
 * DefendUnitConversionBean.ListBean.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.createobject.SelectUnitGroupAdapter;
import com.synelio.resource_center.bean.goods.SelectUnitGroupResponseBean;
import com.synelio.resource_center.bean.goods.SelectUnitSuccessResponseBean;
import com.synelio.resource_center.bean.newconversionrelationship.DefendUnitConversionBean;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.NewUnitConverEvent;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.SelectUnitEvent;
import com.synelio.resource_center.fragment.newconversionrelationship.NewUnitConversionDetailFragment;
import com.synelio.resource_center.fragment.newconversionrelationship.NewUnitConversionFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectUnitGroupFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    private ListView mListView;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    /**
     * onSuccess toggles these two as a pair, so after a first-page reply exactly one is visible,
     * depending on whether total is zero.
     */
    private LinearLayout mResultLayout,mEmptyLayout;
    /**
     * Points at the tv_new_unit button that the last first-page reply made visible: the one in
     * mEmptyLayout when total is zero, otherwise the one in mHeaderView. onSuccess attaches its
     * click listener each time.
     */
    private TextView mNewUnitTxt;

    private SelectUnitGroupAdapter mAdapter;
    /**
     * Backing list handed to the adapter. Row positions in the ListView are one higher than
     * indexes here because of the header view.
     */
    private List<SelectUnitGroupResponseBean.UnitGroupDetailsBean> mSelectUnitGroupDetailsList;
    private SelectUnitGroupResponseBean mSelectUnitGroupResponseBean;

    /**
     * First page number. getUnitGroupInfo always asks for it, and refresh and NewUnitConverEvent
     * reset mPage to it.
     */
    private static final int SELECT_UNIT_GROUP_PAGE = 1;
    private static final int SELECT_UNIT_GROUP_SIZE = 20;
    /**
     * Next page to request when loading more. It is bumped only after a non-empty page arrives:
     * page 1 leaves it at 2, so the next onLoad asks for page 2, and an empty load-more page
     * leaves it unchanged.
     */
    private int mPage = 1;

    /**
     * Request codes passed to httpPost and handed back to onSuccess, where they choose between
     * replacing the list and appending to it.
     */
    private static final int REQUEST_GET_UNIT_GROUP_INFO = 0;
    private static final int REQUEST_GET_UNIT_GROUP_INFO_LOAD_MORE = 1;
    private String mOwnerUkid;
    private String mUnitGroupUkid;

    private View mHeaderView;



    @Override
    public int getContentId() {
        return R.layout.fragment_select_unit_group;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View view) {
        mResultLayout = (LinearLayout) findView(view, R.id.ll_result);
        mEmptyLayout = (LinearLayout) findView(view, R.id.ll_empty);
        // The header row is inflated once and its button relabelled for unit groups. It occupies
        // ListView position 0.
        mHeaderView = View.inflate(mActivity, R.layout.select_unit_header_layout,null);
        ((TextView) mHeaderView.findViewById(R.id.tv_new_unit)).setText(R.string.rc_finger_new_unit_group);
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.csfl_refresh);
        mListView = (ListView) findView(view, R.id.lv_unit);
        // The header is added here, before onSuccess first calls setAdapter, because ListView on
        // older platform versions rejects addHeaderView once an adapter is set.
        mListView.addHeaderView(mHeaderView);
        mSelectUnitGroupDetailsList = new ArrayList<>();
    }

    @Override
    protected void loadDatas() {
        // Arguments may be absent. In that case mOwnerUkid stays null and is put into every
        // request map as null.
        Bundle bundle = getArguments();
        if(bundle != null){
            mOwnerUkid = bundle.getString("ownerUkid");
            mUnitGroupUkid = bundle.getString("unitGroupUkid");
        }

        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, and position size()+1, one past the last data row, is
                // skipped as well. With three groups, rows 1 to 3 map to indexes 0 to 2 and
                // position 4 is ignored.
                if(0 == position || mSelectUnitGroupDetailsList.size() + 1 == position){
                    return;
                }
                SelectUnitGroupResponseBean.UnitGroupDetailsBean unitGroupDetailsBean = mSelectUnitGroupDetailsList.get(position - 1);
                // The chosen row is marked checked and the list redrawn before the result is
                // posted.
                unitGroupDetailsBean.setCheck(true);
                mAdapter.notifyDataSetChanged();

                SelectUnitSuccessResponseBean selectUnitSuccessResponseBean = new SelectUnitSuccessResponseBean();
                selectUnitSuccessResponseBean.setUnitGroupUkid(unitGroupDetailsBean.getUnitGroupUkid());
                selectUnitSuccessResponseBean.setUnitGroupName(unitGroupDetailsBean.getUnitGroupName());
                // Only the group's ukid and name are sent back, with null as the event's first
                // argument.
                EventBus.getDefault().post(new SelectUnitEvent(null,selectUnitSuccessResponseBean));
                // popFragment is called twice in a row, and only after the event has been posted.
                popFragment();
                popFragment();
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_select_unit_advance);
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        // Both request codes stop the refresh or load-more spinner first, whatever the data holds.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (requestCode){
            case REQUEST_GET_UNIT_GROUP_INFO:
                if(null != result.getData()){
                    // The data is turned back into a string and parsed into the response bean. A
                    // null data field or a null bean leaves the screen as it was.
                    mSelectUnitGroupResponseBean = JSON.parseObject(result.getData().toString(),SelectUnitGroupResponseBean.class);
                    if(null != mSelectUnitGroupResponseBean){
                        // The server's total, not the list size, decides between the empty state
                        // and the list.
                        int total = mSelectUnitGroupResponseBean.getTotal();
                        if(0 == total){
                            mResultLayout.setVisibility(View.GONE);
                            mEmptyLayout.setVisibility(View.VISIBLE);
                            mNewUnitTxt = (TextView) findView(mEmptyLayout,R.id.tv_new_unit);
                        }else{
                            mResultLayout.setVisibility(View.VISIBLE);
                            mEmptyLayout.setVisibility(View.GONE);
                            mNewUnitTxt = (TextView) findView(mHeaderView,R.id.tv_new_unit);
                            // A first-page reply replaces the whole list and builds a new adapter,
                            // so a refresh discards any pages loaded earlier.
                            mSelectUnitGroupDetailsList.clear();
                            mSelectUnitGroupDetailsList.addAll(mSelectUnitGroupResponseBean.getList());
                            mAdapter = new SelectUnitGroupAdapter(mActivity,R.layout.item_select_unit_group,mSelectUnitGroupDetailsList);
                            mListView.setAdapter(mAdapter);
                            mAdapter.setOnDetailsClickListener(new SelectUnitGroupAdapter.OnDetailsClickListener() {
                                @Override
                                public void onDetailsClick(SelectUnitGroupResponseBean.UnitGroupDetailsBean unitGroupDetailsBean) {
                                    showDetails(unitGroupDetailsBean);
                                }
                            });
                            // After page 1, mPage becomes 2, which is the page onLoad asks for
                            // next.
                            mPage ++;
                        }
                        // The listener goes on whichever button mNewUnitTxt now points at. The
                        // new-conversion screen receives only the owner ukid.
                        mNewUnitTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NewUnitConversionFragment newUnitConversionFragment = new NewUnitConversionFragment() ;
                                Bundle bundle = new Bundle();
                                bundle.putString("ownerUkid",mOwnerUkid);
                                newUnitConversionFragment.setArguments(bundle);
                                pushFragment(newUnitConversionFragment);
                            }
                        });
                    }
                }
                break;
            case REQUEST_GET_UNIT_GROUP_INFO_LOAD_MORE:
                if(null != result.getData()){
                    mSelectUnitGroupResponseBean = JSON.parseObject(result.getData().toString(),SelectUnitGroupResponseBean.class);
                    if(null != mSelectUnitGroupResponseBean){
                        // A null or empty page marks the end of data and stops further load-more
                        // calls until onEventMainThread calls setHaveMoreData.
                        if(null != mSelectUnitGroupResponseBean.getList() && !mSelectUnitGroupResponseBean.getList().isEmpty()){
                            mSelectUnitGroupDetailsList.addAll(mSelectUnitGroupResponseBean.getList());
                            // The adapter built for the first page is reused, and mPage advances
                            // only when rows actually arrive.
                            mAdapter.notifyDataSetChanged();
                            mPage ++;
                        }else{
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void requestDatas() {
        getUnitGroupInfo();
    }

    /**
     * Restarts from page one. mPage is reset, the no-more-data state left by an earlier empty page
     * is cleared, and the first page is requested again.
     */
    public void onEventMainThread(NewUnitConverEvent event){
        mPage = SELECT_UNIT_GROUP_PAGE;
        mCustomSwipeRefreshLayout.setHaveMoreData();
        getUnitGroupInfo();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resets paging and requests page one with the first-load request code, so onSuccess
        // replaces the list instead of appending.
        mPage = SELECT_UNIT_GROUP_PAGE;

        httpPost("/router/api?method=CmUnitGroup.selectUnitGroups&version=1.0.0", getRequestMap(mPage, SELECT_UNIT_GROUP_SIZE), REQUEST_GET_UNIT_GROUP_INFO);
    }

    /**
     * 加载
     */
    @Override
    public void onLoad() {
        // Asks for mPage, which onSuccess advanced after the last non-empty page.
        httpPost("/router/api?method=CmUnitGroup.selectUnitGroups&version=1.0.0", getRequestMap(mPage, SELECT_UNIT_GROUP_SIZE), REQUEST_GET_UNIT_GROUP_INFO_LOAD_MORE);
    }

    @Override
    protected void onFail(String result, int requestCode) {
        // On failure only the spinner is stopped; the list and mPage are left unchanged.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    //查询单位组
    private void getUnitGroupInfo(){
        // Always requests page 1 rather than mPage. Unlike onRefresh and onLoad, it calls the
        // httpPost overload that takes two extra arguments.
        httpPost("/router/api?method=CmUnitGroup.selectUnitGroups&version=1.0.0", getRequestMap(SELECT_UNIT_GROUP_PAGE, SELECT_UNIT_GROUP_SIZE), REQUEST_GET_UNIT_GROUP_INFO,false,null);
    }

    /**
     * Builds the body {ownerUkid, query: {page, size}}. For example, page 2 gives query {page: 2,
     * size: 20}.
     */
    private Map getRequestMap(int page, int size){
        Map map = new HashMap();
        map.put("ownerUkid",mOwnerUkid);

        Map queryMap = new HashMap();
        queryMap.put("page", page);
        queryMap.put("size",size);
        map.put("query",queryMap);

        return map;
    }

    private void showDetails(SelectUnitGroupResponseBean.UnitGroupDetailsBean unitGroupDetailsBean){
        NewUnitConversionDetailFragment newUnitConversionDetailFragment = new NewUnitConversionDetailFragment(); ;
        Bundle bundle = new Bundle();

        // Copies the list row into the bean type the detail screen reads from "defendBean".
        DefendUnitConversionBean.ListBean defendUnitConversionBean = new DefendUnitConversionBean.ListBean();
        defendUnitConversionBean.setBasicUnitName(unitGroupDetailsBean.getBasicUnitName());
        // Both ukids arrive as strings and are parsed to long, so a non-numeric value throws
        // NumberFormatException here.
        defendUnitConversionBean.setBasicUnitUkid(Long.parseLong(unitGroupDetailsBean.getBasicUnitUkid()));

        defendUnitConversionBean.setUnitGroupName(unitGroupDetailsBean.getUnitGroupName());
        defendUnitConversionBean.setUnitGroupUkid(Long.parseLong(unitGroupDetailsBean.getUnitGroupUkid()));
        List<DefendUnitConversionBean.ListBean.CmUnitConversionRelationsBean> cmUnitConversionRelationsBeanList = new ArrayList<>();
        // Each conversion relation is copied field by field into a new relation bean, in the same
        // order.
        for(SelectUnitGroupResponseBean.UnitGroupDetailsBean.CmUnitConversionRelationsBean groupUnitConversionRelationsBean
                :unitGroupDetailsBean.getCmUnitConversionRelations()){
            DefendUnitConversionBean.ListBean.CmUnitConversionRelationsBean defendUnitConversionRelationsBean = new DefendUnitConversionBean.ListBean.CmUnitConversionRelationsBean();
            defendUnitConversionRelationsBean.setBasicUnitConversionRate(groupUnitConversionRelationsBean.getBasicUnitConversionRate());
            defendUnitConversionRelationsBean.setCreateTime(groupUnitConversionRelationsBean.getCreateTime());
            defendUnitConversionRelationsBean.setCreateUserId(groupUnitConversionRelationsBean.getCreateUserId());
            defendUnitConversionRelationsBean.setStatus(groupUnitConversionRelationsBean.getStatus());
            defendUnitConversionRelationsBean.setUnitConversionRelationUkid(groupUnitConversionRelationsBean.getUnitConversionRelationUkid());
            defendUnitConversionRelationsBean.setUnitGroupUkid(groupUnitConversionRelationsBean.getUnitGroupUkid());
            defendUnitConversionRelationsBean.setUnitName(groupUnitConversionRelationsBean.getUnitName());
            defendUnitConversionRelationsBean.setUnitUkid(groupUnitConversionRelationsBean.getUnitUkid());
            cmUnitConversionRelationsBeanList.add(defendUnitConversionRelationsBean);
        }
        defendUnitConversionBean.setCmUnitConversionRelations(cmUnitConversionRelationsBeanList);

        bundle.putParcelable("defendBean",defendUnitConversionBean);
        bundle.putString("ownerUkid",mOwnerUkid);
        newUnitConversionDetailFragment.setArguments(bundle);
        pushFragment(newUnitConversionDetailFragment);
    }
}
