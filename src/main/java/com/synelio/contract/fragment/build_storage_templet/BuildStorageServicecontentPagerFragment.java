/*
 * Hosts the paged picker for H_STORE storage service items and keeps the user's selection across
 * pages. requestDatas seeds a map keyed by definedUkid and the serviceList from the arguments,
 * then requests the first page. onLoadSuccess marks already selected items and hands the data plus
 * the selection to setData together with the detail fragment class. Selection toggles arrive as
 * BuildStorageServiceContentEvent and update map, serviceList, the title count and the save
 * button. Sort, search and cancel change the query and the empty-view message before reloading,
 * and save posts the map's values as a BuildStorageServiceReturnEvent and pops the fragment.
 */
package com.synelio.contract.fragment.build_storage_templet;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.contract.bean.build_storage_bean.BuildStorageServiceContentBean;
import com.synelio.contract.bean.build_storage_bean.BuildStorageServiceContentBean.ListBean;
import com.synelio.contract.core.EventManager;
import com.synelio.contract.event.build_storage_templet.BuildStorageServiceContentEvent;
import com.synelio.contract.event.build_storage_templet.BuildStorageServiceReturnEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 服务内容选取
 */
@Route(path = "/contract/BuildStorageServicecontentPagerFragment")
public class BuildStorageServicecontentPagerFragment extends CommonBasePagerFragment {
    private String ownerUkid;//货主ukid
    private String type="H_STORE";//服务内容类型
    private int page;
    private int size;
    /**
     * Sort clauses sent as the sort parameter; newest update first is the default.
     */
    String asc="update_time asc";
    String desc="update_time desc";
    private String sort=desc;
    private String searchKey="";
    /**
     * Position 2 is the descending entry in the sort popup, matching the default sort.
     */
    private int mSelectedBubblePosition=2;
    /**
     * Items of the latest response, after dealRecall has marked them.
     */
    private ArrayList<BuildStorageServiceContentBean.ListBean> returnList;
    /**
     * Selection list used for the title count and passed to the detail pages; it can hold
     * duplicates that map does not.
     */
    private ArrayList<BuildStorageServiceContentBean.ListBean> serviceList;
    /**
     * Current selection keyed by definedUkid; its values are what save returns.
     */
    private Map<String,BuildStorageServiceContentBean.ListBean> map=new HashMap<>();
    /**
     * Empty-view text chosen by the last action, shown when a response has total 0.
     */
    private String msg;

    /**
     * Only the fragment on top of the stack sets the title: the base text and a hidden save button
     * when nothing is selected, otherwise the text followed by the count, so three items give
     * "(3)".
     */
    @Override
    public void setTitle() {
        super.setTitle();
        if(peekFragment() instanceof BuildStorageServicecontentPagerFragment){
            if(serviceList!=null){
                if(serviceList.size()==0){
                    setMyTitle(getString(R.string.contract_input_storage_select_txt));
                    setConfirmBtnVisible(View.GONE);
                }else {
                    setMyTitle(getString(R.string.contract_input_storage_select_txt) + "(" + serviceList.size() + ")");
                    setConfirmBtnVisible(View.VISIBLE);
                }
            }else {
                setMyTitle(getString(R.string.contract_input_storage_select_txt));
                setConfirmBtnVisible(View.GONE);
            }

        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Paired with unregister in onDestroy so onEventMainThread can receive selection events
        // while the fragment lives.
        EventManager.register(this);
        ownerUkid=getArguments().getString("ownerUkid");
        serviceList=getArguments().getParcelableArrayList("serviceList");
        // Each entry toggles its ukid in map: a ukid met once is added and met twice is removed
        // again, so a list [A, B, A] leaves only B in map while serviceList keeps all three. A
        // null serviceList throws inside the try and leaves map empty.
        try {
            for(ListBean bean:serviceList){
                Iterator<Map.Entry<String, BuildStorageServiceContentBean.ListBean>> it = map.entrySet().iterator();
                if(map.containsKey(bean.getDefinedUkid())){
                    while (it.hasNext()){
                        // Adding "" turns a null ukid into the text "null" before comparing.
                        if((bean.getDefinedUkid()+"").equals(it.next().getValue().getDefinedUkid())){
                            it.remove();
                        }
                    }
                }else {
                    map.put(bean.getDefinedUkid(),bean);
                }

                // Title and save button are refreshed on every pass; an empty list skips the loop
                // and leaves the title to setTitle.
                if(serviceList.size()==0){
                    setMyTitle(getString(R.string.contract_input_storage_select_txt));
                    setConfirmBtnVisible(View.GONE);
                }else {
                    setMyTitle(getString(R.string.contract_input_storage_select_txt) + "(" + serviceList.size() + ")");
                    setConfirmBtnVisible(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            //不管错误
        }

        // Always starts at page 1 with 9 items per page; msg is the empty-view text for the first
        // load.
        page=1;
        size=9;
        msg=getString(R.string.contract_build_storage_nohave_txt);
        requestData();

        showConfirmButton();
        mConfirmBtn.setText(getString(R.string.save));
        // The button is hidden here, after the loop above. dealRecall shows it again when a
        // fetched item matches a selected entry, and dealRecallReturnData shows it whenever the
        // selection is not empty.
        mConfirmBtn.setVisibility(View.GONE);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the map's values, so each ukid is returned once; HashMap gives no fixed
                // order.
                ArrayList<BuildStorageServiceContentBean.ListBean> lists=new ArrayList<BuildStorageServiceContentBean.ListBean>();
                Iterator<Map.Entry<String, BuildStorageServiceContentBean.ListBean>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, BuildStorageServiceContentBean.ListBean> entry = it.next();
                    lists.add(entry.getValue());
                }
                EventBus.getDefault().post(new BuildStorageServiceReturnEvent(lists));
                popFragment();
            }
        });
    }

