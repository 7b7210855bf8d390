/*
 * Shows one goods item waiting to be put away, reads its code and expected quantity aloud, and
 * waits for a matching scan before opening PlanScatteredStorageFragment. initView reads the
 * arguments: the item ("model"), position bean, operation and business ids, and container code. It
 * then fills three info rows, hiding each row or half-row whose values are empty. Scans from
 * Bluetooth (onBlueEventBack) and from the on-screen keypad (confirmClickLitener) both go through
 * scanToGo. The menu's no-goods entry posts submitNoGoods, and onSuccess picks the next screen
 * from the returned operationPage, passing the same ids and beans forward.
 */
package com.synelio.warehouse.fragment.storage_grounding;

import android.app.Dialog;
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
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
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
import java.util.List;
import java.util.Map;

/**
 * 批量上架页面  上架货品信息
 */

public class BulkShelvesFragment extends BaseHorScreenFragment implements View.OnClickListener,
        BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    /**
     * Labels for the goods code and name, the first two attribute values, the batch, the
     * production date, and the expected count and unit.
     */
    private TextView mAttributeName, mTvShopCode, mTvShopName, mAttributeType,
            mAttributeBatch, mAttributeTime, mTvCount, mTvUnit;

    private ImageView mImgMore, mImgFindGood, mImgQingZhen;

    /**
     * Item and position taken from the arguments; both are handed on to whichever screen this one
     * opens next.
     */
    private PutawayModelBean mModelBean;
    private PutawayPositionBean mPositionBean;

    /**
     * Identifiers read from the arguments and passed on, under the same keys, in every Bundle this
     * screen builds.
     */
    private String mOperationUkid, mBusinessId, mContainerCode;

    /**
     * Row one holds the attribute values, row two the batch and date, row three the count and
     * unit. The spacer views sit between the halves of rows one and two and are hidden whenever
     * one half is hidden.
     */
    private LinearLayout mLlAttributeOne, mLlAttributeTwo, mLlAttributeThree;
    private LinearLayout mLlBatch, mLlTime, mLlName, mLlType;
    private View mSpaceViewOne, mSpaceViewTwo;


    @Override
    public int getContentId() {
        return R.layout.fragment_bulk_shelves;
    }

    @Override
    public void initView(View view) {

        mAttributeName = $(R.id.tv_attribute_name);
        mTvShopCode = $(R.id.tv_shop_code);
        mTvShopName = $(R.id.tv_shop_name);
        mImgMore = $(R.id.img_more);
        mAttributeType = $(R.id.tv_attribute_type);
        mAttributeBatch = $(R.id.tv_attribute_batch);
        mAttributeTime = $(R.id.tv_attribute_time);
        mTvCount = $(R.id.tv_count);
        mTvUnit = $(R.id.tv_unit);
        mSpaceViewOne = $(R.id.space_view_one);
        mSpaceViewTwo = $(R.id.space_view_two);
        mLlAttributeOne = $(R.id.ll_attribute_one);
        mLlAttributeTwo = $(R.id.ll_attribute_two);
        mLlAttributeThree = $(R.id.ll_attribute_three);
        mImgFindGood = $(R.id.iv_find_good);
        mImgQingZhen = $(R.id.iv_qingzhen);
        mLlBatch = $(R.id.ll_attribute_batch);
        mLlTime = $(R.id.ll_attribute_time);
        mLlName = $(R.id.ll_attribute_name);
        mLlType = $(R.id.ll_attribute_type);

        mImgMore.setOnClickListener(this);
        // Sets the hint for the scan area and registers this fragment for the menu and keypad
        // callbacks implemented below.
        setNormalText(getString(R.string.warehouse_scan_imperfections_code_hint));
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);

        // The keys read here, including "positoinbean", are the same ones this file writes when it
        // builds the next screen's Bundle, so they must stay in step.
        if (getArguments() != null) {
            mModelBean = (PutawayModelBean) getArguments().getSerializable("model");
            mOperationUkid = getArguments().getString("operationUkid");
            mPositionBean = (PutawayPositionBean) getArguments().getSerializable("positoinbean");
            mBusinessId = getArguments().getString("businessId");
            mContainerCode = getArguments().getString("containercode");
        }

        // Without a model nothing below runs: the labels keep their layout defaults and no speech
        // is played.
        if (mModelBean != null) {
            String goodsCode = mModelBean.getGoodsCode();
            mTvShopCode.setText(getString(R.string.warehouse_good_code) + goodsCode);
            // mImgQingZhen is shown only when getIsQingzhen() is exactly "1"; any other value,
            // including null, hides it.
            if ("1".equals(mModelBean.getIsQingzhen())) {
                mImgQingZhen.setVisibility(View.VISIBLE);
            } else {
                mImgQingZhen.setVisibility(View.GONE);
            }
            mTvShopName.setText(StringUtils.isNullString(mModelBean.getGoodsName()) ? "" :
                    mModelBean.getGoodsName());

            // Whenever the attribute list is non-empty, index 0 is read, and index 1 only when the
            // list holds a second entry.
            if (mModelBean.getAttributeList() != null && mModelBean.getAttributeList().size() > 0) {
                mLlAttributeOne.setVisibility(View.VISIBLE);
                mAttributeName.setText(StringUtils.isNullString(mModelBean.getAttributeList()
                        .get(0).getAttributeValue()) ? "" : mModelBean.getAttributeList()
                        .get(0).getAttributeValue());
                mAttributeType.setText(mModelBean.getAttributeList().size() < 2 || StringUtils.isNullString(mModelBean.getAttributeList()
                        .get(1).getAttributeValue()) ? "" : mModelBean.getAttributeList()
                        .get(1).getAttributeValue());

                // The first value is checked first. An empty first value hides the name half and
                // the spacer. Only when the first value is present does an empty or absent second
                // value hide the type half instead.
                if (TextUtils.isEmpty(mModelBean.getAttributeList().get(0).getAttributeValue())) {
                    mAttributeName.setVisibility(View.GONE);
                    mSpaceViewOne.setVisibility(View.GONE);
                    mLlName.setVisibility(View.GONE);
                } else if (mModelBean.getAttributeList().size() < 2
                        || TextUtils.isEmpty(mModelBean.getAttributeList().get(1).getAttributeValue())) {
                    mAttributeType.setVisibility(View.GONE);
                    mSpaceViewOne.setVisibility(View.GONE);
                    mLlType.setVisibility(View.GONE);
                }

            } else {
                mLlAttributeOne.setVisibility(View.GONE);
            }

            // The image is loaded only when a URL exists. It is requested at 275dp square,
            // converted to pixels for this screen's density, and center-cropped into the view.
            if (!TextUtils.isEmpty(mModelBean.getGoodsUrl())) {
                mImgFindGood.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String url = Common.getInstance().resizeCropImgUrl(mModelBean.getGoodsUrl(),
                        ConvertUtils.dip2px(mHorScreenActivity, 275.0F), ConvertUtils.dip2px(mHorScreenActivity, 275.0F));
                BaseApplication.getApplicationInstance().displayImg(url, mImgFindGood);
            }

            // Row two appears when either the batch or the date is set, and each label prefix is
            // added only to a value that is present.
            if (!TextUtils.isEmpty(mModelBean.getProductionBatch()) ||
                    !TextUtils.isEmpty(mModelBean.getProductionDate())) {
                mLlAttributeTwo.setVisibility(View.VISIBLE);
                mAttributeBatch.setText(StringUtils.isNullString(mModelBean.getProductionBatch()) ? "" :
                        getString(R.string.warehouse_batch_show) + mModelBean.getProductionBatch());
                mAttributeTime.setText(StringUtils.isNullString(mModelBean.getProductionDate()) ? "" :
                        getString(R.string.warehouse_creation_date) + mModelBean.getProductionDate());

                // As in row one, the batch is checked first; an empty batch hides its half even if
                // the date is empty too.
                if (TextUtils.isEmpty(mModelBean.getProductionBatch())) {
                    mAttributeBatch.setVisibility(View.GONE);
                    mSpaceViewTwo.setVisibility(View.GONE);
                    mLlBatch.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(mModelBean.getProductionDate())) {
                    mAttributeTime.setVisibility(View.GONE);
                    mSpaceViewTwo.setVisibility(View.GONE);
                    mLlTime.setVisibility(View.GONE);
                }
            } else {
                mLlAttributeTwo.setVisibility(View.GONE);
            }

            // Row three depends only on expectNum; the unit text is set beside it and may be
            // blank.
            if (!TextUtils.isEmpty(mModelBean.getExpectNum())) {
                mLlAttributeThree.setVisibility(View.VISIBLE);
                mTvCount.setText(getString(R.string.warehouse_storage_grounding_num) + (StringUtils
                        .isNullString(mModelBean.getExpectNum()) ? "" : mModelBean.getExpectNum()));
                mTvUnit.setText(StringUtils.isNullString(mModelBean.getItemUnitName()) ? "" :
                        mModelBean.getItemUnitName());
            } else {
                mLlAttributeThree.setVisibility(View.GONE);
            }
            // Speech is built only when the goods code is non-empty.
            if (!TextUtils.isEmpty(goodsCode)) {

                String subGoodsCode = goodsCode;
                try {
                    // Keeps the last four characters. A code shorter than four throws
                    // StringIndexOutOfBoundsException, and the catch falls back to the whole code:
                    // "69012345" gives "2345", while "A1" stays "A1".
                    subGoodsCode = goodsCode.substring(goodsCode.length() - 4, goodsCode.length());
                } catch (Exception e) {
                    e.printStackTrace();
                    subGoodsCode = goodsCode;
                }

                char[] chars = subGoodsCode.toCharArray();
                StringBuilder builder = new StringBuilder();

                // A space follows each character so the speech engine reads them one by one:
                // "2345" becomes "2 3 4 5 ".
                for (int i = 0; i < chars.length; i++) {
                    builder.append(chars[i]).append(" ");
                }

                // Count and unit are appended with no separator: "2 3 4 5 " + "12" + "pcs" gives
                // "2 3 4 5 12pcs"; a missing part is simply left out.
                String speak = builder.toString()
                        + (TextUtils.isEmpty(mModelBean.getExpectNum()) ? "" : mModelBean.getExpectNum())
                        + (TextUtils.isEmpty(mModelBean.getItemUnitName()) ? "" : mModelBean.getItemUnitName());

                XunfeiSpeekUtils.getInstance().init(getActivity()).speak(speak);
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }


    /***
     * 无货
     */
    private void requestHttpSubmitNoGoods() {
        // Reports no goods for the first sub-task id only, so it needs mModelBean and a non-empty
        // getSubTaskUkids() list; the reply comes back on tag 0.
        Map<String, Object> map = new HashMap();
        map.put("operationUkid", mOperationUkid);
        map.put("subTaskUkid", mModelBean.getSubTaskUkids().get(0));

        httpPost("router/api?method=putawayService.submitNoGoods&version=1.0.0", map, 0, true, "");
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        switch (what) {
            case 0:
                // On code "0" with data present, the server message is shown and the data is
                // parsed as a NoGoodBean; any other code only shows the message.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        toast(commonClass.getMsg());
                        NoGoodBean noGoodBean = JSONObject.parseObject(commonClass.getData().toString()
                                , NoGoodBean.class);

                        // With operationStatus "1", the next screen is chosen by operationPage,
                        // and a page name not listed below opens nothing. Any other status opens
                        // ShelveSuccessfulFragment.
                        if ("1".equals(noGoodBean.getOperationStatus())) {
                            if ("POSITION_PAGE".equals(noGoodBean.getOperationPage())) {
                                // The location screen receives only the operation and business
                                // ids, not the item or position.
                                PlanLocationFragment planLocationFragment = new PlanLocationFragment();
                                Bundle bundle = new Bundle();

                                bundle.putString("operationUkid", mOperationUkid);
                                bundle.putString("businessId", mBusinessId);
                                planLocationFragment.setArguments(bundle);
                                pushFragment(planLocationFragment);


                            } else if ("CONTAINER_PAGE".equals(noGoodBean.getOperationPage())) {
                                PlanContainerFragment planContainerFragment = new PlanContainerFragment();
                                Bundle bundle = new Bundle();

                                // The position and operation id are added only when present; a key
                                // left out reads back as null on the next screen.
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

                                // GOODS_PAGE opens this same screen again with the item from
                                // goodsData, keeping the operation, position, business and
                                // container values.
                                BulkShelvesFragment bulkShelvesFragment = new BulkShelvesFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("model", noGoodBean.getGoodsData());
                                bundle.putString("operationUkid", mOperationUkid);
                                bundle.putSerializable("positoinbean", mPositionBean);
                                bundle.putString("businessId", mBusinessId);
                                bundle.putString("containercode", mContainerCode);
                                bulkShelvesFragment.setArguments(bundle);
                                pushFragment(bulkShelvesFragment);


                            } else if ("OTHER_STORAGE_PAGE".equals(noGoodBean.getOperationPage())) {

                                OptionalLocationFragment optionalLocationFragment = new OptionalLocationFragment();
                                Bundle bundle = new Bundle();
                                // The other-storage screen gets the current item, the ids and
                                // position, plus an int "flag" of 1.
                                bundle.putSerializable("model", mModelBean);
                                bundle.putString("operationUkid", mOperationUkid);
                                bundle.putString("businessId", mBusinessId);
                                bundle.putSerializable("positoinbean", mPositionBean);
                                bundle.putInt("flag", 1);
                                optionalLocationFragment.setArguments(bundle);
                                pushFragment(optionalLocationFragment);

                            }
                        } else {
                            pushFragment(new ShelveSuccessfulFragment());
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Shows the full goods name in a single-button dialog, only when the name is non-empty;
        // the confirm button dismisses it.
        if (id == R.id.img_more && !TextUtils.isEmpty(mModelBean.getGoodsName())) {
            new CustomDialog.Builder(getActivity())
                    .setOnlyTouchHide(true)
                    .setOnlyConfirmTitleText(mModelBean.getGoodsName())
                    .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                        @Override
                        public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).createOnlyConfirms().show();
        }

    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // Keypad input is treated the same as a scanned code.
        scanToGo(keyBoardNum);
    }

    @Override
    public void menuPopListener() {
        // The menu positions follow the order of the two beans passed last. Position 0 opens
        // WarehouseBlueFragment and position 1 sends the no-goods request; the dialog is dismissed
        // after either.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        switch (position) {
                            case 0:
                                Fragment warehouseBlueFragment = new WarehouseBlueFragment();
                                pushFragment(warehouseBlueFragment);
                                break;
                            case 1:
                                requestHttpSubmitNoGoods();
                                break;
                        }
                        dialog.dismiss();

                    }
                }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring),
                        R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<>(getString(R.string.warehouse_no_good_title),
                        R.drawable.warehouse_no_good)
        );
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent result) {
        // Bluetooth scan results reach the same matching logic as keypad input.
        if (result != null) {
            scanToGo(result.getMsg());
        }
    }

    private void scanToGo(String result) {
        // Empty input or a missing model is ignored silently, with no error state shown.
        if (StringUtils.isNullString(result)) {
            return;
        }

        if (mModelBean == null) {
            return;
        }

        // acceptCodes are checked first. The first exact match plays the success sound, opens
        // PlanScatteredStorageFragment with all current arguments, and returns, so the goods-code
        // check below is skipped.
        List<String> acceptCodes = mModelBean.getAcceptCodes();
        if (acceptCodes != null && acceptCodes.size() > 0) {

            for (int i = 0; i < acceptCodes.size(); i++) {
                if (acceptCodes.get(i).equals(result)) {
                    playRightAudio();

                    PlanScatteredStorageFragment planScatteredStorageFragment = new PlanScatteredStorageFragment();

                    Bundle bundle = new Bundle();

                    bundle.putSerializable("model", mModelBean);
                    bundle.putString("operationUkid", mOperationUkid);
                    bundle.putSerializable("positoinbean", mPositionBean);

                    bundle.putString("businessId", mBusinessId);
                    bundle.putString("containercode", mContainerCode);

                    planScatteredStorageFragment.setArguments(bundle);

                    pushFragment(planScatteredStorageFragment);
                    return;
                }
            }
        }

        // Otherwise the code must equal the goods code exactly, including case; anything else
        // shows the error state with the scanned text. With acceptCodes ["A1"] and goodsCode "B2",
        // "A1" or "B2" proceed, while "b2" shows the error.
        if (mModelBean.getGoodsCode().equals(result)) {
            playRightAudio();


            PlanScatteredStorageFragment planScatteredStorageFragment = new PlanScatteredStorageFragment();

            Bundle bundle = new Bundle();

            bundle.putSerializable("model", mModelBean);
            bundle.putString("operationUkid", mOperationUkid);
            bundle.putSerializable("positoinbean", mPositionBean);

            bundle.putString("businessId", mBusinessId);
            bundle.putString("containercode", mContainerCode);

            planScatteredStorageFragment.setArguments(bundle);

            pushFragment(planScatteredStorageFragment);
        } else {
            showErrorState(getString(R.string.warehouse_imperfections_code_error), result);
        }
    }
}
