/*
 * Shows a form that creates a maintenance unit or, when the "flag" argument is 1, edits an
 * existing one. Every server call goes through mOnResponseListener, which acts on the request code
 * given to NoHttpUtils.httpPost. On start the fragment either loads the existing unit to prefill
 * the fields (code 2) or asks for the CREATE_UNIT permission (code 8). Text watchers check the
 * name and symbol, set two error flags and enable the confirm button, and in create mode leaving
 * the name field starts a duplicate-name check (code 0). Confirm sends an insert (code 1) or an
 * update (code 3). In create mode a back event compares the fields with a snapshot and asks before
 * dropping changes.
 */
package com.synelio.resource_center.fragment.maintenanceunit;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.maintenanceunit.UpdateUnitBean;
import com.synelio.resource_center.eventbus_event.RefreshEvent;
import com.synelio.resource_center.eventbus_event.UnitEvent;
import com.synelio.resource_center.utils.ByteUnits;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * des:     维护单位-新建维护单位
 */

@Route(path = "/ResourceCenter/NewUnitFragment")
public class NewUnitFragment extends BaseFragment {
    private TextInputLayout mUnitNameInputLayout;
    private TextInputLayout mUnitSymbolInputLayout;
    private ClearEditText mUnitNameEditText;
    private ClearEditText mUnitSymbolEditText;
    private EditText mDescribeEditText;
    private Button mConfirmBtn;

    private UpdateUnitBean mUnitBean;
    CardDeskFunctionResponseBean.TaskBean mTaskBean;

    private StateLayout mStateLayout;
    //来自哪个页面，从用户点点击新建单位进入本页，返回更新页面
    private String from;

    // 表单内容是否输入正确
    private boolean isErrorName = false;
    /**
     * Set only by the symbol field's validator, not by a phone field. While it or isErrorName is
     * true, setButtonState keeps the confirm button disabled.
     */
    private boolean isErrorPhone = false;
    // 0:新建, 1:修改
    private int mFlag = 0;
    /**
     * Runs the delayed page close, two seconds after the success toast of an insert or update.
     */
    private Handler mHandler = new Handler();
    /**
     * Owner id sent with the duplicate check, the permission check and the insert. initView takes
     * it from the task bean's business id when a bean is passed, otherwise from the "ownerUkid"
     * argument. It stays empty only when there are no arguments.
     */
    String ownerUkid = "";
    String mUserId;
    // 参与比较的输入框
    ArrayList<TextView> mViews;
    // 更新前的数据
    ArrayList<String> mBeforeValues;
    // 更新后的数据
    ArrayList<String> mAfterValues;
    /**
     * Read from the "refresh" argument. When true, a successful insert without a "from" source
     * also posts UnitEvent("updateAll") so a listening list can reload.
     */
    private boolean mIsFresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_unit, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with the unregister in onDestroy. It is needed for onEventMainThread to receive
        // BackListenerEvent.
        EventBus.getDefault().register(this);
        initView();
        // The snapshot is taken right after initView, before any prefill response arrives, so it
        // records the fields as first shown. Only create mode ever compares against it.
        getBeforeValues();
        ((BaseActivity) mActivity).hideSoftByEditViewIds(new int[]{R.id.cet_unit_name, R.id.cet_unit_symbol, R.id.et_unit_describe});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setTitle() {
        // Only the fragment on top of the stack sets the activity title and the shared card name,
        // so a covered instance does not overwrite them. mFlag picks the update or add title.
        if (peekFragment() instanceof NewUnitFragment) {
            if (mFlag == 1) {
                mActivity.setTitle(getString(R.string.update_unit));
                Common.getInstance().setCardName(getString(R.string.update_unit));
            } else {
                mActivity.setTitle(getString(R.string.add_unit));
                Common.getInstance().setCardName(getString(R.string.add_unit));
            }
        }
    }

    @Override
    public void requestDatas() {

    }

