/*
 * Edits a rule made of a percentage chosen on a range bar plus an on/off switch, loaded from and
 * saved back to the rule center. requestDatas reads bussinessId, contractBussinessId and type from
 * the arguments and requests the saved values. onSuccess writes the percentage into mTvPercent,
 * moves the bar once layout has run, and sets the switch. The range bar listener keeps mTvPercent
 * in step with the bar, and the save button sends that text as the single parameter. Back
 * navigation compares the text and the toggle flag with the loaded baseline before leaving, and
 * destruction always posts a refresh event.
 */
package com.synelio.warehouse.fragment.rulescenter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.slider.RangeBar;
import com.synelio.common.custom_widget.togglebutton.ToggleButton;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopBubbleUtils;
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

/**
 * Function:效期管控规则详情页面
 */
public class QualityPeriodRuleEditFragment extends BaseTitleFragment implements ToggleButton.OnToggleChanged,View.OnClickListener, RangeBar.OnRangeBarChangeListener{
    /**
     * Request codes given to httpPost and matched in onSuccess to route the load and save
     * responses.
     */
    private static final int GET_EDIT_VALVE = 0x00;
    //更新规则详情
    private static final int UPDATE_RULE_PARAM = 0x01;
    private ToggleButton mBtToggle;
    private RangeBar mRbQuality;
    /**接收上一级页面传过来的busiinessID**/
    private String mBusinsessId;
    /**接收上一级页面传过来的type**/
    private String mType;
    /**接收上一级页面传过来的contractBusinsessId**/
    private String mContractBussinessId;
    //获取已经添加过的数据
    private Map<String, String> mGetEditValueMap;
    /**
     * Baseline and current texts of mViews, which here holds only mTvPercent, used to detect an
     * edited percentage.
     */
    ArrayList<String> mBeforeValues, mAfterValues;
    ArrayList<TextView> mViews;
    private ImageView mIvAsk;
    private TextView mTvPercent;
    private LinearLayout mLlRb;
    private boolean isToggleOpen;
    /**
     * Flips on each toggle event, so it is true only after an odd number of switch changes;
     * onBackPressed and the save response both read it.
     */
    private boolean isToggleChange=false;

    @Override
    public int getContentId() {
        return R.layout.fragment_quality_rule_edit;
    }

