/*
 * Links the current business to a job point by a code, shows which job point is linked, and
 * removes the link; the code is typed in or comes from a Bluetooth scan. requestDatas asks the
 * server for the bind status. onSuccess routes each reply by its request flag to switch between
 * the unbound layout (code input) and the bound layout (description plus unbind button). loadDatas
 * reads the business id sent with each bind request and attaches the input and unbind listeners.
 * Bluetooth connect and disconnect events rebuild the bottom action bar, so that its single button
 * opens either the connect screen or the connected screen.
 */
package com.synelio.taskcenter.fragment.job_point.relate_producer;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.ConnectSuccessEvent;
import com.synelio.common.eventbus_event.DisConnectedEvent;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.relate_producer.BindStatusResponseBean;
import com.synelio.taskcenter.fragment.bluetooth.BluetoothConnectFragment;
import com.synelio.taskcenter.fragment.bluetooth.BluetoothConnectedFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:关联生产者
 */
@Route(path = "/taskCenter/RelateProducerFragment")
public class RelateProducerFragment extends BaseTitleFragment {

    /**
     * Request flags passed to httpPost and handed back to onSuccess, which switches on them to
     * pick the handler for each reply.
     */
    private static final int REQUEST_BIND_STATUS = 0;
    private static final int REQUEST_BIND_PRODUCER = 1;
    private static final int REQUEST_UNBIND_PRODUCER = 2;

    private LinearLayout mNoRelatedLayout;
    private RelativeLayout mHasRelatedLayout;
    private TextInputLayout mCodeLayout;
    private KeyBoardDisableEditText mCodeEdt;
    private BottomActionBar mBottomActionBar;
    private TextView mDescriptionTxt;
    private Button mUnbindBtn;

    /**
     * Read from the task in the arguments; it stays null when there are no arguments and is then
     * sent as null in bind requests.
     */
    private String mBusinessId;
    /**
     * This flag is flipped by the keyboard toggle and cleared when a bind succeeds. The field
     * itself never opens the soft keyboard.
     */
    private boolean mIsKeyboardShown = false;//软键盘是否显示
    private boolean mIsBluetoothConnected = false;//蓝牙连接状态

    @Override
    public int getContentId() {
        return R.layout.fragment_relate_producer;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View contentView) {
        mNoRelatedLayout = (LinearLayout) findView(contentView, R.id.ll_no_related);
        mHasRelatedLayout = (RelativeLayout) findView(contentView, R.id.rl_has_related);

        mCodeLayout = (TextInputLayout) findView(contentView, R.id.til_code);
        mCodeEdt = (KeyBoardDisableEditText) findView(contentView, R.id.et_code);
        // The edit text's own soft input is disabled, so the keyboard appears only through the
        // keyboard-click callback below, and scanned codes arrive by setText.
        mCodeEdt.disableShowSoftInput();
        mCodeEdt.setOnKeyboardClick(new KeyBoardDisableEditText.OnKeyboardClick() {
            @Override
            public void onKeyboardClick() {
                if (!mIsKeyboardShown) {
                    showSoftKeyBoard(mCodeEdt);
                } else {
                    hideSoftKeyBoard(mCodeEdt);
                }
                // The flag records what this toggle last did, not the real keyboard state; if the
                // keyboard is closed some other way, the next tap calls hideSoftKeyBoard again
                // instead of showing it.
                mIsKeyboardShown = !mIsKeyboardShown;
            }
        });

        mBottomActionBar = (BottomActionBar) findView(contentView, R.id.btn_connect);
        mDescriptionTxt = (TextView) findView(contentView, R.id.tv_description);
        mUnbindBtn = (Button) findView(contentView, R.id.btn_unbind);

        //更新蓝牙状态
        showBluetoothState(Common.getInstance().getBluetoothState());
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Expects a TaskBean under this key whenever arguments exist; its business id becomes
            // the buId of bind requests.
            CardDeskFunctionResponseBean.TaskBean bean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            mBusinessId = bean.getBusinessId();
        }

