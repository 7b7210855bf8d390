/*
 * Edits one numeric rule parameter for a business and contract pair: the user picks either the
 * first option, which is saved as value "0", or the second option with a number typed on a custom
 * numeric keyboard, and sets an on/off state. requestDatas reads the ids and type from the
 * arguments and posts getRuleValueList; onSuccess fills the option rows, the number and the
 * toggle, then snapshots the number text. Saving posts upsertRuleParam with a one-element
 * paramList and leaves the screen when the response code is "0". Back navigation compares the
 * snapshot and the selection and toggle flags and asks for confirmation if anything changed.
 * onDestroy always posts an EditEvent "refresh" on EventBus.
 */
package com.synelio.warehouse.fragment.rulescenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.togglebutton.ToggleButton;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopBubbleUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.rulescenter.GetSetedValueBean;
import com.synelio.warehouse.bean.rulescenter.ParamListBean;
import com.synelio.warehouse.eventbus_event.rulescenter.EditEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NumRuleEditFragment extends BaseTitleFragment implements View.OnClickListener, ToggleButton.OnToggleChanged, TextWatcher {
    /**
     * Request flags passed to httpPost and switched on in onSuccess to tell the load response from
     * the save response.
     */
    private static final int GET_EDIT_VALVE = 0;
    private static final int UPDATE_RULE_PARAM = 1;
    private ImageView mIvAsk;
    private ImageView mIvFirstSelect;
    private TextView mTvFirst;
    private ImageView mIvSecondSelect;
    private TextView mTvSecond1;
    private TextView mTvPercent;
    private View mViewLine;
    private TextView mTvSecond2;
    private ToggleButton mBtToggle;
    private String mBusinsessId;
    private String mContractBussinessId;
    private Dialog keyboardDialog;
    private boolean isFirstSelected = true;
    private boolean isSecondSelected = false;
    /**
     * Flipped each time a click moves the selection to the other row, so an even number of moves
     * leaves it false and back navigation treats the selection as unchanged.
     */
    private boolean isSelectedChanged = false;
    private boolean isToggleOpen;
    /**
     * Flipped on every onToggle call, so turning the switch off and on again leaves it false; it
     * decides both the save toast and the back-press prompt.
     */
    private boolean isToggleChange = false;
    /**
     * Last accepted number: it seeds the keyboard dialog and is reset to "1" or "1000000" whenever
     * the input is clamped.
     */
    private String percent = "1";
    private ParamListBean mParamListBean;
    private Map<String, String> mGetEditValueMap;
    private String mType;
    /**
     * Snapshot lists used by contrastValues; mViews holds only mTvPercent, so only the number text
     * is compared.
     */
    ArrayList<TextView> mViews;
    ArrayList<String> mBeforeValues;
    ArrayList<String> mAfterValues;

    @Override
    public int getContentId() {
        return R.layout.fragment_num_rule_edit;
    }

    @Override
    public void initView(View view) {
        mIvAsk = (ImageView) findView(view, R.id.iv_ask);
        LinearLayout mLlFirst = (LinearLayout) findView(view, R.id.ll_first);
        mIvFirstSelect = (ImageView) findView(view, R.id.iv_first_select);
        mTvFirst = (TextView) findView(view, R.id.tv_first);
        LinearLayout mLlSecond = (LinearLayout) findView(view, R.id.ll_second);
        mIvSecondSelect = (ImageView) findView(view, R.id.iv_second_select);
        mTvSecond1 = (TextView) findView(view, R.id.tv_second1);
        mTvPercent = (TextView) findView(view, R.id.tv_percent);
        mViewLine = findView(view, R.id.view_line);
        mTvSecond2 = (TextView) findView(view, R.id.tv_second2);
        mBtToggle = (ToggleButton) findView(view, R.id.bt_toggle);
        // Save action. The payload carries the ids, the type, one ParamListBean and the state,
        // built from the current flags and not from the loaded values.
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                Map<String, Object> mUpdateMap = new HashMap<>();
                mUpdateMap.put("bussinessId", mBusinsessId);
                mUpdateMap.put("contractBussinessId", mContractBussinessId);
                // The first option always sends "0"; otherwise the trimmed number text is sent,
                // e.g. a field showing "250" sends value "250".
                if (isFirstSelected) {
                    mParamListBean = new ParamListBean(null, "0");
                } else {
                    mParamListBean = new ParamListBean(null, mTvPercent.getText().toString().trim());
                }
                ArrayList<ParamListBean> mParamList = new ArrayList<>();
                mParamList.add(mParamListBean);
                mUpdateMap.put("paramList", mParamList);
                // The toggle is sent as state "1" when on and "0" when off, the same encoding
                // onSuccess reads back.
                if (isToggleOpen) {
                    mUpdateMap.put("state", "1");
                } else {
                    mUpdateMap.put("state", "0");
                }
                mUpdateMap.put("type", mType);
                httpPost("router/api?method=addParamOfRule.upsertRuleParam&version=1.0.0", mUpdateMap, UPDATE_RULE_PARAM, true, null);
            }

            @Override
            public void clickListener(int position, Dialog bottomActionDialog, View view) {
            }
        }, mActivity.getString(R.string.warehouse_save));
        mIvAsk.setOnClickListener(this);
        mLlFirst.setOnClickListener(this);
        mLlSecond.setOnClickListener(this);
        mTvPercent.setOnClickListener(this);
        mTvPercent.addTextChangedListener(this);
        mBtToggle.setOnToggleChanged(this);

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_edit_rule);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        // getBeforeValues runs even without arguments, so mViews and mBeforeValues exist before
        // any back press and contrastValues always has a list to compare against.
        mGetEditValueMap = new HashMap<>();
        if (getArguments() != null) {
            mBusinsessId = getArguments().getString("bussinessId");
            mContractBussinessId = getArguments().getString("contractBussinessId");
            mType = getArguments().getString("type");
            getEditValue();
        }
        getBeforeValues();
    }

    private void getEditValue() {
        mGetEditValueMap.put("bussinessId", mBusinsessId);
        mGetEditValueMap.put("contractBussinessId", mContractBussinessId);
        mGetEditValueMap.put("type", mType);
        httpPost("router/api?method=rulecenter.getRuleValueList&version=1.0.0", mGetEditValueMap, GET_EDIT_VALVE, false, null);

    }

    @Override
    public void onSuccess(CommonClass result, int flag) {
        switch (flag) {
            case GET_EDIT_VALVE:
                try {
                    // The save bar is shown only once the load response arrives.
                    mBaseBottomActionBar.setVisibility(View.VISIBLE);
                    GetSetedValueBean mGetSetedValueBean = JSON.parseObject(result.getData().toString(), GetSetedValueBean.class);
                    if (mGetSetedValueBean != null) {
                        List<GetSetedValueBean.ParamListBean> mParamList = mGetSetedValueBean.getParamList();
                        // Only the first entry of paramList is used. Value "0" selects the first
                        // option and resets the number to "1"; any other value selects the second
                        // option and shows that value, e.g. "30" fills the field with "30".
                        if (mParamList != null && mParamList.size() > 0) {
                            GetSetedValueBean.ParamListBean mParamListBean = mParamList.get(0);
                            if ("0".equals(mParamListBean.getValue())) {
                                showFirstSelected();
                                percent = "1";
                            } else {
                                showSecondSelected(mParamListBean.getValue());
                                percent = mParamListBean.getValue();
                            }
                        }
                        // State "1" turns the toggle on; any other or missing state turns it off.
                        if ("1".equals(mGetSetedValueBean.getState())) {
                            mBtToggle.setToggleOn();
                            isToggleOpen = true;
                        } else {
                            mBtToggle.setToggleOff();
                            isToggleOpen = false;
                        }
                        // The snapshot is retaken after the loaded value is shown, so the baseline
                        // for back navigation is the server value rather than the layout's default
                        // text.
                        getBeforeValues();
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            case UPDATE_RULE_PARAM:
                try {
                    // Code "0" counts as success. The started/stopped toast appears only if the
                    // toggle ended up flipped, then the screen is popped; on any other code the
                    // server message is shown if it is not empty and the screen stays.
                    if ("0".equals(result.getCode())) {
                        if (isToggleChange) {
                            if (isToggleOpen) {
                                toast(mActivity.getString(R.string.warehouse_has_started));
                            } else {
                                toast(mActivity.getString(R.string.warehouse_has_stopped));

                            }
                        }
                        popFragment();
                    } else {
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            toast(result.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Captured before the flags change so the click can be compared with the previous
        // selection.
        boolean wasFirstSelected = isFirstSelected;
        if (v.getId() == R.id.iv_ask) {
            PopBubbleUtils.showRightUpPop(mIvAsk, mActivity, mActivity.getString(R.string.warehouse_num_ask), 20, 10);
        } else if (v.getId() == R.id.ll_first) {
            isFirstSelected = true;
            isSecondSelected = false;
        } else if (v.getId() == R.id.ll_second) {
            isSecondSelected = true;
            isFirstSelected = false;
        } else if (v.getId() == R.id.tv_percent) {
            showKeyBoard();
        }
        if (v.getId() == R.id.ll_first || v.getId() == R.id.ll_second) {
            // Flips only when the click changes the chosen row, so switching away and back counts
            // as no change when leaving.
            if (wasFirstSelected != isFirstSelected) {
                isSelectedChanged = isSelectedChanged ? false : true;
            }
            showSelectedResult();
        }
    }

    private void showKeyBoard() {
        // The numeric keyboard opens with the last accepted number. Confirming with non-empty data
        // writes it to the field and to percent; empty data leaves both as they were.
        keyboardDialog = new KeyboardTools.Builder(mActivity)
                .initKeyboardType(VirtualKeyBoardView.NUMBER)
                .isTouchHide(true)
                .isShowDeleteIcon(false)
                .setText(percent)
                .isShowContentBar(true)
                .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                    @Override
                    public void onConfirm(String data) {
                        keyboardDialog.dismiss();
                        if (!TextUtils.isEmpty(data)) {
                            mTvPercent.setText(data);
                            percent = data;
                        }
                    }
                })
                .create();
        keyboardDialog.show();
        // Range check after the dialog closes, whether by confirm or by touching outside. Text
        // longer than 7 characters is clamped first, which keeps Long.parseLong away from strings
        // too long for a long; e.g. "12345678" becomes "1000000", "1500000" passes the length test
        // but parses above the limit and is clamped, "999999" is kept, and an empty field becomes
        // "1".
        keyboardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!TextUtils.isEmpty(mTvPercent.getText()) ) {
                    if (mTvPercent.getText().toString().trim().length()>7){
                        toast(mActivity.getString(R.string.warehouse_most));
                        mTvPercent.setText("1000000");
                        percent = "1000000";
                    }else if (Long.parseLong(mTvPercent.getText().toString().trim())>1000000){
                        toast(mActivity.getString(R.string.warehouse_most));
                        mTvPercent.setText("1000000");
                        percent = "1000000";
                    }
                } else {
                    toast(mActivity.getString(R.string.warehouse_lest));
                    mTvPercent.setText("1");
                    percent = "1";
                }
            }
        });
    }

    /**
     * Redraws both rows from the flags. Selecting the first row disables the number field;
     * selecting the second enables it and uses the accent color for the number and its underline.
     */
    private void showSelectedResult() {
        if (isFirstSelected) {
            mIvFirstSelect.setImageResource(R.drawable.common_icon_single_choose_pressed);
            mTvFirst.setTextColor(mActivity.getResources().getColor(R.color.common_color_121417));
            mTvPercent.setEnabled(false);
        } else {
            mIvFirstSelect.setImageResource(R.drawable.common_icon_check_choose_btn);
            mTvFirst.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
        }
        if (isSecondSelected) {
            mTvPercent.setEnabled(true);
            mIvSecondSelect.setImageResource(R.drawable.common_icon_single_choose_pressed);
            mTvSecond1.setTextColor(mActivity.getResources().getColor(R.color.common_color_121417));
            mTvPercent.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
            mViewLine.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
            mTvSecond2.setTextColor(mActivity.getResources().getColor(R.color.common_color_121417));
        } else {
            mIvSecondSelect.setImageResource(R.drawable.common_icon_check_choose_btn);
            mTvSecond1.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
            mTvPercent.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
            mViewLine.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
            mTvSecond2.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
        }
    }

    /**
     * Sets the flags and disables the number field only; icons and colors keep whatever the layout
     * or an earlier redraw set.
     */
    private void showFirstSelected() {
        isFirstSelected = true;
        isSecondSelected = false;
        mTvPercent.setEnabled(false);
    }

    /**
     * The parameter shadows the percent field, so this writes only the view text; onSuccess
     * assigns the field separately.
     */
    private void showSecondSelected(String percent) {
        isFirstSelected = false;
        isSecondSelected = true;
        mTvPercent.setEnabled(true);
        mIvFirstSelect.setImageResource(R.drawable.common_icon_check_choose_btn);
        mTvFirst.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
        mIvSecondSelect.setImageResource(R.drawable.common_icon_single_choose_pressed);
        mTvSecond1.setTextColor(mActivity.getResources().getColor(R.color.common_color_121417));
        mTvPercent.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        mTvPercent.setText(percent);
        mViewLine.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        mTvSecond2.setTextColor(mActivity.getResources().getColor(R.color.common_color_121417));
    }

    @Override
    public void onToggle(boolean on) {
        // The new state is stored for the save payload regardless of how many times the switch was
        // flipped.
        isToggleChange = isToggleChange ? false : true;
        if (on) {
            isToggleOpen = true;
        } else {
            isToggleOpen = false;
        }
    }


    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Prompts when the number text differs from the snapshot or when the toggle or selection
        // ended up changed; otherwise the screen is popped directly.
        if (!contrastValues() || isToggleChange || isSelectedChanged) {
            showConfirmDialog();
        } else {
            popFragment();
        }
    }

    /**
     * Confirm dismisses and pops the screen; cancel only dismisses, keeping the user on the edit
     * screen.
     */
    private void showConfirmDialog() {
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warehouse_string_confirm_cancel_text))
                .setContent(mActivity.getString(R.string.release_batches_back_tips))
                .setCancelBtnText(mActivity.getString(R.string.release_object_dont_back))
                .setConfirmBtnText(mActivity.getString(R.string.contract_string_cancel_text))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View view) {
                dialog.dismiss();
                popFragment();
            }
        }).create().show();
    }

    /**
     * Rebuilds the lists each call, so a later call replaces the baseline; mAfterValues is emptied
     * until contrastValues refills it.
     */
    private void getBeforeValues() {
        mViews = new ArrayList<>();
        mBeforeValues = new ArrayList<>();
        mAfterValues = new ArrayList<>();
        mViews.add(mTvPercent);
        mBeforeValues = getTextValues(mViews);
    }

    /**
     * 获取当前页面value集合的方法
     */
    private ArrayList<String> getTextValues(ArrayList<TextView> mViews) {
        String value;
        ArrayList<String> valuesList = new ArrayList<String>();
        for (int i = 0; i < mViews.size(); i++) {
            value = mViews.get(i).getText().toString().trim();
            valuesList.add(value);
        }
        return valuesList;
    }

    /**
     * 比较前后两次的值
     * @return true 未改变 false 改变
     */
    public boolean contrastValues() {
        // Both lists are read from the same mViews, so indexing by mBeforeValues.size() stays
        // within mAfterValues; any differing entry means changed.
        mAfterValues = getTextValues(mViews);
        for (int i = 0; i < mBeforeValues.size(); i++) {
            if (!mBeforeValues.get(i).equals(mAfterValues.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the window to keep the soft keyboard hidden and, for each given view, tries two
     * reflective method names to stop focus from raising the keyboard. Each attempt has its own
     * try, so a missing method only prints a stack trace and the other attempt still runs.
     */
    private void hideSystemKeyboard(EditText... mNumber) {
        for (int i = 0; i < mNumber.length; i++) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // String.matches tests the whole text, so only exactly "0" or "00" is rejected, e.g. "05"
        // passes. Setting "1" here re-enters this listener, and "1" does not match, so it stops
        // after one pass.
        if (mTvPercent.getText().toString().matches("^0")||mTvPercent.getText().toString().matches("^00")) {
            toast(mActivity.getString(R.string.warehouse_lest));
            mTvPercent.setText("1");
            percent = "1";
        }
    }

    @Override
    public void afterTextChanged(Editable charSequence) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted whenever the fragment is destroyed, whether or not anything was saved.
        EventBus.getDefault().post(new EditEvent("refresh"));
    }
}
