/*
 * Runs a screen for entering physical items one by one against an item definition passed in the
 * arguments; the category code decides whether a MAC address, camera name and password are also
 * needed. Each field edit goes through a shared TextWatcher (and, for the MAC, a focus listener)
 * that sets validity flags, and each such pass ends in setButtonState, which enables the bottom
 * bar's next-step and finish actions and sets IsAllCorrect and IsCommint. nextStep appends the
 * current fields to mNetworkItemList and clears them. requestHttp submits that list, while
 * requestImportCodeHttp asks for a PC import task; both answers reach mOnResponseListener keyed by
 * request code 0 or 1 and push a follow-up page. Bus events update the Bluetooth ring status, fill
 * the barcode from a ring scan and replace the entry list, and on back a snapshot of field texts
 * taken at setup decides whether leaving needs confirmation.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.productiontools.ImportAssetBarCodeBean;
import com.synelio.resource_center.bean.productiontools.SaveInputCodeBean;
import com.synelio.resource_center.bean.productiontools.SaveItemBean;
import com.synelio.resource_center.customView.CursorLastEditText;
import com.synelio.resource_center.customView.EysEditTextView;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.DelectCodeEvent;
import com.synelio.resource_center.fragment.productiontools.ImportAssetBarCodeSuccessFragment;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc 新建设备条码录入页面
 */

