/*
 * Collects a warehouse choice plus a floor range and a grid range, asks the server to create
 * position codes, and opens the preview fragment with the returned id. requestDatas reads the
 * business id from the arguments and creates the request maps, so it must run before any warehouse
 * tap. It then starts the permission check, which switches the StateLayout from progress to
 * content, or to a system or network view with a retry. Every request shares mOnResponseListener,
 * which tells the calls apart by the what code: 0 is the warehouse list, 1 is code creation and 2
 * is the permission check. A custom numeric keyboard replaces the system soft keyboard and is
 * bound to whichever input has focus.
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
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.keyboard.VirtualKeyboardView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.LineBean;
import com.synelio.taskcenter.bean.QueryWareBean;
import com.synelio.taskcenter.bean.RowBean;
import com.synelio.taskcenter.bean.WareHouseNameBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创建位置码的fragment
 * 功能描述：创建位置码的时候选择楼层等参数fragment
 * 需要联系上个界面获取的数据 businessId
 * 返回数据 无返回数据
 */

@Route(path = "/taskCenter/CreatePositionCodeFragment")
public class CreatePositionCodeFragment extends BaseFragment implements View.OnClickListener, TextWatcher, ClearEditText.onMyFocusChangeListener {
    /**
     * container
     */
    private View mView;
    /**
     * Clickable warehouse row; on its first tap the warehouse list is loaded, and later taps reuse
     * the cached names.
     */
    private RelativeLayout mElWareName;
    /**
     * Wrappers for the four numeric inputs; on blur they show an error state when the text is not
     * a positive integer.
     */
    private TextInputLayout mTilStartFloor;
    private TextInputLayout mTilEndFloor;
    private TextInputLayout mTilStartGrid;
    private TextInputLayout mTilEndGrid;
    private RelativeLayout mLlElse;
    /**
     * StateLayout
     */
    private StateLayout mStateLayout;
    /**
     * textview
     */
    private TextView mTvWareName;
    /**
     * ClearEditText
     */
    private ClearEditText mCetStartFloor;
    private ClearEditText mCetEndFloor;
    private ClearEditText mCetStartGrid;
    private ClearEditText mCetEndGrid;
    /**
     * 生产货位码的dataCodeRuleUkid
     */
    private long mDataCodeRuleUkid;

    /**
     * 按钮
     */
    private StateButton mBtSure;
    /**
     * 数据
     */
    private List<String> mWareNameList;
    /**
     * 发送的参数键值对
     */
    private Map<String, Object> mCreateCodeMap;
    /**
     * businessId
     */
    private String mBusinessId;
    /**
     * 存放权限判断的map
     */
    private Map<String, String> mMapPermission;
    /**
     * 列表
     */
    private List<WareHouseNameBean.ListBean> mList;
    /**
     * abstractObjectUkid
     */
    private long mAbstractObjectUkid;
    /**
     * 数字键盘
     */
    private VirtualKeyboardView mNumKeyBoard;

    /**
     * Created once in requestDatas and handed mToCreateCodeBundle before it replaces this
     * fragment.
     */
    private PreviewPositionCodeFragment mPreviewPositionCodeFragment;
    private Bundle mToCreateCodeBundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept because initView looks up every child view through it.
        mView = inflater.inflate(R.layout.fragment_position_code, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before initData, and before any listener can fire.
        initView();
        initData();
    }

    private void initData() {
        // Starts empty; an empty list is what makes a warehouse tap go to the network instead of
        // straight to the picker.
        mWareNameList = new ArrayList<>();
    }

