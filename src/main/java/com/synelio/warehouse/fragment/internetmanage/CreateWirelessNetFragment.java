/*
 * Collects the settings for a new wireless network and posts them to the router endpoint with the
 * request id ADD_WLAN_CONF. The name and password watchers and the security-option clicks each set
 * a flag, and then call getIsCanSave, which decides whether the Save button is enabled. The title
 * toggle flips mEnable, which is sent with the request. A success code closes the page and posts a
 * RefreshNetMsgEvent. Back navigation asks for confirmation once anything differs from the
 * starting state.
 */
package com.synelio.warehouse.fragment.internetmanage;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.TextTitle;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.internetmanage.RefreshNetMsgEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建无线网。
 */

public class CreateWirelessNetFragment extends BaseTitleFragment implements View.OnClickListener {

    private TextInputLayout mTilName;
    private ClearEditText mCetName;
    private ImageView mIvWap;
    private LinearLayout mLlWap;
    private ImageView mIvOpen;
    private LinearLayout mLlOpen;
    private TextInputLayout mTilPassword;
    private ClearEditText mCetPassword;
    private TextTitle mTtToggle;
    /**
     * isWapSelected and isOpenSelected act as a radio pair: onClick never leaves both true, and
     * both start false until the user picks one.
     */
    private boolean isWapSelected;
    private boolean isOpenSelected;
    private boolean isNameOk;
    private boolean isPassWordOk;

    /**
     * Sent as the "enable" field and toggled only between "1" and "0"; "1" is also the untouched
     * state that onBackPressed checks for.
     */
    private String mEnable = "1";

    private static final int ADD_WLAN_CONF = 0;

    @Override
    public int getContentId() {
        return R.layout.fragmet_create_wirelesss_net;
    }

    @Override
    public void initView(View view) {
        mTilName = (TextInputLayout) findView(view, R.id.til_name);
        mCetName = (ClearEditText) findView(view, R.id.cet_name);
        mLlWap = (LinearLayout) findView(view, R.id.ll_wap);
        mIvWap = (ImageView) findView(view, R.id.iv_wap);
        mLlOpen = (LinearLayout) findView(view, R.id.ll_open);
        mIvOpen = (ImageView) findView(view, R.id.iv_open);
        mTilPassword = (TextInputLayout) findView(view, R.id.til_password);
        mCetPassword = (ClearEditText) findView(view, R.id.cet_password);
        mTtToggle = (TextTitle) findView(view, R.id.tt_boggle);
        // The toggle callback ignores its arguments and flips mEnable, so "1" becomes "0" and
        // back; any other value would be left as it is.
        mTtToggle.setTextTitle(0, mActivity.getString(R.string.res_start_wireless), null, 4, true, new TextTitle.OnTitleClickListener() {
            @Override
            public void onClick(boolean... isLeftright) {
                if ("1".equals(mEnable)) {
                    mEnable = "0";
                } else if ("0".equals(mEnable)) {
                    mEnable = "1";
                }
            }
        }, false, true);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }

