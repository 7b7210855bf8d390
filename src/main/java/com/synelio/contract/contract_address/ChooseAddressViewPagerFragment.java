/*
 * Fetches the addresses for a demand id and spreads them over ChooseAddressListViewFragment pages,
 * 7 to a page. requestDatas sends request 1 and copies the current address ukid from the
 * arguments. onResponse parses the JSON, attaches that ukid so pages can preselect a row, and
 * passes the result to setData; an empty result instead shows an empty view that retries on click.
 * Pulling down toggles a title button that opens ManagerAddressViewPagerFragment. The fragment is
 * on EventBus from onViewCreated to onDestroy: a refresh event from the manager screen reloads the
 * list, and a back event pops it and reports the selected address or asks the order screen to
 * refresh.
 */
package com.synelio.contract.contract_address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.AddressListBean;
import com.synelio.contract.core.BaseViewPagerFragment;
import com.synelio.contract.core.EventManager;
import com.synelio.contract.event.ChooseAddressEvent;
import com.synelio.contract.event.ChooseAddressRefreshEvent;
import com.synelio.contract.event.ContractEvent;
import com.synelio.contract.event.RefreshConfirmOrderEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择地址ViewPager
 */

public class ChooseAddressViewPagerFragment extends BaseViewPagerFragment {
    /**
     * Ukid of the address chosen so far. It is read from the arguments in requestDatas and passed
     * both to the pages (through the bean) and to the manager screen.
     */
    private String mAddressUkid;
    private boolean isShow;               //true 显示管理地址  false不显示管理地址
    /**
     * Kept so the back handler can scan the full list for the entry a page marked selected.
     */
    private AddressListBean addressListBean;                                       //当前收货地址的实体类

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy; the onEventMainThread handlers receive nothing
        // without this.
        EventBus.getDefault().register(this);
        mCustomScroll.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                // isShow starts false, so the first pull shows the manage-address button, the next
                // one hides it, and each later pull alternates.
                if (!isShow) {
                    ((BaseCardDeskActivity) mActivity).downPull_3();
                    ((BaseCardDeskActivity) mActivity).setTitleBt1Text(R.string.contract_string_management_address);
                    ((BaseCardDeskActivity) mActivity).showTitleBt1();
                    ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(true);
                } else {
                    ((BaseCardDeskActivity) mActivity).hideTitleBt();
                }
                isShow = !isShow;
            }

            @Override
            public void onUpPull() {

            }
        });
    }

    @Override
    public void onResponse(String response, int what) {
        if (what == 1) {           //得到收货地址信息
            addressListBean = JSON.parseObject(response, AddressListBean.class);
            // Each page compares this ukid with its entries to decide which row starts selected.
            addressListBean.setmAddressUkid(mAddressUkid);
            if ((addressListBean.getList() != null) && addressListBean.getList().size() > 0) {
                // 7 is passed as the per-page count alongside the total number of addresses.
                setData(addressListBean, addressListBean.getList().size(), 7, ChooseAddressListViewFragment.class.getName());
            } else {                                     //没数据

                // Reached for both a null list and an empty one; tapping the empty view repeats
                // the request.
                mStateLayout.showEmptyView(true);
                mStateLayout.setEmptyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDatas();
                    }
                });

            }
        }
    }

    @Override
    public void titleBt1Click() {
        // The title button belongs to the activity, so it only acts while this fragment is on top
        // and a demand id was passed in.
        if ((peekFragment()) instanceof ChooseAddressViewPagerFragment && getArguments() != null && getArguments().getString("key_constract_place_order_demanid") != null) {
            Bundle bundle = new Bundle();
            String demanId = getArguments().getString("key_constract_place_order_demanid");
            bundle.putString("key_constract_place_order_demanid", demanId);
            // Passed on so the manager screen can hand it to the new-address screen.
            bundle.putString("key_address_addressukid", mAddressUkid);
            ManagerAddressViewPagerFragment managerAddressViewPagerFragment = new ManagerAddressViewPagerFragment();
            managerAddressViewPagerFragment.setArguments(bundle);
            pushFragment(managerAddressViewPagerFragment);

        }
    }

    @Override
    public void setTitle() {
        // Only the top fragment sets the title, so a fragment lower in the stack cannot overwrite
        // it.
        if ((peekFragment()) instanceof ChooseAddressViewPagerFragment) {
            mActivity.setTitle(R.string.contract_string_select_address);
        }
    }

    @Override
    public void requestDatas() {
        // No request is sent without a demand id that passes the StringUtils check; the ukid below
        // is still read either way.
        if (getArguments() != null && getArguments().getString("key_constract_place_order_demanid") != null) {
            String demanId = getArguments().getString("key_constract_place_order_demanid");
            if (StringUtils.isNoneNullString(demanId)) {
                Map<String, Object> map = new HashMap<>();
                map.put("demandId", demanId);
                sendRequest("router/api?method=cmAddress.selectAllAddress&version=1.0.0", map, 1);
            }
        }
        if (getArguments() != null && getArguments().getString("key_address_addressukid") != null) {
            mAddressUkid = getArguments().getString("key_address_addressukid");
        }

    }

    /**
     * 收到刷新事件时重新请求地址
     */

    public void onEventMainThread(ChooseAddressRefreshEvent event) {
        // Posted by ManagerAddressViewPagerFragment when it is backed out of; reloads only if this
        // fragment is on top.
        if (((peekFragment()) instanceof ChooseAddressViewPagerFragment && StringUtils.isNoneNullString(event.getRefresh()))) {
            requestDatas();
        }
    }

    /**
     * 发送更改后的地址
     *
     * @param backListenerEvent 返回事件
     */

    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // Only handles a back event whose message names this fragment while it is on top. It pops
        // itself first, then reports the result.
        if (((peekFragment()) instanceof ChooseAddressViewPagerFragment) && (backListenerEvent.getMsg().equals("ChooseAddressViewPagerFragment"))) {    //之前弹出的界面是 选择地址界面
            popFragment();
            if (addressListBean != null && addressListBean.getList() != null && addressListBean.getList().size() != 0) {
                boolean isClickOne = false;
                int index = 0;
                // Scans the whole list, not just one page. If several entries are flagged, the
                // last one wins.
                for (int i = 0; i < addressListBean.getList().size(); i++) {
                    if (addressListBean.getList().get(i).isSelected()) {                              //有地址被选中
                        isClickOne = true;
                        index = i;
                    }
                }
                // With nothing selected, it posts a type-1 ContractEvent through EventManager
                // asking the order screen to refresh, instead of sending an address.
                if (isClickOne) {
                    EventBus.getDefault().post(new ChooseAddressEvent(addressListBean.getList().get(index)));
                } else {
                    RefreshConfirmOrderEvent refreshConfirmOrderEvent = new RefreshConfirmOrderEvent("refresh");
                    EventManager.post(new ContractEvent<>(1, refreshConfirmOrderEvent));
                }
            } else {
                // The same refresh is posted when no address list was ever loaded.
                RefreshConfirmOrderEvent refreshConfirmOrderEvent = new RefreshConfirmOrderEvent("refresh");
                EventManager.post(new ContractEvent<>(1, refreshConfirmOrderEvent));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
