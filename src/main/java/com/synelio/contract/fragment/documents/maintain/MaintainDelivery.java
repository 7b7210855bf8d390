/*
 * Reuses the delivery info screen for maintenance. A back press asks for confirmation when the
 * inherited ComparisonData check returns true. Once the reply with request code 2 arrives, a
 * bottom bar appears with a single save action that calls SubmitDeliveryInfo.
 */
package com.synelio.contract.fragment.documents.maintain;

import android.app.Dialog;
import android.view.View;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.DialogTools;
import com.synelio.contract.fragment.documents.create.DeliveryInfoFragment;

import contract.synelio.com.contract.R;

/**
 * 发货人信息
 */

public class MaintainDelivery extends DeliveryInfoFragment {

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // When ComparisonData returns false, the fragment is popped without a prompt.
        if (ComparisonData()) {
            taKeEffectDialog();
        } else {
            popFragment();
        }
    }

    @Override
    public void taKeEffectDialog() {

        // Only the confirm button gets a listener, which dismisses the dialog and then pops; null
        // is passed for the other button.
        DialogTools.getInstance().showTCDialog(getContext(),
                getString(R.string.res_confirm_back_title),
                getString(R.string.res_dialog_will_you_continue_to_return),
                getString(R.string.res_return),
                getString(R.string.res_do_not_return),
                new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String input) {
                        dialog.dismiss();
                        popFragment();
                    }
                }, null);

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The parent handles the reply first, and the bar is set up only after that.
        super.onSuccess(commonClass, what);

        // Replies with any other request code leave the bottom bar as it was.
        if (what == 2) {
            mBaseBottomActionBar.setVisibility(View.VISIBLE);

            mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
                    @Override
                    public void onPositionClick(int position) {
                        SubmitDeliveryInfo();
                    }

                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {

                    }

                }, getString(R.string.save));
            }
    }
}
