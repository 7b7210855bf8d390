/*
 * Shows the SKU count and goods total of one outbound order and confirms its handover once the
 * operator supplies a completion code. initView reads the order id, businessId, jobPointUkid and
 * the OutGoingBean from the arguments, and reads the expected code from stored preferences under
 * "sp_confirm". A Bluetooth scan or a keyboard entry is compared with that code, and a match calls
 * intake(), which posts the three ids. The "finish" entry of the bottom menu calls intake() with
 * no code check. The response listener either pops this fragment on code "0" or shows and speaks
 * the server's message.
 */
package com.synelio.warehouse.fragment.outtransfer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.CustomBottomDialog;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OutGoingTransferConfirmFragment extends BaseHorScreenFragment implements View.OnClickListener
        , BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    private OutGoingBean outGoingBean;
    private FontTextView mFtvGoodsSum;
    private FontTextView mFtvGoodsNum;
    private Button mBtnDetails;
    /**
     * Menu entries; their order fixes the positions handled in menuPopListener, where index 0
     * opens WarehouseBlueFragment and index 1 sends the handover.
     */
    private List<BottomDialogViewBean> mBeanList;
    private long outboundOrderUkid;
    private String businessId;
    private String jobPointUkid;
    private String curCode;
    /**
     * Expected completion code; initView replaces the empty default with the stored preference
     * value before any scan or key entry is compared.
     */
    private String string_2 = "";

    @Override
    public int getContentId() {
        return R.layout.fragment_transfer_confirm;
    }

    @Override
    public void initView(View view) {
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_outgoing_tabelovew_text));
        mBtnDetails = (Button) $(R.id.btn_show_details);
        mFtvGoodsSum = (FontTextView) $(R.id.ftv_goods_sum);
        mFtvGoodsNum = (FontTextView) $(R.id.ftv_goods_num);
        // Every argument read here must be present: a missing outGoingBean makes the lines below
        // throw NullPointerException, and businessId and jobPointUkid are later parsed as numbers.
        outboundOrderUkid = getArguments().getLong("outboundOrderUkid");
        businessId = getArguments().getString("businessId");
        jobPointUkid = getArguments().getString("jobPointUkid");
        string_2 = sp.getValue("sp_confirm");
        outGoingBean = (OutGoingBean) getArguments().getSerializable("outGoingBean");
        // Appending "" turns the int counts into Strings, so setText shows the number instead of
        // treating it as a resource id.
        mFtvGoodsSum.setText(outGoingBean.getStockKeepingUnit() + "");
        mFtvGoodsNum.setText(outGoingBean.getGoodsTotal() + "");

    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        setNormalText(getString(R.string.warehouse_scan_input_code));
        mBtnDetails.setOnClickListener(this);
        mBeanList = new ArrayList<>();
        mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
        mBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_finish), R.drawable.warehouse_hand_finish));
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Returns early on a null response or a blank code. Code "0" only plays the success sound,
        // while the three listed error codes play the error sound and show the message with
        // curCode.
        if (commonClass == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }
        switch (commonClass.getCode()) {
            case "0":
                playRightAudio();
                if (StringUtils.isNullString(commonClass.getData().toString())) {
                }
                break;
            case "4010110":
            case "4020015":
            case "4020016":
                playWrongAudio();
                showErrorState(commonClass.getMsg(), curCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_show_details) {
            Bundle bundle = new Bundle();
            // The same bean instance is handed on, so the details screen lists exactly the lines
            // this screen summarizes.
            bundle.putSerializable("outGoingBean", outGoingBean);
            OutGoingTransferDetailsFragment outGoingTransferDetailsFragment = new OutGoingTransferDetailsFragment();
            outGoingTransferDetailsFragment.setArguments(bundle);
            pushFragment(outGoingTransferDetailsFragment);
        }

    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        super.onBlueEventBack(event);
        // Calling equals on the stored code means a null scan message simply fails the match and
        // leads to the error display with the scanned text.
        if (string_2.equals(event.getMsg())) {
            intake();
        } else {
            showErrorState("完成码错误", event.getMsg());
        }
    }

    @Override
    public void menuPopListener() {
        new CustomBottomDialog.Builder(mActivity)
                .isTouchHide(true)
                .setData(mBeanList)
                .setOnClickListener(new CustomBottomDialog.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        // The menu closes itself on any tap. Position 1 also sends the request.
                        switch (position) {
                            case 0:
                                Fragment erpFragment = new WarehouseBlueFragment();
                                pushFragment(erpFragment);
                                dialog.dismiss();
                                break;
                            // Unlike position 0, this branch does not call dialog.dismiss()
                            // itself; it only starts the handover request.
                            case 1:
                                intake();
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    private void intake() {
        HashMap<String, Object> params = new HashMap<>();
        // Long.valueOf throws NumberFormatException when businessId or jobPointUkid is null or not
        // a decimal number, so both arguments must hold numeric strings; for example "42" becomes
        // 42L.
        Long verstionCode = Long.valueOf(businessId);
        Long verstionCodes = Long.valueOf(jobPointUkid);
        params.put("outboundOrderUkid", outboundOrderUkid);
        params.put("businessId", verstionCode);
        // The server field is named jobPointId even though its value comes from the jobPointUkid
        // argument.
        params.put("jobPointId", verstionCodes);

        // The request code 0 is passed through as what; the reply goes to onResponseListener
        // below, not to onSuccess.
        NoHttpUtils.httpPost("router/api?method=unout.unilateralConfirmHandover&version=1.0.0", params, onResponseListener, 0);
    }


    /**
     * Handles the handover reply. Code "0" plays the success sound and pops back through
     * pupFragmentOver; any other code plays the error sound, shows the message with the expected
     * code and also speaks it aloud.
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            String overinfo = "";
            // The success sound plays only after the code is checked and is "0".
            if (TextUtils.equals("0", (commonClass.getCode()))) {
                playRightAudio();
                overinfo = "yes";
                pupFragmentOver(overinfo);
            } else {
                playWrongAudio();
                showErrorState(commonClass.getMsg(), string_2);
                XunfeiSpeekUtils.getInstance().init(mActivity).speak(commonClass.getMsg());
            }

        }

        @Override
        public void onFinish(int what) {
        }

        @Override
        public void onFailed(String result, int what) {
            // Transport failures show the failure text the same way but do not speak it.
            playWrongAudio();
            showErrorState(result, string_2);
        }
    };

    /**
     * 点击确定按钮
     */
    @Override
    public void dialogConfirmClick() {
    }

    /**
     * 点击取消按钮
     */
    @Override
    public void dialogCancelClick() {
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // Trimming lets an entry with stray spaces match, so " A1 " is compared as "A1" against
        // the stored code; on a mismatch the error shows the trimmed text.
        if (string_2.equals(keyBoardNum.trim())) {
            intake();
        } else {
            showErrorState("完成码错误", keyBoardNum.trim());
        }
    }

    private void pupFragmentOver(String overinfo) {
        // Returns to the previous fragment after a successful handover.
        popFragment();
    }


}
