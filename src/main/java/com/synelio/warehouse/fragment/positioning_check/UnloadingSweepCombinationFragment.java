/*
 * Takes a container or location code typed on the keyboard or read by a Bluetooth scanner, removes
 * spaces, and posts it to scanGroup. A "0" reply yields a groupUkid, which is written into the
 * shared arguments Bundle together with operationUkid and overmap before
 * UnloadingInventoryOfGoodsFragment is pushed. Code "4010603" opens a confirm dialog; confirming
 * posts createGroup with the business id and the scanned code, and its success follows the same
 * push. Each scan request gets its own what-tag, and scanCodes maps that tag to the code it was
 * sent with until the request finishes.
 */
package com.synelio.warehouse.fragment.positioning_check;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.positioning_check.bean.GroupUkidBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;

@Route(path = "/WarehouseCenter/UnloadingSweepCombinationFragment")
public class UnloadingSweepCombinationFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {


    private boolean isCurFragment;
    private boolean isviewbutton = true;
    private boolean isScan;
    private String curCode;

    private static final int CHECK_STORAGE_POINT_CODE = 0x0055;
    private String mBusinessId;
    private String operationUkid;
    private String groupUkid;
    private GroupUkidBean groupUkidString;
    private String groupCode;
    /**
     * Replaced in initView by the argument value, which is 0 when the key is absent, and passed on
     * unchanged to the next screen.
     */
    private int overmap=0;
    private static final int SCAN_GOOD_SHELF_CODE = 0x0001;
    /**
     * Incremented before use, so the first scan is tagged 1, the second 2, and so on.
     */
    private int scanRequestSeq;
    /**
     * Maps a scanGroup request tag to the code it carried. ScanGoodShelfCode adds entries and
     * onFinish removes them.
     */
    private final HashMap<Integer, String> scanCodes = new HashMap<>();

    private String ownerUkid = "";

    @Override
    public int getContentId() {
        return R.layout.warehouse_sweep_combination_fragment;
    }

