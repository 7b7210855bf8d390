/*
 * Shows the goods step of a warehouse picking work card and submits the scanned goods with a
 * picked count. loadDatas reads the card id, combination id and a serialized step bean from the
 * fragment arguments, and reFreshUi fills in the image, name, code, expected count and unit.
 * requestDatas creates the parameter map that ScanGoodCode fills when the confirm button fires.
 * The count is typed on a numeric keyboard dialog that limits it to the expected number and turns
 * the confirm button on or off. onSuccess parses the returned next step and, by its step code,
 * pushes the next screen, pops back, or shows the finish screen; the sowing branches also read
 * shared values from Common.
 */
package com.synelio.warehouse.fragment.warehousepicking;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousepick.StepInfoAllBean;
import com.synelio.warehouse.eventbus_event.warehousepick.StepInfoAllBeanEvent;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作卡片-商品
 */

public class ScanGoodMoreFragmentNew extends BaseHorScreenFragment implements View.OnClickListener, BaseHorScreenFragment.OnConfirmListener, BaseHorScreenFragment.OnMenuPopListener {

    private ImageView mIvIcon;
    private ImageView mIvIconUp;
    private TextView mTvGoodName;
    private TextView mTvGoodCode;
    private LinearLayout mLlSelect;
    private ImageView mIvSelect;
    private TextView mTvCheckNum;
    private LinearLayout mLlCheckNum;
    private List<StepInfoAllBean.StepInfoBean.StoragePropertyBean> mStoragePropertyList;//商品的特性集合
    /**
     * Details of the current step; replaced by the step parsed from each successful submit
     * response.
     */
    private StepInfoAllBean.StepInfoBean mStepInfo;
    private String mCode;
    /**
     * Pixel size from the 260dp dimension resource, used as both width and height when loading the
     * goods image.
     */
    private float mDimension;
    private TextView mTvUnit;
    private List<String> mAcceptCodes;
    private String mName;
    private String mCardUkid;
    /**
     * Keyboard dialog for the count, kept in a field so the confirm callback inside it can dismiss
     * it.
     */
    private Dialog mDialog;
    /**
     * Parameters for the submit request: created in requestDatas, filled in ScanGoodCode, and
     * reused rather than rebuilt for each submit.
     */
    private Map<String, Object> mScanGoodMap;
    //请求码
    private static final int PICK_GOOD_MSG = 0;//拣货扫码调用接口
    private static final int SPLIT_GOOD_MSG = 1;
    private static final int SPLIT_GOOD_MSG_FROM_COLLECT = 2;
    private static final int PICK_GOOD_MSG_FROM_COLLECT = 3;//播种扫码调用接口

