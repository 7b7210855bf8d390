/*
 * Runs a name search over a business unit's goods and shows the matches as a paged, refreshable
 * list with edit and delete. onSearchKeyDown stores the typed text in mDefinedName, resets mPage
 * and fetches page 1. onSuccess then replaces, extends or trims mGoodsInfoDetailsList by request
 * code, in the same way as GoodsInfoListFragment. No header row is added, so ListView positions
 * index the goods directly. After a confirmed delete, a GoodsEvent with code 10 is posted, and
 * GoodsInfoListFragment reloads its own list in response.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.createobject.GoodsInfoAdapter;
import com.synelio.resource_center.bean.goods.GoodsInfoResponseBean;
import com.synelio.resource_center.eventbus_event.GoodsEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品信息搜索
 */


public class GoodsInfoSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener{
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    /**
     * Page requested by getGoodsInfo. getGoodsInfo does not reset mPage itself, so onSearchKeyDown
     * sets it back to 1 before calling it.
     */
    private static final int GOODS_INFO_PAGE=1;
    private static final int GOODS_INFO_SIZE=20;
    private static final int REQUEST_DELETE_GOODS_INFO=2;
    /**
     * 请求货主组织商品所有信息
     */
    private static final int REQUEST_GET_GOODS_INFO=0;
    /**
     * 请求加载更多货主组织所有商品信息
     */
    private static final int REQUEST_GET_GOODS_INFO_LOAD_MORE=1;
    /**
     * The adapter is built over this list instance; onSuccess changes the list in place and then
     * sets or notifies the adapter.
     */
    private List<GoodsInfoResponseBean.GoodsInfoDetailsBean> mGoodsInfoDetailsList;
    private GoodsInfoAdapter mAdapter;
    private View mRootView;
    /**
     * Empty-state view taken from the base search fragment and shown when a search returns zero
     * results.
     */
    private StateLayout mStateLayout;
    /**
     * 页码
     */
    private int mPage=1;
    private ListView mListView;
    /**
     * 排序
     */
    private String mSort;
    private GoodsInfoResponseBean mGoodsInfoResponseBean;
    /**
     * Business unit id from the businessId argument set by GoodsInfoListFragment.searchClick; null
     * without arguments.
     */
    private String mBusinessId;
    private LinearLayout mResultLayout;
    private PopupWindow mPopupWindow;
    /**
     * 删除位置
     */
    private int mDeletedPosition=0;
    /**
     * 定义名称
     */
    private String mDefinedName;

    @Override
    public View getSearchContentView() {
        // The inflated root is kept because initView finds all its views inside mRootView, so
        // initView relies on this having run first.
        mRootView= View.inflate(mActivity,R.layout.fragment_goods_info_search,null);
        return mRootView;
    }