    @Override
    public void sortClick(View v) {
        // Choice 3 sorts ascending and 2 descending; any other position is remembered but keeps
        // the current sort, and every choice reloads.
        PopUpUtils.showBubbleInviteSort(mActivity, v, mSelectedBubblePosition, new PopUpUtils.OnChoiceListener() {
            @Override
            public void onChoice(int position) {
                mSelectedBubblePosition=position;
                switch (position){
                    case 3:
                        sort=asc;
                        break;
                    case 2:
                        sort=desc;
                        break;
                }
                msg=getString(R.string.contract_build_storage_nohavedata_txt);
                requestData();
            }
        }, "", mActivity.getResources().getString(R.string.contract_build_desc1), mActivity.getResources().getString(
                R.string.contract_build_asc1));
    }

    @Override
    public void searchNoRealTimeClick(String query) {
        // The search text goes out as the name parameter and picks a no-results message for the
        // empty view.
        searchKey=query;
        msg=getString(R.string.contract_build_storage_nohavesearchdata_txt);
        requestData();
    }

    @Override
    public void cancelClick() {
        // Clearing the query reloads the unfiltered list with its own empty-view message.
        searchKey="";
        msg=getString(R.string.contract_build_storage_servicedata_txt);
        requestData();
    }

    public void setConfirmBtnVisible(int visible){
        mConfirmBtn.setVisibility(visible);
    }

    public void setMyTitle(final String title){
        mActivity.setTitle(title);
    }

