/*
 * Runs the container step of warehouse picking: it shows the goods count and the container codes
 * the current step allows, speaks the step's voice prompt, takes a container code from a Bluetooth
 * scanner or the on-screen keyboard, submits it, and moves to the next step's fragment according
 * to the step code the server returns. Step info comes either from the "stepInfoAllBean" argument
 * or, when opened with "FromChooseTools", from a getContainer request. mStepInfo is shared by all
 * of these paths, and a scan does nothing until it is set. The add-container flag that reFreshUi
 * computes is sent back with each submit.
 */
package com.synelio.warehouse.fragment.warehousepicking;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.synelio.warehouse.adapter.warehousepick.PutContainerAdpater;
import com.synelio.warehouse.bean.warehousepick.ScanGoodNextStepBean;
import com.synelio.warehouse.bean.warehousepick.StepInfoAllBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.utils.WareHouseStringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :放货打包页面
 */
public class PutContainerFragmentNew extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener, PutContainerAdpater.onMoreClickListener {

    /**
     * 扫描箱读码
     */
    private static final int GET_CONTAINER_MSG = 0;
    /**
     * 读取容器信息
     */
    private static final int FORM_TOOL_GET_CONTAINER_MSG = 1;
    /**
     * view
     */
    private ImageView mIvIcon;
    private TextView mTvChooseOne;
    private TextView mTvGoodNum;
    private GridView mGvContainer;
    private PutContainerAdpater mPutContainerAdpater;

