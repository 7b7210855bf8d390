/*
 * Lets the user edit or delete one existing wired network. loadDatas fills the name, IP subnet and
 * VLAN fields from a WiredNetBean passed in the fragment arguments and records their starting
 * text. One text watcher per field validates input into three flags, and the save button is
 * enabled only while all three flags are true. The bottom bar's delete position (after a confirm
 * dialog) and save position post requests whose request codes let onSuccess toast, pop the
 * fragment and post a RefreshNetMsgEvent when the reply code is "0". On back, the current text is
 * compared with the recorded text, and the user is asked to confirm only when something changed.
 */
package com.synelio.warehouse.fragment.internetmanage;

import android.annotation.TargetApi;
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
import android.widget.TextView;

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
import com.synelio.warehouse.bean.internetmanage.WiredNetBean;
import com.synelio.warehouse.eventbus_event.internetmanage.RefreshNetMsgEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DefentWiredNetFragment extends BaseTitleFragment implements View.OnTouchListener {

    /**
     * Network being edited, read from the "WiredNetBean" argument; when it is null, both requests
     * are sent without a networkId.
     */
    private WiredNetBean mWiredNetBean;
    private TextInputLayout mTilName;
    private ClearEditText mCetName;
    private TextInputLayout mTilIp;
    private ClearEditText mCetIp;
    private TextInputLayout mTilVlan;
    private ClearEditText mCetVlan;
    private Dialog mDialog;

    /**
     * Name and IP start out invalid, while VLAN starts valid because an empty VLAN field is
     * accepted; setText in loadDatas runs the watchers, which recompute all three flags.
     */
    private boolean isNameOk;
    private boolean isIpOk;
    private boolean isVlanOk = true;
    /**
     * Request codes passed to httpPost and handed back to onSuccess and onFail to tell the delete
     * reply from the update reply.
     */
    private static final int DEL_NET = 0;
    private static final int UPDATE_NET = 1;
    //返回判断
    ArrayList<TextView> mViews;
    /**
     * Trimmed text of mViews taken once the bean's values are filled in, compared index by index
     * with mAfterValues on back press.
     */
    ArrayList<String> mBeforeValues;
    ArrayList<String> mAfterValues;
    @Override
    public int getContentId() {
        return R.layout.fragment_create_wired_net;
    }

    @Override
    public void initView(View view) {
        mTilName = (TextInputLayout) findView(view,R.id.til_name);
        mCetName = (ClearEditText) findView(view,R.id.cet_name);
        mTilIp = (TextInputLayout) findView(view, R.id.til_ip);
        mCetIp = (ClearEditText) findView(view, R.id.cet_ip);
        mTilVlan = (TextInputLayout) findView(view, R.id.til_vlan);
        mCetVlan = (ClearEditText) findView(view, R.id.cet_vlan);
        // Each watcher carries the id of its field so that the single MyTextWatcher class can
        // branch on which field changed.
        mCetName.addTextChangedListener(new MyTextWatcher(R.id.cet_name));
        mCetIp.addTextChangedListener(new MyTextWatcher(R.id.cet_ip));
        mCetVlan.addTextChangedListener(new MyTextWatcher(R.id.cet_vlan));
        // Touching the VLAN field opens the numeric virtual keyboard, since the system keyboard is
        // suppressed for it below.
        mCetVlan.setOnTouchListener(this);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int id, Dialog mDialog, View v) {

            }

            @Override
            public void onPositionClick(int position) {
                // Positions follow the order of the two labels passed after the listener: 0 is the
                // delete label and 1 is the save label.
                if (position == 0) {
                    showDelDialog();
                } else if (position == 1) {
                    // The update body has networkId (when a bean exists), trimmed name and
                    // ipSubnet; vlan is added only when the field is not blank, so clearing it
                    // sends no vlan key at all.
                    Map<String, String> map = new HashMap<>();
                    if (mWiredNetBean != null) {
                        map.put("networkId", mWiredNetBean.getNetworkId());
                    }
                    map.put("name", mCetName.getText().toString().trim());
                    map.put("ipSubnet", mCetIp.getText().toString().trim());
                    if (!TextUtils.isEmpty(mCetVlan.getText().toString().trim())) {
                        map.put("vlan", mCetVlan.getText().toString().trim());
                    }
                    httpPost("router/api?method=unifi.updateNetwork&version=1.0.0", map, UPDATE_NET, true, null);
                }
            }
        },
                mActivity.getString(R.string.res_delete_yes), mActivity.getString(R.string.res_save));
        // Stops the system soft keyboard from appearing on the VLAN field so only the numeric
        // dialog is used there.
        hideSystemKeyboard(mCetVlan);
    }

    /**
     * 删除
     */
    private void showDelDialog() {
        // Cancel only dismisses; confirm dismisses and then posts the delete request, whose body
        // holds nothing but networkId.
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.res_delete_sure))
                .setContent(mActivity.getString(R.string.res_del_content))
                .setCancelBtnText(mActivity.getString(R.string.res_delete_no))
                .setConfirmBtnText(mActivity.getString(R.string.res_delete_yes))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                         @Override
                                         public void onCancelClick(CustomDialog dialog, View v) {
                                             dialog.dismiss();
                                         }
                                     }

                ).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                           @Override
                                           public void onConfirmClick(CustomDialog dialog, View v) {
                                               dialog.dismiss();
                                               Map<String, String> mapBody = new HashMap<>();
                                               if (mWiredNetBean != null) {
                                                   mapBody.put("networkId", mWiredNetBean.getNetworkId());
                                               }
                                               httpPost("router/api?method=unifi.delNetwork&version=1.0.0", mapBody, DEL_NET, true, null);
                                           }
                                       }

        ).create().show();
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_defend_wired);
    }

    @Override
    protected void loadDatas() {
        // Without arguments or without a bean, the fields stay empty and no starting values are
        // recorded.
        if(getArguments()!=null){
            mWiredNetBean = (WiredNetBean) getArguments().getSerializable("WiredNetBean");
            if(mWiredNetBean !=null){
                mCetName.setText(mWiredNetBean.getName());
                mCetIp.setText(mWiredNetBean.getIpSubnet());
                if(!TextUtils.isEmpty(mWiredNetBean.getVlan())){
                    mCetVlan.setText(mWiredNetBean.getVlan());
                }
                // Taken after the setText calls so that the loaded values themselves count as
                // unchanged.
                getBeforeValues();
            }
        }
    }

    /**
     * Both cases behave alike and differ only in the success message; a reply code of "0" means
     * success, and any other code shows the server message if there is one.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        switch (requestCode) {
            case DEL_NET:
                try {
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        toast(mActivity.getString(R.string.res_del_success));
                        // The fragment is popped first, then the event is posted so listeners can
                        // reload the network list.
                        popFragment();
                        EventBus.getDefault().post(new RefreshNetMsgEvent("DefentWiredNetFragment"));
                    } else {
                        if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            case UPDATE_NET:
                try {
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        toast(mActivity.getString(R.string.res_save_success));
                        popFragment();
                        EventBus.getDefault().post(new RefreshNetMsgEvent("DefentWiredNetFragment"));
                    } else {
                        if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }


                break;
        }
    }

    @Override
    protected void onFail(String exception, int requestCode) {
        super.onFail(exception, requestCode);
        toast(exception);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        showNumKeyBoard();
        return false;
    }

    /**
     * 显示软键盘
     */
    private void showNumKeyBoard() {
        // The keyboard dialog is built on the first touch and reused afterwards; its confirm key
        // just dismisses it.
        if (mDialog == null) {
            mDialog = new KeyboardTools.Builder(mActivity).initKeyboardType(VirtualKeyBoardView.NUMBER).setOnDataSelectedListener(
                    new VirtualKeyBoardView.OnConfirmListener() {
                        @Override
                        public void confirm() {
                            mDialog.dismiss();
                        }
                    }
            ).isTouchHide(true).create();
        }
        // Prevents a second show call while the dialog is already on screen, since every touch
        // event reaches here.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private class MyTextWatcher implements TextWatcher {
        private int mId;

        MyTextWatcher(int id) {
            mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Name is valid for 1 to 60 characters; empty clears the error but still blocks saving. IP
         * is only checked for being non-empty. VLAN must be empty, or at most 4 characters, not
         * start with "0", and lie in 2..4096; for example "1" fails the range, "05" fails the
         * leading-zero check, "4096" passes and "40960" fails the length check.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (mId == R.id.cet_name) {
                if (!TextUtils.isEmpty(charSequence)) {
                    if (charSequence.length() <= 60) {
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
            } else if (mId == R.id.cet_ip) {
                if (!TextUtils.isEmpty(charSequence)) {
                    mTilIp.setStateNormal();
                    isIpOk = true;
                } else {
                    mTilIp.setStateNormal();
                    isIpOk = false;
                }
            } else if (mId == R.id.cet_vlan) {
                if (!TextUtils.isEmpty(charSequence)) {
                    if (charSequence.length() <= 4) {
                        // A leading zero is rejected before parsing, so values such as "0" or
                        // "012" never reach the range check.
                        if ("0".equals(charSequence.subSequence(0, 1).toString())) {
                            mTilVlan.setStateWrong(mActivity.getString(R.string.res_wired_vlan_wrong));
                            isVlanOk = false;
                            return;
                        }
                        // The 4-character limit above keeps the text small enough that parseInt
                        // cannot leave the int range.
                        if (Integer.parseInt(charSequence.toString()) >= 2 && Integer.parseInt(charSequence.toString()) <= 4096) {
                            isVlanOk = true;
                            mTilVlan.setStateNormal();
                        } else {
                            mTilVlan.setStateWrong(mActivity.getString(R.string.res_wired_vlan_wrong));
                            isVlanOk = false;
                        }
                    } else {
                        mTilVlan.setStateWrong(mActivity.getString(R.string.res_wired_vlan_wrong));
                        isVlanOk = false;
                    }

                } else {
                    mTilVlan.setStateNormal();
                    isVlanOk = true;
                }
            }
            getIsCanSave();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Index 1 is the save button; it is refreshed after every text change from the three flags.
     */
    private void getIsCanSave() {
        if (isNameOk && isIpOk && isVlanOk) {
            mBaseBottomActionBar.getBtn(1).setEnabled(true);
        } else {
            mBaseBottomActionBar.getBtn(1).setEnabled(false);
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // contrastValues returns false when any field differs from its starting text, so only
        // changed forms ask before leaving.
        if(!contrastValues()){
            showBackDialog();
        }else{
            popFragment();
        }
    }

    private void showBackDialog() {
        // Cancel keeps the user on the page; confirm discards the edits by popping the fragment
        // without saving.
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
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View view) {
                dialog.dismiss();
                popFragment();
            }
        }).create().show();
    }

    /**
     * 记录输入框的初始值
     */
    private void getBeforeValues(){
        // Also resets mAfterValues; the order name, IP, VLAN fixes the indexes that contrastValues
        // compares.
        mViews = new ArrayList<>();
        mBeforeValues = new ArrayList<>();
        mAfterValues = new ArrayList<>();
        mViews.add(mCetName);
        mViews.add(mCetIp);
        mViews.add(mCetVlan);
        mBeforeValues = getTextValues(mViews);

    }
    /**
     * Values are trimmed, so adding or removing only surrounding spaces does not count as a
     * change.
     */
    private ArrayList<String> getTextValues(ArrayList<TextView> values){
        ArrayList<String> beforeValues = new ArrayList<>();
        for(int i = 0;i < values.size();i++){
            String temp = values.get(i).getText().toString().trim();
            beforeValues.add(temp);
        }
        return beforeValues;
    }
    /**
     * Re-reads the current text and returns false at the first index that differs; for example, a
     * name changed from "Office" to "Office2" returns false at index 0, and identical text in all
     * three fields returns true.
     */
    public boolean contrastValues(){
        boolean isEqual;
        mAfterValues = getTextValues(mViews);
        for(int i = 0;i < mBeforeValues.size();i++){
            if(!mBeforeValues.get(i).equals(mAfterValues.get(i))){
                isEqual = false;
                return isEqual;
            }
        }
         isEqual = true;
         return isEqual;
    }
    /**
     * On newer SDKs the window's soft input is forced hidden, and setShowSoftInputOnFocus(false)
     * and setSoftInputShownOnFocus(false) are tried through reflection on each EditText.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void hideSystemKeyboard(EditText... editTexts) {
        for (int i=0; i<editTexts.length; i++) {
            // 3.0以下直接设置InputType为TYPE_NULL
            if (Build.VERSION.SDK_INT <= 10) {
                editTexts[i].setInputType(InputType.TYPE_NULL);
            } else {
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Class<EditText> cls = EditText.class;

                Method setShowSoftInputOnFocus;
                try {
                    // getMethod finds only public methods; if this name is missing, the exception
                    // is caught and printed and the next attempt still runs.
                    setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(editTexts[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A separate try block, so a failure of the first reflective call does not skip
                // this second name.
                try {
                    setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(editTexts[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