    /**
     * 获取仓库列表
     */
    private void getWareHouseName() {
        // Reuses the shared map created in requestDatas; a size of -1 and the type value are sent
        // as given, and the reply comes back under what code 0.
        mCreateCodeMap.put("ownerUkid", mBusinessId);
        QueryWareBean queryWareBean = new QueryWareBean();
        queryWareBean.setSize(-1);
        mCreateCodeMap.put("query", queryWareBean);
        mCreateCodeMap.put("type", "H_STOCK");
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=ImAbstractObject.selectImAbstractObjects&version=1.0.0", mCreateCodeMap, mOnResponseListener, 0);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the currently focused input actually loses focus here, which fires
        // onFocusChange(false) and validates that field before the click is handled.
        mCetStartFloor.clearFocus();
        mCetEndFloor.clearFocus();
        mCetStartGrid.clearFocus();
        mCetEndGrid.clearFocus();
        // Tapping the surrounding area only hides the numeric keyboard.
        if (id == R.id.ll_else) {
            canSeeToNoSee();
        } else if (id == R.id.rl_warehouse_name) {//选择仓库
            canSeeToNoSee();
            // The names are cached after the first successful load, so later taps open the picker
            // without another request.
            if (null != mWareNameList && mWareNameList.size() > 0) {
                showEndPop();
            } else {
                //请求网络，得到仓库名称
                getWareHouseName();
            }
        } else if (id == R.id.cet_start_floor) {
            // A tap on a field that already has focus fires no focus change, so the click re-shows
            // a keyboard that confirm or another tap may have hidden.
            noSeeToCanSee();
        } else if (id == R.id.cet_end_floor) {
            noSeeToCanSee();
        } else if (id == R.id.cet_start_grid) {
            noSeeToCanSee();
        } else if (id == R.id.cet_end_grid) {
            noSeeToCanSee();
        } else if (id == R.id.bt_sure) {
            canSeeToNoSee();
            // isValidInt guarantees that the parseInt calls below cannot throw; for example "0",
            // "01" or "2147483648" all end in the rule toast.
            if (!isValidInt(mCetStartFloor) || !isValidInt(mCetEndFloor)
                    || !isValidInt(mCetStartGrid) || !isValidInt(mCetEndGrid)) {
                toast(mActivity.getResources().getString(R.string.no_rule_text));
                return;
            }
            //判断合法性
            if (Integer.parseInt(mCetStartFloor.getText().toString().trim())
                    <= Integer.parseInt(mCetEndFloor.getText().toString().trim())
                    && Integer.parseInt(mCetStartGrid.getText().toString().trim())
                    <= Integer.parseInt(mCetEndGrid.getText().toString().trim())) {
                //请求网络，进入预览界面
                getReadCreateCode();
            } else {
                toast(mActivity.getResources().getString(R.string.ent_no_start));
            }
        }
    }

    /**
     * 获得生成号码的集合
     */
    private void getReadCreateCode() {
        // Floors go into the line bean and grids into the row bean, both as begin/end pairs.
        // ownerUkid is parsed as a long, so a non-numeric business id throws here. stockId is the
        // ukid picked in showEndPop, and the reply is handled under what code 1.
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
        readCreateCodeMap.put("ownerUkid", Long.parseLong(mBusinessId));
        readCreateCodeMap.put("stockId", mAbstractObjectUkid);
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=CreateDataCodeService.createDataCode&version=1.0.0", readCreateCodeMap, mOnResponseListener, 1);
    }

    /**
     * 显示选择的pop
     */
    private void showEndPop() {
        // The picker position indexes both mWareNameList and mList, which stay parallel because
        // names are appended in the list's own order.
        ChoosePickerDialog dialog = new ChoosePickerDialog.Builder(mActivity).setData(mWareNameList).
                setTitle(getString(R.string.choose_warehouse)).
                setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(String data, int position) {
                        mTvWareName.setText(mWareNameList.get(position));
                        // The chosen warehouse ukid becomes stockId in the create request; the
                        // label change also runs onTextChanged, which can enable the button.
                        mAbstractObjectUkid = mList.get(position).getAbstractObjectUkid();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).create();
        dialog.show();
    }

    /**
     * 初始化View的ID
     */
    private void initView() {
        // Binds the views, wires all listeners to this fragment, suppresses the system keyboard
        // and starts in the progress state until the permission reply arrives.
        mTilStartFloor = (TextInputLayout) findView(mView, R.id.til_start_floor);
        mTilEndFloor = (TextInputLayout) findView(mView, R.id.til_end_floor);
        mTilStartGrid = (TextInputLayout) findView(mView, R.id.til_start_grid);
        mTilEndGrid = (TextInputLayout) findView(mView, R.id.til_end_grid);
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mLlElse = (RelativeLayout) findView(mView, R.id.ll_else);
        mElWareName = (RelativeLayout) findView(mView, R.id.rl_warehouse_name);
        mTvWareName = (TextView) findView(mView, R.id.tv_ware_name);
        mCetStartFloor = (ClearEditText) findView(mView, R.id.cet_start_floor);
        mCetEndFloor = (ClearEditText) findView(mView, R.id.cet_end_floor);
        mCetStartGrid = (ClearEditText) findView(mView, R.id.cet_start_grid);
        mCetEndGrid = (ClearEditText) findView(mView, R.id.cet_end_grid);
        mBtSure = (StateButton) findView(mView, R.id.bt_sure);
        mNumKeyBoard = (VirtualKeyboardView) findView(mView, R.id.number);
        // Confirm hides the keyboard and clears focus, so the field being edited is validated
        // through onFocusChange.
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
        mElWareName.setOnClickListener(this);
        mCetStartFloor.setOnClickListener(this);
        mCetEndFloor.setOnClickListener(this);
        mCetStartGrid.setOnClickListener(this);
        mCetEndGrid.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        // The warehouse label is watched too, so choosing a warehouse re-evaluates the button
        // state just like typing does.
        mCetStartFloor.addTextChangedListener(this);
        mCetEndFloor.addTextChangedListener(this);
        mCetStartGrid.addTextChangedListener(this);
        mCetEndGrid.addTextChangedListener(this);
        mTvWareName.addTextChangedListener(this);
        // The custom focus callback attaches the numeric keyboard to the focused field and
        // validates a field when it loses focus.
        mCetStartFloor.setOnMyFocusChangeListener(this);
        mCetEndFloor.setOnMyFocusChangeListener(this);
        mCetStartGrid.setOnMyFocusChangeListener(this);
        mCetEndGrid.setOnMyFocusChangeListener(this);
        // Keeps the cursor visible while the system soft keyboard stays hidden; input comes only
        // from mNumKeyBoard.
        hideSystemKeyboard(mCetStartFloor, mCetEndFloor, mCetStartGrid, mCetEndGrid);
        //设置进入界面的progress显示
        mStateLayout.showProgressView(true);
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top, so a pushed preview keeps its own
        // title.
        if (peekFragment() instanceof CreatePositionCodeFragment) {
            mActivity.setTitle(R.string.create_position_codes);
        }
    }

