/*
 * Lists the units of one owner, loaded page by page, with pull-to-refresh, load-more, and a header
 * row that opens NewUnitFragment. loadDatas reads ownerUkid and unitUkid, and requestDatas fetches
 * the first page. onSuccess then replaces the list for request code 0 and appends to it for
 * request code 1. mPage holds the next page to ask for and rises only after a page arrives with
 * rows. Tapping a row posts it as a SelectEquipUnitEvent on EventBus and pops this fragment. A
 * UnitEvent reloads the list from page 1.
 */
package com.synelio.resource_center.fragment.productiontools.newequipment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.SelectEquipUnitBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.SelectEquipUnitEvent;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.productiontools.SelectEquipUnitAdapter;
import com.synelio.resource_center.eventbus_event.UnitEvent;
import com.synelio.resource_center.fragment.maintenanceunit.NewUnitFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 生产工具新增中的选择单位界面
 */

@Route(path = "/ResourceCenter/SelectEquipUnitFragment")
public class SelectEquipUnitFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {


    /**
     * The two request codes tell onSuccess whether to replace the list or append to it.
     */
    private static final int REQUEST_GET_UNIT_INFO = 0;//获得单位信息
    private static final int REQUEST_GET_UNIT_INFO_LOAD_MORE = 1;//获得单位信息
    private TextView mNewUnitTxt;//新增单位
    private ListView mListView;
    private SelectEquipUnitBean mSelectUnitResponseBean;//返回列表
    private List<SelectEquipUnitBean.UnitDetailsBean> mSelectUnitDetailsList;//返回单位列表
    /**
     * Next page to request. For example, after page 1 loads it becomes 2, and the next onLoad asks
     * for page 2.
     */
    private int mPage =1;//分页请求页数
    private SelectEquipUnitAdapter mAdapter;
    private SelectEquipUnitBean.UnitDetailsBean mUnitDetailsBean;//单位信息
    private LinearLayout mResultLayout;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private static final int SELECT_UNIT_SIZE = 20;//默认请求每页条数
    private static final int SELECT_UNIT_PAGE = 1;//默认请求页数
    private String mOwnerUkid;//机构ukid
    private String mUnitUkid; //单位的ukid

