/*
 * Shows how many device codes an owner still has, lets the user enter how many to create on an
 * in-app numeric keyboard, and then either submits that count or opens a PC download task. Every
 * request carries the owner id that initViews reads from the arguments, so initViews must run
 * before requestDatas. Responses come back to onSuccess tagged 0 for the count, 1 for creation and
 * 2 for the PC task. A created batch moves on to DeviceNumResultFragment with the owner id and the
 * returned operation id, and a PC task moves on to PcImportUnifyFragment.
 */
package com.synelio.resource_center.fragment.createdevicenum;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.KeyboardUtil;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.resource_center.R;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * @desc 生成设备码表
 */
@Route(path = "/ResourceCenter/CreateDeviceNumFragment")
public class CreateDeviceNumFragment extends BaseTitleFragment implements View.OnClickListener, View.OnTouchListener {

    private TextView device_num_can_use_tv;
    private TextView device_num_go_pc_tx;
    private RelativeLayout create_device_num_rl2;
    private TextInputLayout input_device_num_inputlayout;
    private EditText input_device_num_ed;
    private Button create_device_num_btn;
    private String mOwnerUkid;//业主UKID
    /**
     * Keeps the most recently shown keyboard dialog so that its confirm callback can dismiss it.
     */
    private Dialog keyboardDialog;

    /**
     * Operation id from the PC task response (tag 2), placed into the task bean as its card id.
     */
    private String pc_operationid;
    private String mTaskType;

    /**
     * Available count as text and as a parsed int; both are refreshed only by a successful tag 0
     * response.
     */
    private String can_use_num;
    private int num;


    @Override
    public int getContentId() {
        return R.layout.fragment_creat_device_num;
    }

    @Override
    public void initView(View viewRoot) {
        initViews(viewRoot);
    }

    /**
     * Views are bound and listeners attached only when arguments exist; with no bundle every view
     * field stays null.
     */
    private void initViews(View viewRoot) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The serialized task under this key supplies the business id, which becomes the owner
            // id of every request.
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            mOwnerUkid = taskBean.getBusinessId();
            device_num_can_use_tv = (TextView) findView(viewRoot, R.id.device_num_can_use);
            device_num_go_pc_tx = (TextView) findView(viewRoot, R.id.device_num_go_pc);
            create_device_num_rl2 = (RelativeLayout) findView(viewRoot, R.id.create_device_num_rl2);
            input_device_num_inputlayout = (TextInputLayout) findView(viewRoot, R.id.device_num_inputlayout);
            input_device_num_ed = (EditText) findView(viewRoot, R.id.input_device_num);
            create_device_num_btn = (Button) findView(viewRoot, R.id.create_device_num_btn);

            device_num_go_pc_tx.setOnClickListener(this);
            create_device_num_rl2.setOnClickListener(this);
            create_device_num_btn.setOnClickListener(this);

            //不弹出系统自带键盘
            hideSystemKeyboard(input_device_num_ed);

            // Taps go to onTouch, which opens the numeric keyboard dialog in place of the system
            // one.
            input_device_num_ed.setOnTouchListener(this);

