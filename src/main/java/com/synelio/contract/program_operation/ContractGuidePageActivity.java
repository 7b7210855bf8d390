/*
 * Shows a one-time guide: on creation it marks the guide as seen in preferences, opens a
 * confirm-only dialog with a tip, and then steps through background images on each tap of the
 * page. The tap counter picks the next image, and once the last image has been passed the activity
 * finishes. The preference is written before anything is shown, so the flag is set even if the
 * user leaves early.
 */
package com.synelio.contract.program_operation;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.tools.dialog.CustomDialog;

import contract.synelio.com.contract.R;

public class ContractGuidePageActivity extends BaseActivity {
    private LinearLayout mLlGuidePage;
    /**
     * Number of taps handled so far; it picks which image the next tap shows, starting at 0.
     */
    private int mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //表示该新手引导已经执行过一次
        sp.putBooleanValue("sp_key_program_poeration_guide", true);
        setContentView(R.layout.activity_contract_guide_page);
        mLlGuidePage = (LinearLayout) findView(R.id.ll_guidepage);
        // The dialog is only dismissed on confirm; the guide images behind it do not depend on it.
        new CustomDialog.Builder(this).isOnlyConfirmTitleHide(true)
                .setOnlyConfirmTitleText("")
                .setOnlyConfirmContentText(getResources().getString(R.string.contract_string_program_operation_tip))
                .setOnlyConfirmBtnText(getResources().getString(R.string.contract_string_ok_confirm_txt))
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .createOnlyConfirm().show();
        mLlGuidePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*点击图片切换图片*/
                switch (mCount) {
                    // Tap n shows the (n+2)th image, so the first tap (mCount 0) switches from the
                    // layout's initial background to guide_two. The sixth tap shows guide_seven.
                    case 0:
                        mLlGuidePage.setBackgroundResource(R.drawable.guide_two);
                        break;
                    case 1:
                        mLlGuidePage.setBackgroundResource(R.drawable.guide_three);
                        break;
                    case 2:
                        mLlGuidePage.setBackgroundResource(R.drawable.guide_four);
                        break;
                    case 3:
                        mLlGuidePage.setBackgroundResource(R.drawable.guide_five);
                        break;
                    case 4:
                        mLlGuidePage.setBackgroundResource(R.drawable.guide_six);
                        break;
                    case 5:
                        mLlGuidePage.setBackgroundResource(R.drawable.guide_seven);
                        break;
                    // The seventh tap (mCount 6) closes the guide. Any later count lands here too.
                    default:
                        finish();
                        break;
                }
                // Incremented after the switch, so the value tested is always the number of
                // earlier taps.
                mCount++;
            }
        });
    }
}