    @Override
    public void initView(View view) {
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_sweep_the_container_or_location));

        isCurFragment = true;
        setNormalText(getString(R.string.warehouse_scan_input_location_code));
        setErrorText(getString(R.string.warehouse_order_error_ts));
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        // Both values are carried forward to UnloadingInventoryOfGoodsFragment through
        // pushGoodShelfFragment.
        operationUkid = getArguments().getString("operationUkid");
        overmap=getArguments().getInt("overmap");
        // The task-details bean is tried first and the function-details bean second. A missing
        // function bean or a wrong type under either key throws inside the try, which leaves
        // mBusinessId null for createGroup.
        try {
            CardDeskTaskResponseBean.TaskBean mTaskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
            if (mTaskBean != null) {
                mBusinessId = mTaskBean.getBelongBusiness();
            } else {
                CardDeskFunctionResponseBean.TaskBean mFunctionBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
                mBusinessId = mFunctionBean.getBusinessId();
            }
        } catch (Exception e) {
            // business id stays unset when no card desk bean was passed
        }
        // An anonymous listener is registered here, so the class's own empty confirmClickLitener
        // is not used for keyboard input. The input is trimmed, ignored when empty, and has inner
        // spaces removed: " A 12 " becomes "A12".
        setOnKeyBoardConfirmListener(new BaseHorScreenFragment.OnKeyBoardConfirmListener() {
            @Override
            public void confirmClickLitener(String keyBoardNum) {
                String result = keyBoardNum.trim();
                if (!TextUtils.isEmpty(result)) {
                    String noSpaceDeviceCode = result.replaceAll(" ", "");
                    ScanGoodShelfCode(noSpaceDeviceCode);
                }
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (commonClass != null && !StringUtils.isNullString(commonClass.getCode())) {
            switch (commonClass.getCode()) {
                case "0":
                    playRightAudio();
                    if (!StringUtils.isNullString(commonClass.getData().toString())) {
                    }
                    break;

                case "4010110":
                case "4020015":
                case "4020016":
                    playWrongAudio();
                    showErrorState(commonClass.getMsg(), curCode);
                    break;
            }
        }
    }

    @Override
    protected void onBackPressed() {
        // Pops directly unless isScan is set; then the back dialog's confirm does the pop.
        if (!isScan) {
            mHorScreenActivity.popFragment();
        } else {
            showBackDialog();
        }
    }

    @Override
    public void dialogConfirmClick() {
        mHorScreenActivity.popFragment();
    }

    @Override
    public void dialogCancelClick() {
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
    }

    @Override
    public void menuPopListener() {
        // The single menu entry ignores the position, pushes WarehouseBlueFragment and dismisses
        // the dialog.
        if (isviewbutton == true) {
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, final Dialog dialog, View view) {
                    Fragment fragment = new WarehouseBlueFragment();
                    pushFragment(fragment);
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));
        }

    }

    /**
     * Reacts only to an UnloadEvent with the exact message "WarehouseOrderFragment".
     */
    public void onEvent(Object object) {
        if (object != null && object instanceof UnloadEvent) {
            if ("WarehouseOrderFragment".equals(((UnloadEvent) object).getMsg())) {
                isCurFragment = true;
            }
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Applies the same normalisation as keyboard input, so both sources reach
        // ScanGoodShelfCode in the same form.
        String result = event.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {
            String noSpaceDeviceCode = result.replaceAll(" ", "");
            ScanGoodShelfCode(noSpaceDeviceCode);
        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    private void ScanGoodShelfCode(String noSpaceDeviceCode) {
        HashMap<String, Object> pasen = new HashMap<>();
        // The last submitted code is kept in groupCode; each request also records its own code so
        // that its reply uses the code it was sent with.
        groupCode = noSpaceDeviceCode;
        pasen.put("groupCode", groupCode);
        // The counter is bumped before the code is stored, so the tag in scanCodes matches the
        // what value the reply will bring back.
        scanRequestSeq++;
        scanCodes.put(scanRequestSeq, noSpaceDeviceCode);
        NoHttpUtils.httpPost("router/api?method=designateStockCountService.scanGroup&version=1.0.0", pasen, onResponseListener, scanRequestSeq);
    }

    private void pushGoodShelfFragment() {
        // These puts change the Bundle this fragment received, and the next fragment is given that
        // same instance. groupUkid must already be set; both callers assign it just before
        // calling.
        getArguments().putString("groupUkid",groupUkid);
        getArguments().putString("operationUkid",operationUkid);
        getArguments().putInt("overmap",overmap);
        UnloadingInventoryOfGoodsFragment unloadingInventoryOfGoodsFragment = new UnloadingInventoryOfGoodsFragment();
        unloadingInventoryOfGoodsFragment.setArguments(getArguments());
        pushFragment(unloadingInventoryOfGoodsFragment);
    }

    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Falls back to the latest groupCode only when the tag is unknown. For example,
            // scanning "A1" (tag 1) and then "B2" (tag 2) means a late reply to tag 1 still
            // reports "A1", although groupCode is "B2".
            final String scannedCode = scanCodes.containsKey(what) ? scanCodes.get(what) : groupCode;
            if (TextUtils.equals("0", commonClass.getCode())) {
                // The data object is turned back into JSON text with toString and then parsed into
                // GroupUkidBean.
                groupUkidString = JSON.parseObject(commonClass.getData().toString(), GroupUkidBean.class);
                groupUkid=groupUkidString.getGroupUkid();
                pushGoodShelfFragment();
            } else if (TextUtils.equals("4010603", commonClass.getCode())) {
                // unknown group code: ask whether to create the group
                new CustomDialog.Builder(mActivity)
                        .setTitle("确认记录")
                        .setContent("" + commonClass.getMsg())
                        .setCancelBtnText("不记录")
                        .setConfirmBtnText("记录")
                        .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                            @Override
                            public void onCancelClick(CustomDialog dialog, View view) {
                                // Cancelling only closes the dialog; no request is sent.
                                dialog.dismiss();
                            }
                        })
                        .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(CustomDialog dialog, View view) {
                                // scannedCode is captured as a final local, so the group created
                                // is the one from this reply even if another scan has happened
                                // since. The reply goes to onDscofirmListener, not to this
                                // listener.
                                HashMap<String, Object> pasen = new HashMap<>();
                                pasen.put("businessUnitId", mBusinessId);
                                pasen.put("groupCode", scannedCode);
                                NoHttpUtils.httpPost("router/api?method=designateStockCountService.createGroup&version=1.0.0", pasen, onDscofirmListener, 0);
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();

            } else {
                // Any other code shows the server message against the code this request actually
                // carried.
                showErrorState(commonClass.getMsg(),scannedCode);
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A fixed toast is shown instead of the failure text, and no error sound is played.
            toast("输入商品有误");
        }

        @Override
        public void onFinish(int what) {
            // Removing the tag's entry when its request finishes keeps scanCodes from growing with
            // every scan.
            scanCodes.remove(what);
        }
    };
    /**
     * Handles the createGroup reply. Success follows the same path as a known group; errors and
     * transport failures are shown against groupCode, the most recently scanned code.
     */
    private NoHttpUtils.OnResponseListener onDscofirmListener = new NoHttpUtils.OnResponseListener() {

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                groupUkidString = JSON.parseObject(commonClass.getData().toString(), GroupUkidBean.class);
                groupUkid=groupUkidString.getGroupUkid();
                pushGoodShelfFragment();
            } else {
                // groupCode here is whatever ScanGoodShelfCode last stored, which is the created
                // code unless another scan followed.
                showErrorState(commonClass.getMsg(),groupCode);
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Unlike scan failures, a createGroup failure plays the error sound and shows the
            // failure text in the error state.
            playWrongAudio();
            showErrorState(result, groupCode);
        }

        @Override
        public void onFinish(int what) {
        }
    };
}
