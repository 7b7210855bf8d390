/*
 * Runs the first step of creating storage-position codes. It loads the warehouse name for a task,
 * collects start and end floor and grid numbers through an on-screen numeric keyboard, checks
 * them, and posts a create-code request. The id that request returns is handed to
 * PreviewPositionCodeFragment. onActivityCreated wires the views, and the requestDatas override
 * reads the task arguments and starts the warehouse request. One response listener, keyed by
 * request code, handles both requests, so mStockId is only usable once the warehouse reply has
 * arrived.
 */
package com.synelio.taskcenter.fragment.creater_code;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.keyboard.VirtualKeyboardView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.LineBean;
import com.synelio.taskcenter.bean.RowBean;
import com.synelio.taskcenter.bean.WareHouseNameTaskBean;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述：创建库位的第一步
 */
@Route(path = "/taskCenter/CreatePositionCodeFragment1")
public class CreatePositionCodeFragment1 extends BaseFragment implements View.OnClickListener, TextWatcher, ClearEditText.onMyFocusChangeListener {
    /**
     * Root inflated in onCreateView; initView looks every widget up under it, so initView must not
     * run before onCreateView.
     */
    private View mView;
    private ClearEditText mCetStartFloor, mCetEndFloor, mCetStartGrid, mCetEndGrid;
    private TextInputLayout mTilStartFloor, mTilEndFloor, mTilStartGrid, mTilEndGrid;
    private VirtualKeyboardView mNumKeyBoard;
    private StateButton mBtSure;
    private RelativeLayout mLlElse;
    private StateLayout mStateLayout;
    /**
     * The preview fragment and its argument bundle are created in requestDatas and filled only
     * when the create-code request succeeds.
     */
    private PreviewPositionCodeFragment mPreviewPositionCodeFragment;
    private Bundle mToCreateCodeBundle;
    /**
     * Both come from the task bean and are later passed through Long.parseLong, so they must hold
     * decimal digits or a NumberFormatException is thrown.
     */
    private String mBelongBusiness, mCardUkid;
    /**
     * Id returned by the create-code request, read by casting the response data to Long.
     */
    private long mDataCodeRuleUkid;
    /**
     * Raw map that only ever carries operationUkid; a retry puts the same key again, overwriting
     * the earlier value.
     */
    private Map mCreateCodeMap;
    //获取仓库名称的请求码
    private static final int GET_COMPANY_COD = 0;
    private WareHouseNameTaskBean mWareHouseNameTaskBean;
    // 仓库名称
    private TextView mTvWareName;
    /**
     * Stays null until a warehouse reply carries both a non-empty name and stock id;
     * getReadCreateCode parses it, so it must be set before that request is built.
     */
    private String mStockId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the framework
        // adds the returned view itself.
        mView = inflater.inflate(R.layout.fragment_position_code_task, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView has to come first because initData uses mStateLayout, which initView looks up.
        initView();
        initData();
    }

    private void initData() {
        // The progress view stays until onFinish of the warehouse request swaps in the content
        // view.
        mStateLayout.showProgressView(true);
    }

    @Override
    public void setTitle() {
        // The title is changed only while this fragment is the one on top of the stack.
        if (peekFragment() instanceof CreatePositionCodeFragment1) {
            mActivity.setTitle(R.string.create_position_codes);
        }
    }

    @Override
    public void requestDatas() {
        //取出参数
        if (getArguments() != null) {
            // The task bean is read by its key and cast without a null check, so a missing entry
            // fails on the next line.
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
            mBelongBusiness = taskBean.getBelongBusiness();
            mCardUkid = taskBean.getCardUkid();
        }
        //实例化变量
        mPreviewPositionCodeFragment = new PreviewPositionCodeFragment();
        mToCreateCodeBundle = new Bundle();
        mCreateCodeMap = new HashMap<>();

        getWareHouseName();
    }

