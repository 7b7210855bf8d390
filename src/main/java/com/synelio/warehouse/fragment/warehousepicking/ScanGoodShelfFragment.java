/*
 * Runs the goods-shelf step of a picking task. It shows where the worker must go, checks the shelf
 * code they enter, and moves to the next screen chosen by the server's step code. The step comes
 * from a StepInfoAllBean in the fragment arguments, or from a getGoodsShelves request keyed by the
 * card id when none was passed. onSuccess handles both that request and the scan request, telling
 * them apart by request code. reFreshUi redraws this screen in place, while other step codes push
 * a new fragment that carries the card id and the parsed bean.
 */
package com.synelio.warehouse.fragment.warehousepicking;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothPressDownEvent;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousepick.StepInfoAllBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ScanGoodShelfFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    /**
     * Request codes passed to httpPost and returned as what in the callbacks, separating the first
     * step fetch from a scan submission.
     */
    private static final int GET_GOOD_SHELF_CODE = 0;
    private static final int SCAN_GOOD_SHELF_CODE = 1;
    /**
     * Card id from the arguments, sent with both requests and passed on to the next screens; it
     * stays null when the argument is missing or empty.
     */
    private String mCardUkid;

    private TextView mTvPosName;
    private TextView mTvPositionCode;
    private LinearLayout mLlShelf;
    private TextView mTvShelfArea;
    private FontTextView mTvLineNum;
    private TextView mTvLine;
    private FontTextView mTvRowNum;
    private TextView mTvRow;
    private LinearLayout mLlNotFindPoiCode;
    private LinearLayout mLlFindPoiCode;
    private TextView mTvAreaName;
    /**
     * Request parameters, created in requestDatas, so ScanGoodShelfCode relies on requestDatas
     * having run first.
     */
    private Map<String, String> mScanShelfMap;
    private Map<String, String> mShelfMap;
    /**
     * Current step and the whole server response; each successful response replaces them, and
     * reFreshUi reads both.
     */
    private StepInfoAllBean.StepInfoBean mStepInfo;
    private StepInfoAllBean mStepInfoAllBean;
    //当前步骤名称，用于错误提示
    private String mName = "";
    /**
     * Last four characters of the combination or collect-area code (the whole code if shorter),
     * added to the spoken prompt; it keeps its old value when the source code is empty.
     */
    private String mSubCode = "";
    /**
     * Code a scan must equal, set in reFreshUi; until a step has been shown only the sp_confirm
     * value can match.
     */
    private String mIdentifyCode;
    /**
     * Last code submitted, shown again beside the server's error message when a scan is rejected.
     */
    private String mCode;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_scan_good_shelf;
    }

    @Override
    public void initView(View view) {
        mTvPosName = (TextView) findView(view, R.id.tv_pos_name);
        mTvPositionCode = (TextView) findView(view, R.id.tv_position_code);
        mLlShelf = (LinearLayout) findView(view, R.id.ll_shelf);
        mTvShelfArea = (TextView) findView(view, R.id.tv_shelf_area);
        mTvLineNum = (FontTextView) findView(view, R.id.ftv_line_num);
        mTvLine = (TextView) findView(view, R.id.tv_line);
        mTvRowNum = (FontTextView) findView(view, R.id.ftv_row_num);
        mTvRow = (TextView) findView(view, R.id.tv_row);
        mTvAreaName = (TextView) findView(view, R.id.tv_area_name);
        mLlNotFindPoiCode = (LinearLayout) findView(view, R.id.ll_no_position_code);
        mLlFindPoiCode = (LinearLayout) findView(view, R.id.ll_position);

        // This fragment handles its own keyboard confirm and menu button, both of which end in
        // ScanGoodShelfCode.
        setOnKeyBoardConfirmListener(this);
        setOnMenuPopListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bean passed in the arguments makes requestDatas skip the network fetch and draw it
        // directly.
        if (getArguments() != null) {
            if (getArguments().getSerializable("stepInfoAllBean") != null) {
                mStepInfoAllBean = (StepInfoAllBean) getArguments().getSerializable("stepInfoAllBean");
            }
        }
    }

    @Override
    protected void loadDatas() {
        super.loadDatas();
        // Only a non-empty cardUkid replaces the field, so a blank argument leaves it null.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("cardUkid"))) {
            mCardUkid = getArguments().getString("cardUkid");
        }
    }

    @Override
    protected boolean isShowProgress() {
        // Without a passed bean the screen must wait for getGoodsShelves, so progress is forced
        // on; otherwise the base class decides.
        if (mStepInfoAllBean != null) {
            return super.isShowProgress();
        }
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // The maps are rebuilt on each call so parameters from an earlier request do not carry
        // over.
        mScanShelfMap = new HashMap<>();
        mShelfMap = new HashMap<>();
        mShelfMap.put("cardUkid", mCardUkid);
        if (mStepInfoAllBean == null) {
            // With no passed bean, fetch the current step; the reply comes back under
            // GET_GOOD_SHELF_CODE in onSuccess, onDealCodeZeroNoData or onDealSpecial.
            httpPost("router/api?method=pickUpGoods.getGoodsShelves&version=1.0.0", mShelfMap, GET_GOOD_SHELF_CODE
                    , false, null);
        } else {
            // A passed bean without step info draws nothing and leaves mIdentifyCode unset.
            mStepInfo = mStepInfoAllBean.getStepInfo();
            if (mStepInfo != null) {
                reFreshUi();
            }
        }
    }

    /**
     * Callers must have set mStepInfoAllBean, because its voice text is spoken before mStepInfo is
     * checked.
     */
    public void reFreshUi() {
        mTvCode.setText("");
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(mStepInfoAllBean.getVoice());
        if (mStepInfo != null) {
            mName = mStepInfo.getName();
            setNormalText(mHorScreenActivity.getString(R.string.warehouse_press_blue_finish));
            // Stored for matching and also shown, so a Bluetooth press or the menu confirm can
            // resubmit the displayed code.
            mIdentifyCode = mStepInfo.getIdentifyCode();
            mTvPositionCode.setText(mStepInfo.getIdentifyCode());
            // A non-empty line means a shelf location, shown as region, line and row; otherwise
            // only the region name replaces the shelf panel.
            if (!TextUtils.isEmpty(mStepInfo.getLine())) {
                mLlShelf.setVisibility(View.VISIBLE);
                mTvAreaName.setVisibility(View.GONE);
                mTvShelfArea.setText(mStepInfo.getRegionName());
                mTvLineNum.setText(mStepInfo.getLine());
                mTvLine.setText(mStepInfo.getLineName());
                mTvRowNum.setText(mStepInfo.getRow());
                mTvRow.setText(mStepInfo.getRowName());
            } else {
                mLlShelf.setVisibility(View.GONE);
                mTvAreaName.setVisibility(View.VISIBLE);
                mTvAreaName.setText(mStepInfo.getRegionName());
            }
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Stays null unless a branch below creates it; only the paths that push a new fragment use
        // it.
        Bundle bundle = null;
        try {
            switch (what) {
                case GET_GOOD_SHELF_CODE:
                    if (commonClass != null) {
                        // Server code "0" means success; other codes for the first fetch are not
                        // acted on here.
                        if ("0".equals(commonClass.getCode())) {
                            if (commonClass.getData() != null) {
                                // The bundle is created before the step code is checked. The
                                // WORK_AREA branch and the sowing screens put the bean into it.
                                bundle = new Bundle();
                                mStepInfoAllBean = JSON.parseObject(commonClass.getData().toString(), StepInfoAllBean.class);
                                if (mStepInfoAllBean != null) {
                                    mStepInfo = mStepInfoAllBean.getStepInfo();
                                    // GOODS_SHELVES redraws this screen, WORK_AREA opens the
                                    // collect-position screen without a card id, and the two
                                    // sowing codes choose between the combination and collect
                                    // screens; any other step code leaves the screen unchanged.
                                    if ("GOODS_SHELVES".equals(mStepInfoAllBean.getStepCode())) {
                                        reFreshUi();
                                    } else if ("WORK_AREA".equals(mStepInfoAllBean.getStepCode())) {
                                        bundle.putSerializable("stepInfoAllBean", mStepInfoAllBean);
                                        PutCollectPositionFragment putCollectPositionFragment = new PutCollectPositionFragment();
                                        putCollectPositionFragment.setArguments(bundle);
                                        pushFragment(putCollectPositionFragment);
                                    } else if ("SOW_SHOP".equals(mStepInfoAllBean.getStepCode())||"SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {
                                        // Without step info neither sowing screen is opened.
                                        if (mStepInfo != null) {
                                            //TargetSerialNumber都为空时按集货区判断是否合单拣货；否则比较TargetSerialNumber
                                            if (TextUtils.isEmpty(Common.getInstance().getTargetSerialNumber()) && TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                                                // For example, with no serial numbers on either side
                                                // and both storage area ids equal to "A1", the
                                                // combination screen opens; if the step's area is
                                                // "A2", the collect screen opens instead. Each path
                                                // sets the spoken prompt before navigating so the
                                                // next screen can play it.
                                                if (!TextUtils.isEmpty(Common.getInstance().getStorageAreaUkid()) && !TextUtils.isEmpty(mStepInfo.getStorageAreaUkid())
                                                        && Common.getInstance().getStorageAreaUkid().equals(mStepInfo.getStorageAreaUkid())) {
                                                    setCombVoice();
                                                    goToCombFg(bundle);
                                                } else {
                                                    setCollectVoice();
                                                    goToCollectFg(bundle);
                                                }
                                            } else if (Common.getInstance().getTargetSerialNumber().equals(mStepInfo.getTargetSerialNumber())) {
                                                setCombVoice();
                                                goToCombFg(bundle);
                                            } else {
                                                setCollectVoice();
                                                goToCollectFg(bundle);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case SCAN_GOOD_SHELF_CODE:
                    // A successful scan with data moves on, while success without data shows the
                    // finish screen directly.
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            mStepInfoAllBean = JSON.parseObject(commonClass.getData().toString(), StepInfoAllBean.class);
                            if (mStepInfoAllBean != null) {
                                // The confirmation sound plays before routing, whether the screen
                                // redraws or a new one is pushed.
                                playRightAudio();
                                mStepInfo = mStepInfoAllBean.getStepInfo();
                                if ("GOODS_SHELVES".equals(mStepInfoAllBean.getStepCode())) {
                                    reFreshUi();
                                } else if ("STORAGE_LOCATION".equals(mStepInfoAllBean.getStepCode())) {
                                    bundle = new Bundle();
                                    bundle.putString("cardUkid", mCardUkid);
                                    bundle.putSerializable("stepInfoAllBean", mStepInfoAllBean);
                                    ScanWareCodeFragment scanWareCodeFragment = new ScanWareCodeFragment();
                                    scanWareCodeFragment.setArguments(bundle);
                                    pushFragment(scanWareCodeFragment);
                                }
                            }
                        } else {
                            playRightAudio();
                            PickFinishFragment pickFinishFragment = new PickFinishFragment();
                            pushFragment(pickFinishFragment);
                        }
                    } else if ("40500104".equals(commonClass.getCode())) {
                        mLlNotFindPoiCode.setVisibility(View.VISIBLE);
                        mLlFindPoiCode.setVisibility(View.INVISIBLE);
                        setAllIsEnable(false);
                    } else {
                        // Other failures show the server message against the submitted code; an
                        // empty message shows nothing.
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            showErrorState(commonClass.getMsg(), mCode);
                            LogUtils.showLog("220");
                        }
                    }

            }
        } catch (Exception e) {
            // An exception thrown while parsing or routing is logged and turned into a
            // submit-error toast instead of escaping the callback.
            LogUtils.showErrLog(e.toString());
            toast(mHorScreenActivity.getString(R.string.warehouse_submit_error));
        }

    }

    @Override
    public void onDealCodeZeroNoData(CommonClass commonClass, int what) {
        switch (what) {
            // For the first fetch this hides the loading view and goes straight to the finish
            // screen, the same outcome as a scan answered without data.
            case GET_GOOD_SHELF_CODE:
                mLoadingView.setVisibility(View.GONE);
                playRightAudio();
                PickFinishFragment pickFinishFragment = new PickFinishFragment();
                pushFragment(pickFinishFragment);
                break;
        }
    }

    @Override
    public void onDealSpecial(CommonClass commonClass, int what) {
        switch (what) {
            // For the first fetch this shows the no-position-code panel and disables input,
            // matching the 40500104 handling of a scan.
            case GET_GOOD_SHELF_CODE:
                mLoadingView.setVisibility(View.INVISIBLE);
                mLlNotFindPoiCode.setVisibility(View.VISIBLE);
                mLlFindPoiCode.setVisibility(View.INVISIBLE);
                setAllIsEnable(false);
                break;
        }
    }


    /**
     * Fills the bundle created in onSuccess with the card id and the bean, whose voice was just
     * set, before pushing the collect-position screen.
     */
    private void goToCollectFg(Bundle bundle) {
        bundle.putString("cardUkid", mCardUkid);
        bundle.putSerializable("stepInfoAllBean", mStepInfoAllBean);
        PutCollectPositionFragment putCollectPositionFragment = new PutCollectPositionFragment();
        putCollectPositionFragment.setArguments(bundle);
        pushFragment(putCollectPositionFragment);
        //发送刷新card通知
        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    /**
     * Same steps as goToCollectFg, but it opens the combination screen.
     */
    private void goToCombFg(Bundle bundle) {
        //合单拣货
        bundle.putString("cardUkid", mCardUkid);
        bundle.putSerializable("stepInfoAllBean", mStepInfoAllBean);
        ScanCombFragment scanCombFragment = new ScanCombFragment();
        scanCombFragment.setArguments(bundle);
        pushFragment(scanCombFragment);
        //发送刷新card通知
        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    /*
    播报合单拣货下一步
     */
    private void setCombVoice() {
        // For example, combination code "C0012345" gives "2345", while "C12" is kept whole. The
        // voice is the step name plus that suffix, or a fixed text plus the suffix when the name
        // is empty.
        if (!TextUtils.isEmpty(mStepInfo.getCombinationCode())) {
            if (mStepInfo.getCombinationCode().length() >= 4) {
                mSubCode = mStepInfo.getCombinationCode().substring(mStepInfo.getCombinationCode().length() - 4);
            } else {
                mSubCode = mStepInfo.getCombinationCode();
            }
        }
        if (!TextUtils.isEmpty(mStepInfo.getName())) {
            mStepInfoAllBean.setVoice(mStepInfo.getName() + " " + mSubCode);
        } else {
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_storage_container_code_without) + " " + mSubCode);
        }
    }

    /*
    设置集货位的播报内容
     */
    private void setCollectVoice() {
        // Storage area code "JH-0088" gives "0088", and the voice becomes the collect-position
        // text plus "0088"; an empty area code uses the any-collect-position text and leaves
        // mSubCode unchanged.
        if (!TextUtils.isEmpty(mStepInfo.getStorageAreaCode())) {
            if (mStepInfo.getStorageAreaCode().length() >= 4) {
                mSubCode = mStepInfo.getStorageAreaCode().substring(mStepInfo.getStorageAreaCode().length() - 4);
            } else {
                mSubCode = mStepInfo.getStorageAreaCode();
            }
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_collect_position_code_without) + " " + mSubCode);
        } else {
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_any_collect_position));
        }

    }

    @Override
    protected void onBluePressDownBack(BluetoothPressDownEvent event) {
        // Only the "press down" message acts, and it submits the displayed expected code, so the
        // button works as a hands-free confirm.
        if (event != null && "press down".equals(event.getMsg())) {
            ScanGoodShelfCode(mTvPositionCode.getText().toString().trim());
        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        if (!TextUtils.isEmpty(keyBoardNum)) {
            // Spaces are removed from typed input before checking; empty input is ignored.
            String noSpaceDeviceCode = keyBoardNum.replaceAll(" ", "");
            ScanGoodShelfCode(noSpaceDeviceCode);
        }
    }

    private void ScanGoodShelfCode(String code) {
        // Clears any earlier error before the new code is checked.
        showNormalState();
        mCode = code;
        // A code that fails CheckUtils.checkCode gets the same error as a mismatch and is not sent
        // to the server.
        if (CheckUtils.checkCode(code)) {
            // A code matches when it equals the step's identify code or the non-empty value stored
            // under sp_confirm.
            if (code.equals(mIdentifyCode) || (!TextUtils.isEmpty(sp.getValue("sp_confirm")) && sp.getValue("sp_confirm").equals(code))) {
                mScanShelfMap.put("cardUkid", mCardUkid);
                mScanShelfMap.put("identifyCode", code);
                httpPost("router/api?method=pickUpGoods.getStorage&version=1.0.0", mScanShelfMap, SCAN_GOOD_SHELF_CODE
                        , true, null);
            } else {
                // The error names the current step when it has a name, otherwise a generic
                // wrong-position message is shown.
                if (!TextUtils.isEmpty(mName)) {
                    showErrorState(mName + mHorScreenActivity.getString(R.string.warehouse_wrong), code);
                    LogUtils.showLog("278");
                } else {
                    showErrorState(mHorScreenActivity.getString(R.string.warehouse_wrong_position_code), code);
                    LogUtils.showLog("281");
                }
            }
        } else {
            if (!TextUtils.isEmpty(mName)) {
                showErrorState(mName + mHorScreenActivity.getString(R.string.warehouse_wrong), code);
                LogUtils.showLog("288");
            } else {
                showErrorState(mHorScreenActivity.getString(R.string.warehouse_wrong_position_code), code);
                LogUtils.showLog("291");
            }
        }
    }

    @Override
    public void menuPopListener() {
        // Entry 0 opens WarehouseBlueFragment and entry 1 submits the displayed position code; the
        // dialog is dismissed whatever entry is tapped.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                if (position == 0) {
                    pushBlueFragment();
                } else if (position == 1) {
                    // Nothing is submitted while no position code is shown.
                    if (!TextUtils.isEmpty(mTvPositionCode.getText())) {
                        ScanGoodShelfCode(mTvPositionCode.getText().toString().trim());
                    }
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring),
                R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_confirm_btn1),
                        R.drawable.warehouse_hand_finish));
    }

    private void pushBlueFragment() {
        WarehouseBlueFragment warehouseBlueFragment = new WarehouseBlueFragment();
        pushFragment(warehouseBlueFragment);
    }
}
