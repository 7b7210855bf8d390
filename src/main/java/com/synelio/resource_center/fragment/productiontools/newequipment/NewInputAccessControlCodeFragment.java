/*
 * Runs a data-entry screen that collects records for network devices, each with a MAC address, IP
 * address, barcode, serial number, port, username and password, and posts them to the server. A
 * text watcher on each field validates it as it changes, stores the result in a per-field flag and
 * calls checkButtonState, which combines the flags with non-empty checks in checkAllRight to
 * enable the finish and next-step actions. Next step appends the current form to mNetworkItemList
 * and clears it; finish posts that list, plus the current form when it is complete, and PC import
 * posts the item from the arguments to create an import task. onSuccess routes both responses by
 * request code, and onEventMainThread updates bluetooth status, fills the barcode from a scan and
 * replaces the list from a DelectCodeEvent. loadDatas uses the views and the list that initView
 * creates, so initView has to run first.
 */
package com.synelio.resource_center.fragment.productiontools.newequipment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.productiontools.ImportAssetBarCodeBean;
import com.synelio.resource_center.bean.productiontools.SaveInputCodeBean;
import com.synelio.resource_center.bean.productiontools.SaveItemBean;
import com.synelio.resource_center.customView.EysEditTextView;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.DelectCodeEvent;
import com.synelio.resource_center.fragment.productiontools.ImportAssetBarCodeSuccessFragment;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description : 门禁录码界面
 */

public class NewInputAccessControlCodeFragment extends BaseTitleFragment {

    /**
     * Request code passed to httpPost by importTool and matched in onSuccess to handle the
     * import-task response.
     */
    private static final int REQUEST_IMPORT_TOOL = 0;

    /**
     * Request code passed to httpPost by finishTool and matched in onSuccess to open the success
     * screen.
     */
    private static final int REQUEST_FINISH_TOOL = 1;

    /**
     * Heading that shows the ordinal mCount of the entry being typed together with mCategoryName,
     * formatted through res_access_control_count.
     */
    private TextView mCodeNameTxt;
    /**
     * 蓝牙状态图标
     */
    private ImageView mBluetoothImg;
    /**
     * 蓝牙状态
     */
    private TextView mBluetoothName;
    /**
     * 已录入的条码数
     */
    private TextView mCodeInputTxt;
    /**
     * 查看详情按钮
     */
    private Button mDetailsBtn;
    /**
     * MAC地址输入框
     */
    private EditText mMacAddressEdt;
    /**
     * MAC地址提示文字1
     */
    private TextView mMacOneTxt;
    /**
     * MAC地址提示文字2
     */
    private TextView mMacTwoTxt;
    /**
     * MAC地址提示文字3
     */
    private TextView mMacThreeTxt;
    /**
     * MAC地址提示文字4
     */
    private TextView mMacFourTxt;
    /**
     * MAC地址提示文字5
     */
    private TextView mMacFiveTxt;
    /**
     * MAC地址提示文字6
     */
    private TextView mMacSixTxt;
    /**
     * 错误提示
     */
    private TextView mWrongTxt;
    /**
     * ip地址编辑框
     */
    private TextInputLayout mIpAddressLayout;
    /**
     * No watcher branch checks this field's content, so only its emptiness matters, through
     * checkAllRight and checkBackConfirm.
     */
    private ClearEditText mIpAddressEdt;
    /**
     * 编码编辑框
     */
    private TextInputLayout mCodeLayout;
    /**
     * Filled either by typing or by the text of a BluetoothScanResultEvent; both paths run the
     * barcode watcher.
     */
    private ClearEditText mCodeEdt;
    /**
     * 序列号编辑框
     */
    private TextInputLayout mSeriesLayout;
    /**
     * Checked for 5 to 30 letters or digits by the watcher and compared against stored entries for
     * duplicates.
     */
    private ClearEditText mSeriesEdt;
    /**
     * 端口编辑框
     */
    private TextInputLayout mPortLayout;
    /**
     * Accepts 1 to 5 digits, as enforced by the watcher and checkPort.
     */
    private ClearEditText mPortEdt;
    /**
     * 用户名编辑框
     */
    private TextInputLayout mUsernameLayout;
    /**
     * Accepts 1 to 10 letters, digits or CJK ideographs, as enforced by the watcher and checkName.
     */
    private ClearEditText mUsernameEdt;
    /**
     * 密码编辑框
     */
    private TextInputLayout mPasswordLayout;
    /**
     * Password field whose right-hand drawable toggles between masked and plain text, driven by
     * mIsEyeOpened.
     */
    private EysEditTextView mPasswordEdt;

    /**
     * Four entries in fixed order: PC import, finish, next step, bluetooth. The index of each
     * entry is the position the bottom bar callbacks switch on, and entries 1 and 2 are enabled or
     * disabled together with action bar buttons 1 and 2.
     */
    private List<BottomDialogViewBean> mBottomDialogList;
    /**
     * 提交到服务器的录码OBJ
     */
    private List<SaveInputCodeBean> mNetworkItemList;
    /**
     * 上个界面传过来的参数
     */
    private SaveItemBean mSaveItemBean;

    /**
     * 类别
     */
    private String mCategoryName;
    /**
     * Taken from the arguments and forwarded to the import task bean and to the success screen.
     */
    private String mBusinessId;

    /**
     * Decides which bluetooth screen option 3 opens; set by ConnectSuccessEvent with a non-empty
     * device name and cleared by DisConnectedEvent.
     */
    private boolean mIsBluetoothConnected = false;