    @Override
    public void initView() {
        mResultLayout = (LinearLayout) findView(mRootView,R.id.ll_result);
        mStateLayout=getStateLayout();
        mCustomSwipeRefreshLayout= (CustomSwipeRefreshLayout) findView(mRootView,R.id.csfl_refresh);
        mListView= (ListView) findView(mRootView,R.id.lv_content);
        mGoodsInfoDetailsList=new ArrayList<>();
        Bundle bundle=getArguments();
        if(bundle!=null){
            mBusinessId=bundle.getString("businessId");
        }
        // Empty name and newest-first sort until a search is entered; mSort is not changed
        // anywhere else in this class.
        mDefinedName="";
        mSort="update_time desc";
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are used directly as list indices; only position size+1 is skipped.
                if(position!=mGoodsInfoDetailsList.size()+1){
                    showGoods(position);
                }

            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Position size+1 leaves the long press unconsumed; any other position opens the
                // delete popup and consumes it.
                if(position==mGoodsInfoDetailsList.size()+1){
                    return false;
                }
                showPopupWindow(view,position);
                return true;
            }
        });

    }

    /**
     * Initial fetch of page 1 with the empty name and the default sort.
     */
    public void loadDatas() {
        getGoodsInfo();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back closes an open delete popup first and pops the fragment only when none is showing.
        if(mPopupWindow!=null&&mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }else {
            popFragment();
        }
    }

    @Override
    public void onSearchKeyDown(String value) {
        // A new search term restarts paging: mPage is set to 1 before page 1 is requested, and the
        // first-page branch then moves it to 2.
        mDefinedName=value;
        mPage=1;
        getGoodsInfo();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        // Stops the refresh indicator for every request code.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (requestCode){
            case REQUEST_GET_GOODS_INFO:
                if(commonClass.getData()!=null){
                    mGoodsInfoResponseBean= JSON.parseObject(commonClass.getData().toString(),GoodsInfoResponseBean.class);
                    if(mGoodsInfoResponseBean!=null){
                        int total=mGoodsInfoResponseBean.getTotal();
                        // Zero results hide the list area and show the state layout's empty view;
                        // results from an earlier search remain in the list.
                        if(total==0){
                            mResultLayout.setVisibility(View.GONE);
                            mStateLayout.setVisibility(View.VISIBLE);
                            mStateLayout.showEmptyView(false);

                        }else {
                            mResultLayout.setVisibility(View.VISIBLE);
                            mGoodsInfoDetailsList.clear();
                            mGoodsInfoDetailsList.addAll(mGoodsInfoResponseBean.getList());
                            // Every first-page reply sets a new adapter over the same list, and
                            // load-more and delete later notify that adapter.
                            mAdapter=new GoodsInfoAdapter(mActivity,R.layout.item_goods_info,mGoodsInfoDetailsList);
                            mListView.setAdapter(mAdapter);
                            mPage++;

                        }
                    }
                }

                break;
            case REQUEST_GET_GOODS_INFO_LOAD_MORE:
                if(commonClass.getData()!=null){
                    mGoodsInfoResponseBean= JSON.parseObject(commonClass.getData().toString(),GoodsInfoResponseBean.class);
                    if(mGoodsInfoResponseBean!=null){
                        // A missing or empty page marks the end of the data without advancing
                        // mPage.
                        if (mGoodsInfoResponseBean.getList()==null||mGoodsInfoResponseBean.getList().isEmpty()){
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }else {
                            mGoodsInfoDetailsList.addAll(mGoodsInfoResponseBean.getList());
                            mAdapter.notifyDataSetChanged();
                            mPage++;
                        }
                    }
                }
                break;
            case REQUEST_DELETE_GOODS_INFO:
                if("0".equals(commonClass.getCode())){
                    toast(R.string.res_center_delete_success);
                    // Removal is skipped when the stored index no longer fits, for example after a
                    // new search shortened the list.
                    if(mGoodsInfoDetailsList.size()>mDeletedPosition){
                        mGoodsInfoDetailsList.remove(mDeletedPosition);
                    }

                    mAdapter.notifyDataSetChanged();
                    // Code 10 is handled by GoodsInfoListFragment.onEventMainThread, which reloads
                    // that list so the deleted goods disappears there too.
                    EventBus.getDefault().post(new GoodsEvent<>(10));
                }else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and keeps the current search term and sort.
        mPage = 1;
        httpPost("router/api?method=rs.getSpuInfos&version=1.0.0",getRequestMap(mPage,GOODS_INFO_SIZE),REQUEST_GET_GOODS_INFO);
    }

    @Override
    public void onLoad() {
        // Appends page mPage, for example page 2 right after a first-page search.
        httpPost("router/api?method=rs.getSpuInfos&version=1.0.0",getRequestMap(mPage,GOODS_INFO_SIZE),REQUEST_GET_GOODS_INFO_LOAD_MORE);
    }

    @Override
    protected void onFail(int errorType) {
        // Only stops the indicator; the list and paging state are left unchanged.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    /**
     * 货主组织所有商品信息
     */
    private void getGoodsInfo(){
        // Always fetches page 1 with the current mDefinedName; the reply goes to the first-page
        // branch, which replaces the list.
        httpPost("router/api?method=rs.getSpuInfos&version=1.0.0",getRequestMap(GOODS_INFO_PAGE,GOODS_INFO_SIZE),REQUEST_GET_GOODS_INFO,false,null);
    }

    /**
     * 长按显示弹框
     */
    private void showPopupWindow(View view, final int position){
        final int[] location=new int[2];
        // The popup covers the long-pressed row: it gets the row's width and height and is shown
        // at the row's window coordinates.
        view.getLocationInWindow(location);
        View contentView=View.inflate(mActivity, R.layout.delete_goods_info,null);
        mPopupWindow=new PopupWindow(contentView,view.getWidth(),view.getHeight());
        Drawable drawable=new ColorDrawable(Color.TRANSPARENT);
        LinearLayout deleteLayout= (LinearLayout) contentView.findViewById(R.id.ll_delete);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the popup is open, and dismisses it before sending the delete.
                if(mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                    deleteGoods(position);
                }
            }
        });
        // The background drawable combined with setOutsideTouchable lets a tap outside close the
        // popup.
        mPopupWindow.setBackgroundDrawable(drawable);
        mPopupWindow.setOutsideTouchable(true);
        int x=location[0];
        int y=location[1];
        mPopupWindow.showAtLocation(view,Gravity.TOP|Gravity.LEFT,x,y);
    }

    /**
     * 显示商品详情
     */
    private void showGoods(int position){
        // position comes straight from the ListView because there is no header; the row's
        // definedUkid and the unit id go to the edit fragment.
        GoodsInfoResponseBean.GoodsInfoDetailsBean goodsInfoDetailsBean=mGoodsInfoDetailsList.get(position);
        ModificationOfCommodityInformationFragment modificationOfCommodityInformationFragment=new ModificationOfCommodityInformationFragment();
        Bundle bundle=new Bundle();
        bundle.putString("businessUnitId",mBusinessId);
        bundle.putString("definedUkid",goodsInfoDetailsBean.getDefinedUkid());
        modificationOfCommodityInformationFragment.setArguments(bundle);
        pushFragment(modificationOfCommodityInformationFragment,true);
    }

    /**
     * 删除商品
     */
    private  void deleteGoods(int position){
        // Stored so the delete branch of onSuccess knows which row to remove once the server
        // confirms.
        mDeletedPosition=position;
        GoodsInfoResponseBean.GoodsInfoDetailsBean goodsInfoDetailsBean=mGoodsInfoDetailsList.get(position);
        Map<Object,Object> map=new HashMap<>();
        map.put("businessUnitId",mBusinessId);
        map.put("spuUkid",goodsInfoDetailsBean.getDefinedUkid());
        httpPost("router/api?method=createGood.deleteSpuInfo&version=1.0.0",map,REQUEST_DELETE_GOODS_INFO,true,mActivity.getString(R.string.res_center_is_deleting));
    }

    /**
     * 请求参数
     */
    private Map getRequestMap(int page,int size) {
        // Same request shape as the list screen: the business unit, definedName carrying the
        // search term, and a nested page, size and sort query.
        Map<Object, Object> map = new HashMap<>();
        map.put("businessUnitId", mBusinessId);
        map.put("definedName", mDefinedName);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("page", page);
        queryMap.put("size", size);
        queryMap.put("sort", mSort);
        map.put("query", queryMap);
        return map;
    }

}
