/*
 * Lets the user pick which received data-permission items, under one tag, to take back from a
 * user. requestDatas reads the arguments, sets up the confirm button and loads every item in one
 * request. onLoadSuccess seeds selectBeanList with copies from cloneBean and gives the full list
 * to pager pages of RecycleScopeViewDetailListFragment, ten per page. Each tick on a page comes
 * back as a "RecycleScopeViewDetailFragment" event that updates selectBeanList, the title count
 * and the confirm button. Confirm pops the screen and posts the selection with its tagUkid under
 * the message "RecycleScopeViewFragment". The starting selection comes from the static
 * RecycleScopeViewFragment.selectBeanMap, keyed by tagUkid.
 */
package com.synelio.usercenter.fragment.data_access_management;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.data_access_management.RecycleScopeViewDetailBean;
import com.synelio.usercenter.eventbus_event.DistributionSVDEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecycleScopeViewDetailFragment extends CommonBasePagerFragment {
    private RecycleScopeViewDetailBean bean;
    private String businessUnitId;
    private int itemCount;
    private String userId, tagUkid;
    /**
     * Working selection for this screen. It is rebuilt from copies on load, so ticking and
     * unticking change these objects and not the lists stored in selectBeanMap.
     */
    private ArrayList<RecycleScopeViewDetailBean.ListBean> selectBeanList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy so that onEventMainThread gets page events for the
        // whole life of the fragment; unregistering stops EventBus from holding on to it
        // afterwards.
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
        Bundle bundle = getArguments();
        if (bundle != null) {
            businessUnitId = bundle.getString("businessUnitId");
            tagUkid = bundle.getString("tagUkid");
            itemCount = bundle.getInt("itemCount");
            userId = bundle.getString("userId");
        }
        // Starts empty, so a confirm pressed before the load finishes posts an empty selection.
        selectBeanList = new ArrayList<>();
        setConfirmBtnText(getString(R.string.user_sure));
        // The screen pops first, then the event carries the selection and the tagUkid, so the
        // receiver knows which tag the items belong to.
        getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popFragment();
                DistributionSVDEvent event = new DistributionSVDEvent("RecycleScopeViewFragment");
                event.setmDataListRecycle(selectBeanList);
                event.setTagUkid(tagUkid);
                EventBus.getDefault().post(event);
            }
        });
        listReceiveDataAuthorityItem();
    }

    @Override
    public void onRefreshListener() {

    }

    @Override
    public void onLoadSuccess(String data, int what) {
        switch (what) {
            case 0:
                bean = JSON.parseObject(data, RecycleScopeViewDetailBean.class);
                // cloneBean must run after bean is set, because when everything is preselected it
                // copies bean.getList().
                selectBeanList = cloneBean();
                Bundle bundle = new Bundle();
                bundle.putString("businessUnitId", businessUnitId);
                bundle.putString("tagUkid", tagUkid);
                bundle.putString("userId", userId);
                try {
                    // Passes the total, a page size of 10, the page fragment class, the shared
                    // arguments and the full list; each page cuts its own slice. An exception here
                    // is only logged, which leaves the pager without data.
                    setData(bean.getTotal(), 10, RecycleScopeViewDetailListFragment.class.getName(), bundle, (ArrayList) bean.getList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onLoadError(String errorInfo) {

    }

    private void listReceiveDataAuthorityItem() {
        Map<String, Object> map = new HashMap<>();
        // Asking for page 1 with size itemCount brings every item back in one reply; paging is
        // then done locally on that list.
        map.put("page", 1);
        map.put("size", itemCount);
        map.put("businessUnitId", businessUnitId);
        map.put("tagUkid", tagUkid);
        map.put("selectedUserId", userId);
        loadData("router/api?method=dataAuth.listReceiveDataAuthorityItem&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, 0);
    }

    public void onEventMainThread(DistributionSVDEvent event) {
        // Only page events are handled here. The confirm event uses a different message, so this
        // fragment does not react to its own post.
        if (event.getMsg().equals("RecycleScopeViewDetailFragment")) {
            // Pages always send a one-item list, so index 0 is the item that was tapped.
            if (event.getmDataListRecycle().get(0) != null) {
                //获取到所点击的一项数据
                RecycleScopeViewDetailBean.ListBean listBean = event.getmDataListRecycle().get(0);
                // An untick removes the first entry with the same getDataItemUkid. The match is by
                // id because selected entries may be copies made in cloneBean, not the objects the
                // page shows.
                if (!event.isAdd()) {
                    for (int i = 0; i < selectBeanList.size(); i++) {
                        //已选列表中的一项
                        RecycleScopeViewDetailBean.ListBean lb = selectBeanList.get(i);
                        if (lb.getDataItemUkid().equals(listBean.getDataItemUkid())) {
                            //删除掉已选择列表中对应的数据
                            selectBeanList.remove(lb);
                            break;
                        }
                    }
                } else {
                    selectBeanList.add(listBean);
                }
            }
            // The confirm button shows only while at least one item is selected, and the title
            // shows the count; for example, three ticks give "title(3)".
            if (selectBeanList != null && selectBeanList.size() > 0) {
                showConfirmButton();
                mActivity.setTitle(getString(R.string.user_recycle_data_permission) + "(" + selectBeanList.size() + ")");
            } else {
                hideConfirmButton();
                mActivity.setTitle(getString(R.string.user_recycle_data_permission));
            }
        }
    }

    @Override
    public void setTitle() {
        // This runs only while this screen is on top. It re-reads tagUkid and itemCount because
        // the fields may not be set yet when setTitle is called.
        if (peekFragment() instanceof RecycleScopeViewDetailFragment) {
            mActivity.setTitle(getString(R.string.user_recycle_data_permission));
            Bundle bundle = getArguments();
            if (bundle != null) {
                tagUkid = bundle.getString("tagUkid");
                itemCount = bundle.getInt("itemCount");
            }
            // A stored non-empty list shows its size. A stored empty list shows itemCount, because
            // cloneBean treats that case as every item selected. With no entry, the plain title
            // stays and the confirm button is left as it was.
            if (RecycleScopeViewFragment.selectBeanMap.get(tagUkid) != null && RecycleScopeViewFragment.selectBeanMap.get(tagUkid).size() > 0) {
                mActivity.setTitle(getString(R.string.user_recycle_data_permission) + "(" + RecycleScopeViewFragment.selectBeanMap.get(tagUkid).size() + ")");
                showConfirmButton();
            } else if (RecycleScopeViewFragment.selectBeanMap.get(tagUkid) != null && RecycleScopeViewFragment.selectBeanMap.get(tagUkid).size() == 0) {
                mActivity.setTitle(getString(R.string.user_recycle_data_permission) + "(" + itemCount + ")");
                showConfirmButton();
            }
        }
    }

    @Override
    public void onDownPull() {

    }

    /**
     * 复制一份已选列表，新列表中的对象与原列表中的互不共用
     */
    private ArrayList<RecycleScopeViewDetailBean.ListBean> cloneBean() {
        // There are three cases. A stored empty list copies every loaded item, so all items start
        // selected. A stored non-empty list copies that saved selection. No entry for tagUkid
        // gives an empty list.
        ArrayList<RecycleScopeViewDetailBean.ListBean> newBeanList = new ArrayList<>();
        if (RecycleScopeViewFragment.selectBeanMap.get(tagUkid) != null && RecycleScopeViewFragment.selectBeanMap.get(tagUkid).size() == 0) {
            for (int i = 0; i < bean.getList().size(); i++) {
                RecycleScopeViewDetailBean.ListBean listBean = bean.getList().get(i);
                // All eight fields are copied into a new ListBean, so later edits here do not
                // reach the objects held by bean or selectBeanMap.
                RecycleScopeViewDetailBean.ListBean newListBean = new RecycleScopeViewDetailBean.ListBean();
                newListBean.setBusinessid(listBean.getBusinessid());
                newListBean.setDataItemName(listBean.getDataItemName());
                newListBean.setDataItemUkid(listBean.getDataItemUkid());
                newListBean.setDataType(listBean.getDataType());
                newListBean.setDataTypeName(listBean.getDataTypeName());
                newListBean.setDataValue(listBean.getDataValue());
                newListBean.setInvalidTime(listBean.getInvalidTime());
                newListBean.setValidTime(listBean.getValidTime());
                newBeanList.add(newListBean);
            }
        } else if (RecycleScopeViewFragment.selectBeanMap != null && RecycleScopeViewFragment.selectBeanMap.get(tagUkid) != null) {
            for (int i = 0; i < RecycleScopeViewFragment.selectBeanMap.get(tagUkid).size(); i++) {
                RecycleScopeViewDetailBean.ListBean listBean = RecycleScopeViewFragment.selectBeanMap.get(tagUkid).get(i);
                RecycleScopeViewDetailBean.ListBean newListBean = new RecycleScopeViewDetailBean.ListBean();
                newListBean.setBusinessid(listBean.getBusinessid());
                newListBean.setDataItemName(listBean.getDataItemName());
                newListBean.setDataItemUkid(listBean.getDataItemUkid());
                newListBean.setDataType(listBean.getDataType());
                newListBean.setDataTypeName(listBean.getDataTypeName());
                newListBean.setDataValue(listBean.getDataValue());
                newListBean.setInvalidTime(listBean.getInvalidTime());
                newListBean.setValidTime(listBean.getValidTime());
                newBeanList.add(newListBean);
            }
        }
        return newBeanList;
    }
}