            // The map always holds name and enable, and holds security only for a chosen option.
            // The button stays disabled until an option is picked, so security is present whenever
            // this runs.
            @Override
            public void onPositionClick(int position) {
                Map<String, String> map = new HashMap<>();
                map.put("name", mCetName.getText().toString().trim());
                if (isOpenSelected) {
                    map.put("security", "open");
                } else if (isWapSelected) {
                    map.put("security", "wpapsk");
                    map.put("passphrase", mCetPassword.getText().toString().trim());
                }
                map.put("enable", mEnable);
                httpPost("router/api?method=unifi.addWlanConf&version=1.0.0", map, ADD_WLAN_CONF, true, null);
            }
        }, mActivity.getString(R.string.res_save));
        // Starts disabled; only getIsCanSave enables it, and only after a security option is
        // chosen.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);

        mLlWap.setOnClickListener(this);
        mLlOpen.setOnClickListener(this);

        mCetName.addTextChangedListener(new MyTextWatcher(R.id.cet_name));
        mCetPassword.addTextChangedListener(new MyTextWatcher(R.id.cet_password));
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_create_wireless_nets);
    }

    @Override
    public void onSuccess(CommonClass response, int what) {
        try {
            // Only the code "0" counts as success. Any other code shows the server message if
            // there is one, and a null response does nothing.
            if (response != null && "0".equals(response.getCode())) {
                toast(mActivity.getString(R.string.res_save_success));
                popFragment();
                // The event carries this fragment's name so a listener can tell where the refresh
                // came from.
                EventBus.getDefault().post(new RefreshNetMsgEvent("CreateWirelessNetFragment"));
            } else if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                toast(response.getMsg());
            }
        } catch (Exception e) {
            LogUtils.showLog(e.toString());
        }
    }

    @Override
    protected void onFail(String response, int what) {
        super.onFail(response, what);
        toast(response);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicking the option that is already selected matches neither branch, so nothing changes.
        if (id == R.id.ll_wap) {
            hideSoftKeyBoard(mCetName);
            if (!isWapSelected && !isOpenSelected) {
                mIvWap.setImageResource(R.drawable.selected);
                isWapSelected = true;
                mTilPassword.setVisibility(View.VISIBLE);
            } else if (!isWapSelected && isOpenSelected) {
                mIvWap.setImageResource(R.drawable.selected);
                mIvOpen.setImageResource(R.drawable.unselected);
                isWapSelected = true;
                isOpenSelected = false;
                mTilPassword.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_open) {
            hideSoftKeyBoard(mCetName);
            if (!isWapSelected && !isOpenSelected) {
                mIvOpen.setImageResource(R.drawable.selected);
                isOpenSelected = true;
                mTilPassword.setVisibility(View.GONE);
                // Clearing the text fires the password watcher, which resets isPassWordOk to
                // false. Switching back to the password option then requires a new password.
                mCetPassword.setText(null);
                mCetPassword.clearFocus();
                mTilPassword.setNormalWithoutLable();
            } else if (isWapSelected && !isOpenSelected) {
                mIvWap.setImageResource(R.drawable.unselected);
                mIvOpen.setImageResource(R.drawable.selected);
                isWapSelected = false;
                isOpenSelected = true;
                mTilPassword.setVisibility(View.GONE);
                mCetPassword.setText(null);
                mCetPassword.clearFocus();
                mTilPassword.setNormalWithoutLable();
            }
        }
        // Runs after every click so the button reflects the new option. For example, switching to
        // open with a valid name enables Save even without a password.
        getIsCanSave();
    }

    /**
     * Has no branch for the case where no option is chosen, so the button keeps its current
     * (initially disabled) state until one is picked.
     */
    private void getIsCanSave() {
        if (isWapSelected) {
            if (isNameOk && isPassWordOk) {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
            }
        } else if (isOpenSelected) {
            if (isNameOk) {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
            }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Any typed name, any chosen option, or a changed enable toggle counts as unsaved input
        // and triggers the confirmation. Otherwise the page closes directly.
        if (!TextUtils.isEmpty(mCetName.getText().toString().trim())
                || isWapSelected || isOpenSelected
                || !"1".equals(mEnable)) {
            showBackDialog();
        } else {
            popFragment();
        }

    }

    /**
     * One class serves both fields, and the view id passed to the constructor chooses which rules
     * apply in onTextChanged.
     */
    private class MyTextWatcher implements TextWatcher {

        private int mId;

        MyTextWatcher(int id) {
            this.mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mId == R.id.cet_name) {
                if (!TextUtils.isEmpty(s)) {
                    // The name is valid from 1 to 60 characters, counted before trimming. 61
                    // characters shows the error, and an empty field clears the error but still
                    // counts as invalid.
                    if (s.length() <= 60) {
                        mTilName.setStateNormal();
                        isNameOk = true;
                    } else {
                        mTilName.setStateWrong(mActivity.getString(R.string.res_wireless_name_wrong));
                        isNameOk = false;
                    }
                } else {
                    mTilName.setStateNormal();
                    isNameOk = false;
                }
            } else if (mId == R.id.cet_password) {
                if (!TextUtils.isEmpty(s)) {
                    // The password must be 8 to 63 characters and must fail
                    // CheckUtils.checkChinese. For example, "abc12345" (8 characters) passes and
                    // "abc1234" (7 characters) is rejected.
                    if (CheckUtils.checkChinese(s.toString()) || s.length() < 8 || s.length() > 63) {
                        mTilPassword.setStateWrong(mActivity.getString(R.string.res_wireless_password_wrong));
                        isPassWordOk = false;
                    } else {
                        mTilPassword.setStateNormal();
                        isPassWordOk = true;
                    }
                } else {
                    mTilPassword.setStateNormal();
                    isPassWordOk = false;
                }
            }
            // Re-evaluated on each keystroke in either field, so the Save button follows the text
            // as it changes.
            getIsCanSave();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Cancel only dismisses the dialog and keeps the user on the page. Confirm dismisses it and
     * pops the fragment, discarding what was entered.
     */
    private void showBackDialog() {
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.res_confirm_back_title))
                .setContent(mActivity.getString(R.string.res_dialog_will_you_continue_to_return))
                .setCancelBtnText(mActivity.getString(R.string.res_do_not_return))
                .setConfirmBtnText(mActivity.getString(R.string.res_return))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                        popFragment();
                    }
                }).create().show();
    }
}
