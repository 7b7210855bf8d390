/*
 * Runs the first step of an abnormal report: getting the source turnover container scanned and,
 * for quality abnormalities, picking a quality result. The arguments bundle fixes the mode, which
 * is quality or material, with or without a preset container code. A code arrives from the
 * keyboard, from a Bluetooth scan event or, when preset, straight from requestDatas, and
 * scanContainer posts it. onSuccess then takes one of three paths: it shows the quality choice,
 * which hands the chosen quality on to ScanTargetContainerFragment; or, for material, it turns
 * this screen into a target-container scan; or, after that target scan, it opens
 * ScanImperfectionsFragment. Both handoffs pass this fragment's own arguments bundle along.
 */
package com.synelio.warehouse.fragment.abnormal_report;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.abnormal_report.QualityListAdapter;
import com.synelio.warehouse.adapter.abnormal_report.QualityMoreAdapter;
import com.synelio.warehouse.bean.abnormal_report.ScanContainerResponseBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:扫描源周转箱
 */
@Route(path = "/WarehouseCenter/ScanSourceContainerFragment")
public class ScanSourceContainerFragment extends BaseHorScreenFragment {

    /**
     * Request id given to httpPost and matched in onSuccess to pick out replies to scanContainer.
     */
    private static final int REQUEST_SCAN_ERROR_CONTAINER = 0x110;
    /**
     * Side drawer listing every quality; it is built on the first all-click and reused after that.
     */
    private HorDrawLayoutDialog.Builder mSideDrawLayout;
    /**
     * mMoreListView is made in code rather than found in the layout, so that it can be added into
     * the side drawer.
     */
    private ListView mNormalListView, mMoreListView;
    private LinearLayout mScanContainerLayout;
    private LinearLayout mChooseQualityLayout;
    private TextView mDescriptionTxt;
    private ImageView mContainerImg;

    /**
     * Operation and business ids come from the task bean in the arguments and are sent with every
     * scan request.
     */
    private String mOperationUkid;
    private String mAbnormalType;
    /**
     * Preset source code from the arguments. After a material source scan succeeds it takes the
     * scanned code, which moves the mode predicates from "without container" to "with container".
     */
    private String mSourceContainerCode;
    /**
     * Checked by onBlueEventBack; while it is true, Bluetooth scans are ignored.
     */
    private boolean mShowErrorState = false;
    /**
     * 0 for source and 1 for target, as sent by the last scanContainer call; onSuccess reads it to
     * know which material step just passed.
     */
    private int mScanContainerType;
    private String mBusinessId;
    /**
     * Last parsed scan reply; showChooseQualityView reads its quality list.
     */
    private ScanContainerResponseBean mScanContainerResponseBean;
    /**
     * Code of the last scan, used in error messages and copied into mSourceContainerCode after a
     * material source scan.
     */
    private String mScanContainerCode;

    @Override
    protected boolean isShowProgress() {
        // Besides choosing the progress bar, this reads the arguments into the task, mode and
        // preset-code fields that the mode predicates and scan requests depend on. It returns true
        // only when a preset code exists, which requestDatas then sends at once.
        Bundle bundle = getArguments();
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (taskBean != null) {
                mBusinessId = taskBean.getBusinessId();
                mOperationUkid = taskBean.getTaskTypeUkid();
            }
            mAbnormalType = bundle.getString("abnormalType");
            mSourceContainerCode = bundle.getString("containerCode");
            if (isQualityErrorWithContainer() || isMaterialErrorWithContainer()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_scan_source_container;
    }

    @Override
    public void initView(View view) {
        mScanContainerLayout = (LinearLayout) findView(view, R.id.ll_scan_container);
        mChooseQualityLayout = (LinearLayout) findView(view, R.id.ll_choose_quality);
        mContainerImg = (ImageView) findView(view, R.id.iv_container);
        mDescriptionTxt = (TextView) findView(view, R.id.tv_description);
        mNormalListView = (ListView) findView(view, R.id.lv_quality);
        // This list view has no parent in the layout; showChooseQualityView adds it to the drawer
        // once.
        mMoreListView = new ListView(mActivity);
        mMoreListView.setDivider(null);
    }

    @Override
    protected void loadDatas() {
        // Without a preset code the user must scan the source first, so the scan prompt is shown
        // and spoken. With a preset code, requestDatas sends the code and this prompt is skipped.
        if (isQualityErrorWithoutContainer()) {
            mScanContainerLayout.setVisibility(View.VISIBLE);
            mChooseQualityLayout.setVisibility(View.GONE);
            mDescriptionTxt.setText(R.string.warehouse_scan_quality_abnormal_source_container);
            setNormalText(mActivity.getString(R.string.warehouse_scan_container_hint));
            XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_scan_container_voice));
        }

