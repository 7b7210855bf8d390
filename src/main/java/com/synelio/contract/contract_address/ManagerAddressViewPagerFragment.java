/*
 * Fetches the addresses for a demand id and spreads them over ManagerAddressListViewFragment
 * pages, 7 to a page. The confirm button is hidden. Pulling down toggles a title button that opens
 * UpdateAddressFragment in add mode. The fragment is on EventBus from onViewCreated to onDestroy.
 * It reloads when a page reports a successful edit or delete through RefreshShoppCardEvent. On its
 * back event it pops itself and posts ChooseAddressRefreshEvent, so the choose-address screen
 * reloads.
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
import com.synelio.contract.event.ChooseAddressRefreshEvent;
import com.synelio.contract.event.RefreshShoppCardEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ManagerAddressViewPagerFragment extends BaseViewPagerFragment {
    /**
     * Read from the arguments in requestDatas. It is attached to the bean so each page can send it
     * with its edit requests.
     */
    private String demanId;
    private boolean isShow;               //true 显示新建地址  false不显示新建地址
    /**
     * Only passed through to the new-address screen.
     */
    private String mAddressUkid;               //选择地址的fragment传过来的mAddressUkid


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Management has nothing to confirm, so this screen hides the button.
        mConfirmBtn.setVisibility(View.GONE);
        mCustomScroll.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                // isShow starts false, so pulls alternate between showing and hiding the
                // create-address button.
                if (!isShow) {
                    ((BaseCardDeskActivity) mActivity).downPull_3();
                    ((BaseCardDeskActivity) mActivity).setTitleBt1Text(R.string.contract_string_create_new_address);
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
    public void titleBt1Click() {    //新建地址
        // The title button belongs to the activity, so it acts only while this fragment is on top.
        if ((peekFragment()) instanceof ManagerAddressViewPagerFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("key_constract_place_order_demanid", demanId);
            bundle.putString("key_address_addressukid", mAddressUkid);
            // "add" tells UpdateAddressFragment to create an address rather than edit one.
            bundle.putString("key_contract_add_address", "add");             //是添加地址还是管理地址
            UpdateAddressFragment addressFragment = new UpdateAddressFragment();
            addressFragment.setArguments(bundle);
            pushFragment(addressFragment);
        }
    }

    @Override
    public void onResponse(String response, int what) {
        if (what == 1) {           //得到收货地址信息
            AddressListBean addressListBean = JSON.parseObject(response, AddressListBean.class);
            // Pages read the demand id from the bean, not from their own arguments.
            addressListBean.setDemanId(demanId);
            if ((addressListBean.getList() != null) && addressListBean.getList().size() > 0) {
                // 7 is the per-page count, the same as on the choose-address screen.
                setData(addressListBean, addressListBean.getList().size(), 7, ManagerAddressListViewFragment.class.getName());
            } else {                                     //没数据
                // Reached for a null or empty list; tapping the empty view repeats the request.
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
    public void setTitle() {
        if ((peekFragment()) instanceof ManagerAddressViewPagerFragment) {
            mActivity.setTitle(R.string.contract_string_management_address);
        }
    }

    @Override
    public void requestDatas() {
        if (getArguments() != null && getArguments().getString("key_constract_place_order_demanid") != null) {
            // demanId is set before the request is sent, so onResponse can attach it to the bean.
            demanId = getArguments().getString("key_constract_place_order_demanid");      //请求地址
            if (StringUtils.isNoneNullString(demanId)) {
                Map<String, Object> map = new HashMap<>();
                map.put("demandId", demanId);
                sendRequest("router/api?method=cmAddress.selectAllAddress&version=1.0.0", map, 1);
            }
        }
        // Read even when no request was sent.
        if (getArguments() != null && getArguments().getString("key_address_addressukid") != null) {    //得到mAddressUkid,便于后面选择收货地址做准备
            mAddressUkid = getArguments().getString("key_address_addressukid");
        }
    }

    public void onEventMainThread(RefreshShoppCardEvent event) {
        // Posted by a page after set-default or delete returns code "0"; it reloads only while
        // this fragment is on top.
        if (((peekFragment()) instanceof ManagerAddressViewPagerFragment) && StringUtils.isNoneNullString(event.getRefresh())) {
            requestDatas();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onViewCreated.
        EventBus.getDefault().unregister(this);

    }

    /**
     * 返回时通知选择地址界面刷新
     *
     * @param backListenerEvent 返回事件
     */

    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // Pops first, then posts the refresh. ChooseAddressViewPagerFragment reloads only if it is
        // on top when the event arrives.
        if (backListenerEvent.getMsg().equals("ManagerAddressViewPagerFragment")) {
            popFragment();
            EventBus.getDefault().post(new ChooseAddressRefreshEvent("refresh"));
        }
    }
}
