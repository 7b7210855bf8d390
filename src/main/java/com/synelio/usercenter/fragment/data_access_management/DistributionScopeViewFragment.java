/*
 * Lists the data tags of a business unit, keeps the authority items chosen for each tag, and hands
 * them to DistributionSelectPeopleFragment. requestDatas takes the business id from the task bean
 * in the arguments, resets the static selectBeanMap that DistributionScopeViewDetailFragment
 * reads, and requests the tags. onLoadSuccess pages the tags into
 * DistributionScopeViewListFragment. A DistributionSVDEvent with message
 * "DistributionScopeViewFragment" replaces one tag's selection, where an empty list stands for the
 * whole tag, and "refresh" clears all selections and reloads. The confirm button turns the map
 * into a tag-to-(id, name) map for the next fragment.
 */
package com.synelio.usercenter.fragment.data_access_management;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.MyMap;
import com.synelio.usercenter.bean.data_access_management.DistributionScopeViewBean;
import com.synelio.usercenter.bean.data_access_management.DistributionScopeViewDetailBean;
import com.synelio.usercenter.eventbus_event.DistributionSVDEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据权限分发
 */
@Route(path = "/UserCenter/DistributionScopeViewFragment")
public class DistributionScopeViewFragment extends CommonBasePagerFragment {
    private String businessUnitId;
    /**
     * Keyed by tagUkid: an empty list marks the whole tag as selected, a non-empty list holds the
     * chosen items, and a missing key means nothing is chosen; static so the detail fragment can
     * read it.
     */
    public static Map<String, List<DistributionScopeViewDetailBean.ListBean>> selectBeanMap;
    private List<DistributionScopeViewBean> beanList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // The arguments must carry a TaskBean under this key; its business id scopes both
        // requests.
        CardDeskFunctionResponseBean.TaskBean bean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
        businessUnitId = bean.getBusinessId();
        // Each call starts from an empty map, discarding earlier selections.
        selectBeanMap = new HashMap<>();
        setConfirmBtnText(getString(R.string.user_distribution));
        getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistributionSelectPeopleFragment fragment = new DistributionSelectPeopleFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessUnitId", businessUnitId);
                // Built when the button is clicked, so it reflects the selections present at that
                // moment.
                bundle.putSerializable("authorityItems", getAuthorityItemIds());
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }
        });
        listDataTag();
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof DistributionScopeViewFragment) {
            mActivity.setTitle(getString(R.string.user_distribution_scope_view));
            // beanList is required because getCount looks up item counts for whole-tag entries.
            if (selectBeanMap != null && selectBeanMap.size() > 0 && beanList != null) {
                mActivity.setTitle(getString(R.string.user_distribution_scope_view) + "(" + getCount() + ")");
            }
        }
    }

    @Override
    public void onRefreshListener() {
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        switch (what) {
            case 0:
                beanList = JSON.parseArray(data, DistributionScopeViewBean.class);
                Bundle bundle = new Bundle();
                bundle.putString("businessUnitId", businessUnitId);
                try {
                    // Tags are paged 9 per page, with businessUnitId passed in the bundle.
                    setData(beanList.size(), 9, DistributionScopeViewListFragment.class.getName(), bundle, (ArrayList) beanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadError(String errorInfo) {

    }

    /**
     * 请求权限类别
     */
    private void listDataTag() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", businessUnitId);
        loadData("router/api?method=dataAuth.listDataTag&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, 0);
    }

    //接收明细页传回的已选条目，替换该tag原有的选择；收到refresh则清空选择并重新请求
    public void onEventMainThread(final DistributionSVDEvent event) {
        if (event.getMsg().equals("DistributionScopeViewFragment")) {
            // The tag's old selection is dropped first, so an event with a null list simply clears
            // that tag.
            selectBeanMap.remove(event.getTagUkid());
            if (event.getmDataList() != null) {
                boolean isAll = false;
                for (DistributionScopeViewBean b : beanList) {
                    // Example: a tag with itemCount 8 returned with 8 items, or with none, is
                    // stored as an empty list meaning the whole tag; returned with 3 items it is
                    // stored as those 3.
                    if (event.getTagUkid().equals(b.getTagUkid()) && (b.getItemCount() == event.getmDataList().size() || event.getmDataList().size() == 0)) {
                        //表示如为该种tag下全部
                        isAll = true;
                    }
                }
                if (isAll) {
                    //如只选中该种tag的全部
                    selectBeanMap.put(event.getTagUkid(), new ArrayList<DistributionScopeViewDetailBean.ListBean>());
                } else {
                    selectBeanMap.put(event.getTagUkid(), event.getmDataList());
                }

            }
            if (selectBeanMap.size() > 0 && beanList != null) {
                showConfirmButton();
                mActivity.setTitle(getString(R.string.user_distribution_scope_view) + "(" + getCount() + ")");
            } else {
                hideConfirmButton();
                mActivity.setTitle(getString(R.string.user_distribution_scope_view));
            }
        } else if (event.getMsg().equals("refresh")) {
            mActivity.setTitle(getString(R.string.user_distribution_scope_view));
            selectBeanMap = new HashMap<>();
            hideConfirmButton();
            listDataTag();
        }
    }

    /**
     * 获取AuthorityItemIds
     */
    private MyMap getAuthorityItemIds() {
        // Example: tag A selected in full and tag B with items b1 and b2 give {A: {}, B: {b1 id:
        // b1 name, b2 id: b2 name}}; repeated ids within one tag collapse to a single entry.
        Map<String, Map<String, String>> map = new HashMap<>();
        if (selectBeanMap != null) {
            Set<String> set = selectBeanMap.keySet();
            Iterator<String> its = set.iterator();
            while (its.hasNext()) {
                Map<String, String> str = new HashMap<>();
                String key = its.next();
                List<DistributionScopeViewDetailBean.ListBean> list = selectBeanMap.get(key);
                for (DistributionScopeViewDetailBean.ListBean b : list) {
                    str.put(b.getAuthorityItemId(), b.getAuthorityItemName());
                }
                map.put(key, str);
            }
        }
        MyMap myMap = new MyMap();
        myMap.setDistributionMap(map);
        return myMap;
    }

    @Override
    public void onDownPull() {
    }

    /**
     * 获取已选条目总数，全选的tag（空列表）按beanList中该tag的item数量计算
     */
    private int getCount() {
        int count = 0;
        Set<String> ketSet = selectBeanMap.keySet();
        Iterator<String> its = ketSet.iterator();
        while (its.hasNext()) {
            String key = its.next();
            // Example: tag A stored empty with itemCount 5 and tag B holding 2 items give 5 + 0 +
            // 2 = 7.
            if (selectBeanMap.get(key).size() == 0) {
                for (DistributionScopeViewBean bean : beanList) {
                    if (key.equals(bean.getTagUkid())) {
                        count += bean.getItemCount();
                    }
                }
            }
            count += selectBeanMap.get(key).size();
        }
        return count;
    }
}