        // Same prompt for material abnormalities, with the material description text.
        if (isMaterialErrorWithoutContainer()) {
            mScanContainerLayout.setVisibility(View.VISIBLE);
            mChooseQualityLayout.setVisibility(View.GONE);
            mDescriptionTxt.setText(R.string.warehouse_scan_material_abnormal_source_container);
            setNormalText(mActivity.getString(R.string.warehouse_scan_container_hint));
            XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_scan_container_voice));
        }

        //打开右边蓝牙设置
        setOnMenuPopListener(new OnMenuPopListener() {
            @Override
            public void menuPopListener() {
                BottomDialogTools.showHorMenuDialogView(mActivity, true
                        , new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                            @Override
                            public void clickListener(int position, Dialog dialog, View view) {
                                // Menu item 0 opens the Bluetooth settings screen and item 1
                                // (finish) leaves this screen; the dialog is dismissed in either
                                // case.
                                if (position == 0) {
                                    WarehouseBlueFragment warehouseBlueFragment = new WarehouseBlueFragment();
                                    pushFragment(warehouseBlueFragment);
                                } else if (position == 1) {
                                    popFragment();
                                }
                                dialog.dismiss();
                            }
                        }
                        , new BottomDialogViewBean<>(mActivity.getString(R.string.warehouse_management_ring)
                                , R.drawable.warehouse_set_blue)
                        , new BottomDialogViewBean<>(mActivity.getString(R.string.warehouse_finish)
                                , R.drawable.warehouse_hand_finish));
            }
        });

        //监听键盘
        setOnKeyBoardConfirmListener(new OnKeyBoardConfirmListener() {
            @Override
            public void confirmClickLitener(String keyBoardNum) {
                // Blank input is dropped. Quality without a preset code scans a source (type 0,
                // error 2). Material with a known code scans the target (type 1, error 1), and
                // material without one scans the source. Quality with a preset code ignores typed
                // input, because requestDatas already sent that code.
                if (!TextUtils.isEmpty(keyBoardNum.trim())) {
                    if (!isQualityErrorWithContainer() && isQualityErrorWithoutContainer()) {
                        scanContainer(keyBoardNum, 0, 2, true);
                    }
                    if (isMaterialErrorWithContainer()) {
                        scanContainer(keyBoardNum, 1, 1, true);
                    } else if (isMaterialErrorWithoutContainer()) {
                        scanContainer(keyBoardNum, 0, 1, true);
                    }
                }
            }
        });
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        popFragment();
    }

    @Override
    public void requestDatas() {
        // Preset codes are sent once as source scans (type 0) with the progress flag off. For
        // material, a success then turns the screen into the target prompt.
        if (isQualityErrorWithContainer()) {
            scanContainer(mSourceContainerCode, 0, 2, false);
        }
        if (isMaterialErrorWithContainer()) {
            scanContainer(mSourceContainerCode, 0, 1, false);
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public String setSystemMsg() {
        return mActivity.getString(R.string.state_system);
    }

    @Override
    public void onDealSpecial(CommonClass commonClass, int what) {
        // A special reply disables all input on this screen.
        setAllIsEnable(false);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_SCAN_ERROR_CONTAINER:
                // Code "0" means the scan was accepted. Any other code shows the server message
                // together with the scanned code.
                if ("0".equals(commonClass.getCode())) {
                    playRightAudio();
                    if (commonClass.getData() != null) {
                        mScanContainerResponseBean = JSON.parseObject(commonClass.getData().toString(), ScanContainerResponseBean.class);
                        if (mScanContainerResponseBean != null) {
                            // The container picture is loaded only when the reply carries a
                            // non-empty URL.
                            if (StringUtils.isNoneNullString(mScanContainerResponseBean.getContainerUrl())) {
                                mContainerImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ImageloaderUtils.displayImg(mScanContainerResponseBean.getContainerUrl(), mContainerImg);
                            }
                            // Quality: switch to the choice layout, lock scanning input and clear
                            // the hint while a quality is picked.
                            if (isQualityErrorWithContainer() || isQualityErrorWithoutContainer()) {
                                mScanContainerLayout.setVisibility(View.GONE);
                                mChooseQualityLayout.setVisibility(View.VISIBLE);
                                setAllIsEnable(false);
                                setNormalText("");
                                XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_choose_quality_voice));
                                showChooseQualityView();
                            }
                            if (isMaterialErrorWithContainer() || isMaterialErrorWithoutContainer()) {
                                // Material with type 0: the source was accepted, so the prompt
                                // changes to the target container and the scanned code becomes
                                // mSourceContainerCode. Example: with no preset code, scanning ABC
                                // sends type 0. On success mSourceContainerCode is ABC,
                                // isMaterialErrorWithContainer turns true, and the next scan goes
                                // out as type 1.
                                if (mScanContainerType == 0) {
                                    mScanContainerLayout.setVisibility(View.VISIBLE);
                                    mChooseQualityLayout.setVisibility(View.GONE);
                                    mDescriptionTxt.setText(R.string.warehouse_scan_material_abnormal_target_container);
                                    setNormalText(mActivity.getString(R.string.warehouse_scan_container_hint));
                                    XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_scan_container_voice));
                                    mSourceContainerCode = mScanContainerCode;
                                } else if (mScanContainerType == 1) {
                                    showScanImperfectionsView();
                                }
                            }
                        }
                    }
                } else {
                    showErrorState(commonClass.getMsg(), mScanContainerCode);
                }
                break;
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Scans that arrive while another fragment is on top, or while mShowErrorState is set, are
        // dropped. Otherwise the routing matches the keyboard listener.
        if (!(peekFragment() instanceof ScanSourceContainerFragment)
                || mShowErrorState) {
            return;
        }
        String containerCode = event.getMsg();
        if (!isQualityErrorWithContainer() && isQualityErrorWithoutContainer()) {
            scanContainer(containerCode, 0, 2, true);
        }
        if (isMaterialErrorWithContainer()) {
            scanContainer(containerCode, 1, 1, true);
        } else if (isMaterialErrorWithoutContainer()) {
            scanContainer(containerCode, 0, 1, true);
        }
    }

    /**
     * 扫描周转箱
     *
     * @param containerCode   容器编码
     * @param containerType   0：源容器；1：目标容器
     * @param errorType       1：物料异常；2：质量异常
     * @param isShowProgress  是否显示进度条
     */
    private void scanContainer(String containerCode, int containerType, int errorType, boolean isShowProgress) {

        // Code and type are stored before validation so that onSuccess and both error paths refer
        // to this scan.
        mScanContainerCode = containerCode;
        mScanContainerType = containerType;

        showNormalState();
        // Codes failing CheckUtils.checkCode never reach the server; a local error is shown
        // instead.
        if (CheckUtils.checkCode(containerCode)) {
            Map<String, Object> map = new HashMap<>();
            map.put("businessUnitId", mBusinessId);
            map.put("containerCode", containerCode);
            map.put("containerType", containerType);
            map.put("errorType", errorType);
            map.put("operationUkid", mOperationUkid);
            httpPost("router/api?method=reCheckService.scanErrorContainerCode&version=1.0.0", map, REQUEST_SCAN_ERROR_CONTAINER
                    , isShowProgress, null);
        } else {
            showErrorState(mActivity.getString(R.string.warehouse_container_code_error), mScanContainerCode);
        }
    }

    /**
     * 显示选择质量信息视图
     */
    private void showChooseQualityView() {
        // Up to three qualities fill the list directly. More than three show the first two plus a
        // third entry with quality code "0" and the "all" name, and the adapter's all-click
        // callback opens a drawer with the full list. Example: five qualities show the first, the
        // second and "all", and the drawer lists all five. A missing or empty list shows the empty
        // view and nothing is selectable.
        final List<ScanContainerResponseBean.QualityDetailsBean> allQualityDetailsList = mScanContainerResponseBean.getQualityList();
        if (allQualityDetailsList == null || allQualityDetailsList.isEmpty()) {
            mLoadingView.showEmptyView(false);
            return;
        }
        if (allQualityDetailsList.size() > 3) {
            final List<ScanContainerResponseBean.QualityDetailsBean> subQualityDetailsList = new ArrayList<>();
            subQualityDetailsList.add(allQualityDetailsList.get(0));
            subQualityDetailsList.add(allQualityDetailsList.get(1));
            ScanContainerResponseBean.QualityDetailsBean qualityDetailsBean = new ScanContainerResponseBean.QualityDetailsBean();
            qualityDetailsBean.setQualityCode("0");
            qualityDetailsBean.setQualityName(mActivity.getString(R.string.warehouse_quality_all));
            subQualityDetailsList.add(qualityDetailsBean);
            // Posting waits until the list view has been laid out, so getHeight returns its real
            // size. Each row gets a third of the height less two 10dp margins: for example, a
            // 400px list with 10dp = 15px gives (400 - 30) / 3 = 123px.
            mNormalListView.post(new Runnable() {
                @Override
                public void run() {
                    final int itemHeight = (mNormalListView.getHeight()
                            - ConvertUtils.dip2px(mActivity, 10.0F) * 2) / 3;
                    final QualityListAdapter adapter = new QualityListAdapter(mActivity
                            , R.layout.item_quality_list, subQualityDetailsList, itemHeight);
                    mNormalListView.setAdapter(adapter);
                    adapter.setOnAllClickListener(new QualityListAdapter.OnAllClickListener() {
                        @Override
                        public void onAllClick() {
                            // A new adapter is set on every open, so the drawer shows the list of
                            // the current reply.
                            QualityMoreAdapter adapter = new QualityMoreAdapter(mActivity, allQualityDetailsList);
                            mMoreListView.setAdapter(adapter);

                            // The drawer is built and the list view added only on the first open;
                            // later opens just show it again, so mMoreListView is never added
                            // twice.
                            if (mSideDrawLayout == null) {
                                mSideDrawLayout = new HorDrawLayoutDialog.Builder(mActivity);
                                mSideDrawLayout.setWidth(325)
                                        .setTitle(mActivity.getString(R.string.warehouse_choose_quality))
                                        .setStateLayout(false)
                                        .create()
                                        .show();
                                mSideDrawLayout.addView(mMoreListView);
                            } else {
                                mSideDrawLayout.show();
                            }

                            // Position indexes the full list, so a drawer pick maps straight to
                            // allQualityDetailsList.
                            mMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    mSideDrawLayout.dismiss();
                                    itemClick(allQualityDetailsList.get(position));
                                }
                            });
                        }
                    });
                    adapter.setOnItemClickListener(new QualityListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(ScanContainerResponseBean.QualityDetailsBean qualityDetailsBean) {
                            itemClick(qualityDetailsBean);
                        }
                    });
                }
            });
        } else {
            // Three or fewer qualities use the same row height, so they fill the list without an
            // "all" entry.
            mNormalListView.post(new Runnable() {
                @Override
                public void run() {
                    final int itemHeight = (mNormalListView.getHeight()
                            - ConvertUtils.dip2px(mActivity, 10.0F) * 2) / 3;
                    final QualityListAdapter adapter = new QualityListAdapter(mActivity
                            , R.layout.item_quality_list, allQualityDetailsList, itemHeight);
                    mNormalListView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new QualityListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(ScanContainerResponseBean.QualityDetailsBean qualityDetailsBean) {
                            itemClick(qualityDetailsBean);
                        }
                    });
                }
            });
        }
    }

    /**
     * 显示扫描物料缺陷视图
     */
    private void showScanImperfectionsView() {
        ScanImperfectionsFragment scanImperfectionsFragment = new ScanImperfectionsFragment();
        // The defect screen receives this fragment's own arguments bundle, including task and mode
        // keys.
        scanImperfectionsFragment.setArguments(getArguments());
        pushFragment(scanImperfectionsFragment);
    }

    /**
     * 选择合格、不合格item点击事件
     *
     * @param qualityDetailsBean
     */
    private void itemClick(ScanContainerResponseBean.QualityDetailsBean qualityDetailsBean) {
        ScanTargetContainerFragment scanTargetContainerFragment = new ScanTargetContainerFragment();
        // The chosen quality is written into this fragment's arguments under qualityDetails, and
        // the same bundle is handed to the target screen, whose loadDatas reads that key.
        getArguments().putSerializable("qualityDetails", qualityDetailsBean);
        scanTargetContainerFragment.setArguments(getArguments());
        pushFragment(scanTargetContainerFragment);
    }

    //质量异常带周转箱
    private boolean isQualityErrorWithContainer() {
        // The four predicates split the modes by abnormalType ("quality" or "material") and by
        // whether mSourceContainerCode counts as empty. Any other abnormalType makes all four
        // false, so neither keyboard nor Bluetooth input sends anything.
        return "quality".equals(mAbnormalType)
                && StringUtils.isNoneNullString(mSourceContainerCode);
    }

    //质量异常无周转箱
    private boolean isQualityErrorWithoutContainer() {
        return "quality".equals(mAbnormalType)
                && StringUtils.isNullString(mSourceContainerCode);
    }

    //物料异常带周转箱
    private boolean isMaterialErrorWithContainer() {
        return "material".equals(mAbnormalType)
                && StringUtils.isNoneNullString(mSourceContainerCode);
    }

    //物料异常无周转箱
    private boolean isMaterialErrorWithoutContainer() {
        return "material".equals(mAbnormalType)
                && StringUtils.isNullString(mSourceContainerCode);
    }
}
