/*
 * Lets the user pick one allocation tactic and set a maximum task number, then posts them through
 * EventBus. getContentId shows the loading view, init wires the views and the confirm check, and
 * loadDatas reads the previous choice from the "data" argument. requestDatas sets up the two
 * counters, pre-fills the number, swaps the system keyboard for the VirtualKeyboardView and
 * fetches the tactics. onSuccess builds one selectable TextView per tactic and pre-selects the one
 * whose code matches the argument. Single selection is kept by updating the select flags in
 * typeBeen and the selected states in mTextList together.
 */
package com.synelio.resource_center.fragment.rules;

import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayout;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.AdderSubtractorView;
import com.synelio.common.custom_widget.keyboard.VirtualKeyboardView;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.rules.OperatorTypeBean;
import com.synelio.resource_center.eventbus_event.RulesEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;

//设置分配模式的fragment
public class SetDistributionModeFragment extends ResourceCenterParentFragment {
    /**
     * Request code shared by requestDatas and onReLoad and matched in onSuccess.
     */
    private static final int GET_ALLOCATE_TACTICS = 0x01;
    private FlexboxLayout allocate_tactics;
    private Button confirm_btn;
    /**
     * Previous choice passed in the "data" argument; it can be null, and requestDatas and
     * onSuccess check for that.
     */
    private OperatorTypeBean typeBean;
    private VirtualKeyboardView mIntKeyboard;
    private AdderSubtractorView mTaskNumber;
    private AdderSubtractorView mTaskPreload;
    private EditText mNumberText;
    private EditText mPreloadText;
    private LinearLayout mLayout;
    /**
     * Tactics parsed in onSuccess; null until then, so the confirm handler guards against it.
     */
    private ArrayList<OperatorTypeBean> typeBeen;
    /**
     * TextViews added in the same order as typeBeen, so index i in one list matches index i in the
     * other.
     */
    private ArrayList<TextView> mTextList;
    private String allocateTactics;
    /**
     * Set by the confirm handler to the first tactic whose select flag is true.
     */
    private OperatorTypeBean type;


    @Override
    protected int getContentId() {
        // The loading view is made visible while the layout is supplied, before the tactics
        // request returns.
        mLoadingView.setVisibility(View.VISIBLE);
        return R.layout.fragment_rule_set_distribution_mode;
    }

