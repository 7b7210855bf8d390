/*
 * Lets the user choose which users receive a set of authority items for a business unit.
 * requestDatas clears the selection and sort order, sets up the confirm button and loads the whole
 * user list in one request. onLoadSuccess hands that list to setData with
 * DistributionSelectPeopleListFragment as the page class, a page size of 9 and a bundle holding
 * the selected-id list. Pages report each toggle as a DistributionSVDEvent tagged
 * "DistributionSelectPeopleFragment"; this fragment updates userIds, the confirm button and the
 * count in the title. Sorting, searching and cancelling change order or userName and reload the
 * list. Confirming pushes DistributionSuccessFragment with the unit id, the incoming authority
 * items and the selected ids.
 */
package com.synelio.usercenter.fragment.data_access_management;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.data_access_management.DistributionSelectPeopleBean;
import com.synelio.usercenter.eventbus_event.DistributionSVDEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DistributionSelectPeopleFragment extends CommonBasePagerFragment {
    private String businessUnitId;
    private int order;
    private String userName;
    /**
     * Selected user ids; requestDatas replaces this with a new empty list each time it runs, so
     * the selection starts empty again.
     */
    private ArrayList<String> userIds;

    private DistributionSelectPeopleBean bean;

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
        userIds = new ArrayList<>();
        // 0 is the first sort option offered in sortClick.
        order = 0;
        ((BaseCardDeskActivity) mActivity).hideFilterBt();
        // The arguments must be present and carry businessUnitId, because this runs before the
        // first request.
        businessUnitId = getArguments().getString("businessUnitId");
        setConfirmBtnText(getString(R.string.user_sure));
        getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到成功页面
                DistributionSuccessFragment fragment = new DistributionSuccessFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessUnitId", businessUnitId);
                // The authority items are passed on unchanged from this fragment's own arguments.
                bundle.putSerializable("authorityItems", getArguments().getSerializable("authorityItems"));
                bundle.putStringArrayList("beauthorizedUserIds", userIds);
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }
        });
        listAuthorityUser();
    }

    @Override
    public void setTitle() {
        // Several fragments can share the activity title, so only the one on top of the stack sets
        // it.
        if (peekFragment() instanceof DistributionSelectPeopleFragment) {
            mActivity.setTitle(getString(R.string.user_distribution_select_people));
        }
    }

    @Override
    public void onRefreshListener() {

    }

    /**
     * 用于分发出去的数据，重写这里
     */
    @Override
    public void onLoadSuccess(String data, int what) {
        switch (what) {
            case 0:
                // what 0 is the request id used by listAuthorityUser.
                bean = JSONObject.parseObject(data, DistributionSelectPeopleBean.class);
                Bundle bundle = new Bundle();
                bundle.putString("businessUnitId", businessUnitId);
                bundle.putInt("order", order);
                bundle.putString("userName", userName);
                bundle.putStringArrayList("beauthorizedUserIds", userIds);
                try {
                    // The page size 9 here has to match the size used by
                    // DistributionSelectPeopleListFragment to slice its page.
                    setData(bean.getTotal(), 9, DistributionSelectPeopleListFragment.class.getName(), bundle, bean.getList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        //TODO 加载异常
    }

    private void listAuthorityUser() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", businessUnitId);
        map.put("order", order);
        map.put("page", 1);
        // Asks for up to 9999 users in one response, and the pages slice the list locally instead
        // of paging on the server.
        map.put("size", 9999);
        // userName is sent only while a search is active; cancelClick sets it back to null.
        if (userName != null) {
            map.put("userName", userName);
        }
        loadData("router/api?method=dataAuth.listAuthorityUser&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, 0);
    }

    public void onEventMainThread(DistributionSVDEvent event) {
        if (event.getMsg().equals("DistributionSelectPeopleFragment")) {
            // Example: selecting two users sets the title to the label plus "(2)"; deselecting
            // both hides the confirm button and restores the plain label.
            if (event.isAdd()) {
                userIds.add(event.getUserId());
            } else {
                userIds.remove(event.getUserId());
            }
            if (userIds.size() > 0) {
                showConfirmButton();
                mActivity.setTitle(getString(R.string.user_distribution_select_people) + "(" + userIds.size() + ")");
            } else {
                hideConfirmButton();
                mActivity.setTitle(getString(R.string.user_distribution_select_people));
            }
        }
    }

    @Override
    public void sortClick(View anchor) {
        if (peekFragment() instanceof DistributionSelectPeopleFragment) {
            // order + 2 turns the current order into the popup position, so 0 maps to 2 and 1 maps
            // to 3; the onChoice switch reverses that mapping.
            PopUpUtils.showBubbleInviteSort(getContext(), anchor, order + 2, new PopUpUtils.OnChoiceListener() {
                @Override
                public void onChoice(int position) {
                    switch (position) {
                        case 2:
                            order = 0;
                            listAuthorityUser();
                            break;
                        case 3:
                            order = 1;
                            listAuthorityUser();
                            break;
                        default:
                            break;
                    }
                }
            }, null, getString(R.string.user_br_time_desc), getString(R.string.user_br_time_asc));
        }
    }

    @Override
    public void searchNoRealTimeClick(String text) {
        if (peekFragment() instanceof DistributionSelectPeopleFragment) {
            // A search keeps the current order and reloads the list with the new name filter.
            userName = text;
            listAuthorityUser();
        }
    }

    @Override
    public void cancelClick() {
        if (peekFragment() instanceof DistributionSelectPeopleFragment) {
            userName = null;
            listAuthorityUser();
        }
    }


}
