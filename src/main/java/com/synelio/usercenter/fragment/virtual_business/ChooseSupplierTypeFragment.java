/*
 * Lets the user choose between online and offline suppliers for a card-desk task. loadDatas reads
 * the task's business id from the arguments and routes clicks on both rows to onClick. The online
 * row opens OnlineSupplierListFragment with the same arguments. The offline row opens a
 * three-option bottom dialog: create a new supplier business unit owned by that business id, open
 * the offline supplier list, or cancel.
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
 * Registered under this ARouter path so other modules can open it by path string without a direct
 * class reference.
 */
@Route(path = "/UserCenter/ChooseSupplierTypeFragment")
public class ChooseSupplierTypeFragment extends BaseTitleFragment implements View.OnClickListener {
    private RelativeLayout mOnlineSupplierLayout;
    private RelativeLayout mUnderlineSupplierLayout;
    private TextView mDescriptionTxt;
    /**
     * Business id of the incoming task, passed on as ownerId when a new supplier is created; it
     * stays null if the bundle or the task bean is missing, and null is then passed along as is.
     */
    private String mBusinessId;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_supplier_type;
    }

    @Override
    public void initView(View view) {
        mOnlineSupplierLayout = (RelativeLayout) findView(view, R.id.rl_online_supplier);
        mUnderlineSupplierLayout = (RelativeLayout) findView(view, R.id.rl_underline_supplier);
        mDescriptionTxt = (TextView) findView(view, R.id.tv_description);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast assumes the caller stored a CardDeskFunctionResponseBean.TaskBean under
            // this exact key; a missing key yields null, which the next check handles.
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                mBusinessId = taskBean.getBusinessId();
            }
        }

        // Description text depends on the app flavor
        if ("appwangcang3".equals("appwangcang3")) {
            mDescriptionTxt.setText(mActivity.getString(R.string.user_center_virtual_business_online_supplier_description_own));
        } else if ("appwangcang3".equals("appvores")) {
            mDescriptionTxt.setText(mActivity.getString(R.string.user_center_virtual_business_online_supplier_description_vores));
        }

        // Both rows share this fragment's onClick, which tells them apart by view id.
        mOnlineSupplierLayout.setOnClickListener(this);
        mUnderlineSupplierLayout.setOnClickListener(this);

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_choose_supplier_type);
    }

    /**
     * Left empty, so no response data is handled by this screen.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_online_supplier) {
            OnlineSupplierListFragment onlineSupplierListFragment = new OnlineSupplierListFragment();
            // The whole incoming bundle is handed on unchanged, so the online list sees the same
            // task details this screen received.
            onlineSupplierListFragment.setArguments(getArguments());
            pushFragment(onlineSupplierListFragment, true);
        } else if (id == R.id.rl_underline_supplier) {
            // The index i is the position of the BottomDialogBean items passed after the listener:
            // 0 is new supplier, 1 is choose supplier, and 2 is cancel, which matches no case and
            // so only dismisses the dialog.
            BottomDialogTools.showBottomDialogText(mActivity, true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    // The dialog is dismissed before the switch, so it closes for every option,
                    // including cancel.
                    dialog.dismiss();
                    switch (i) {
                        case 0:
                            CreateBusinessUnitFragment createBusinessUnitFragment = new CreateBusinessUnitFragment();
                            // A fresh bundle is built here instead of reusing getArguments, so the
                            // create screen receives only flag, ownerId and inviteType and none of
                            // the task details.
                            Bundle bundle = new Bundle();
                            bundle.putInt("flag", 1);
                            bundle.putString("ownerId", mBusinessId);
                            bundle.putString("inviteType", "SUPPLIER");
                            createBusinessUnitFragment.setArguments(bundle);
                            pushFragment(createBusinessUnitFragment, true);
                            break;
                        case 1:
                            OfflineSupplierListFragment offlineSupplierListFragment = new OfflineSupplierListFragment();
                            // As with the online path, the offline list gets the incoming
                            // arguments unchanged.
                            offlineSupplierListFragment.setArguments(getArguments());
                            pushFragment(offlineSupplierListFragment, true);
                            break;
                    }
                }
            }, new BottomDialogBean<>(mActivity.getString(R.string.user_center_virtual_business_new_supplier)),
                    new BottomDialogBean<>(mActivity.getString(R.string.user_center_virtual_business_choose_supplier)),
                    new BottomDialogBean<>(mActivity.getString(R.string.user_center_virtual_business_cancel_supplier)));
        }
    }
}