    // 获取仓库名称
    private void getWareHouseName() {
        // The card id is sent as a long; a non-numeric id throws here, before any request is
        // posted.
        mCreateCodeMap.put("operationUkid", Long.parseLong(mCardUkid));
        // Request code GET_COMPANY_COD routes the reply to the first case of mOnResponseListener.
        NoHttpUtils.httpPost("router/api?method=CreateDataCode.getWarehouseName&version=1.0.0", mCreateCodeMap, mOnResponseListener, GET_COMPANY_COD);
    }

    /**
     * Any click outside the four inputs clears their focus, which makes onFocusChange check each
     * one that had it. Input clicks show the keyboard, the blank area hides it, and the sure
     * button validates before requesting.
     */
    @Override
    public void onClick(View v) {
        //清除所有输入框的焦点
        if ((v.getId() != R.id.cet_start_floor)
                && (v.getId() != R.id.cet_end_floor)
                && (v.getId() != R.id.cet_start_grid)
                && (v.getId() != R.id.cet_end_grid)) {
            mCetStartFloor.clearFocus();
            mCetEndFloor.clearFocus();
            mCetStartGrid.clearFocus();
            mCetEndGrid.clearFocus();
        }
        //自定义键盘的点击事件
        if (v.getId() == R.id.ll_else) {
            //关闭自定义数字键盘的点击事件
            canSeeToNoSee();
        } else if (v.getId() == R.id.cet_start_floor) {
            //开启自定义数字键盘的点击事件
            noSeeToCanSee();
        } else if (v.getId() == R.id.cet_end_floor) {
            noSeeToCanSee();
        } else if (v.getId() == R.id.cet_start_grid) {
            noSeeToCanSee();
        } else if (v.getId() == R.id.cet_end_grid) {
            noSeeToCanSee();
        } else if (v.getId() == R.id.bt_sure) {
            canSeeToNoSee();
            // All four values must match the positive-integer pattern: "0", "007", "-3" or an
            // empty field fail here.
            if (!isPositiveInteger(mCetStartFloor.getText().toString().trim()) || !isPositiveInteger(mCetEndFloor.getText().toString().trim())
                    || !isPositiveInteger(mCetStartGrid.getText().toString().trim()) || !isPositiveInteger(mCetEndGrid.getText().toString().trim())) {
                toast(mActivity.getResources().getString(R.string.no_rule_text));
                return;
            }
            // The pattern allows values beyond int range: "99999999999" passes isPositiveInteger
            // but makes parseInt throw, and the catch turns it into the same toast.
            try {
                // Each range must run upward or be equal: floors 1 to 3 with grids 2 to 2 pass,
                // but floors 3 to 1 show the ent_no_start toast.
                if ((Integer.parseInt(mCetStartFloor.getText().toString().trim()) <= Integer.parseInt(mCetEndFloor.getText().toString().trim()))
                        && Integer.parseInt(mCetStartGrid.getText().toString().trim()) <= Integer.parseInt(mCetEndGrid.getText().toString().trim())) {
                    getReadCreateCode();
                } else {
                    toast(mActivity.getResources().getString(R.string.ent_no_start));
                }
            } catch (NumberFormatException e) {
                toast(mActivity.getResources().getString(R.string.no_rule_text));
            }
        }
    }

    // 获取读取规则编码
    private void getReadCreateCode() {
        // Sends the floor range as "line", the grid range as "row" and dataType 1, with owner and
        // stock ids parsed to long; values are parsed again from the fields, already checked in
        // onClick.
        Map<String, Object> readCreateCodeMap = new HashMap<>();
        LineBean lineBean = new LineBean();
        lineBean.setLineDataBegin(Integer.parseInt(mCetStartFloor.getText().toString().trim()));
        lineBean.setLineDataEnd(Integer.parseInt(mCetEndFloor.getText().toString().trim()));
        RowBean rowBean = new RowBean();
        rowBean.setRowDataBegin(Integer.parseInt(mCetStartGrid.getText().toString().trim()));
        rowBean.setRowDataEnd(Integer.parseInt(mCetEndGrid.getText().toString().trim()));
        readCreateCodeMap.put("dataType", 1);
        readCreateCodeMap.put("line", lineBean);
        readCreateCodeMap.put("row", rowBean);
        readCreateCodeMap.put("ownerUkid", Long.parseLong(mBelongBusiness));
        readCreateCodeMap.put("stockId", Long.parseLong(mStockId));
        // The dialog shown here is dismissed in onFinish of the shared listener.
        showProgressDialog();
        // Request code 1 routes the reply to the second case of the listener.
        NoHttpUtils.httpPost("router/api?method=CreateDataCodeService.createDataCode&version=1.0.0", readCreateCodeMap, mOnResponseListener, 1);
    }

