/*
 * Edits a shop's order-import settings: one of three audit modes, an optional import start and end
 * time, and an on/off switch sent as tradeDown, all posted to a save endpoint by submitEdit.
 * requestDatas registers on EventBus and, based on the "type" argument, either loads audit info
 * (request 1), which fills the card through setData, or shows the card at once with mode 1
 * selected. Mode 3 opens ImportOrdersDetailsCustomFragment, and its rules come back as an
 * ImportOrdersEvent whose map is kept in mEventMap and sent with the save. The submit button is
 * re-evaluated by getStatus after every time change.
 */
package com.synelio.contract.orders.temp;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.DateAndTimePickerDialog;
import com.synelio.common.eventbus_event.ImportOrdersEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DateUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.core.CustomOrdersMapBean;
import com.synelio.contract.core.ImportOrdersSettingInfo;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Function：手动导入订单详情HomePage
 */

public class ImportOrdersDetailsFragmentTemp extends BaseFragment implements View.OnClickListener,DialogTools.ConfirmListener {
   private View mRootView = null;
   private LinearLayout mLlCard = null ;
   private TextView mShopName = null ;
   private ImageView mIbOne = null;
   private ImageView mIbTwo = null;
   private ImageView mIbThree  = null;
   private TextView mSwitchText = null;
   private TextView mAuthTime = null ;
   private ImageView mImgCB = null;
   /**
    * Parsed audit info; set only when request 1 succeeds with code "0", and read by setData right
    * after.
    */
   private ImportOrdersSettingInfo data = null;
   /**
    * Formatted times from data used to seed the pickers; they stay null until setData runs, for
    * example whenever type is 2.
    */
   private String loadStartTime = null ;
   private String loadEndTime = null ;
   private StateLayout mStateLayout;
   private RadioButton mRbStartNa = null;
   private RadioButton mRbStartTime = null;
   private RadioButton mRbEndNa = null;
   private RadioButton mRbEndTime = null;
   private RadioGroup mRgStartTime = null;
   private RadioGroup mRgEndTime = null;
   private Button mBtnSubmit = null;
   /**
    * Raw map from the last "customDetails" event; it is handed back to the custom fragment and
    * sent as tradeAuditRule when mode 3 is saved.
    */
   private HashMap mEventMap = null;
   private TextView mTvSettingNum = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_import_orders_details_temp, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIbOne = $(R.id.ib_one);
        mLlCard = $(R.id.ll_card);
        mIbTwo = $(R.id.ib_two);
        mTvSettingNum = $(R.id.tv_setting_number);
        mIbThree = $(R.id.ib_three);
        mStateLayout = $(R.id.sl_state);
        mRbEndNa = $(R.id.rb_end_n_a);
        mRbEndTime = $(R.id.rb_end_time);
        mRbStartNa = $(R.id.rb_start_n_a);
        mRbStartTime = $(R.id.rb_start_time);
        mImgCB = $(R.id.iv_import_orders_checked);
        mRgEndTime = $(R.id.rg_end_time);
        mBtnSubmit = $(R.id.btn_import_orders_submit);
        mRgStartTime = $(R.id.rg_start_time);
        mAuthTime = $(R.id.tv_import_orders_details_time);
        mShopName = $(R.id.tv_import_orders_details_name);
        mSwitchText = $(R.id.tv_import_orders_details_check);
        RelativeLayout mRlOne = (RelativeLayout) findView(mRootView, R.id.rl_orders_1);
        RelativeLayout mRlTwo = (RelativeLayout) findView(mRootView, R.id.rl_orders_2);
        RelativeLayout mRlThree = (RelativeLayout) findView(mRootView, R.id.rl_orders_3);
        // Each radio button gets its own drawable instance, since a selector's bounds and state
        // belong to one Drawable object; setCompoundDrawables uses the bounds as given, so they
        // must be set first, here a 60 by 60 pixel square.
        Drawable drawable_one = ContextCompat.getDrawable(mActivity,R.drawable.selector_radio_button);
        drawable_one.setBounds(0, 0, 60, 60);
        mRbStartNa.setCompoundDrawables(drawable_one, null, null, null);
        Drawable drawable_two = ContextCompat.getDrawable(mActivity,R.drawable.selector_radio_button);
        drawable_two.setBounds(0, 0, 60, 60);
        mRbStartTime.setCompoundDrawables(drawable_two, null, null, null);
        Drawable drawable_three = ContextCompat.getDrawable(mActivity,R.drawable.selector_radio_button);
        drawable_three.setBounds(0, 0, 60, 60);
        mRbEndNa.setCompoundDrawables(drawable_three, null, null, null);
        Drawable drawable_four = ContextCompat.getDrawable(mActivity,R.drawable.selector_radio_button);
        drawable_four.setBounds(0, 0, 60, 60);
        mRbEndTime.setCompoundDrawables(drawable_four, null, null, null);
        // Starts disabled because neither time group has a checked button yet, so getStatus would
        // return false.
        mBtnSubmit.setEnabled(false);
        mBtnSubmit.setSelected(false);
        mRlOne.setOnClickListener(this);
        mRlTwo.setOnClickListener(this);
        mImgCB.setOnClickListener(this);
        mRlThree.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        // Clicks on the two time buttons open pickers through onClick; picking either n/a button
        // takes effect through the group listeners below.
        mRbStartNa.setOnClickListener(this);
        mRbEndTime.setOnClickListener(this);
        mRbStartTime.setOnClickListener(this);
        // Each group listener carries its group's id so the one listener class can tell the start
        // group from the end group.
        mRgStartTime.setOnCheckedChangeListener(new MyCheckChangedListener(R.id.rg_start_time));
        mRgEndTime.setOnCheckedChangeListener(new MyCheckChangedListener(R.id.rg_end_time));
    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment returns a fragment of this type.
        if(peekFragment() instanceof ImportOrdersDetailsFragmentTemp){
            mActivity.setTitle(R.string.import_orders_setting);
        }
    }

    @Override
    public void requestDatas() {
        // Paired with unregister in onDestroy; requestDatas must run only once per instance, since
        // greenrobot EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
        // Stays 0 when there are no arguments or no "type" key; 0 or any value other than 1 and 2
        // does nothing beyond registering.
        int type = 0;
        Bundle bundle = getArguments();
        if(bundle != null){
            type = bundle.getInt("type");
        }
        switch (type){
            case 1:
                // Type 1 shows a progress view and fetches audit info; what = 1 makes loadData
                // route the reply to setData or showLoadFailed.
                mStateLayout.showProgressView(true);
                Map<String, Object> map = new HashMap<>();
                map.put("shopId", "251901");
                loadData("router/api?method=tradeRuleSet.getAuditInfo&version=1.0.0", map, 1);
                break;
            case 2:
                // Type 2 makes no request: the card is shown with mode 1 preselected, and the
                // picker seeds stay null.
                mLlCard.setVisibility(View.VISIBLE);
                mShopName.setText(getString(R.string.shop_name));
                mIbOne.setSelected(true);
                break;
        }
    }
    /**
     * Keeps the three mode images mutually exclusive; a value outside 1 to 3 leaves the selection
     * unchanged.
     */
    public void switchButton(int what){
        switch (what){
            case 1:
                mIbOne.setSelected(true);
                mIbTwo.setSelected(false);
                mIbThree.setSelected(false);
                break;
            case 2:
                mIbOne.setSelected(false);
                mIbTwo.setSelected(true);
                mIbThree.setSelected(false);
                break;
            case 3:
                mIbOne.setSelected(false);
                mIbTwo.setSelected(false);
                mIbThree.setSelected(true);
                break;
        }
    }
    public int getSelectedButton(){
        // Checked in order one, two, three, so the first selected image wins; 0 when none is
        // selected, as after a type 1 load since setData selects no mode, and 0 is then sent as
        // auditType.
        return mIbOne.isSelected() ? 1 : (mIbTwo.isSelected() ? 2 : (mIbThree.isSelected() ? 3 : 0) );
    }
    /**
     * Counts filled custom rules for the label. Example map {conditionType: 1, minPrice: "10",
     * maxPrice: "20", note: ""}: conditionType is skipped, maxPrice is excluded, note is empty, so
     * only minPrice counts and the label shows 1. An event with any other key keeps mEventMap as
     * it is and still writes 0 to the label.
     */
    public void onEventMainThread(ImportOrdersEvent event) {
        int setting = 0 ;
        if (event.getKey().equals("customDetails")) {
             mEventMap = event.getMap();
            for (Object key: mEventMap.keySet()){
                if(!key.toString().equals("conditionType")){
                    if(mEventMap.get(key) != null && !"".equals(mEventMap.get(key).toString())){
                        if(!key.toString().equals("dateStart") && !key.toString().equals("maxPrice") && !key.toString().equals("maxQty")){
                            setting++;
                        }
                    }
                }
            }
        }
        mTvSettingNum.setText("已设置" + String.valueOf(setting) + "项");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_orders_1) {
            switchButton(1);
        } else if (id == R.id.rl_orders_2) {
            switchButton(2);
        } else if (id == R.id.rl_orders_3) {
            // Mode 3 is selected before the custom fragment opens; any earlier custom map is
            // wrapped in CustomOrdersMapBean under "eventData", so the earlier rules go to the
            // custom fragment with it.
            switchButton(3);
            ImportOrdersDetailsCustomFragment fragment = new ImportOrdersDetailsCustomFragment();
            Bundle bundle = new Bundle();
            if(data != null) {
            }
            if(mEventMap != null){
                bundle.putSerializable("eventData",new CustomOrdersMapBean(mEventMap));
            }
            fragment.setArguments(bundle);
            pushFragment(fragment);
        } else if (id == R.id.iv_import_orders_checked) {
            // Turning the switch off needs confirmation, done in setConfirmListener because this
            // fragment is the listener here; turning it on happens at once.
            if(mImgCB.isSelected()){
                DialogTools.getInstance().showCustomDialogPrompt(mActivity, null, getString(R.string.import_orders_dialog), true, this);
            }else{
                mImgCB.setSelected(true);
                mSwitchText.setText(R.string.import_open);
            }
        } else if (id == R.id.btn_import_orders_submit) {
            // With the switch off, saving asks through the same prompt, and confirming saves with
            // tradeDown 0; the switch itself stays off.
            if(!mImgCB.isSelected()){
                DialogTools.getInstance().showCustomDialogPrompt(mActivity, null, getString(R.string.import_orders_dialog), true, new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String input) {
                        submitEdit();
                        dialog.dismiss();
                    }
                });
            }else{
                submitEdit();
            }
        } else if (id == R.id.rb_start_time) {
            setStartTime();
        } else if (id == R.id.rb_end_time) {
            setEndTime();
        }
    }
    public void submitEdit(){
        // Builds the save request from the current screen state; the reply (what = 2) is silent on
        // code "0" and otherwise shows its message as a toast.
        Map<String, Object> map = new HashMap<>();
        map.put("auditType", getSelectedButton());
        // An n/a choice is sent as an empty string; otherwise the button's text is sent, which
        // holds the time picked in the dialog.
        if(mRgEndTime.getCheckedRadioButtonId() == R.id.rb_end_n_a){
            map.put("importEndTime", "");
        }else{
            map.put("importEndTime", mRbEndTime.getText());
        }
        if(mRgStartTime.getCheckedRadioButtonId() == R.id.rb_start_n_a){
            map.put("importStartTime", "");
        }else{
            map.put("importStartTime", mRbStartTime.getText());
        }
        map.put("shopId", "251901");
        if(mImgCB.isSelected()){
            map.put("tradeDown", 1);
        }else{
            map.put("tradeDown", 0);
        }
        map.put("userId", String.valueOf(123123));
       // Custom rules go only with mode 3, as the raw mEventMap, which is still null if no
       // "customDetails" event has arrived.
       if(getSelectedButton() == 3){
           map.put("tradeAuditRule",mEventMap);
       }
       loadData("router/api?method=tradeRuleSet.save&version=1.0.0", map, 2);
    }

    @Override
    public void setConfirmListener(Dialog dialog, View view, String input) {
        mSwitchText.setText(R.string.import_close);
        dialog.dismiss();
        mImgCB.setSelected(false);
    }
    /**
     * A failed audit-info load shows the network view, whose retry sends the same request again.
     */
    private void showLoadFailed() {
        mStateLayout.showNetworkView(true);
        mStateLayout.setNetworkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("shopId", "251901");
                loadData("router/api?method=tradeRuleSet.getAuditInfo&version=1.0.0", map, 1);
            }
        });
    }

    public void loadData(String url, Map<String, Object> map, int what) {
        // The same what is handed back to the callbacks and picks the branch: 1 is the audit-info
        // load, 2 is the save. A failure or a non-"0" code shows the network view for 1 and a
        // toast for 2.
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                switch (what) {
                    case 1:
                        switch(commonClass.getCode()){
                            case "0":
                                // fastjson parses the response's data field, taken as a string,
                                // into the settings object.
                                data = JSON.parseObject(commonClass.getData().toString(), ImportOrdersSettingInfo.class);
                                setData();
                                break;
                            default:
                                showLoadFailed();
                                break;
                        }
                        break;
                    case 2:
                        switch(commonClass.getCode()) {
                            case "0":break;
                            default: ToastUtils.showToast(commonClass.getMsg());
                        }
                    break;
                }
            }

            @Override
            public void onFailed(String result, int what) {
                switch (what) {
                    case 1:
                        showLoadFailed();
                        break;
                    case 2:
                        ToastUtils.showToast(result);
                        break;
                }
            }

            @Override
            public void onFinish(int what) {

            }
        }, what);
    }
    /**
     * Requires data to be non-null, so it is called only after a successful parse.
     */
    public void setData(){
        mShopName.setText(getString(R.string.shop_name));
        mAuthTime.setText(getString(R.string.auth_text) + DateUtils.getData(String.valueOf(data.getAuthTime())));
        // These formatted values are never shown directly; they only seed the start and end
        // pickers.
        loadStartTime = DateUtils.getData(String.valueOf(data.getImportStartTime()));
        loadEndTime = DateUtils.getData(String.valueOf(data.getImportEndTime()));
        mStateLayout.showContentView();
        mLlCard.setVisibility(View.VISIBLE);
    }
    public void setStartTime() {
        // Seeded with loadStartTime, which is null unless a type 1 load has succeeded.
        new DateAndTimePickerDialog.Builder(mActivity)
                .setData(loadStartTime)
                .setTitle(getResources().getString(R.string.start_time))
                .setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(String DateTime) {
                        mRbStartTime.setText(DateTime);
                        // clearCheck unchecks n/a first, and its callback with -1 matches no n/a
                        // branch, so the new time text is not reset to the placeholder before the
                        // time button is checked.
                        mRgStartTime.clearCheck();
                        mRbStartTime.setChecked(true);
                        mBtnSubmit.setSelected(getStatus());
                        mBtnSubmit.setEnabled(getStatus());
                    }

                    @Override
                    public void onCancel() {
                        // Tapping the radio button may already have checked it before the picker
                        // opened. If the text is still the placeholder, no time was ever chosen,
                        // so it is unchecked again; otherwise the earlier time stays checked.
                        if(mRbStartTime.getText().equals(getString(R.string.edit_start_time))){
                            mRbStartTime.setChecked(false);
                        }else{
                            mRbStartTime.setChecked(true);
                        }
                        mBtnSubmit.setSelected(getStatus());
                        mBtnSubmit.setEnabled(getStatus());
                    }
                })
                .create()
                .show();
    }


    /**
     * Reacts only when the n/a button of its own group becomes checked, resetting that group's
     * time button to the grey placeholder so that a cancelled picker unchecks it and submitEdit
     * sends an empty string.
     */
    private class MyCheckChangedListener implements RadioGroup.OnCheckedChangeListener {
        private int mId;
        MyCheckChangedListener(int id){
            mId = id;
        }
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            if(mId == R.id.rg_start_time){
                if(mRbStartNa.getId() == group.getCheckedRadioButtonId()){
                    mRbStartTime.setText(getString(R.string.edit_start_time));
                    mRbStartTime.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c7_96999e));
                    mBtnSubmit.setSelected(getStatus());
                    mBtnSubmit.setEnabled(getStatus());
                }
            }else if(mId == R.id.rg_end_time){
                if(mRbEndNa.getId() == group.getCheckedRadioButtonId()) {
                    mRbEndTime.setText(getString(R.string.edit_end_time));
                    mRbEndTime.setTextColor(ContextCompat.getColor(mActivity,R.color.common_color_c7_96999e));
                    mBtnSubmit.setSelected(getStatus());
                    mBtnSubmit.setEnabled(getStatus());
                }
            }
        }
    }
    public void setEndTime(){
        // Mirrors setStartTime for the end group, seeded with loadEndTime.
        new DateAndTimePickerDialog.Builder(mActivity)
                .setData(loadEndTime)
                .setTitle(getResources().getString(R.string.end_time))
                .setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(String DateTime) {
                        mRbEndTime.setText(DateTime);
                        // As with the start time, clearing first keeps the n/a branch of the group
                        // listener from overwriting the picked text.
                        mRgEndTime.clearCheck();
                        mRbEndTime.setChecked(true);
                        mBtnSubmit.setSelected(getStatus());
                        mBtnSubmit.setEnabled(getStatus());
                    }
                    @Override
                    public void onCancel() {
                        // Placeholder text means no end time was ever chosen, so a cancelled
                        // picker leaves the button unchecked.
                        if(mRbEndTime.getText().equals(getString(R.string.edit_end_time))){
                            mRbEndTime.setChecked(false);
                        }else{
                            mRbEndTime.setChecked(true);
                        }
                        mBtnSubmit.setSelected(getStatus());
                        mBtnSubmit.setEnabled(getStatus());
                    }
                })
                .create()
                .show();
    }
    public boolean getStatus(){
        // True only when each group has one of its two buttons checked; for example, start n/a
        // with nothing chosen for the end gives false and keeps submit disabled.
        return (mRbStartTime.isChecked() || mRbStartNa.isChecked()) && (mRbEndTime.isChecked() || mRbEndNa.isChecked());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in requestDatas, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
