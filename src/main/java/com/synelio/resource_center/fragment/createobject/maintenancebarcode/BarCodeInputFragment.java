/*
 * Shows five code entry rows for one material item, filled by a Bluetooth scan or by typing,
 * checks each entry, and saves the non-empty codes for the item and owner. initView reads the item
 * and owner id from the arguments, builds the rows and gives each a text watcher. The watcher runs
 * the regex rules in validateRules, then verify for repeated codes, then changeStatus to enable or
 * disable the save button. Scan events write into the focused row and move focus on when that row
 * shows no error. A save reply with code "0" opens the success screen, and back asks for
 * confirmation first.
 */
package com.synelio.resource_center.fragment.createobject.maintenancebarcode;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.DialogTools;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.batch.BatchListBean;
import com.synelio.resource_center.bean.goods.AttributesListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 扫码或手工输入物料编码的页面
 */
public class BarCodeInputFragment extends BaseTitleFragment implements KeyBoardDisableEditText.onMyFocusChangeListener, TextView.OnEditorActionListener {
    private LinearLayout mllContent;
    private TextView mCode;
    /**
     * Holds the five entry fields in row order. Index i here pairs with index i of mAllTextInput,
     * and verify, changeStatus and the scan handler all rely on that pairing.
     */
    private ArrayList<EditText> mAllEditText = new ArrayList<>();
    private ArrayList<TextInputLayout> mAllTextInput = new ArrayList<>();
    private static final int CREATE_MATERIAL_CODE_LIST = 0;
    /**
     * Only the first element is used: it is shown in the header and is a value that no row may
     * equal.
     */
    private List<String> mIdentifyCodeList;
    /**
     * Row whose keyboard button was tapped last. It decides whether a tap toggles the keyboard or
     * simply opens it.
     */
    private KeyBoardDisableEditText mLastEditText;
    private String businessId;
    private List<AttributesListBean.ValidateRulesBean> validateRules;
    private ArrayList<String> repeats = new ArrayList<>();
    private String repeat = "";
    private BatchListBean.ListBean mBean;
    /**
     * Per row, true means the next keyboard tap shows the soft keyboard and false means it hides
     * it.
     */
    private Map<KeyBoardDisableEditText, Boolean> textBooleanMap = new HashMap<>();
    /**
     * Set by any text change, including the pre-fill in initView, and reported by isBackReturn.
     * loadDatas resets it to false.
     */
    private boolean isBack = false;

