/*
 * Loads the on/off state of one rule, picked by the business id and type in the arguments, from
 * the rule-center service and shows it on a toggle. Each user toggle is sent back as an upsert
 * with state "1" or "0". The request codes route both responses through onSuccess. isToggleOpen
 * holds the position last set, which the update response uses to choose the toast or to flip the
 * switch back. Leaving with back pops the fragment and posts the EditEvent that makes the rule
 * list reload.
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
 * 这个页面用于质保规则的编辑
 */

public class QualitySaveRuleEditFragment extends BaseTitleFragment implements View
        .OnClickListener, ToggleButton.OnToggleChanged {

    /**
     * Request codes passed to httpPost as the what argument and matched again in onSuccess to tell
     * the load response from the update response.
     */
    private static final int GET_EDIT_VALVE = 0;
    private static final int UPDATE_RULE_PARAM = 1;
    private ToggleButton mBtToggle;
    private ImageView mIvAsk;

    /**
     * Created in requestDatas, so getEditValue must not run before it.
     */
    private Map<String, String> mGetEditValueMap;

    private String mBusinsessId;//规则的ID
    private String mType;//规则的key
    private String mContractBussinessId;//商家Id
    private boolean isToggleChange=false;
    /**
     * Set from the server state after loading and from the user in onToggle; the update response
     * reads it to pick the toast or the reverse direction.
     */
    private boolean isToggleOpen;

    @Override
    public int getContentId() {
        return R.layout.fragment_quality_save_rule_edit;
    }

    @Override
    public void initView(View view) {
        mIvAsk = (ImageView) findView(view, R.id.iv_ask);
        mBtToggle = (ToggleButton) findView(view, R.id.bt_toggle);

        mIvAsk.setOnClickListener(this);

        mBtToggle.setOnToggleChanged(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_edit_rule);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {

        mGetEditValueMap = new HashMap<>();

        // Without arguments there is no id or type, so no request is sent and the toggle keeps its
        // layout default.
        if (getArguments() != null) {

            mBusinsessId = getArguments().getString("bussinessId");
            mType = getArguments().getString("type");

            getEditValue();
        }

    }

    private void getEditValue() {

        // Same keys under which the arguments arrived from the rule list.
        mGetEditValueMap.put("bussinessId", mBusinsessId);
        mGetEditValueMap.put("type", mType);
        httpPost("router/api?method=rulecenter.getRuleValueList&version=1.0.0",
                mGetEditValueMap, GET_EDIT_VALVE, false, null);

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        switch (what) {

            case GET_EDIT_VALVE:

                try {

                    GetSetedValueBean getSetedValueBean = JSON.parseObject(commonClass.getData()
                            .toString(), GetSetedValueBean.class);

                    if (getSetedValueBean != null) {

                        getSetedValueBean.getParamList();

                        // Only the string "1" counts as enabled; "0", any other value or null
                        // shows the switch off.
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


            case UPDATE_RULE_PARAM:

                try {

                    // Code "0" is success, and the toast reports the position stored by onToggle,
                    // e.g. switched on gives the started text.
                    if ("0".equals(commonClass.getCode())) {

                        if (isToggleOpen) {
                            toast(mActivity.getString(R.string.warehouse_has_started));
                        } else {
                            toast(mActivity.getString(R.string.warehouse_has_stopped));
                        }

                    } else {
                        // A failure flips the switch back to its previous position and shows the
                        // message, or the failed-update text when the message is empty.
                        isToggleChange=!isToggleChange;
                        // isToggleOpen still holds the requested position, so a failed request to
                        // switch on moves the switch off again.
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

        int viewId = v.getId();

        if (viewId == R.id.iv_ask) {
            // Shows the help text in a bubble anchored at the question icon.
            PopBubbleUtils.showRightUpPop(mIvAsk, mActivity, mActivity.getString
                    (R.string.warehouse_quality_save_ask), 20, 10);
        }
    }

    @Override
    public void onToggle(boolean on) {
        isToggleChange=!isToggleChange;
        if (on) {
            isToggleOpen = true;
        } else {
            isToggleOpen = false;
        }

        // A fresh map per toggle, separate from the load map, holds the id, the new state and the
        // rule type.
        Map<String, Object> map = new HashMap<>();

        map.put("bussinessId", mBusinsessId);

        if (isToggleOpen) {
            map.put("state", "1");
        } else {
            map.put("state", "0");
        }

        map.put("type", mType);

        httpPost("router/api?method=addParamOfRule.upsertRuleParam&version=1.0.0", map,
                UPDATE_RULE_PARAM, true, null);


    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The popped fragment posts this exact string, which WareOperaRuleFragment matches to
        // reload its list.
        popFragment();
        EventBus.getDefault().post(new EditEvent("RefleshWareOperaRuleFragment"));
    }
}
