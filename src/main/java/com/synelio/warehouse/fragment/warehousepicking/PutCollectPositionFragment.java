/*
 * Runs the picking step where the worker scans or types the code of a receiving position to put
 * goods down. The step comes either from the fragment arguments or from a getWorkArea request.
 * reFreshUi draws the step: position code, transport line and order, and combination rows. It also
 * saves the step's target serial number and storage area ukid in the shared Common singleton.
 * Bluetooth scans and keyboard entries go through ScanCollectCode, which checks the code, and then
 * ScanSowOrNot, which sends either a sow binding or a layStorageArea request. onSuccess reads the
 * answer and redraws this screen, opens ScanCombFragment, or opens PickFinishFragment when no
 * further step comes back.
 */
package com.synelio.warehouse.fragment.warehousepicking;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.warehousepick.ContainerCodeAdapter;
import com.synelio.warehouse.bean.warehousepick.GetIsAdoptBean;
import com.synelio.warehouse.bean.warehousepick.StepInfoAllBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:扫码放下收货区域
 */

public class PutCollectPositionFragment extends BaseHorScreenFragment implements View.OnClickListener, BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    /**
     * Request codes passed to httpPost and switched on in onSuccess; the first two share one
     * handler, since both answers carry the next step of the pick.
     */
    private static final int GET_SCAN_TEMP_AREA_MSG = 0;
    private static final int FROM_TOOL_GET_COLLECT_MSG = 1;
    private static final int GET_IS_ADOPT = 2;

    private LinearLayout mLlAll;
    private ImageView mIvIcon;
    private TextView mTvCollName;
    private TextView mTvCollCode;
    private TextView mTvPath;
    private TextView mTvPutOrder;
    private Button mBtConNum;
    private LinearLayout mLlSelect;
    private ImageView mIvSelect;
    private TextView mTvPoistionCode;
    private LinearLayout mLlPart;
    private TextView mTvConCodePart;
    private LinearLayout mLlSelectPart;
    private ImageView mIvSelectPart;
    private String mCardUkid;
    /**
     * Body of the getWorkArea request; it holds only cardUkid.
     */
    private Map<String, String> mFromToolMap;
    private StepInfoAllBean mStepInfoAllBean;
    /**
     * Step details taken from mStepInfoAllBean; while this is null, scans are ignored and the
     * screen is not drawn.
     */
    private StepInfoAllBean.StepInfoBean mStepInfo;
    private List<StepInfoAllBean.StepInfoBean.CombinationsBean> mCombinationsList;
    /**
     * Ukids of the current step's non-null combinations, rebuilt on each reFreshUi and sent as
     * combinationUkids in the pick request.
     */
    private ArrayList<Long> mCombUkidList;
    private ArrayList<String> mCombCodelist;
    private String mName;
    /**
     * Flipped by the two select rows and sent as takeContainer: isSelect when the step has several
     * combinations, isSelectPart when it has exactly one.
     */
    private boolean isSelect;
    private boolean isSelectPart;
    private HorDrawLayoutDialog.Builder mSideDrawLayout;
    /**
     * True when the step names a receiving position code, so a scan must match it on the device
     * before any request is sent.
     */
    private boolean mIsNeedEqualsCode;
    /**
     * Body of the layStorageArea request, created once in requestDatas; each scan writes its keys
     * into this same map.
     */
    private Map<String, Object> mScanCollectMap;
    /**
     * Last scanned or typed code, shown again beside server error messages.
     */
    private String mCode;
    /**
     * Spoken suffix: the last four characters of a combination or position code, or the whole code
     * if it is shorter.
     */
    private String mSubCode = "";
    /**
     * Read from the "FromChooseTools" argument; when true, the step is fetched from the server and
     * progress is shown.
     */
    private boolean mFromChooseTools;

    @Override
    public int getContentId() {
        return R.layout.fragment_put_collect_position;
    }

    @Override
    public void initView(View view) {
        mLlAll = findView(view, R.id.ll_all);
        mIvIcon = findView(view, R.id.iv_icon);
        mTvCollName = findView(view, R.id.tv_coll_name);
        mTvCollCode = findView(view, R.id.tv_coll_code);
        mTvPath = findView(view, R.id.tv_path);
        mTvPutOrder = findView(view, R.id.tv_put_order);
        mBtConNum = findView(view, R.id.bt_container_num);
        mLlSelect = findView(view, R.id.ll_select);
        mIvSelect = findView(view, R.id.iv_select);
        mBtConNum.setOnClickListener(this);
        mTvPoistionCode = findView(view, R.id.tv_position_code);

        mLlPart = findView(view, R.id.ll_part);
        mTvConCodePart = findView(view, R.id.tv_con_code_part);
        mLlSelectPart = findView(view, R.id.ll_select_part);
        mIvSelectPart = findView(view, R.id.iv_select_part);

        mLlSelect.setOnClickListener(this);
        mLlSelectPart.setOnClickListener(this);

        //设置监听
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getBoolean returns false when the key is absent.
            mFromChooseTools = getArguments().getBoolean("FromChooseTools");
        }
    }

    @Override
    protected boolean isShowProgress() {
        // Progress shows while the step is being fetched from the server; otherwise the base class
        // decides.
        if (mFromChooseTools) {
            return true;
        } else {
            return super.isShowProgress();
        }
    }

    @Override
    protected void loadDatas() {
        if (getArguments() != null) {
            // Either value stays null when its argument is missing; requestDatas then skips the
            // first redraw.
            mCardUkid = getArguments().getString("cardUkid");
            mStepInfoAllBean = (StepInfoAllBean) getArguments().getSerializable("stepInfoAllBean");
        }
    }

    @Override
    public void requestDatas() {
        //构建参数
        mFromToolMap = new HashMap<>();
        // Uses the card ukid and step that loadDatas read, so both are null unless loadDatas has
        // already run.
        mFromToolMap.put("cardUkid", mCardUkid);
        //构建参数
        mScanCollectMap = new HashMap<>();
        mCombUkidList = new ArrayList<>();
        // A step passed in the arguments is drawn at once; when launched from the tool chooser,
        // the step comes from the getWorkArea answer handled under FROM_TOOL_GET_COLLECT_MSG.
        if (mStepInfoAllBean != null) {
            mStepInfo = mStepInfoAllBean.getStepInfo();
            reFreshUi();
        }
        if (mFromChooseTools) {
            httpPost("router/api?method=pickUpGoods.getWorkArea&version=1.0.0", mFromToolMap, FROM_TOOL_GET_COLLECT_MSG, false, null);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        Bundle bundle;
        switch (what) {
            case GET_SCAN_TEMP_AREA_MSG:
            case FROM_TOOL_GET_COLLECT_MSG:
                try {
                    // A code of "0" means success; success with null data means the pick list is
                    // done. Any other code shows the server's message, when there is one, with the
                    // last scanned code.
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            mStepInfoAllBean = JSON.parseObject(commonClass.getData().toString(), StepInfoAllBean.class);
                            if (mStepInfoAllBean != null) {
                                mStepInfo = mStepInfoAllBean.getStepInfo();
                                bundle = new Bundle();
                                bundle.putString("cardUkid", mCardUkid);
                                bundle.putSerializable("stepInfoAllBean", mStepInfoAllBean);
                                playRightAudio();
                                // The step code picks what comes next: WORK_AREA redraws this
                                // screen, COMBINATION opens the combination scan, and the two sow
                                // codes compare the new step with the values saved in Common. Any
                                // other step code leaves the screen unchanged apart from the
                                // sound.
                                if ("WORK_AREA".equals(mStepInfoAllBean.getStepCode())) {
                                    //下一个步骤是继续放下收货区域
                                    reFreshUi();
                                } else if ("COMBINATION".equals(mStepInfoAllBean.getStepCode())) {
                                    //下一个步骤是去扫码获取组合到扫描组合页面
                                    goToCombFg(bundle);
                                } else if ("SOW_SHOP".equals(mStepInfoAllBean.getStepCode()) || "SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {
                                    //播种
                                    if (mStepInfo != null) {
                                        // This check runs before reFreshUi calls saveCommonValue,
                                        // so Common still holds the previous step's values. With
                                        // both serial numbers empty, only equal non-empty storage
                                        // area ukids lead to the combination scan, e.g. saved "A1"
                                        // and new "A1"; "A1" against "B2", or an empty ukid, asks
                                        // for a position. When either serial number is set, equal
                                        // serial numbers lead to the combination scan.
                                        if (TextUtils.isEmpty(Common.getInstance().getTargetSerialNumber()) && TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                                            if (!TextUtils.isEmpty(Common.getInstance().getStorageAreaUkid()) && !TextUtils.isEmpty(mStepInfo.getStorageAreaUkid()) && Common.getInstance().getStorageAreaUkid().equals(mStepInfo.getStorageAreaUkid())) {
                                                setCombVoice();
                                                goToCombFg(bundle);
                                            } else {
                                                setCollectVoice();
                                                reFreshUi();
                                            }
                                        } else {
                                            if (Common.getInstance().getTargetSerialNumber().equals(mStepInfo.getTargetSerialNumber())) {
                                                setCombVoice();
                                                goToCombFg(bundle);
                                            } else {
                                                setCollectVoice();
                                                reFreshUi();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            //拣货单完成
                            playRightAudio();
                            // Success with null data ends the pick list.
                            PickFinishFragment pickFinishFragment = new PickFinishFragment();
                            pushFragment(pickFinishFragment);
                        }
                    } else {
                        if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                            showErrorState(commonClass.getMsg(), mCode);
                        }
                    }
                } catch (Exception e) {
                    // Parse or UI errors are only logged, and the screen stays as it was.
                    LogUtils.showLog(e.toString());
                }

                break;

            case GET_IS_ADOPT:
                try {
                    // Answer to the sow binding request sent by ScanSowOrNot; it carries no new
                    // step.
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            GetIsAdoptBean getIsAdoptBean = JSON.parseObject(commonClass.getData().toString(), GetIsAdoptBean.class);
                            //正确的收货位编码
                            if (getIsAdoptBean.isIsAdopt() && mStepInfoAllBean != null && mStepInfo != null) {
                                bundle = new Bundle();
                                bundle.putString("cardUkid", mCardUkid);
                                bundle.putSerializable("stepInfoAllBean", mStepInfoAllBean);
                                playRightAudio();
                                // Same choice as the sow branch above, made against the step this
                                // screen already holds, with Common still holding the values saved
                                // by the last redraw.
                                if (TextUtils.isEmpty(Common.getInstance().getTargetSerialNumber()) && TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                                    if (!TextUtils.isEmpty(Common.getInstance().getStorageAreaUkid()) && !TextUtils.isEmpty(mStepInfo.getStorageAreaUkid()) && Common.getInstance().getStorageAreaUkid().equals(mStepInfo.getStorageAreaUkid())) {
                                        setCombVoice();
                                        goToCombFg(bundle);
                                    } else {
                                        setCollectVoice();
                                        reFreshUi();
                                    }
                                } else {
                                    if (Common.getInstance().getTargetSerialNumber().equals(mStepInfo.getTargetSerialNumber())) {
                                        setCombVoice();
                                        goToCombFg(bundle);
                                    } else {
                                        setCollectVoice();
                                        reFreshUi();
                                    }
                                }
                            } else {
                                //错误的收货位编码
                                showErrorState(mHorScreenActivity.getString(R.string.warehouse_wrong_collect_code), mCode);
                            }
                        }
                    } else {
                        if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                            showErrorState(commonClass.getMsg(), mCode);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }

                break;
        }
    }

    /**
     * Copies the step's target serial number and storage area ukid into Common, and writes "" for
     * empty values so a later comparison in onSuccess never sees an earlier step's values. Does
     * nothing when mStepInfo is null.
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
     * Opens the combination scan with the card and step bundle, then posts a CardDeskRefreshEvent
     * to the default EventBus.
     */
    private void goToCombFg(Bundle bundle) {
        ScanCombFragment scanCombFragment = new ScanCombFragment();
        scanCombFragment.setArguments(bundle);
        pushFragment(scanCombFragment);
        //通知刷新卡片桌面
        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    /**
     * Builds the voice for moving on to the combination scan: the container name, or a fixed
     * prefix, plus the code suffix. Combination code "CB20481234" gives "1234", and "ab" gives
     * "ab". If the combination code is empty, mSubCode keeps the value an earlier call left.
     * Callers check mStepInfo first.
     */
    private void setCombVoice() {
        if (!TextUtils.isEmpty(mStepInfo.getCombinationCode())) {
            if (mStepInfo.getCombinationCode().length() >= 4) {
                mSubCode = mStepInfo.getCombinationCode().substring(mStepInfo.getCombinationCode().length() - 4);
            } else {
                mSubCode = mStepInfo.getCombinationCode();
            }
        }
        //如果容器名称不为空
        if (!TextUtils.isEmpty(mStepInfo.getName())) {
            mStepInfoAllBean.setVoice(mStepInfo.getName() + " " + mSubCode);
        } else {
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_storage_container_code_without) + " " + mSubCode);
        }
    }

    /**
     * Builds the voice that asks for a receiving position. Position code "R-0107" gives a fixed
     * prefix plus "0107"; with no position code, the voice asks for any position.
     */
    private void setCollectVoice() {
        //如果收货位编码不为空，需要匹配
        if (!TextUtils.isEmpty(mStepInfo.getStorageAreaCode())) {
            if (mStepInfo.getStorageAreaCode().length() >= 4) {
                mSubCode = mStepInfo.getStorageAreaCode().substring(mStepInfo.getStorageAreaCode().length() - 4);
            } else {
                mSubCode = mStepInfo.getStorageAreaCode();
            }
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_collect_position_code_without) + " " + mSubCode);
        } else {
            //收货位是任意一个
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_any_collect_position));
        }
    }

    /**
     * Redraws the screen from mStepInfoAllBean, which must not be null: it speaks the step's
     * voice, saves the shared values, sets prompts and labels, decides whether scans must match a
     * code, and rebuilds mCombUkidList.
     */
    private void reFreshUi() {
        // Clears the code entered for the previous step.
        mTvCode.setText("");
        //播放音频
        if (!TextUtils.isEmpty(mStepInfoAllBean.getVoice())) {
            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(mStepInfoAllBean.getVoice());
        }

        if (mStepInfo != null) {
            //重新保存共用值
            saveCommonValue();
            //组合
            mCombinationsList = mStepInfo.getCombinations();
            mName = mStepInfo.getName();
            // Sow steps always prompt for a receiving position code; other steps use the container
            // name in the prompt and label when it is present.
            if ("SOW_SHOP".equals(mStepInfoAllBean.getStepCode()) || "SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {
                setNormalText(mHorScreenActivity.getString(R.string.warehouse_scan_input_collect_code));
                mTvCollName.setText(mHorScreenActivity.getString(R.string.warehouse_collect_position_code));
            } else {
                if (!TextUtils.isEmpty(mName)) {
                    setNormalText(mHorScreenActivity.getString(R.string.warehouse_scan_or_input) + mName);
                } else {
                    setNormalText(mHorScreenActivity.getString(R.string.warehouse_scan_input_collect_code));
                }
                if (!TextUtils.isEmpty(mName)) {
                    mTvCollName.setText(mName + "：");
                } else {
                    mTvCollName.setText(mHorScreenActivity.getString(R.string.warehouse_collect_position_code));
                }
            }
            //收货位编码
            if (!TextUtils.isEmpty(mStepInfo.getStorageAreaCode())) {
                mTvCollCode.setText(mStepInfo.getStorageAreaCode());
                mTvPoistionCode.setText(mStepInfo.getStorageAreaCode());
                mTvPoistionCode.setTextSize(50);
                mIsNeedEqualsCode = true;
            } else {
                mTvCollCode.setText(mHorScreenActivity.getString(R.string.warehouse_any_collect_position));
                mTvPoistionCode.setText(mHorScreenActivity.getString(R.string.warehouse_any_collect_position));
                mTvPoistionCode.setTextSize(30);
                mIsNeedEqualsCode = false;
            }

            //搬运路线
            if (!TextUtils.isEmpty(mStepInfo.getTransportLine())) {
                mTvPath.setText(mHorScreenActivity.getString(R.string.warehouse_tran_port_line) + mStepInfo.getTransportLine());
            } else {
                mTvPath.setText("");
            }
            //搬运路线顺序号
            if (!TextUtils.isEmpty(mStepInfo.getTransportAreaCode())) {
                mTvPutOrder.setText(mHorScreenActivity.getString(R.string.warehouse_tran_port_order) + mStepInfo.getTransportAreaCode());
            } else {
                mTvPutOrder.setText("");
            }

            // One combination shows the single-code row with its own select box. Several show the
            // count button, or the all-containers label when isAll, which opens the side list. An
            // empty list changes neither row's visibility.
            if (mCombinationsList != null) {
                if (mCombinationsList.size() == 1) {
                    mLlAll.setVisibility(View.GONE);
                    mLlPart.setVisibility(View.VISIBLE);
                    if (mCombinationsList.get(0) != null) {
                        mTvConCodePart.setText(mCombinationsList.get(0).getCombinationCode());
                    }
                } else if (mCombinationsList.size() > 1) {
                    mLlAll.setVisibility(View.VISIBLE);
                    mLlPart.setVisibility(View.GONE);
                    if (mStepInfo.isAll()) {
                        mBtConNum.setText(mHorScreenActivity.getString(R.string.warehouse_all_container));
                    } else {
                        mBtConNum.setText(mCombinationsList.size() + mHorScreenActivity.getString(R.string.warehouse_container));
                    }
                }
                // The list is cleared before it is refilled, so ukids from the previous step are
                // never sent.
                if (mCombUkidList != null) {
                    mCombUkidList.clear();
                }
                // Null entries are skipped, so the ukid list can be shorter than the combination
                // list.
                for (int i = 0; i < mCombinationsList.size(); i++) {
                    if (mCombinationsList.get(i) != null) {
                        mCombUkidList.add(mStepInfo.getCombinations().get(i).getCombinationUkid());
                    }
                }
            } else {
                mLlAll.setVisibility(View.GONE);
                mLlPart.setVisibility(View.INVISIBLE);
                // A step without combinations sends none of the previous step's ukids.
                mCombUkidList.clear();
            }
        }
    }

    /**
     * Shows the current combination codes in a drawer dialog, using ContainerCodeAdapter on a
     * ListView without dividers; does nothing when the step has no combinations.
     */
    private void showSideDialog() {
        //初始化容器code
        mCombCodelist = new ArrayList<>();

        // The drawer builder is made once; each call builds and shows its dialog again with the
        // list view of the current step's codes.
        if (mCombinationsList != null) {
            for (int i = 0; i < mCombinationsList.size(); i++) {
                mCombCodelist.add(mCombinationsList.get(i).getCombinationCode());
            }
            ContainerCodeAdapter containerCodeAdapter = new ContainerCodeAdapter(mHorScreenActivity, mCombCodelist);
            ListView sideListView = new ListView(mHorScreenActivity);
            //去掉分割线
            sideListView.setDivider(null);
            sideListView.setAdapter(containerCodeAdapter);
            if (mSideDrawLayout == null) {
                mSideDrawLayout = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
                mSideDrawLayout.setTitle(mHorScreenActivity.getString(R.string.warehouse_comb_list)).setStateLayout(true);
            }
            mSideDrawLayout.create().show();
            mSideDrawLayout.addView(sideListView);
        }
    }

    @Override
    public void onClick(View v) {
        // The count button opens the side list. Each select row flips its flag and swaps between
        // the pressed and unchecked icons; the flags are read only when the next pick request is
        // built.
        int id = v.getId();
        if (id == R.id.bt_container_num) {
            showSideDialog();
        } else if (id == R.id.ll_select) {
            isSelect = !isSelect;
            if (isSelect) {
                mIvSelect.setImageResource(R.drawable.common_icon_single_choose_pressed);
            } else {
                mIvSelect.setImageResource(R.drawable.common_icon_check_choose_btn);
            }
        } else if (id == R.id.ll_select_part) {
            isSelectPart = !isSelectPart;
            if (isSelectPart) {
                mIvSelectPart.setImageResource(R.drawable.common_icon_single_choose_pressed);
            } else {
                mIvSelectPart.setImageResource(R.drawable.common_icon_check_choose_btn);
            }
        }
    }

    @Override
    public void menuPopListener() {
        // One-entry bottom menu: position 0 opens WarehouseBlueFragment, and the dialog closes
        // after any click.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View contentView) {
                switch (position) {
                    case 0:
                        pushBlueFragment();
                        break;
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
    }

    private void pushBlueFragment() {
        WarehouseBlueFragment warehouseBlueFragment = new WarehouseBlueFragment();
        pushFragment(warehouseBlueFragment);
    }


    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Scanner text is trimmed and stripped of every space, so "A 01 2 " becomes "A012"; empty
        // results are ignored.
        String result = event.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {
            String noSpaceDeviceCode = result.replaceAll(" ", "");
            ScanCollectCode(noSpaceDeviceCode);
        }
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // Typed codes take the same path as scans, but only spaces are removed, with no trim.
        if (!TextUtils.isEmpty(keyBoardNum)) {
            String noSpaceDeviceCode = keyBoardNum.replaceAll(" ", "");
            ScanCollectCode(noSpaceDeviceCode);
        }
    }

    /**
     * Clears any error and remembers the code; input is ignored until a step is loaded. The code
     * must pass CheckUtils.checkCode. When the step names a position, it must also equal the shown
     * code, so shown "R-0107" accepts only "R-0107". Error texts use the container name when
     * present.
     */
    private void ScanCollectCode(String code) {
        showNormalState();
        mCode = code;
        if (mStepInfo != null) {
            //规则判断编码是否正确
            if (CheckUtils.checkCode(code)) {

                //如果需要一致
                if (mIsNeedEqualsCode) {
                    //如果扫码与拣货单一致
                    if (code.equals(mTvCollCode.getText().toString().trim())) {
                        //获取业务类型
                        ScanSowOrNot(code);
                    } else {
                        //错误的收货区域
                        if (!TextUtils.isEmpty(mName)) {
                            showErrorState(mName + mHorScreenActivity.getString(R.string.warehouse_wrong), code);
                        } else {
                            showErrorState(mHorScreenActivity.getString(R.string.warehouse_wrong_collect_code), code);
                        }
                    }
                } else {
                    //请求网络判断
                    //获取业务类型
                    ScanSowOrNot(code);
                }
            } else {
                //错误的收货位编码
                if (!TextUtils.isEmpty(mName)) {
                    showErrorState(mName + mHorScreenActivity.getString(R.string.warehouse_wrong), code);
                } else {
                    showErrorState(mHorScreenActivity.getString(R.string.warehouse_wrong_collect_code), code);
                }

            }
        }
    }

    /**
     * Sow steps bind the scanned position to the step's target serial number, with the answer
     * handled under GET_IS_ADOPT. Every other step lays the combinations down at the position,
     * with the answer, which brings the next step, handled under GET_SCAN_TEMP_AREA_MSG.
     */
    private void ScanSowOrNot(String code) {
        //播种
        if (mStepInfoAllBean != null && ("SOW_SHOP".equals(mStepInfoAllBean.getStepCode()) || "SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode()))) {
            Map<String, String> map = new HashMap<>();
            map.put("cardUkid", mCardUkid);
            map.put("storageAreaCode", code);
            map.put("targetSerialNumber", mStepInfo.getTargetSerialNumber());
            httpPost("router/api?method=pickUpGoods.bindSowSerialNumberAndCombination&version=1.0.0", map, GET_IS_ADOPT, true, null);
        } else {
            //拣货
            mScanCollectMap.put("cardUkid", mCardUkid);
            mScanCollectMap.put("combinationUkids", mCombUkidList);
            mScanCollectMap.put("storageAreaCode", code);
            // takeContainer follows the select box that is visible: isSelectPart for one
            // combination, isSelect for several. With no ukids, this scan does not write the key.
            if (mCombUkidList.size() == 1) {
                mScanCollectMap.put("takeContainer", isSelectPart);
            } else if (mCombUkidList.size() > 1) {
                mScanCollectMap.put("takeContainer", isSelect);
            }
            //销售时的平台单据流水号
            if (!TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                // The platform serial number is added only when the step has one.
                mScanCollectMap.put("targetSerialNumber", mStepInfo.getTargetSerialNumber());
            }
            httpPost("router/api?method=pickUpGoods.layStorageArea&version=1.0.0", mScanCollectMap, GET_SCAN_TEMP_AREA_MSG, true, null);
        }
    }

}
