/*
 * Shows one goods item during putaway and lets the operator confirm how many units went onto the
 * storage location. requestDatas posts for the goods data, and the reply fills the view and sets
 * both the expected and the actual count. Tapping the count opens a number keypad that writes the
 * entered value, capped at 999, into mActualNumber. On confirm, equal counts are submitted at
 * once, a surplus first needs a confirmation dialog, and a shortage needs a reason picked from a
 * bottom menu. The submit reply either routes to a next screen named by the server or opens the
 * success screen; mModelBean stays null until the goods reply arrives, and the keypad and confirm
 * do nothing while it is null.
 */
package com.synelio.warehouse.fragment.storage_grounding;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.storage_grounding.NoGoodBean;
import com.synelio.warehouse.bean.storage_grounding.PutawayModelBean;
import com.synelio.warehouse.bean.storage_grounding.PutawayPositionBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is its own confirm and menu listener, registering itself with the base class in
 * initView.
 */
public class ConfirmNumFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnConfirmListener, BaseHorScreenFragment.OnMenuPopListener {

    /**
     * Parsed from the goods reply; null until then, and setKeyBordData and setConfirmData both
     * return without action while it is null.
     */
    private PutawayModelBean mModelBean;
    private TextView mGoodCode;
    private TextView mAttributeName;
    private TextView mAttributeType;
    private TextView mAttributeBatch;
    private ImageView mImgStorageCode;
    private ImageView mImgQingZhen;
    private TextView mAttributeTime;
    /**
     * Despite its name, this view shows the count being entered. setData starts it at the expected
     * count, and the keypad then overwrites it.
     */
    private FontTextView mExpectNum;
    /**
     * The count the operator confirms, sent as actualNum on submit. It starts equal to
     * mExpectNumber and is changed only by the keypad, where it is clamped to 999.
     */
    private long mActualNumber;
    /**
     * Expected count from the goods reply, used for the keypad hint and for the equal, more or
     * fewer choice in setConfirmData.
     */
    private long mExpectNumber;
    private String mOperationUkid;
    /**
     * Position passed in by the previous screen and handed on unchanged to the next screens under
     * the same key.
     */
    private PutawayPositionBean mPositionBean;
    /**
     * Used only for the goods request; the submit request takes its sub-task id from the model's
     * list instead.
     */
    private String mSubTaskUkid;
    private String mLocationCode;
    private String mBusinessId;
    /**
     * Reason for a short count, set from the bottom menu in setConfirmData. It is sent only when
     * non-empty and keeps its last value until the menu is used again.
     */
    private String mReasonType;
    private FontTextView mUnit;
    /**
     * Kept as a field so the confirm callback, which is built before the dialog exists, can
     * dismiss it.
     */
    private Dialog mKeyBordDialog;
    private LinearLayout mLlName;
    private LinearLayout mLlType;
    private LinearLayout mLlBatch;
    private LinearLayout mLlTime;


    @Override
    public int getContentId() {
        return R.layout.fragment_confirm_num;
    }