    @Override
    public void initView(View view) {
        mIvAsk= (ImageView) findView(view,R.id.iv_ask);
        mTvPercent= (TextView) findView(view,R.id.tv_percent);
        mLlRb= (LinearLayout) findView(view,R.id.ll_rb);
        mRbQuality= (RangeBar) findView(view,R.id.rb_quality);
        mBtToggle= (ToggleButton) findView(view,R.id.bt_toggle);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("bussinessId", mBusinsessId);
                map.put("contractBussinessId", mContractBussinessId);
                // The saved value is the text in mTvPercent rather than a value read from the bar,
                // so it relies on onProgressChanged having copied the bar position there; for
                // example, a bar at 40 sends one bean with value "40".
                ParamListBean entity=new ParamListBean(null,mTvPercent.getText().toString().trim());
                ArrayList<ParamListBean> list = new ArrayList<>();
                list.add(entity);
                map.put("paramList",list);
                // Same encoding as the load response: "1" when the switch is on, "0" when it is
                // off.
                if (isToggleOpen){
                    map.put("state","1");
                }else {
                    map.put("state","0");
                }
                map.put("type",mType);
                httpPost("router/api?method=addParamOfRule.upsertRuleParam&version=1.0.0", map, UPDATE_RULE_PARAM,true,null);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        },mActivity.getString(R.string.warehouse_save));
        mIvAsk.setOnClickListener(this);
        mRbQuality.setOnRangeBarChangeListener(this);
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
        mGetEditValueMap=new HashMap<>();
        if (getArguments() != null) {
            mBusinsessId = getArguments().getString("bussinessId");
            // contractBussinessId is read with the other arguments and sent with both the load
            // request and the save request.
            mContractBussinessId = getArguments().getString("contractBussinessId");
            mType=getArguments().getString("type");
            getEditValue();
        }
        getBeforeValues();
    }
    private void getEditValue() {
        mGetEditValueMap.put("bussinessId", mBusinsessId);
        mGetEditValueMap.put("contractBussinessId", mContractBussinessId);
        mGetEditValueMap.put("type", mType);
        httpPost("router/api?method=rulecenter.getRuleValueList&version=1.0.0", mGetEditValueMap, GET_EDIT_VALVE,false,null);

    }
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case GET_EDIT_VALVE://获取规则详情
                try {
                    GetSetedValueBean getSetedValueBean=JSON.parseObject(commonClass.getData().toString(), GetSetedValueBean.class);
                    if (getSetedValueBean != null) {
                        // The save bar appears only when the response parsed to a non-null bean.
                        mBaseBottomActionBar.setVisibility(View.VISIBLE);
                        final List<GetSetedValueBean.ParamListBean> lists=getSetedValueBean.getParamList();
                        if (lists!=null&&lists.size()>0){
                            final GetSetedValueBean.ParamListBean entity=lists.get(0);
                            // The text is set at once, while the bar is positioned from a global
                            // layout listener on mLlRb that removes itself after its first call,
                            // so it runs once after the container is laid out. The saved value is
                            // parsed as a whole number; for example, "40" moves the bar to 40.
                            if (!TextUtils.isEmpty(entity.getValue())){
                                mTvPercent.setText(entity.getValue());
                                mLlRb.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        mRbQuality.setProgress(Integer.parseInt(entity.getValue()));
                                        mLlRb.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });
                            }else {
                                // An empty saved value falls back to 33 for both the text and the
                                // bar.
                                mTvPercent.setText("33");
                                mLlRb.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        mRbQuality.setProgress(33);
                                        mLlRb.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });
                            }
                            // The switch is applied only inside the non-empty list branch, so a
                            // response without paramList entries leaves the switch and
                            // isToggleOpen at their defaults.
                            if ("1".equals(getSetedValueBean.getState())) {
                                mBtToggle.setToggleOn();
                                isToggleOpen=true;
                            }else {
                                mBtToggle.setToggleOff();
                                isToggleOpen=false;
                            }
                        }

                    }
                    // Re-snapshots mTvPercent after the loaded value has been written, making it
                    // the baseline; this also runs when the bean is null.
                    getBeforeValues();
                }catch (Exception e){
                    LogUtils.showLog(e.toString());
                }
                break;
            case UPDATE_RULE_PARAM:
                try {
                    // Code "0" is success: a started or stopped toast appears only if the switch
                    // changed, and then the page closes, with the refresh event sent from
                    // onDestroy. Any other code shows the server message if there is one.
                    if ("0".equals(commonClass.getCode())) {
                        if (isToggleChange){
                            if (isToggleOpen){
                                toast(mActivity.getString(R.string.warehouse_has_started));
                            }else {
                                toast(mActivity.getString(R.string.warehouse_has_stopped));
                            }
                        }
                        popFragment();
                    }else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())){
                            toast(commonClass.getMsg());
                        }
                    }
                }catch (Exception e){
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }
    @Override
    public void onToggle(boolean on) {
        isToggleChange=!isToggleChange;
        if (on) {
            isToggleOpen=true;
        }else {
            isToggleOpen=false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.iv_ask){
            // Shows an explanatory bubble anchored to the question-mark icon, the only view that
            // registers this click listener.
            PopBubbleUtils.showRightUpPop(mIvAsk,mActivity,mActivity.getString(R.string.warehouse_quality_ask),20,10);
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        // Mirrors every bar move into mTvPercent, which is both the displayed value and what save
        // and contrastValues read.
        mTvPercent.setText(progress+"");
    }

    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Leaves without a prompt only when the percent text equals its snapshot and the switch is
        // back at its starting position. Example: loaded "40" and dragged to 55, contrastValues is
        // false and the dialog shows; dragging back to 40 before pressing back counts as
        // unchanged.
        if (contrastValues()&&!isToggleChange){
            popFragment();
        }else {
            showConfirmDialog();
        }
    }

    /**
     * Cancel keeps the page open; confirm drops the edits and pops the fragment without saving.
     */
    private void showConfirmDialog() {
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warehouse_string_confirm_cancel_text))
                .setContent(mActivity.getString(R.string.release_batches_back_tips))
                .setCancelBtnText(mActivity.getString(R.string.release_object_dont_back))
                .setConfirmBtnText(mActivity.getString(R.string.contract_string_cancel_text))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        popFragment();
                    }
                })
                .create()
                .show();
    }
    /**
     * Registers mTvPercent as the only compared view, then stores its current trimmed text as the
     * baseline.
     */
    private void getBeforeValues() {
        mViews = new ArrayList<>();
        mBeforeValues = new ArrayList<>();
        mAfterValues = new ArrayList<>();
        mViews.add(mTvPercent);
        mBeforeValues = getTextValues(mViews);
    }

    private ArrayList<String> getTextValues(ArrayList<TextView> views) {
        ArrayList<String> valuesList = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            String value =views.get(i).getText().toString().trim();
            valuesList.add(value);
        }
        return valuesList;
    }

    /**
     * Compares the fresh texts with the baseline position by position and returns false at the
     * first mismatch; both lists are read from the same mViews, so their lengths match.
     */
    public boolean contrastValues() {
        mAfterValues = getTextValues(mViews);
        for (int i = 0; i < mBeforeValues.size(); i++) {
            if (!mBeforeValues.get(i).equals(mAfterValues.get(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Posts a refresh EditEvent whenever the fragment is destroyed, so it is sent after a save, a
     * plain back and a confirmed discard alike.
     */
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new EditEvent("refresh"));
    }
}
