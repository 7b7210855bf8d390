/*
 * Shows and changes whether one batch-save rule is enabled, through a single toggle. requestDatas
 * reads the ids from the arguments and asks the server for the rule's current state, and onSuccess
 * sets the toggle from the reply. Each user flip goes through onToggle, which sends the new state;
 * onSuccess, keyed by request code, then confirms it or flips the widget back. isToggleOpen is the
 * state shared by onToggle and the update reply, and leaving by back posts a "refresh" EditEvent.
 */
package com.synelio.warehouse.fragment.rulescenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.togglebutton.ToggleButton;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopBubbleUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.rulescenter.GetSetedValueBean;
import com.synelio.warehouse.eventbus_event.rulescenter.EditEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 批量存
 */
public class BatchSaveRuleEditFragment extends BaseTitleFragment implements View.OnClickListener, ToggleButton.OnToggleChanged {
    private ToggleButton mBtToggle;//是否启用
    private ImageView mIvAsk;//问号

    /**
     * Request codes passed to httpPost and handed back as what in onSuccess, so one callback can
     * tell the state query from the state update.
     */
    private static final int GET_EDIT_VALVE = 0;//请求调整规则编辑 规则值
    private static final int UPDATE_RULE_PARAM = 1;//更新规则维护的值

    private Map<String, String> mGetEditValueMap;//规则值请求通用map

    private String mBusinsessId;
    private String mContractBussinessId;
    private String mType;

    /**
     * Inverted on every call to onToggle and inverted again when an update fails, so a rejected
     * change leaves it as it was before the flip.
     */
    private boolean isToggleChange;

    /**
     * Holds the state last loaded or last requested; onToggle sets it before the update is sent,
     * and the update reply reads it to pick the message or the widget state to restore.
     */
    private boolean isToggleOpen;//默认未打开状态

    @Override
    public int getContentId() {
        return R.layout.fragment_batch_save_rule_edit;
    }

    @Override
    public void initView(View view) {
        mIvAsk = findView(view, R.id.iv_ask);
        mBtToggle = findView(view, R.id.bt_toggle);
        mIvAsk.setOnClickListener(this);
        mBtToggle.setOnToggleChanged(this);
    }

    @Override
    public CharSequence getTitle() {
        CharSequence title = mActivity.getString(R.string.warehouse_edit_rule);
        return title;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        // A fresh map is built on each call; with no arguments the id fields stay null, no query
        // is sent and the toggle keeps its layout default.
        mGetEditValueMap = new HashMap<String, String>();
        if (getArguments() != null) {
            mBusinsessId = getArguments().getString("bussinessId");
            mContractBussinessId = getArguments().getString("contractBussinessId");
            mType = getArguments().getString("type");
            getEditValue();
        }
    }

    /**
     * 获取规则的启用状态
     */
    private void getEditValue() {
        mGetEditValueMap.put("bussinessId", mBusinsessId);
        mGetEditValueMap.put("contractBussinessId", mContractBussinessId);
        mGetEditValueMap.put("type", mType);
        httpPost("router/api?method=rulecenter.getRuleValueList&version=1.0.0", mGetEditValueMap, GET_EDIT_VALVE, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case GET_EDIT_VALVE://请求调整规则编辑 规则值

                try {
                    GetSetedValueBean getSetedValueBean = JSON.parseObject(commonClass.getData().toString(), GetSetedValueBean.class);

                    if (getSetedValueBean != null) {
                        getSetedValueBean.getParamList();
                        // Only the string "1" counts as enabled; "0", any other value or a missing
                        // state turns the toggle off.
                        if ("1".equals(getSetedValueBean.getState())) {
                            mBtToggle.setToggleOn();
                            isToggleOpen = true;

                        } else {
                            mBtToggle.setToggleOff();
                            isToggleOpen = false;

                        }

                    }

                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }

                break;

            case UPDATE_RULE_PARAM://更新规则维护的值
                try {
                    // Code "0" means the update was accepted; isToggleOpen already holds the new
                    // state, so true shows the started text and false the stopped text.
                    if ("0".equals(commonClass.getCode())) {
                        if (isToggleOpen) {
                            toast(mActivity.getString(R.string.warehouse_has_started));
                        } else {
                            toast(mActivity.getString(R.string.warehouse_has_stopped));
                        }

                    } else {
                        // On failure, only the widget is flipped back; isToggleOpen keeps the value
                        // set in onToggle. The server's message is shown, or the failed-update text
                        // when the message is empty.
                        // Flipping again cancels the flip made in onToggle for this change.
                        isToggleChange = isToggleChange ? false : true;
                        // Example: the user switches on, onToggle sets isToggleOpen true, the
                        // server rejects, and the widget is set off again.
                        if (isToggleOpen) {
                            mBtToggle.setToggleOff();
                        } else {
                            mBtToggle.setToggleOn();
                        }
                        toast(TextUtils.isEmpty(commonClass.getMsg()) ? mActivity.getString(R.string.warehouse_updata_failure) : commonClass.getMsg());
                    }

                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }

                break;

            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.iv_ask) {
            // Only the question-mark icon is handled; it shows the batch help text in a bubble
            // anchored to that icon.
            PopBubbleUtils.showRightUpPop(mIvAsk, mActivity, mActivity.getString(R.string.warehouse_batch_ask), 20, 10);
        }
    }

    @Override
    public void onToggle(boolean on) {
        isToggleChange = isToggleChange ? false : true;
        if (on) {
            isToggleOpen = true;

        } else {
            isToggleOpen = false;

        }

        // The update map carries state "1" for on and "0" for off, the same values the query reads
        // back.
        Map<String, Object> upRulaeParamMap = new HashMap<String, Object>();
        upRulaeParamMap.put("bussinessId", mBusinsessId);
        upRulaeParamMap.put("contractBussinessId", mContractBussinessId);

        if (isToggleOpen) {
            upRulaeParamMap.put("state", "1");
        } else {
            upRulaeParamMap.put("state", "0");
        }
        upRulaeParamMap.put("type", mType);
        httpPost("router/api?method=addParamOfRule.upsertRuleParam&version=1.0.0", upRulaeParamMap, UPDATE_RULE_PARAM, true, null);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The page is popped first, then a "refresh" EditEvent makes ComUsedRuleFragment reload
        // its rule list.
        popFragment();
        EventBus.getDefault().post(new EditEvent("refresh"));
    }
}
