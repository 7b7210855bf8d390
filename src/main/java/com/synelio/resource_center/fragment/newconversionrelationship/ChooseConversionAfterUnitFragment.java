/*
 * Lets the user pick up to five conversion units from a paged, searchable list loaded from the
 * CmUnit.selectUnitNames endpoint, leaving out the units passed in as removeUnitUkids.
 * requestDatas reads the arguments and calls requestHttp, which posts the query through loadData
 * with what 0; onLoadSuccess then hands the first page and a Bundle of state to setData for the
 * child pages. Those pages report clicks as ChooseConversionClickAfterUnitEvent, which edit
 * mConversionUnitMap and the shared ResourceCommon selection and click flag. Confirm copies the
 * map into ResourceCommon and posts NewUnitConversionEvent, while back puts back units deselected
 * during this visit. EventBus registration in onCreate is paired with unregistering in onDestroy,
 * which also resets search and selection state.
 */
package com.synelio.resource_center.fragment.newconversionrelationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.defindeobjectstore.QueryBean;
import com.synelio.resource_center.bean.newconversionrelationship.ChooseConversionClickAfterUnitBean;
import com.synelio.resource_center.common.ResourceCommon;
import com.synelio.resource_center.eventbus_event.UnitEvent;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.ChooseConversionClickAfterUnitEvent;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.ChooseMinUnitUpEvent;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.NewUnitConversionEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 转换关系：选择单位
 */
public class ChooseConversionAfterUnitFragment extends CommonBasePagerFragment implements View.OnClickListener{

    /**
     * Copy of the map's values, rebuilt on each successful load and passed to child pages as
     * "conversionUnitList".
     */
    private ArrayList<ChooseConversionClickAfterUnitBean.ListBean> mConversionUnitList;
    /**
     * Units taken out of ResourceCommon's chosen list when deselected during this visit; the back
     * handler re-adds them and onDestroy clears them.
     */
    private ArrayList<ChooseConversionClickAfterUnitBean.ListBean> mTRemoveUnitUkids;
    /**
     * Stays null unless all four argument checks in requestDatas pass, in which case requestHttp
     * sends an empty exclusion list.
     */
    private ArrayList<ChooseConversionClickAfterUnitBean.ListBean> mRemoveUnitUkids;//已选中的单位
    private ArrayList mUnitUkidList;//已选中的单位ukid
    private String mOwnerUkid;
    /**
     * Null until search is cleared or an "updateAll" UnitEvent arrives, then "cancle"; forwarded
     * to child pages in args and reset to "" in onDestroy.
     */
    private String cancle;
    /**
     * Name of the fragment that opened this one; it picks the title, whether the confirm button is
     * shown and how back is handled.
     */
    private String mFrom;
    private NewUnitConversionEvent mNewUnitConversionEvent;
    /**
     * Sent as searchKeyName; set by a submitted search and emptied by cancelClick and onDestroy.
     */
    private String mSearchName = "";

    private int selectNum;
    /**
     * Keyed by unitUkid as a string, so one unit occupies one entry; LinkedHashMap keeps selection
     * order when the values are copied out.
     */
    private Map<String, ChooseConversionClickAfterUnitBean.ListBean> mConversionUnitMap = new LinkedHashMap<>();

    /**
     * 设置标题
     */
    @Override
    public void setTitle() {
        // The title changes only when peekFragment() returns this kind of fragment; any other
        // mFrom value leaves the title as it is.
        if(peekFragment() instanceof ChooseConversionAfterUnitFragment){
            if("NewUnitConversionFragment".equals(mFrom)){
                mActivity.setTitle(R.string.resource_conversion_unit);
            }else if("NewUnitConversionDetailFragment".equals(mFrom)){
                mActivity.setTitle(R.string.choose_unit);
            }
        }
    }

