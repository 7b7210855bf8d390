/*
 * Collects and saves a user's height, weight, a free-text description and a multi-choice eyesight
 * selection. On create it shows a progress view, wires the inputs and posts a fetch whose reply in
 * mListener fills the fields and the four eyesight checkmarks. Saving posts the edited values
 * through the same listener, then finishes and broadcasts the result on EventBus. The height and
 * weight text watchers and the description's count listener each mark their input valid or wrong
 * and then call verify, the one place that enables or disables the save button. The selected
 * eyesight codes live in strings, which the click toggles, the fetch callback and the save request
 * all share.
 */
package com.synelio.usercenter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CountTextLayout;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.AgainLoginEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.basicinformation.PersonalDatumBean;
import com.synelio.usercenter.bean.basicinformation.RulesBean;
import com.synelio.usercenter.eventbus_event.AccountManagementEvent;
import com.synelio.usercenter.eventbus_event.PersonalEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 特殊人员填写信息页面
 */
@Route(path = "/UserCenter/FillinThePersonalDataActivity")
public class FillinThePersonalDataActivity extends BaseActivity implements View.OnClickListener, CountTextLayout.EditTextListener {

    private EditText mHeight;
    private EditText mWeight;
    private TextInputLayout mTilHeight;
    private TextInputLayout mTilWeight;
    private CountTextLayout mCountTextLayout;
    //    描述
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
    //    回退
    private ImageView mBack;

    /**
     * Covers the form with progress, empty, system-error and network-error states; every retry
     * handler set on its error views calls requestDatas.
     */
    protected StateLayout mLoadingView;
    //    存放视力的集合
    private ArrayList<String> strings = new ArrayList<>();
    //    判断身高体重值的正则
    private List<RulesBean> validateRules;
    //    判断身高是否合法
    private boolean heightValid = false;
    //    判断体重是否合法
    private boolean weightValid = false;
    //    判断文本框长度是否超出
    private boolean flag = true;
    //    特殊人员的数据集合
    private PersonalDatumBean.DataBean dataBean;
    //    判断视力的字符串变量
    private String eyesight;

    /**
     * Used only to delay clearing all activities after the forced re-login dialog is confirmed.
     */
    private Handler mHandler;
    /**
     * 获取个人资料
     */
    private static final int GET_PERSONAL_DATUM = 0;
    /**
     * 提交个人资料
     */
    private static final int UPDATE_PERSONAL_DATUM = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_the_personal_data);

        mLoadingView = (StateLayout) findViewById(R.id.loading);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showProgressView(false);

        mHeight = (EditText) findView(R.id.edt_height);
        mWeight = (EditText) findView(R.id.edt_weight);
        mTilHeight = (TextInputLayout) findView(R.id.til_height);
        mBack = (ImageView) findView(R.id.fill_data_back_bt);
        mTilWeight = (TextInputLayout) findView(R.id.til_weight);

        mCountTextLayout = (CountTextLayout) findView(R.id.ctl_goods_describe);
        mDescribe = (EditText) findView(R.id.edt_goods_describe);

        mLlOne = (LinearLayout) findView(R.id.ll_eyesight_one);
        mLlTwo = (LinearLayout) findView(R.id.ll_eyesight_two);
        mLlThree = (LinearLayout) findView(R.id.ll_eyesight_three);
        mLlFour = (LinearLayout) findView(R.id.ll_eyesight_four);

        mImgOne = (ImageView) findView(R.id.img_one);
        mImgTwo = (ImageView) findView(R.id.img_two);
        mImgThree = (ImageView) findView(R.id.img_three);
        mImgFour = (ImageView) findView(R.id.img_four);

        mBtn = (Button) findView(R.id.btn_save);

//        各个控件的点击事件
        mLlOne.setOnClickListener(this);
        mLlTwo.setOnClickListener(this);
        mLlThree.setOnClickListener(this);
        mLlFour.setOnClickListener(this);
        mBtn.setOnClickListener(this);
