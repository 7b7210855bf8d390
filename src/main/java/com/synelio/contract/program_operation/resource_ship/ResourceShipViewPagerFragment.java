/*
 * Hosts the resource pager for all customers, 5 per page, built from ResourceShipFragment.
 * requestDatas loads the bean from the arguments. If a previous selection is given, it copies
 * matching selected flags onto the bean and sets the confirm button from them. Each
 * ResourceShipCheckEvent rechecks every item to enable or disable confirm. Confirm posts the whole
 * bean in a CheckResourceShipEvent and closes this fragment. It registers with EventBus in
 * onViewCreated and unregisters in onDestroy.
 */
package com.synelio.contract.program_operation.resource_ship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.synelio.contract.bean.CustomerAndResBean;
import com.synelio.contract.bean.CustomerAndResListBean;
import com.synelio.contract.core.BaseViewPagerFragment;
import com.synelio.contract.event.CheckResourceShipEvent;
import com.synelio.contract.event.ResourceShipCheckEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 资源配置父fragment
 */
public class ResourceShipViewPagerFragment extends BaseViewPagerFragment implements View.OnClickListener {

    private CustomerAndResBean mCustomerAndResBean;
    /**
     * True when at least one item of any customer is selected; it controls whether confirm is
     * enabled.
     */
    boolean canClick;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        //设置按钮显示
        mConfirmBtn.setVisibility(View.VISIBLE);
        //禁止滑动
        mCustomScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onResponse(String response, int what) {

    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack.
        if (peekFragment() instanceof ResourceShipViewPagerFragment) {
            mActivity.setTitle(R.string.associate_customers_with_resources);
        }
    }

    @Override
    public void requestDatas() {
        if (getArguments() != null && getArguments().getSerializable("key_bundle_view_pager_data") != null) {
            mCustomerAndResBean = (CustomerAndResBean) getArguments().getSerializable("key_bundle_view_pager_data");
            if (mCustomerAndResBean != null && mCustomerAndResBean.getListBeen() != null) {
                // The confirm button state is set here only when a previous selection is present;
                // otherwise it keeps its state from the layout.
                if (getArguments() != null && getArguments().getSerializable("key_bundle_last_rescource_ship_checked") != null) {
                    CustomerAndResBean showVictoryBean = (CustomerAndResBean) getArguments().getSerializable("key_bundle_last_rescource_ship_checked");
                    // Customers are matched by name, then items within a customer by name. Each
                    // match copies the previous selected flag; unmatched items keep their current
                    // flag.
                    for (int i = 0; i < mCustomerAndResBean.getListBeen().size(); i++) {
                        for (int j = 0; j < showVictoryBean.getListBeen().size(); j++) {
                            if (showVictoryBean.getListBeen().get(j).getName().equals(mCustomerAndResBean.getListBeen().get(i).getName())) {
                                for (int k = 0; k < mCustomerAndResBean.getListBeen().get(i).getList().size(); k++) {
                                    for (int l = 0; l < showVictoryBean.getListBeen().get(j).getList().size(); l++) {
                                        if (showVictoryBean.getListBeen().get(j).getList().get(l).getName().equals(mCustomerAndResBean.getListBeen().get(i).getList().get(k).getName())) {
                                            mCustomerAndResBean.getListBeen().get(i).getList().get(k).setSelected(showVictoryBean.getListBeen().get(j).getList().get(l).isSelected());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Scans every item of every customer; one selected item is enough to enable
                    // confirm.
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
                // Pages hold 5 customers each; the last argument is passed to setData as false.
                setData(mCustomerAndResBean, mCustomerAndResBean.getListBeen().size(), 5, new ResourceShipFragment().getClass().getName(), false);

            }
        }
    }


    public void onEventMainThread(ResourceShipCheckEvent resourceShipCheckEvent) {
        int position = resourceShipCheckEvent.getPosition();
        List<CustomerAndResListBean.Customers> list = resourceShipCheckEvent.getResourceShipList();
        List<CustomerAndResListBean.Customers> customerList = mCustomerAndResBean.getListBeen().get(position).getList();
        //判断是否有选中的资源要素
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Compares by reference, so only the confirm button view triggers the post.
        if (v == mConfirmBtn) {
            EventBus.getDefault().post(new CheckResourceShipEvent(mCustomerAndResBean));
            popFragment();
        }
    }

}
