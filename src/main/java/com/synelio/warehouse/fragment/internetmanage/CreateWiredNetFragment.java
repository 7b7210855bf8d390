/*
 * A form that creates a wired network from a name, an IP subnet and an optional VLAN, sent to the
 * router's addNetwork method. Each field has its own MyTextWatcher, which sets one of the flags
 * isNameOk, isIpOk or isVlanOk and then calls getIsCanSave. getIsCanSave enables the single Save
 * button only when all three flags are true. The VLAN field hides the system soft keyboard and
 * shows an in-app numeric keyboard dialog when touched. A successful save toasts, pops this screen
 * and posts RefreshNetMsgEvent tagged "CreateWiredNetFragment"; pressing back with any field
 * filled asks for confirmation first.
 */
package com.synelio.warehouse.fragment.internetmanage;

import android.app.Dialog;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.internetmanage.RefreshNetMsgEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Description :创建有线网络
 */

public class CreateWiredNetFragment extends BaseTitleFragment implements View.OnTouchListener{

    /**
     * Request code for the save call. onSuccess ignores it because this screen sends only one
     * request.
     */
    private static final int ADD_NET_WORK=0;
    private TextInputLayout mTilName;
    private ClearEditText mCetName;
    private TextInputLayout mTilIp;
    private ClearEditText mCetIp;
    private TextInputLayout mTilVlan;
    private ClearEditText mCetVlan;
    private Dialog mDialog;
    /**
     * Name and IP start invalid because their fields start empty. VLAN starts valid because a
     * blank VLAN is allowed.
     */
    private boolean isNameOk;
    private boolean isIpOk;
    private boolean isVlanOk = true;

    @Override
    public int getContentId() {
        return R.layout.fragment_create_wired_net;
    }