    /**
     * 请求数据
     */
    @Override
    public void requestDatas() {
        // The business id comes from the serialized task in the arguments; with no arguments it
        // stays null and is sent as null.
        if (getArguments() != null) {//获取上个界面传递过来的数据
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            mBusinessId = taskBean.getBusinessId();
        }
        // These objects must exist before getIsHasPermission and getWareHouseName write into the
        // maps.
        mPreviewPositionCodeFragment = new PreviewPositionCodeFragment();
        mToCreateCodeBundle = new Bundle();
        mCreateCodeMap = new HashMap<>();
        mMapPermission = new HashMap<>();
        getIsHasPermission();
    }

    /**
     * 判断是否有权限
     */
    private void getIsHasPermission() {
        // Fixed card and operation type plus the business id; the reply is handled under what code
        // 2, and the retry buttons call this again.
        mMapPermission.put("cardType", "C");
        mMapPermission.put("operationType", "CREATE_LOCATION_CODE");
        mMapPermission.put("businessId", mBusinessId);
        NoHttpUtils.httpPost("router/api?method=auth.checkAuthority&version=1.0.0", mMapPermission, mOnResponseListener, 2);
    }

    /**
     * One listener for all three requests, dispatched on the what code passed to httpPost.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener= new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass CommonClass, int what) {
            switch (what) {
                case 0:
                    try {
                        // A code of "0" counts as success; any other code is ignored silently, and
                        // parse errors are caught and logged.
                        if ("0".equals(CommonClass.getCode())) {
                            if (null != CommonClass.getData()) {
                                WareHouseNameBean wareHouseNameBean = JSON.parseObject(CommonClass.getData().toString(), WareHouseNameBean.class);
                                if (null != wareHouseNameBean && null != wareHouseNameBean.getList()) {
                                    mList = wareHouseNameBean.getList();
                                    for (int j = 0; j < mList.size(); j++) {
                                        // Names are appended, so this relies on the list being
                                        // empty before the request, which the onClick check
                                        // ensures.
                                        mWareNameList.add(mList.get(j).getName());
                                    }
                                    if (mWareNameList.size() > 0) {
                                        showEndPop();
                                    } else {
                                        // An empty warehouse list only shows a toast; the next tap
                                        // requests the list again.
                                        toast(mActivity.getResources().getString(R.string.no_ware));
                                    }
                                }
                            }
                        }


                    } catch (Exception ex) {
                        LogUtils.showLog(ex.toString());
                    }
                    break;
                case 1:
                    try {
                        if ("0".equals(CommonClass.getCode())) {
                            if (CommonClass.getData() != null) {
                                // The data is cast straight to Long; any other type throws, is
                                // logged, and no navigation happens.
                                mDataCodeRuleUkid = (Long) CommonClass.getData();
                                mToCreateCodeBundle.putLong("dataCodeRuleUkid", mDataCodeRuleUkid);
                                mToCreateCodeBundle.putString("from", "function");
                                mPreviewPositionCodeFragment.setArguments(mToCreateCodeBundle);
                                //跳转到预览填写页面
                                popFragment();
                                pushFragment(mPreviewPositionCodeFragment);
                            }

                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                case 2:
                    try {
                        // Both "0" and "97" show the form; any other code shows the system view,
                        // whose button re-runs the permission check.
                        if ("0".equals(CommonClass.getCode()) || "97".equals(CommonClass.getCode())) {
                            mStateLayout.showContentView();
                        } else {//如果没有权限的话，显示系统提示页面
                            mStateLayout.showSystemView(true);
                            mStateLayout.setSystemListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(true);
                                    getIsHasPermission();
                                }
                            });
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
                case 2:
                    // Only a permission failure gets a retry view; failures of the list or create
                    // requests just end with onFinish.
                    mStateLayout.showNetworkView(true);
                    mStateLayout.setNetworkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mStateLayout.showProgressView(true);
                            getIsHasPermission();
                        }
                    });
                    break;
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs after every request; the permission check never showed a dialog, so this
            // dismiss does nothing for it.
            dismissProgressDialog();
        }
    };

    /**
     * 隐藏数字键盘
     */
    private void canSeeToNoSee() {
        // Hides the keyboard only if it is visible; the GONE state then lets noSeeToCanSee show it
        // again.
        if (mNumKeyBoard.getVisibility() == View.VISIBLE) {
            mNumKeyBoard.setVisibility(View.GONE);
        }
    }