            input_device_num_ed.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Runs on each edit and sets the create button state. Empty text leaves the
                    // layout normal and the button off; a value of 0 or of 500 and up marks the
                    // layout wrong and turns the button off; 1 to 499 turns it on. For example,
                    // typing 4, 9, 9 enables it at each step, and one more 9, giving 4999,
                    // disables it.
                    final Editable edittable = input_device_num_ed.getText();
                    if (edittable.equals("") || edittable.length() == 0) {
                        input_device_num_inputlayout.setStateNormal();
                        create_device_num_btn.setEnabled(false);

                    } else {
                        int inputNum = Integer.parseInt(edittable.toString().trim());
                        if (inputNum == 0 || inputNum >= 500) {
                            input_device_num_inputlayout.setStateWrong();
                            create_device_num_btn.setEnabled(false);

                        } else {
                            input_device_num_inputlayout.setStateNormal();
                            create_device_num_btn.setEnabled(true);
                        }

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

        }
    }

    /**
     * Each tap opens a new keyboard dialog on its up event, and its confirm key dismisses the
     * dialog. Returning false leaves the touch unconsumed, so the EditText still takes focus and
     * places the cursor.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The dialog opens in number mode; the callback reads the field when confirm fires, so it
        // dismisses whichever dialog was stored last.
        keyboardDialog = KeyboardUtil.showKeyboard(getContext(), VirtualKeyBoardView.NUMBER, true, new VirtualKeyBoardView.OnConfirmListener() {
            @Override
            public void confirm() {
                keyboardDialog.dismiss();
            }
        });

        return false;
    }

    /**
     * 标题初始化
     */
    @Override
    public CharSequence getTitle() {
        return getString(R.string.create_device_num);
    }

    @Override
    public void requestDatas() {
        requestHttp();
    }

    private void requestHttp() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ownerUkid", mOwnerUkid);
        // Tag 0 sends the reply to the count branch of onSuccess.
        httpPost("router/api?method=code.getValidCodeCount&version=1.0.0", map, 0, false, "");
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void onSuccess(CommonClass data, int taskType) {
        // A response code of "0" counts as success in every branch; any other code shows its
        // message as a toast.
        switch (taskType) {
            case 0:// 获取设备码数量
                if ("0".equals(data.getCode())) {
                    // The count is written to the TextView and read back, so the displayed text is
                    // also what createDeviceNum later sends as validDataCodeCount.
                    device_num_can_use_tv.setText(data.getData().toString());
                    can_use_num = device_num_can_use_tv.getText().toString();
                    // An empty count leaves the enabled state and visibility of the PC entries as
                    // they were.
                    if (can_use_num.equals("") || can_use_num.length() == 0) {

                    } else {
                        num = Integer.parseInt(can_use_num.trim());
                        // With zero codes left, both PC entries are disabled and the text is made
                        // INVISIBLE, which keeps its layout space; any other count, say 12,
                        // re-enables and shows them.
                        if (num == 0) {
                            create_device_num_rl2.setEnabled(false);
                            device_num_go_pc_tx.setEnabled(false);
                            device_num_go_pc_tx.setVisibility(View.INVISIBLE);
                        } else {
                            create_device_num_rl2.setEnabled(true);
                            device_num_go_pc_tx.setEnabled(true);
                            device_num_go_pc_tx.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    toast(data.getMsg());
                }
                break;
            case 1:// 创建设备码
                if ("0".equals(data.getCode())) {
                    // The response data is the operation id of the new batch; the result screen
                    // receives it as operationUkid together with the owner id.
                    String create_devicenum_ukid = data.getData().toString();
                    DeviceNumResultFragment deviceNumResultFragment = new DeviceNumResultFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ownerUkid", mOwnerUkid);
                    bundle.putString("operationUkid", create_devicenum_ukid);
                    deviceNumResultFragment.setArguments(bundle);
                    pushFragment(deviceNumResultFragment, true);
                } else {
                    toast(data.getMsg());
                }
                break;
            case 2:// 导航到ＰＣＤＯｗｎＬＯＡＤＣＯＤＥ
                if ("0".equals(data.getCode())) {

                    // The returned id becomes the card id of a DOWNLOAD_DATA_CODE task bean, which
                    // PcImportUnifyFragment reads under key_card_desk_task_details.
                    pc_operationid = data.getData().toString();
                    Bundle bundle = new Bundle();
                    CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                    taskBean.setBelongBusiness(mOwnerUkid);
                    taskBean.setTaskType("DOWNLOAD_DATA_CODE");
                    taskBean.setCardUkid(pc_operationid);
                    taskBean.setCardName(mActivity.getString(R.string.create_device_num_load));
                    bundle.putSerializable("key_card_desk_task_details", taskBean);
                    PcImportUnifyFragment pcUploadUnifyFragment = new PcImportUnifyFragment();
                    pcUploadUnifyFragment.setArguments(bundle);
                    pushFragment(pcUploadUnifyFragment, true);
                } else {
                    toast(data.getMsg());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The row and the text link both start the same PC task request.
        if (v.getId() == R.id.create_device_num_rl2 || v.getId() == R.id.device_num_go_pc) {
            goPcRequest();
        } else if (v.getId() == R.id.create_device_num_btn) {
            createDeviceNum();
        }
    }

    /**
     * 创建设备码
     */
    private void createDeviceNum() {
        Map<String, Object> createDeviceNumMap = new HashMap<String, Object>();
        createDeviceNumMap.put("ownerUkid", mOwnerUkid);
        // The count is sent as the raw text; the text watcher enables the button only while that
        // text parses to 1 to 499.
        createDeviceNumMap.put("produceDataCodeCount", input_device_num_ed.getText().toString());
        createDeviceNumMap.put("validDataCodeCount", device_num_can_use_tv.getText().toString());
        httpPost("router/api?method=code.produceDataCode&version=1.0.0", createDeviceNumMap, 1, true, "");
    }


    /**
     * PC下载数据码
     */
    private void goPcRequest() {
        //获取PC端创建导入单据任务   DOWNLOAD_DATA_CODE  产品工具下载数据码
        Map<String, Object> gopcMapTask = new HashMap<String, Object>();
        gopcMapTask.put("businessUnitUkid", mOwnerUkid);
        gopcMapTask.put("taskType", "DOWNLOAD_DATA_CODE");
        // Tagged 2, so the reply is handled by the PC task branch of onSuccess.
        httpPost("router/api?method=CreateDeviceCode.createTask&version=1.0.0", gopcMapTask, 2);
    }

    //不弹出系统键盘
    private void hideSystemKeyboard(EditText... editTexts) {
        // For each field, the window is set to keep the soft keyboard hidden, and then the two
        // method names are tried by reflection in separate try blocks. If one name is absent, its
        // exception is printed and the other is still attempted.
        for (EditText editText : editTexts) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                // Passing false stops this EditText from raising the soft keyboard when it gains
                // focus.
                setShowSoftInputOnFocus.invoke(editText,false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus",boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText,false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
