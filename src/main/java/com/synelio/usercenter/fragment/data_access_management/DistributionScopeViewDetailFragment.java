/*
 * Lets the user pick authority items within one tag and reports the choice back to
 * DistributionScopeViewFragment. requestDatas reads businessUnitId, tagUkid and itemCount from the
 * arguments and asks for every item of the tag in one request. onLoadSuccess seeds selectBeanList
 * from the static selectBeanMap and pages the items into DistributionScopeViewDetailListFragment.
 * Each checkbox change in those pages arrives as a DistributionSVDEvent tagged
 * "DistributionScopeViewDetailFragment", which adds or removes one entry and updates the title
 * count. The confirm button pops this fragment and posts the selection with its tagUkid under the
 * message "DistributionScopeViewFragment".
 */
package com.synelio.usercenter.fragment.data_access_management;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.data_access_management.DistributionScopeViewDetailBean;
import com.synelio.usercenter.eventbus_event.DistributionSVDEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据权限明细
 */
public class DistributionScopeViewDetailFragment extends CommonBasePagerFragment {
    /**
     * Number of items in the tag; used as the request size and as the title count when the whole
     * tag is selected.
     */
    private int itemCount;
    private String tagUkid;
    private String businessUnitId;
    /**
     * Working selection for this tag; it is a separate list, so adding or removing here leaves
     * selectBeanMap unchanged until the confirm event replaces the tag's entry.
     */
    private ArrayList<DistributionScopeViewDetailBean.ListBean> selectBeanList;
    private DistributionScopeViewDetailBean bean;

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
        Bundle bundle = getArguments();
        if (bundle != null) {
            businessUnitId = bundle.getString("businessUnitId");
            tagUkid = bundle.getString("tagUkid");
            itemCount = bundle.getInt("itemCount");
        }
        // Starts empty; onLoadSuccess replaces it with the seeded copy from cloneBean.
        selectBeanList = new ArrayList<>();
        setConfirmBtnText(getString(R.string.user_sure));
        getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
                //发送事件
                DistributionSVDEvent mEvent = new DistributionSVDEvent("DistributionScopeViewFragment");
                mEvent.setmDataList(selectBeanList);
                mEvent.setTagUkid(tagUkid);
                EventBus.getDefault().post(mEvent);
            }
        });
        // The request is sized to itemCount, so page 1 returns every item of the tag at once.
        listDataAuthorityItem();
    }

    @Override
    public void setTitle() {
        // Only the fragment on top sets the title, and it reads its own arguments so the title
        // does not depend on requestDatas having run first.
        if (peekFragment() instanceof DistributionScopeViewDetailFragment) {
            mActivity.setTitle(getString(R.string.user_distribution_scope_view));
            Bundle bundle = getArguments();
            if (bundle != null) {
                tagUkid = bundle.getString("tagUkid");
                itemCount = bundle.getInt("itemCount");
            }
            // A non-empty list means a partial selection, shown by its size; an empty list means
            // the whole tag, shown as itemCount; with no entry the title stays plain and the
            // confirm button is not shown here.
            if (DistributionScopeViewFragment.selectBeanMap.get(tagUkid) != null && DistributionScopeViewFragment.selectBeanMap.get(tagUkid).size() > 0) {
                mActivity.setTitle(getString(R.string.user_distribution_scope_view) + "(" + DistributionScopeViewFragment.selectBeanMap.get(tagUkid).size() + ")");
                showConfirmButton();
            } else if (DistributionScopeViewFragment.selectBeanMap.get(tagUkid) != null && DistributionScopeViewFragment.selectBeanMap.get(tagUkid).size() == 0) {
                mActivity.setTitle(getString(R.string.user_distribution_scope_view) + "(" + itemCount + ")");
                showConfirmButton();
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
                bean = JSON.parseObject(data, DistributionScopeViewDetailBean.class);
                // cloneBean must run after bean is set, because its whole-tag branch copies
                // bean.getList().
                selectBeanList = cloneBean();
                Bundle bundle = new Bundle();
                bundle.putString("businessUnitId", businessUnitId);
                bundle.putString("tagUkid", tagUkid);
                try {
                    // Items go 10 per page to DistributionScopeViewDetailListFragment; the bundle
                    // carries businessUnitId and tagUkid, the keys that fragment reads.
                    setData(bean.getTotal(), 10, DistributionScopeViewDetailListFragment.class.getName(), bundle, (ArrayList) bean.getList());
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
     * 请求权限条目
     */
    private void listDataAuthorityItem() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("size", itemCount);
        map.put("businessUnitId", businessUnitId);
        map.put("tagUkid", tagUkid);
        loadData("router/api?method=dataAuth.listDataAuthorityItem&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, 0);
    }

    //接收列表中条目的勾选变化：取消勾选则移除，勾选则添加
    public void onEventMainThread(DistributionSVDEvent event) {
        // Only the list pages' events are handled here; the confirm event this fragment posts uses
        // a different message.
        if (event.getMsg().equals("DistributionScopeViewDetailFragment")) {
            // The list pages send a one-element list holding the toggled bean, with isAdd telling
            // whether it was checked.
            if (event.getmDataList().get(0) != null) {
                DistributionScopeViewDetailBean.ListBean bean = event.getmDataList().get(0);
                if (!event.isAdd()) {
                    //取消勾选,如存在，则移除
                    for (int i = 0; i < selectBeanList.size(); i++) {
                        DistributionScopeViewDetailBean.ListBean b = selectBeanList.get(i);
                        if (b.getAuthorityItemId().equals(bean.getAuthorityItemId())) {
                            selectBeanList.remove(b);
                            break;
                        }
                    }
                } else {
                    selectBeanList.add(bean);
                }
            }
            // The count appears in the title and confirm is offered only while at least one item
            // is checked.
            if (selectBeanList != null && selectBeanList.size() > 0) {
                showConfirmButton();
                mActivity.setTitle(getString(R.string.user_distribution_scope_view) + "(" + selectBeanList.size() + ")");
            } else {
                mActivity.setTitle(getString(R.string.user_distribution_scope_view));
                hideConfirmButton();
            }
        }
    }

    @Override
    public void onDownPull() {
    }

    /**
     * 如果上一页该tag为全选（空列表），则复制本页加载的全部条目
     * 否则复制上一页该tag已选的条目
     */
    private ArrayList<DistributionScopeViewDetailBean.ListBean> cloneBean() {
        // Example: an empty list in selectBeanMap for this tag with 12 items loaded gives 12
        // copies; a stored list of 3 beans gives 3 copies; no entry for the tag gives an empty
        // list.
        ArrayList<DistributionScopeViewDetailBean.ListBean> newBeanList = new ArrayList<>();
        // The copies carry only authorityItemId and authorityItemName.
        if (DistributionScopeViewFragment.selectBeanMap.get(tagUkid) != null && DistributionScopeViewFragment.selectBeanMap.get(tagUkid).size() == 0 && bean.getList() != null) {
            for (int i = 0; i < bean.getList().size(); i++) {
                DistributionScopeViewDetailBean.ListBean b = bean.getList().get(i);
                DistributionScopeViewDetailBean.ListBean another = new DistributionScopeViewDetailBean.ListBean();
                another.setAuthorityItemId(b.getAuthorityItemId());
                another.setAuthorityItemName(b.getAuthorityItemName());
                newBeanList.add(another);
            }
        } else if (DistributionScopeViewFragment.selectBeanMap.get(tagUkid) != null) {
            for (int i = 0; i < DistributionScopeViewFragment.selectBeanMap.get(tagUkid).size(); i++) {
                DistributionScopeViewDetailBean.ListBean b = DistributionScopeViewFragment.selectBeanMap.get(tagUkid).get(i);
                DistributionScopeViewDetailBean.ListBean another = new DistributionScopeViewDetailBean.ListBean();
                another.setAuthorityItemId(b.getAuthorityItemId());
                another.setAuthorityItemName(b.getAuthorityItemName());
                newBeanList.add(another);
            }
        }
        return newBeanList;
    }
}
