/*
 * Hosts the paged supplier list and its confirm button. requestDatas takes the full data bean from
 * the arguments and, when an earlier selection is also passed, copies its selected flags onto
 * matching items by name. It then enables the confirm button only if some item is selected and
 * hands the data to setData, with ResourceFactorShipFragment as the page class. Each check event
 * recomputes the button state. Confirm posts the whole bean in a CheckResourceFactorShipEvent and
 * pops this fragment.
 */
package com.synelio.contract.program_operation.resource_factor_ship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.synelio.contract.bean.CustomerAndResBean;
import com.synelio.contract.bean.CustomerAndResListBean;
import com.synelio.contract.core.BaseViewPagerFragment;
import com.synelio.contract.event.CheckResourceFactorShipEvent;
import com.synelio.contract.event.ResourceFactorShipCheckEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

public class ResourceFactorShipViewPagerFragment extends BaseViewPagerFragment implements View.OnClickListener {
    /**
     * True when at least one item in any group is selected; drives the confirm button state.
     */
    boolean canClick;
    private CustomerAndResBean mCustomerAndResBean;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Consuming every touch on mCustomScroll stops the user from dragging it.
        mCustomScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mConfirmBtn.setVisibility(View.VISIBLE);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onResponse(String response, int what) {

    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ResourceFactorShipViewPagerFragment) {
            mActivity.setTitle(R.string.associate_resource_factor_with_supply);
        }
    }

    @Override
    public void requestDatas() {
        if (getArguments() != null && getArguments().getSerializable("key_bundle_view_pager_data") != null) {
            mCustomerAndResBean = (CustomerAndResBean) getArguments().getSerializable("key_bundle_view_pager_data");
            if (mCustomerAndResBean != null && mCustomerAndResBean.getListBeen() != null) {
                // Restoring flags and setting the button state happen only when a previous
                // selection was passed in; otherwise the button state is not changed here.
                if (getArguments() != null && getArguments().getSerializable("key_bundle_last_rescource_factor_ship_checked") != null) {
                    CustomerAndResBean customerAndResBean = (CustomerAndResBean) getArguments().getSerializable("key_bundle_last_rescource_factor_ship_checked");
                    for (int i = 0; i < mCustomerAndResBean.getListBeen().size(); i++) {
                        for (int j = 0; j < customerAndResBean.getListBeen().size(); j++) {
                            // Groups are matched by name, and then items inside them by name. If
                            // names repeat, every match is applied, so the last matching earlier
                            // item decides the flag.
                            if (customerAndResBean.getListBeen().get(j).getName().equals(mCustomerAndResBean.getListBeen().get(i).getName())) {
                                for (int k = 0; k < mCustomerAndResBean.getListBeen().get(i).getList().size(); k++) {
                                    for (int l = 0; l < customerAndResBean.getListBeen().get(j).getList().size(); l++) {
                                        if (customerAndResBean.getListBeen().get(j).getList().get(l).getName().equals(mCustomerAndResBean.getListBeen().get(i).getList().get(k).getName())) {
                                            mCustomerAndResBean.getListBeen().get(i).getList().get(k).setSelected(customerAndResBean.getListBeen().get(j).getList().get(l).isSelected());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // canClick is only ever set to true here; it starts false from the field
                    // default.
                    for (int i = 0; i < mCustomerAndResBean.getListBeen().size(); i++) {
                        for (int j = 0; j < mCustomerAndResBean.getListBeen().get(i).getList().size(); j++) {
                            if (mCustomerAndResBean.getListBeen().get(i).getList().get(j).isSelected()) {
                                canClick = true;
                            }
                        }
                    }
                    if (canClick) {
                        mConfirmBtn.setEnabled(true);
                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
                    } else {
                        mConfirmBtn.setEnabled(false);
                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
                    }
                }

                // Receives the full bean, the group count, the constant 5 and the class name of
                // ResourceFactorShipFragment, whose pages read key_bundle_position and
                // key_bundle_pagenum. The instance is created only to get that class name.
                setData(mCustomerAndResBean, mCustomerAndResBean.getListBeen().size(), 5, new ResourceFactorShipFragment().getClass().getName(), false);
            }

        }
    }
    /*
    监听ViewPager页面刷新事件
     */
    public void onEventMainThread(ResourceFactorShipCheckEvent resourceShipCheckEvent) {
        // The values read on these three lines are discarded; the handler only recomputes the
        // button state from mCustomerAndResBean.
        int position = resourceShipCheckEvent.getPosition();
        resourceShipCheckEvent.getResourceShipList();
        mCustomerAndResBean.getListBeen().get(position).getList();
        // Reset before the scan so that clearing the last selected item disables confirm again.
        canClick = false;
        for (int i = 0; i < mCustomerAndResBean.getListBeen().size(); i++) {
            for (int j = 0; j < mCustomerAndResBean.getListBeen().get(i).getList().size(); j++) {
                if (mCustomerAndResBean.getListBeen().get(i).getList().get(j).isSelected()) {
                    canClick = true;
                }
            }
        }
        if (canClick) {
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
        } else {
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mConfirmBtn) {
            // Posts the bean, with every selected flag, before leaving the screen.
            EventBus.getDefault().post(new CheckResourceFactorShipEvent(mCustomerAndResBean));
            popFragment();
        }
    }
}