public class NewEquipmentFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * Camera password field; tapping its right-hand drawable switches between masked and plain
     * text.
     */
    private EysEditTextView mEysEditTextView;
    /**
     * Raw MAC input, expected as 12 hex digits without separators; the six TextViews below mirror
     * it two characters per box.
     */
    private CursorLastEditText mEtMac;
    private TextView mTvMacOne;
    private TextView mTvMacTwo;
    private TextView mTvMacThree;
    private TextView mTvFour;
    private TextView mTvMacFive;
    private TextView mTvMacSix;
    /**
     * Whether the password is currently shown in plain text; flipped on each tap of the eye icon.
     */
    private boolean mIsEyeOpened = false;
    private TextView mWrong;
    /**
     * Barcode field; its soft keyboard is blocked by default and shown only through the
     * keyboard-click toggle, and ring scans also write into it.
     */
    private KeyBoardDisableEditText mKedInputCode;
    /**
     * Phase of the keyboard toggle: true means the next click shows the soft keyboard, false means
     * it hides it.
     */
    private boolean isShowKeyBord = true;
    private TextView mCodeName;
    /**
     * 当前录入的序号
     */
    private int mCount = 1;
    private String mCategoryName;
    private TextInputLayout mTilToolCode;

    private TextInputLayout mTilCameraName;

    private TextInputLayout mTilCameraPassword;
    /**
     * Validity flags for password, barcode, MAC and camera name, set by MyTextWatcher and the MAC
     * focus listener; setButtonState reads them together with the raw texts. isMac is also true
     * while the MAC field is empty.
     */
    private boolean isPassWord = false;
    private boolean isName = false;
    private boolean isMac = false;
    private boolean isCaremaName = false;
    /**
     * Category code from the arguments; NT_CAMERA, NT_PRINTER and PT_WEIGHING_MACHINE decide which
     * fields are shown, which ones setButtonState requires and which ones the back check compares.
     */
    private String mCode;
    private LinearLayout mLlMac;
    private ClearEditText mCameraName;
    private BottomActionBar mBottomActionBar;
    private Button mBtnDetial;
    /**
     * Entries already accepted by nextStep, in entry order; replaced as a whole by a
     * DelectCodeEvent and sent as imNetworkItemList on submit.
     */
    private List<SaveInputCodeBean> mNetworkItemList;
    private String mUnit;
    /**
     * Models for the four bottom-bar actions: 0 PC import, 1 finish, 2 next step, 3 ring
     * connection. Their enable state is kept in step with getBtn of the same index.
     */
    private List<BottomDialogViewBean> mDataList;
    private ImageView mImgBlue;
    private TextView mBlueToothName;
    /**
     * Whether a Bluetooth ring is connected; chooses which connection page action 3 opens.
     */
    private boolean isBlueConnectState = false;
    /**
     * Item definition read from the "imAbstractObject" argument; both requests are built from it,
     * and importComputer sends nothing when it is null.
     */
    SaveItemBean mSaveItemBean;
    private String mBusinessId;
    private TextView mInputCode;
    /**
     * Left true by setButtonState only when entries exist and every shown field is blank, which
     * lets haveFinsh submit without asking.
     */
    private boolean IsAllCorrect = false;
    /**
     * True while the current fields form a complete, valid entry; the finish dialog then adds that
     * entry through nextStep before submitting.
     */
    private boolean IsCommint = false;
    /**
     * Trimmed texts of mViews taken at the end of initView; contrastValues compares them index by
     * index with mAfterValues.
     */
    private ArrayList<String> mBeforeValues;
    private ArrayList<TextView> mViews;
    private ArrayList<String> mAfterValues;

    @Override
    public int getContentId() {
        return R.layout.fragment_new_equipment;
    }

    /**
     * Handles bus events on the main thread. Ring connect and disconnect restyle the status view
     * and set the flag, a ring scan fills the barcode field, and a DelectCodeEvent swaps in a new
     * entry list and recomputes the counter, the summary and the finish state.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof ConnectSuccessEvent) {
            // 获取连接设备的名称
            String deviceName = ((ConnectSuccessEvent) object).getDeviceName();
            // An empty device name leaves the connection status unchanged.
            if (!TextUtils.isEmpty(deviceName)) {
                isBlueConnectState = true;
                mBlueToothName.setText(R.string.resource_change_ring);
                mBlueToothName.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                mImgBlue.setImageResource(R.drawable.res_bluetooth_press);

            }
        } else if (object instanceof DisConnectedEvent) {
            // 判断戒指断开，修改相应的值
            isBlueConnectState = false;
            // Disconnect needs no payload: the flag, label, colour and icon go back to the
            // disconnected look.
            mBlueToothName.setText(R.string.resource_ring_disconnect);
            mBlueToothName.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            mImgBlue.setImageResource(R.drawable.res_bluetooth_gray);
        } else if (object instanceof BluetoothScanResultEvent) {
            // 获取录入框扫描数据
            if (peekFragment() instanceof NewEquipmentFragment) {
                String miicid = ((BluetoothScanResultEvent) object).getMsg().trim();
                if (!TextUtils.isEmpty(miicid)) {
                    // Setting the text fires MyTextWatcher, so a scanned code is validated and the
                    // buttons refreshed exactly as for typed input.
                    mKedInputCode.setText(miicid);
                }
            }
        } else if (object instanceof DelectCodeEvent) {
            // 整机编码条码数数据
            mNetworkItemList = ((DelectCodeEvent) object).getNetworkItemList();
            // The counter shows the number of the next entry: with 3 entries left it reads 4, and
            // with none it reads 1.
            mCount = mNetworkItemList.size() + 1;
            mCodeName.setText(String.format(getString(R.string.resource_select_count), mCount, mUnit, mCategoryName));
            if (mNetworkItemList != null && mNetworkItemList.size() > 0) {
                mInputCode.setText(String.format(getString(R.string.res_newquipment_has_entering), mNetworkItemList.size()));
                mBtnDetial.setVisibility(View.VISIBLE);
                // Finish (index 1) follows whether any entry remains; next step (index 2) is left
                // as it was.
                mBottomActionBar.getBtn(1).setEnabled(true);
                mDataList.get(1).setEnable(true);
            } else {
                mInputCode.setText(R.string.res_newquipment_please_input_code);
                mBtnDetial.setVisibility(View.GONE);
                mBottomActionBar.getBtn(1).setEnabled(false);
                mDataList.get(1).setEnable(false);
            }
        }
    }

    /**
     * Shared callback for both requests. what 0 is the batch save from requestHttp and what 1 is
     * the import-code request from requestImportCodeHttp. A response code of "0" means success;
     * any other code shows the server message as a toast.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0: {
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            // The data payload is parsed again from its string form into the
                            // import result that the success page receives with the business id
                            // and item name.
                            ImportAssetBarCodeBean importBean = JSON.parseObject(commonClass.getData().toString(), ImportAssetBarCodeBean.class);
                            if (importBean != null) {
                                ImportAssetBarCodeSuccessFragment succesFragment = new ImportAssetBarCodeSuccessFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("businessId", mBusinessId);
                                bundle.putString("name", mSaveItemBean.getName());
                                bundle.putSerializable("importBean", importBean);
                                succesFragment.setArguments(bundle);
                                pushFragment(succesFragment, true);
                            }
                        }
                    } else {
                        toast(commonClass.getMsg());
                    }
                }
                break;
                case 1: {
                    // 生成导入码条码
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            JSONObject jsonObject = JSONObject.parseObject(commonClass.getData().toString());
                            // Only a non-empty operationUkid leads on; it becomes the card id of
                            // the task page.
                            String operationUkid = jsonObject.getString("operationUkid");
                            if (!TextUtils.isEmpty(operationUkid)) {
                                // Asks the card desk to clear its back stack before the PC import
                                // task page is pushed.
                                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                                // Builds a task of type IMPORT_STOCK_MAP that belongs to this
                                // business; it is the only argument PcImportUnifyFragment
                                // receives.
                                CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                                taskBean.setBelongBusiness(mBusinessId);
                                taskBean.setTaskType("IMPORT_STOCK_MAP");
                                taskBean.setCardUkid(operationUkid);
                                taskBean.setCardName(getString(R.string.res_import_barcode_information));
                                PcImportUnifyFragment fragment = new PcImportUnifyFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("key_card_desk_task_details", taskBean);
                                fragment.setArguments(bundle);
                                pushFragment(fragment, true);
                            }
                        }
                    } else {
                        toast(commonClass.getMsg());
                    }
                }
                break;
            }
        }

        @Override
        public void onFailed(String jsonString, int what) {

        }

        @Override
        public void onFinish(int what) {
            // Runs after either request and closes the progress dialog that both of them open.
            dismissProgressDialog();
        }
    };

    @Override
    public void initView(View contentView) {
        initView();
    }

    /**
     * Binds views, sets up the bottom bar, restores the ring status, reads the arguments, shows
     * the fields for the category code and wires the listeners. getBeforeValues must run after
     * mCode is read, because it picks the compared fields by code.
     */
    private void initView() {
        mEysEditTextView = $(R.id.eys_editext);
        mEtMac = $(R.id.et_mac_address);

        mTvMacOne = $(R.id.tv_mac_one);
        mTvMacTwo = $(R.id.tv_mac_two);
        mTvMacThree = $(R.id.tv_mac_three);
        mTvFour = $(R.id.tv_mac_four);
        mTvMacFive = $(R.id.tv_mac_five);
        mTvMacSix = $(R.id.tv_mac_six);

        mWrong = $(R.id.tv_wrong);
        mKedInputCode = $(R.id.ked_input_code);
        mCodeName = $(R.id.code_name);

        mTilToolCode = $(R.id.til_tool_code);
        mTilCameraName = $(R.id.til_camera_name);
        mTilCameraPassword = $(R.id.til_camera_password);

        mLlMac = $(R.id.ll_mac);

        mCameraName = $(R.id.cet_camera_name);
        mBottomActionBar = $(R.id.bottom_action);
        mBtnDetial = $(R.id.btn_detial);
        mImgBlue = $(R.id.img_bluetooth);
        mBlueToothName = $(R.id.tv_bluetooth_name);
        mInputCode = $(R.id.tv_input_code);

        // Opens the list of recorded entries. The cast to Serializable needs the held list to be
        // serializable, which the ArrayList created here is.
        mBtnDetial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputBarCodeFragment fragment = new InputBarCodeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("itemlist", (Serializable) mNetworkItemList);
                fragment.setArguments(bundle);
                pushFragment(fragment, true);
            }
        });


        // The order matters: positions in both click callbacks and the getBtn indices all refer to
        // this order.
        mDataList = new ArrayList<>();
        mDataList.add(new BottomDialogViewBean(R.drawable.bottom_dialog_select_pc_import, getString(R.string.res_newquipment_compute_inport), true));
        mDataList.add(new BottomDialogViewBean(R.drawable.select_bottom_dialog_finsh, getString(R.string.res_newquipment_have_finsh), true));
        mDataList.add(new BottomDialogViewBean(R.drawable.select_bottom_dialog_next, getString(R.string.res_newquipment_nextstep), true));
        mDataList.add(new BottomDialogViewBean(R.drawable.bottom_dialog_select_ring, getString(R.string.res_newquipment_continect_bluethooth), true));
        mBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                // Dialog path: the dialog closes before the action runs. Action 3 is handled only
                // here, not in onPositionClick.
                dialog.dismiss();
                switch (position) {
                    case 0:
                        importComputer();
                        break;
                    case 1:
                        haveFinsh();
                        break;
                    case 2:
                        nextStep();
                        break;
                    case 3:
                        // 跳转蓝牙戒指连接页面
                        if (Common.getInstance().isNotFastClick()) {
                            if (isBlueConnectState) {
                                pushFragment("/taskCenter/BluetoothConnectedFragment", null);
                            } else {
                                pushFragment("/taskCenter/BluetoothConnectFragment", null);
                            }
                        }
                        break;
                }
            }

            // Direct taps on bar positions; only actions 0 to 2 are handled here.
            @Override
            public void onPositionClick(int position) {
                switch (position) {
                    case 0:
                        importComputer();
                        break;
                    case 1:
                        haveFinsh();
                        break;
                    case 2:
                        nextStep();
                        break;
                }

            }
        }, mDataList.get(0), mDataList.get(1), mDataList.get(2), mDataList.get(3));
        // 初始化按钮的状态
        mBottomActionBar.getBtn(1).setEnabled(false);
        mBottomActionBar.getBtn(2).setEnabled(false);
        mDataList.get(1).setEnable(false);
        mDataList.get(2).setEnable(false);

        // Starts empty, so nextStep, the duplicate loop and the back check never see null before a
        // list event replaces it.
        mNetworkItemList = new ArrayList<>();


        // 过滤软键盘的显示
        mKedInputCode.disableShowSoftInput();
        hideSoftKeyBoard(mKedInputCode);


        // 判断蓝牙戒指是否连接
        String bluetoothName = Common.getInstance().getBluetoothName();
        // 判断蓝牙戒指连接，显示已连接(成功)
        if (!TextUtils.isEmpty(bluetoothName)) {
            isBlueConnectState = true;
            mBlueToothName.setText(R.string.resource_change_ring);
            mBlueToothName.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
            mImgBlue.setImageResource(R.drawable.res_bluetooth_press);
        } else {
            isBlueConnectState = false;
            mBlueToothName.setText(R.string.resource_ring_disconnect);
            mBlueToothName.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
            mImgBlue.setImageResource(R.drawable.res_bluetooth_gray);
        }


        // Without arguments mCode stays null, so no optional field is shown, setButtonState
        // changes nothing and isImportValue returns false.
        if (getArguments() != null) {
            mCategoryName = getArguments().getString("categoryname");
            mCode = getArguments().getString("code");
            mSaveItemBean = getArguments().getParcelable("imAbstractObject");
            mBusinessId = getArguments().getString("businessId");
            mUnit = getArguments().getString("unit");
        }
        if (!TextUtils.isEmpty(mCode)) {
            // 根据下拉框选择 显示布局
            switch (mCode) {
                // Camera entries use all four inputs.
                case "NT_CAMERA":
                    mTilToolCode.setVisibility(View.VISIBLE);
                    mLlMac.setVisibility(View.VISIBLE);
                    mTilCameraName.setVisibility(View.VISIBLE);
                    mTilCameraPassword.setVisibility(View.VISIBLE);
                    break;
                // Printers and scales share one case through fall-through: barcode plus MAC.
                case "NT_PRINTER":
                    // NT_PRINTER, 打印机，带Mac地址
                case "PT_WEIGHING_MACHINE":
                    // PT_WEIGHING_MACHINE, 电子秤，带Mac地址
                    mTilToolCode.setVisibility(View.VISIBLE);
                    mLlMac.setVisibility(View.VISIBLE);
                    break;
                // Any other code changes no visibility here, and later only the barcode is
                // checked.
                default:
                    break;
            }
        }
        // The counter line is set here only when both category name and unit are known, while
        // nextStep and the list event format it without that check.
        if (!TextUtils.isEmpty(mCategoryName) && !TextUtils.isEmpty(mUnit)) {
            mCodeName.setText(String.format(getString(R.string.resource_select_count), mCount, mUnit, mCategoryName));
        }

        //***************键盘监听器****************//
        mKedInputCode.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                // isShowKeyBord starts true, so the first click opens the keyboard and the next
                // one closes it.
                if (isShowKeyBord) {
                    mKedInputCode.openShowSoftInput();
                    showSoftKeyBoard(mKedInputCode);

                } else {
                    mKedInputCode.disableShowSoftInput();
                    hideSoftKeyBoard(mKedInputCode);
                }
                isShowKeyBord = !isShowKeyBord;
            }
        });
        mKedInputCode.setOnMyFocusChangeListener(new KeyBoardDisableEditText.onMyFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus always blocks and hides the keyboard again, but isShowKeyBord is
                // not reset, so the toggle keeps its own phase.
                if (hasFocus) {
                    mKedInputCode.disableShowSoftInput();
                    hideSoftKeyBoard(mKedInputCode);
                }
            }
        });

        //***************编辑框右侧图标的监听器********//
        mEysEditTextView.setDrawableRightListener(new EysEditTextView.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View paramView) {
                // The closed eye means masked. Opening shows the open-eye icon and plain text;
                // closing restores the icon and the dot mask.
                if (!mIsEyeOpened) {
                    Drawable drawable_open_eye = getResources().getDrawable(R.drawable.login_open_eye);
                    mEysEditTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable_open_eye, null);
                    mEysEditTextView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    Drawable drawable_close_eye = getResources().getDrawable(R.drawable.login_close_eye);
                    mEysEditTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable_close_eye, null);
                    mEysEditTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                mIsEyeOpened = !mIsEyeOpened;
            }
        });

        //*******************设置监听******************//
        // macm地址数据验证、状态监听器
        mEtMac.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String name = mEtMac.getText().toString();
                if (!hasFocus) {
                    if (name.length() > 0) {
                        if (name.length() != 12) {
                            //输入错误
                            mWrong.setText(R.string.resource_mac_input_wrong);
                            isMac = false;
                            mWrong.setTextColor(getResources().getColor(R.color.common_color_c11_fe502e));
                        } else if (!checkMacMark(name, "^[0-9a-fA-F]+$")) {
                            // 含有非十六进制字符
                            mWrong.setText(R.string.resource_mac_address_unkonwn);
                            isMac = false;
                            mWrong.setTextColor(getResources().getColor(R.color.common_color_c11_fe502e));
                        } else {
                            mWrong.setText(R.string.resource_mac_address);
                            isMac = true;
                            mWrong.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));


                        }
                    }
                } else {
                    // 获取焦点
                    if (name.length() > 0) {
                        if (!checkMacMark(name, "^[0-9a-fA-F]+$")) {
                            // 含有非十六进制字符
                            mWrong.setText(R.string.resource_mac_address_unkonwn);
                            isMac = false;
                            mWrong.setTextColor(getResources().getColor(R.color.common_color_c11_fe502e));
                        } else {
                            mWrong.setText(R.string.resource_mac_address);
                            isMac = true;
                            mWrong.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                        }
                    } else {
                        mWrong.setText(R.string.resource_mac_address);
                        isMac = true;
                        mWrong.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                    }
                }
                // Refreshes the bar because isMac can change here without any text change.
                setButtonState();
            }
        });

        //*****************TextWatcher监听器***********//
        mKedInputCode.addTextChangedListener(new MyTextWatcher(R.id.ked_input_code));
        mEtMac.addTextChangedListener(new MyTextWatcher(R.id.et_mac_address));
        mCameraName.addTextChangedListener(new MyTextWatcher(R.id.cet_camera_name));
        mEysEditTextView.addTextChangedListener(new MyTextWatcher(R.id.eys_editext));
        // Snapshot of the starting field texts, used by onBackPressed.
        getBeforeValues();
    }


    /**
     * If the fields hold text or entries exist, a dialog asks first, because the import request
     * does not carry those entries. With nothing entered the request goes out at once.
     */
    public void importComputer() {
        // 跳转到电脑导入的操作，跳转前需要先把数据通过接口保存；
        if (isImportValue() || (mNetworkItemList != null && mNetworkItemList.size() > 0)) {
            DialogTools.getInstance().showTCDialog(getActivity(),
                    getString(R.string.resource_tip_importance),
                    getString(R.string.resource_tip_go_pc),
                    getString(R.string.resource_tip_pc_import),
                    getString(R.string.resource_tip_keep_homepage), new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(final Dialog dialog, View view, String inputValue) {
                            dialog.dismiss();
                            if (mSaveItemBean != null) {
                                requestImportCodeHttp(mSaveItemBean);
                            }
                        }

                    }, new DialogTools.DismissListener() {
                        @Override
                        public void setDismissListener(final Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
        } else {
            if (mSaveItemBean != null) {
                requestImportCodeHttp(mSaveItemBean);
            }
        }
    }

    /**
     * Field validity is settled earlier by setButtonState, which enables this action only for a
     * complete entry; here the only check is for a repeated barcode.
     */
    public void nextStep() {
        // 获取控件里面的数据，继续录入
        if (Common.getInstance().isNotFastClick()) {
            String barCode = mKedInputCode.getText().toString();
            String mac = mEtMac.getText().toString();
            String networkname = mCameraName.getText().toString();
            String password = mEysEditTextView.getText().toString();


            // A barcode already in the list stops with a toast and keeps the fields as typed; the
            // comparison is exact and case-sensitive.
            for (SaveInputCodeBean saveInputCodeBean : mNetworkItemList) {
                if (saveInputCodeBean.getBarCode().equals(barCode)) {
                    toast(getString(R.string.res_newquipment_barcode_repeat));
                    return;
                }
            }
            // Empty fields are left unset on the entry, so an entry of another category carries
            // only its barcode.
            SaveInputCodeBean saveInputCodeBean = new SaveInputCodeBean();
            if (!TextUtils.isEmpty(barCode)) {
                saveInputCodeBean.setBarCode(barCode);
            }
            if (!TextUtils.isEmpty(mac) && mac.length() == 12) {
                // Inserts a colon after each pair and cuts the trailing one: "A1B2C3D4E5F6"
                // becomes "A1:B2:C3:D4:E5:F6:" and then the 17-character "A1:B2:C3:D4:E5:F6". A
                // MAC of any other length is not stored.
                mac = mac.replaceAll("(.{2})", "$1:").substring(0, 17);
                saveInputCodeBean.setMac(mac);
            }
            if (!TextUtils.isEmpty(password)) {
                saveInputCodeBean.setPassword(password);
            }
            if (!TextUtils.isEmpty(networkname)) {
                saveInputCodeBean.setUserName(networkname);
            }

            mNetworkItemList.add(saveInputCodeBean);
            // mCount stays one above the list size, matching the recount done for DelectCodeEvent.
            mCount = mCount + 1;

            // Clearing the fields fires each MyTextWatcher, which resets the validity flags and
            // calls setButtonState. Next step is then disabled again, and finish reflects the
            // grown list.
            mKedInputCode.setText("");
            mKedInputCode.setHint(mActivity.getString(R.string.resource_input_tool_code));
            mEtMac.setText("");
            mCameraName.setText("");
            mEysEditTextView.setText("");

            mCodeName.setText(String.format(getString(R.string.resource_select_count), mCount, mUnit, mCategoryName));
            mInputCode.setText(String.format(getString(R.string.res_newquipment_has_entering), mNetworkItemList.size()));
            if (mNetworkItemList.size() > 0) {
                mBtnDetial.setVisibility(View.VISIBLE);
            } else {
                mBtnDetial.setVisibility(View.GONE);
            }

            // Returns the three input layouts to their normal look after the clear.
            mTilToolCode.recoveryState();
            mTilCameraName.recoveryState();
            mTilCameraPassword.recoveryState();
        }
    }

    /**
     * Submits at once only when entries exist and IsAllCorrect shows all fields blank; in every
     * other case it asks for confirmation first.
     */
    public void haveFinsh() {
        if (mNetworkItemList != null && mNetworkItemList.size() > 0 && IsAllCorrect) {
            // 录入完成调用批量录入的接口
            requestHttp();
        } else {
            DialogTools.getInstance().showTCDialog(getActivity(),
                    "完成确认",
                    "是否确认提交已录入完的条码信息？",
                    "确认提交", "再等等",
                    new DialogTools.ConfirmListener() {

                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String inputValue) {
                            dialog.dismiss();
                            // When the fields hold a complete entry (IsCommint), nextStep appends
                            // it before the list is sent. If nextStep refuses a repeated barcode,
                            // the list is still sent, without that entry.
                            if (!IsCommint) {
                                requestHttp();
                            } else {
                                nextStep();
                                requestHttp();
                            }
                        }
                    }, new DialogTools.DismissListener() {
                        @Override
                        public void setDismissListener(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
        }
    }


    /**
     * Recomputes, for the current category, whether next step (index 2) and finish (index 1) are
     * enabled, on both the live buttons and mDataList, and sets IsCommint and IsAllCorrect. Texts
     * are trimmed, so input made only of spaces counts as empty.
     */
    private void setButtonState() {

        String inputCode = mKedInputCode.getText().toString().trim();
        String mac = mEtMac.getText().toString().trim();
        String cameName = mCameraName.getText().toString().trim();
        String cameraPassword = mEysEditTextView.getText().toString().trim();


        if (!TextUtils.isEmpty(mCode)) {

            // 判断当前是否可以继续录入，是否可以提交
            switch (mCode) {
                case "NT_CAMERA":

                    // A camera entry needs all four fields non-empty, a MAC of 12 characters and
                    // all four validity flags.
                    if (!TextUtils.isEmpty(inputCode) && !TextUtils.isEmpty(mac)
                            && !TextUtils.isEmpty(cameName)
                            && !TextUtils.isEmpty(cameraPassword)
                            && mac.length() == 12
                            && isName && isMac && isCaremaName && isPassWord) {
                        // “继续录入”和“提交录入” 调用去批量录入吧结果提交后台
                        mBottomActionBar.getBtn(2).setEnabled(true);
                        mDataList.get(2).setEnable(true);
                        mBottomActionBar.getBtn(1).setEnabled(true);
                        mDataList.get(1).setEnable(true);
                        IsAllCorrect = true;
                        IsCommint = true;

                        if (!TextUtils.isEmpty(inputCode) || !TextUtils.isEmpty(mac)
                                || !TextUtils.isEmpty(cameName)
                                || !TextUtils.isEmpty(cameraPassword)) {
                            IsAllCorrect = false;
                        }
                    } else {
                        // “提交录入” 调用去批量录入吧结果提交后台
                        mBottomActionBar.getBtn(2).setEnabled(false);
                        mDataList.get(2).setEnable(false);
                        IsAllCorrect = false;
                        IsCommint = false;

                        // With an incomplete entry, finish stays available as long as earlier
                        // entries exist. IsAllCorrect is raised only when every camera field is
                        // blank, so finishing with half-typed data goes through the dialog.
                        if (mNetworkItemList != null && mNetworkItemList.size() > 0) {
                            mBottomActionBar.getBtn(1).setEnabled(true);
                            mDataList.get(1).setEnable(true);
                            if (TextUtils.isEmpty(inputCode) && TextUtils.isEmpty(mac)
                                    && TextUtils.isEmpty(cameName)
                                    && TextUtils.isEmpty(cameraPassword)) {
                                IsAllCorrect = true;
                            }
                        } else {
                            mBottomActionBar.getBtn(1).setEnabled(false);
                            mDataList.get(1).setEnable(false);
                        }
                    }
                    break;
                case "NT_PRINTER":
                case "PT_WEIGHING_MACHINE":
                    // Printers and scales need a barcode and a valid MAC of 12 characters.
                    if (!TextUtils.isEmpty(inputCode)  && !TextUtils.isEmpty(mac) && mac.length() == 12 && isName && isMac) {
                        // “继续录入”和“提交录入” 调用去批量录入吧结果提交后台
                        mBottomActionBar.getBtn(2).setEnabled(true);
                        mDataList.get(2).setEnable(true);
                        mBottomActionBar.getBtn(1).setEnabled(true);
                        mDataList.get(1).setEnable(true);
                        IsAllCorrect = true;
                        IsCommint = true;
                        if (!TextUtils.isEmpty(inputCode) || !TextUtils.isEmpty(mac)) {
                            IsAllCorrect = false;
                        }

                    } else {
                        // “提交录入” 调用去批量录入吧结果提交后台
                        mBottomActionBar.getBtn(2).setEnabled(false);
                        mDataList.get(2).setEnable(false);
                        IsAllCorrect = false;
                        IsCommint = false;

                        // The same rule as for cameras, but only barcode and MAC must be blank for
                        // a direct finish.
                        if (mNetworkItemList != null && mNetworkItemList.size() > 0) {
                            mBottomActionBar.getBtn(1).setEnabled(true);
                            mDataList.get(1).setEnable(true);
                            if (TextUtils.isEmpty(inputCode) && TextUtils.isEmpty(mac)) {
                                IsAllCorrect = true;
                            }
                        } else {
                            mBottomActionBar.getBtn(1).setEnabled(false);
                            mDataList.get(1).setEnable(false);
                        }
                    }
                    break;
                default:

                    // Other categories need only a valid barcode.
                    if (!TextUtils.isEmpty(inputCode) && isName) {
                        // “继续录入”和“提交录入” 调用去批量录入吧结果提交后台
                        mBottomActionBar.getBtn(2).setEnabled(true);
                        mDataList.get(2).setEnable(true);
                        mBottomActionBar.getBtn(1).setEnabled(true);
                        mDataList.get(1).setEnable(true);
                        IsAllCorrect = true;
                        IsCommint = true;

                        if (!TextUtils.isEmpty(inputCode)) {
                            IsAllCorrect = false;
                        }

                    } else {
                        // “提交录入” 调用去批量录入吧结果提交后台
                        mBottomActionBar.getBtn(2).setEnabled(false);
                        mDataList.get(2).setEnable(false);

                        IsAllCorrect = false;
                        IsCommint = false;


                        // Finish depends only on earlier entries; a blank barcode also allows a
                        // direct finish.
                        if (mNetworkItemList != null && mNetworkItemList.size() > 0) {
                            mBottomActionBar.getBtn(1).setEnabled(true);
                            mDataList.get(1).setEnable(true);

                            if (TextUtils.isEmpty(inputCode)) {
                                IsAllCorrect = true;
                            }
                        } else {
                            mBottomActionBar.getBtn(1).setEnabled(false);
                            mDataList.get(1).setEnable(false);
                        }
                    }
            }

        }
    }


    @Override
    public CharSequence getTitle() {
        return getString(R.string.reource_input_code);
    }

    @Override
    public void requestDatas() {

    }


    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {

    }

    /**
     * Returns whether the whole string matches regx, since Matcher.matches is anchored at both
     * ends. With "^[a-zA-Z0-9_-]{0,16}", "cam_01" passes and a 17-character name fails. The
     * pattern is compiled on each call, and the method also serves the barcode, name and password
     * checks.
     */
    public static boolean checkMacMark(String Mark, String regx) {
        Pattern p = Pattern.compile(regx);
        Matcher matcher = p.matcher(Mark);
        boolean temp = matcher.matches();
        return temp;
    }


    /**
     * Checks the field named by mId after each edit and always ends with setButtonState; only
     * afterTextChanged does any work.
     */
    class MyTextWatcher implements TextWatcher {
        private int mId;

        public MyTextWatcher(int id) {
            mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String macName;
            if (mId == R.id.ked_input_code) {
                String name = mKedInputCode.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    // Barcode: up to 30 letters or digits. An empty field shows no error but is
                    // not valid.
                    if (name.length() > 30) {
                        // 输入字符数超过限定的最大长度
                        mTilToolCode.setStateWrong(getString(R.string.res_new_equip_input_exceed_limit));
                        isName = false;
                    } else if (!checkMacMark(name, "^[a-zA-Z0-9]+$")) {
                        //输入错误
                        mTilToolCode.setStateWrong(getString(R.string.resource_kedinput_wrong));
                        isName = false;
                    } else {
                        mTilToolCode.setStateNormal();
                        isName = true;
                    }
                } else {
                    mTilToolCode.setStateNormal();
                    isName = false;
                }
            } else if (mId == R.id.et_mac_address) {
                macName = mEtMac.getText().toString();
                if (macName.length() > 0) {
                    // MAC: any non-hex character is flagged at once. isMac turns true only at
                    // exactly 12 hex digits, or when the field is empty.
                    if (!checkMacMark(macName, "^[0-9a-fA-F]+$")) {
                        //输入错误
                        mWrong.setText(R.string.resource_mac_address_unkonwn);
                        mWrong.setTextColor(getResources().getColor(R.color.common_color_c11_fe502e));
                        isMac = false;
                    } else {
                        mWrong.setText(R.string.resource_mac_address);
                        mWrong.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                        if (macName.length() == 12) {
                            isMac = true;
                        } else {
                            isMac = false;
                        }
                    }
                } else {
                    isMac = true;
                    mWrong.setText(R.string.resource_mac_address);
                    mWrong.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                }

                // Spreads the MAC over six boxes of two characters, as far as it is typed: "A1B2C"
                // (5 chars) gives "A1", "B2", "C" and three empty boxes. Text longer than 12
                // matches no branch and leaves the boxes unchanged.
                if (macName.length() <= 0) {
                    mTvMacOne.setText("");
                    mTvMacTwo.setText("");
                    mTvMacThree.setText("");
                    mTvFour.setText("");
                    mTvMacFive.setText("");
                    mTvMacSix.setText("");
                } else if (macName.length() > 0 && macName.length() <= 2) {
                    mTvMacOne.setText(macName);
                    mTvMacTwo.setText("");
                    mTvMacThree.setText("");
                    mTvFour.setText("");
                    mTvMacFive.setText("");
                    mTvMacSix.setText("");
                } else if (2 < macName.length() && macName.length() <= 4) {
                    mTvMacOne.setText(macName.substring(0, 2));
                    mTvMacTwo.setText(macName.substring(2));
                    mTvMacThree.setText("");
                    mTvFour.setText("");
                    mTvMacFive.setText("");
                    mTvMacSix.setText("");
                } else if (4 < macName.length() && macName.length() <= 6) {
                    mTvMacOne.setText(macName.substring(0, 2));
                    mTvMacTwo.setText(macName.substring(2, 4));
                    mTvMacThree.setText(macName.substring(4));
                    mTvFour.setText("");
                    mTvMacFive.setText("");
                    mTvMacSix.setText("");
                } else if (6 < macName.length() && macName.length() <= 8) {
                    mTvMacOne.setText(macName.substring(0, 2));
                    mTvMacTwo.setText(macName.substring(2, 4));
                    mTvMacThree.setText(macName.substring(4, 6));
                    mTvFour.setText(macName.substring(6));
                    mTvMacFive.setText("");
                    mTvMacSix.setText("");
                } else if (8 < macName.length() && macName.length() <= 10) {
                    mTvMacOne.setText(macName.substring(0, 2));
                    mTvMacTwo.setText(macName.substring(2, 4));
                    mTvMacThree.setText(macName.substring(4, 6));
                    mTvFour.setText(macName.substring(6, 8));
                    mTvMacFive.setText(macName.substring(8));
                    mTvMacSix.setText("");
                } else if (10 < macName.length() && macName.length() <= 12) {
                    mTvMacOne.setText(macName.substring(0, 2));
                    mTvMacTwo.setText(macName.substring(2, 4));
                    mTvMacThree.setText(macName.substring(4, 6));
                    mTvFour.setText(macName.substring(6, 8));
                    mTvMacFive.setText(macName.substring(8, 10));
                    mTvMacSix.setText(macName.substring(10));
                }
            } else if (mId == R.id.cet_camera_name) {
                String cameraName = mCameraName.getText().toString().trim();
                if (!TextUtils.isEmpty(cameraName)) {
                    // Camera name: 1 to 16 letters, digits, underscores or hyphens after trimming;
                    // the empty case is handled below.
                    if (!checkMacMark(cameraName, "^[a-zA-Z0-9_-]{0,16}")) {
                        //输入错误
                        mTilCameraName.setStateWrong(getString(R.string.resource_camera_name_wrong));
                        isCaremaName = false;
                    } else {
                        mTilCameraName.setStateNormal();
                        isCaremaName = true;

                    }
                } else {
                    mTilCameraName.setStateNormal();
                    isCaremaName = false;
                }

            } else if (mId == R.id.eys_editext) {
                String cameraPassword = mEysEditTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(cameraPassword)) {
                    // Password: 1 to 30 letters or digits after trimming.
                    if (!checkMacMark(cameraPassword, "^[a-zA-Z0-9]{0,30}")) {
                        //输入错误
                        mTilCameraPassword.setStateWrong(getString(R.string.resource_camera_password_wrong));
                        isPassWord = false;
                    } else {
                        mTilCameraPassword.setStateNormal();
                        isPassWord = true;
                    }
                } else {
                    mTilCameraPassword.setStateNormal();
                    isPassWord = false;
                }

            }
            setButtonState();
        }
    }

    /**
     * Sends the item definition and all recorded entries in one POST with request code 0; on
     * success the handler pushes the import success page.
     */
    public void requestHttp() {
        // 录入完成，调用批量录入系统设备接口
        showProgressDialog(getString(R.string.res_newquip_progress_message));
        Map<String, Object> params = new HashMap<>();
        params.put("imAbstractObject", mSaveItemBean);
        params.put("imNetworkItemList", mNetworkItemList);
        NoHttpUtils.httpPost("router/api?method=asset.saveItemAndBatchRealityItem&version=1.0.0", params, mOnResponseListener, 0);
    }


    /**
     * Builds the import-code request from the item definition with request code 1; on success the
     * handler opens the PC import task page.
     */
    public void requestImportCodeHttp(SaveItemBean bean) {
        // 生成导入码条码
        showProgressDialog(getString(R.string.res_newquip_progress_message));

        ArrayList<SaveItemBean.CategoryBean> categoryList = bean.getCategoryList();
        ArrayList<SaveItemBean.CategoryBean> beanArrayList = new ArrayList<>();
        if (categoryList != null) {
            // Stamps the current category code onto each category object before it is sent.
            for (SaveItemBean.CategoryBean categoryBean : categoryList) {
                categoryBean.setCode(mCode);
                beanArrayList.add(categoryBean);
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("abstractObjectUkid", bean.getAbstractObjectUkid());
        params.put("attributeList", bean.getAttributeList());
        params.put("categoryList", beanArrayList);
        params.put("name", bean.getName());
        params.put("ownerUkid", bean.getOwnerUkid());
        params.put("stockId", bean.getStockId());
        // The type is fixed to H_TOOLS whatever mCode is.
        params.put("type", "H_TOOLS");
        params.put("unitUkid", bean.getUnitUkid());


        NoHttpUtils.httpPost("router/api?method=asset.genImportCodeAndNetworkItemTask&version=1.0.0", params, mOnResponseListener, 1);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Reports whether any field used by the current category holds text after trimming; fields not
     * used by that category are ignored.
     */
    public boolean isImportValue() {
        boolean isValue = false;
        String inputCode = mKedInputCode.getText().toString().trim();
        String mac = mEtMac.getText().toString().trim();
        String cameName = mCameraName.getText().toString().trim();
        String cameraPassword = mEysEditTextView.getText().toString().trim();
        if (!TextUtils.isEmpty(mCode)) {
            // 判断当前输入框中是否已有数据
            switch (mCode) {
                case "NT_CAMERA":
                    if (!TextUtils.isEmpty(inputCode) || !TextUtils.isEmpty(mac)
                            || !TextUtils.isEmpty(cameName)
                            || !TextUtils.isEmpty(cameraPassword)) {
                        isValue = true;
                    }
                    break;
                case "NT_PRINTER":
                case "PT_WEIGHING_MACHINE":
                    if (!TextUtils.isEmpty(inputCode) || !TextUtils.isEmpty(mac)) {
                        isValue = true;
                    }

                    break;
                default:
                    if (!TextUtils.isEmpty(inputCode)) {
                        isValue = true;
                    }
            }
        }
        return isValue;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Leaves at once only when every compared field matches its starting text and no entry has
     * been recorded. Otherwise the user must confirm leaving this page with its unsent entries.
     */
    @Override
    protected void onBackPressed() {
        boolean values = contrastValues();
        if (values && (mNetworkItemList == null || mNetworkItemList.size() <= 0)) {
            popFragment();
        } else {
            DialogTools.getInstance().showTCDialog(getActivity(),
                    getString(R.string.resource_igt_return_confirm),
                    getString(R.string.resource_return_confirm),
                    getString(R.string.resource_return),
                    getString(R.string.resource_return_wait), new DialogTools.ConfirmListener() {

                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String inputValue) {
                            dialog.dismiss();
                            popFragment();
                        }
                    }, new DialogTools.DismissListener() {
                        @Override
                        public void setDismissListener(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
        }
    }


    /**
     * Chooses the fields to compare on back, barcode first and then those used by mCode, and
     * records their trimmed texts. mViews keeps this order, so both snapshots line up by index.
     */
    private void getBeforeValues() {
        mViews = new ArrayList<>();
        mBeforeValues = new ArrayList<>();
        mAfterValues = new ArrayList<>();

        mViews.add(mKedInputCode);
        if (!TextUtils.isEmpty(mCode)) {
            // 根据下拉框选择 记录需要对比的输入框
            switch (mCode) {
                case "NT_CAMERA":
                    mViews.add(mCameraName);
                    mViews.add(mEysEditTextView);
                    mViews.add(mEtMac);
                    break;
                case "NT_PRINTER":
                    // NT_PRINTER, 打印机，带Mac地址
                case "PT_WEIGHING_MACHINE":
                    // PT_WEIGHING_MACHINE, 电子秤，带Mac地址
                    mViews.add(mEtMac);
                    break;
                default:
                    break;
            }
        }

        mBeforeValues = getTextValues(mViews);
    }

    // 获取控件文本数据，存到集合中
    private ArrayList<String> getTextValues(ArrayList<TextView> textViews) {
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < textViews.size(); i++) {
            String trim = textViews.get(i).getText().toString().trim();
            values.add(trim);
        }
        return values;
    }

    // 判断数据前后是否匹配，并且决定是否弹框处理
    public boolean contrastValues() {
        boolean isBTure = true;
        mAfterValues = getTextValues(mViews);
        // Both lists come from the same mViews, so their lengths are equal; the first field that
        // differs ends the loop with false. Text typed and then cleared again counts as unchanged.
        for (int i = 0; i < mBeforeValues.size(); i++) {
            if (!mBeforeValues.get(i).equals(mAfterValues.get(i))) {
                isBTure = false;
                break;
            }
        }
        return isBTure;
    }
}
