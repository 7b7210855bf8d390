/*
 * Delivery-info screen for maintaining an existing document. It keeps TheDeliveryInfoFragment's
 * behaviour and only changes back handling. When the inherited ComparisonData check returns true,
 * a confirm dialog appears before the screen is popped; when it returns false, the screen is
 * popped at once.
 */
package com.synelio.contract.fragment.documents.maintain;

import android.app.Dialog;
import android.view.View;

import com.synelio.common.tools.DialogTools;
import com.synelio.contract.fragment.documents.create.TheDeliveryInfoFragment;

import contract.synelio.com.contract.R;

public class TheMaintainDelivery extends TheDeliveryInfoFragment {
    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        if (ComparisonData()) {
            taKeEffectDialog();
        } else {
            popFragment();
        }
    }

    /**
     * @返回dialog提示
     */
    public void taKeEffectDialog() {
        // Only the confirm listener is given; it dismisses the dialog and then pops this screen.
        // The second listener is null.
        DialogTools.getInstance().showTCDialog(
                getContext(),
                getString(R.string.res_confirm_back_title),
                getString(R.string.res_dialog_will_you_continue_to_return),
                getString(R.string.res_return),
                getString(R.string.res_do_not_return),
                new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String bundle) {
                        dialog.dismiss();
                        popFragment();
                    }
                },
                null
        );
    }
}
