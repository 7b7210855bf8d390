/*
 * Edits or deletes one existing wireless network whose settings arrive as a serialized
 * WirelessNetBean argument. loadDatas fills the name field, the open/WPA-PSK choice, the password
 * and the enable toggle from that bean. It also keeps two separate copies: mBean follows security
 * and enable changes, while mBeanBefore stays as loaded for the unsaved-changes check in
 * onBackPressed. Text watchers and the security clicks update validity flags, and getIsCanSave
 * turns the save button on or off from them. The delete and save buttons post to the router API
 * with a request code, and onSuccess uses that code to report the result, close the screen and
 * broadcast a refresh event.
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
import com.synelio.warehouse.bean.internetmanage.WirelessNetBean;
import com.synelio.warehouse.eventbus_event.internetmanage.RefreshNetMsgEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class DefentWirelessNetFragment extends BaseTitleFragment implements View.OnClickListener {
    /**
     * 删除WLAN
     */
    private static final int DEL_WLAN = 0;
    /**
     * 修改WLAN
     */
    private static final int UPDATE_WLAN = 1;

    private TextInputLayout mTilName;
    private ClearEditText mCetName;
    private LinearLayout mLlWap;
    private ImageView mIvWap;
    private LinearLayout mLlOpen;
    private ImageView mIvOpen;
    private TextInputLayout mTilPassword;
    private ClearEditText mCetPassword;
    private WirelessNetBean mWirelessNetBean;
    /**
     * Radio state for the two security choices. Each click handler clears one when it sets the
     * other, so at most one is true. Both stay false if the loaded security is neither "open" nor
     * "wpapsk" and nothing has been clicked.
     */
    private boolean isWapSelected;
    private boolean isOpenSelected;
    private TextTitle mTtToggle;
    /**
     * Validity flags written only by MyTextWatcher. They start false and become true once the name
     * (1 to 60 chars) or the password (8 to 63 chars, no Chinese) passes its check.
     */
    private boolean isNameOk;
    private boolean isPassWordOk;
    /**
     * Enable value sent with a save, "1" or "0". It is taken from the loaded bean and flipped by
     * the toggle listener, which leaves any other value unchanged.
     */
    private String mEnable;
    /**
     * Working copy of the loaded settings whose security and enable follow user changes. Name and
     * password are never written back into it, so onBackPressed reads those two from the fields.
     */
    private WirelessNetBean mBean;
    /**
     * Snapshot of the loaded name, security, enable and passphrase. It is not modified after
     * loading and serves as the baseline for detecting unsaved edits.
     */
    private WirelessNetBean mBeanBefore;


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
        mLlWap.setOnClickListener(this);
        mLlOpen.setOnClickListener(this);
        mCetName.addTextChangedListener(new MyTextWatcher(R.id.cet_name));
        mCetPassword.addTextChangedListener(new MyTextWatcher(R.id.cet_password));

        // Position 0 is the delete button and position 1 the save button, following the order of
        // the two label strings passed at the end of this call.
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (position == 0) {
                    showDelDialog();
                } else if (position == 1) {
                    // Builds the update request from the current field values rather than from
                    // mBean. wlanId is included only when an argument bean was loaded.
                    Map<String, String> map = new HashMap<>();
                    if (mWirelessNetBean != null) {
                        map.put("wlanId", mWirelessNetBean.getWlanId());
                    }
                    map.put("name", mCetName.getText().toString().trim());
                    // Open sends no passphrase and WPA-PSK sends the trimmed password. With
                    // neither chosen, no security key is sent at all.
                    if (isOpenSelected) {
                        map.put("security", "open");
                    } else if (isWapSelected) {
                        map.put("security", "wpapsk");
                        map.put("passphrase", mCetPassword.getText().toString().trim());
                    }
                    // Can be null when no bean was loaded, since mEnable is set only in loadDatas
                    // and in the toggle listener.
                    map.put("enable",mEnable);

                    // UPDATE_WLAN comes back as the request code in onSuccess or onFail, which
                    // routes the response to the save branch.
                    httpPost("router/api?method=unifi.updateWlanConf&version=1.0.0", map, UPDATE_WLAN, true, null);
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.res_delete_yes), mActivity.getString(R.string.res_save));
    }

    /**
     * Deletion happens only from the confirm button. Its request carries just the wlanId and uses
     * DEL_WLAN as the request code, while cancel only closes the dialog.
     */
    private void showDelDialog() {
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.res_delete_sure))
                .setContent(mActivity.getString(R.string.res_del_content))
                .setCancelBtnText(mActivity.getString(R.string.res_delete_no))
                .setConfirmBtnText(mActivity.getString(R.string.res_delete_yes))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        Map<String, String> map = new HashMap<>();
                        if (mWirelessNetBean != null) {
                            map.put("wlanId", mWirelessNetBean.getWlanId());
                        }
                        httpPost("router/api?method=unifi.delWlanConf&version=1.0.0", map, DEL_WLAN, true, null);
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void loadDatas() {
        // Without arguments or a bean, nothing is filled in and mBean and mBeanBefore stay null.
        if (getArguments() != null) {
            mWirelessNetBean = (WirelessNetBean) getArguments().getSerializable("WirelessNetBean");
            if (mWirelessNetBean != null) {
                // Two distinct beans are filled field by field, so later changes to mBean's
                // security or enable leave mBeanBefore as loaded.
                mBean = new WirelessNetBean();
                mBeanBefore = new WirelessNetBean();
                mBean.setName(mWirelessNetBean.getName());
                mBean.setSecurity(mWirelessNetBean.getSecurity());
                mBean.setEnable(mWirelessNetBean.getEnable());
                mBean.setPassphrase(mWirelessNetBean.getPassphrase());

                mBeanBefore.setName(mWirelessNetBean.getName());
                mBeanBefore.setSecurity(mWirelessNetBean.getSecurity());
                mBeanBefore.setEnable(mWirelessNetBean.getEnable());
                mBeanBefore.setPassphrase(mWirelessNetBean.getPassphrase());

                // setText notifies the field's attached text watchers, which is how the loaded
                // name and password can set isNameOk and isPassWordOk.
                mCetName.setText(mWirelessNetBean.getName());
                // A security value other than "open" or "wpapsk" leaves both choices unselected
                // and the password field as laid out.
                if ("open".equals(mWirelessNetBean.getSecurity())) {
                    mIvOpen.setImageResource(R.drawable.selected);
                    mIvWap.setImageResource(R.drawable.unselected);
                    isOpenSelected = true;
                    isWapSelected = false;
                    mTilPassword.setVisibility(View.GONE);
                } else if ("wpapsk".equals(mWirelessNetBean.getSecurity())) {
                    mIvOpen.setImageResource(R.drawable.unselected);
                    mIvWap.setImageResource(R.drawable.selected);
                    isOpenSelected = false;
                    isWapSelected = true;
                    mTilPassword.setVisibility(View.VISIBLE);
                    mCetPassword.setText(mWirelessNetBean.getPassphrase());
                }
                // Both branches register the same listener. The two calls differ only in their
                // final argument, which is true when the loaded enable value is "1".
                if ("1".equals(mWirelessNetBean.getEnable())) {
                    mTtToggle.setTextTitle(0, mActivity.getString(R.string.res_start_wireless)
                            , null, 4, true, new TextTitle.OnTitleClickListener() {
                                @Override
                                public void onClick(boolean... booleen) {
                                    // Each click flips mEnable between "1" and "0" and copies it
                                    // into mBean, so onBackPressed can see an enable change. A
                                    // value that is neither is left as it is.
                                    if ("1".equals(mEnable)) {
                                        mEnable = "0";
                                    } else if ("0".equals(mEnable)) {
                                        mEnable = "1";
                                    }
                                    mBean.setEnable(mEnable);
                                }
                            }
                            , false, true);
                } else {
                    mTtToggle.setTextTitle(0, mActivity.getString(R.string.res_start_wireless)
                            , null, 4, true, new TextTitle.OnTitleClickListener() {
                                @Override
                                public void onClick(boolean... booleen) {
                                    if ("1".equals(mEnable)) {
                                        mEnable = "0";
                                    } else if ("0".equals(mEnable)) {
                                        mEnable = "1";
                                    }
                                    mBean.setEnable(mEnable);
                                }
                            }
                            , false, false);
                }
                // Assigned after the listeners are registered. They read mEnable only when
                // clicked, so they see this loaded value.
                mEnable = mWirelessNetBean.getEnable();
            }

        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_defend_wireless);
    }

    @Override
    public void onSuccess(CommonClass response, int requestCode) {
        // Both request codes treat code "0" as success: toast, pop this fragment, then post a
        // RefreshNetMsgEvent so subscribers can reload. Any other code shows the server message
        // only when it is non-empty.
        switch (requestCode) {
            case DEL_WLAN:
                try {
                    if (response != null && "0".equals(response.getCode())) {
                        toast(mActivity.getString(R.string.res_del_success));
                        popFragment();
                        EventBus.getDefault().post(new RefreshNetMsgEvent("DefentWirelessNetFragment"));
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                            toast(response.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // An exception while handling the response is logged and swallowed, so the
                    // callback returns normally.
                    LogUtils.showLog(e.toString());
                }
                break;
            case UPDATE_WLAN:
                try {
                    if (response != null && "0".equals(response.getCode())) {
                        toast(mActivity.getString(R.string.res_save_success));
                        popFragment();
                        EventBus.getDefault().post(new RefreshNetMsgEvent("DefentWirelessNetFragment"));
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                            toast(response.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    @Override
    protected void onFail(String error, int requestCode) {
        // Lets the base class handle the failure first, then shows the error text as a toast for
        // both request codes.
        super.onFail(error, requestCode);
        toast(error);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Selecting WPA-PSK shows the password field. Tapping it while it is already selected
        // changes nothing.
        if (id == R.id.ll_wap) {
            hideSoftKeyBoard(mCetName);
            // Both flags being false covers a loaded security value that was neither "open" nor
            // "wpapsk", so there is no other icon to clear.
            if (!isWapSelected && !isOpenSelected) {
                mIvWap.setImageResource(R.drawable.selected);
                isWapSelected = true;
                mTilPassword.setVisibility(View.VISIBLE);
                mBean.setSecurity("wpapsk");
            } else if (!isWapSelected && isOpenSelected) {
                mBean.setSecurity("wpapsk");
                mIvWap.setImageResource(R.drawable.selected);
                mIvOpen.setImageResource(R.drawable.unselected);
                isWapSelected = true;
                isOpenSelected = false;
                mTilPassword.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_open) {
            hideSoftKeyBoard(mCetName);
            // Choosing open hides and empties the password field and resets its input layout, so
            // no earlier passphrase remains in it.
            if (!isWapSelected && !isOpenSelected) {
                mBean.setSecurity("open");
                mIvOpen.setImageResource(R.drawable.selected);
                isOpenSelected = true;
                mTilPassword.setVisibility(View.GONE);
                // Clearing the text runs the password watcher, whose empty branch sets
                // isPassWordOk to false.
                mCetPassword.setText(null);
                mCetPassword.clearFocus();
                mTilPassword.setNormalWithoutLable();
            } else if (isWapSelected && !isOpenSelected) {
                mBean.setSecurity("open");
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
        // Runs after every click so the save button matches the new security choice.
        getIsCanSave();
    }

    /**
     * Save is button index 1. WPA-PSK needs both the name and the password valid, while open needs
     * only the name, and with neither choice selected the button state is left untouched. Example:
     * name "Office" with a 6-character password under WPA-PSK leaves save disabled, and switching
     * to open enables it.
     */
    private void getIsCanSave() {
        if (isWapSelected) {
            if (isNameOk && isPassWordOk) {
                mBaseBottomActionBar.getBtn(1).setEnabled(true);
            } else {
                mBaseBottomActionBar.getBtn(1).setEnabled(false);
            }
        } else if (isOpenSelected) {
            if (isNameOk) {
                mBaseBottomActionBar.getBtn(1).setEnabled(true);
            } else {
                mBaseBottomActionBar.getBtn(1).setEnabled(false);
            }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Leaves without asking only when trimmed name, security, trimmed password and enable all
        // equal the snapshot; any difference opens the confirmation dialog. Example: adding a
        // trailing space to the loaded name still counts as unchanged because of trim.
        if (mCetName.getText().toString().trim().equals(mBeanBefore.getName())&&mBean.getSecurity().equals(mBeanBefore.getSecurity())
                &&mCetPassword.getText().toString().trim().equals(mBeanBefore.getPassphrase())&&mBean.getEnable().equals(mBeanBefore.getEnable())){
            popFragment();
        }else {
            showBackDialog();
        }
    }

    /**
     * Confirm discards the edits by popping the fragment. Cancel just closes the dialog and stays
     * on the screen.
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
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        popFragment();

                    }
                })
                .create()
                .show();
    }

    /**
     * One watcher class serves both fields, and the view id passed to the constructor selects
     * which validation runs.
     */
    private class MyTextWatcher implements TextWatcher {
        private int mId;

        MyTextWatcher(int id) {
            mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 判断网络名称的规范
            if (mId == R.id.cet_name) {
                // Example: a 60-character name is accepted and a 61-character one shows the length
                // error. An empty name shows no error but still blocks saving.
                if (!TextUtils.isEmpty(s)) {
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
                    // The password must be 8 to 63 characters long, and CheckUtils.checkChinese
                    // must return false for it. Example: 7 characters show the error, while 63
                    // characters pass.
                    if (!CheckUtils.checkChinese(s.toString())&&s.length()>=8&&s.length()<=63){
                        mTilPassword.setStateNormal();
                        isPassWordOk = true;
                    }else {
                        mTilPassword.setStateWrong(mActivity.getString(R.string.res_wireless_password_wrong));
                        isPassWordOk = false;
                    }
                }else{
                    // An empty password clears the error display but keeps isPassWordOk false.
                    mTilPassword.setStateNormal();
                    isPassWordOk = false;
                }
            }
            // Re-evaluated on every keystroke so the save button tracks the flags immediately.
            getIsCanSave();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
