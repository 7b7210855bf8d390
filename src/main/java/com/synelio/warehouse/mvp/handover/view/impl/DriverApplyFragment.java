/*
 * Lets a driver enter a vehicle plate, made of a prefix chosen from a dialog keyboard and a typed
 * remainder, and apply for a handover code. requestDatas reads the task from the arguments and
 * starts a permission check through the presenter. The presenter answers through showResult,
 * getCardNo and getHandoverCode, and showResult(2) then opens DriverApplyCodeFragment with the
 * plate, code and business id. A text watcher validates the typed part and enables confirm only
 * for a valid value. The letter and plate text are snapshotted so back navigation can ask before
 * discarding edits, and a DeliveryApplyCodeEvent from the code page reopens the fields for
 * editing.
 */
package com.synelio.warehouse.mvp.handover.view.impl;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousehandover.DeliveryApplyCodeEvent;
import com.synelio.warehouse.bean.warehouseregistration.KeyBoardItemBean;
import com.synelio.warehouse.customview.CarNumDialog;
import com.synelio.warehouse.mvp.handover.presenter.impl.DriverApplyPresenter;
import com.synelio.warehouse.mvp.handover.view.IDriverApplyView;
import com.synelio.warehouse.utils.AutoCaseTransformationMethod;
import com.synelio.warehouse.utils.DomParse;
import com.synelio.warehouse.utils.ValidateUtil;
import com.synelio.warehouse.utils.XmlParse;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司机通用申码页面
 */

@Route(path = "/WarehouseCenter/DriverApplyFragment")
public class DriverApplyFragment extends BaseTitleFragment implements IDriverApplyView, View.OnClickListener {

    /**
     * Allowed length range of the typed remainder, checked in MyWatcher; 6 or 7 characters pass.
     */
    private static final int CAR_NUM_MAX_LENGTH_LIMIT = 7;
    private static final int CAR_NUM_MIN_LENGTH_LIMIT = 6;
    private RelativeLayout mRlProvinceLetter;
    private TextView mTvLetter;
    private TextView mTvPlateNumber;
    private EditText mEdtPlateNumber;
    private Button mBtnConfirm;
    /**
     * Index of the chosen prefix in the keyboard dialog, passed back in as its initial selection;
     * it starts at 2 and is updated on each pick.
     */
    private int mSelection = 2;
    /**
     * Both flags must be true for confirm to be enabled (see setButtonState); MyWatcher recomputes
     * them on every text change.
     */
    private boolean isEnable = false;
    private boolean isCardLength = false;
    private String mBuId;
    private String mTaskType;
    /**
     * Filled by the presenter through getHandoverCode and forwarded to the code page; it stays
     * null until then.
     */
    private String mHandoverCode = null;
    /**
     * Views whose trimmed text is compared on back press; mBeforeValues holds the snapshot taken
     * by getBeforeValues, and mAfterValues holds the current values.
     */
    private ArrayList<TextView> mViewList;
    private ArrayList<String> mBeforeValues;
    private ArrayList<String> mAfterValues;
    private DriverApplyPresenter mPresenter;
    /**
     * Original key listener of the plate field, saved so typing can be restored after getCardNo
     * removes it.
     */
    private KeyListener mKeyListener;

    @Override
    public void requestDatas() {
        super.requestDatas();
        CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().
                                      getSerializable("key_card_desk_function_details");
        // Without a task nothing is requested and no snapshot is taken, so contrastValues later
        // treats the page as unchanged.
        if(taskBean != null){
            mBuId = taskBean.getBusinessId();
            mTaskType = taskBean.getTaskType();
            mPresenter.checkPermission();
            getBeforeValues();
        }
    }

    @Override
    public void showLoaddingView(String msg) {
        mLoadingView.showProgressView(msg, false);
    }

