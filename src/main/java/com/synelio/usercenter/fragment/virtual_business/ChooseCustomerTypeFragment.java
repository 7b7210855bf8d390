/*
 * Entry screen, reachable by its route path, where the user chooses between an online and an
 * offline customer. The businessId is taken from the TaskBean in the arguments. Online opens
 * OnlineCustomerListFragment with this screen's arguments unchanged. Offline opens a bottom dialog
 * of three entries, in the order of the BottomDialogBean arguments. Entry 0 creates a new business
 * unit owned by businessId with inviteType CUSTOMER. Entry 1 lists existing offline customers
 * using the same arguments. Entry 2 only closes the dialog.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.usercenter.R;
import com.synelio.usercenter.fragment.businessunit.CreateBusinessUnitFragment;

/**
 * 选择客户类型
 */
@Route(path = "/UserCenter/ChooseCustomerTypeFragment")
public class ChooseCustomerTypeFragment extends BaseTitleFragment implements View.OnClickListener {

    private RelativeLayout mOnlineCustomerLayout;
    private RelativeLayout mUnderlineCustomerLayout;
    
    private TextView mDescriptionTxt;

    /**
     * This stays null when there are no arguments or no task bean, and is then passed on as a null
     * ownerId.
     */
    private String mBusinessId;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_customer_type;
    }

    @Override
    public void initView(View view) {
        mOnlineCustomerLayout = (RelativeLayout) findView(view, R.id.rl_online_customer);
        mUnderlineCustomerLayout = (RelativeLayout) findView(view, R.id.rl_underline_customer);

        mDescriptionTxt = (TextView) findView(view, R.id.tv_description);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean task = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (task != null) {
                mBusinessId = task.getBusinessId();
            }
        }

        if ("appwangcang3".equals("appwangcang3")) {
            mDescriptionTxt.setText(mActivity.getString(R.string.user_center_virtual_business_online_supplier_description_own));
        } else if ("appwangcang3".equals("appvores")) {
            mDescriptionTxt.setText(mActivity.getString(R.string.user_center_virtual_business_online_supplier_description_vores));
        }

        mOnlineCustomerLayout.setOnClickListener(this);
        mUnderlineCustomerLayout.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_choose_customer_type);
    }

    @Override
    public void onSuccess(CommonClass result, int what) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_online_customer) {
            OnlineCustomerListFragment fragment = new OnlineCustomerListFragment();
            // The same arguments are forwarded, so the next screen receives the same task bean
            // under the same key.
            fragment.setArguments(getArguments());
            pushFragment(fragment, true);
        } else if (id == R.id.rl_underline_customer) {
            // Positions follow the order of the BottomDialogBean arguments below: 0 is new, 1 is
            // choose, 2 is cancel.
            BottomDialogTools.showBottomDialogText(mActivity, true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                @Override
                public void onClick(int position, Dialog dialog) {
                    // The dialog is dismissed before the switch, so position 2, which falls to
                    // default, still closes it.
                    dialog.dismiss();
                    switch (position) {
                        case 0:
                            CreateBusinessUnitFragment createBusinessUnitFragment = new CreateBusinessUnitFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("flag", 1);
                            // The owner is the businessId read from the task, and inviteType marks
                            // the new unit as a customer.
                            bundle.putString("ownerId", mBusinessId);
                            bundle.putString("inviteType", "CUSTOMER");
                            createBusinessUnitFragment.setArguments(bundle);
                            pushFragment(createBusinessUnitFragment ,true);
                            break;
                        case 1:
                            OfflineCustomerListFragment offlineCustomerListFragment = new OfflineCustomerListFragment();
                            // The offline list receives this screen's arguments unchanged, just as
                            // the online list does.
                            offlineCustomerListFragment.setArguments(getArguments());
                            pushFragment(offlineCustomerListFragment, true);
                            break;
                        default:
                            break;
                    }
                }
            }, new BottomDialogBean(mActivity.getString(R.string.user_center_virtual_business_new_supplier)),
                    new BottomDialogBean(mActivity.getString(R.string.user_center_virtual_business_choose_supplier)),
                    new BottomDialogBean(mActivity.getString(R.string.user_center_virtual_business_cancel_supplier)));
        }
    }

}