    @Override
    public int getContentId() {
        return R.layout.fragment_bar_code_input;
    }

    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            businessId = arguments.getString("businessId");
            mBean = arguments.getParcelable("data");
            mIdentifyCodeList = mBean.getIdentifyCodeList();
        }
        mllContent = findView(view, R.id.ll_content);
        mCode = findView(view, R.id.goods_code);
        try {
            // A null or empty code list throws here and is caught, so the header keeps its layout
            // text.
            mCode.setText(getString(R.string.good_bar_code) + mIdentifyCodeList.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int viewId, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {
                // Position 0 opens the Bluetooth connection screen. Position 1 is the save button,
                // which changeStatus enables or disables.
                if (position == 0) {
                    pushFragment("/taskCenter/BluetoothConnectFragment", null, true);
                } else if (position == 1) {
                    final ArrayList<String> strings = new ArrayList<>();
                    // Keeps only trimmed, non-empty values, so blank rows are dropped. For
                    // example, rows "A1", "" and " B2 " send ["A1", "B2"].
                    for (int i = 0; i < mAllEditText.size(); i++) {
                        if (!TextUtils.isEmpty(mAllEditText.get(i).getText().toString().trim())) {
                            strings.add(mAllEditText.get(i).getText().toString().trim());
                        }
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("itemUkid", mBean.getItemUkid());
                    params.put("ownerUkid", businessId);
                    params.put("materialObjectCodeList", strings);
                    params.put("userId", sp.getValue("sp_user_id"));
                    // The request code routes the reply to onSuccess.
                    httpPost("router/api?method=CreateMaterialCode.createMaterialCodeList&version=1.0.0", params, CREATE_MATERIAL_CODE_LIST, true, "");

                }
            }
        }, mActivity.getString(R.string.res_newquipment_continect_bluethooth), mActivity.getString(R.string.button_text_save));
        // The fixed count of five bounds how many codes can be entered or pre-filled.
        for (int i = 0; i < 5; i++) {
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.adapter_bar_code_input, null);
            mllContent.addView(inflate);
            final TextInputLayout til = inflate.findViewById(R.id.til);
            final KeyBoardDisableEditText byId = inflate.findViewById(R.id.goods_attribute);
            mAllEditText.add(byId);
            mAllTextInput.add(til);
            // Starts true so that the first keyboard tap on a row shows the keyboard.
            textBooleanMap.put(byId, true);
            byId.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
                @Override
                public void onKeyboardClick() {
                    if (mLastEditText == null)
                        mLastEditText = byId;
                    // A second tap on the same row toggles the keyboard and flips its flag. A tap
                    // on another row always shows the keyboard and sets that row's flag to false,
                    // so its next tap hides it.
                    if (mLastEditText.hashCode() == byId.hashCode()) {
                        if (textBooleanMap.get(byId)) {
                            showSoftKeyBoard(byId);
                        } else {
                            hideSoftKeyBoard(byId);
                        }
                        textBooleanMap.put(byId, !textBooleanMap.get(byId));
                    } else {
                        showSoftKeyBoard(byId);
                        textBooleanMap.put(byId, false);
                        mLastEditText = byId;
                    }
                }
            });
            byId.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    isBack = true;
                    boolean b = false;
                    if (s != null && s.toString().length() > 0) {
                        if (validateRules != null && validateRules.size() > 0) {
                            // Rules run in list order, and the first failure shows its hint,
                            // leaves b false and stops the loop. For example, "AB_1" passes the
                            // 0–30 length rule but fails the letters, digits and hyphen rule.
                            for (int i = 0; i < validateRules.size(); i++) {
                                try {
                                    b = stringFilter(s.toString(), validateRules.get(i).getRuleFormula());
                                    if (!b) {
                                        mBaseBottomActionBar.getBtn(1).setEnabled(false);
                                        til.setStateWrong(validateRules.get(i).getFailedHints());
                                        break;
                                    } else {
                                        til.setStateNormal();
                                    }
                                } catch (Exception e) {
                                    // 捕获正则异常
                                    til.setStateNormal();
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Empty text counts as valid, so clearing a row removes its error and
                        // still runs the repeat checks.
                        b = true;
                        til.setStateNormal();
                    }
                    // Repeat checks run only when every rule passed, so a row failing a rule keeps
                    // the rule error.
                    if (b)
                        verify(s.toString(), til);
                    // Recomputes the save button from every row's error state after each edit.
                    changeStatus();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            byId.setOnMyFocusChangeListener(this);
            byId.setOnEditorActionListener(this);
            // The keyboard stays hidden so that scanner input can fill the row. The keyboard
            // button opens it on demand.
            byId.disableShowSoftInput();
            til.setStateNormal(getString(R.string.input_date_code_size));
            til.setmCustomText(getString(R.string.input_date_code_size));
            byId.setHint(getString(R.string.input_date_code_size));
            til.updateHint();
        }
        // Pre-fills rows from codes already stored on the item, one code per row by index, so the
        // list must hold at most five codes.
        List<String> materialObjectCodeList = mBean.getMaterialObjectCodeList();
        if (materialObjectCodeList != null && materialObjectCodeList.size() > 0) {
            for (int i = 0; i < materialObjectCodeList.size(); i++) {
                mAllEditText.get(i).setText(materialObjectCodeList.get(i));
                mAllTextInput.get(i).updateHint();
            }
        }
    }

    /**
     * 校验方法
     *
     * @param s   当前输入的字符串
     * @param til 当前输入框
     */
    private void verify(String s, TextInputLayout til) {
        // Compares the edited text with every unfocused, non-empty field. A field that differs and
        // shows the repeat error is reset to normal; other errors on it are kept.
        for (int i = 0; i < mAllEditText.size(); i++) {
            if (!mAllEditText.get(i).isFocused()) {
                if (!TextUtils.isEmpty(mAllEditText.get(i).getText().toString())) {// 当失去焦点的时候
                    if (mAllEditText.get(i).getText().toString().equals(s)) { //  判断所有输入状态下的值与之对比
                        mAllTextInput.get(i).setStateWrong(getString(R.string.object_code_repeat));
                        til.setStateWrong(getString(R.string.object_code_repeat));
                    } else if (getString(R.string.object_code_repeat).equals(mAllTextInput.get(i).getStateChar())) {
                        mAllTextInput.get(i).setStateNormal();
                    }
                }
            }
        }
        // Compares every pair of rows whatever their focus. For example, if rows 0 and 3 both hold
        // "X9", both are marked repeated even when neither is being edited.
        for (int i = 0; i < mAllEditText.size() - 1; i++) {
            String temp = mAllEditText.get(i).getText().toString();
            for (int j = i + 1; j < mAllEditText.size(); j++) {
                if (!TextUtils.isEmpty(temp) && temp.equals(mAllEditText.get(j).getText().toString())) {
                    mAllTextInput.get(i).setStateWrong(getString(R.string.object_code_repeat));
                    mAllTextInput.get(j).setStateWrong(getString(R.string.object_code_repeat));
                }
            }
        }
        // Rows not already marked as repeats are compared with the item's own first code. The try
        // covers a null or empty code list.
        for (int i = 0; i < mAllEditText.size(); i++) {
            if (!mAllTextInput.get(i).getStateChar().equals(getString(R.string.object_code_repeat))) {
                try {
                    if (mAllEditText.get(i).getText().toString().equals(mIdentifyCodeList.get(0))) {
                        mAllTextInput.get(i).setStateWrong(getString(R.string.unable_to_be_repeated));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void loadDatas() {
        isBack = false;
        // Pattern.matches needs the whole input to match, so the first rule accepts any string of
        // 0 to 30 characters. The second requires one or more letters, digits or hyphens. Both
        // rules share the same failure hint.
        validateRules = new ArrayList<>();
        AttributesListBean.ValidateRulesBean rulesBean = new AttributesListBean.ValidateRulesBean();
        rulesBean.setRuleFormula("[\\s\\S]{0,30}$");
        rulesBean.setFailedHints(getString(R.string.the_input_rule_one));
        AttributesListBean.ValidateRulesBean rules = new AttributesListBean.ValidateRulesBean();
        rules.setRuleFormula("^[a-zA-Z0-9-]+$");
        rules.setFailedHints(getString(R.string.the_input_rule_one));
        validateRules.add(rulesBean);
        validateRules.add(rules);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.maintenance_barcode_list);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Only the save reply is handled here. Any code other than "0" shows the server message
        // and keeps the entries on screen.
        if (what == CREATE_MATERIAL_CODE_LIST) {
            if (commonClass.getCode().equals("0")) {
                pushFragment(new BarCodeSuccessFragment(), true);
            } else {
                toast(commonClass.getMsg());
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action clears focus and hides the keyboard. Returning true consumes the
        // action.
        v.clearFocus();
        hideSoftKeyBoard(v);
        return true;
    }


    /**
     * Compiles ruleFormula on each call and requires a full match of result. An invalid formula
     * throws, and the text watcher catches it and leaves the row in its normal state.
     */
    public boolean stringFilter(String result, String ruleFormula) throws Exception {
        return Pattern.matches(ruleFormula, result);
    }

    public void onEventMainThread(BluetoothScanResultEvent event) {
        // Acts only while this screen is on top, so scans on other screens are ignored here.
        if (peekFragment() instanceof BarCodeInputFragment) {
            for (int i = 0; i < mAllEditText.size(); i++) {
                if (mAllEditText.get(i).isFocused()) {
                    // Setting the text fires the row's watcher, so the row's error state is
                    // current before the check below.
                    mAllEditText.get(i).setText(event.getMsg().toString().trim());
                    mAllEditText.get(i).setSelection(mAllEditText.get(i).getText().length());
                    // getState true means the row shows an error. In that case focus stays put, so
                    // the next scan replaces the bad code.
                    if (!mAllTextInput.get(i).getState()) { // 只有当不是错误状态的时候替换
                        // Moves focus to the next row. On the last row it only hides the keyboard,
                        // and focus stays there.
                        if (i != mAllEditText.size() - 1) { // 当没有到最后一个地方的时候
                            mAllEditText.get(i + 1).setFocusableInTouchMode(true);
                            mAllEditText.get(i + 1).setFocusable(true);
                            mAllEditText.get(i + 1).requestFocus();
                            mAllEditText.get(i + 1).setSelection(mAllEditText.get(i + 1).getText().length());
                            hideSoftKeyBoard(mAllEditText.get(i + 1));
                        } else {
                            hideSoftKeyBoard(mAllEditText.get(i));
                        }
                        return;
                    } else {
                        hideSoftKeyBoard(mAllEditText.get(i));
                    }
                }
            }
        }
    }

    /**
     * Save is enabled only when no row is in an error state. The first row found with an error
     * disables it.
     */
    private void changeStatus() {
        for (int i = 0; i < mAllTextInput.size(); i++) {
            if (mAllTextInput.get(i).getState()) { // 如果当前存在错误的话 就返回
                mBaseBottomActionBar.getBtn(1).setEnabled(false);
                return;
            }
        }
        mBaseBottomActionBar.getBtn(1).setEnabled(true);
    }

    @Override
    protected boolean isBackReturn() {
        // Reports whether any row has changed since loadDatas reset the flag.
        return isBack;
    }

    @Override
    protected void onBackPressed() {
        // Only the confirm action is handled here: it closes the dialog and pops this screen,
        // discarding the entries.
        DialogTools.getInstance().showCustomDialogPrompt(mActivity,
                mActivity.getString(R.string.resource_igt_return_confirm), mActivity.getString(R.string.resource_back_not_save_date),
                false, new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String value) {
                        dialog.dismiss();
                        popFragment();
                    }
                }, mActivity.getString(R.string.resource_return), mActivity.getString(R.string.resource_return_wait));
    }
}