    @Override
    protected void init(View view) {
        mLayout = (LinearLayout) findView(view, R.id.ll);
        confirm_btn = (Button) findView(view, R.id.confirm_btn);
        mIntKeyboard = (VirtualKeyboardView) findView(view, R.id.number);
        mTaskNumber = (AdderSubtractorView) findView(view, R.id.task_number);
        mTaskPreload = (AdderSubtractorView) findView(view, R.id.task_preload);
        allocate_tactics = (FlexboxLayout) findView(view, R.id.allocate_tactics);
        mTaskNumber.setDataType(100);
        mTaskPreload.setDataType(100);
        mIntKeyboard.setOnConfirmListener(new VirtualKeyboardView.OnConfirmListener() {
            @Override
            public void confirm() {
                mIntKeyboard.setVisibility(View.GONE);
            }
        });
        // A tap on the container hides the custom keyboard if it is showing.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIntKeyboard.getVisibility() == View.VISIBLE) {
                    mIntKeyboard.setVisibility(View.GONE);
                }
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop stops at the first selected tactic; because selection is single, there
                // is at most one.
                boolean isSelectOperator = false;
                if (typeBeen != null) {
                    for (int i = 0; i < typeBeen.size(); i++) {
                        if (typeBeen.get(i).isSelect()) {
                            isSelectOperator = true;
                            type = typeBeen.get(i);
                            break;
                        }
                    }
                }
                if (!isSelectOperator) {
                    toastAtTop(getString(R.string.resource_center_way_of_distribution));
                } else if (mTaskNumber.getIntNumber() == 0) {
                    toastAtTop(getString(R.string.resource_center_must_be_more_than));
                } else {
                    // Posts RulesEvent code 5 with the chosen tactic and the task number as a
                    // string; the preload counter's value is not posted.
                    EventBus.getDefault().post(new RulesEvent(5, type, mTaskNumber.getIntNumber() + ""));
                    popFragment();
                }
            }
        });
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack, as reported by
        // peekFragment.
        if (peekFragment() instanceof SetDistributionModeFragment) {
            mActivity.setTitle(getString(R.string.resource_center_set_up_distribution_mode));
        }
    }

    /**
     * Both fields share one keyboard; each call rebinds it to the field given before showing it.
     */
    public void showKeyboardInt(EditText editText) {
        mIntKeyboard.setFocusable(true);
        mIntKeyboard.setFocusableInTouchMode(true);
        mIntKeyboard.setEditText(editText);
        if (mIntKeyboard.getVisibility() != View.VISIBLE) {
            mIntKeyboard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadDatas() {
        typeBean = getArguments().getParcelable("data");
    }

    @Override
    public void requestDatas() {
        mTaskNumber.setStyle(2);
        mTaskNumber.setLeastValue(0);
        mTaskNumber.setMaximumValue(999);
        // The default of 0 is overwritten when a previous choice exists: its max task number, or
        // "20" if that is null.
        mTaskNumber.setDefaultValue(0);
        mTaskPreload.setStyle(2);
        mTaskPreload.setLeastValue(0);
        mTaskPreload.setMaximumValue(999);
        mTaskPreload.setDefaultValue(20);
        mTextList = new ArrayList<>();
        mNumberText = mTaskNumber.getEditText();
        if (typeBean!=null){
            mNumberText.setText(typeBean.getMaxTaskNum()==null?"20":typeBean.getMaxTaskNum());
        }
        mPreloadText = mTaskPreload.getEditText();
        // The system keyboard is suppressed for both fields so only the virtual keyboard appears.
        hideSystemKeyboard(mNumberText, mPreloadText);
        mNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboardInt(mNumberText);
            }
        });
        mPreloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboardInt(mPreloadText);
            }
        });
        // hasFocus is not checked, so gaining or losing focus both rebind the keyboard to this
        // field and show it.
        mPreloadText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showKeyboardInt(mPreloadText);
            }
        });
        mNumberText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showKeyboardInt(mNumberText);
            }
        });
        // The tactics request has no body; the response is handled in onSuccess under
        // GET_ALLOCATE_TACTICS.
        httpPost("router/api?method=taskAllocate.getAllocateTactics&version=1.0.0", null, GET_ALLOCATE_TACTICS, false, "");
    }

    @Override
    public void onReLoad(int what) {
        // Reload repeats exactly the request made in requestDatas.
        httpPost("router/api?method=taskAllocate.getAllocateTactics&version=1.0.0", null, GET_ALLOCATE_TACTICS, false, "");
    }

    /**
     * 隐藏系统键盘
     */
    private void hideSystemKeyboard(EditText... mNumber) {
        for (int i = 0; i < mNumber.length; i++) {
            // On old API levels the field gets input type TYPE_NULL. Otherwise the window's soft
            // input is hidden and two method names are called by reflection with false.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                mNumber[i].setInputType(InputType.TYPE_NULL);
            } else {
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
                // Each reflective call has its own try, so a missing method does not stop the
                // other attempt.
                try {
                    setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);

                    setShowSoftInputOnFocus.invoke(mNumber[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onSuccess(CommonClass entity, int what) {
        String code = entity.getCode();
        switch (what) {
            case GET_ALLOCATE_TACTICS:
                if (TextUtils.equals("0", code)) {
                    typeBeen = (ArrayList<OperatorTypeBean>) JSON.parseArray(entity.getData().toString(), OperatorTypeBean.class);
                    // Each tactic gets a padded TextView with margins, added to the FlexboxLayout
                    // and to mTextList at the same index.
                    for (int i = 0; i < typeBeen.size(); i++) {
                        final TextView tv = new TextView(mActivity);
                        tv.setBackgroundResource(R.drawable.selector_single_select_button);
                        tv.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                        tv.setText(typeBeen.get(i).getName());
                        tv.setGravity(Gravity.CENTER);
                        tv.setPadding(ConvertUtils.dip2px(mActivity, 15), 0, ConvertUtils.dip2px(mActivity, 15), 0);
                        final FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, ConvertUtils.dip2px(mActivity, 15), ConvertUtils.dip2px(mActivity, 15));
                        tv.setLayoutParams(params);
                        // finalI fixes the index so the listener marks the right tactic in
                        // typeBeen.
                        final int finalI = i;
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirm_btn.setEnabled(true);
                                // Tapping the already selected view does nothing. Otherwise all
                                // views and all select flags are cleared first, then only this one
                                // is set, which keeps exactly one choice.
                                if (!v.isSelected()) {
                                    for (int i = 0; i < mTextList.size(); i++) {
                                        if (mTextList.get(i).isSelected()) {
                                            mTextList.get(i).setSelected(false);
                                            mTextList.get(i).setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                                        }
                                    }
                                    for (int j = 0; j < typeBeen.size(); j++) {
                                        typeBeen.get(j).setSelect(false);
                                    }
                                    typeBeen.get(finalI).setSelect(true);
                                    tv.setSelected(true);
                                    tv.setTextColor(getResources().getColor(R.color.white));
                                }
                            }
                        });
                        allocate_tactics.addView(tv);
                        mTextList.add(tv);
                        // Matching the previous choice by code pre-selects it and enables confirm
                        // without a tap.
                        if (typeBean!=null && typeBeen.get(i).getCode().equals(typeBean.getCode())){
                            confirm_btn.setEnabled(true);
                            typeBeen.get(i).setSelect(true);
                            tv.setSelected(true);
                            tv.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                } else {
                    // Any non-"0" code shows the server's message instead of building the list.
                    toastAtTop(entity.getMsg());
                }
                break;
        }
    }

}
