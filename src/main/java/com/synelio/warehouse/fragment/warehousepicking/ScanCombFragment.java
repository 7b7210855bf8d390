/*
 * Runs one picking step in which the worker scans or types a combination code and checks it
 * against the code on screen. A match on a sow step (SOW_SHOP or SOW_CONVERT_SHOP) goes straight
 * to goods scanning. Any other match posts the code to the server, and the step code in the reply
 * chooses the next page or keeps this one. mStepInfoAllBean and mStepInfo hold the current step,
 * and reFreshUi both speaks its voice text and copies its target serial number and storage area
 * into the Common singleton. The sow branches later compare those saved values to decide between
 * staying here and going to the collect position page. The menu offers scanner management and,
 * outside sow steps, a "not found" request.
 */
package com.synelio.warehouse.fragment.warehousepicking;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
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

/**
 * 描述: 后发 - 扫组合页
 *
 */
@Route(path = "/warehouse/ScanCombFragment")
public class ScanCombFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    /**
     * Request tags passed to httpPost and handed back as fromWhat in onSuccess; this class posts
     * only SCAN_COMB_CODE and CAN_NOT_FIND, while CAN_NOT_FIND_FROM_COLLECT is handled the same
     * way as CAN_NOT_FIND.
     */
    private static final int SCAN_COMB_CODE = 0;
    private static final int CAN_NOT_FIND = 1;
    private static final int CAN_NOT_FIND_FROM_COLLECT = 2;
    private TextView mTvCombName;
    private TextView mTvCombCodeUp;
    private TextView mTvCombCode;
    private ImageView mIvIcon;
    /**
     * Current step, taken from the arguments or from the last server reply; its voice text is what
     * reFreshUi speaks.
     */
    private StepInfoAllBean mStepInfoAllBean;
    /**
     * Step details copied from mStepInfoAllBean in reFreshUi only, so until reFreshUi runs again
     * it still describes the step last shown.
     */
    private StepInfoAllBean.StepInfoBean mStepInfo;
    private String mCardUkid;
    private String mName;
    /**
     * Last code passed to scanCombCode, shown again if the server rejects the lookup.
     */
    private String mCode;
    /**
     * Parameters for the "cannot find combination" request; they hold mCardUkid as it is when
     * requestDatas runs.
     */
    private Map<String, String> mMapNotFind;
    /**
     * Reused for every lookup; the same three keys are overwritten on each scan.
     */
    private Map<String, String> mScanCombMap;
    private String mCombinationUkid;
    /**
     * Tail of a code spoken in voice prompts; it keeps its old value whenever a setter finds no
     * code to cut from.
     */
    private String mSubCode = "";
    /**
     * Unit name spoken with the item count; it keeps the last non-empty unit seen.
     */
    private String mItemUnitName = "";

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_scan_comb;
    }


    @Override
    public void initView(View view) {
        mIvIcon = (ImageView) findView(view, R.id.iv_icon);
        mTvCombName = (TextView) findView(view, R.id.tv_comb_name);
        mTvCombCodeUp = (TextView) findView(view, R.id.tv_comb_code_up);
        mTvCombCode = (TextView) findView(view, R.id.tv_comb_code);
        // Registering this fragment lets the base class call menuPopListener and
        // confirmClickLitener.
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
    }


    @Override
    public CharSequence getTitle() {
        return null;
    }


    @Override
    protected void loadDatas() {
        super.loadDatas();
        // Without arguments, mCardUkid and mStepInfoAllBean stay null and reFreshUi only clears
        // the input text.
        if (getArguments() != null) {
            mCardUkid = getArguments().getString("cardUkid");
            mStepInfoAllBean = (StepInfoAllBean) getArguments().getSerializable("stepInfoAllBean");
        }
        reFreshUi();
    }


    @Override
    public void requestDatas() {
        mMapNotFind = new HashMap<>();
        mMapNotFind.put("cardUkid", mCardUkid);
        mScanCombMap = new HashMap<>();
    }


    @Override
    public void onSuccess(CommonClass result, int fromWhat) {
        // A reply counts as successful only when its code is the string "0"; other codes show the
        // server message, and a null result is ignored.
        try {
            switch (fromWhat) {
                case SCAN_COMB_CODE:
                    if (result != null) {
                        if ("0".equals(result.getCode())) {
                            if (result.getData() != null) {
                                // The parsed reply replaces the current step before the branch is
                                // chosen, so reFreshUi and setCombVoice below work on the new
                                // step.
                                mStepInfoAllBean = JSON.parseObject(result.getData().toString(), StepInfoAllBean.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("cardUkid", mCardUkid);
                                bundle.putSerializable("stepInfoAllBean", mStepInfoAllBean);
                                if (mStepInfoAllBean != null) {
                                    // The confirmation sound plays for every recognised reply
                                    // before any page change.
                                    playRightAudio();

                                    // COMBINATION stays on this page and redraws it for the next
                                    // combination; unknown step codes do nothing after the sound.
                                    if ("COMBINATION".equals(mStepInfoAllBean.getStepCode())) {
                                        //扫组合码
                                        reFreshUi();

                                    } else if ("COMBINATION_ALL_PICK".equals(mStepInfoAllBean.getStepCode())) {
                                        //整托拣货
                                        AllTakeFragment allTakeFragment = new AllTakeFragment();
                                        allTakeFragment.setArguments(bundle);
                                        pushFragment(allTakeFragment);

                                    } else if ("SHOP".equals(mStepInfoAllBean.getStepCode()) || "CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {
                                        //到扫商品页
                                        goToScanGoodFg(bundle);

                                    } else if ("GOODS_SHELVES".equals(mStepInfoAllBean.getStepCode())) {
                                        //到扫货架页面(到扫货架码页)
                                        goToGoodShelfFg(bundle);

                                    } else if ("WORK_AREA".equals(mStepInfoAllBean.getStepCode())) {
                                        //去集货位扫码页
                                        goToCollectFg(bundle);

                                    } else if ("SOW_SHOP".equals(mStepInfoAllBean.getStepCode()) || "SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {
                                        //与已保存的集货位一致则留在本页播报组合码，否则去集货位扫码页
                                        if (mStepInfo != null) {
                                            // mStepInfo here still comes from the last reFreshUi,
                                            // not from this reply. When neither serial number is
                                            // set, the storage area decides: stored "A1" and step
                                            // "A1" stays here, while "A1" and "B2", or either one
                                            // empty, goes to the collect page.
                                            if (TextUtils.isEmpty(Common.getInstance().getTargetSerialNumber()) && TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                                                // Voice is set before navigating so the next page's
                                                // bean carries the collect-position prompt.
                                                if (TextUtils.isEmpty(Common.getInstance().getStorageAreaUkid()) || TextUtils.isEmpty(mStepInfo.getStorageAreaUkid()) || !Common.getInstance().getStorageAreaUkid().equals(mStepInfo.getStorageAreaUkid())) {
                                                    setCollectVoice();
                                                    goToCollectFg(bundle);

                                                } else {
                                                    // setCombVoice must come first because reFreshUi
                                                    // speaks mStepInfoAllBean's voice; reFreshUi then
                                                    // saves the new step's values into Common.
                                                    setCombVoice();
                                                    reFreshUi();
                                                }
                                            } else {
                                                // Reached when at least one serial number is set;
                                                // stored "" against step "S9" differs, so the worker
                                                // is sent to the collect page.
                                                if (!Common.getInstance().getTargetSerialNumber().equals(mStepInfo.getTargetSerialNumber())) {
                                                    setCollectVoice();
                                                    goToCollectFg(bundle);

                                                } else {
                                                    setCombVoice();

                                                    reFreshUi();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {

                            if (!TextUtils.isEmpty(result.getMsg())) {
                                // The scanned code is shown beside the server's message so the
                                // worker sees what was rejected.
                                showErrorState(result.getMsg(), mCode);
                            }

                        }
                    }
                    break;
                case CAN_NOT_FIND:
                case CAN_NOT_FIND_FROM_COLLECT:
                    if (result != null) {
                        // Code "0" with data means another step follows; code "0" with no data
                        // means picking is finished.
                        if ("0".equals(result.getCode())) {
                            if (result.getData() != null) {
                                toast(mHorScreenActivity.getString(R.string.warehouse_submit_error));
                                // The reply goes into a local bean; only the sow branch adopts it
                                // as mStepInfoAllBean.
                                StepInfoAllBean stepInfoAllBean = JSON.parseObject(result.getData().toString(), StepInfoAllBean.class);
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("cardUkid", mCardUkid);
                                bundle2.putSerializable("stepInfoAllBean", stepInfoAllBean);
                                if (stepInfoAllBean != null) {
                                    playRightAudio();
                                    if ("WORK_AREA".equals(stepInfoAllBean.getStepCode())) {
                                        //去扫集货位页
                                        goToCollectFg(bundle2);

                                    } else if ("GOODS_SHELVES".equals(stepInfoAllBean.getStepCode())) {
                                        //去扫货架页（下一步骤为货架上架）
                                        goToGoodShelfFg(bundle2);


                                    } else if ("SOW_SHOP".equals(stepInfoAllBean.getStepCode()) || "SOW_CONVERT_SHOP".equals(stepInfoAllBean.getStepCode())) {
                                        // Adopted so that setCombVoice, setCollectVoice and
                                        // reFreshUi act on the new step; the other branches pass
                                        // it on only through bundle2.
                                        mStepInfoAllBean = stepInfoAllBean;
                                        //与已保存的集货位一致则留在本页播报组合码，否则去集货位扫码页
                                        if (mStepInfo != null) {
                                            if (TextUtils.isEmpty(Common.getInstance().getTargetSerialNumber()) && TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                                                // Same stay-or-leave rule as the SCAN_COMB_CODE sow
                                                // branch, again judged by mStepInfo from the last
                                                // reFreshUi.
                                                if (TextUtils.isEmpty(Common.getInstance().getStorageAreaUkid()) || TextUtils.isEmpty(mStepInfo.getStorageAreaUkid()) || !Common.getInstance().getStorageAreaUkid().equals(mStepInfo.getStorageAreaUkid())) {
                                                    setCollectVoice();
                                                    goToCollectFg(bundle2);

                                                } else {
                                                    setCombVoice();
                                                    reFreshUi();
                                                }
                                            } else {
                                                if (!Common.getInstance().getTargetSerialNumber().equals(mStepInfo.getTargetSerialNumber())) {
                                                    setCollectVoice();
                                                    goToCollectFg(bundle2);

                                                } else {
                                                    setCombVoice();
                                                    reFreshUi();

                                                }
                                            }
                                        }
                                    }

                                }

                            } else {
                                //拣货完成
                                playRightAudio();
                                // No arguments are passed; the finish page gets neither the card
                                // id nor a step.
                                PickFinishFragment pickFinishFragment = new PickFinishFragment();
                                pushFragment(pickFinishFragment);
                            }
                        } else {
                            if (!TextUtils.isEmpty(result.getMsg())) {
                                // Unlike a failed lookup, a failed "not found" request shows only
                                // a toast and leaves the page state unchanged.
                                toast(result.getMsg());
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // An exception while parsing or navigating is logged and reported; the page stays
            // where it is.
            LogUtils.showLog(e.toString());
            toast(mHorScreenActivity.getString(R.string.warehouse_submit_error));
        }

    }

    /**
     * Empty values are written as "" rather than skipped, so a later comparison never sees a
     * previous step's serial number or area. If mStepInfo is null, Common keeps whatever it held
     * before.
     */
    private void saveCommonValue() {

        if (mStepInfo != null) {
            if (!TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                Common.getInstance().setTargetSerialNumber(mStepInfo.getTargetSerialNumber());
            } else {
                Common.getInstance().setTargetSerialNumber("");
            }

            if (!TextUtils.isEmpty(mStepInfo.getStorageAreaUkid())) {
                Common.getInstance().setStorageAreaUkid(mStepInfo.getStorageAreaUkid());
            } else {
                Common.getInstance().setStorageAreaUkid("");
            }

        }

    }

    /**
     * 描述: 到扫货架页面
     *
     * @param bundle2
     */
    private void goToGoodShelfFg(Bundle bundle2) {
        // The same bundle, holding card id and step, is handed to the shelf page, and the refresh
        // event is posted after the push.
        ScanGoodShelfFragment scanGoodShelfFragment = new ScanGoodShelfFragment();
        scanGoodShelfFragment.setArguments(bundle2);
        pushFragment(scanGoodShelfFragment);
        //通知左侧卡片刷新
        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    /**
     * 描述: 到扫商品码页面
     *
     * @param bundle2
     */
    private void goToScanGoodFg(Bundle bundle2) {
        // This writes into the caller's bundle; mCombinationUkid comes from the last reFreshUi and
        // may be null. Unlike the other two navigation helpers, no card refresh event is posted
        // here.
        bundle2.putString("combinationUkid", mCombinationUkid);
        ScanGoodFragmentNew scanGoodFragment = new ScanGoodFragmentNew();
        scanGoodFragment.setArguments(bundle2);
        pushFragment(scanGoodFragment);
    }

    /**
     * 描述: 到集货位扫码页面
     *
     * @param bundle2
     */
    private void goToCollectFg(Bundle bundle2) {
        // Pushes the collect position page, then posts the card refresh event as the shelf helper
        // does.
        PutCollectPositionFragment putCollectPositionFragment = new PutCollectPositionFragment();
        putCollectPositionFragment.setArguments(bundle2);
        pushFragment(putCollectPositionFragment);
        //通知左侧卡片刷新
        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    /**
     * Keeps the last four characters: "CMB12345" gives "2345", while "AB" is kept whole. An empty
     * code leaves mSubCode as it was. Callers must ensure mStepInfo and mStepInfoAllBean are
     * non-null.
     */
    private void setCombVoice() {
        if (!TextUtils.isEmpty(mStepInfo.getCombinationCode())) {
            if (mStepInfo.getCombinationCode().length() >= 4) {
                mSubCode = mStepInfo.getCombinationCode().substring(mStepInfo.getCombinationCode().length() - 4);
            } else {
                mSubCode = mStepInfo.getCombinationCode();
            }
        }

        // Voice is "name tail", for example "Tote 2345"; without a name a generic container-code
        // label takes its place.
        if (!TextUtils.isEmpty(mStepInfo.getName())) {
            mStepInfoAllBean.setVoice(mStepInfo.getName() + " " + mSubCode);

        } else {
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_storage_container_code_without) + " " + mSubCode);

        }
    }

    /**
     * Same four-character cut applied to the storage area code; with no area code the prompt asks
     * for any collect position and mSubCode is left unchanged.
     */
    private void setCollectVoice() {
        if (!TextUtils.isEmpty(mStepInfo.getStorageAreaCode())) {
            if (mStepInfo.getStorageAreaCode().length() >= 4) {
                mSubCode = mStepInfo.getStorageAreaCode().substring(mStepInfo.getStorageAreaCode().length() - 4);
            } else {
                mSubCode = mStepInfo.getStorageAreaCode();
            }
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_collect_position_code_without) + " " + mSubCode);
        } else {
            //提示扫入集货位码位任意位置
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_any_collect_position));
        }
    }

    /**
     * Clears the input, speaks the current voice, then takes the step details from the bean and
     * shows them. A null step info sets mStepInfo to null but leaves the old texts on screen.
     */
    private void reFreshUi() {
        mTvCode.setText("");
        if (mStepInfoAllBean != null) {
            // Speaks before mStepInfo is replaced, so the voice must already be set on the bean,
            // as setCombVoice and setCollectVoice do.
            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(mStepInfoAllBean.getVoice());
            mStepInfo = mStepInfoAllBean.getStepInfo();
            if (mStepInfo != null) {
                //辅助拣货中扫组合码判断使用
                saveCommonValue();

                mName = mStepInfo.getName();
                if (!TextUtils.isEmpty(mName)) {
                    setNormalText(mHorScreenActivity.getString(R.string.warehouse_scan_or_input) + mName);
                    mTvCombName.setText(mName + "：");
                } else {
                    setNormalText(mHorScreenActivity.getString(R.string.warehouse_container_cede));
                }
                mCombinationUkid = mStepInfo.getCombinationUkid();
                // The upper text view also serves as the reference: scanCombCode compares each
                // scan with its text.
                mTvCombCodeUp.setText(mStepInfo.getCombinationCode());
                mTvCombCode.setText(mStepInfo.getCombinationCode());
            }
        }
    }

    /**
     * 描述: 扫组合码
     *
     * @param code
     */
    private void scanCombCode(String code) {
        // Error styling from an earlier scan is cleared before the new code is checked.
        showNormalState();//恢复原来状态
        mCode = code;
        // A code that fails the format check gets the same "wrong" message as a mismatch, built
        // from the step name when there is one.
        if (CheckUtils.checkCode(code)) {
            // The trimmed text set by reFreshUi is the expected code; with no step shown it is
            // empty, so no checked code can match it.
            if (code.equals(mTvCombCodeUp.getText().toString().trim())) {
                //扫码与组合码一致
                if (mStepInfoAllBean != null && "SOW_SHOP".equals(mStepInfoAllBean.getStepCode()) || mStepInfoAllBean != null && "SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {
                    //辅助拣货：设置商品播音后进入扫商品页
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("cardUkid", mCardUkid);
                    bundle2.putSerializable("stepInfoAllBean", mStepInfoAllBean);
                    // Item codes of four characters or fewer leave mSubCode from earlier;
                    // "ITEM00789" gives "0789".
                    if (!TextUtils.isEmpty(mStepInfo.getItemCode()) && mStepInfo.getItemCode().length() >= 4) {
                        mSubCode = mStepInfo.getItemCode().substring(mStepInfo.getItemCode().length() - 4);
                    }
                    if (!TextUtils.isEmpty(mStepInfo.getItemUnitName())) {
                        mItemUnitName = mStepInfo.getItemUnitName();
                    }
                    // With item number 3 and unit "box", the voice is "0789 3box" followed by the
                    // goods text; a count of 1 or less omits the number and unit.
                    if (mStepInfo.getItemNumber() > 1) {
                        mStepInfoAllBean.setVoice(mSubCode + " " + mStepInfo.getItemNumber() + mItemUnitName + mHorScreenActivity.getString(R.string.warehouse_good));
                    } else {
                        mStepInfoAllBean.setVoice(mSubCode + " " + mHorScreenActivity.getString(R.string.warehouse_good));
                    }
                    // The bundle already holds the same bean object with the new voice, and the
                    // sound plays after the push.
                    goToScanGoodFg(bundle2);
                    //直接播音
                    playRightAudio();
                } else {
                    // Outside sow steps the server checks the code, and its reply arrives in
                    // onSuccess under SCAN_COMB_CODE.
                    mScanCombMap.put("cardUkid", mCardUkid);
                    mScanCombMap.put("combinationType", "combination");
                    mScanCombMap.put("identifyCode", code);
                    httpPost("router/api?method=pickUpGoods.getShopInfo&version=1.0.0", mScanCombMap, SCAN_COMB_CODE, true, null);
                }
            } else {
                //扫码与组合码不一致，提示容器码错误
                if (!TextUtils.isEmpty(mName))
                    showErrorState(mName + mHorScreenActivity.getString(R.string.warehouse_wrong), code);
                else
                    showErrorState(mHorScreenActivity.getString(R.string.warehouse_wrong_container_code), code);
            }
        } else {
            //验码失败
            if (!TextUtils.isEmpty(mName))
                showErrorState(mName + mHorScreenActivity.getString(R.string.warehouse_wrong), code);
            else
                showErrorState(mHorScreenActivity.getString(R.string.warehouse_wrong_container_code), code);
        }
    }

    /**
     * 描述: 显示menu
     */
    @Override
    public void menuPopListener() {
        // Sow steps show only scanner management; other steps also show "not found". Click
        // positions follow the order of the BottomDialogViewBean arguments.
        if (mStepInfoAllBean != null && "SOW_SHOP".equals(mStepInfoAllBean.getStepCode()) || mStepInfoAllBean != null && "SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    if (position==0){
                        //管理扫描设备
                        pushBlueFragment();
                    }
                    // The dialog closes after any click, including positions with no action.
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
        } else {
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    // Position 1 exists only in this menu; its reply comes back under
                    // CAN_NOT_FIND.
                    if (position == 0) {
                        //管理扫描设备
                        pushBlueFragment();
                    } else if (position == 1) {
                        //找不到
                        httpPost("router/api?method=pickUpGoods.cantFindCombination&version=1.0.0", mMapNotFind, CAN_NOT_FIND, true, null);
                    }
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue)
                    , new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_not_found), R.drawable.warehouse_cannot_find_selecter));

        }
    }

    /**
     * 描述: 蓝牙扫描结果返回
     *
     * @param blueBean
     */
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent blueBean) {
        // Input that is empty after trimming is ignored; otherwise every space is removed before
        // checking, so "AB 12" becomes "AB12".
        String deviceCode = blueBean.getMsg().trim();
        if (!TextUtils.isEmpty(deviceCode)) {
            String scanCode = deviceCode.replaceAll(" ", "");
            scanCombCode(scanCode);
        }
    }


    /**
     * 键盘确认
     *
     * @param content
     */
    @Override
    public void confirmClickLitener(String content) {
        // Typed input follows the same path as a scanned code, with all spaces removed first.
        if (!TextUtils.isEmpty(content)) {
            String scanCode = content.replaceAll(" ", "");
            scanCombCode(scanCode);
        }

    }

    /**
     * 描述: 蓝牙管理
     */
    private void pushBlueFragment() {
        // The scanner management page opens with no arguments, so this page's step is not passed
        // to it.
        WarehouseBlueFragment bluetoothSetFragment = new WarehouseBlueFragment();
        pushFragment(bluetoothSetFragment);
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }
}