    @Override
    public int getContentId() {
        return R.layout.fragment_equip_select_unit;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View view) {
        // The header is inflated on its own and added to the list, so every data row sits one
        // position lower than its index in mSelectUnitDetailsList.
        View headerView = View.inflate(mActivity, R.layout.select_unit_header_layout, null);
        mResultLayout = (LinearLayout) findView(view, R.id.ll_result);

        mNewUnitTxt = (TextView) findView(headerView, R.id.tv_new_unit);
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout)findView(view, R.id.csfl_refresh);
        mListView = (ListView)findView(view, R.id.lv_unit);
        mListView.addHeaderView(headerView);
        mSelectUnitDetailsList = new ArrayList<>();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null){
            mOwnerUkid = bundle.getString("ownerUkid");//机构ukid
            mUnitUkid = bundle.getString("unitUkid");//单位ukid
        }

        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
        // The new unit screen gets the same owner ukid this list queries with, plus a refresh flag
        // set to true.
        mNewUnitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewUnitFragment newUnitFragment = new NewUnitFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ownerUkid", mOwnerUkid);
                bundle.putBoolean("refresh", true);
                newUnitFragment.setArguments(bundle);
                pushFragment(newUnitFragment);

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the header, and size+1 is one past the last data row; both are
                // ignored. With 3 units, positions 1 to 3 map to indices 0 to 2, while positions 0
                // and 4 return early.
                if (position ==0 || position ==mSelectUnitDetailsList.size() +1 ){

                    return;
                }
                mUnitDetailsBean = mSelectUnitDetailsList.get(position-1);
                // The chosen unit goes back to subscribers through EventBus, not through a result
                // bundle, and the fragment closes right after.
                EventBus.getDefault().post(new SelectEquipUnitEvent(mUnitDetailsBean));
                popFragment();
            }
        });

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_select_unit);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The refresh indicator stops for either request code before the data is parsed.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (what){
            case REQUEST_GET_UNIT_INFO:
                mSelectUnitResponseBean = JSON.parseObject(commonClass.getData().toString(), SelectEquipUnitBean.class);
                if (mSelectUnitResponseBean != null){
                    int totalNum = mSelectUnitResponseBean.getTotal();
                    // A total of 0 hides the result layout and shows the loading view's empty
                    // state.
                    if(totalNum == 0){
                        mResultLayout.setVisibility(View.GONE);
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(false);
                    }  else {
                        mResultLayout.setVisibility(View.VISIBLE);



                        // The unit whose ukid matches the one passed in is marked checked, so the
                        // current choice shows as selected.
                        for (SelectEquipUnitBean.UnitDetailsBean unitDetailsBean:mSelectUnitResponseBean.getList()) {
                            if (mUnitUkid !=null && mUnitUkid.equals(unitDetailsBean.getUnitUkid())) {
                                unitDetailsBean.setCheck(true);
                            }

                        }
                        // The first page replaces earlier rows, and a new adapter is built over
                        // the same list object each time.
                        mSelectUnitDetailsList.clear();
                        mSelectUnitDetailsList.addAll(mSelectUnitResponseBean.getList());
                        mAdapter = new SelectEquipUnitAdapter(mActivity,R.layout.resource_item_choose_new_categroy,mSelectUnitDetailsList);
                        mListView.setAdapter(mAdapter);
                        // Advances paging so the next onLoad asks for the following page.
                        mPage++;
                    }
                }
                break;

            case REQUEST_GET_UNIT_INFO_LOAD_MORE:
                mSelectUnitResponseBean = JSON.parseObject(commonClass.getData().toString(), SelectEquipUnitBean.class);
                if (mSelectUnitResponseBean != null){
                    // A null or empty page means the end of the data, so load-more is switched
                    // off.
                    if (mSelectUnitResponseBean.getList() != null && !mSelectUnitResponseBean.getList().isEmpty()){
                        for (SelectEquipUnitBean.UnitDetailsBean unitDetailsBean:mSelectUnitResponseBean.getList()) {
                            if (mUnitUkid !=null && mUnitUkid.equals(unitDetailsBean.getUnitUkid())) {
                                unitDetailsBean.setCheck(true);
                            }
                        }
                        // Appended rows go into the same list object the adapter was built with,
                        // and notifyDataSetChanged then redraws them.
                        mSelectUnitDetailsList.addAll(mSelectUnitResponseBean.getList());
                        mAdapter.notifyDataSetChanged();
                        mPage++;
                    }else {
                        mCustomSwipeRefreshLayout.setNoMoreData();
                    }
                }
                break;

        }
    }

    @Override
    public void requestDatas() {
        // The first load always asks for page 1 with 20 rows, leaving mPage at 1 so that a
        // successful load moves it to 2.
        getUnitInfo(SELECT_UNIT_PAGE,SELECT_UNIT_SIZE);
    }


    /**
     * EventBus calls this on the main thread for each UnitEvent. It resets paging and reloads the
     * first page with request code 0, which replaces the list.
     */
    public void onEventMainThread(UnitEvent unitEvent){
        mPage =1;
        getUnitInfo(SELECT_UNIT_PAGE,SELECT_UNIT_SIZE);
    }

    @Override
    public void onRefresh() {
        // Paging is reset, and code 0 is used so the result replaces the list rather than
        // appending to it.
        mPage = SELECT_UNIT_PAGE;

        httpPost("router/api?method=CmUnit.selectUnitNames&version=1.0.0", getRequestMap(mPage,SELECT_UNIT_SIZE),
                REQUEST_GET_UNIT_INFO);
    }

    @Override
    public void onLoad() {
        // mPage is sent unchanged; it rises only after a page with rows arrives, so a failed or
        // empty load is retried with the same page number.
        httpPost("router/api?method=CmUnit.selectUnitNames&version=1.0.0", getRequestMap(mPage,SELECT_UNIT_SIZE),
                REQUEST_GET_UNIT_INFO_LOAD_MORE);
    }


    @Override
    protected void onFail(String msg, int what) {
        // A failure only stops the indicator and leaves mPage and the list as they were.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }


    private void getUnitInfo(int page,int size){
        httpPost("router/api?method=CmUnit.selectUnitNames&version=1.0.0", getRequestMap(page,size), REQUEST_GET_UNIT_INFO,false,null);
    }

    /*params*/
    private Map getRequestMap(int page, int size) {
        // Request body: ownerUkid at the top level, with page and size nested under "query". For
        // example, page 2 and size 20 give query {page:2, size:20}.
        Map map = new HashMap();
        map.put("ownerUkid", mOwnerUkid);

        Map queryMap = new HashMap();
        queryMap.put("page", page);
        queryMap.put("size", size);
        map.put("query", queryMap);
        return map;
    }



}