    @Override
    public void initView(View view) {
        mGoodCode = (TextView) $(R.id.tv_good_code);
        mExpectNum = (FontTextView) $(R.id.ft_actual_num);
        mImgStorageCode = (ImageView) $(R.id.iv_find_good);
        mImgQingZhen = (ImageView) $(R.id.iv_qingzhen);
        mAttributeName = (TextView) $(R.id.tv_attribute_name);
        mAttributeType = (TextView) $(R.id.tv_attribute_type);
        mAttributeBatch = (TextView) $(R.id.tv_attribute_batch);
        mAttributeTime = (TextView) $(R.id.tv_attribute_time);
        mLlName = (LinearLayout) $(R.id.ll_attribute_name);
        mLlType = (LinearLayout) $(R.id.ll_attribute_type);
        mLlBatch = (LinearLayout) $(R.id.ll_attribute_batch);
        mLlTime = (LinearLayout) $(R.id.ll_attribute_time);
        mUnit = (FontTextView) $(R.id.ft_unit);
        setNormalText(getString(R.string.warehouse_scan_imperfections_code_hint));
        // Voice prompt played once the view is built, asking the operator to enter the actual
        // count.
        XunfeiSpeekUtils.getInstance().init(getActivity()).speak(getString(R.string.warehouse_input_actual_count));
        showConfirmState();
        setOnMenuPopListener(this);
        setOnConfirmListener(this);
        // Confirm is enabled from the start; setConfirmData itself ignores presses until the goods
        // data has loaded.
        setConfirmEnable(true);
        // Argument keys, including the lowercase "locationcode" and the "positoinbean" spelling,
        // must match what the calling screen puts in the bundle.
        if (getArguments() != null) {
            mOperationUkid = getArguments().getString("operationUkid");
            mSubTaskUkid = getArguments().getString("subTaskUkid");
            mLocationCode = getArguments().getString("locationcode");
            mBusinessId = getArguments().getString("businessId");
            mPositionBean = (PutawayPositionBean) getArguments().getSerializable("positoinbean");
        }
        // The count field itself acts as the button that opens the keypad.
        mExpectNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setKeyBordData();
            }
        });
    }

    /**
     * Opens a numeric keypad prefilled with the shown count, with a hint built as the prompt, the
     * expected count and the unit, for example the prompt followed by "10" and the unit name.
     */
    private void setKeyBordData() {
        // The hint needs the model's unit name, so nothing opens before the goods reply.
        if (mModelBean == null) {
            return;
        }
        // Keeps the screen lit while the keypad is open; the dismiss listener below turns it off
        // again.
        isKeepLight(true);
        mKeyBordDialog = new KeyboardTools.Builder(mActivity)
                .initKeyboardType(VirtualKeyBoardView.NUMBER)
                .isTouchHide(true)
                .isShowDeleteIcon(false)
                .setText(mExpectNum.getText().toString())
                .setHint(getString(R.string.warehouse_should_be_input) + mExpectNumber + mModelBean.getItemUnitName())
                .isShowContentBar(true)
                .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {

                    @Override
                    public void onConfirm(String string) {
                        // Leading zeros are stripped before parsing, so "0042" becomes "42" and
                        // sets the count to 42.
                        String newStr = string.replaceFirst("^0*", "");
                        if (!TextUtils.isEmpty(newStr)) {
                            mActualNumber = Long.parseLong(newStr);
                            setConfirmEnable(true);
                            // Values above 999 are clamped after parsing: entering 1500 shows a
                            // toast and sets the count to 999.
                            if (mActualNumber > 999) {
                                toast("数量最大为999");
                                mActualNumber = 999;
                            }
                            mExpectNum.setText("" + mActualNumber);
                            mKeyBordDialog.dismiss();
                        } else if (!TextUtils.isEmpty(string)) {
                            long tempInput = Long.parseLong(string);
                            if (tempInput == 0) {
                                mKeyBordDialog.dismiss();
                                mExpectNum.setText("0");
                                mActualNumber = 0;
                                return;
                            }
                            mKeyBordDialog.dismiss();
                        } else {
                            // Empty input closes the keypad and leaves the count as it was.
                            mKeyBordDialog.dismiss();
                        }
                    }

                }).create();
        mKeyBordDialog.show();
        // Attached after show, so every dismiss path, including a touch outside, turns the
        // keep-light state off again.
        mKeyBordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isKeepLight(false);
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }


    @Override
    public void requestDatas() {
        requestHttpGoodInfo();
    }

    /**
     * 获取非完美商品商品信息
     */
    private void requestHttpGoodInfo() {
        // Tagged 1, so the reply is handled under case 1 of onSuccess, which fills the view.
        Map<String, Object> map = new HashMap<>();
        map.put("operationUkid", mOperationUkid);
        map.put("subTaskUkid", mSubTaskUkid);
        httpPost("router/api?method=putawayService.getGoodsData&version=1.0.0", map, 1, false, "");
    }

    /**
     * 提交上架商品信息
     */
    private void requestHttpSubmitGoods() {
        // Tagged 0, so the reply goes to case 0 of onSuccess, which chooses the next screen.
        Map<String, Object> map = new HashMap<>();
        map.put("actualNum", mActualNumber);
        map.put("operationUkid", mOperationUkid);
        if (!TextUtils.isEmpty(mReasonType)) {
            map.put("reasonType", mReasonType);
        }
        // The storage code comes from the "locationcode" argument and is sent only when present.
        if (!TextUtils.isEmpty(mLocationCode)) {
            map.put("storageCode", mLocationCode);
        }
        // Only the first sub-task id in the model's list is sent; the key is left out when the
        // list is null or empty.
        if (mModelBean.getSubTaskUkids() != null && mModelBean.getSubTaskUkids().size() > 0) {
            map.put("subTaskUkid", mModelBean.getSubTaskUkids().get(0));
        }
        httpPost("router/api?method=putawayService.submitGoods&version=1.0.0", map, 0, true, "");
    }

    /**
     * The what tag tells the two requests apart: 0 is the submit reply and 1 is the goods data
     * reply.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                // A code of "0" means success; any other code shows the server message. A success
                // with null data does nothing.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        NoGoodBean noGoodBean = JSONObject.parseObject(commonClass.getData().toString(), NoGoodBean.class);
                        // An operationStatus of "1" means the task still has work left, and
                        // operationPage names the screen to open. A page value not listed here
                        // opens nothing; any other status opens the success screen.
                        if ("1".equals(noGoodBean.getOperationStatus())) {
                            //任务操作未完成操作
                            if ("POSITION_PAGE".equals(noGoodBean.getOperationPage())) {

                                //返回paln库位界面
                                PlanLocationFragment planLocationFragment = new PlanLocationFragment();
                                // The plan location screen gets only the operation id and business
                                // id.
                                Bundle bundle = new Bundle();
                                bundle.putString("operationUkid", mOperationUkid);
                                bundle.putString("businessId", mBusinessId);
                                planLocationFragment.setArguments(bundle);
                                pushFragment(planLocationFragment);
                            } else if ("CONTAINER_PAGE".equals(noGoodBean.getOperationPage())) {
                                //返回容器选择界面
                                PlanContainerFragment planContainerFragment = new PlanContainerFragment();
                                Bundle bundle = new Bundle();
                                // The position and operation id are added only when present,
                                // unlike the other branches, which always put them.
                                if (mPositionBean != null) {
                                    bundle.putSerializable("positoinbean", mPositionBean);
                                }
                                if (!TextUtils.isEmpty(mOperationUkid)) {
                                    bundle.putString("operationUkid", mOperationUkid);
                                }
                                bundle.putString("businessId", mBusinessId);
                                planContainerFragment.setArguments(bundle);
                                pushFragment(planContainerFragment);
                            } else if ("GOODS_PAGE".equals(noGoodBean.getOperationPage())) {
                                //返回当前商品界面
                                BulkShelvesFragment bulkShelvesFragment = new BulkShelvesFragment();
                                Bundle bundle = new Bundle();
                                // The goods data from the submit reply is passed under "model" for
                                // the bulk shelving screen.
                                bundle.putSerializable("model", noGoodBean.getGoodsData());
                                bundle.putString("operationUkid", mOperationUkid);
                                bundle.putSerializable("positoinbean", mPositionBean);
                                bundle.putString("businessId", mBusinessId);
                                bulkShelvesFragment.setArguments(bundle);
                                pushFragment(bulkShelvesFragment);
                            } else if ("OTHER_STORAGE_PAGE".equals(noGoodBean.getOperationPage())) {
                                //非完美到其他库位界面
                                OptionalLocationFragment optionalLocationFragment = new OptionalLocationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", noGoodBean.getGoodsData());
                                bundle.putBoolean("other_location", true);
                                bundle.putString("operationUkid", mOperationUkid);
                                bundle.putString("businessId", mBusinessId);
                                // For another storage location, the sub-task id comes from the
                                // reply rather than from this screen, and the reply's expected
                                // count is passed on as "actualNum".
                                bundle.putString("subTaskUkid", noGoodBean.getSubTaskUkid());
                                bundle.putSerializable("positoinbean", mPositionBean);
                                // Flag 1 and other_location true are passed together to the
                                // optional location screen.
                                bundle.putInt("flag", 1);
                                bundle.putLong("actualNum", noGoodBean.getExpectNum());
                                optionalLocationFragment.setArguments(bundle);
                                pushFragment(optionalLocationFragment);
                            }
                        } else {
                            //上架完成操作
                            pushFragment(new ShelveSuccessfulFragment());
                        }
                    }

                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case 1:
                // Goods data is applied only on success with data; anything else leaves mModelBean
                // null and the view empty.
                if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                    mModelBean = JSONObject.parseObject(commonClass.getData().toString(), PutawayModelBean.class);
                    setData();
                }
                break;
        }
    }

    /**
     * Fills the view from mModelBean. Entry 0 of the attribute list is always read, so the list
     * must hold at least one entry.
     */
    private void setData() {
        if (mModelBean != null) {
            mGoodCode.setText(getString(R.string.warehouse_good_code)
                    + mModelBean.getGoodsCode());
            // Entry 0 fills the name row and entry 1, when there is one, the type row. Each row is
            // hidden when its attribute name is empty or its entry is missing.
            mAttributeName.setText(mModelBean.getAttributeList().get(0).getAttributeName() + "："
                    + (StringUtils.isNullString(mModelBean.getAttributeList().get(0).getAttributeValue()) ? "" : mModelBean.getAttributeList().get(0).getAttributeValue()));
            mLlName.setVisibility(TextUtils.isEmpty(mModelBean.getAttributeList().get(0).getAttributeName()) ? View.GONE : View.VISIBLE);
            if (mModelBean.getAttributeList().size() > 1) {
                mAttributeType.setText(mModelBean.getAttributeList().get(1).getAttributeName() + "："
                        + (StringUtils.isNullString(mModelBean.getAttributeList().get(1).getAttributeValue()) ? "" : mModelBean.getAttributeList().get(1).getAttributeValue()));
                mLlType.setVisibility(TextUtils.isEmpty(mModelBean.getAttributeList().get(1).getAttributeName()) ? View.GONE : View.VISIBLE);
            } else {
                mLlType.setVisibility(View.GONE);
            }
            // The batch and date rows show a label plus the value, with an empty value shown as
            // blank; each row is hidden when its value is empty.
            mAttributeBatch.setText(getString(R.string.warehouse_batch_number)
                    + (StringUtils.isNullString(mModelBean.getProductionBatch()) ? "" : mModelBean.getProductionBatch()));
            mLlBatch.setVisibility(TextUtils.isEmpty(mModelBean.getProductionBatch()) ? View.GONE : View.VISIBLE);
            mAttributeTime.setText(getString(R.string.warehouse_creation_date)
                    + (StringUtils.isNullString(mModelBean.getProductionDate()) ? "" : mModelBean.getProductionDate()));
            mLlTime.setVisibility(TextUtils.isEmpty(mModelBean.getProductionDate()) ? View.GONE : View.VISIBLE);
            mUnit.setText(StringUtils.isNullString(mModelBean.getItemUnitName()) ? "" : mModelBean.getItemUnitName());
            // The count field starts at the expected count, so confirming without using the keypad
            // submits the expected amount.
            mExpectNum.setText(StringUtils.isNullString(mModelBean.getExpectNum()) ? "" : mModelBean.getExpectNum());
            // Both counts are parsed from the same string. If it is not a valid long, both keep
            // their earlier values, which are 0 when nothing was loaded before.
            try {
                mActualNumber = Long.parseLong(mModelBean.getExpectNum());
                mExpectNumber = Long.parseLong(mModelBean.getExpectNum());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The image is requested cropped to 275 by 275 dp, converted to pixels, and is loaded
            // only when a URL is present.
            if (!TextUtils.isEmpty(mModelBean.getGoodsUrl())) {
                mImgStorageCode.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String imgUrl = Common.getInstance().resizeCropImgUrl(mModelBean.getGoodsUrl(),
                        ConvertUtils.dip2px(mHorScreenActivity, 275f),
                        ConvertUtils.dip2px(mHorScreenActivity, 275f));
                BaseApplication.getApplicationInstance().displayImg(imgUrl, mImgStorageCode);
                mImgStorageCode.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // The qingzhen marker shows only when the flag is the string "1".
            if ("1".equals(mModelBean.getIsQingzhen())) {
                mImgQingZhen.setVisibility(View.VISIBLE);
            } else {
                mImgQingZhen.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Chooses how to submit by comparing the two counts. For example, with 10 expected and 12
     * entered, the dialog shows 10, 12 and the surplus of 2, each followed by the unit text.
     */
    @SuppressLint("StringFormatMatches")
    private void setConfirmData() {
        if (mModelBean != null) {
            // Equal counts need no confirmation and no reason, so they are submitted at once with
            // whatever mReasonType was last set.
            if (mActualNumber == mExpectNumber) {
                //提交上架数据
                requestHttpSubmitGoods();
            } else if (mActualNumber > mExpectNumber) {
                //实际数量大于预计数量
                new CustomDialog.Builder(getActivity())
                        .setTitle(getString(R.string.warehouse_affirm_putaway))
                        .setContent(String.format(getString(R.string.warehouse_dialog_contenxt), mExpectNumber + mUnit.getText().toString(), mActualNumber + mUnit.getText().toString(), (mActualNumber - mExpectNumber) + mUnit.getText().toString()))
                        .setCancelBtnText(R.string.warehouse_no_putaway)
                        .setConfirmBtnText(R.string.warehouse_yes_putaway)
                        .setOnlyTouchHide(false)
                        .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                            @Override
                            public void onCancelClick(CustomDialog dialog, View view) {
                                // Cancelling only closes the dialog; the count stays as entered so
                                // the operator can correct it.
                                dialog.dismiss();
                            }
                        })
                        .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(CustomDialog dialog, View view) {
                                // The dialog is closed first, then the surplus count is submitted.
                                dialog.dismiss();
                                requestHttpSubmitGoods();
                            }
                        }).create().show();
            } else {
                // A short count opens a three-row bottom menu: row 0 for storage capacity, row 1
                // for a quantity mismatch, and row 2 to cancel.
                BottomDialogTools.showBottomDialogText(getActivity(), true,
                        new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                            @Override
                            public void onClick(int position, Dialog dialog) {
                                dialog.dismiss();
                                // Position matches the order of the rows passed below. The first
                                // two rows set a reason and submit right away.
                                switch (position) {
                                    case 0:
                                        mReasonType = "STORAGE_LESS_THAN";
                                        //库位容量不足
                                        requestHttpSubmitGoods();
                                        break;
                                    case 1:
                                        //数量不匹配
                                        mReasonType = "LESS_THAN";
                                        requestHttpSubmitGoods();
                                        break;
                                    // Cancel clears the reason and submits nothing.
                                    default:
                                        mReasonType = "";
                                        break;
                                }
                            }
                        },
                        new BottomDialogBean<>(getString(R.string.warehouse_storage_capacity)),
                        new BottomDialogBean<>(getString(R.string.warehouse_quantity_lack)),
                        new BottomDialogBean<>(getString(R.string.warehouse_cancle)));
            }
        }
    }

    @Override
    public boolean isDataExchange() {
        // Always returns true to the base class.
        return true;
    }

    @Override
    public void confirmListener() {
        // The base class's confirm action leads to confirmPutAway, which runs the count check in
        // setConfirmData.
        confirmPutAway();
    }

    /**
     * 确认上架
     */
    protected void confirmPutAway() {
        setConfirmData();
    }

    /**
     * 管理弹框
     */
    @Override
    public void menuPopListener() {
        // The manage menu has one entry, at position 0, which opens the warehouse ring screen; the
        // dialog closes after any click.
        BottomDialogTools.showHorMenuDialogView(mActivity,
                true,
                new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        switch (position) {
                            case 0:
                                Fragment fragment = new WarehouseBlueFragment();
                                pushFragment(fragment);
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                },
                new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
    }
}