    /**
     * 设置键盘显示
     */
    private void noSeeToCanSee() {
        // Shows the keyboard only from GONE; a keyboard that is INVISIBLE would not be shown by
        // this method.
        if (mNumKeyBoard.getVisibility() == View.GONE) {
            mNumKeyBoard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 禁止Editext弹出软件盘，光标依然正常显示。
     */
    private void hideSystemKeyboard(EditText... mEditText) {
        for (int i = 0; i < mEditText.length; i++) {
            // On SDK 10 and below, removing the input type is enough. Newer versions keep the
            // input type so the cursor still shows, and reflectively turn off the soft keyboard on
            // focus.
            if (Build.VERSION.SDK_INT <= 10) {
                mEditText[i].setInputType(InputType.TYPE_NULL);
            } else {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                try {
                    // Each reflective call has its own try, so a missing method on a given
                    // platform only prints a trace and the other call still runs.
                    setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(mEditText[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Method setSoftInputShownOnFocus;
                    setSoftInputShownOnFocus = cls.getMethod(
                            "setSoftInputShownOnFocus", boolean.class);
                    setSoftInputShownOnFocus.setAccessible(true);
                    setSoftInputShownOnFocus.invoke(mEditText[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * textWatcher
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled only when all four fields have text and the label no longer shows
        // the select-warehouse placeholder; numeric checks are left to blur and to onClick.
        if (!TextUtils.isEmpty(mCetStartFloor.getText().toString().trim()) && !TextUtils.isEmpty(mCetEndFloor.getText().toString().trim())
                && !TextUtils.isEmpty(mCetStartGrid.getText().toString().trim()) && !TextUtils.isEmpty(mCetEndGrid.getText().toString().trim())
                && !mActivity.getResources().getString(R.string.select_warehouse).equals(mTvWareName.getText().toString().trim())) {
            mBtSure.setEnabled(true);
        } else {
            mBtSure.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.cet_start_floor) {
            if (hasFocus) {
                noSeeToCanSee();
                mNumKeyBoard.setEditText((ClearEditText) v);
            } else {
                // Blank text is skipped, so an empty field is never marked wrong and keeps its
                // previous state.
                if (!TextUtils.isEmpty(mCetStartFloor.getText().toString().trim())) {
                    if (isPositiveInteger(mCetStartFloor.getText().toString().trim())) {
                        mTilStartFloor.setStateNormal();
                    } else {
                        mTilStartFloor.setStateWrong(mActivity.getResources().getString(R.string.no_rule_text));
                        // A bad value disables the button, but the next text change re-runs
                        // onTextChanged and can enable it again; onClick's isValidInt check still
                        // blocks the request.
                        mBtSure.setEnabled(false);
                    }
                }
            }

        } else if (id == R.id.cet_end_floor) {
            if (hasFocus) {
                noSeeToCanSee();
                mNumKeyBoard.setEditText((ClearEditText) v);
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

        } else if (id == R.id.cet_start_grid) {
            if (hasFocus) {
                noSeeToCanSee();
                mNumKeyBoard.setEditText((ClearEditText) v);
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

        } else if (id == R.id.cet_end_grid) {
            if (hasFocus) {
                noSeeToCanSee();
                mNumKeyBoard.setEditText((ClearEditText) v);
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

    private boolean isPositiveInteger(String floor) {
        // Accepts digits with a non-zero first digit: "12" matches, while "0", "012", "-3" and ""
        // do not.
        String regex = "[1-9]\\d*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(floor);
        boolean flag = m.matches();
        return flag;
    }

    /**
     * The regex alone allows values beyond int range; "2147483648" passes it but fails parseInt,
     * so it returns false.
     */
    private boolean isValidInt(EditText et) {
        String text = et.getText().toString().trim();
        if (!isPositiveInteger(text)) {
            return false;
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
