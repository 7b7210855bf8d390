/*
 * Lets the user view and edit personal data: height, weight, a free-text description limited to 50
 * characters, and a set of eyesight options coded "1" to "4". requestDatas loads the stored values
 * through httpPost, and onSuccess fills the fields and marks the chosen options. The save button
 * sends the values back through a second httpPost, and a successful response closes the fragment
 * and posts a UserInfoEvent. The text watchers, the option clicks and the description counter each
 * end in verify, which enables the save button from shared state: the description-length flag, the
 * state of both input layouts, and the list of chosen codes.
 */
package com.synelio.usercenter.fragment.register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.google.common.base.Joiner;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CountTextLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.UserInfoEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.basicinformation.PersonalDatumBean;
import com.synelio.usercenter.bean.basicinformation.RulesBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

@Route(path = "/UserCenter/FillinThePersonalDataFragment")
public class FillinThePersonalDataFragment extends BaseTitleFragment implements View.OnClickListener
, CountTextLayout.EditTextListener {
    /**
     * Request codes passed as the what argument of httpPost and matched in onSuccess to tell the
     * load response from the save response.
     */
    private static final int GET_PERSONAL_DATUM = 0;
    private static final int UPDATE_PERSONAL_DATUM = 1;
    private EditText mHeight;
    private EditText mWeight;
    private CountTextLayout mCountTextLayout;
    private EditText mDescribe;
    private LinearLayout mLlOne;
    private LinearLayout mLlTwo;
    private LinearLayout mLlThree;
    private LinearLayout mLlFour;
    private ImageView mImgOne;
    private ImageView mImgTwo;
    private ImageView mImgThree;
    private ImageView mImgFour;
    private Button mBtn;
    /**
     * Codes of the chosen eyesight options, kept in the order they were picked; onClick toggles
     * entries and the save request joins them with commas.
     */
    private ArrayList<String> strings = new ArrayList<>();
    private TextInputLayout mTilHeight;
    private TextInputLayout mTilWeight;
    /**
     * 实时健壮 分别为身高输入的真假
     */
    private boolean heightValid = false;
    /**
     * 实时健壮 分别为重量输入的真假
     */
    private boolean weightValid = false;
    /**
     * 确定按钮显亮标识
     */
    private boolean flag = true;

    @Override
    public int getContentId() {
        return R.layout.fragment_fill_in_the_personal_data;
    }

    @Override
    public void initView(View view) {
        mHeight = (EditText) findView(view, R.id.edt_height);
        mWeight = (EditText) findView(view, R.id.edt_weight);
        mTilHeight = (TextInputLayout) findView(view, R.id.til_height);
        mTilWeight = (TextInputLayout) findView(view, R.id.til_weight);
        mCountTextLayout = (CountTextLayout) findView(view, R.id.ctl_goods_describe);
        mDescribe = (EditText) findView(view, R.id.edt_goods_describe);
        mLlOne = (LinearLayout) findView(view, R.id.ll_eyesight_one);
        mLlTwo = (LinearLayout) findView(view, R.id.ll_eyesight_two);
        mLlThree = (LinearLayout) findView(view, R.id.ll_eyesight_three);
        mLlFour = (LinearLayout) findView(view, R.id.ll_eyesight_four);
        mImgOne = (ImageView) findView(view, R.id.img_one);
        mImgTwo = (ImageView) findView(view, R.id.img_two);
        mImgThree = (ImageView) findView(view, R.id.img_three);
        mImgFour = (ImageView) findView(view, R.id.img_four);
        mBtn = (Button) findView(view, R.id.btn_save);
        mLlOne.setOnClickListener(this);
        mLlTwo.setOnClickListener(this);
        mLlThree.setOnClickListener(this);
        mLlFour.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mCountTextLayout.setEditTextListener(this);
        // validateRules is filled here, so the watchers below can use it only after initView has
        // run; they skip validation while it is null or empty.
        validateRules = new ArrayList<>();
        RulesBean rulesBean = new RulesBean();
        // First rule accepts whole integers from 10 to 300: two digits without a leading zero,
        // three digits starting with 1 or 2, or exactly 300; for example "250" passes, while "5"
        // and "301" fail.
        rulesBean.setRuleFormula("^[1-9]\\d$|^[12][0-9]\\d$|^300$");
        rulesBean.setFailedHints("身高（cm）是10-300的正整数");
        RulesBean rules = new RulesBean();
        // Second rule accepts any positive integer without a leading zero, such as "7" or "1200",
        // but not "07".
        rules.setRuleFormula("[1-9]\\d*");
        rules.setFailedHints("身高（cm）是10-300的正整数");
        validateRules.add(rulesBean);
        validateRules.add(rules);
        mHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rules are checked in order, and the first failure puts the layout into its wrong
                // state with that rule's hint and stops, so later rules are not tried. Blank input
                // clears the error instead of flagging it, because the field may be left empty.
                if (s != null && s.toString().trim().length() > 0) {
                    if (validateRules != null && validateRules.size() > 0) {
                        for (int i = 0; i < validateRules.size(); i++) {
                            try {
                                heightValid = stringFilter(s.toString().trim(), validateRules.get(i).getRuleFormula());
                                if (!heightValid) {
                                    mTilHeight.setStateWrong(validateRules.get(i).getFailedHints());
                                    return;
                                } else {
                                    mTilHeight.setStateNormal();
                                }
                            } catch (Exception e) {
                                // A pattern that cannot compile makes stringFilter throw; the
                                // field is then shown as normal and the next rule is tried.
                                mTilHeight.setStateNormal();
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    heightValid = false;
                    mTilHeight.setStateNormal();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged has set the layout state, so verify reads the updated
                // state.
                verify();
            }
        });
        // Weight is checked against the same rules as height, but a failure sets the wrong state
        // without a hint text.
        mWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.toString().trim().length() > 0) {
                    if (validateRules != null && validateRules.size() > 0) {
                        for (int i = 0; i < validateRules.size(); i++) {
                            try {
                                weightValid = stringFilter(s.toString().trim(), validateRules.get(i).getRuleFormula());
                                if (!weightValid) {
                                    mTilWeight.setStateWrong();
                                    return;
                                } else {
                                    mTilWeight.setStateNormal();
                                }
                            } catch (Exception e) {
                                mTilWeight.setStateNormal();
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    weightValid = false;
                    mTilWeight.setStateNormal();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                verify();
            }
        });

    }

    /**
     * 身高、体重输入的校验规则
     */
    private List<RulesBean> validateRules;

    @Override
    public void requestDatas() {
        // Loads the stored data with an empty parameter map; the response arrives in onSuccess
        // with GET_PERSONAL_DATUM.
        httpPost("router/api?method=userInfoService.getPersonalDatum&version=1.0.0", new HashMap<String, Object>(), GET_PERSONAL_DATUM, false, "");
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.personal_data);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == GET_PERSONAL_DATUM) {
            // Only a code of "0" counts as success; any other code leaves the fields with their
            // current values.
            if (TextUtils.equals("0", commonClass.getCode())) {
                PersonalDatumBean.DataBean dataBean =
                        JSON.parseObject(commonClass.getData().toString(), PersonalDatumBean.DataBean.class);
                if (dataBean != null) {
                    // setText fires the watchers set up in initView, so the loaded values are
                    // validated and the button state is recomputed as each field is filled in.
                    mHeight.setText(dataBean.getHeight());
                    mTilHeight.updateHint();
                    mWeight.setText(dataBean.getWeight());
                    mTilWeight.updateHint();
                    mDescribe.setText(dataBean.getDisabilitySituation());
                    String eyesight = dataBean.getEyesight();
                    if (TextUtils.isEmpty(eyesight)) {
                        strings = new ArrayList<>();
                    } else {
                        // The stored eyesight is a comma-separated code list: "1,3" becomes ["1",
                        // "3"] and marks options one and three. The result is copied into an
                        // ArrayList because the list from Arrays.asList has a fixed size, and
                        // onClick must add and remove codes. Codes other than 1 to 4 stay in the
                        // list but change no image.
                        strings = new ArrayList<>(Arrays.asList(eyesight.split(",")));
                        if (strings != null && !strings.isEmpty()) {
                            for (int i = 0; i < strings.size(); i++) {
                                String s = strings.get(i);
                                switch (s) {
                                    case "1":
                                        mImgOne.setImageResource(R.drawable.the_new_selected);
                                        break;
                                    case "2":
                                        mImgTwo.setImageResource(R.drawable.the_new_selected);
                                        break;
                                    case "3":
                                        mImgThree.setImageResource(R.drawable.the_new_selected);
                                        break;
                                    case "4":
                                        mImgFour.setImageResource(R.drawable.the_new_selected);
                                        break;
                                }
                            }
                        }
                    }


                }
            }
        } else if (what == UPDATE_PERSONAL_DATUM) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                toast(R.string.user_br_save_success);
                popFragment();
                // The event carries true only when isNoneNullString accepts both the trimmed
                // height and the trimmed weight, and false otherwise.
                if(StringUtils.isNoneNullString(mHeight.getText().toString().trim())&&StringUtils.isNoneNullString(mWeight.getText().toString().trim())){
                    EventBus.getDefault().post(new UserInfoEvent(true));
                } else {
                    EventBus.getDefault().post(new UserInfoEvent(false));
                }
            } else {
                // On a failed save the server message is shown and the fragment stays open.
                toast(commonClass.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_eyesight_one) {
            // Each option row toggles its code. A selected code is removed and its image shown
            // unchecked; otherwise the code is appended and its image marked. The other three rows
            // follow the same pattern.
            if (strings.contains("1")) {
                strings.remove("1");
                mImgOne.setImageResource(R.drawable.round_uncheck);
            } else {
                strings.add("1");
                mImgOne.setImageResource(R.drawable.the_new_selected);
            }
        } else if (id == R.id.ll_eyesight_two) {
            if (strings.contains("2")) {
                strings.remove("2");
                mImgTwo.setImageResource(R.drawable.round_uncheck);
            } else {
                strings.add("2");
                mImgTwo.setImageResource(R.drawable.the_new_selected);
            }
        } else if (id == R.id.ll_eyesight_three) {
            if (strings.contains("3")) {
                strings.remove("3");
                mImgThree.setImageResource(R.drawable.round_uncheck);
            } else {
                strings.add("3");
                mImgThree.setImageResource(R.drawable.the_new_selected);
            }
        } else if (id == R.id.ll_eyesight_four) {
            if (strings.contains("4")) {
                strings.remove("4");
                mImgFour.setImageResource(R.drawable.round_uncheck);
            } else {
                strings.add("4");
                mImgFour.setImageResource(R.drawable.the_new_selected);
            }
        } else if (id == R.id.btn_save) {
            // Codes are joined in selection order, so picking three and then one sends "3,1"; with
            // nothing selected the joined string is empty.
            String eyesight = Joiner.on(",").join(strings);
            HashMap<Object, Object> map = new HashMap<>();
            map.put("disabilitySituation", mDescribe.getText().toString().trim());
            map.put("eyesight", eyesight);
            // Description and eyesight are always sent, even when empty, while height and weight
            // are sent only when filled in.
            if (!TextUtils.isEmpty(mHeight.getText().toString().trim())) {
                map.put("height", mHeight.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(mWeight.getText().toString().trim())) {
                map.put("weight", mWeight.getText().toString().trim());
            }
            httpPost("router/api?method=userInfoService.updatePersonalDatum&version=1.0.0", map, UPDATE_PERSONAL_DATUM, true, "");
        }
        // Every click, including save, recomputes the button state from the current selection.
        verify();
    }

    private void verify() {
        // The button is enabled only when the description is within its limit, neither input
        // layout's getState returns true, and at least one of height, weight, description or
        // eyesight has a value. With all four empty there is nothing to save, so the button stays
        // disabled.
        if (flag && !mTilHeight.getState() && !mTilWeight.getState()) {
            if (TextUtils.isEmpty(mHeight.getText().toString().trim()) &&
                    TextUtils.isEmpty(mWeight.getText().toString().trim()) &&
                    TextUtils.isEmpty(mDescribe.getText().toString().trim()) && strings.size() == 0) {
                mBtn.setEnabled(false);
            } else {
                mBtn.setEnabled(true);
            }
        } else {
            mBtn.setEnabled(false);
        }
    }

    /**
     * 返回TRUE 校验成功  否则  校验失败
     *
     * @param str   需要校验的String
     * @param regEx 正则表达式 根据现实需求传
     */
    public boolean stringFilter(String str, String regEx) throws Exception {
        // Pattern.matches requires the whole string to match, not just a part of it, and throws
        // PatternSyntaxException for an invalid pattern.
        return Pattern.matches(regEx, str);
    }

    @Override
    public void textChangedListener(CharSequence s) {
        // Called by CountTextLayout as the description changes. More than 50 characters, such as
        // 51, clears flag and shows the over-count warning; 50 or fewer, or empty text, sets flag
        // again and removes the warning.
        if (s != null && s.toString().length() > 0) {
            if (s.length() > 50) {
                flag = false;
                mCountTextLayout.setTextWarnings(getString(R.string.over_count_msg));
            } else {
                flag = true;
                mCountTextLayout.clearTextWarnings();
            }
        } else {
            flag = true;
            mCountTextLayout.clearTextWarnings();
        }
        // Recomputes the button state once flag has been updated.
        verify();
    }
}