    /**
     * 参数
     */
    private String[] mStrings;
    /**
     * Last code passed to ScanContainerCode; the error state shows it beside a failed submit
     * message.
     */
    private String mCode;
    private ArrayList<String> mCombCodelist;
    private ArrayList<ScanGoodNextStepBean.StepInfoBean.CombinationsBean> mCombinationsList;
    private StepInfoAllBean mStepInfoAllBean;
    /**
     * True when the step allows any empty container, set by reFreshUi and sent as
     * "isAddCombinationCode" on submit.
     */
    private boolean isAddContainer;
    private ArrayList<String> mCodeList;
    /**
     * Built on the first side-dialog call and reused afterwards.
     */
    private HorDrawLayoutDialog.Builder mSideDrawLayout;
    /**
     * Read from the arguments in onCreate; decides whether requestDatas fetches step info and
     * whether progress is shown.
     */
    private boolean mFromChooseTools;
    private StepInfoAllBean.StepInfoBean mStepInfo;
    /**
     * Reused for every submit, so each put overwrites the previous scan's values.
     */
    private Map<String, Object> mScanContainerMap;
    /**
     * Request body for the getContainer call; holds only the card ukid, which may be null when
     * there are no arguments.
     */
    private Map<String, String> mFromToolMap;
    private String mCardUkid;
    private List<ScanGoodNextStepBean.StepInfoBean.CombinationsBean> mPartList;
    /**
     * Tail of the combination or storage-area code appended to the voice text; it keeps its last
     * value when the current code is empty.
     */
    private String mSubCode = "";

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_put_container_new;
    }

    /**
     * Registers this fragment as menu and keyboard listener, so menuPopListener and
     * confirmClickLitener receive those events.
     */
    @Override
    public void initView(View v) {
        mIvIcon = (ImageView) findView(v,R.id.iv_icon);
        mTvChooseOne = (TextView) findView(v,R.id.tv_choose_one);
        mTvGoodNum = (TextView) findView(v,R.id.tv_good_num);
        mGvContainer = (GridView) findView(v,R.id.gv_container);
        setNormalText(mHorScreenActivity.getString(R.string.warehouse_container_cede));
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
            mFromChooseTools = getArguments().getBoolean("FromChooseTools");
        }
    }

    @Override
    protected boolean isShowProgress() {
        return mFromChooseTools ? true : super.isShowProgress();
    }

    /**
     * Two argument cases: with a serialized step bean the screen is filled at once from it;
     * otherwise only the card ukid is kept and the data must come from requestDatas.
     */
    @Override
    protected void loadDatas() {
        super.loadDatas();
        mPartList = new ArrayList<>();
        mCodeList = new ArrayList<>();
        if (getArguments() != null && getArguments().getSerializable("stepInfoAllBean") != null) {
            mCardUkid = getArguments().getString("cardUkid");
            mStepInfoAllBean = (StepInfoAllBean) getArguments().getSerializable("stepInfoAllBean");
            if (mStepInfoAllBean != null) {
                mStepInfo = mStepInfoAllBean.getStepInfo();
                reFreshUi();
            }
        } else if (getArguments() != null) {
            mCardUkid = getArguments().getString("cardUkid");
        }
        // The request maps are created after any reFreshUi call, because reFreshUi does not use
        // them.
        mScanContainerMap = new HashMap<>();
        mFromToolMap = new HashMap<>();
        mFromToolMap.put("cardUkid", mCardUkid);
    }

    @Override
    public void requestDatas() {
        // Without the FromChooseTools flag no request is sent and the screen depends only on the
        // arguments.
        if (mFromChooseTools) {
            httpPost("router/api?method=pickUpGoods.getContainer&version=1.0.0", mFromToolMap, FORM_TOOL_GET_CONTAINER_MSG, false, null);
        }
    }

    /**
     * Dispatches on the request id; any exception thrown while handling a response is caught and
     * only logged, so the screen stays as it was.
     */
    @Override
    public void onSuccess(CommonClass info, int what) {
        try {
            switch (what) {
                case FORM_TOOL_GET_CONTAINER_MSG:
                    if ("0".equals(info.getCode())) {
                        if (info.getData() != null) {
                            // This response is parsed as a bare StepInfoBean, so mStepInfoAllBean
                            // keeps its old value and reFreshUi falls back to the step's own voice
                            // text when that bean has none.
                            mStepInfo = JSON.parseObject(info.getData().toString(), StepInfoAllBean.StepInfoBean.class);
                            reFreshUi();
                        }
                    } else {
                        if (!TextUtils.isEmpty(info.getMsg())) {
                            toast(info.getMsg());
                        }
                    }
                    break;
                // Response to a container submit; on success the returned step decides where to go
                // next.
                case GET_CONTAINER_MSG:
                    if (info != null && "0".equals(info.getCode())) {
                        if (info.getData() != null) {
                            mStepInfoAllBean = JSON.parseObject(info.getData().toString(), StepInfoAllBean.class);
                            if (mStepInfoAllBean != null ) {
                                mStepInfo = mStepInfoAllBean.getStepInfo();
                                // Bundle carried to whichever step fragment comes next, holding
                                // the card ukid and the new step bean.
                                Bundle b = new Bundle();
                                b.putString("cardUkid", mCardUkid);
                                b.putSerializable("stepInfoAllBean", mStepInfoAllBean);
                                // The confirmation sound plays for every successful parse,
                                // including step codes that match no branch below, which only play
                                // it.
                                playRightAudio();
                                if ("GOODS_SHELVES".equals(mStepInfoAllBean.getStepCode())) {
                                    ScanGoodShelfFragment fragment1 = new ScanGoodShelfFragment();
                                    fragment1.setArguments(b);
                                    pushFragment(fragment1);
                                    EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                                } else if ("WORK_AREA".equals(mStepInfoAllBean.getStepCode())) {
                                    goToCollectFg(b);
                                } else if ("CONTAINER".equals(mStepInfoAllBean.getStepCode())) {
                                    // Another container is needed, so the same fragment redraws
                                    // with the new step.
                                    reFreshUi();
                                } else if ("SOW_SHOP".equals(mStepInfoAllBean.getStepCode()) || "SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {
                                    if (mStepInfo != null) {
                                        // When neither Common nor the step has a target serial
                                        // number, the storage area ukids decide: both non-empty
                                        // and equal leads to combination scanning, anything else
                                        // leads to the collect point.
                                        if (TextUtils.isEmpty(Common.getInstance().getTargetSerialNumber()) && TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                                            if (!TextUtils.isEmpty(Common.getInstance().getStorageAreaUkid()) && !TextUtils.isEmpty(mStepInfo.getStorageAreaUkid())
                                                    && Common.getInstance().getStorageAreaUkid().equals(mStepInfo.getStorageAreaUkid())) {
                                                setCombVoice();
                                                goToCombFg(b);
                                            } else {
                                                setCollectVoice();
                                                goToCollectFg(b);
                                            }
                                        } else {
                                            // Otherwise the serial numbers decide: equal leads to
                                            // combination scanning, different leads to the collect
                                            // point.
                                            if (Common.getInstance().getTargetSerialNumber().equals(mStepInfo.getTargetSerialNumber())) {
                                                setCombVoice();
                                                goToCombFg(b);
                                            } else {
                                                setCollectVoice();
                                                goToCollectFg(b);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Failures show the server message next to the code that was submitted.
                        if (!TextUtils.isEmpty(info.getMsg())) {
                            showErrorState(info.getMsg(), mCode);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtils.showErrLog(e.toString());
        }
    }

    /**
     * 跳转到领货点
     * @param b
     */
    private void goToCollectFg(Bundle b) {
        PutCollectPositionFragment fragment = new PutCollectPositionFragment();
        fragment.setArguments(b);
        pushFragment(fragment);
        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    /**
     * 扫描组合
     * @param b
     */
    private void goToCombFg(Bundle b) {
        ScanCombFragment scanCombFragment = new ScanCombFragment();
        scanCombFragment.setArguments(b);
        pushFragment(scanCombFragment);
        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    /**
     * 设置语音
     */
    private void setCombVoice() {
        // 只取组合码的后四位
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

    /**
     * 设置领货点语音
     */
    private void setCollectVoice() {
        // 只取领货点编码的后四位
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

    /**
     * 刷新页面
     */
    private void reFreshUi() {
        mTvCode.setText("");
        if (mStepInfo != null) {
            if (mStepInfoAllBean != null && !TextUtils.isEmpty(mStepInfoAllBean.getVoice())) {
                mStrings = mStepInfoAllBean.getVoice().split(" ");
            } else if (!TextUtils.isEmpty(mStepInfo.getVoice())) {
                mStrings = mStepInfo.getVoice().split(" ");
            }
            if (mStrings != null) {
                // Only the first two space-separated parts are spoken: the first passes through
                // XunfeiSplitString, and the second follows after a comma.
                if (mStrings.length >= 2) {
                    XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(WareHouseStringUtils.XunfeiSplitString(mStrings[0]) + "," + mStrings[1]);
                } else {
                    XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(WareHouseStringUtils.XunfeiSplitString(mStrings[0]));
                }
            }
            // When isAll is set the text shows the all-goods label instead of the number and unit.
            if (mStepInfo.isAll()) {
                mTvGoodNum.setText(mHorScreenActivity.getString(R.string.warehouse_all_good));
            } else {
                mTvGoodNum.setText(mStepInfo.getItemNumber() + (TextUtils.isEmpty(mStepInfo.getItemUnitName()) ? "" : mStepInfo.getItemUnitName()) + mHorScreenActivity.getString(R.string.warehouse_good));
            }
            // The code list starts with the step's combination code when there is one, followed by
            // the any-empty-container option when the step allows placing without a combination.
            if (mCodeList != null) {mCodeList.clear();}
            // 组合索引
            if (!TextUtils.isEmpty(mStepInfo.getCombinationCode()))  {
                mCodeList.add(mStepInfo.getCombinationCode());
            }
            if (mStepInfo.isPlaceNoneCombination()) {
                mCodeList.add(mHorScreenActivity.getString(R.string.warehouse_any_empty_container));
                isAddContainer = true;
            } else {
                isAddContainer = false;
            }
            // Two entries make the label ask the user to pick one.
            if (mCodeList.size() > 1) {
                mTvChooseOne.setText(mHorScreenActivity.getString(R.string.warehouse_container_code_choose_one));
            } else{
                mTvChooseOne.setText(mHorScreenActivity.getString(R.string.warehouse_container_code));
            }
            mPutContainerAdpater = new PutContainerAdpater(mHorScreenActivity, mCodeList);
            mGvContainer.setAdapter(mPutContainerAdpater);
        }
    }


    /**
     * 蓝牙回调
     * @param event
     */
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        String e = event.getMsg().trim();
        if (!android.text.TextUtils.isEmpty(e)) {
            String deviceCode = e.replaceAll( " " ,"" );
            ScanContainerCode(deviceCode);
        }
    }

    @Override
    public void confirmClickLitener(String result) {
        if (!TextUtils.isEmpty(result)) {
            String deviceCode = result.replaceAll( " " ,"" );
            ScanContainerCode(deviceCode);
        }
    }

    /**
     * 扫描箱码
     * @param result
     */
    private void ScanContainerCode(String result) {
        showNormalState();
        mCode = result;
        if (mStepInfo != null) {
            // Only codes that pass CheckUtils.checkCode are submitted; any other code shows the
            // wrong-container error with the scanned value.
            if (CheckUtils.checkCode(result)) {
                // 请求参数包含箱码值及combinationSerialNumber
                mScanContainerMap.put("cardUkid", mCardUkid);
                mScanContainerMap.put("combinationCode", result);
                // The combination serial number from the current step is sent with the code, so
                // the server can tell which combination the container is for.
                mScanContainerMap.put("combinationSerialNumber", mStepInfo.getCombinationSerialNumber());
                mScanContainerMap.put("isAddCombinationCode", isAddContainer);
                httpPost("router/api?method=pickUpGoods.containerSubmit&version=1.0.0", mScanContainerMap, GET_CONTAINER_MSG, true, null);
            } else {
                showErrorState(mHorScreenActivity.getString(R.string.warehouse_wrong_container_code), result);
            }
        }
    }

    @Override
    public void menuPopListener() {
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                if (position == 0) {
                    pushBlueFragment();
                }
                dialog.dismiss();
            }
        },
                new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
    }


    private void pushBlueFragment() {
        WarehouseBlueFragment fragment = new WarehouseBlueFragment();
        pushFragment(fragment);
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    public void moreClickListener() {
        // 侧面弹框
        showSideDialog();
    }

    /**
     * Builds the code list and a new ListView on each call, but the list is added only when the
     * dialog is first built; later calls just show the existing dialog with its first list.
     * Nothing is shown while mCombinationsList is null.
     */
    private void showSideDialog() {
        mCombCodelist = new ArrayList<>();
        if (mCombinationsList != null) {
            for (int i = 0;i < mCombinationsList.size();i++) {
                mCombCodelist.add(mCombinationsList.get(i).getCombinationCode());
            }
            ContainerCodeAdapter mContainerCodeAdapter = new ContainerCodeAdapter(mHorScreenActivity, mCombCodelist);
            ListView sideListView = new ListView(mHorScreenActivity);
            sideListView.setDivider(null);
            sideListView.setAdapter(mContainerCodeAdapter);
            if (mSideDrawLayout == null) {
                mSideDrawLayout = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
                mSideDrawLayout.setTitle(mHorScreenActivity.getString(R.string.warehouse_comb_list))
                        .setStateLayout(true)
                        .create()
                        .show();
                mSideDrawLayout.addView(sideListView);
            } else {
                mSideDrawLayout.show();
            }
        }
    }
}