    /**
     * Validity flags written by MyTextWatcher. An empty field counts as valid here, so
     * checkAllRight also tests each field for non-empty text. The duplicate checks in nextStep and
     * finishTool set a flag back to false.
     */
    private boolean mIsMacAddress = false;
    /**
     * Starts true because the watcher's IP branch never changes it; every other flag starts false
     * until its field is typed in.
     */
    private boolean mIsIpAddress = true;
    private boolean mIsCode = false;
    private boolean mIsSeries = false;
    private boolean mIsPort = false;
    private boolean mIsUsername = false;
    private boolean mIsPassword = false;

    /**
     * True while the password is shown as plain text; flipped after each tap on the eye drawable.
     */
    private boolean mIsEyeOpened = false;
    /**
     * Set to true just before each nextStep call, even when nextStep then stops on a duplicate.
     * Once true, checkButtonState keeps finish enabled while the form is incomplete, so finish can
     * post the stored list alone. The shown code only ever sets it to true.
     */
    private boolean mHasNextStep = false;

    /**
     * One-based ordinal of the entry being typed. nextStep increments it, and a DelectCodeEvent
     * resets it to list size + 1; for example, a list of 2 gives 3.
     */
    private int mCount = 1;

    /**
     * Layout that holds every view bound in initView.
     */
    @Override
    public int getContentId() {
        return R.layout.fragment_new_input_access_control_code;
    }

    /**
     * Binds every view by id and creates mNetworkItemList, which loadDatas, the watchers and
     * nextStep rely on being non-null.
     */
    @Override
    public void initView(View view) {
        mCodeNameTxt = (TextView) findView(view, R.id.tv_code_name);
        mBluetoothImg = (ImageView) findView(view, R.id.iv_bluetooth_icon);
        mBluetoothName = (TextView) findView(view, R.id.tv_bluetooth_name);
        mCodeInputTxt = (TextView) findView(view, R.id.tv_input_code);
        mDetailsBtn = (Button) findView(view, R.id.btn_details);
        mMacAddressEdt = (EditText) findView(view, R.id.et_mac_address);
        mMacOneTxt = (TextView) findView(view, R.id.tv_mac_one);
        mMacTwoTxt = (TextView) findView(view, R.id.tv_mac_two);
        mMacThreeTxt = (TextView) findView(view, R.id.tv_mac_three);
        mMacFourTxt = (TextView) findView(view, R.id.tv_mac_four);
        mMacFiveTxt = (TextView) findView(view, R.id.tv_mac_five);
        mMacSixTxt = (TextView) findView(view, R.id.tv_mac_six);
        mWrongTxt = (TextView) findView(view, R.id.tv_wrong);
        mIpAddressLayout = (TextInputLayout) findView(view, R.id.til_ip_address);
        mIpAddressEdt = (ClearEditText) findView(view, R.id.cet_ip_address);
        mCodeLayout = (TextInputLayout) findView(view, R.id.til_code);
        mCodeEdt = (ClearEditText) findView(view, R.id.cet_code);
        mSeriesLayout = (TextInputLayout) findView(view, R.id.til_series);
        mSeriesEdt = (ClearEditText) findView(view, R.id.cet_series);
        mPortLayout = (TextInputLayout) findView(view, R.id.til_port);
        mPortEdt = (ClearEditText) findView(view, R.id.cet_port);
        mUsernameLayout = (TextInputLayout) findView(view,R.id.til_username);
        mUsernameEdt = (ClearEditText) findView(view, R.id.cet_username);
        mPasswordLayout = (TextInputLayout) findView(view,R.id.til_password);
        mPasswordEdt = (EysEditTextView) findView(view, R.id.eet_password);
        mNetworkItemList = new ArrayList<>();
    }