        // Returning true consumes every editor action. A hardware enter key sends a down and an up
        // event, and accepting only the down keeps one press to one bind request; IME actions
        // arrive with a null event.
        mCodeEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击键盘上的完成或回车
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED||actionId==EditorInfo.IME_ACTION_DONE)
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    bindProducer(mCodeEdt.getText().toString());
                }
                return true;
            }
        });
        mCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, including setText from a scan or the clear after an unbind,
                // resets the input from an error state to the normal hint.
                mCodeLayout.setStateNormal(mActivity.getString(R.string.task_center_scan_job_point_code));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mUnbindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindProducer();
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_center_relate_job_point);
    }

    @Override
    public void onSuccess(CommonClass response, int flag) {
        switch (flag) {
            case REQUEST_BIND_STATUS:
                // The status reply is parsed without checking its code. A bindStatus of "0" shows
                // the code input, "1" shows the bound layout with the job point name put into the
                // format string, and any other value leaves both layouts as they were.
                BindStatusResponseBean bean = JSON.parseObject(response.getData().toString(), BindStatusResponseBean.class);
                if (bean != null) {
                    if ("0".equals(bean.getBindStatus())) {
                        //未绑定
                        mNoRelatedLayout.setVisibility(View.VISIBLE);
                        mHasRelatedLayout.setVisibility(View.GONE);
                    } else if ("1".equals(bean.getBindStatus())) {
                        //已绑定
                        mNoRelatedLayout.setVisibility(View.GONE);
                        mHasRelatedLayout.setVisibility(View.VISIBLE);
                        mDescriptionTxt.setText(String.format(mActivity.getString(R.string.task_center_has_relate_job_point),
                                bean.getJobPointName()));
                    }
                }
                break;
            case REQUEST_BIND_PRODUCER:
                // On failure the server message is shown as an error on the code input, and it
                // stays until the text changes.
                if ("0".equals(response.getCode())) {
                    BindStatusResponseBean responseBean = JSON.parseObject(response.getData().toString(), BindStatusResponseBean.class);
                    if (responseBean != null) {
                        mNoRelatedLayout.setVisibility(View.GONE);
                        mHasRelatedLayout.setVisibility(View.VISIBLE);
                        mDescriptionTxt.setText(String.format(mActivity.getString(R.string.task_center_has_relate_job_point),
                                responseBean.getJobPointName()));
                        hideSoftKeyBoard(mCodeEdt);//关闭键盘
                        // Reset together with hiding the keyboard, so that the next keyboard tap
                        // shows it again.
                        mIsKeyboardShown = false;
                    }
                } else {
                    mCodeLayout.setStateWrong(response.getMsg());
                }
                break;
            case REQUEST_UNBIND_PRODUCER:
                // Clearing the code also fires the text watcher and resets any earlier error; a
                // failed unbind keeps the bound layout and only shows a toast.
                if ("0".equals(response.getCode())) {
                    mNoRelatedLayout.setVisibility(View.VISIBLE);
                    mHasRelatedLayout.setVisibility(View.GONE);
                    mCodeEdt.setText("");
                } else {
                    toast(response.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestDatas() {
        //查看作业点绑定状态
        judgeProducer();
    }

    public void onEventMainThread(BluetoothScanResultEvent event) {
        // Scans are acted on only while peekFragment returns a RelateProducerFragment, so a scan
        // arriving while another pushed screen is returned there is ignored.
        if (peekFragment() instanceof RelateProducerFragment) {
            String jobPointCode = event.getMsg();
            // The code is written into the field first so that it stays visible if the bind fails,
            // and it is then sent the same way as a typed code.
            mCodeEdt.setText(jobPointCode);
            bindProducer(jobPointCode);
        }
    }

    /**
     * 蓝牙连接
     */
    public void onEventMainThread(ConnectSuccessEvent event) {
        mIsBluetoothConnected = true;
        showBluetoothState(mIsBluetoothConnected);
    }

    /**
     * 蓝牙断开连接
     */
    public void onEventMainThread(DisConnectedEvent event) {
        mIsBluetoothConnected = false;
        showBluetoothState(mIsBluetoothConnected);
    }

    /**
     * 查询作业点绑定状态
     */
    private void judgeProducer() {
        // Sends an empty parameter map; the reply is handled under REQUEST_BIND_STATUS.
        Map map = new HashMap();
        httpPost("router/api?method=jbJobPointProducerService.checkBindIngJobPoint&version=1.0.0",
                map, REQUEST_BIND_STATUS, false, null);
    }

    /**
     * 绑定作业点
     */
    private void bindProducer(String jobPointCode) {
        // A null or empty code is dropped without a request, so pressing done on an empty field
        // does nothing.
        if (!TextUtils.isEmpty(jobPointCode)) {
            Map map = new HashMap();
            map.put("buId", mBusinessId);
            map.put("jobPointCode", jobPointCode);
            httpPost("router/api?method=jbJobPointProducerService.bindingProducer&version=1.0.0",
                    map, REQUEST_BIND_PRODUCER, true, null);
        }
    }

    /**
     * 解绑作业点
     */
    private void unbindProducer() {
        // Sends no parameters; on a "0" reply onSuccess returns to the code-input layout.
        Map map = new HashMap();
        httpPost("router/api?method=jbJobPointProducerService.relieveProducer&version=1.0.0",
                map, REQUEST_UNBIND_PRODUCER, true, null);
    }

    /**
     * 展示不同的蓝牙状态
     */
    private void showBluetoothState(boolean isBluetoothConnected) {
        // Each call rebuilds the bar with one labelled button. When connected, the disconnect
        // label pushes BluetoothConnectedFragment; otherwise the connect label pushes
        // BluetoothConnectFragment with an extra true argument.
        if (isBluetoothConnected) {
            //蓝牙已连接,提示断开
            mBottomActionBar.initializeActionBar(mActivity,
                    new BottomActionBar.OnClickListener() {
                        @Override
                        public void onPositionClick(int position) {
                            pushFragment(new BluetoothConnectedFragment());
                        }

                        @Override
                        public void clickListener(int position, Dialog dialog, View view) {

                        }
                    }, mActivity.getString(R.string.task_center_disconnect_bluetooth));
        } else {
            //蓝牙未连接，提示连接
            mBottomActionBar.initializeActionBar(mActivity,
                    new BottomActionBar.OnClickListener() {
                        @Override
                        public void onPositionClick(int position) {
                            pushFragment(new BluetoothConnectFragment(), true);
                        }

                        @Override
                        public void clickListener(int position, Dialog dialog, View view) {

                        }
                    }, mActivity.getString(R.string.task_center_connect_bluetooth));
        }
    }
}
