/*
 * The ARouter entry page of the reclaim flow. It lists the users who hold data permissions in the
 * business unit named by the card-desk task argument. Sorting, searching and cancelling all rerun
 * the same query with the current order and name filter. onLoadSuccess splits the result into
 * RecycleSelectPeopleListFragment pages of 9 through setData, and an "rc_refresh" event reloads
 * the list. The toolbar handlers act only while this fragment is on top of the stack.
 */
package com.synelio.usercenter.fragment.data_access_management;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.data_access_management.RecycleSelectPeopleBean;
import com.synelio.usercenter.eventbus_event.DistributionSVDEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Route(path = "/UserCenter/RecycleSelectPeopleFragment")
public class RecycleSelectPeopleFragment extends CommonBasePagerFragment {

    private Set<String> userIdSet;
    private String businessUnitId;
    /**
     * The position 2 means descending and 3 means ascending, matching the popup's choice index and
     * the default order "desc".
     */
    private int mPosition = 2;
    private String order;
    private String userName;
    private RecycleSelectPeopleBean bean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive the refresh event; onDestroy unregisters it.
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

        // 默认按时间降序
        order = "desc";
        ((BaseCardDeskActivity) mActivity).hideFilterBt();

        // The arguments must carry this task bean, because its business id scopes every query.
        CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
        // 当前主体id
        businessUnitId = taskBean.getBusinessId();

        // 根据选定的主体获取拥有数据权限的用户
        listOwnDataAuthorityUsers();
    }

    /**
     * 根据选定的主体获取拥有数据权限的用户
     *
     */
    private void listOwnDataAuthorityUsers() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", businessUnitId);
        // 排序规则
        map.put("orderCondition", order);
        map.put("page", 1);
        // Page 1 with size 9999 fetches the whole list in one request; paging into groups of 9
        // happens locally through setData.
        map.put("size", 9999);
        // The name filter is sent only while a search is active; cancelClick sets userName to null
        // to drop it.
        if (userName != null) {
            map.put("queryCondition", userName);
        }
        loadData("router/api?method=dataAuth.listOwnDataAuthorityUsers&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, 0);
    }

    @Override
    public void sortClick(View anchor) {
        if (peekFragment() instanceof RecycleSelectPeopleFragment) {
            PopUpUtils.showBubbleInviteSort(getContext(), anchor, mPosition, new PopUpUtils.OnChoiceListener() {
                @Override
                public void onChoice(int position) {
                    mPosition = position;
                    // Any other position is stored in mPosition but does not change the order or
                    // reload the list.
                    switch (mPosition) {
                        case 2:
                            order = "desc";
                            listOwnDataAuthorityUsers();
                            break;
                        case 3:
                            order = "asc";
                            listOwnDataAuthorityUsers();
                            break;
                    }
                }
            }, null, getString(R.string.user_br_time_desc), getString(R.string.user_br_time_asc));
        }
    }

    @Override
    public void searchNoRealTimeClick(String query) {
        if (peekFragment() instanceof RecycleSelectPeopleFragment) {
            userName = query;
            listOwnDataAuthorityUsers();
        }
    }

    @Override
    public void cancelClick() {
        if (peekFragment() instanceof RecycleSelectPeopleFragment) {
            userName = null;
            listOwnDataAuthorityUsers();
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof RecycleSelectPeopleFragment) {
            mActivity.setTitle(getString(R.string.user_recycle_select_people));
        }
    }

    @Override
    public void onRefreshListener() {
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        switch (what) {
            case 0:
                bean = JSONObject.parseObject(data, RecycleSelectPeopleBean.class);
                Bundle bundle = new Bundle();
                bundle.putString("businessUnitId", businessUnitId);
                bundle.putString("order", order);
                bundle.putString("userName", userName);
                try {
                    // The server's total is used as the item count, and each page shows 9 users.
                    setData(bean.getTotal(), 9, RecycleSelectPeopleListFragment.class.getName(), bundle, bean.getList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
    }

    public void onEventMainThread(DistributionSVDEvent event) {
        // Reloads on "rc_refresh" and hides the filter button again.
        if (event.getMsg().equals("rc_refresh")) {
            ((BaseCardDeskActivity) mActivity).hideFilterBt();
            listOwnDataAuthorityUsers();
        }
    }

}
