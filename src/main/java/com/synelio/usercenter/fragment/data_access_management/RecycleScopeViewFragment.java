/*
 * Lists the data tags from which a chosen user's permissions can be reclaimed, pages them through
 * the common pager base, and records which data items under each tag are chosen. requestDatas
 * reads businessUnitId and userIds from the arguments, resets the static selectBeanMap and asks
 * for the tags. onLoadSuccess then hands the parsed tag list to setData, which splits it into
 * RecycleScopeViewListFragment pages of 9. Selection changes arrive as DistributionSVDEvent
 * messages tagged "RecycleScopeViewFragment"; each one updates selectBeanMap, the title count and
 * the confirm button, then posts a "RecycleScopeViewListFragment" event so the pages redraw from
 * the same static map. The confirm button turns the map into tag-to-item-id lists and pushes
 * RecycleSuccessFragment.
 */
package com.synelio.usercenter.fragment.data_access_management;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.MyMap;
import com.synelio.usercenter.bean.data_access_management.DistributionScopeViewBean;
import com.synelio.usercenter.bean.data_access_management.RecycleScopeViewDetailBean;
import com.synelio.usercenter.eventbus_event.DistributionSVDEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecycleScopeViewFragment extends CommonBasePagerFragment {

    private ArrayList<DistributionScopeViewBean> beanList;
    private String businessUnitId;
    private String userIds;
    /**
     * Static, so RecycleScopeViewListFragment reads it directly. Keys are tag ids and values are
     * the selected items. An empty list means every item of that tag is selected, a rule kept by
     * onEventMainThread and getCount.
     */
    public static Map<String, List<RecycleScopeViewDetailBean.ListBean>> selectBeanMap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive selection events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        businessUnitId = getArguments().getString("businessUnitId");
        userIds = getArguments().getString("userIds");
        // A new map is made on every requestDatas call, so earlier selections are dropped whenever
        // the data is requested again.
        selectBeanMap = new HashMap<>();
        setConfirmBtnText(getString(R.string.user_recycle));
        getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecycleSuccessFragment fragment = new RecycleSuccessFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessUnitId", businessUnitId);
                // The item ids grouped by tag, built from selectBeanMap at the moment of the
                // click.
                bundle.putSerializable("authorityItems", getAuthorityItemIds());
                bundle.putString("userIds", userIds);
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }
        });
        // Called last because listReceiveDataTag reads the businessUnitId and userIds fields set
        // above.
        listReceiveDataTag();
    }

    @Override
    public void onRefreshListener() {

    }

    @Override
    public void onLoadSuccess(String data, int what) {
        switch (what) {
            case 0:
                // what 0 matches the id passed by listReceiveDataTag. beanList is kept because the
                // event handler and getCount look up each tag's itemCount in it.
                beanList = (ArrayList<DistributionScopeViewBean>) JSON.parseArray(data, DistributionScopeViewBean.class);
                Bundle bundle = new Bundle();
                bundle.putString("businessUnitId", businessUnitId);
                // The key is "userId" because the list page reads that key; the value is the
                // userIds string from this fragment's arguments.
                bundle.putString("userId", userIds);
                try {
                    // The page size 9 must equal the size field of RecycleScopeViewListFragment so
                    // that each page slices the same range. Any exception from setData is caught
                    // and printed.
                    setData(beanList.size(), 9, RecycleScopeViewListFragment.class.getName(), bundle, beanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onLoadError(String errorInfo) {

    }

    /**
     * 查询可回收的数据标签
     */
    private void listReceiveDataTag() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", businessUnitId);
        map.put("selectedUserId", userIds);
        loadData("router/api?method=dataAuth.listReceiveDataTag&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, 0);
    }

    /**
     * 选择一类回收权限
     */
    public void onEventMainThread(DistributionSVDEvent event) {
        // Several receivers share this event class, and only messages addressed to this fragment
        // are handled.
        if (event.getMsg().equals("RecycleScopeViewFragment")) {
            //清除对应tag的选中Id信息
            selectBeanMap.remove(event.getTagUkid());
            //添加被点击的tag的选中的bean信息
            if (event.getmDataListRecycle() != null) {
                boolean isAll = false;
                for (DistributionScopeViewBean bean : beanList) {
                    if (event.getTagUkid().equals(bean.getTagUkid())) {
                        // Full selections are normalised to an empty list. For example, for a tag
                        // with itemCount 5, an event with 5 items or with 0 items is stored as [],
                        // while an event with 3 items stores those 3.
                        if (bean.getItemCount() == event.getmDataListRecycle().size() || event.getmDataListRecycle().size() == 0) {
                            isAll = true;
                        }
                    }
                }
                if (isAll) {
                    selectBeanMap.put(event.getTagUkid(), new ArrayList<RecycleScopeViewDetailBean.ListBean>());
                } else {
                    selectBeanMap.put(event.getTagUkid(), event.getmDataListRecycle());
                }

            }
            // The confirm button shows only while at least one tag has an entry, and the title
            // then carries the getCount total.
            if (selectBeanMap.size() > 0 && beanList != null) {
                showConfirmButton();
                mActivity.setTitle(getString(R.string.user_recycle_data_permission) + "(" + getCount() + ")");
            } else {
                hideConfirmButton();
                mActivity.setTitle(getString(R.string.user_recycle_data_permission));
            }
            //回馈数据项list的adapter刷新
            EventBus.getDefault().post(new DistributionSVDEvent("RecycleScopeViewListFragment"));
        }
    }

    /**
     * Builds a map from tag id to dataItemUkid strings, wrapped in MyMap for the bundle. A fully
     * selected tag keeps its empty list, so {A: [], B: [x, y]} becomes {A: [], B: [x's id, y's
     * id]}.
     */
    private MyMap getAuthorityItemIds() {
        Set<String> ketSet;
        Iterator<String> iterator;
        Map<String, List<String>> map = new HashMap<>();
        List<String> idList;
        List<RecycleScopeViewDetailBean.ListBean> listBeanList;
        String key;
        if (selectBeanMap != null) {
            ketSet = selectBeanMap.keySet();
            iterator = ketSet.iterator();

            while (iterator.hasNext()) {
                // 遍历tag
                idList = new ArrayList<>();
                key = iterator.next();
                listBeanList = selectBeanMap.get(key);
                // 遍历数据项bean
                for (RecycleScopeViewDetailBean.ListBean listBean : listBeanList) {
                    // 单个数据项bean对应的id
                    idList.add(listBean.getDataItemUkid());
                }
                // 一类tag下的id数据的list
                map.put(key, idList);
            }
        }

        MyMap myMap = new MyMap();
        myMap.setMap(map);


        return myMap;
    }

    @Override
    public void setTitle() {
        // The title changes only while this fragment is on top, so it does not overwrite the title
        // of a fragment pushed above it.
        if (peekFragment() instanceof RecycleScopeViewFragment) {
            mActivity.setTitle(getString(R.string.user_recycle_data_permission));
            if (selectBeanMap != null && selectBeanMap.size() > 0 && beanList != null) {
                mActivity.setTitle(getString(R.string.user_recycle_data_permission) + "(" + getCount() + ")");
            }
        }
    }

    @Override
    public void onDownPull() {

    }

    /**
     * Sums the selected items over all tags, and a tag stored as an empty list counts its full
     * itemCount. Example: tag A stored as [] with itemCount 5, plus tag B with 2 items, gives 5 +
     * 0 + 2 = 7.
     */
    private int getCount() {
        String key;
        int count = 0;
        Set<String> ketSet = selectBeanMap.keySet();
        Iterator<String> iterator = ketSet.iterator();
        while (iterator.hasNext()) {
            key = iterator.next();
            if (selectBeanMap.get(key).size() == 0 && beanList != null) {
                for (DistributionScopeViewBean bean : beanList) {
                    if (key.equals(bean.getTagUkid())) {
                        count += bean.getItemCount();
                    }
                }
            }
            // For a fully selected tag this adds 0, because its list is empty.
            count += selectBeanMap.get(key).size();
        }
        return count;
    }
}
