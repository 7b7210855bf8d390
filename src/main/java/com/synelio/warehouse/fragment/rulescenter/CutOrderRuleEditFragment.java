/*
 * Edits the cut-order rule: one time value and an on/off state. requestDatas loads the saved
 * value, and its response fills the time text and the toggle and adds a Save bar that posts
 * upsertRuleParam. A successful save pops the screen. Back compares the time text with a baseline
 * and checks the toggle flag, and asks for confirmation when either changed. onDestroy always
 * posts EditEvent "refresh", which makes the rule search screen reload.
 */
package com.synelio.warehouse.fragment.rulescenter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.time_pick.TimeDivisionDialog;
import com.synelio.common.custom_widget.togglebutton.ToggleButton;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.rulescenter.GetSetedValueBean;
import com.synelio.warehouse.bean.rulescenter.ParamListBean;
import com.synelio.warehouse.eventbus_event.rulescenter.EditEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CutOrderRuleEditFragment extends BaseTitleFragment implements ToggleButton.OnToggleChanged, View.OnClickListener {
    /**
     * Request codes that match each request to its case in onSuccess: loading the saved value and
     * saving.
     */
    private static final int GET_EDIT_VALVE = 0;
    private static final int UPDATE_RULE_PARAM = 1;
    private ToggleButton mBtToggle;
    private TextView mTvTime;
    /**
     * Mirrors the toggle's position. Save sends it as state "1" for on and "0" for off.
     */
    private boolean isToggleOpen;
    private String bussinessId;
    private String contractBussinessId;
    private String stockId;
    private String type;
    /**
     * Flips on every toggle event, so it is true only after an odd number of toggles. Example: on
     * then off leaves it false, and back treats the state as unchanged.
     */
    private boolean isToggleChange = false;
    private ParamListBean mParamListBean;
    /**
     * The views whose text is compared on back, the text they held at the baseline, and the text
     * they hold now.
     */
    private ArrayList<TextView> mViews;
    private ArrayList<String> mBeforeValues;
    private ArrayList<String> mAfterValues;
    private boolean isSelectedChanged = false;

    @Override
    public int getContentId() {
        return R.layout.fragment_cut_order_rule_edit;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bussinessId = bundle.getString("bussinessId");
            contractBussinessId = bundle.getString("contractBussinessId");
            stockId = bundle.getString("stockId");
            type = bundle.getString("type");
        }
        // Tapping the time row opens the time picker in onClick.
        RelativeLayout rlTime = (RelativeLayout) findView(view, R.id.rl_time);
        mTvTime = (TextView) findView(view, R.id.tv_time);
        mBtToggle = (ToggleButton) findView(view, R.id.bt_toggle);

        rlTime.setOnClickListener(this);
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
        Map<String, Object> map = new HashMap<>();
        map.put("bussinessId", bussinessId);
        map.put("contractBussinessId", contractBussinessId);
        map.put("stockId", stockId);
        // The load always asks for type "8", while save sends the type from the arguments.
        map.put("type", "8");
        httpPost("router/api?method=rulecenter.getRuleValueList&version=1.0.0", map, GET_EDIT_VALVE, false, null);
        // Takes a baseline straight away so the back check has lists to compare even before the
        // load returns or when it fails. onSuccess takes it again after the load's response.
        getBeforeValues();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case GET_EDIT_VALVE:
                try {
                    // The Save bar is set up only once a load response arrives, even a failed one,
                    // so saving is unavailable until then.
                    mBaseBottomActionBar.setVisibility(View.VISIBLE);
                    mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
                        @Override
                        public void onPositionClick(int position) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("bussinessId", bussinessId);
                            map.put("contractBussinessId", contractBussinessId);
                            // The time is sent as a one-element paramList built from the trimmed
                            // text shown on screen.
                            mParamListBean = new ParamListBean(null, mTvTime.getText().toString().trim());
                            List<ParamListBean> list = new ArrayList<ParamListBean>();
                            list.add(mParamListBean);
                            map.put("paramList", list);

                            if (isToggleOpen) {
                                map.put("state", "1");
                            } else {
                                map.put("state", "0");
                            }

                            map.put("stockId", stockId);
                            map.put("type", type);
                            httpPost("router/api?method=addParamOfRule.upsertRuleParam&version=1.0.0", map, UPDATE_RULE_PARAM, true, null);
                        }

                        @Override
                        public void clickListener(int position, Dialog dialog, View dialogView) {

                        }
                    }, mActivity.getString(R.string.warehouse_save));

                    // Parses the data field's string form. A parse failure skips the rest of this
                    // block and goes to the catch below.
                    GetSetedValueBean getSetedValueBean = JSON.parseObject(commonClass.getData().toString(), GetSetedValueBean.class);
                    if (getSetedValueBean != null) {
                        List<GetSetedValueBean.ParamListBean> paramList = getSetedValueBean.getParamList();
                        if (paramList != null && paramList.size() > 0) {
                            // Only the first parameter's value is shown. Any further entries are
                            // ignored.
                            GetSetedValueBean.ParamListBean paramListBean = paramList.get(0);
                            mTvTime.setText(paramListBean.getValue());
                        }
                        // Only state "0" turns the toggle off. Any other value, including a
                        // missing one, turns it on.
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
                // Runs after the load's response, even after a caught exception. The text shown at
                // that moment becomes the baseline for the back check; a save's response keeps it.
                getBeforeValues();
                break;
            case UPDATE_RULE_PARAM:
                try {
                    if ("0".equals(commonClass.getCode())) {
                        // The started or stopped toast shows only when the toggle ended up
                        // changed, according to isToggleChange.
                        if (isToggleOpen) {
                            if (isToggleChange) {
                                toast(mActivity.getString(R.string.warehouse_has_started));
                            }
                        } else {
                            if (isToggleChange) {
                                toast(mActivity.getString(R.string.warehouse_has_stopped));
                            }
                        }
                        // Popping ends this screen, and onDestroy then posts the refresh event.
                        popFragment();
                    }else {
                        // On failure the screen stays open. A message is shown only when the
                        // server sent one.
                        if (!TextUtils.isEmpty(commonClass.getMsg())){
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether or not a save happened.
        EventBus.getDefault().post(new EditEvent("refresh"));
    }

    @Override
    public void onToggle(boolean isOn) {
        // Counts toggles by parity rather than comparing with the loaded state.
        isToggleChange = !isToggleChange;
        if (isOn) {
            isToggleOpen = true;
        } else {
            isToggleOpen = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_time) {
            // The picker opens on the current text. A pick overwrites the text, and a cancel
            // leaves it unchanged.
            TimeDivisionDialog.Builder builder = new TimeDivisionDialog.Builder(mActivity);
            builder.setTitle(mActivity.getString(R.string.warehouse_cut_deal_time))
                    .setData(mTvTime.getText().toString())
                    .setOnTimeSelectedListener(new TimeDivisionDialog.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(String times) {
                            mTvTime.setText(times);
                        }

                        @Override
                        public void onTimeCanceled() {

                        }
                    });
            builder.create().show();
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Example: the baseline is "18:00" and the user picks "19:00". contrastValues returns
        // false and the dialog shows. With the same text and an even number of toggles, the screen
        // pops at once.
        if (!contrastValues() || isToggleChange || isSelectedChanged) {
            showConfirmDialog();
        } else {
            popFragment();
            // The unchanged path pops the screen and also posts refresh here, on top of the post
            // in onDestroy.
            EventBus.getDefault().post(new EditEvent("refresh"));
        }
    }

    private void showConfirmDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);

        // The confirm button discards the edits and pops the screen. The cancel button only closes
        // the dialog and keeps the user on the screen.
        builder.setTitle(mActivity.getString(R.string.warehouse_string_confirm_cancel_text))
                .setContent(mActivity.getString(R.string.release_batches_back_tips))
                .setCancelBtnText(mActivity.getString(R.string.release_object_dont_back))
                .setConfirmBtnText(mActivity.getString(R.string.contract_string_cancel_text))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View which) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View which) {
                dialog.dismiss();
                popFragment();
            }
        });

        builder.create().show();
    }

    /**
     * 记录编辑前的值
     */
    private void getBeforeValues() {
        // Every call rebuilds the view list and resets both value lists, so the latest call
        // decides the baseline.
        mViews = new ArrayList<>();

        mBeforeValues = new ArrayList<>();
        mAfterValues = new ArrayList<>();

        mViews.add(mTvTime);

        mBeforeValues = getTextValues(mViews);
    }

    /**
     * 获取控件的文本值
     * @param views
     * @return
     */
    private ArrayList<String> getTextValues(ArrayList<TextView> views) {
        // One trimmed string per view, in the same order as the views, so the indexes line up in
        // contrastValues.
        ArrayList<String> valuesList = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            String s = views.get(i).getText().toString().trim();
            valuesList.add(s);
        }

        return valuesList;
    }

    /**
     * 对比编辑前后的值是否一致
     */
    public boolean contrastValues() {
        // Compares the two lists index by index over the baseline's size. Both lists come from the
        // same mViews, so their sizes match. An empty baseline counts as unchanged.
        boolean isSame = true;
        mAfterValues = getTextValues(mViews);
        for (int i = 0; i < mBeforeValues.size(); i++) {
            if (!mBeforeValues.get(i).equals(mAfterValues.get(i))) {
                isSame = false;
                break;
            }
        }
        return isSame;
    }
}
