/*
 * Collects the user's real name and an optional ID card number and saves them to the server.
 * requestDatas fetches the stored personal data, and onSuccess copies any non-empty name and ID
 * into the fields. Text watchers validate each field as the user types and call checkSave, which
 * enables the bottom bar's button 0 only when the name is non-empty and neither layout's
 * getState() is true. Saving posts both values. On success the screen is left and a UserAuthEvent
 * is posted on EventBus, carrying true only when the screen came from the QR code entry and an ID
 * card was given.
 */
package com.synelio.carddesk.fragment.mytabfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.CardDeskMyPersonalDatumBean;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.tips.ColorTypeEnum;
import com.synelio.common.custom_widget.tips.TipsText;
import com.synelio.common.eventbus_event.UserAuthEvent;
import com.synelio.common.tools.rsa.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：填写实名认证信息页面
 */

@Route(path = "/carddesk/MyMessageFillInAuthInfoFragment")
public class MyMessageFillInAuthInfoFragment extends BaseTitleFragment {

    private TipsText mTipsText;
    private TextInputLayout mNameLayout;
    private ClearEditText mNameEdt;
    private TextInputLayout mIdCardLayout;
    private ClearEditText mIdCardEdt;

    /**
     * Request codes sent with httpPost and returned as what in onSuccess, to tell the fetch reply
     * apart from the save reply.
     */
    private static final int REQUEST_GET_PERSONAL_DATUM = 0;
    private static final int REQUEST_UPDATE_MESSAGE = 1;