    /**
     * Whole step response; its step code chooses the prompt text, the overlay icon check and the
     * submit endpoint.
     */
    private StepInfoAllBean mStepInfoAllBean;
    /**
     * Up to the last four characters of a combination or storage area code, appended to the voice
     * text; starts empty and keeps its last value when the source code is empty.
     */
    private String mSubCode = "";
    private TextView mTvShouleCheckNum;
    /**
     * Expected item count for this step, used as the upper limit for the entered count.
     */
    private long mItemNumber;
    /**
     * Combination id from the arguments, sent only with the SOW_SHOP submit.
     */
    private String mCombinationUkid;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_scan_good_more_new;
    }

    @Override
    public void initView(View rootView) {
        mIvIcon = findView(rootView, R.id.iv_icon);
        mIvIconUp = findView(rootView, R.id.iv_icon_up);
        mTvGoodName = findView(rootView, R.id.tv_good_name);
        mTvGoodCode = findView(rootView, R.id.tv_good_code);
        mLlSelect = findView(rootView, R.id.ll_select);
        mIvSelect = findView(rootView, R.id.iv_select);
        mLlCheckNum = findView(rootView, R.id.ll_check_num);
        mTvCheckNum = findView(rootView, R.id.tv_check_num);
        mTvUnit = findView(rootView, R.id.tv_unit);
        mTvShouleCheckNum = findView(rootView, R.id.tv_should_check_num);
        // The confirm button starts disabled and is enabled only through the count entry flow
        // below.
        showConfirmState();
        setConfirmEnable(false);
        setOnConfirmListener(this);
        setOnMenuPopListener(this);
        mLlCheckNum.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    protected void loadDatas() {
        mDimension = mHorScreenActivity.getResources().getDimension(R.dimen.common_dimen_dp260);
        if (getArguments() != null) {
            mCardUkid = getArguments().getString("cardUkid");
            mCombinationUkid = getArguments().getString("combinationUkid");
            // The step bean arrives as a Serializable under the same key that onSuccess uses when
            // it hands the next step to the following screen.
            mStepInfoAllBean = (StepInfoAllBean) getArguments().getSerializable("stepInfoAllBean");
            if (mStepInfoAllBean != null) {
                mStepInfo = mStepInfoAllBean.getStepInfo();
                reFreshUi();
            }
        }
    }

    private void reFreshUi() {
        // Clears the scanned-code text view inherited from the base fragment before the step is
        // shown.
        mTvCode.setText("");
        if (mStepInfo != null) {
            mAcceptCodes = mStepInfo.getAcceptCodes();
            if (!TextUtils.isEmpty(mStepInfo.getItemImgUrl())) {
                // With an image URL the picture is loaded at the dimension size and
                // center-cropped; without one a placeholder image is shown centered inside.
                ImageloaderUtils.displayImg(mStepInfo.getItemImgUrl(), mIvIcon, mDimension, mDimension, false);
                mIvIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                mIvIcon.setImageResource(R.drawable.picture_no);
                mIvIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            mStoragePropertyList = mStepInfo.getStorageProperty();
            mName = mStepInfo.getName();
            mCode = mStepInfo.getItemCode();
            // Sowing steps (SOW_SHOP, SOW_CONVERT_SHOP) always use the generic goods code prompt;
            // other steps put the goods name into the prompt when a name exists.
            if (!"SOW_SHOP".equals(mStepInfoAllBean.getStepCode()) && !"SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {
                if (!TextUtils.isEmpty(mName)) {
                    setNormalText(mHorScreenActivity.getString(R.string.warehouse_scan_or_input) + mName);
                    mTvGoodName.setText(mName + "：");
                } else {
                    setNormalText(mHorScreenActivity.getString(R.string.warehouse_good_cede));
                    mTvGoodName.setText(mHorScreenActivity.getString(R.string.warehouse_good_code));
                }
            } else {
                setNormalText(mHorScreenActivity.getString(R.string.warehouse_good_cede));
                mTvGoodName.setText(mHorScreenActivity.getString(R.string.warehouse_good_code));
            }
            mTvGoodCode.setText(mCode);
            mItemNumber = mStepInfo.getItemNumber();
            // The expected-count line joins the text, number and unit name directly; an empty or
            // null unit name is left out.
            mTvShouleCheckNum.setText(mHorScreenActivity.getResources().getString(R.string.warehouse_should_check_all_num_unit) + mItemNumber + (TextUtils.isEmpty(mStepInfo.getItemUnitName()) ? "" : mStepInfo.getItemUnitName()));
            // The unit label is set only when a unit name exists, so otherwise it keeps whatever
            // text it already had.
            if (!TextUtils.isEmpty(mStepInfo.getItemUnitName())) {
                mTvUnit.setText(mStepInfo.getItemUnitName());
            }
        }
        // For SHOP and SOW_SHOP the overlay icon shows when any storage property value equals the
        // warehouse_muslim string. The loop returns on the first match, and each non-matching
        // entry before it hides the icon. With a null or empty list the overlay keeps its current
        // visibility.
        if ("SHOP".equals(mStepInfoAllBean.getStepCode()) || "SOW_SHOP".equals(mStepInfoAllBean.getStepCode())) {
            if (mStoragePropertyList != null) {
                for (int i = 0; i < mStoragePropertyList.size(); i++) {
                    if (mHorScreenActivity.getString(R.string.warehouse_muslim).equals(mStoragePropertyList.get(i).getStoragePropertyValue())) {
                        mIvIconUp.setVisibility(View.VISIBLE);
                        mIvIconUp.setImageResource(R.drawable.warehouse_muslim);
                        return;
                    } else {
                        mIvIconUp.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void requestDatas() {
        // ScanGoodCode writes into this map, so this must have run before the confirm button
        // submits.
        mScanGoodMap = new HashMap<>();
    }

    //提交商品扫码
    private void ScanGoodCode() {
        // Only SHOP and SOW_SHOP steps send a request; for any other step code nothing is posted.
        // The response comes back to onSuccess under the request code passed to httpPost.
        if (mStepInfoAllBean != null && mStepInfo != null) {
            mScanGoodMap.put("cardUkid", mCardUkid);
            mScanGoodMap.put("itemUkid", mStepInfo.getItemUkid());
            mScanGoodMap.put("itemCode", mStepInfo.getItemCode());
            mScanGoodMap.put("subItemUkid", mStepInfo.getSubItemUkid());
            if ("SHOP".equals (mStepInfoAllBean.getStepCode())) {
                mScanGoodMap.put("isAll", false);
                // SHOP submits the count as the trimmed text of the count view, which is the value
                // the keyboard dialog accepted, with isAll and takeContainer both false.
                mScanGoodMap.put("itemNumber", mTvCheckNum.getText().toString().trim());
                mScanGoodMap.put("itemUnitUkid", mStepInfo.getItemUnitUkid());
                mScanGoodMap.put("takeContainer", false);
                httpPost("router/api?method=pickUpGoods.submitShop&version=1.0.0", mScanGoodMap, PICK_GOOD_MSG, true, null);
            } else if ("SOW_SHOP".equals(mStepInfoAllBean.getStepCode())) {
                mScanGoodMap.put("combinationCode", mStepInfo.getCombinationCode());
                mScanGoodMap.put("combinationUkid", mCombinationUkid);
                // SOW_SHOP submits the full expected item number instead of an entered count.
                mScanGoodMap.put("itemNumber", mStepInfo.getItemNumber());
                mScanGoodMap.put("pickDemandUkid", mStepInfo.getPickDemandUkid());
                // targetSerialNumber is added only when it is non-empty.
                if (!TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                    mScanGoodMap.put("targetSerialNumber", mStepInfo.getTargetSerialNumber());
                }
                httpPost("router/api?method=pickUpGoods.submitSowShop&version=1.0.0", mScanGoodMap, PICK_GOOD_MSG_FROM_COLLECT, true, null);
            }

        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case PICK_GOOD_MSG:
                try {
                    // A code of "0" means success. A non-null data payload is the next step, while
                    // null data means nothing is left to pick and the finish screen is pushed.
                    if (commonClass != null && "0".equals (commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            // The response data is turned back into a string and parsed with
                            // fastjson into a new StepInfoAllBean, which replaces the current
                            // step.
                            mStepInfoAllBean = JSON.parseObject(commonClass.getData().toString(), StepInfoAllBean.class);
                            if (mStepInfoAllBean != null) {
                                mStepInfo = mStepInfoAllBean.getStepInfo();
                                // The bundle carries the card id and the new step under the keys
                                // loadDatas reads, but not the combination id.
                                Bundle bundle = new Bundle();
                                bundle.putString("cardUkid", mCardUkid);
                                bundle.putSerializable("stepInfoAllBean", mStepInfoAllBean);
                                playRightAudio();
                                // The next step code picks the screen. CONTAINER, GOODS_SHELVES
                                // and COMBINATION_ALL_PICK push their own fragments. SHOP and
                                // CONVERT_SHOP pop this screen and post the new step on the
                                // EventBus. The sowing codes go through the target routing below.
                                // Every pushed screen except COMBINATION_ALL_PICK also posts a
                                // CardDeskRefreshEvent.
                                if ("CONTAINER".equals(mStepInfoAllBean.getStepCode())) {
                                    PutContainerFragmentNew putContainerFragmentNew = new PutContainerFragmentNew();
                                    putContainerFragmentNew.setArguments(bundle);
                                    pushFragment(putContainerFragmentNew);
                                    EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                                } else if ("SHOP".equals(mStepInfoAllBean.getStepCode()) || "CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {
                                    popFragment();
                                    EventBus.getDefault().post(new StepInfoAllBeanEvent(mStepInfoAllBean));
                                } else if ("GOODS_SHELVES".equals(mStepInfoAllBean.getStepCode())) {
                                    ScanGoodShelfFragment scanGoodShelfFragment = new ScanGoodShelfFragment();
                                    scanGoodShelfFragment.setArguments(bundle);
                                    pushFragment(scanGoodShelfFragment);
                                    EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                                } else if ("COMBINATION_ALL_PICK".equals(mStepInfoAllBean.getStepCode())) {//整托拣出
                                    AllTakeFragment allTakeFragment = new AllTakeFragment();
                                    allTakeFragment.setArguments(bundle);
                                    pushFragment(allTakeFragment);
                                } else if ("SOW_SHOP".equals(mStepInfoAllBean.getStepCode()) || "SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {//内部播种下一步为 品项逐个播种、品项异常反馈、品项集神奇放入集货位
                                    if (mStepInfo != null) {
                                        // Chooses between the combination screen and the
                                        // collection-position screen. When neither the shared
                                        // Common target serial number nor the step's is set, the
                                        // storage area ids decide, and both must be non-empty and
                                        // equal to pick the combination screen; otherwise the two
                                        // target serial numbers are compared. Example: shared area
                                        // A1 and step area A1 with no serial numbers leads to
                                        // ScanCombFragment, while step area B2 leads to
                                        // PutCollectPositionFragment.
                                        if (TextUtils.isEmpty(Common.getInstance().getTargetSerialNumber()) && TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                                            if (!TextUtils.isEmpty(Common.getInstance().getStorageAreaUkid()) && !TextUtils.isEmpty(mStepInfo.getStorageAreaUkid()) && Common.getInstance().getStorageAreaUkid().equals(mStepInfo.getStorageAreaUkid())) {
                                                setCombVoice();
                                                goToCombFg(bundle);
                                            } else {
                                                setCollectVoice();
                                                goToCollectFg(bundle);
                                            }
                                        } else {
                                            if (Common.getInstance().getTargetSerialNumber().equals(mStepInfo.getTargetSerialNumber())) {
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
                        } else {
                            playRightAudio();
                            PickFinishFragment pickFinishFragment = new PickFinishFragment();
                            pushFragment(pickFinishFragment);
                        }
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showErrLog(e.toString());
                    toast(mHorScreenActivity.getString(R.string.warehouse_submit_error));
                }
                break;
            // Response to the SOW_SHOP submit. The same success and finish rules apply, but a
            // WORK_AREA next step goes straight to the collection-position screen, and the sowing
            // codes use the same routing as above.
            case PICK_GOOD_MSG_FROM_COLLECT:
                try {
                    if (commonClass != null && "0".equals (commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            mStepInfoAllBean = JSON.parseObject(commonClass.getData().toString(), StepInfoAllBean.class);
                            if (mStepInfoAllBean != null) {
                                mStepInfo = mStepInfoAllBean.getStepInfo();
                                Bundle bundle = new Bundle();
                                bundle.putString("cardUkid", mCardUkid);
                                bundle.putSerializable("stepInfoAllBean", mStepInfoAllBean);
                                playRightAudio();
                                if ("WORK_AREA".equals(mStepInfoAllBean.getStepCode())) {
                                    goToCollectFg(bundle);
                                } else if ("SOW_SHOP".equals(mStepInfoAllBean.getStepCode()) || "SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {//内部播种下一步为 品项逐个播种、品项异常反馈、品项集神奇放入集货位
                                    if (mStepInfo != null) {
                                        if (TextUtils.isEmpty(Common.getInstance().getTargetSerialNumber()) && TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                                            if (!TextUtils.isEmpty(Common.getInstance().getStorageAreaUkid()) && !TextUtils.isEmpty(mStepInfo.getStorageAreaUkid()) && Common.getInstance().getStorageAreaUkid().equals(mStepInfo.getStorageAreaUkid())) {
                                                setCombVoice();
                                                goToCombFg(bundle);
                                            } else {
                                                setCollectVoice();
                                                goToCollectFg(bundle);
                                            }
                                        } else {
                                            if (Common.getInstance().getTargetSerialNumber().equals(mStepInfo.getTargetSerialNumber())) {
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
                        } else {
                            playRightAudio();
                            PickFinishFragment pickFinishFragment = new PickFinishFragment();
                            pushFragment(pickFinishFragment);
                        }
                    } else {
                        if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showErrLog(e.toString());
                    toast(mHorScreenActivity.getString(R.string.warehouse_submit_error));
                }
                break;
        }
    }

    /**
     * Pushes the collection-position screen with the next step and asks the card desk to refresh.
     */
    private void goToCollectFg(Bundle bundle) {
        PutCollectPositionFragment putCollectPositionFragment = new PutCollectPositionFragment();
        putCollectPositionFragment.setArguments(bundle);
        pushFragment(putCollectPositionFragment);
        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    /**
     * Pushes the combination scan screen with the next step and asks the card desk to refresh.
     */
    private void goToCombFg(Bundle bundle) {
        ScanCombFragment scanCombFragment = new ScanCombFragment();
        scanCombFragment.setArguments(bundle);
        pushFragment(scanCombFragment);
        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    /**
     * Builds the spoken text from the goods name, or a fallback string when the name is empty,
     * followed by the last four characters of the combination code. Example: name Soap with code
     * C000123 gives "Soap 0123", and a three-character code such as C12 is used whole.
     */
    private void setCombVoice() {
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
     * Spoken text for a collection position: a fixed prefix plus the last four characters of the
     * storage area code, so SA98765 gives the prefix followed by 8765. With no area code the
     * any-position string is used instead, and mSubCode is left unchanged.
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
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_any_collect_position));
        }
    }

    @Override
    public void confirmListener() {
        // Confirm submits at once; the button can only be enabled after a count has been accepted.
        ScanGoodCode();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_check_num) {
                // Opens a number keyboard prefilled with the current count; the callback below
                // normalizes and checks what was typed.
                mDialog = new KeyboardTools.Builder(mActivity).initKeyboardType(VirtualKeyBoardView.NUMBER).isTouchHide(true).isShowDeleteIcon(false)
                        .setText(mTvCheckNum.getText().toString().trim()).isShowContentBar(true).setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                    @Override
                    public void onConfirm(String str) {
                        mDialog.dismiss();
                        if (!TextUtils.isEmpty(str)) {
                            String text;
                            // Leading zeros are stripped and an all-zero entry becomes 0, so 007
                            // becomes 7 and 000 becomes 0.
                            if (TextUtils.isEmpty(str.replaceAll("^(0+)", ""))) {
                                text = "0";
                            } else {
                                text = str.replaceAll("^(0+)", "");
                            }
                            // More than nine digits is rejected before parsing, which keeps the
                            // value within long range; the count is cleared and confirm is
                            // disabled.
                            if (text.trim().length() > 9) {
                                mTvCheckNum.setText("");
                                toast(mHorScreenActivity.getString(R.string.warehouse_not_more_than_nine));
                                setConfirmEnable(false);
                            } else {
                                // Example with mItemNumber 5: entering 8 shows 5 with a warning,
                                // entering 3 shows 3 and opens the less-than-expected dialog, and
                                // entering 5 is kept as it is. All three cases enable confirm.
                                if (Long.parseLong(text) > mItemNumber) {
                                    mTvCheckNum.setText(mItemNumber + "");
                                    toast(mHorScreenActivity.getString(R.string.warehouse_not_bigger_than_should));
                                } else if (Long.parseLong(text) < mItemNumber) {
                                    mTvCheckNum.setText(text);
                                    showLessShouldNumDialog();
                                } else {
                                    mTvCheckNum.setText(text);
                                }
                                // This runs right after the less-than dialog is shown, so confirm
                                // is already enabled while that dialog is open; the dialog's
                                // cancel button disables it again.
                                setConfirmEnable(true);
                            }
                        } else {
                            // An empty entry clears the count and disables confirm.
                            mTvCheckNum.setText("");
                            setConfirmEnable(false);
                        }
                    }
                }).create();
                mDialog.show();
        }
    }

    //实际拣货数量小于应拣数量提示的弹窗
    private void showLessShouldNumDialog() {
        // Cancel disables the confirm button so the lower count cannot be submitted until it is
        // entered again; confirm leaves the button enabled.
        new CustomDialog.Builder(mHorScreenActivity).
                setTitle(mHorScreenActivity.getString(R.string.warehouse_ensure_commit))
                .setContent(mHorScreenActivity.getString(R.string.warehouse_less_than_should_num))
                .setCancelBtnText(mHorScreenActivity.getString(R.string.warehouse_not_commit))
                .setConfirmBtnText(mHorScreenActivity.getString(R.string.warehouse_commit))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog customDialog, View view) {
                        customDialog.dismiss();
                        setConfirmEnable(false);
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog customDialog, View view) {
                        customDialog.dismiss();
                        setConfirmEnable(true);
                    }
                }).create().show();
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    public void menuPopListener() {
        // Shows a horizontal menu with one entry. Choosing position 0 opens WarehouseBlueFragment,
        // and the dialog is dismissed whatever is chosen.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                if (position == 0) {
                    pushBlueFragment();
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
    }

    /**
     * Pushes WarehouseBlueFragment with no arguments.
     */
    private void pushBlueFragment() {
        WarehouseBlueFragment warehouseBlueFragment = new WarehouseBlueFragment();
        pushFragment(warehouseBlueFragment);
    }
}