    /**
     * 从上个页面接收传递的值，同时主动请求接口
     */
    @Override
    public void requestDatas() {
        super.requestDatas();
        mNewUnitConversionEvent = new NewUnitConversionEvent();

        // The confirm button is routed to onClick, which commits the selection.
        setConfirmBtnText(mActivity.getResources().getString(R.string.confirm));
        Button btGoToPrice = getConfirmBtn();
        btGoToPrice.setOnClickListener(this);
        // Must exist before requestHttp runs, because requestHttp clears it.
        mUnitUkidList = new ArrayList();
        // All of ownerUkid, removeUnitUkids and from must be present; if any check fails none are
        // read, mFrom stays null and the request goes out with a null ownerUkid.
        if (getArguments()!=null&&!TextUtils.isEmpty(getArguments().getString("ownerUkid"))&&getArguments().getParcelableArrayList("removeUnitUkids")!=null&&!TextUtils.isEmpty(getArguments().getString("from"))){
            mFrom=getArguments().getString("from");
            mOwnerUkid=getArguments().getString("ownerUkid");
            mRemoveUnitUkids=getArguments().getParcelableArrayList("removeUnitUkids");
            if(peekFragment() instanceof ChooseConversionAfterUnitFragment){
                if("NewUnitConversionFragment".equals(mFrom)){
                    mActivity.setTitle(R.string.resource_conversion_unit);
                }else if("NewUnitConversionDetailFragment".equals(mFrom)){
                    mActivity.setTitle(R.string.choose_unit);
                }
            }
        }
        // Both lists are created here, before the first load and before any selection event can
        // use them.
        mConversionUnitList = new ArrayList<ChooseConversionClickAfterUnitBean.ListBean>();
        mTRemoveUnitUkids = new ArrayList<>();
        requestHttp();

        // Each page change hides the keyboard and posts ChooseMinUnitUpEvent(true); onUpPull posts
        // the same event with false.
        mPagerIndicator.setOnPageChangeListener(new CustomViewPagerInternal.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                hideSoftKeyBoard(mPagerIndicator);
                EventBus.getDefault().post(new ChooseMinUnitUpEvent(true));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 进行网络请求，获取单位列表
     */
    private void requestHttp() {
        if(peekFragment() instanceof ChooseConversionAfterUnitFragment){
            if("NewUnitConversionFragment".equals(mFrom)){
                mActivity.setTitle(R.string.resource_conversion_unit);
            }else if("NewUnitConversionDetailFragment".equals(mFrom)){
                mActivity.setTitle(R.string.choose_unit);
            }
        }
        String url = "router/api?method=CmUnit.selectUnitNames&version=1.0.0";

        Map<String, Object> selectConversionUnitMap = new HashMap<String, Object>();
        selectConversionUnitMap.put("ownerUkid",mOwnerUkid);
        QueryBean query = new QueryBean();
        // Always requests page 1 with size 10; setData below is given the same page size of 10, so
        // the two must change together.
        query.setPage(1L);
        query.setSize(10L);
        selectConversionUnitMap.put("query",query);
        mUnitUkidList.clear();
        if (mRemoveUnitUkids!=null&&mRemoveUnitUkids.size()>0){
            for (int i = 0; i < mRemoveUnitUkids.size(); i++) {
                mUnitUkidList.add(mRemoveUnitUkids.get(i).getUnitUkid());
            }
        }
        // Sends the unitUkids of the units passed in as "removeUnitUkids". mUnitUkidList is
        // cleared and refilled on every call.
        selectConversionUnitMap.put("removeUnitUkids",mUnitUkidList);
        selectConversionUnitMap.put("searchKeyName",mSearchName);

        // what 0 selects the unit-list branch of onLoadSuccess.
        loadData(url, selectConversionUnitMap, 0);
        selectNum=0;

    }
    /**
     * 再次刷新
     */
    @Override
    public void onRefreshListener() {
        requestHttp();
    }

    /**
     * 成功回调
     *
     * @param data 回调实体类
     * @param what 添加所需判断标识
     */
    @Override
    public void onLoadSuccess(String data, int what) {
        //单位列表
        if (what==0){
            // The parse sits outside the try below, so an exception from a malformed body
            // propagates to the caller instead of being logged.
            ChooseConversionClickAfterUnitBean chooseConversionAfterUnitBean = JSON.parseObject(data.toString(), ChooseConversionClickAfterUnitBean.class);
            int total = chooseConversionAfterUnitBean.getTotal();
            ArrayList<ChooseConversionClickAfterUnitBean.ListBean> list = (ArrayList<ChooseConversionClickAfterUnitBean.ListBean>) chooseConversionAfterUnitBean.getList();
            // args is filled from the map before ResourceCommon's chosen units are merged in
            // further down, so "conversionUnitList" reflects the map as it stood before this load.
            Bundle args = new Bundle();
            args.putString("from",mFrom);
            args.putString("ownerUkid",mOwnerUkid);
            args.putString("searchText",mSearchName);
            args.putString("cancle",cancle);
            args.putParcelableArrayList("removeUnitUkids",mRemoveUnitUkids);//从上层接收的已选中的单位
            if (mConversionUnitList!=null){
                mConversionUnitList.clear();
            }
            //临时存储选中单位数据
            for (String key : mConversionUnitMap.keySet()){
                mConversionUnitList.add(mConversionUnitMap.get(key));
            }
            args.putParcelableArrayList("conversionUnitList",mConversionUnitList);
            //从新建转换关系进入时显示确定按钮
            if ("NewUnitConversionFragment".equals(mFrom)){
                showConfirmButton();
                mConfirmBtn.setEnabled(false);
            }
            if ("NewUnitConversionFragment".equals(mFrom)) {

                // Merges the shared chosen units into the map by ukid, so repeats collapse.
                // Example: the map holds unit 7 and the shared list holds 7 and 9, giving two
                // entries and a title formatted with 2.
                if (ResourceCommon.getInstance().getChoosedConversionUnit()!=null && ResourceCommon.getInstance().getChoosedConversionUnit().size() > 0) {
                    for (int i = 0; i < ResourceCommon.getInstance().getChoosedConversionUnit().size(); i++) {
                        mConversionUnitMap.put(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitUkid() + "", ResourceCommon.getInstance().getChoosedConversionUnit().get(i));
                    }
                }
                // Five is the cap: at exactly five, child pages are told through the shared flag
                // that no more units can be clicked.
                if (mConversionUnitMap.size() == 5) {
                    ResourceCommon.getInstance().setUnitClick(false);
                }else{
                    ResourceCommon.getInstance().setUnitClick(true);
                }
                if (mConversionUnitMap.isEmpty()){
                    mActivity.setTitle(R.string.resource_conversion_unit);
                    mConfirmBtn.setEnabled(false);
                }else {
                mActivity.setTitle(String.format(mActivity.getResources().getString(R.string.resource_conversion_after_unit_num), + mConversionUnitMap.size()));
                    mConfirmBtn.setEnabled(true);
                }
            }
            // Runs for every mFrom, so whatever was set above, the button ends up enabled exactly
            // when the map is non-empty.
            if (mConversionUnitMap.size()>0){
                mConfirmBtn.setEnabled(true);
            }else{
                mConfirmBtn.setEnabled(false);
            }

                try {
                    // With results, setData receives the total, the page size, the child
                    // fragment's class name, args and the first page; with none, the empty view is
                    // shown. Exceptions from either call are only logged.
                    if (total>0) {
                        setData(total,10, "com.synelio.resource_center.fragment.newconversionrelationship.ChooseConversionAfterUnitFragmentChild", args, list);
                    }else {
                        showEmptyView(com.synelio.resource_center.R.drawable.search_empty, "", false, true);
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }

        }

    }

    /**
     * 回调失败
     *
     * @param errorInfo
     */
    @Override
    public void onLoadError(String errorInfo) {
    }

    /**
     * 获取到搜索内容
     *
     * @param searchContent
     */
    @Override
    public void searchNoRealTimeClick(String searchContent) {
        super.searchNoRealTimeClick(searchContent);
        // The guard stops a search from reloading this list unless this fragment is on top; a new
        // search always restarts from page 1.
        if(peekFragment() instanceof ChooseConversionAfterUnitFragment) {
            mSearchName=searchContent;
            requestHttp();
        }
    }
    /**
     * 清空搜索框调用
     */
    @Override
    public void cancelClick() {
        super.cancelClick();
        if(peekFragment() instanceof ChooseConversionAfterUnitFragment) {
            mSearchName="";
            // Marks the cleared state for child pages and reloads the list without a filter.
            cancle="cancle";
            requestHttp();
        }

    }
    /**
     * 实现event监听
     * @param event
     */
    public void onEventMainThread(ChooseConversionClickAfterUnitEvent event) {
        // On selection the bean is added only if its ukid is absent, so a repeated selection keeps
        // the first bean.
        ChooseConversionClickAfterUnitBean.ListBean listBean=event.getListBean();
        if(event.isSelected()){
            //选中单位增加进map
            if (!mConversionUnitMap.containsKey(listBean.getUnitUkid()+"")){
                mConversionUnitMap.put(listBean.getUnitUkid()+"",listBean);
            }
        }else if (!event.isSelected()){
            // On deselection, matching units are moved from the shared list into mTRemoveUnitUkids
            // so the back handler can put them back.
            for (int i = 0; i < ResourceCommon.getInstance().getChoosedConversionUnit().size(); i++) {
                if(listBean.getUnitUkid()==ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitUkid()){
                    mTRemoveUnitUkids.add(ResourceCommon.getInstance().getChoosedConversionUnit().get(i));
                    ResourceCommon.getInstance().getChoosedConversionUnit().remove(ResourceCommon.getInstance().getChoosedConversionUnit().get(i));
                }
            }
            //取消选中的单位从map中移除
            if (mConversionUnitMap.containsKey(listBean.getUnitUkid()+"")){
                // Removing through the iterator avoids a ConcurrentModificationException; matching
                // compares the ukids as strings, the same form used for the keys.
                Iterator<Map.Entry<String, ChooseConversionClickAfterUnitBean.ListBean>> it = mConversionUnitMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, ChooseConversionClickAfterUnitBean.ListBean> mapItem = it.next();
                    if ((listBean.getUnitUkid()+"").equals(mapItem.getValue().getUnitUkid()+"")) {
                        it.remove();
                    }
                }
            }

        }
        //已选单位达到五个时不能再选择单位
        if (mConversionUnitMap.size() == 5) {
            ResourceCommon.getInstance().setUnitClick(false);
        }else{
            ResourceCommon.getInstance().setUnitClick(true);
        }
        // The title shows the count, for example three selected units format the string with 3,
        // and confirm is enabled only while something is selected.
        if (mConversionUnitMap.isEmpty()){
            mActivity.setTitle(R.string.resource_conversion_unit);
            mConfirmBtn.setEnabled(false);
        }else {
            mActivity.setTitle(String.format(mActivity.getResources().getString(R.string.resource_conversion_after_unit_num), + mConversionUnitMap.size()));
            mConfirmBtn.setEnabled(true);
        }

    }

    /**
     * 监听back，
     * @param event
     */
    public void onEventMainThread(BackListenerEvent event){
        // From NewUnitConversionFragment, only a back message naming this fragment restores the
        // deselected units and pops. Additions made during the visit are not written to
        // ResourceCommon, since only onClick does that. From the detail fragment any back event
        // pops, and any other mFrom does nothing.
        if ("NewUnitConversionFragment".equals(mFrom)){
            if("ChooseConversionAfterUnitFragment".equals(event.getMsg())){
                for (int i = 0; i < mTRemoveUnitUkids.size(); i++) {
                    ResourceCommon.getInstance().getChoosedConversionUnit().add(mTRemoveUnitUkids.get(i));
                }
                ResourceCommon.getInstance().setUnitClick(true);
                popFragment();
            }
        }else if ("NewUnitConversionDetailFragment".equals(mFrom)){
            popFragment();
        }
    }

    /**
     * 点击确定
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Clearing before refilling makes the shared list equal the map exactly, in selection
        // order, and resets the click flag for the next visit.
        ResourceCommon.getInstance().getChoosedConversionUnit().clear();
        ResourceCommon.getInstance().setUnitClick(true);

        for (String key : mConversionUnitMap.keySet()) {
            ResourceCommon.getInstance().getChoosedConversionUnit().add(mConversionUnitMap.get(key));
        }
        // The from tag identifies the sender to receivers; the event is posted before this
        // fragment is popped.
        mNewUnitConversionEvent.setFrom("ChooseConversionAfterUnitFragment");
        EventBus.getDefault().post(mNewUnitConversionEvent);
        popFragment();
    }

    /**
     * 当顶部筛选时获取GONE状态、
     */
    @Override
    public void onDownPull() {
        // Casts the host to BaseCardDeskActivity, so any other host activity throws
        // ClassCastException here.
        super.onDownPull();
        ((BaseCardDeskActivity) mActivity).hideFilterBt();

        ((BaseCardDeskActivity) mActivity).hideSortBt();
    }

    /**
     * 当顶部筛选时获取VISIABLE状态
     */
    @Override
    public void onUpPull() {
        super.onUpPull();
        EventBus.getDefault().post(new ChooseMinUnitUpEvent(false));
    }

    /**
     * 当添加过单位进行单位更新时进行网络请求
     * @param event
     */
    public void onEventMainThread(UnitEvent event){
        // Only the top fragment reloads on "updateAll", and the reload is marked with cancle like
        // a cleared search.
        if(peekFragment() instanceof ChooseConversionAfterUnitFragment) {
            if ("updateAll".equals(event.getMsg())){
                cancle="cancle";
                requestHttp();
            }
        }

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means events also arrive while this fragment sits under others,
        // which is why several handlers check peekFragment().
        EventBus.getDefault().register(this);
    }
    /**
     * Called when the fragment is no longer in use.  This is called
     * after {@link #onStop()} and before {@link #onDetach()}.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters first so no handler runs against the cleared state. The shared
        // ResourceCommon selection is not touched, so committed choices outlive this fragment.
        EventBus.getDefault().unregister(this);
        ((BaseCardDeskActivity) mActivity).clearSearchInput();
        mSearchName="";
        cancle="";
        if (mConversionUnitMap!=null) {
            mConversionUnitMap.clear();
        }
        if(mTRemoveUnitUkids!=null){
            mTRemoveUnitUkids.clear();
        }
    }
}