    //是否从二维码扫描入口
    private boolean mIsFromQrCode = false;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_my_message_fill_in_auth_info;
    }

    @Override
    public void initView(View view) {
        mTipsText = (TipsText) findView(view, R.id.tt_tips);
        mNameLayout = (TextInputLayout) findView(view, R.id.til_name);
        mNameEdt = (ClearEditText) findView(view, R.id.cet_name);
        mIdCardLayout = (TextInputLayout) findView(view, R.id.til_idcard);
        mIdCardEdt = (ClearEditText) findView(view, R.id.cet_idcard);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        // When the arguments are missing, or isFromQrCode is false or absent, the tip is hidden.
        if (bundle != null) {
            mIsFromQrCode = bundle.getBoolean("isFromQrCode");
            if (mIsFromQrCode) {
                mTipsText.setVisibility(View.VISIBLE);
                mTipsText.setTipTextColor(ColorTypeEnum.IMPORTANT, mActivity.getString(R.string.taskdesk_my_auth_tips), 1);
            } else {
                mTipsText.setVisibility(View.GONE);
            }
        } else {
            mTipsText.setVisibility(View.GONE);
        }

        // A click on the bar at any position calls saveAuthInfo; clickListener is left empty.
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {
                saveAuthInfo();
            }
        }, getString(R.string.res_save));
        // Save starts disabled until the name passes checkSave.
        checkSave();

        mNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Name rules: an empty field resets to normal and more than 50 characters shows
                // the too-long message. Otherwise only Latin letters, CJK ideographs in the 4e00
                // to 9fa5 range and whitespace pass. Example: "ab cd" passes and "ab1" fails.
                String str = mNameEdt.getText().toString();
                int length = str.length();
                if (length == 0) {
                    mNameLayout.setStateNormal();
                } else if (length > 50) {
                    mNameLayout.setStateWrong(mActivity.getString(R.string.taskdesk_my_auth_name_long));
                } else {
                    //姓名英文和中文以及空格
                    if (checkName(str)) {
                        mNameLayout.setStateNormal();
                    } else {
                        mNameLayout.setStateWrong(mActivity.getString(R.string.taskdesk_my_auth_name_error));
                    }
                }

                checkSave();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mIdCardEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ID rules: an empty field is normal and more than 18 characters is too long.
                // Otherwise only digits and uppercase X are allowed, and X may appear only once,
                // as the last character. Example: seventeen digits followed by X passes, while an
                // X in an earlier position or a lowercase x fails.
                String str = mIdCardEdt.getText().toString();
                int length = str.length();

                if (length == 0) {
                    //初始状态
                    mIdCardLayout.setStateNormal();
                } else if (length > 18) {
                    //长度大于18
                    mIdCardLayout.setStateWrong(mActivity.getString(R.string.taskdesk_my_auth_idcard_long));
                } else {
                    if (checkIdCard(str)) {
                        if (str.contains("X")) {
                            String endStr = str.substring(str.length() - 1, str.length());
                            String otherStr = str.substring(0, str.length() - 1);

                            if ("X".equals(endStr) && !otherStr.contains("X")) {
                                mIdCardLayout.setStateNormal();
                            } else {
                                mIdCardLayout.setStateWrong(mActivity.getString(R.string.taskdesk_my_auth_idcard_error));
                            }

                        } else {
                            mIdCardLayout.setStateNormal();
                        }
                    } else {
                        mIdCardLayout.setStateWrong(mActivity.getString(R.string.taskdesk_my_auth_idcard_error));
                    }
                }

                checkSave();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void requestDatas() {
        Map<String, Object> params = new HashMap<>();
        httpPost("router/api?method=userInfoService.getPersonalDatum&version=1.0.0", params, REQUEST_GET_PERSONAL_DATUM, false, null);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.taskdesk_my_fill_in_auth_info);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_PERSONAL_DATUM:
                // Makes the bottom bar visible once the fetch reply arrives.
                mBaseBottomActionBar.setVisibility(View.VISIBLE);
                // Parses the string form of the data payload with fastjson; empty values leave the
                // matching field untouched, and checkSave then recomputes the button from the
                // filled fields.
                CardDeskMyPersonalDatumBean cardDeskMyPersonalDatumBean = JSON.parseObject(commonClass.getData().toString(), CardDeskMyPersonalDatumBean.class);
                if (cardDeskMyPersonalDatumBean != null) {
                    String name = cardDeskMyPersonalDatumBean.getName();
                    String idCard = cardDeskMyPersonalDatumBean.getIdCard();
                    if (StringUtils.isNoneNullString(name)) {
                        mNameEdt.setText(name);
                    }

                    if (StringUtils.isNoneNullString(idCard)) {
                        mIdCardEdt.setText(idCard);
                    }
                    checkSave();
                }
                break;

            case REQUEST_UPDATE_MESSAGE:
                // On success the fragment is popped before the event is posted. The ID field is
                // read after the pop to choose UserAuthEvent(true) for a QR-code entry with an ID
                // card, and the no-argument event in every other case.
                if ("0".equals(commonClass.getCode())) {
                    toast(R.string.res_save_success);
                    popFragment();
                    if (mIsFromQrCode) {
                        if (StringUtils.isNoneNullString(mIdCardEdt.getText().toString())) {
                            EventBus.getDefault().post(new UserAuthEvent(true));
                        } else {
                            EventBus.getDefault().post(new UserAuthEvent());
                        }
                    } else {
                        EventBus.getDefault().post(new UserAuthEvent());
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            default:
                break;
        }
    }

    //姓名是中文和英文，包括空格都通过
    private boolean checkName(String name) {
        // The \\s class admits any whitespace, not only spaces, and names rejected by
        // StringUtils.isNoneNullString fail.
        String reg = "^[a-zA-Z\\u4e00-\\u9fa5\\s]+$";
        if (StringUtils.isNoneNullString(name) && name.matches(reg)) {
            return true;
        } else {
            return false;
        }
    }

    //身份证校验，全部是X和数字才通过
    private boolean checkIdCard(String idCard) {
        // This does not check where X appears or how many times; the watcher adds the
        // last-character rule.
        String reg = "^[X0-9]+$";
        if (StringUtils.isNoneNullString(idCard) && idCard.matches(reg)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The ID text itself is not checked here, only its layout state, so the button can be enabled
     * while the ID card is empty.
     */
    private void checkSave() {
        if (StringUtils.isNoneNullString(mNameEdt.getText().toString()) && !mNameLayout.getState() && !mIdCardLayout.getState()) {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }
    }

    //保存认证信息
    private void saveAuthInfo() {
        // Lengths from 1 to 18 pass the watcher, so the rule of exactly 15 or 18 characters is
        // enforced here: a 16-character number is marked too long and nothing is sent. An empty ID
        // card is sent as an empty string, and the name is sent untrimmed under the key relaName.
        String realName = mNameEdt.getText().toString();
        String idCard = mIdCardEdt.getText().toString();

        if (StringUtils.isNoneNullString(idCard)) {
            int length = idCard.length();
            if (length != 15 && length != 18) {
                mIdCardLayout.setStateWrong(mActivity.getString(R.string.taskdesk_my_auth_idcard_long));
            }  else {
                Map<String, String> params = new HashMap<>();
                params.put("relaName", realName);
                params.put("idCard", idCard);
                httpPost("router/api?method=userInfoService.updatePersonalDatum&version=1.0.0", params, REQUEST_UPDATE_MESSAGE, true, null);
            }

        } else {
            Map<String, String> params = new HashMap<>();
            params.put("relaName", realName);
            params.put("idCard", idCard);
            httpPost("router/api?method=userInfoService.updatePersonalDatum&version=1.0.0", params, REQUEST_UPDATE_MESSAGE, true, null);
        }
    }
}