    public void requestData(){
        // Request code 100004 routes the reply to onLoadSuccess; page is set only in requestDatas,
        // so every reload asks for page 1.
        String url = "router/api?method=resource.quzzyQueryDefinedAndRelation&version=1.0.0";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "H_STORE");
        params.put("ownerUkid", ownerUkid);
        params.put("page", page);
        params.put("size", size);
        params.put("name", searchKey);
        params.put("sort", sort);
        loadData(url, params, 100004);
    }

    @Override
    public void onRefreshListener() {

    }

    @Override
    public void onLoadSuccess(String jsonStr, int requestCode) {
       switch (requestCode){
           case 100004:
               // A null reply shows the empty view with a tap-to-retry listener that repeats the
               // same request.
               if(jsonStr==null){
                   mStateLayout.showEmptyView(true);
                   mStateLayout.setEmptyListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           requestData();
                       }
                   });
               }else {
                   BuildStorageServiceContentBean goodsSelectLabelBean = JSON.parseObject(jsonStr, BuildStorageServiceContentBean.class);
                   int total=goodsSelectLabelBean.getTotal();
                   // No results: show msg and hide the page indicator and slide bar.
                   if(total<=0){
                       mStateLayout.showEmptyView(msg, true);
                       mPagerIndicator.setVisibility(View.GONE);
                       mSlideBar.setVisibility(View.GONE);
                   }else {
                       try {
                           // Arguments for the detail pages; page and size go as strings, and the
                           // detail fragment reads them back from this bundle.
                           Bundle bundle = new Bundle();
                           bundle.putString("type", type);
                           bundle.putString("ownerUkid", ownerUkid);
                           bundle.putString("page", page+"");
                           bundle.putString("size", size+"");
                           bundle.putString("sort", sort);
                           bundle.putString("name", searchKey);
                           returnList= goodsSelectLabelBean.getList();
                           // Marks selected items before the list and serviceList reach the detail
                           // pages.
                           dealRecall();
                           bundle.putParcelableArrayList("serviceList",serviceList);
                           // Hands total, page size, the detail class name, the arguments and the
                           // fetched list to the base pager; any exception here is printed and
                           // nothing is shown.
                           setData(total,size, BuildStorageServicecontentDetailFragment.class.getName(),bundle,returnList);
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }

               }
               break;
       }
    }

    @Override
    public void onLoadError(String jsonStr) {

    }

    @Override
    public void onDownPull() {
        // Acts only when this fragment is on top, and mActivity must be a BaseCardDeskActivity or
        // the cast throws; the filter button hidden here is shown again in onDestroy.
        if(peekFragment() instanceof BuildStorageServicecontentPagerFragment){
            ((BaseCardDeskActivity) mActivity).hideFilterBt();
            ((BaseCardDeskActivity) mActivity).downPull_4();
        }
    }

    /**
     * Handles only BuildStorageServiceContentEvent, and only while this fragment is on top, so
     * events that arrive while another fragment covers it are ignored.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof BuildStorageServiceContentEvent) {
            if(peekFragment() instanceof BuildStorageServicecontentPagerFragment){
                BuildStorageServiceContentEvent bean = (BuildStorageServiceContentEvent) object;
                BuildStorageServiceContentBean.ListBean listBean = bean.getBean();
                dealRecallReturnData(listBean);
            }
        }
    }

    /**
     * Toggles one item: a ukid already in map is removed from map and from every matching entry of
     * serviceList, otherwise it is added to both. With A and B selected, an event for A leaves one
     * and the title shows "(1)"; an event for C then makes it "(2)".
     */
    public void dealRecallReturnData(BuildStorageServiceContentBean.ListBean listBean){
        Iterator<Map.Entry<String, BuildStorageServiceContentBean.ListBean>> it = map.entrySet().iterator();
        if(map.containsKey(listBean.getDefinedUkid())){
            while (it.hasNext()){
                if((listBean.getDefinedUkid()+"").equals(it.next().getValue().getDefinedUkid())){
                    it.remove();
                }
            }

            Iterator<BuildStorageServiceContentBean.ListBean> it2=serviceList.iterator();
            while (it2.hasNext()){
                if((listBean.getDefinedUkid()+"").equals(it2.next().getDefinedUkid())){
                    it2.remove();
                }
            }
        }else {
            map.put(listBean.getDefinedUkid(),listBean);
            serviceList.add(listBean);
        }

        // Save is visible only while serviceList has entries.
        if(serviceList.size()==0){
            setMyTitle(getString(R.string.contract_input_storage_select_txt));
            setConfirmBtnVisible(View.GONE);
        }else {
            setMyTitle(getString(R.string.contract_input_storage_select_txt) + "(" + serviceList.size() + ")");
            setConfirmBtnVisible(View.VISIBLE);
        }

    }

    /**
     * For each selected entry of serviceList, marks every fetched item with the same ukid and
     * shows save; an exception for one pair is ignored and the loops go on, but a null serviceList
     * throws out into the caller's catch.
     */
    public void dealRecall(){
        for(ListBean bean:serviceList){
            for(ListBean returnBean:returnList){
                try {
                    if(bean.isSelect()&&bean.getDefinedUkid().equals(returnBean.getDefinedUkid())){
                        returnBean.setSelect(true);
                        setConfirmBtnVisible(View.VISIBLE);
                    }
                } catch (Exception e) {
                    //不管错误
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters to match requestDatas and restores the filter button hidden by onDownPull.
        super.onDestroy();
        EventManager.unregister(this);
        ((BaseCardDeskActivity) mActivity).showFilterBt();
    }
}