    @Override
    public void initView(View view) {
        mTilName= (TextInputLayout) findView(view,R.id.til_name);
        mCetName= (ClearEditText) findView(view,R.id.cet_name);
        mTilIp = (TextInputLayout) findView(view,R.id.til_ip);
        mCetIp= (ClearEditText) findView(view,R.id.cet_ip);
        mTilVlan= (TextInputLayout) findView(view,R.id.til_vlan);
        mCetVlan= (ClearEditText) findView(view,R.id.cet_vlan);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                Map<String,String> map=new HashMap<>();
                // Values are trimmed before sending. The vlan key is left out entirely when the
                // field is blank.
                map.put("name", mCetName.getText().toString().trim());
                map.put("ipSubnet", mCetIp.getText().toString().trim());
                if (!TextUtils.isEmpty(mCetVlan.getText().toString().trim())){
                    map.put("vlan", mCetVlan.getText().toString().trim());
                }
                httpPost("router/api?method=unifi.addNetwork&version=1.0.0", map, ADD_NET_WORK, true, null);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }
        }, mActivity.getString(R.string.res_save));
        // Save stays disabled until the watchers have accepted both a name and an IP.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
        mCetName.addTextChangedListener(new MyTextWatcher(R.id.cet_name));
        mCetIp.addTextChangedListener(new MyTextWatcher(R.id.cet_ip));
        mCetVlan.addTextChangedListener(new MyTextWatcher(R.id.cet_vlan));
        // Touching the VLAN field opens the numeric dialog through onTouch.
        mCetVlan.setOnTouchListener(this);
        //隐藏mCetVlan的系统软键盘
        hideSystemKeyboard(mCetVlan);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_create_wired_nets);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (commonClass!=null && "0".equals(commonClass.getCode())){
                toast(mActivity.getString(R.string.res_save_success));
                popFragment();
                EventBus.getDefault().post(new RefreshNetMsgEvent("CreateWiredNetFragment"));
            }else if (commonClass!=null && !TextUtils.isEmpty(commonClass.getMsg())){
                toast(commonClass.getMsg());
            }
        }catch (Exception e){
            LogUtils.showLog(e.toString());
        }
    }

    @Override
    protected void onFail(String msg, int what) {
        super.onFail(msg, what);
        toast(msg);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //弹出模拟键盘
        showNumKeyBoard();
        // Returning false lets the EditText still handle the touch itself. This runs for every
        // motion event, but showNumKeyBoard only shows the dialog when it is not already showing.
        return false;
    }

    //显示模拟键盘
    private void showNumKeyBoard() {
        // The dialog is built once, then reused on later touches. Its confirm key only dismisses
        // it.
        if (mDialog == null) {
            mDialog = new KeyboardTools.Builder(mActivity).initKeyboardType(VirtualKeyBoardView.NUMBER).
                    setOnDataSelectedListener(new VirtualKeyBoardView.OnConfirmListener() {
                        @Override
                        public void confirm() {
                            mDialog.dismiss();
                        }
                    }).isTouchHide(true).create();
        }
        if (mDialog != null&&!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void getIsCanSave(){
        // Called after every text change in any field. It re-evaluates all three flags together,
        // so a fix in one field cannot enable Save while another field is still invalid.
        if (isNameOk && isIpOk && isVlanOk){
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        }else {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }
    }

    //输入内容变化时改变状态值
    private class MyTextWatcher implements TextWatcher {
        /**
         * Resource id of the watched field, compared with the R.id constants to choose which rule
         * to apply.
         */
        private int mId;

        MyTextWatcher(int id) {
            mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // The name must be non-empty and at most 60 characters; for example, 61 characters
            // shows an error. Empty text clears the error but still marks the name invalid, so
            // Save stays off without a warning.
            if (mId == R.id.cet_name){
                if (!TextUtils.isEmpty(s)){
                    if (s.length()<=60){
                        mTilName.setStateNormal();
                        isNameOk=true;
                    }else {
                        mTilName.setStateWrong(mActivity.getString(R.string.res_wireless_name_wrong));
                        isNameOk=false;
                    }
                }else {
                    mTilName.setStateNormal();
                    isNameOk=false;
                }
            }else if (mId == R.id.cet_ip){
                // Any non-empty IP text passes; no format check is made here.
                if (!TextUtils.isEmpty(s)){
                    mTilIp.setStateNormal();
                    isIpOk=true;
                }else {
                    mTilIp.setStateNormal();
                    isIpOk=false;
                }
            }else if (mId == R.id.cet_vlan){
                // VLAN may be blank; otherwise 1 to 4 characters, no leading zero, and a value from
                // 2 to 4096. For example, "10" passes, while "1", "0", "01" and "4097" fail. The
                // length check runs first, so parseInt never sees more than four characters.
                if (!TextUtils.isEmpty(s)){
                    if (s.length()<=4){
                        if ("0".equals(s.toString().substring(0,1))){
                            mTilVlan.setStateWrong(mActivity.getString(R.string.res_wired_vlan_wrong));
                            isVlanOk=false;
                        }else if (Integer.parseInt(s.toString())>=2 && Integer.parseInt(s.toString())<=4096){
                            isVlanOk=true;
                            mTilVlan.setStateNormal();
                        }else {
                            mTilVlan.setStateWrong(mActivity.getString(R.string.res_wired_vlan_wrong));
                            isVlanOk=false;
                        }
                    }else {
                        mTilVlan.setStateWrong(mActivity.getString(R.string.res_wired_vlan_wrong));
                        isVlanOk=false;
                    }
                }else {
                    mTilVlan.setStateNormal();
                    isVlanOk=true;
                }
            }
            // Recomputed after each keystroke so the Save button follows the current contents of
            // all three fields.
            getIsCanSave();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The screen closes without a prompt only when all three trimmed fields are empty;
        // whitespace-only input counts as empty.
        if (TextUtils.isEmpty(mCetName.getText().toString().trim()) &&
                TextUtils.isEmpty(mCetIp.getText().toString().trim()) &&
                TextUtils.isEmpty(mCetVlan.getText().toString().trim())){
            popFragment();
        }else {
            showBackDialog();
        }
    }

    //退出确认提示框
    private void showBackDialog() {
        // "Do not return" only closes the dialog and keeps the form. "Return" closes the dialog
        // and pops this screen, discarding the input.
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.res_confirm_back_title))
                .setContent(mActivity.getString(R.string.res_dialog_will_you_continue_to_return))
                .setCancelBtnText(mActivity.getString(R.string.res_do_not_return))
                .setConfirmBtnText(mActivity.getString(R.string.res_return))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        popFragment();
                    }
                }).create().show();
    }

    //隐藏系统输入法
    private void hideSystemKeyboard(EditText... mCetVlans) {
        for (int i = 0; i < mCetVlans.length; i++) {
            // At SDK 10 or lower the field's input type is set to TYPE_NULL. Newer versions keep
            // the input type and turn off show-on-focus through reflection instead.
            if (android.os.Build.VERSION.SDK_INT <= 10) {
                mCetVlans[i].setInputType(InputType.TYPE_NULL);
            } else {
                // This sets the soft input mode for the whole activity window, not just this
                // field.
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                try {
                    // Each of the two method names is tried separately. If one does not exist, its
                    // exception is printed and the other attempt still runs.
                    setShowSoftInputOnFocus = cls.getMethod(
                            "setShowSoftInputOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(mCetVlans[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    setShowSoftInputOnFocus = cls.getMethod(
                            "setSoftInputShownOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(mCetVlans[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