    private void initView() {
        mUnitNameInputLayout = (TextInputLayout) $(R.id.til_unit_name);
        mUnitSymbolInputLayout = (TextInputLayout) $(R.id.til_unit_symbol);
        mUnitNameEditText = (ClearEditText) $(R.id.cet_unit_name);
        mUnitSymbolEditText = (ClearEditText) $(R.id.cet_unit_symbol);
        mDescribeEditText = (EditText) $(R.id.et_unit_describe);
        mConfirmBtn = (Button) $(R.id.btn_confirm);

        mStateLayout = (StateLayout) $(R.id.state_layout);
        // The listener's onFinish replaces this progress view with the content once a request
        // ends.
        mStateLayout.showProgressView(true);

        mUserId = sp.getValue("sp_user_id");
        if (getArguments() != null) {
            from = getArguments().getString("from");
            mFlag = getArguments().getInt("flag");
            mIsFresh = getArguments().getBoolean("refresh");
            mUnitBean = (UpdateUnitBean) getArguments().getSerializable("unit");
            mTaskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            // A task bean from the card desk takes precedence over a plain "ownerUkid" argument.
            if (mTaskBean != null) {
                ownerUkid = mTaskBean.getBusinessId();
            } else {
                ownerUkid = getArguments().getString("ownerUkid");
            }
        }
        if (mFlag == 1) {
            if (mUnitBean != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("unitName", mUnitBean.getUnitName());
                map.put("ownerUkid", mUnitBean.getOwnerUkid());
                // Request code 2. The response's name, symbol and comment are written into the
                // fields, which runs the validators just as typing would.
                NoHttpUtils.httpPost("router/api?method=CmUnit.getByUnitNameAndOwnerUkids&version=1.0.0", map, mOnResponseListener, 2);
            }
        }else {
            // Create mode asks the server whether CREATE_UNIT is allowed for this owner. The
            // listener has no case for code 8, so only a non-zero response code shows anything, as
            // a toast or a warning dialog.
            requestCheckAuthority(ownerUkid);
        }

        mUnitNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = mUnitNameEditText.getText().toString();
                // The length check comes first. If ByteUnits.getCharacterNum reports more than 8,
                // the length error is shown and the pattern is not tested.
                if (ByteUnits.getCharacterNum(name) > 8) {
                    isErrorName = true;
                    mUnitNameInputLayout.setStateWrong(getString(R.string.unit_name_wrong));
                } else {
                    int lenth = name.length();
                    // checkMarkRule must match the whole string, so one of the two bracket
                    // characters anywhere in the name marks it wrong. An empty name counts as
                    // valid here so a cleared field shows no error, but setButtonState still
                    // blocks it.
                    if (checkMarkRule(name, "^[^〔〕]+$") || !(lenth > 0)) {
                        isErrorName = false;
                        mUnitNameInputLayout.setStateNormal();
                    } else {
                        isErrorName = true;
                        mUnitNameInputLayout.setStateWrong(getString(R.string.unit_name_tips));
                    }
                }

                // Recomputed after every edit because either error flag may have changed.
                setButtonState();
            }
        });
        mUnitNameEditText.setOnMyFocusChangeListener(new ClearEditText.onMyFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                String unitname = mUnitNameEditText.getText().toString().trim();
                // The server is asked whether the name is already used only when focus is lost,
                // the trimmed name is non-empty and valid, and the form is in create mode. Edit
                // mode skips this check.
                if (!b && !isErrorName && unitname.length() > 0) {
                    if (mFlag != 1) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("ownerUkid", ownerUkid);
                        map.put("unitName", unitname);
                        NoHttpUtils.httpPost("router/api?method=MaintenanceUnit.isExistedUnitName&version=1.0.0", map, mOnResponseListener, 0);
                    }
                }

            }
        });
        mUnitSymbolEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String symbo = mUnitSymbolEditText.getText().toString();
                // Same length limit as the name: more than 8 by ByteUnits.getCharacterNum is an
                // error.
                if (ByteUnits.getCharacterNum(symbo) > 8) {
                    isErrorPhone = true;
                    mUnitSymbolInputLayout.setStateWrong(getString(R.string.unit_chrat_wrong));
                } else {
                    int lenth = symbo.length();
                    if (checkMarkRule(symbo, "^[^0-9\\u4e00-\\u9fa5]+$") || !(lenth > 0)) {
                        isErrorPhone = false;
                        mUnitSymbolInputLayout.setStateNormal();
                    } else {
                        isErrorPhone = true;
                        mUnitSymbolInputLayout.setStateWrong(getString(R.string.unit_symbol_tips));
                    }
                }
                setButtonState();
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String unitname = mUnitNameEditText.getText().toString().trim();
                String unitcharacter = mUnitSymbolEditText.getText().toString().trim();
                String comment = mDescribeEditText.getText().toString().trim();

                // 提交
                Map<String, Object> map = new HashMap<>();
                // Edit mode takes the owner and unit ids from the bean passed as "unit", not from
                // ownerUkid, and sends request code 3. The insert below is code 1. Every text
                // value is sent trimmed.
                if (mFlag == 1) {
                    map.put("ownerUkid", mUnitBean.getOwnerUkid());
                    map.put("comment", comment);
                    map.put("unitName", unitname);
                    map.put("unitCharacter", unitcharacter);
                    map.put("unitUkid", mUnitBean.getUnitUkid());
                    map.put("userId", mUserId);
                    NoHttpUtils.httpPost("router/api?method=MaintenanceUnit.update&version=1.0.0", map, mOnResponseListener, 3);
                } else {
                    map.put("ownerUkid", ownerUkid);
                    map.put("comment", comment);
                    map.put("unitName", unitname);
                    map.put("unitCharacter", unitcharacter);
                    map.put("userId", mUserId);
                    NoHttpUtils.httpPost("router/api?method=MaintenanceUnit.insert&version=1.0.0", map, mOnResponseListener, 1);
                }

            }
        });

    }

    /**
     * 检查权限
     */
    private void requestCheckAuthority(String businessUnitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", businessUnitId);
        map.put("cardType", "C");
        // 功能类型
        map.put("operationType", "CREATE_UNIT");

        NoHttpUtils.httpPost("router/api?method=auth.checkAuthority&version=1.0.0", map, mOnResponseListener, 8);
    }

    /**
     * The button is enabled only when the trimmed name is non-empty and neither field is flagged.
     * The symbol and description may be empty.
     */
    private void setButtonState() {
        String name = mUnitNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name) || isErrorName || isErrorPhone) {
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackgroundResource(R.drawable.common_btn1_noclick_shape);
        } else {
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setBackgroundResource(R.drawable.common_btn2_solid_selector);
        }
    }

    /**
     * 检测名称的正则
     */
    public static boolean checkMarkRule(String name, String regex) {
        // Pattern.matches compiles the regex itself and requires the entire input to match, not
        // just a part of it.
        Pattern pattern = Pattern.compile(regex);
        boolean m = Pattern.matches(regex, name);
        return m;
    }

    public int getmFlag() {
        return mFlag;
    }

    /**
     * The three fields are kept in one list so getTextValues and contrastValues compare them by
     * position: name, symbol, description.
     */
    private void getBeforeValues() {
        mViews = new ArrayList<TextView>();
        mBeforeValues = new ArrayList<String>();
        mAfterValues = new ArrayList<String>();
        mViews.add(mUnitNameEditText);
        mViews.add(mUnitSymbolEditText);
        mViews.add(mDescribeEditText);
        mBeforeValues = getTextValues(mViews);
    }

    private ArrayList<String> getTextValues(ArrayList<TextView> views) {
        ArrayList<String> valuesList = new ArrayList<String>();
        for (int i = 0; i < views.size(); i++) {
            String value = views.get(i).getText().toString().trim();
            valuesList.add(value);
        }
        return valuesList;
    }

    /**
     * Returns true when every field's current trimmed text equals the snapshot, meaning nothing
     * was changed. The loop stops at the first difference. Because of the trimming, adding only
     * spaces still counts as unchanged.
     */
    public boolean contrastValues() {
        boolean isValue = true;
        mAfterValues = getTextValues(mViews);
        int size = mBeforeValues.size();
        for (int i = 0; i < size; i++) {
            if (!mBeforeValues.get(i).equals(mAfterValues.get(i))) {
                isValue = false;
                break;
            }
        }
        return isValue;
    }

    public void onEventMainThread(BackListenerEvent event) {
        // A back event is handled only when this fragment is on top and the message names this
        // fragment.
        if (peekFragment() instanceof NewUnitFragment) {
            String message = event.getMsg();
            if (!message.isEmpty()) {
                if (message.equals("NewUnitFragment")) {
                    // Create mode asks before discarding edits, while edit mode always closes at
                    // once.
                    if (mFlag != 1) {
                        boolean isValue = contrastValues();
                        if (isValue) {
                            popFragment();
                        } else {
                            // The listener given here dismisses the dialog and then pops this
                            // page.
                            DialogTools.getInstance().showTCDialog(getContext(),
                                    getString(R.string.resource_dialog_tip),
                                    getString(R.string.resource_create_unit_confirm_return),
                                    getString(R.string.resource_continue_edit),
                                    getString(R.string.resource_not_save_return), null, new DialogTools.DismissListener() {
                                        @Override
                                        public void setDismissListener(Dialog dialog, View view) {
                                            dialog.dismiss();
                                            popFragment();
                                        }
                                    });
                        }
                    } else {
                        popFragment();
                    }

                }
            }
        }
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Handled request codes are 0 (duplicate check), 1 (insert), 2 (prefill) and 3
            // (update). Any other code passes through the switch with no action.
            if ("0".equals(commonClass.getCode())) {
                switch (what) {
                    case 0:
                        // A true data flag means the name already exists. Confirm stays blocked
                        // until the name is edited again, when the watcher clears the flag.
                        if (commonClass.getData() != null) {
                            Boolean data = (Boolean) commonClass.getData();
                            if (data) {
                                isErrorName = true;
                                mUnitNameInputLayout.setStateWrong(getString(R.string.unit_name_have_save));
                                setButtonState();
                            }
                        }
                        break;
                    case 1:
                        toast(getString(R.string.unit_save_success));
                        // With a "from" source the page closes at once and posts
                        // RefreshEvent("UnitRefresh"). Otherwise it closes after 2000 ms and posts
                        // UnitEvent("updateAll") only when the refresh argument was true.
                        if (from != null && !from.isEmpty()) {
                            popFragment();
                            EventBus.getDefault().post(new RefreshEvent("UnitRefresh"));
                        } else {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    popFragment();
                                    if (mIsFresh) {
                                        EventBus.getDefault().post(new UnitEvent("updateAll"));
                                    }
                                }
                            }, 2000);
                        }

                        break;
                    case 2:
                        if (commonClass.getData() != null) {
                            // The data is turned back into text with toString and parsed by
                            // fastjson. An empty value leaves its field unchanged.
                            UpdateUnitBean updateUnitBean = JSON.parseObject(commonClass.getData().toString(), UpdateUnitBean.class);
                            if (updateUnitBean != null) {
                                if (!TextUtils.isEmpty(updateUnitBean.getUnitName())) {
                                    mUnitNameEditText.setText(updateUnitBean.getUnitName());
                                }
                                if (!TextUtils.isEmpty(updateUnitBean.getUnitCharacter())) {
                                    mUnitSymbolEditText.setText(updateUnitBean.getUnitCharacter());
                                }
                                if (!TextUtils.isEmpty(updateUnitBean.getComment())) {
                                    mDescribeEditText.setText(updateUnitBean.getComment());
                                }
                            }
                        }
                        break;
                    case 3:
                        // An update always closes after 2000 ms and posts UnitEvent("updateAll"),
                        // whatever mIsFresh holds.
                        toast(getString(R.string.unit_update_success));
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popFragment();
                                EventBus.getDefault().post(new UnitEvent("updateAll"));
                            }
                        }, 2000);
                        break;
                }
            } else if ("5010715".equals(commonClass.getCode())) {
                // This one server code gets a warning dialog instead of the toast shown for other
                // non-zero codes.
                DialogTools.getInstance().showCustomWarning(getContext(), getString(R.string.resource_dialog_tip), getString(R.string.resource_unit_using), true, null);
            } else {
                toast(commonClass.getMsg());
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A network failure only shows the message, so the form stays open for another try.
            toast(result);
        }

        @Override
        public void onFinish(int what) {
            // Runs after every request, whether it succeeded or failed, so the first request to
            // finish removes the progress view shown in initView.
            mStateLayout.showContentView();
        }
    };

}