    /**
     * 从可看view切换到不可看view
     */
    private void canSeeToNoSee() {
        // Only VISIBLE is switched to GONE; a keyboard set INVISIBLE elsewhere would be left as it
        // is.
        if (mNumKeyBoard.getVisibility() == View.VISIBLE) {
            mNumKeyBoard.setVisibility(View.GONE);
        }
    }

    /**
     * 从不可看view切换到可看view
     */
    private void noSeeToCanSee() {
        // Only GONE is switched to VISIBLE, so repeated input clicks do nothing once the keyboard
        // shows.
        if (mNumKeyBoard.getVisibility() == View.GONE) {
            mNumKeyBoard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the system soft keyboard so only the numeric keyboard serves these fields. On SDK 10
     * or lower the input type is set to TYPE_NULL. Later versions hide the soft input for the
     * window and call each focus method by reflection. getMethod finds public methods only; when
     * one is absent the exception is printed and the loop goes on.
     */
    private void hideSystemKeyboard(EditText... editTexts) {
        for (int i = 0; i < editTexts.length; i++) {
            if (Build.VERSION.SDK_INT <= 10) {
                editTexts[i].setInputType(InputType.TYPE_NULL);
            } else {
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                try {
                    setShowSoftInputOnFocus = cls.getMethod(
                            "setShowSoftInputOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(editTexts[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A separate try, so a failure of the first reflective call does not skip this
                // one.
                try {
                    Method setSoftInputShownOnFocus;
                    setSoftInputShownOnFocus = cls.getMethod(
                            "setSoftInputShownOnFocus", boolean.class);
                    setSoftInputShownOnFocus.setAccessible(true);
                    setSoftInputShownOnFocus.invoke(editTexts[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The arguments are ignored; all four fields are checked again on every change. Since the
        // warehouse name view is also registered, setting its text re-runs this check. The button
        // only needs non-blank fields here; their format is checked on click and on focus loss.
        if (TextUtils.isEmpty(mCetStartFloor.getText().toString().trim())
                ||
                TextUtils.isEmpty(mCetEndFloor.getText().toString().trim())
                ||
                TextUtils.isEmpty(mCetStartGrid.getText().toString().trim())
                ||
                TextUtils.isEmpty(mCetEndGrid.getText().toString().trim())) {
            //按钮不可点击
            mBtSure.setEnabled(false);
        } else {
            mBtSure.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the numeric keyboard and points it at that field. On losing focus a
        // non-empty value is checked: a valid one resets the layout state, an invalid one marks it
        // wrong and disables the button. An empty field is left as it was. The next text change
        // re-enables the button once every field is non-blank, even after a wrong mark.
        if (v.getId() == R.id.cet_start_floor) {
            if (hasFocus) {
                noSeeToCanSee();
                ClearEditText editText = (ClearEditText) v;
                mNumKeyBoard.setEditText(editText);
            } else {
                    if (!TextUtils.isEmpty(mCetStartFloor.getText().toString().trim())) {
                        if (isPositiveInteger(mCetStartFloor.getText().toString().trim())) {
                            mTilStartFloor.setStateNormal();
                        } else {
                            mTilStartFloor.setStateWrong(mActivity.getResources().getString(R.string.no_rule_text));
                            mBtSure.setEnabled(false);
                        }
                    }
            }
        } else if (v.getId() == R.id.cet_end_floor) {
            if (hasFocus) {
                noSeeToCanSee();
                ClearEditText editText = (ClearEditText) v;
                mNumKeyBoard.setEditText(editText);
            } else {
                    if (!TextUtils.isEmpty(mCetEndFloor.getText().toString().trim())) {
                        if (isPositiveInteger(mCetEndFloor.getText().toString().trim())) {
                            mTilEndFloor.setStateNormal();
                        } else {
                            mTilEndFloor.setStateWrong(mActivity.getResources().getString(R.string.no_rule_text));
                            mBtSure.setEnabled(false);
                        }
                    }
            }
        } else if (v.getId() == R.id.cet_start_grid) {
            if (hasFocus) {
                noSeeToCanSee();
                ClearEditText editText = (ClearEditText) v;
                mNumKeyBoard.setEditText(editText);
            } else {
                    if (!TextUtils.isEmpty(mCetStartGrid.getText().toString().trim())) {
                        if (isPositiveInteger(mCetStartGrid.getText().toString().trim())) {
                            mTilStartGrid.setStateNormal();
                        } else {
                            mTilStartGrid.setStateWrong(mActivity.getResources().getString(R.string.no_rule_text));
                            mBtSure.setEnabled(false);
                        }
                    }
            }
        } else if (v.getId() == R.id.cet_end_grid) {
            if (hasFocus) {
                noSeeToCanSee();
                ClearEditText editText = (ClearEditText) v;
                mNumKeyBoard.setEditText(editText);
            } else {
                    if (!TextUtils.isEmpty(mCetEndGrid.getText().toString().trim())) {
                        if (isPositiveInteger(mCetEndGrid.getText().toString().trim())) {
                            mTilEndGrid.setStateNormal();
                        } else {
                            mTilEndGrid.setStateWrong(mActivity.getResources().getString(R.string.no_rule_text));
                            mBtSure.setEnabled(false);
                        }
                    }
            }
        }
    }

    private void initView() {
        mTilStartFloor = (TextInputLayout) findView(mView, R.id.til_start_floor);
        mTilEndFloor = (TextInputLayout) findView(mView, R.id.til_end_floor);
        mTilStartGrid = (TextInputLayout) findView(mView, R.id.til_start_grid);
        mTilEndGrid = (TextInputLayout) findView(mView, R.id.til_end_grid);
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mLlElse = (RelativeLayout) findView(mView, R.id.ll_else);
        mTvWareName = (TextView) findView(mView, R.id.tv_position_name);
        mCetStartFloor = (ClearEditText) findView(mView, R.id.cet_start_floor);
        mCetEndFloor = (ClearEditText) findView(mView, R.id.cet_end_floor);
        mCetStartGrid = (ClearEditText) findView(mView, R.id.cet_start_grid);
        mCetEndGrid = (ClearEditText) findView(mView, R.id.cet_end_grid);
        mBtSure = (StateButton) findView(mView, R.id.bt_sure);
        mNumKeyBoard = (VirtualKeyboardView) findView(mView, R.id.number);
        // Confirming on the numeric keyboard hides it and clears all four focuses. Each field that
        // loses focus then goes through the onFocusChange check.
        mNumKeyBoard.setOnConfirmListener(new VirtualKeyboardView.OnConfirmListener() {
            @Override
            public void confirm() {
                mNumKeyBoard.setVisibility(View.GONE);
                mCetStartFloor.clearFocus();
                mCetEndFloor.clearFocus();
                mCetStartGrid.clearFocus();
                mCetEndGrid.clearFocus();
            }
        });
        mLlElse.setOnClickListener(this);
        mCetStartFloor.setOnClickListener(this);
        mCetEndFloor.setOnClickListener(this);
        mCetStartGrid.setOnClickListener(this);
        mCetEndGrid.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        mCetStartFloor.addTextChangedListener(this);
        mCetEndFloor.addTextChangedListener(this);
        mCetStartGrid.addTextChangedListener(this);
        mCetEndGrid.addTextChangedListener(this);
        // The warehouse name view shares this watcher, so filling it in also re-evaluates the sure
        // button.
        mTvWareName.addTextChangedListener(this);
        mCetStartFloor.setOnMyFocusChangeListener(this);
        mCetEndFloor.setOnMyFocusChangeListener(this);
        mCetStartGrid.setOnMyFocusChangeListener(this);
        mCetEndGrid.setOnMyFocusChangeListener(this);
        // Called after listeners are set; on newer SDKs it changes the window's soft input mode as
        // well as the fields.
        hideSystemKeyboard(mCetStartFloor, mCetEndFloor, mCetStartGrid, mCetEndGrid);
    }

    /*
           * 判断是否为正整数
           */
    private boolean isPositiveInteger(String s) {
        // matches() needs the whole string to fit: a leading 1 to 9 and then any digits, so "12"
        // is true while "012", "0" and "" are false. The pattern is compiled again on each call.
        String regex = "[1-9]\\d*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(s);
        return matcher.matches();
    }

    /**
     * One listener serves both requests; the what code chooses the branch, 0 for the warehouse
     * name and 1 for code creation.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Set by onFailed for the warehouse request and read then cleared in onFinish, so a
        // failure keeps the network view instead of the content view.
        private boolean mLoadError;

        @Override
        public void onSucceed(CommonClass data, int what) {
            switch (what) {
                case GET_COMPANY_COD:
                    try {
                        // A code of "0" with data counts as success; the data's string form is
                        // parsed into the bean with fastjson.
                        if ("0".equals(data.getCode()) && data.getData() != null) {
                            mWareHouseNameTaskBean = JSON.parseObject(data.getData().toString(), WareHouseNameTaskBean.class);
                            // Name and stock id are only taken when both are non-empty, otherwise
                            // mStockId stays as it was.
                            if (mWareHouseNameTaskBean != null && !TextUtils.isEmpty(mWareHouseNameTaskBean.getWarehouseName()) && !TextUtils.isEmpty(mWareHouseNameTaskBean.getStockId())) {
                                String warhablseName = mWareHouseNameTaskBean.getWarehouseName();
                                mStockId = mWareHouseNameTaskBean.getStockId();
                                mTvWareName.setText(warhablseName);
                            }
                        } else {
                            // Any other code shows the server message, if there is one.
                            if (!TextUtils.isEmpty(data.getMsg())) {
                                toast(data.getMsg());
                            }
                        }

                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                case 1:
                    try {
                        if ("0".equals(data.getCode())) {
                            if (data.getData() != null) {
                                // The data must already be a Long; any other type throws
                                // ClassCastException, which the catch below only logs.
                                mDataCodeRuleUkid = (Long) data.getData();
                                // The preview reads dataCodeRuleUkid and the from marker "task";
                                // this step is popped before the preview is pushed.
                                mToCreateCodeBundle.putLong("dataCodeRuleUkid", mDataCodeRuleUkid);
                                mToCreateCodeBundle.putString("from", "task");
                                mPreviewPositionCodeFragment.setArguments(mToCreateCodeBundle);
                                popFragment();
                                pushFragment(mPreviewPositionCodeFragment);

                            }
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String error, int what) {
            switch (what) {
                case GET_COMPANY_COD:
                    mLoadError = true;
                    // After a warehouse failure the whole state layout becomes a retry target that
                    // shows progress and sends the same request again.
                    mStateLayout.showNetworkView(true);
                    //网络加载失败后点击重新加载
                    mStateLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mStateLayout.showProgressView(true);
                            getWareHouseName();
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs for both requests: it closes the progress dialog, and shows the content view
            // unless this request's onFailed set mLoadError.
            dismissProgressDialog();
            //网络加载结束后显示页面内容
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            mLoadError = false;
        }
    };
}
