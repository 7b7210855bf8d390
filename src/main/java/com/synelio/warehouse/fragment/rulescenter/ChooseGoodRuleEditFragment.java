/*
 * Shows and changes whether one goods-allocation rule is enabled for one stock. initView reads the
 * ids, including the stock id, from the arguments. requestDatas then queries the rule's state, and
 * onSuccess sets the toggle. Each flip in onToggle sends the new state with a one-entry param
 * list, and the reply either confirms it or rolls the toggle and isToggleOpen back together.
 * Leaving by back posts a "refresh" EditEvent.
 */
package com.synelio.warehouse.fragment.rulescenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.togglebutton.ToggleButton;
import com.synelio.common.tools.LogUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.rulescenter.GetSetedValueBean;
import com.synelio.warehouse.bean.rulescenter.ParamListBean;
import com.synelio.warehouse.eventbus_event.rulescenter.EditEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 配货规则
 */
public class ChooseGoodRuleEditFragment extends BaseTitleFragment implements ToggleButton.OnToggleChanged {
    private ToggleButton mBtToggle;//是否启用

    private static final int GET_EDIT_VALVE = 0;//请求调整规则编辑 规则值
    private static final int UPDATE_RULE_PARAM = 1;//更新规则维护的值

    /**
     * Rebuilt on every toggle as the single, empty entry of the paramList sent with the update.
     */
    private ParamListBean mParamListBean;

    private String bussinessId;
    private String stockId;//仓id
    private String contractBussinessId;
    private String type;

    private boolean isToggleChange = false;
    /**
     * Set from the loaded state or by onToggle before sending; a failed update inverts it back, so
     * it always matches the toggle after a reply.
     */
    private boolean isToggleOpen;//默认未打开状态

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_good_rule_edit;
    }

    @Override
    public void initView(View view) {
        // The arguments are read here rather than in requestDatas, and the query uses these
        // fields; with no bundle they stay null and the query goes out with null values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bussinessId = bundle.getString("bussinessId");
            contractBussinessId = bundle.getString("contractBussinessId");
            stockId = bundle.getString("stockId");
            type = bundle.getString("type");
        }
        mBtToggle = findView(view, R.id.bt_toggle);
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
        // Besides the business ids the query carries stockId, so the state returned is the one for
        // that stock.
        Map<String, Object> mGetEditValveMap = new HashMap<String, Object>();
        mGetEditValveMap.put("bussinessId", bussinessId);
        mGetEditValveMap.put("contractBussinessId", contractBussinessId);
        mGetEditValveMap.put("stockId", stockId);
        mGetEditValveMap.put("type", type);


        httpPost("router/api?method=rulecenter.getRuleValueList&version=1.0.0", mGetEditValveMap, GET_EDIT_VALVE, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case GET_EDIT_VALVE://请求调整规则编辑 规则值

                try {
                    GetSetedValueBean getSetedValueBean = JSON.parseObject(commonClass.getData().toString(), GetSetedValueBean.class);
                    if (getSetedValueBean != null) {
                        getSetedValueBean.getParamList();
                        // Only "0" counts as disabled; "1", any other value or a missing state
                        // turns the toggle on.
                        if ("0".equals(getSetedValueBean.getState())) {
                            mBtToggle.setToggleOff();
                            isToggleOpen = false;
                        } else {
                            mBtToggle.setToggleOn();
                            isToggleOpen = true;
                        }
                    }

                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }

                break;

            case UPDATE_RULE_PARAM://更新规则维护的值
                try {
                    // Code "0" is success; isToggleOpen already holds the requested state, and it
                    // picks the started or stopped text.
                    if ("0".equals(commonClass.getCode())) {
                        if (isToggleOpen) {
                            toast(mActivity.getString(R.string.warehouse_has_started));
                        } else {
                            toast(mActivity.getString(R.string.warehouse_has_stopped));
                        }

                    } else {
                        // On failure, the toggle and isToggleOpen are rolled back to the saved state.
                        isToggleOpen = !isToggleOpen;
                        // Example: the toggle goes off, isToggleOpen becomes false, the server
                        // rejects; inverting makes it true and the widget is set back on.
                        if (isToggleOpen) {
                            mBtToggle.setToggleOn();
                        } else {
                            mBtToggle.setToggleOff();
                        }
                        // An empty server message shows no toast, so such a failure shows only as
                        // the toggle snapping back.
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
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
    public void onToggle(boolean on) {
        isToggleChange = isToggleChange ? false : true;
        if (on) {
            isToggleOpen = true;

        } else {
            isToggleOpen = false;

        }
        Map<String, Object> upRulaeParamMap = new HashMap<String, Object>();
        upRulaeParamMap.put("bussinessId", bussinessId);
        upRulaeParamMap.put("contractBussinessId", contractBussinessId);
        // The update always sends paramList as a one-element list holding ParamListBean(null, ""),
        // together with state "1" for on or "0" for off.
        mParamListBean = new ParamListBean(null, "");
        ArrayList<ParamListBean> paramListBeanArrayList = new ArrayList<ParamListBean>();
        paramListBeanArrayList.add(mParamListBean);
        upRulaeParamMap.put("paramList", paramListBeanArrayList);

        if (isToggleOpen) {
            upRulaeParamMap.put("state", "1");

        } else {
            upRulaeParamMap.put("state", "0");

        }

        upRulaeParamMap.put("stockId", stockId);
        upRulaeParamMap.put("type", type);
        httpPost("router/api?method=addParamOfRule.upsertRuleParam&version=1.0.0", upRulaeParamMap, UPDATE_RULE_PARAM, true, null);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The page is popped first, then posting "refresh" lets ComUsedRuleFragment's
        // onEventMainThread reload its list.
        popFragment();
        EventBus.getDefault().post(new EditEvent("refresh"));
    }
}
