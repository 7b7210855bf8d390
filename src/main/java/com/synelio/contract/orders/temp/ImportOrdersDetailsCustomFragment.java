/*
 * Lets the user build a custom filter for importing orders: a condition type, a time range,
 * minimum and maximum price and quantity, and keyword chips loaded from the server. requestDatas
 * posts the keyword request, loadData's listener parses the reply into mData, and setData builds
 * one chip per keyword, restores earlier values from the "eventData" argument and reveals the
 * card. Every edit, chip click or time pick calls setButtonStatus, which enables submit once any
 * condition is set. On submit, checkEdit checks min against max, then the conditions go out as a
 * string map in an ImportOrdersEvent tagged "customDetails" and the fragment pops itself.
 */
package com.synelio.contract.orders.temp;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayout;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.utils.DatePickUtils;
import com.synelio.common.eventbus_event.ImportOrdersEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.DateUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.KeywordsBean;
import com.synelio.contract.core.CustomOrdersMapBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImportOrdersDetailsCustomFragment extends BaseFragment implements View.OnClickListener {

    private StateLayout mStateLayout;
    private RadioGroup mRgConditionType;
    private RadioButton mCustomBtn;
    private RadioButton mAllBtn;
    private EditText mEtNumber1;
    private EditText mEtNumber2;
    private EditText mEtPrice1;
    private EditText mEtPrice2;
    private Button mBtnSubmit;
    private RelativeLayout mRlTime;
    private TextView mTvTime;

    /**
     * Picked times. On submit both are overwritten from the text shown in mTvTime, so that text is
     * what gets sent.
     */
    private String mEndTime;
    private String mStartTime;
    /**
     * Initial values handed to the date pickers; nothing in this class changes them from "".
     */
    private String loadStartTime = "";
    private String loadEndTime = "";

    /**
     * Parsed keyword reply. The selected flag on each of its beans is the selection that submit
     * reads.
     */
    private KeywordsBean mData;
    private FlexboxLayout mFlexLayout;
    /**
     * Chip views in the same order as mData's beans. It is assigned only in requestDatas, and
     * getIsSelectKeywords walks it on every setButtonStatus call.
     */
    private ArrayList<TextView> mTextList;
    private LinearLayout mLlCard;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_import_orders_details_custom, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLlCard = $(R.id.ll_card);
        mCustomBtn = $(R.id.rb_import_orders_one);
        mAllBtn = $(R.id.rb_import_orders_two);
        mRgConditionType = $(R.id.rg_condition_type);
        mRlTime = $(R.id.rl_buy_time);
        mStateLayout = $(R.id.sl_state);
        mStateLayout.setNetworkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDatas();
            }
        });
        mEtPrice1 = $(R.id.et_price_one);
        mEtPrice2 = $(R.id.et_price_two);
        mEtNumber1 = $(R.id.et_number_one);
        mEtNumber2 = $(R.id.et_number_two);
        mFlexLayout = $(R.id.rbl_view);
        mTvTime = $(R.id.tv_show_time);
        mBtnSubmit = $(R.id.btn_import_custom_submit);
        // Starts disabled; only setButtonStatus turns it on.
        mBtnSubmit.setEnabled(false);
        mBtnSubmit.setSelected(false);

        // Each radio button gets its own Drawable instance. setCompoundDrawables draws at the
        // bounds already set on the drawable, so each needs a 60 by 60 pixel box first.
        Drawable drawable_one = ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button);
        drawable_one.setBounds(0, 0, 60, 60);
        mCustomBtn.setCompoundDrawables(drawable_one, null, null, null);

        Drawable drawable_two = ContextCompat.getDrawable(mActivity, R.drawable.selector_radio_button);
        drawable_two.setBounds(0, 0, 60, 60);
        mAllBtn.setCompoundDrawables(drawable_two, null, null, null);

        mRlTime.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

        // Text watchers trim decimals on the two price fields only. All four fields re-evaluate
        // the submit button on every change.
        mEtPrice1.addTextChangedListener(new MyTextWatcher(R.id.et_price_one));
        mEtPrice2.addTextChangedListener(new MyTextWatcher(R.id.et_price_two));
        mEtNumber1.addTextChangedListener(new MyTextWatcher(R.id.et_number_one));
        mEtNumber2.addTextChangedListener(new MyTextWatcher(R.id.et_number_two));
        // Focus listeners check min against max whenever a field gains or loses focus, clearing
        // the field that owns the listener.
        mEtPrice1.setOnFocusChangeListener(new MyChangedFocusListener(R.id.et_price_one));
        mEtPrice2.setOnFocusChangeListener(new MyChangedFocusListener(R.id.et_price_two));
        mEtNumber2.setOnFocusChangeListener(new MyChangedFocusListener(R.id.et_number_two));
        mEtNumber1.setOnFocusChangeListener(new MyChangedFocusListener(R.id.et_number_one));
        // The card stays hidden until setData has filled it, so a half-built form is never shown.
        mLlCard.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setTitle() {
        // Sets the title only when peekFragment returns this fragment.
        if (peekFragment() instanceof ImportOrdersDetailsCustomFragment) {
            mActivity.setTitle(R.string.import_orders_setting);
        }
    }

    @Override
    public void requestDatas() {
        mStateLayout.showProgressView(true);
        // A fresh list on each request; setKeywords adds one chip to it per keyword bean.
        mTextList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("codeType", "TRADE_AUDIT_KEYWORD");
        map.put("handleCode", "");
        // The trailing 1 is the request tag; loadData's listener only handles tag 1.
        loadData("router/api?method=usercenter.definedCode.getDefinedCode&version=1.0.0&t=1502095982799&w_appid=YOUR_APP_ID",
                map, 1);
    }

    /**
     * Builds one selectable chip for a keyword. A click flips the bean's selected flag, mirrors it
     * onto the view's selected state and text colour, and re-checks the submit button.
     */
    public void setKeywords(final KeywordsBean.TRADEAUDITKEYWORDBean bean) {
        final TextView tv = new TextView(mActivity);
        tv.setBackgroundResource(R.drawable.selector_single_select_button_text);
        tv.setText(bean.getName());
        tv.setGravity(Gravity.CENTER);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 5));
        tv.setLayoutParams(lp);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taking focus moves it off any edit text, so that field's focus listener runs its
                // min/max check.
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                v.requestFocusFromTouch();
                bean.setSelected(!bean.isSelected());
                if (bean.isSelected()) {
                    v.setSelected(true);
                    tv.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                } else {
                    v.setSelected(false);
                    tv.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c7_96999e));
                }
                ImportOrdersDetailsCustomFragment.this.setButtonStatus();
            }
        });
        mFlexLayout.addView(tv);
        mTextList.add(tv);
    }

    /**
     * Marks the chip whose text equals each selected bean's name. It only turns chips on and never
     * clears them, so it is meant to run after the beans' flags are set, as setData does.
     */
    public void setKeywordSelected() {
        for (KeywordsBean.TRADEAUDITKEYWORDBean bean : mData.getTRADE_AUDIT_KEYWORD()) {
            for (TextView textView : mTextList) {
                if (textView.getText().equals(bean.getName())) {
                    if (bean.isSelected()) {
                        textView.setSelected(true);
                        textView.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Posts map to url and routes the reply by the what tag. Success with code "0" leads to
     * setData; anything else shows the network view.
     */
    public void loadData(String url, Map map, int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass data, int what) {
                switch (what) {
                    case 1:
                        // Only a response code of "0" fills the view. Any other code, or a
                        // failure, shows the network view, whose retry sends the request again.
                        if ("0".equals(data.getCode())) {
                            mData = JSON.parseObject(data.getData().toString(), KeywordsBean.class);
                            setData();
                        } else {
                            mStateLayout.showNetworkView(true);
                        }
                        break;
                }
            }

            @Override
            public void onFinish(int what) {
            }

            @Override
            public void onFailed(String result, int what) {
                if (what == 1) {
                    mStateLayout.showNetworkView(true);
                }
            }
        }, what);
    }

    /**
     * Builds the chips, then, if an earlier "eventData" map was passed in, restores it using the
     * same keys that submit writes.
     */
    public void setData() {
        for (KeywordsBean.TRADEAUDITKEYWORDBean bean : mData.getTRADE_AUDIT_KEYWORD()) {
            setKeywords(bean);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            CustomOrdersMapBean mapData = (CustomOrdersMapBean) bundle.getSerializable("eventData");
            if (mapData != null) {
                HashMap map = mapData.getMap();
                String conditionType = (String) map.get("conditionType");
                String dateStart = (String) map.get("dateStart");
                String dateStop = (String) map.get("dateStop");
                String maxPrice = (String) map.get("maxPrice");
                String maxQty = (String) map.get("maxQty");
                String minPrice = (String) map.get("minPrice");
                String minQty = (String) map.get("minQty");
                String keyWords = (String) map.get("keyWords");
                // "1" checks the custom button and "2" checks the all button; any other value
                // leaves both as they are.
                if ("1".equals(conditionType)) {
                    mCustomBtn.setChecked(true);
                } else if ("2".equals(conditionType)) {
                    mAllBtn.setChecked(true);
                }
                // The time row is restored only when both ends are non-empty. It is shown as
                // start, the "to" string, then stop, which is the format submit splits apart.
                if (!"".equals(dateStart) && !"".equals(dateStop)) {
                    setLayoutHeight();
                    mTvTime.setText(dateStart + getResources().getString(R.string.to) + dateStop);
                }
                // setText here fires the text watchers, so price values pass through setEditPoint
                // again.
                if (maxPrice != null) mEtPrice2.setText(maxPrice);
                if (minPrice != null) mEtPrice1.setText(minPrice);
                if (maxQty != null) mEtNumber2.setText(maxQty);
                if (minQty != null) mEtNumber1.setText(minQty);
                if (keyWords != null) {
                    // The keyword string is comma-joined, as submit builds it. For example "A,B"
                    // selects the beans named A and B; a keyword with no matching bean name is
                    // skipped.
                    String[] split = keyWords.split(",");
                    for (String keyword : split) {
                        for (KeywordsBean.TRADEAUDITKEYWORDBean bean : mData.getTRADE_AUDIT_KEYWORD()) {
                            if (keyword.equals(bean.getName())) {
                                bean.setSelected(true);
                                break;
                            }
                        }
                    }
                    setKeywordSelected();
                }
                // Run after all restores so the button reflects time, fields and chips together.
                setButtonStatus();
            }
        }
        mStateLayout.showContentView();
        mLlCard.setVisibility(View.VISIBLE);
    }

    /**
     * Grows the time row to 70dp and shows mTvTime. That visibility is what setButtonStatus treats
     * as a chosen time range.
     */
    public void setLayoutHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRlTime.getLayoutParams();
        lp.height = ConvertUtils.dip2px(mActivity, 70);
        mRlTime.setLayoutParams(lp);
        mTvTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_buy_time) {
            // Two pickers run in a chain: choosing the start opens the end picker, and only the
            // end callback updates the row.
            DatePickUtils.showDateAndTimeDialog(mActivity, loadStartTime, getResources().getString(R.string.start_time), new DatePickUtils.OnDateTimeSelectedListener() {
                @Override
                public void onDateTimeSelected(String date) {
                    mStartTime = date;
                    DatePickUtils.showDateAndTimeDialog(mActivity, loadEndTime, getResources().getString(R.string.end_time), new DatePickUtils.OnDateTimeSelectedListener() {
                        @Override
                        public void onDateTimeSelected(String date) {
                            mEndTime = date;
                            // A compareDate result of -1 means the end is before the start. The
                            // toast then says the end time cannot be earlier than the start, and
                            // the row and button stay as they were.
                            if ((-1) == DateUtils.compareDate(mEndTime, mStartTime)) {
                                ToastUtils.showToast("结束时间不能早于开始时间");
                            } else {
                                setLayoutHeight();
                                mTvTime.setText(mStartTime + getResources().getString(R.string.to) + date);
                                setButtonStatus();
                            }
                        }
                    });
                }
            });
        } else if (id == R.id.btn_import_custom_submit) {
            // When checkEdit fails, the else branch moves focus to the button instead, which makes
            // the focused field's listener clear the bad value and show its toast.
            if (checkEdit()) {
                HashMap<String, String> args = new HashMap<>();
                String showTime = mTvTime.getText().toString();
                if (!"".equals(showTime)) {
                    String startEnd = mTvTime.getText().toString();
                    // Recovers the range from the shown text. "S" + to + "E" splits into S and E,
                    // so the text must hold exactly the format setData and the time picker write.
                    String[] split = startEnd.split(getResources().getString(R.string.to));
                    mStartTime = split[0];
                    mEndTime = split[1];
                } else {
                    mStartTime = "";
                    mEndTime = "";
                }
                // Any state other than the custom button being checked, including nothing checked,
                // sends "2".
                if (mRgConditionType.getCheckedRadioButtonId() == R.id.rb_import_orders_one) {
                    args.put("conditionType", "1");
                } else {
                    args.put("conditionType", "2");
                }
                args.put("dateStart", mStartTime);
                args.put("dateStop", mEndTime);
                args.put("maxPrice", mEtPrice2.getText().toString());
                args.put("maxQty", mEtNumber2.getText().toString());
                args.put("minPrice", mEtPrice1.getText().toString());
                args.put("minQty", mEtNumber1.getText().toString());

                // Joins selected names with commas and drops the final one. A and C selected gives
                // "A,C," and then "A,C". With none selected, "-1" is sent.
                StringBuilder sb = new StringBuilder();
                for (KeywordsBean.TRADEAUDITKEYWORDBean bean : mData.getTRADE_AUDIT_KEYWORD()) {
                    if (bean.isSelected()) {
                        sb.append(bean.getName());
                        sb.append(",");
                    }
                }
                if (sb.toString().equals("")) {
                    args.put("keyWords", "-1");
                }else{
                    args.put("keyWords", sb.toString().substring(0,sb.toString().length()-1));
                }
                // The caller gets the conditions through EventBus, and this fragment then removes
                // itself.
                EventBus.getDefault().post(new ImportOrdersEvent(args, "customDetails"));
                popFragment();
            } else {
                mBtnSubmit.setFocusable(true);
                mBtnSubmit.setFocusableInTouchMode(true);
                mBtnSubmit.requestFocus();
                mBtnSubmit.requestFocusFromTouch();
            }
        }
    }

    /**
     * The id passed in picks which field the watcher serves.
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
            // setEditPoint may call setText from inside this callback, which runs the watcher
            // again. The second pass sees corrected text and changes nothing, which ends the loop.
            if (mId == R.id.et_price_one) {
                setEditPoint(mEtPrice1, s);
            } else if (mId == R.id.et_price_two) {
                setEditPoint(mEtPrice2, s);
            }
            setButtonStatus();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * onFocusChange ignores hasFocus, so the check runs both when focus arrives and when it
     * leaves.
     */
    private class MyChangedFocusListener implements View.OnFocusChangeListener {
        private int mId;

        MyChangedFocusListener(int id) {
            mId = id;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String number2 = mEtNumber2.getText().toString();
            String number1 = mEtNumber1.getText().toString();
            String price2 = mEtPrice2.getText().toString();
            String price1 = mEtPrice1.getText().toString();
            // Price pairs compare as doubles. For example min "10" and max "5" clears the max
            // field, with a toast that the minimum amount cannot exceed the maximum.
            if (mId == R.id.et_price_two) {
                if (!"".equals(price1) && !"".equals(price2) && Double.parseDouble(price1) > Double.parseDouble(price2)) {
                    mEtPrice2.setText("");
                    ToastUtils.showToast("最小金额不能大于最大金额");
                }
            } else if (mId == R.id.et_number_two) {
                if (!"".equals(number1) && !"".equals(number2) && Double.parseDouble(number1) > Double.parseDouble(number2)) {
                    mEtNumber2.setText("");
                    ToastUtils.showToast("最小数量不能大于最大数量");
                }
            } else if (mId == R.id.et_price_one) {
                if (!"".equals(price1) && !"".equals(price2) && Double.parseDouble(price1) > Double.parseDouble(price2)) {
                    mEtPrice1.setText("");
                    ToastUtils.showToast("最小金额不能大于最大金额");
                }
            } else if (mId == R.id.et_number_one) {
                // This branch parses quantities as integers, while the max-quantity branch above
                // uses doubles.
                if (!"".equals(number1) && !"".equals(number2) && Integer.parseInt(number1) > Integer.parseInt(number2)) {
                    mEtNumber1.setText("");
                    ToastUtils.showToast("最小数量不能大于最大数量");
                }
            }
        }
    }

    /**
     * Normalizes a price as it is typed: at most two decimals, a lone "." becomes "0.", and a
     * leading zero followed by a digit collapses to "0".
     */
    public void setEditPoint(EditText mET, CharSequence s) {
        if (s.toString().contains(".")) {
            // For "3.14159" the dot is at 1 and the length is 7, so 7 - 1 - 1 = 5 digits follow it
            // and the text is cut to "3.14". The later checks use the trimmed s.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                mET.setText(s);
                mET.setSelection(s.length());
            }
        }
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            mET.setText(s);
            mET.setSelection(2);
        }
        // "07" becomes "0", while "0.5" is kept because its second character is the dot.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                mET.setText(s.subSequence(0, 1));
                mET.setSelection(1);
            }
        }
    }

    /**
     * Submit is enabled if any condition is complete: a time range shown, both quantities filled,
     * both prices filled, or a chip selected. A single min price alone leaves it disabled.
     */
    public void setButtonStatus() {
        if (mTvTime.getVisibility() == View.VISIBLE
                || (!"".equals(mEtNumber1.getText().toString()) && !"".equals(mEtNumber2.getText().toString()))
                || (!"".equals(mEtPrice1.getText().toString()) && !"".equals(mEtPrice2.getText().toString()))
                || getIsSelectKeywords()) {
            mBtnSubmit.setEnabled(true);
            mBtnSubmit.setSelected(true);
        } else {
            mBtnSubmit.setEnabled(false);
            mBtnSubmit.setSelected(false);
        }
    }

    /**
     * Reads selection from the chip views rather than from the beans; the click handler keeps the
     * two in step.
     */
    public boolean getIsSelectKeywords() {
        boolean isCheck = false;
        for (TextView textView : mTextList) {
            if (textView.isSelected()) {
                isCheck = true;
                break;
            }
        }
        return isCheck;
    }

    /**
     * Fails only when both ends of a pair are filled and min is greater than max; equal values
     * pass. If a price is empty, only quantities are checked. If both prices are set but a
     * quantity is missing, only prices are checked. When all four are filled, both pairs are
     * checked.
     */
    public boolean checkEdit() {
        String number2 = mEtNumber2.getText().toString();
        String number1 = mEtNumber1.getText().toString();
        String price2 = mEtPrice2.getText().toString();
        String price1 = mEtPrice1.getText().toString();
        boolean isOk;
        if ("".equals(price1) || "".equals(price2) || "".equals(number1) || "".equals(number2)) {
            if ("".equals(price1) || "".equals(price2)) {
                if("".equals(number1) || "".equals(number2)){
                    isOk=true;
                }else {
                    if(Integer.parseInt(number1)>Integer.parseInt(number2)){
                        isOk=false;
                    }else {
                        isOk=true;
                    }
                }
            } else {
                if (Double.parseDouble(price1) > Double.parseDouble(price2)) {
                    isOk = false;
                } else {
                    isOk = true;
                }
            }
        } else {
            if (Integer.parseInt(number1) > Integer.parseInt(number2) || Double.parseDouble(price1) > Double.parseDouble(price2)) {
                isOk = false;
            } else {
                isOk = true;
            }
        }
        return isOk;
    }
}
