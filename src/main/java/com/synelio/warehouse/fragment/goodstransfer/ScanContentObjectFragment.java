/*
 * Shows the goods-barcode scan screen with a scan prompt and a two-row bottom menu. Keyboard
 * confirmations and server responses reach handlers with empty bodies, so nothing typed here is
 * checked or sent. The first menu row pushes the WareHouseBlueFragment route. The second opens a
 * not-found confirmation dialog whose buttons only close it.
 */
package com.synelio.warehouse.fragment.goodstransfer;

import android.app.Dialog;
import android.view.View;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;

/**
 * 功能简述:扫描内容物件
 */

public class ScanContentObjectFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnKeyBoardConfirmListener,
        BaseHorScreenFragment.OnMenuPopListener {
    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_move_scan_good;
    }

    @Override
    public void initView(View view) {
        // Registers this fragment with the base class for keyboard confirmation and menu
        // callbacks, without which the two handlers below would not be called.
        setNormalText("扫描/输入商品条码");
        setOnKeyBoardConfirmListener(this);
        setOnMenuPopListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int msg) {

    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {

    }

    @Override
    public void menuPopListener() {
        // Both menu rows use the same icon, so only the row position decides the action. The menu
        // closes after either choice.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View rowView) {
                if (position == 0) {
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                } else if (position == 1) {
                    showDialog();
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                new BottomDialogViewBean<>(getString(R.string.warehouse_not_found), R.drawable.warehouse_set_blues));
    }

    private void showDialog() {
        // Confirm and cancel both just dismiss the dialog, and no request follows either one.
        new CustomDialog.Builder(mHorScreenActivity)
                .setTitle(getString(R.string.warehouse_confirm_repeatedly))
                .setContent(getString(R.string.warehouse_can_not_find_the_goods))
                .setCancelBtnText(mHorScreenActivity.getString(com.synelio.common.R.string.release_cancel))
                .setConfirmBtnText(mHorScreenActivity.getString(com.synelio.common.R.string.verify))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View v) {
                        dialog.dismiss();

                    }
                }).create().show();
    }
}