//        描述的监听器
        mCountTextLayout.setEditTextListener(this);

        // Both rules apply to height and to weight, in order, and a value must match each one.
        // Pattern.matches needs the whole string to match. The first rule allows 10 to 300: "57"
        // passes [1-9]\d, "250" passes [12][0-9]\d and "300" the last branch, while "301" and "9"
        // fail. The second rule rejects a leading zero, though any value that passes the first
        // already passes it.
        validateRules = new ArrayList<>();
        RulesBean rulesBean = new RulesBean();
        rulesBean.setRuleFormula("^[1-9]\\d$|^[12][0-9]\\d$|^300$");
        rulesBean.setFailedHints("身高（cm）是10-300的正整数");
        RulesBean rules = new RulesBean();
        rules.setRuleFormula("[1-9]\\d*");
        rules.setFailedHints("身高（cm）是10-300的正整数");
        validateRules.add(rulesBean);
        validateRules.add(rules);

        mHandler = new Handler();
//        返回的点击事件
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
//        身高的文本改变的监听器
        mHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A blank field is not an error: it clears the wrong state, so height may be left
                // empty, and save then leaves it out of the request.
                if (s == null || s.toString().trim().length() <= 0) {
                    heightValid = false;
                    mTilHeight.setStateNormal();
                } else {
//                    对身高的文本进行判断是否合法
                    if (validateRules != null && validateRules.size() > 0) {
                        // Checks each rule in order. The first failure marks the field wrong and
                        // returns with heightValid false, and each passing rule resets the normal
                        // state. A regex exception is swallowed, the field is shown as normal and
                        // the loop goes on to the next rule.
                        for (int i = 0; i < validateRules.size(); i++) {
                            try {
//                                获取匹配的值
                                heightValid = stringFilter(s.toString().trim(), validateRules.get(i).getRuleFormula());
                                if (!heightValid) {
                                    mTilHeight.setStateWrong();
                                    return;
                                } else {
                                    mTilHeight.setStateNormal();
                                }
                            } catch (Exception e) {
                                mTilHeight.setStateNormal();
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // Runs after onTextChanged has set the field state, so verify reads the new state.
            @Override
            public void afterTextChanged(Editable s) {
//                判断该按钮是否可点击
                verify();
            }
        });
//        体重的文本改变监听器
        mWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Weight uses the same rule list as height, so it too must be an integer from 10
                // to 300; "350", for example, is marked wrong.
                if (s == null || s.toString().trim().length() <= 0) {
                    weightValid = false;
                    mTilWeight.setStateNormal();
                } else {
//                    对体重的文本进行判断是否合法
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

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                verify();
            }
        });

        hideSoftByEditViewIds(new int[]{R.id.edt_height,
                R.id.edt_weight});

        requestDatas();

        // Registration lets onEventMainThread receive AgainLoginEvent on the main thread;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 单点登录
     */
    public void onEventMainThread(AgainLoginEvent event) {
        // The stored token is deleted before the dialog appears, so it is gone whether or not the
        // dialog is confirmed.
        sp.deleteValue(FillinThePersonalDataActivity.this, "sp_token");
        new CustomDialog.Builder(this).
                setOnlyConfirmTitleText(getString(R.string.dialog_1_title)).
                setOnlyConfirmContentText(getString(R.string.account_login_other_place_text)).
                setOnlyConfirmBtnText(getString(R.string.account_login_other_place_ok)).
                setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        // Opens the login screen first and clears every activity 800 ms later on
                        // mHandler, so the stack is emptied after the navigation has been issued.
                        startActivity("/UserCenter/LoginActivity", null, false);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Common.getInstance().finishAllActivity();
                            }
                        }, 800);
                    }
                }).createOnlyConfirm().
                show();
    }

    /**
     * 当进入界面的时候请求个人资料
     */
    private void requestDatas() {
        // Sends an empty parameter map; the reply reaches mListener with requestCode
        // GET_PERSONAL_DATUM, and every retry button calls this same method.
        NoHttpUtils.httpPost("router/api?method=userInfoService.getPersonalDatum&version=1.0.0", new HashMap<>(), mListener, GET_PERSONAL_DATUM);
    }

    /**
     * 按钮的点击事件
     *
     * @param v 点击的控件
     */
    @Override
    public void onClick(View v) {
        // Each eyesight row toggles its code, "1" to "4", in strings and swaps its check image.
        // strings keeps click order, so selecting four and then two gives ["4", "2"].
        int id = v.getId();
        if (id == R.id.ll_eyesight_one) {
//                每次点击判断集合里是否存在1
            if (strings.contains("1")) {
//                    存在的话删除掉并将图片改成以前的状态
                strings.remove("1");
                mImgOne.setImageResource(R.drawable.round_uncheck);
            } else {
//                    不存在的话加入集合并将图片改成选中时的状态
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
//            保存按钮的点击事件
//                将存放视力的集合以拼接的方式组成一个字符串
            eyesight = Joiner.on(",").join(strings);

            // eyesight was joined in click order, so ["4", "2"] becomes "4,2" and an empty
            // selection becomes an empty string. It is kept in the field so the save callback
            // stores exactly what was sent. The description and eyesight are always sent, while
            // height and weight are sent only when they are not blank.
            HashMap<Object, Object> map = new HashMap<Object, Object>();
            map.put("disabilitySituation", mDescribe.getText().toString().trim());
            map.put("eyesight", eyesight);
            if (!TextUtils.isEmpty(mHeight.getText().toString().trim())) {
                map.put("height", mHeight.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(mWeight.getText().toString().trim())) {
                map.put("weight", mWeight.getText().toString().trim());
            }
//                保存个人资料
            NoHttpUtils.httpPost("router/api?method=userInfoService.updatePersonalDatum&version=1.0.0", map, mListener, UPDATE_PERSONAL_DATUM);
        }
        // Runs after every click, the save click included, so toggling an eyesight row can enable
        // or disable saving.
        verify();
    }

    /**
     * 判断保存按钮是否可点击
     */
    private void verify() {
        // The button stays disabled while the description is over 50 characters or either height
        // or weight is in the wrong state; verify reads a true getState() as that state.
        if (flag && !mTilHeight.getState() && !mTilWeight.getState()) {//如果文本没有超出范围,同时身高体重也不是错误的状态
            // Otherwise the button is enabled as soon as any one of height, weight, description or
            // eyesight has content; only all four empty disables it.
            if ((TextUtils.isEmpty(mHeight.getText().toString().trim())) && (TextUtils.isEmpty(mWeight.getText().toString().trim())) && (TextUtils.isEmpty(mDescribe.getText().toString().trim())) && (strings.size() == 0)) {
                mBtn.setEnabled(false);
            } else {
                mBtn.setEnabled(true);
            }
        } else {
            mBtn.setEnabled(false);
        }
    }

    /**
     * 判断字符串是否匹配正则
     *
     * @param str   需要判断的字符
     * @param regEx 正则
     * @return 字符串判断结果
     */
    public boolean stringFilter(String str, String regEx) throws Exception {
        // Pattern.matches compiles regEx on each call and needs the whole of str to match, so
        // "12a" fails even though it begins with digits. An invalid pattern throws, and the
        // watchers catch it.
        return Pattern.matches(regEx, str);
    }


    /**
     * 文本的监听器,监听文本是否超出范围
     *
     * @param s 改变的text
     */
    @Override
    public void textChangedListener(CharSequence s) {
        // Empty or null text clears the warning. Over 50 characters, for example 51, sets flag
        // false, and verify keeps saving disabled until the text is back to 50 or fewer.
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
        verify();
    }

    /**
     * 请求网络接口之后回调
     */
    NoHttpUtils.OnResponseListener mListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass data, int requestCode) {

            // requestCode tells the fetch reply from the save reply, because both requests share
            // this listener.
            if (requestCode == GET_PERSONAL_DATUM) {
//            获取个人资料之后的操作
                if (TextUtils.equals("0", data.getCode())) {
                    // A success with no data shows the empty view and leaves the form untouched.
                    if (data.getData() == null) {
                        mLoadingView.showEmptyView(false);
                    } else {
                        mLoadingView.setVisibility(View.GONE);
//                        将返回的json字符串转成java对象
                        dataBean = JSON.parseObject(data.getData().toString(), PersonalDatumBean.DataBean.class);
                        if (dataBean != null) {
//                            返回数据之后将信息显示到界面上
                            mHeight.setText(dataBean.getHeight());
//                            为了防止出现hint适配失效的情况
                            mHeight.setHint("身高(cm)是10-300的正整数");
                            mTilHeight.updateHint();
                            mWeight.setText(dataBean.getWeight());
//                            为了防止出现hint适配失效的情况
                            mTilWeight.updateHint();
                            mDescribe.setText(dataBean.getDisabilitySituation());
//                            对视力的数据进行处理
                            String eyesight = dataBean.getEyesight();
//                        获取到从服务器返回的字符串如果为空则不初始化
                            if (TextUtils.isEmpty(eyesight)) {
                                strings = new ArrayList<>();
                            } else {
//                            否则就初始化集合并将单选框状态改变
                                strings = new ArrayList<>(Arrays.asList(eyesight.split(",")));
                                // The server string is split on commas and copied into a new
                                // ArrayList, so the toggles can add and remove. For example, "1,3"
                                // gives ["1", "3"] and checks rows one and three. Codes outside 1
                                // to 4 stay in strings but match no case, so no image changes for
                                // them.
                                if (strings != null && !strings.isEmpty()) {
                                    for (int i = 0; i < strings.size(); i++) {
                                        switch (strings.get(i)) {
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
                } else {
//                当获取个人资料失败的时候
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showSystemView(false);
                    // Retry puts the progress view back and repeats the fetch.
                    mLoadingView.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
//                        再次调用请求数据的接口
                            mLoadingView.showProgressView(false);
                            requestDatas();
                        }
                    });
                }
            } else if (requestCode == UPDATE_PERSONAL_DATUM) {
//            保存个人资料的回调
                if (TextUtils.equals("0", data.getCode())) {
//                网络请求成功的话执行的操作
                    toast(R.string.user_br_save_success);
                    // dataBean is null if the fetch never parsed data, so a fresh bean is built to
                    // carry the saved values.
                    if (dataBean == null) {
                        dataBean = new PersonalDatumBean.DataBean();
                    }
                    dataBean.setDisabilitySituation(mDescribe.getText().toString().trim());
                    // Uses the eyesight string that was sent in the request, not a fresh join of
                    // strings.
                    dataBean.setEyesight(eyesight);
                    dataBean.setHeight(mHeight.getText().toString().trim());
                    dataBean.setWeight(mWeight.getText().toString().trim());
                    PersonalEvent personalEvent = new PersonalEvent();
                    personalEvent.setDataBean(dataBean);
                    // finish() only schedules the close, so the events below are still posted:
                    // PersonalEvent carries the new values and AccountManagementEvent carries
                    // none.
                    finish();
                    EventBus.getDefault().post(personalEvent);
                    EventBus.getDefault().post(new AccountManagementEvent());
                } else {
//                网络请求失败的操作
                    toast(data.getMsg());
                }
            }
        }

        @Override
        public void onFailed(String error, int requestCode) {
            // Runs for a failed fetch or a failed save alike: the loading view covers the form,
            // and both retry handlers call requestDatas.
            mLoadingView.setVisibility(View.VISIBLE);
            // An empty error text shows the system error view; any other text shows the network
            // error view.
            if (TextUtils.isEmpty(error)) {
//                请求出错时出现的界面
                mLoadingView.showSystemView(false);
                mLoadingView.setSystemListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingView.showProgressView(false);
                        requestDatas();
                    }
                });
            } else {
                mLoadingView.showNetworkView(false);//网络连接失败界面
                mLoadingView.setNetworkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingView.showProgressView(false);
                        requestDatas();
                    }
                });
            }
        }

        @Override
        public void onFinish(int requestCode) {
        }
    };
}
