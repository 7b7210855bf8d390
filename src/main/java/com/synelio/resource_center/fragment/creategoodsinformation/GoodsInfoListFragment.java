/*
 * Shows a business unit's goods as a paged list that can be refreshed, extended, sorted, searched
 * and edited. Each fetch builds its body in getRequestMap and sends it through httpPost. onSuccess
 * then branches on the request code: a first-page reply replaces mGoodsInfoDetailsList and sets a
 * new adapter over it, a load-more reply appends to it, and a delete reply removes the row
 * recorded in mDeletedPosition. mPage holds the next page to fetch and only advances after a page
 * is stored. A 10dp header row takes list position 0, so the click listeners shift positions down
 * by one before indexing the list.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.createobject.GoodsInfoAdapter;
import com.synelio.resource_center.bean.goods.GoodsInfoResponseBean;
import com.synelio.resource_center.eventbus_event.GoodsEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品信息列表
 */

@Route(path = "/ResourceCenter/GoodsInfoListFragment")
public class GoodsInfoListFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    /**
     * Page used for every full reload; getGoodsInfo also resets mPage to this value.
     */
    private static final int GOODS_INFO_PAGE=1;
    /**
     * Page size sent with every list request, first page and load-more alike.
     */
    private static final int GOODS_INFO_SIZE=20;
    /**
     * Request code that routes a delete reply to the delete branch of onSuccess.
     */
    private static final int REQUEST_DELETE_GOODS_INFO=2;
    /**
     * 请求货主组织所有商品信息
     */
    private static final int REQUEST_GET_GOODS_INFO=0;
    /**
     * 请求加载更多货主组织所有商品信息
     */
    private static final int REQUEST_GET_GOODS_INFO_LOAD_MORE=1;
    /**
     * The adapter is built over this list instance; onSuccess clears, fills, appends to or removes
     * from it and then sets or notifies the adapter.
     */
    private List<GoodsInfoResponseBean.GoodsInfoDetailsBean> mGoodsInfoDetailsList;
    private GoodsInfoAdapter mAdapter;
    /**
     * 页码
     */
    private  int mPage=1;
    private ListView mListView;
    /**
     * 搜索
     */
    private String mDefinedName;
    /**
     * 排序
     */
    private String mSort;
    /**
     * Last parsed reply, overwritten by each first-page or load-more response; only its total and
     * list are read.
     */
    private GoodsInfoResponseBean mGoodsInfoResponseBean;
    private BottomActionBar mBottomActionBar;
    /**
     * Business unit id taken from the launch arguments and sent with every list, delete and
     * navigation request; stays null when no arguments were given.
     */
    private String mBusinessId;
    /**
     * Index of the chosen sort option in sortClick's menu, 0 for newest first and 1 for oldest
     * first; it is passed back into the menu each time it opens.
     */
    private int mSelectedPosition = 0;
    private LinearLayout mResultLayout;
    /**
     * Header-adjusted row index of the pending delete, set by deleteGoods and read when the delete
     * reply arrives.
     */
    private int mDeletedPosition=0;
    /**
     * Latest long-press popup, kept so onBackPressed can close it before leaving the screen.
     */
    private PopupWindow mPopupWindow;

    @Override
    public int getContentId() {
        return R.layout.fragment_goods_info_list;
    }

    /**
     * 是否加载弹框
     */
    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View mContentView) {
        // Empty TextView 10dp high used as a spacer header above the first row; it occupies
        // adapter position 0, which is why the click listeners subtract one.
        TextView headerView=new TextView(mActivity);
        AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mActivity,10));
        headerView.setLayoutParams(params);
        mResultLayout = (LinearLayout) findView(mContentView,R.id.ll_result);
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(mContentView, R.id.csfl_refresh);
        mListView= (ListView) findView(mContentView,R.id.lv_goods);
        mListView.addHeaderView(headerView);
        mBottomActionBar= (BottomActionBar) findView(mContentView,R.id.btn_new);
        mBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // The tap does nothing when isNotFastClick returns false.
                if (Common.getInstance().isNotFastClick()) {
                    // The creation context goes into the shared Common singleton before the first
                    // step fragment is pushed: its business id is cleared there, while the unit id
                    // travels in the bundle as businessUnitId.
                    Common.getInstance().setCardName(mActivity.getString(R.string.create_goods));
                    Common.getInstance().setCardType("C");
                    Common.getInstance().setOperationType("CREATE_H_GOODS");
                    Common.getInstance().setBusinessId(null);
                    StepsFirstToFillBasicInformationFragment stepsFirstToFillBasicInformationFragment=new StepsFirstToFillBasicInformationFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("businessUnitId",mBusinessId);
                    stepsFirstToFillBasicInformationFragment.setArguments(bundle);
                    pushFragment(stepsFirstToFillBasicInformationFragment,true);
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }
        }, mActivity.getString(R.string.res_center_new_goods));
        showSearch();
        showSort();
        mGoodsInfoDetailsList=new ArrayList<>();
    }

    @Override
    protected void loadDatas() {
        // The launching task bean supplies mBusinessId.
        Bundle bundle=getArguments();
        if(bundle!=null){
            CardDeskFunctionResponseBean.TaskBean taskBean= (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            mBusinessId=taskBean.getBusinessId();
        }

        // Default query: empty name and newest update first, matching sort option 0. mDefinedName
        // is not changed anywhere else in this class.
        mDefinedName="";
        mSort = "update_time desc";
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and position size+1 is skipped; for example, with 3
                // goods, positions 1 to 3 map to list indices 0 to 2.
                if(position!=0&&position!=mGoodsInfoDetailsList.size()+1){
                    showGoods(position-1);
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The header and position size+1 leave the long press unconsumed by returning
                // false; any other row shows the delete popup and consumes it.
                if(position==0||position==mGoodsInfoDetailsList.size()+1){
                    return false;
                }
                showPopupWindow(view,position-1);
                return true;
            }
        });

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back first closes an open delete popup and only pops the fragment when none is showing.
        if(mPopupWindow!=null&&mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }else {
            popFragment();
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_Modify_goods_info);
    }

    @Override
    public void searchClick() {
        // Search runs in its own fragment, which receives the business id under the key businessId
        // and reads it back from that key.
        GoodsInfoSearchFragment goodsInfoSearchFragment=new GoodsInfoSearchFragment();
        Bundle bundle=new Bundle();
        bundle.putString("businessId",mBusinessId);
        goodsInfoSearchFragment.setArguments(bundle);
        pushFragment(goodsInfoSearchFragment,true);
    }

    @Override
    public void sortClick(View view) {
        // The menu order must match the switch below: index 0 sorts newest first, index 1 oldest
        // first.
        final List<String> listSort = new ArrayList<>();
        listSort.add(mActivity.getString(R.string.res_center_sort_from_near_to_far_time));
        listSort.add(mActivity.getString(R.string.res_center_sort_from_far_to_near_time));

        PopListXYUtils.showUpRightListPop(view, mActivity, listSort, mSelectedPosition,
                true, 130, 0, 0, 0, new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        mSelectedPosition = position;
                        switch (position) {
                            case 0:
                                mSort = "update_time desc";
                                break;
                            case 1:
                                mSort = "update_time";
                                break;
                            default:
                                break;
                        }
                        // Refetches page 1 with the new sort, so the list is replaced rather than
                        // appended to.
                        getGoodsInfo();
                    }
                });

    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        // Stops the refresh or load indicator for every request code, deletes included.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (requestCode){
            case REQUEST_GET_GOODS_INFO:
                if(commonClass.getData()!=null){
                    // The data payload is turned back into a string and parsed with fastjson into
                    // the response bean.
                    mGoodsInfoResponseBean= JSON.parseObject(commonClass.getData().toString(),GoodsInfoResponseBean.class);
                    if(mGoodsInfoResponseBean!=null){
                        int total=mGoodsInfoResponseBean.getTotal();
                        // A zero total hides the result layout and shows the empty view instead;
                        // rows from an earlier result are left in the list.
                        if(total==0){
                            mResultLayout.setVisibility(View.GONE);
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        }else {
                            mResultLayout.setVisibility(View.VISIBLE);
                            mGoodsInfoDetailsList.clear();
                            mGoodsInfoDetailsList.addAll(mGoodsInfoResponseBean.getList());
                            // Every first-page reply sets a new adapter over the same list.
                            // Load-more and delete only notify mAdapter, so they depend on a first
                            // page having arrived.
                            mAdapter=new GoodsInfoAdapter(mActivity,R.layout.item_goods_info,mGoodsInfoDetailsList);
                            mListView.setAdapter(mAdapter);

                            // mPage goes from 1 to 2 here, so the next onLoad requests page 2.
                            mPage++;
                        }
                    }
                }

                break;
            case REQUEST_GET_GOODS_INFO_LOAD_MORE:
                if(commonClass.getData()!=null){
                    mGoodsInfoResponseBean= JSON.parseObject(commonClass.getData().toString(),GoodsInfoResponseBean.class);
                    if(mGoodsInfoResponseBean!=null){
                        // A missing or empty page tells the refresh layout there is no more data,
                        // and mPage is left unchanged.
                        if (mGoodsInfoResponseBean.getList()==null||mGoodsInfoResponseBean.getList().isEmpty()){
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }else {
                            mGoodsInfoDetailsList.addAll(mGoodsInfoResponseBean.getList());
                            mAdapter.notifyDataSetChanged();
                            // Each appended page advances mPage; after pages 1 and 2 it is 3.
                            mPage++;
                        }

                    }
                }
                break;
            case REQUEST_DELETE_GOODS_INFO:
                // Only code "0" counts as success; any other code shows the server message and
                // keeps the row.
                if("0".equals(commonClass.getCode())){
                    toast(R.string.res_center_delete_success);
                    // The bounds check skips the removal when the list has shrunk below the stored
                    // index since the delete started, for example after a reload.
                    if(mGoodsInfoDetailsList.size()>mDeletedPosition){
                        mGoodsInfoDetailsList.remove(mDeletedPosition);
                    }

                    mAdapter.notifyDataSetChanged();
                }else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void requestDatas() {
        getGoodsInfo();
    }
    /**
     * EventBus handler: code 10, which GoodsInfoSearchFragment posts after a confirmed delete,
     * reloads page 1 so the deleted goods also leaves this list. Other codes are ignored.
     */
    public void onEventMainThread(GoodsEvent event) {
        switch (event.getCode()) {
            case 10:
                getGoodsInfo();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again at page 1 and goes through the first-page branch, which
        // replaces the list.
        mPage = 1;
        httpPost("router/api?method=rs.getSpuInfos&version=1.0.0",getRequestMap(mPage,GOODS_INFO_SIZE),REQUEST_GET_GOODS_INFO);
    }

    @Override
    public void onLoad() {
        // Load-more asks for mPage, the page after the last one stored, and the reply is appended.
        httpPost("router/api?method=rs.getSpuInfos&version=1.0.0",getRequestMap(mPage,GOODS_INFO_SIZE),REQUEST_GET_GOODS_INFO_LOAD_MORE);
    }

    @Override
    protected void onFail(String requestUrl, int errorType) {
        // A failure only stops the indicator; the list and mPage stay as they were.
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    /**
     * 货主组织所有商品信息
     */
    private void getGoodsInfo(){
        // Always requests page 1 and restarts mPage there. The result goes through the
        // REQUEST_GET_GOODS_INFO branch, which replaces the whole list.
        mPage = GOODS_INFO_PAGE;
        httpPost("router/api?method=rs.getSpuInfos&version=1.0.0",getRequestMap(GOODS_INFO_PAGE,GOODS_INFO_SIZE),REQUEST_GET_GOODS_INFO,false,null);
    }

    /**
     * 长按显示弹框
     */
    private void showPopupWindow(View view, final int position){
        // The pressed row's position within the window anchors the popup.
        final int[] location=new int[2];
        view.getLocationInWindow(location);
        View contentView=View.inflate(mActivity, R.layout.delete_goods_info,null);
        // The popup has the row's width and height and is shown at the row's top-left window
        // coordinates, so it covers the pressed row.
        mPopupWindow=new PopupWindow(contentView,view.getWidth(),view.getHeight());
        Drawable drawable=new ColorDrawable(Color.TRANSPARENT);
        LinearLayout layoutDelete= (LinearLayout) contentView.findViewById(R.id.ll_delete);
        layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete only starts while the popup is open; the popup is dismissed first,
                // then the request is sent.
                if(mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                    deleteGoods(position);
                }
            }
        });
        // A background drawable, transparent here, together with setOutsideTouchable lets a touch
        // outside the popup dismiss it.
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
        // position is already a list index, because the caller removed the header offset. The
        // row's definedUkid and the unit id are passed to the edit fragment.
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
        // Remembered so the delete branch of onSuccess can remove this index once the server
        // confirms.
        mDeletedPosition=position;
        GoodsInfoResponseBean.GoodsInfoDetailsBean goodsInfoDetailsBean=mGoodsInfoDetailsList.get(position);
        Map<Object,Object> map=new HashMap<>();
        map.put("businessUnitId",mBusinessId);
        // The row's definedUkid is sent as spuUkid.
        map.put("spuUkid",goodsInfoDetailsBean.getDefinedUkid());
        httpPost("router/api?method=createGood.deleteSpuInfo&version=1.0.0",map,REQUEST_DELETE_GOODS_INFO,true,mActivity.getString(R.string.res_center_is_deleting));
    }

    /**
     * 请求参数
     */
    private Map getRequestMap(int page,int size) {
        // Builds {businessUnitId, definedName, query: {page, size, sort}}. For example, onLoad
        // after the first page sends page 2, size 20 and, by default, sort "update_time desc".
        Map<Object, Object> map = new HashMap<>();
        map.put("businessUnitId", mBusinessId);
        map.put("definedName",mDefinedName);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("page", page);
        queryMap.put("size", size);
        queryMap.put("sort", mSort);
        map.put("query", queryMap);
        return map;
    }


}
