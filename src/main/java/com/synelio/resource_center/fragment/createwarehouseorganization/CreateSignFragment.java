/*
 * Creates a label for a business unit. As the user types, onTextChanged checks the raw text
 * against a length range and the pattern set in requestDatas, shows the matching error state and
 * enables the confirm button only for valid text. The button handler then checks the trimmed text
 * and posts it with businessId to label.insertLabel. onSuccess handles request code 0: on success
 * with data it posts CreateSignBackEvent and pops itself; otherwise it shows any server message as
 * a toast.
 */
package com.synelio.resource_center.fragment.createwarehouseorganization;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.resource_center.R;
import com.synelio.resource_center.eventbus_event.createorgnization.CreateSignBackEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能简要：新建标签Fragment 支持长度2-5个字
 * 仅限汉字、字母、数字和空格
 */
public class CreateSignFragment extends BaseTitleFragment implements View.OnClickListener, TextWatcher {

    private TextInputLayout mTilSignName;
    private ClearEditText mCetSignName;
    private BottomActionBar mBac;
    /**
     * Stays null until requestDatas sets it, and onTextChanged compiles it, so requestDatas must
     * run before any text change.
     */
    private String mPattern1;
    private String mBusinessUnitUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_create_sign;
    }

    @Override
    public void initView(View view) {
        mTilSignName = (TextInputLayout) findView(view, R.id.til_sign_name);
        mCetSignName = (ClearEditText) findView(view, R.id.cet_sign_name);
        mCetSignName.addTextChangedListener(this);
        mBac = (BottomActionBar) findView(view, R.id.bac);
        mBac.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Spaces pass the pattern, so an all-space name of 2 to 5 characters enables the
                // button; this trimmed check rejects it. The trimmed name is what gets sent, so its
                // length is checked again against the 2-character minimum.
                if (mCetSignName.getText().toString().trim().length() >= 2) {//输入不为空才提交，否则提示错误
                    Map<String, String> map = new HashMap<>();
                    map.put("businessId", mBusinessUnitUkid);
                    map.put("labelName", mCetSignName.getText().toString().trim());
                    // Request code 0 is the one onSuccess matches.
                    httpPost("router/api?method=label.insertLabel&version=1.0.0", map, 0, true, null);

                } else if (TextUtils.isEmpty(mCetSignName.getText().toString().trim())) {
                    mTilSignName.setStateWrong("标签名称不能为空");
                } else {
                    mTilSignName.setStateWrong("请输入2-5个字");
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }
        }, "确定");
        // The button starts disabled; only onTextChanged turns it on.
        mBac.getBtn(0).setEnabled(false);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // The class allows the CJK Unified Ideographs range, a space, ASCII letters and digits.
        // With ^, + and $ the whole text must match, and it must have at least one character.
        mPattern1 = "^[\\u4e00-\\u9fa5 a-zA-Z0-9]+$";//特殊字符不可以，仅限汉字、字母、数字

        //获取创建业务单元UKID
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("businessUnitUkid"))) {
            mBusinessUnitUkid = getArguments().getString("businessUnitUkid");
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.resource_create_new_signs);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0://生成标签
                if ("0".equals(commonClass.getCode())) {
                    // A "0" code with null data does nothing: no event, no pop and no toast.
                    if (commonClass.getData() != null) {
                        EventBus.getDefault().post(new CreateSignBackEvent());
                        popFragment();
                    }
                } else {
                    if (!TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_confirm) {
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The pattern is compiled again from mPattern1 on every text change.
        Pattern pattern = Pattern.compile(mPattern1);//过滤特殊字符
        Matcher matcher = pattern.matcher(mCetSignName.getText());
        // Length is counted in chars on the untrimmed text. For example "ab" matches and enables
        // the button, while "a!" has a valid length but fails the pattern and is flagged.
        if (mCetSignName.getText().toString().length() >= 2 && mCetSignName.getText().toString().length() <= 5) {
            if (matcher.matches()) {//不含特殊字符
                mTilSignName.setStateNormal();
                mBac.getBtn(0).setEnabled(true);
            } else {
                mTilSignName.setStateWrong("不可输入特殊符号");
                mBac.getBtn(0).setEnabled(false);
            }
        } else {
            // Lengths of 1 or above 5, such as "abcdef", get the length error. Only an empty field
            // reaches the else branch, which clears the error but keeps the button disabled.
            if ((mCetSignName.getText().toString().length() > 0 && mCetSignName.getText().toString().length() < 2) || mCetSignName.getText().toString().length() > 5) {
                mTilSignName.setStateWrong("请输入2-5个字");
                mBac.getBtn(0).setEnabled(false);
            } else {
                mTilSignName.setStateNormal();
                mBac.getBtn(0).setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