    /**
     * Reads the screen's arguments, then wires the password toggle, the bottom action bar with its
     * four actions, one watcher per field and the details button.
     */
    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCategoryName = bundle.getString("categoryname");
            mBusinessId = bundle.getString("businessId");
            // When there is no argument bundle, mSaveItemBean stays null; importTool, finishTool
            // and the finish branch of onSuccess all read it.
            mSaveItemBean = getArguments().getParcelable("imAbstractObject");
        }

        // Tapping the right drawable swaps both the eye icon and the transformation:
        // HideReturnsTransformationMethod shows the text, PasswordTransformationMethod masks it.
        // The flag flips only after the swap, so each branch reads the state before the tap.
        mPasswordEdt.setDrawableRightListener(new EysEditTextView.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                if (!mIsEyeOpened) {
                    Drawable rightDrawable = getResources().getDrawable(
                            R.drawable.password_open_eye);
                    mPasswordEdt.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            rightDrawable, null);
                    mPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    Drawable rightDrawable = getResources().getDrawable(
                            R.drawable.password_close_eye);
                    mPasswordEdt.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            rightDrawable, null);
                    mPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mIsEyeOpened = !mIsEyeOpened;
            }
        });
        // Insertion order matters: get(0) to get(3) are handed to initializeActionBar in this
        // order, and the switch positions below refer to these indices.
        mBottomDialogList = new ArrayList<>();
        mBottomDialogList.add(new BottomDialogViewBean(R.drawable.bottom_dialog_select_pc_import, mActivity.getString(R.string.res_newquipment_compute_inport), true));
        mBottomDialogList.add(new BottomDialogViewBean(R.drawable.select_bottom_dialog_finsh, mActivity.getString(R.string.res_newquipment_have_finsh), false));
        mBottomDialogList.add(new BottomDialogViewBean(R.drawable.select_bottom_dialog_next, mActivity.getString(R.string.res_newquipment_nextstep), false));
        mBottomDialogList.add(new BottomDialogViewBean(R.drawable.bottom_dialog_select_ring, mActivity.getString(R.string.res_newquipment_continect_bluethooth), true));
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // onPositionClick handles positions 0 to 2; clickListener first dismisses the dialog it
        // receives, then handles the same three positions plus 3, the bluetooth screen.
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
                    @Override
                    public void onPositionClick(int position) {
                        switch (position) {
                            case 0:
                                importComputer();
                                break;
                            case 1:
                                finishInput();
                                break;
                            case 2:
                                // The flag is set before nextStep so that the checkButtonState
                                // call at the end of nextStep already sees it and keeps finish
                                // enabled.
                                mHasNextStep = true;
                                nextStep();
                                break;
                        }
                    }

                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                importComputer();
                                break;
                            case 1:
                                finishInput();
                                break;
                            case 2:
                                mHasNextStep = true;
                                nextStep();
                                break;
                            case 3:
                                // A connected ring opens the connected-state screen; otherwise the
                                // connect screen opens.
                                if (mIsBluetoothConnected) {
                                    pushFragment("/taskCenter/BluetoothConnectedFragment", null, true);
                                } else {
                                    pushFragment("/taskCenter/BluetoothConnectFragment", null, true);
                                }
                                break;
                        }
                    }
                },
                mBottomDialogList.get(0),
                mBottomDialogList.get(1),
                mBottomDialogList.get(2),
                mBottomDialogList.get(3));

        //刚进入时控制完成录码按钮不可点击
        mBaseBottomActionBar.getBtn(1).setEnabled(false);
        //刚进入时控制下一步不可点击
        mBaseBottomActionBar.getBtn(2).setEnabled(false);

        // Each watcher keeps the id of its own field, and afterTextChanged branches on that id to
        // choose which check to run.
        mMacAddressEdt.addTextChangedListener(new MyTextWatcher(R.id.et_mac_address));
        mIpAddressEdt.addTextChangedListener(new MyTextWatcher(R.id.cet_ip_address));
        mCodeEdt.addTextChangedListener(new MyTextWatcher(R.id.cet_code));
        mSeriesEdt.addTextChangedListener(new MyTextWatcher(R.id.cet_series));
        mPortEdt.addTextChangedListener(new MyTextWatcher(R.id.cet_port));
        mUsernameEdt.addTextChangedListener(new MyTextWatcher(R.id.cet_username));
        mPasswordEdt.addTextChangedListener(new MyTextWatcher(R.id.eet_password));
        // Opens InputBarCodeFragment with the stored entries. The cast to Serializable holds for
        // the ArrayList built in initView; after a DelectCodeEvent it depends on the list type
        // that event carries.
        mDetailsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputBarCodeFragment barCodeFragment = new InputBarCodeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("itemlist", (Serializable) mNetworkItemList);
                barCodeFragment.setArguments(bundle);
                pushFragment(barCodeFragment, true);
            }
        });
    }


    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Asks for confirmation only when some form field holds text, as decided by checkBackConfirm.
     * Confirming pops the fragment and cancelling stays. With stored entries but an empty form,
     * the fragment pops without asking.
     */
    @Override
    protected void onBackPressed() {
        if (checkBackConfirm()) {
            new CustomDialog.Builder(
                    mActivity)
                    .setConfirmBtnText(mActivity.getString(R.string.res_return))
                    .setCancelBtnText(mActivity.getString(R.string.res_do_not_return))
                    .setTitle(mActivity.getString(R.string.res_confirm_back_title))
                    .setOnOutHide(true)
                    .setContent(mActivity.getString(R.string.res_dialog_will_you_continue_to_return))
                    .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                            popFragment();
                        }
                    })
                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            popFragment();
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.reource_input_code);
    }

    /**
     * Receives EventBus events on the main thread through the library's onEventMainThread naming
     * convention, then branches on the event type.
     */
    public void onEventMainThread(Object event) {

        if (event instanceof ConnectSuccessEvent) {
            String deviceName = ((ConnectSuccessEvent) event).getDeviceName();
            // An empty device name leaves the status and mIsBluetoothConnected unchanged.
            if (!TextUtils.isEmpty(deviceName)) {
                mIsBluetoothConnected = true;
                mBluetoothName.setText(R.string.resource_change_ring);
                mBluetoothName.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                mBluetoothImg.setImageResource(R.drawable.res_bluetooth_press);
            }

        } else if (event instanceof DisConnectedEvent) {
            mIsBluetoothConnected = false;
            mBluetoothName.setText(R.string.resource_ring_disconnect);
            mBluetoothName.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            mBluetoothImg.setImageResource(R.drawable.res_bluetooth_gray);
        } else if (event instanceof BluetoothScanResultEvent) {

            // Fills the barcode only while this fragment is on top, so a scan made while another
            // screen such as the details list is shown does not overwrite it. Setting the text
            // runs the barcode watcher, which validates the scanned value.
            if (peekFragment() instanceof NewInputAccessControlCodeFragment) {

                String content = ((BluetoothScanResultEvent) event).getMsg().trim();
                if (!TextUtils.isEmpty(content)) {
                    mCodeEdt.setText(content);
                }
            }
        } else if (event instanceof DelectCodeEvent) {

            // Replaces the list reference with the event's list, so later nextStep calls add to
            // that list.
            mNetworkItemList = ((DelectCodeEvent) event).getNetworkItemList();

            mCount = mNetworkItemList.size() + 1;
            mCodeNameTxt.setText(String.format(getString(R.string.res_access_control_count), mCount, mCategoryName));

            // A non-empty list shows the count and the details button and enables finish in both
            // the bar and the dialog; an empty list reverts to the input prompt and disables
            // finish.
            if (mNetworkItemList != null && mNetworkItemList.size() > 0) {
                mCodeInputTxt.setText(String.format(getString(R.string.res_newquipment_has_entering), mNetworkItemList.size()));
                mDetailsBtn.setVisibility(View.VISIBLE);
                //控制完成录码按钮可点击
                (mBaseBottomActionBar).getBtn(1).setEnabled(true);
                mBottomDialogList.get(1).setEnable(true);
            } else {
                mCodeInputTxt.setText(R.string.res_newquipment_please_input_code);
                mDetailsBtn.setVisibility(View.GONE);
                //控制完成录码按钮不可点击
                (mBaseBottomActionBar).getBtn(1).setEnabled(false);
                mBottomDialogList.get(1).setEnable(false);
            }
        }
    }

    /**
     * Code "0" means success for both requests; any other code shows the server message as a
     * toast.
     */
    @Override
    public void onSuccess(CommonClass resultInfo, int requestCode) {
        switch (requestCode) {
            case REQUEST_IMPORT_TOOL:
                if ("0".equals(resultInfo.getCode())) {

                    if (resultInfo.getData() != null) {

                        // The response data is parsed as JSON, and the screen continues only when
                        // it carries a non-empty operationUkid.
                        JSONObject jsonObject = JSONObject.parseObject(resultInfo.getData().toString());

                        if (jsonObject != null) {
                            String operationUkid = jsonObject.getString("operationUkid");
                            if (StringUtils.isNoneNullString(operationUkid)){

                                // Posts a CardDeskEvent with "clear_back_stack", then pushes
                                // PcImportUnifyFragment with a task bean of type IMPORT_STOCK_MAP
                                // whose card id is the returned operationUkid.
                                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                                CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                                taskBean.setBelongBusiness(mBusinessId);
                                taskBean.setTaskType("IMPORT_STOCK_MAP");
                                taskBean.setCardUkid(operationUkid);
                                taskBean.setCardName(getString(R.string.res_import_barcode_information));
                                PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("key_card_desk_task_details", taskBean);
                                pcImportUnifyFragment.setArguments(bundle);

                                pushFragment(pcImportUnifyFragment, true);
                            }
                        }
                    }
                } else {
                    toast(resultInfo.getMsg());
                }
                break;
            case REQUEST_FINISH_TOOL:

                if ("0".equals(resultInfo.getCode())) {

                    if (resultInfo.getData() != null) {
                        // The data is mapped onto ImportAssetBarCodeBean and, when parsing yields
                        // a bean, shown on the success screen together with the business id and
                        // the item name from mSaveItemBean.
                        ImportAssetBarCodeBean importAssetBarCodeBean = JSON.parseObject(resultInfo.getData().toString(), ImportAssetBarCodeBean.class);
                        if (importAssetBarCodeBean != null) {

                            ImportAssetBarCodeSuccessFragment codeSuccessFragment = new ImportAssetBarCodeSuccessFragment();
                            Bundle mBundle = new Bundle();
                            mBundle.putString("businessId", mBusinessId);
                            mBundle.putString("name", mSaveItemBean.getName());
                            mBundle.putSerializable("importBean", importAssetBarCodeBean);
                            codeSuccessFragment.setArguments(mBundle);
                            pushFragment(codeSuccessFragment, true);
                        }
                    }
                } else {
                    toast(resultInfo.getMsg());
                }
                break;
        }
    }

    /**
     * 电脑导入
     */
    private void importComputer() {

        // Only the confirm button sends the import request; cancel just closes the dialog.
        new CustomDialog.Builder(
                mActivity)
                .setConfirmBtnText(mActivity.getString(R.string.resource_tip_pc_import))
                .setCancelBtnText(mActivity.getString(R.string.resource_tip_keep_homepage))
                .setTitle(mActivity.getString(R.string.resource_tip_importance))
                .setOnOutHide(true)
                .setContent(mActivity.getString(R.string.resource_tip_go_pc))
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        //提交数据
                        importTool();

                    }
                })
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * 电脑导入请求网络
     */
    private void importTool(){
        // Every parameter except type comes from mSaveItemBean; type is fixed to H_TOOLS. The
        // response comes back through onSuccess with REQUEST_IMPORT_TOOL.
        Map<String,Object> params = new HashMap<>();
        params.put("abstractObjectUkid", mSaveItemBean.getAbstractObjectUkid());
        params.put("attributeList", mSaveItemBean.getAttributeList());
        params.put("categoryList", mSaveItemBean.getCategoryList());
        params.put("name", mSaveItemBean.getName());
        params.put("ownerUkid", mSaveItemBean.getOwnerUkid());
        params.put("stockId", mSaveItemBean.getStockId());
        params.put("type", "H_TOOLS");
        httpPost("router/api?method=asset.genImportCodeAndNetworkItemTask&version=1.0.0", params, REQUEST_IMPORT_TOOL, true, null);
    }

    /**
     * 完成录入
     */
    private void finishInput() {
        // Only the confirm button calls finishTool; cancel just closes the dialog.
        new CustomDialog.Builder(
                mActivity)
                .setConfirmBtnText(mActivity.getString(R.string.res_access_control_finish_confirm))
                .setCancelBtnText(mActivity.getString(R.string.res_access_control_finish_cancel))
                .setTitle(mActivity.getString(R.string.res_access_control_finish_title))
                .setOnOutHide(true)
                .setContent(mActivity.getString(R.string.res_access_control_finish_content))
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        finishTool();
                    }
                })
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * 完成录入请求网络
     */
    private void finishTool(){
        // The item from the arguments is always sent. The current form is added only when
        // checkAllRight holds and it does not duplicate a stored entry; otherwise only the stored
        // list is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("imAbstractObject", mSaveItemBean);
        if (checkAllRight()) {
            String macAddress = mMacAddressEdt.getText().toString();
            String code = mCodeEdt.getText().toString();
            String series = mSeriesEdt.getText().toString();
            //已录入的MAC地址带冒号保存，比较前按同样格式处理
            String formattedMac = macAddress.length() == 12
                    ? macAddress.replaceAll("(.{2})", "$1:").substring(0, 17) : macAddress;
            // Against each stored entry, MAC is checked before barcode before serial, and the
            // first match returns after marking that one field. Clearing the flag does not call
            // checkButtonState, so the buttons keep their state until the next text change.
            for (SaveInputCodeBean saveInputCodeBean : mNetworkItemList) {
                if (formattedMac.equals(saveInputCodeBean.getMac())) {
                    mWrongTxt.setText(R.string.res_access_control_mac_same);
                    mWrongTxt.setTextColor(getResources().getColor(R.color.common_color_c11_fe502e));
                    mIsMacAddress = false;
                    return;
                }

                if (code.equals(saveInputCodeBean.getBarCode())) {
                    mCodeLayout.setStateWrong(mActivity.getString(R.string.res_access_control_code_same));
                    mIsCode = false;
                    return;
                }

                if (series.equals(saveInputCodeBean.getSnCode())) {
                    mSeriesLayout.setStateWrong(mActivity.getString(R.string.res_access_control_series_same));
                    mIsSeries = false;
                    return;
                }
            }
            // Sends a copy so that mNetworkItemList stays unchanged; the current form is not
            // stored unless nextStep runs.
            List<SaveInputCodeBean> networkItemList = new ArrayList<>(mNetworkItemList);
            networkItemList.add(generateNetworkItem());
            params.put("imNetworkItemList", networkItemList);
            httpPost("router/api?method=asset.saveItemAndBatchRealityItem&version=1.0.0", params, REQUEST_FINISH_TOOL, true, null);
        } else {
            // The form is incomplete or invalid here, so its text is left out entirely and only
            // the stored entries are sent.
            params.put("imNetworkItemList", mNetworkItemList);
            httpPost("router/api?method=asset.saveItemAndBatchRealityItem&version=1.0.0", params, REQUEST_FINISH_TOOL, true, null);
        }
    }

    /**
     * 下一步
     */
    private void nextStep() {

        // nextStep does not recheck checkAllRight; it is reached only through action 2, which
        // checkButtonState enables only when the form is complete and valid.
        String macAddress = mMacAddressEdt.getText().toString();
        String ipAddress = mIpAddressEdt.getText().toString();
        String code = mCodeEdt.getText().toString();
        String series = mSeriesEdt.getText().toString();
        String port = mPortEdt.getText().toString();
        String username = mUsernameEdt.getText().toString();
        String password = mPasswordEdt.getText().toString();

        //已录入的MAC地址带冒号保存，比较前按同样格式处理
        String formattedMac = macAddress.length() == 12
                ? macAddress.replaceAll("(.{2})", "$1:").substring(0, 17) : macAddress;
        // Same duplicate check as in finishTool; the first clash marks its field as wrong and
        // returns before anything is stored.
        for (SaveInputCodeBean saveInputCodeBean : mNetworkItemList) {
            if (formattedMac.equals(saveInputCodeBean.getMac())) {
                mWrongTxt.setText(R.string.res_access_control_mac_same);
                mWrongTxt.setTextColor(getResources().getColor(R.color.common_color_c11_fe502e));
                mIsMacAddress = false;
                return;
            }

            if (code.equals(saveInputCodeBean.getBarCode())) {
                mCodeLayout.setStateWrong(mActivity.getString(R.string.res_access_control_code_same));
                mIsCode = false;
                return;
            }

            if (series.equals(saveInputCodeBean.getSnCode())) {
                mSeriesLayout.setStateWrong(mActivity.getString(R.string.res_access_control_series_same));
                mIsSeries = false;
                return;
            }
        }

        SaveInputCodeBean saveInputCodeBean = new SaveInputCodeBean();
        // The MAC is set, in colon form, only when exactly 12 characters long; other lengths leave
        // it unset on the bean.
        if (!TextUtils.isEmpty(macAddress) && macAddress.length() == 12) {
            macAddress = macAddress.replaceAll("(.{2})", "$1:").substring(0, 17);
            saveInputCodeBean.setMac(macAddress);
        }
        saveInputCodeBean.setIp(ipAddress);
        saveInputCodeBean.setBarCode(code);
        saveInputCodeBean.setSnCode(series);
        saveInputCodeBean.setPort(port);
        saveInputCodeBean.setUserName(username);
        saveInputCodeBean.setPassword(password);
        // Adds to the stored list itself, unlike finishTool, so the entry stays in place for
        // details and for later duplicate checks.
        mNetworkItemList.add(saveInputCodeBean);

        mCount++;
        mCodeNameTxt.setText(String.format(getString(R.string.res_access_control_count), mCount, mCategoryName));
        //已录入条码数
        mCodeInputTxt.setText(String.format(getString(R.string.res_newquipment_has_entering), mNetworkItemList.size()));
        //清空所有文本框
        mMacAddressEdt.setText("");
        // Each setText("") runs that field's watcher, which marks the empty field valid and reruns
        // checkButtonState. The form then fails checkAllRight because its fields are empty, so
        // next step is disabled while finish stays enabled through mHasNextStep.
        mIpAddressEdt.setText("");
        mIpAddressEdt.setHint(R.string.res_access_control_ip_address);
        mCodeEdt.setText("");
        mCodeEdt.setHint(R.string.res_access_control_code);
        mSeriesEdt.setText("");
        mSeriesEdt.setHint(R.string.res_access_control_series);
        mPortEdt.setText("");
        mPortEdt.setHint(R.string.res_access_control_port);
        mUsernameEdt.setText("");
        mUsernameEdt.setHint(R.string.res_access_control_username);
        mPasswordEdt.setText("");
        mPasswordEdt.setHint(R.string.res_access_control_password);


        if (mNetworkItemList.size() > 0) {
            mDetailsBtn.setVisibility(View.VISIBLE);
        } else {
            mDetailsBtn.setVisibility(View.GONE);
        }
        //刷新输入框的状态
        mIpAddressLayout.recoveryState();
        mCodeLayout.recoveryState();
        mSeriesLayout.recoveryState();
        mPortLayout.recoveryState();
        mUsernameLayout.recoveryState();
        mPasswordLayout.recoveryState();

        // Recomputes both buttons once the form has been reset.
        checkButtonState();
    }

    /**
     * 检查mac地址格式是否规范
     */
    private boolean checkMacAddress(String macAddress) {
        // Accepts hex digits only; the watcher calls this only at exactly 12 characters, so
        // "00A1FF00B2C3" passes and "00A1FF00B2CG" fails.
        String regex = "^[0-9a-fA-F]+$";
        return StringUtils.isNoneNullString(macAddress) && macAddress.matches(regex);
    }

    /**
     * 检查条码是否是数字和字母的
     */
    private boolean checkCode(String code) {
        // Letters and digits only; the watcher already limits the length to 5 to 30.
        String regex = "^[a-zA-Z0-9]+$";
        return StringUtils.isNoneNullString(code) && code.matches(regex);
    }

    /**
     * 检查序列号是否是数字和字母的
     */
    private boolean checkSeries(String series) {
        // Letters and digits only; the watcher already limits the length to 5 to 30.
        String regex = "^[a-zA-Z0-9]+$";
        return StringUtils.isNoneNullString(series) && series.matches(regex);
    }

    /**
     * 检查端口是否是数字
     */
    private boolean checkPort(String port) {
        // Digits only; the watcher limits the length to 1 to 5, so values from "0" to "99999"
        // pass.
        String regex = "^[0-9]+$";
        return StringUtils.isNoneNullString(port) && port.matches(regex);
    }

    /**
     * 检查输入框是否有特殊字符
     */
    private boolean checkName(String name) {
        // Letters, digits and CJK unified ideographs in the range U+4E00 to U+9FA5; spaces and
        // punctuation fail.
        String regex = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
        return StringUtils.isNoneNullString(name) && name.matches(regex);
    }

    /**
     * 检查输入框是否有特殊字符
     */
    private boolean checkPassword(String password) {
        // Letters and digits only; the watcher limits the length to 1 to 15.
        String regex = "^[a-zA-Z0-9]+$";
        return StringUtils.isNoneNullString(password) && password.matches(regex);
    }

    /**
     * Builds the entry from the current form text for finishTool, using the same mapping as
     * nextStep: the MAC is set in colon form only at exactly 12 characters.
     */
    private SaveInputCodeBean generateNetworkItem() {

        String macAddress = mMacAddressEdt.getText().toString();
        String ipAddress = mIpAddressEdt.getText().toString();
        String code = mCodeEdt.getText().toString();
        String series = mSeriesEdt.getText().toString();
        String port = mPortEdt.getText().toString();
        String username = mUsernameEdt.getText().toString();
        String password = mPasswordEdt.getText().toString();

        SaveInputCodeBean saveInputCodeBean = new SaveInputCodeBean();
        if (!TextUtils.isEmpty(macAddress) && macAddress.length() == 12) {
            macAddress = macAddress.replaceAll("(.{2})", "$1:").substring(0, 17);
            saveInputCodeBean.setMac(macAddress);
        }
        saveInputCodeBean.setIp(ipAddress);
        saveInputCodeBean.setBarCode(code);
        saveInputCodeBean.setSnCode(series);
        saveInputCodeBean.setPort(port);
        saveInputCodeBean.setUserName(username);
        saveInputCodeBean.setPassword(password);

        return saveInputCodeBean;
    }

    /**
     * 控制底部按钮的点击事件
     */
    private void checkButtonState() {

        // Finish is enabled when the form is complete and valid, or once next step has been used;
        // the bar button and dialog entry 1 are kept in step.
        if (checkAllRight() || mHasNextStep) {
            mBaseBottomActionBar.getBtn(1).setEnabled(true);
            mBottomDialogList.get(1).setEnable(true);
        } else {
            mBaseBottomActionBar.getBtn(1).setEnabled(false);
            mBottomDialogList.get(1).setEnable(false);
        }

        // Next step requires a complete and valid form, whatever mHasNextStep holds; bar button
        // and dialog entry 2 are kept in step.
        if (checkAllRight()) {
            mBaseBottomActionBar.getBtn(2).setEnabled(true);
            mBottomDialogList.get(2).setEnable(true);
        } else {
            mBaseBottomActionBar.getBtn(2).setEnabled(false);
            mBottomDialogList.get(2).setEnable(false);
        }
    }

    /**
     * Needs both parts because the flags treat empty fields as valid: with an empty barcode,
     * mIsCode is true but the non-empty test fails, so the result is false.
     */
    private boolean checkAllRight() {
        return (StringUtils.isNoneNullString(mMacAddressEdt.getText().toString()) &&
                StringUtils.isNoneNullString(mIpAddressEdt.getText().toString()) &&
                StringUtils.isNoneNullString(mCodeEdt.getText().toString()) &&
                StringUtils.isNoneNullString(mSeriesEdt.getText().toString()) &&
                StringUtils.isNoneNullString(mPortEdt.getText().toString()) &&
                StringUtils.isNoneNullString(mUsernameEdt.getText().toString()) &&
                StringUtils.isNoneNullString(mPasswordEdt.getText().toString())) &&
                mIsMacAddress && mIsIpAddress && mIsCode && mIsSeries && mIsPort && mIsUsername && mIsPassword;
    }

    /**
     * True as soon as any single field holds text; stored entries in mNetworkItemList are not
     * considered.
     */
    private boolean checkBackConfirm() {
        return StringUtils.isNoneNullString(mMacAddressEdt.getText().toString()) ||
                StringUtils.isNoneNullString(mIpAddressEdt.getText().toString()) ||
                StringUtils.isNoneNullString(mCodeEdt.getText().toString()) ||
                StringUtils.isNoneNullString(mSeriesEdt.getText().toString()) ||
                StringUtils.isNoneNullString(mPortEdt.getText().toString()) ||
                StringUtils.isNoneNullString(mUsernameEdt.getText().toString()) ||
                StringUtils.isNoneNullString(mPasswordEdt.getText().toString());
    }

    /**
     * Per-field watcher; only afterTextChanged does work, and it ends by calling checkButtonState.
     */
    private class MyTextWatcher implements TextWatcher {

        /**
         * View id of the field this watcher is attached to, compared in afterTextChanged.
         */
        private int mId;

        private MyTextWatcher(int id) {
            this.mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // MAC branch: empty input shows the hint in normal colour and counts as valid; exactly
            // 12 characters are checked as hex; any other length shows the length error and is
            // invalid.
            if (mId == R.id.et_mac_address) {
                String macAddress = mMacAddressEdt.getText().toString();
                int length = macAddress.length();
                if (length == 0) {
                    mWrongTxt.setText(R.string.resource_mac_address);
                    mWrongTxt.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                    mIsMacAddress = true;
                } else if (length == 12) {
                    if (checkMacAddress(macAddress)) {
                        mWrongTxt.setText(R.string.resource_mac_address);
                        mWrongTxt.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                        mIsMacAddress = true;
                    } else {
                        mWrongTxt.setText(R.string.resource_mac_address_unkonwn);
                        mWrongTxt.setTextColor(getResources().getColor(R.color.common_color_c11_fe502e));
                        mIsMacAddress = false;
                    }
                } else {
                    mWrongTxt.setText(R.string.resource_mac_input_wrong);
                    mWrongTxt.setTextColor(getResources().getColor(R.color.common_color_c11_fe502e));
                    mIsMacAddress = false;
                }

                // Splits the input into six two-character boxes. For example, "A1B2C" (length 5)
                // falls in the length <= 6 branch and gives "A1", "B2", "C" with the rest blank.
                // Above 12 characters no branch runs, and the boxes keep their last text.
                if (length <= 0) {
                    mMacOneTxt.setText("");
                    mMacTwoTxt.setText("");
                    mMacThreeTxt.setText("");
                    mMacFourTxt.setText("");
                    mMacFiveTxt.setText("");
                    mMacSixTxt.setText("");
                } else if (length <= 2) {
                    mMacOneTxt.setText(macAddress);
                    mMacTwoTxt.setText("");
                    mMacThreeTxt.setText("");
                    mMacFourTxt.setText("");
                    mMacFiveTxt.setText("");
                    mMacSixTxt.setText("");
                } else if (length <= 4) {
                    mMacOneTxt.setText(macAddress.substring(0, 2));
                    mMacTwoTxt.setText(macAddress.substring(2));
                    mMacThreeTxt.setText("");
                    mMacFourTxt.setText("");
                    mMacFiveTxt.setText("");
                    mMacSixTxt.setText("");
                } else if (length <= 6) {
                    mMacOneTxt.setText(macAddress.substring(0, 2));
                    mMacTwoTxt.setText(macAddress.substring(2, 4));
                    mMacThreeTxt.setText(macAddress.substring(4));
                    mMacFourTxt.setText("");
                    mMacFiveTxt.setText("");
                    mMacSixTxt.setText("");
                } else if (length <= 8) {
                    mMacOneTxt.setText(macAddress.substring(0, 2));
                    mMacTwoTxt.setText(macAddress.substring(2, 4));
                    mMacThreeTxt.setText(macAddress.substring(4, 6));
                    mMacFourTxt.setText(macAddress.substring(6));
                    mMacFiveTxt.setText("");
                    mMacSixTxt.setText("");
                } else if (length <= 10) {
                    mMacOneTxt.setText(macAddress.substring(0, 2));
                    mMacTwoTxt.setText(macAddress.substring(2, 4));
                    mMacThreeTxt.setText(macAddress.substring(4, 6));
                    mMacFourTxt.setText(macAddress.substring(6, 8));
                    mMacFiveTxt.setText(macAddress.substring(8));
                    mMacSixTxt.setText("");
                } else if (length <= 12) {
                    mMacOneTxt.setText(macAddress.substring(0, 2));
                    mMacTwoTxt.setText(macAddress.substring(2, 4));
                    mMacThreeTxt.setText(macAddress.substring(4, 6));
                    mMacFourTxt.setText(macAddress.substring(6, 8));
                    mMacFiveTxt.setText(macAddress.substring(8, 10));
                    mMacSixTxt.setText(macAddress.substring(10));
                }

            } else if (mId == R.id.cet_ip_address) {

            } else if (mId == R.id.cet_code) {

                // Barcode branch: empty counts as valid; 5 to 30 letters or digits are valid;
                // "AB12" (4 characters) or any non-alphanumeric text is marked wrong.
                String code = mCodeEdt.getText().toString();
                int length = code.length();
                if (length == 0) {
                    mCodeLayout.setStateNormal();
                    mIsCode = true;
                } else if (length >= 5 && length <= 30) {

                    if (checkCode(code)) {
                        mCodeLayout.setStateNormal();
                        mIsCode = true;
                    } else {
                        mCodeLayout.setStateWrong(mActivity.getString(R.string.res_access_control_code_wrong));
                        mIsCode = false;
                    }
                } else {
                    mCodeLayout.setStateWrong(mActivity.getString(R.string.res_access_control_code_wrong));
                    mIsCode = false;
                }
            } else if (mId == R.id.cet_series) {

                // Serial branch with the same rule as the barcode: empty, or 5 to 30 letters or
                // digits.
                String series = mSeriesEdt.getText().toString();
                int length = series.length();
                if (length == 0) {
                    mSeriesLayout.setStateNormal();
                    mIsSeries = true;
                } else if (length >= 5 && length <= 30) {

                    if (checkSeries(series)) {
                        mSeriesLayout.setStateNormal();
                        mIsSeries = true;
                    } else {
                        mSeriesLayout.setStateWrong(mActivity.getString(R.string.res_access_control_series_wrong));
                        mIsSeries = false;
                    }
                } else {
                    mSeriesLayout.setStateWrong(mActivity.getString(R.string.res_access_control_series_wrong));
                    mIsSeries = false;
                }
            } else if (mId == R.id.cet_port) {

                // Port branch: empty counts as valid, 1 to 5 digits are valid, and "123456" or
                // "80a" is marked wrong.
                String port = mPortEdt.getText().toString();
                int length = port.length();
                if (length == 0) {
                    mPortLayout.setStateNormal();
                    mIsPort = true;
                } else if (length <= 5) {

                    if (checkPort(port)) {
                        mPortLayout.setStateNormal();
                        mIsPort = true;
                    } else {
                        mPortLayout.setStateWrong(mActivity.getString(R.string.res_access_control_port_wrong));
                        mIsPort = false;
                    }
                } else {
                    mPortLayout.setStateWrong(mActivity.getString(R.string.res_access_control_port_wrong));
                    mIsPort = false;
                }
            } else if (mId == R.id.cet_username) {
                // Username branch: empty counts as valid, 1 to 10 letters, digits or CJK
                // ideographs are valid, and 11 or more characters are marked wrong.
                String name = mUsernameEdt.getText().toString();
                int length = name.length();
                if (length == 0) {
                    mUsernameLayout.setStateNormal();
                    mIsUsername = true;
                } else if (length <= 10) {

                    if (checkName(name)) {
                        mUsernameLayout.setStateNormal();
                        mIsUsername = true;
                    } else {
                        mUsernameLayout.setStateWrong(mActivity.getString(R.string.res_access_control_username_wrong));
                        mIsUsername = false;
                    }
                } else {
                    mUsernameLayout.setStateWrong(mActivity.getString(R.string.res_access_control_username_wrong));
                    mIsUsername = false;
                }
            } else if (mId == R.id.eet_password) {
                // Password branch: empty counts as valid, 1 to 15 letters or digits are valid, and
                // 16 or more characters are marked wrong.
                String password = mPasswordEdt.getText().toString();
                int length = password.length();
                if (length == 0) {
                    mPasswordLayout.setStateNormal();
                    mIsPassword = true;
                } else if (length <= 15) {

                    if (checkPassword(password)) {
                        mPasswordLayout.setStateNormal();
                        mIsPassword = true;
                    } else {
                        mPasswordLayout.setStateWrong(mActivity.getString(R.string.res_access_control_password_wrong));
                        mIsPassword = false;
                    }
                } else {
                    mPasswordLayout.setStateWrong(mActivity.getString(R.string.res_access_control_password_wrong));
                    mIsPassword = false;
                }
            }
            // Runs after every field change, including the IP field whose branch has no checks, so
            // both actions track the form as the user types.
            checkButtonState();
        }
    }


}