    @Override
    public void showLoaddingDialog(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void showErrorInfo(int what, String msg) {
        // Code 1 replaces the page with the loading view's system state; every other code,
        // including 2 and 3, only shows a toast.
        switch (what) {
            case 1:
                mLoadingView.showSystemView(msg, false);
                break;
            case 2:
            case 3:
                ToastUtils.showToast(msg);
                break;
            default:
                ToastUtils.showToast(msg);
                break;
        }
    }

    @Override
    public void hideLoaddingView() {
        mLoadingView.showContentView();
    }

    @Override
    public void hideLoaddingDialog() {
        dismissProgressDialog();
    }

    @Override
    public void showResult(int what) {
        switch (what) {
            // 1 makes the presenter check the car code data next.
            case 1:
                //查看car信息数据
                mPresenter.checkIsCarCode();
                break;
            // 2 opens the code page. The keys letter, number, code and buid must match what
            // DriverApplyCodeFragment.requestDatas reads, and letter, number and code must all be
            // non-null there, or that page shows its system view.
            case 2:
                DriverApplyCodeFragment fragment = new DriverApplyCodeFragment();

                Bundle bundle = new Bundle();
                String mLetter = mTvLetter.getText().toString().trim();
                bundle.putString("letter", mLetter);
                // The stored text is uppercased here because the transformation method only
                // changes how the field displays it.
                String mNumber = mEdtPlateNumber.getText().toString().trim().toUpperCase();
                bundle.putString("number", mNumber);
                bundle.putString("code", mHandoverCode);
                bundle.putString("buid", mBuId);

                fragment.setArguments(bundle);
                pushFragment(fragment, true);
                break;
            default:
                break;

        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public String getPlateNumber() {
        // Prefix plus uppercased typed part, e.g. "X" and "ab123" give "XAB123";
        // setTransformationMethod in initView affects only display, so getText still returns the
        // typed case.
        return mTvLetter.getText().toString() + mEdtPlateNumber.getText().toString().toUpperCase();
    }

    @Override
    public String getBuId() {
        return mBuId;
    }

    @Override
    public void getCardNo(String cardNo, String isEdit) {
        // Drops the first character of the returned number and shows the rest in the field; an
        // empty or null number clears the field.
        mEdtPlateNumber.setText(TextUtils.isEmpty(cardNo) ? "" : cardNo.substring(1, cardNo.length()));
        mLoadingView.setVisibility(View.GONE);
        // Locks the prefix and plate field unless isEdit is "true". A null isEdit locks
        // regardless, and any other value locks only with a non-empty number. Example: ("X12345",
        // "false") locks, ("", "false") stays editable, and any number with "true" stays editable.
        if ((!TextUtils.isEmpty(cardNo) || isEdit == null) && (isEdit == null || !isEdit.equals("true"))) {
            mRlProvinceLetter.setEnabled(false);
            mRlProvinceLetter.setClickable(false);
            mEdtPlateNumber.setEnabled(false);
            mEdtPlateNumber.setFocusable(false);
            // Removing the key listener blocks typing; onEventMainThread restores mKeyListener
            // when editing is reopened.
            mEdtPlateNumber.setKeyListener(null);
        }
    }

    /**
     * 保存当前司机二维码
     */
    @Override
    public void getHandoverCode(String code) {
        mHandoverCode = code;
    }

    @Override
    public Map<String, Object> getPermissionPms() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Parameters for the permission check: the task's business id and type, plus a fixed card
        // type.
        map.put("businessId", mBuId);
        map.put("operationType", mTaskType);
        map.put("cardType", "C");
        return map;
    }

    @Override
    public void confirm() {

    }

    @Override
    public int getContentId() {
        return R.layout.fragment_driver_apply;
    }

    @Override
    public void initView(View view) {
        mRlProvinceLetter = $(R.id.rl_province_letter);
        mEdtPlateNumber = $(R.id.edt_plate_number);
        mBtnConfirm = $(R.id.btn_confirm);
        mTvLetter = $(R.id.tv_province_letter);
        mTvPlateNumber = $(R.id.tv_plate_number);
        mEdtPlateNumber.setTransformationMethod(new AutoCaseTransformationMethod());
        mKeyListener = mEdtPlateNumber.getKeyListener();
        //注册
        mBtnConfirm.setOnClickListener(this);
        mRlProvinceLetter.setOnClickListener(this);
        //操作
        mBtnConfirm.setEnabled(false);
        mEdtPlateNumber.addTextChangedListener(new MyWatcher());
        mPresenter = new DriverApplyPresenter(mActivity);
        mPresenter.attachView(this);
        mRlProvinceLetter.setEnabled(true);
        mRlProvinceLetter.setClickable(true);
        mEdtPlateNumber.setEnabled(true);
        mEdtPlateNumber.setFocusable(true);

        // The overlay stays visible until getCardNo hides it.
        mLoadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_delivery_apply_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    /**
     * 注册事件
     */
    public void onEventMainThread(DeliveryApplyCodeEvent event) {
        // Only events marked "edit", as posted by DriverApplyCodeFragment, refill and unlock the
        // fields.
        if (event.getIsEdit().equals("edit")) {
            String mEventLetter = event.getLetter();
            String mEventNum = event.getCode();

            mTvLetter.setText(mEventLetter);
            // setText fires MyWatcher, so the confirm state is recomputed for the returned plate.
            mEdtPlateNumber.setText(mEventNum);
            mTitleText.setText(getString(R.string.warehouse_delivery_apply_edit_btn));

            mRlProvinceLetter.setEnabled(true);
            mRlProvinceLetter.setClickable(true);
            mEdtPlateNumber.setEnabled(true);
            mEdtPlateNumber.setFocusable(true);
            mEdtPlateNumber.setFocusableInTouchMode(true);
            // Restores typing that getCardNo may have disabled by nulling the key listener.
            mEdtPlateNumber.setKeyListener(mKeyListener);
            // Re-snapshot so the back press compares against the returned values, not the ones
            // from the first load.
            getBeforeValues();
        }
    }


    @Override
    public void onClick(View v) {
        if (R.id.btn_confirm == v.getId()) {
            mPresenter.confirmApply();
        } else if (R.id.rl_province_letter == v.getId()) {
            // Builds the prefix keyboard from the asset province.xml each time the prefix row is
            // tapped. The stream is closed even if parsing fails, and any error is only printed,
            // so no dialog appears.
            View keyBoardView = LayoutInflater.from(mActivity).inflate(R.layout.view_carnum_keyboard, null);
            XmlParse<KeyBoardItemBean> xmlParse = new DomParse();
            try {
                InputStream is = mActivity.getAssets().open("province.xml");
                List<KeyBoardItemBean> keyBoardItems;
                try {
                    keyBoardItems = xmlParse.parse(is);
                } finally {
                    is.close();
                }

                new CarNumDialog.Builder(mActivity)
                        .setContentView(keyBoardView)
                        .setData(keyBoardItems)
                        .setSelection(mSelection)
                        .setOnDataSelectedListener(new CarNumDialog.OnSelectedListener() {
                            @Override
                            public void onSelected(String item, int pos) {
                                // The chosen position is kept so the next dialog opens on it.
                                mTvLetter.setText(item);
                                mSelection = pos;
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .create()
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private class MyWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            String afterText = charSequence.toString();
            // Checks run in order: first character, then maximum, then minimum length. With a
            // valid first character, 5 characters fail the minimum check, 8 fail the maximum, and
            // 6 or 7 pass.
            if (afterText.length() >= 1) {
                String firstNum = afterText.substring(0, 1);
                // A bad first character clears only isEnable and leaves isCardLength as it was;
                // the button still disables because both flags are required.
                if (!ValidateUtil.isFirstCarNo(firstNum)) {
                    isEnable = false;
                    mTvPlateNumber.setText(R.string.whouse_reg_firstname_limit);
                    mTvPlateNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c11_fe502e));
                } else if (charSequence.length() > CAR_NUM_MAX_LENGTH_LIMIT) {
                    isEnable = false;
                    isCardLength = false;
                    mTvPlateNumber.setText(R.string.warehouse_reg_carnum_max);
                    mTvPlateNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c11_fe502e));
                } else if (charSequence.length() < CAR_NUM_MIN_LENGTH_LIMIT) {
                    isEnable = false;
                    isCardLength = false;
                    mTvPlateNumber.setText(R.string.whouse_reg_carnum_min);
                    mTvPlateNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c11_fe502e));
                } else {
                    isEnable = true;
                    isCardLength = true;
                    mTvPlateNumber.setText(R.string.input_car_code);
                    mTvPlateNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                }
            } else {
                isEnable = false;
                isCardLength = false;
                mTvPlateNumber.setText(R.string.input_car_code);
                mTvPlateNumber.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c3_ffffff));
            }

            setButtonState();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private void setButtonState() {
        // Called at the end of every text change so the button always reflects the latest
        // validation.
        mBtnConfirm.setEnabled(isCardLength && isEnable);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();

        // contrastValues returns true when nothing differs from the snapshot, so an unchanged page
        // pops at once and any edit asks for confirmation first.
        boolean isChanged = contrastValues();
        if (isChanged) {
            popFragment();
        } else {
            new CustomDialog.Builder(mActivity)
                    .setTitleTextId(R.string.contract_string_confirm_cancel_text)
                    .setContentTextId(R.string.release_batches_back_tips)
                    .setConfirmBtnText(R.string.contract_string_cancel_text)
                    .setCancelBtnText(R.string.release_object_dont_back)
                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    })
                    .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View v) {
                            // The confirm button of this dialog is the one that leaves the page;
                            // the other only closes the dialog.
                            popFragment();
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Takes a fresh snapshot of the trimmed prefix and plate text; called on load and after each
     * edit event.
     */
    private void getBeforeValues() {
        mViewList = new ArrayList<>();
        mBeforeValues = new ArrayList<>();
        mAfterValues = new ArrayList<>();
        mViewList.add(mTvLetter);
        mViewList.add(mEdtPlateNumber);
        mBeforeValues = getTextValues(mViewList);
    }

    private ArrayList<String> getTextValues(ArrayList<TextView> views) {
        ArrayList<String> valuesList = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            String value = views.get(i).getText().toString().trim();
            valuesList.add(value);
        }
        return valuesList;
    }

    /**
     * Returns true when no snapshot exists or every trimmed value equals its snapshot, and false
     * at the first differing pair; both lists come from the same two-view mViewList.
     */
    public boolean contrastValues() {
        if (mViewList == null) {
            return true;
        }
        mAfterValues = getTextValues(mViewList);
        for (int i = 0; i < mBeforeValues.size(); i++) {
            if (!mBeforeValues.get(i).equals(mAfterValues.get(i))) {
                return false;
            }
        }
        return true;
    }

}
