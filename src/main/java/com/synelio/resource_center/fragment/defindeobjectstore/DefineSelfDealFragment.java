/*
 * Drives a form for defining a custom inventory library: a name field, three groups of toggle
 * buttons (manage, quality, property right), two place labels filled from picker dialogs, and a
 * checkbox for counting unknown inventory. Each click and each text change on the name or place
 * labels re-runs isEnable, which enables the confirm button only when the required choices are
 * present. On confirm, defineFinish turns the toggle flags into string lists, packs them with the
 * form values into a DefineOkBean1 and posts it with the business unit id. The response listener
 * then either pops the fragment and broadcasts a DefineEvent, or shows a warning dialog.
 * requestDatas must run before any click, because it creates the lists that both defineFinish and
 * the pickers read.
 */
package com.synelio.resource_center.fragment.defindeobjectstore;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.defindeobjectstore.DefineOkBean1;
import com.synelio.resource_center.eventbus_event.DefineEvent;
import com.synelio.resource_center.utils.ByteUnits;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建自定义标准库
 */

public class DefineSelfDealFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    private LinearLayout mDefinedDealSystemStoreinLin;
    private LinearLayout mDefinedDealSystemStoreoutLin;
    private TextView mDefinedDealSystemTitletxt;
    private ClearEditText mClearEditText;
    private LinearLayout mLlElse;
    private TextInputLayout mTextInputLayout;
    private StateButton mDefinedDealSystemManageBtn1;
    private StateButton mDefinedDealSystemManageBtn2;
    private StateButton mDefinedDealSystemManageBtn3;
    private TextView mDefinedDealSystemStoreinTxt;
    private TextView mDefinedDealSystemStoreoutTxt;
    private StateButton mDefinedDealSystemStoreqaulityBtn1;
    private StateButton mDefinedDealSystemStoreqaulityBtn2;
    private StateButton mDefinedDealSystemStoreqaulityBtn3;
    private StateButton mDefinedDealSystemStoreprivaledgeBtn1;
    private StateButton mDefinedDealSystemStoreprivaledgeBtn2;
    private ImageView mDefinedDealSystemCountnomesImg;
    private LinearLayout mDefinedDealSystemCountnomesLin;
    private StateButton mDefinedDealSystemDefinedokBtn;
    /**
     * Each is flag mirrors whether its button is shown in the selected colours; onClick flips
     * them, and defineFinish and isEnable read them.
     */
    private boolean isManage1;
    private boolean isManage2;
    private boolean isManage3;
    private boolean isQaulity1;
    private boolean isQaulity2;
    private boolean isQaulity3;
    /**
     * Created once in requestDatas and reused for every submission; defineFinish clears them
     * before refilling.
     */
    private List<String> mInventoryProxyMy;
    private List<String> mQualityMy;
    private List<String> mInventoryPropertyRightMy;
    private boolean isSelected;
    /**
     * Holds "1" while the count-unknown checkbox shows checked and "0" otherwise, kept in step
     * with isSelected.
     */
    private String mCountUnknowInventory = "0";
    private boolean isPower1;
    private boolean isPower2;
    private StateLayout mDefinedDealSystemStatelayout;
    /**
     * Read from the fragment arguments in requestDatas and parsed as a long twice in defineFinish;
     * it stays null when no such argument is given.
     */
    private String mBusinessUnitUkid;
    /**
     * Picker entries for the in and out places; the "--" entry stands for no place and is turned
     * back into the placeholder text by showEndPop.
     */
    private ArrayList<String> mInWarePlaceList;
    private ArrayList<String> mOutWarePlaceList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view itself.
        View inflate = inflater.inflate(R.layout.fragment_defined_self_deal, container, false);
        // initView must come before initEvent, since initEvent sets listeners on the fields that
        // initView fills.
        initView(inflate);
        initEvent();
        return inflate;
    }

    private void initEvent() {
        mDefinedDealSystemManageBtn1.setOnClickListener(this);
        mDefinedDealSystemManageBtn2.setOnClickListener(this);
        mDefinedDealSystemManageBtn3.setOnClickListener(this);
        mDefinedDealSystemStoreinLin.setOnClickListener(this);
        mDefinedDealSystemStoreoutLin.setOnClickListener(this);
        mDefinedDealSystemStoreqaulityBtn1.setOnClickListener(this);
        mDefinedDealSystemStoreqaulityBtn2.setOnClickListener(this);
        mDefinedDealSystemStoreqaulityBtn3.setOnClickListener(this);
        mDefinedDealSystemStoreprivaledgeBtn1.setOnClickListener(this);
        mDefinedDealSystemStoreprivaledgeBtn2.setOnClickListener(this);
        mDefinedDealSystemCountnomesImg.setOnClickListener(this);
        mDefinedDealSystemDefinedokBtn.setOnClickListener(this);
    }

    private void initView(View inflate) {

        // The surrounding layout also gets the click listener, so tapping empty space hides the
        // keyboard and re-checks the confirm button.
        mLlElse = (LinearLayout) inflate.findViewById(R.id.ll_else);
        mLlElse.setOnClickListener(this);
        mTextInputLayout = (TextInputLayout) inflate.findViewById(R.id.til_define_self);
        // The name field gets both listeners: clicks keep the keyboard open, and text changes
        // drive isEnable and the length warning.
        mClearEditText = (ClearEditText) inflate.findViewById(R.id.cet_define_name);
        mClearEditText.setOnClickListener(this);
        mClearEditText.addTextChangedListener(this);

        mDefinedDealSystemManageBtn1 = (StateButton) inflate.findViewById(R.id.defined_deal_system_manage_btn1);
        mDefinedDealSystemManageBtn2 = (StateButton) inflate.findViewById(R.id.defined_deal_system_manage_btn2);
        mDefinedDealSystemManageBtn3 = (StateButton) inflate.findViewById(R.id.defined_deal_system_manage_btn3);

        // The place labels share the same watcher, so a value written by the picker re-runs
        // isEnable through onTextChanged.
        mDefinedDealSystemStoreinTxt = (TextView) inflate.findViewById(R.id.defined_deal_system_storein_txt);
        mDefinedDealSystemStoreinTxt.addTextChangedListener(this);
        mDefinedDealSystemStoreinLin = (LinearLayout) inflate.findViewById(R.id.defined_deal_system_storein_lin);
        mDefinedDealSystemStoreoutTxt = (TextView) inflate.findViewById(R.id.defined_deal_system_storeout_txt);
        mDefinedDealSystemStoreoutTxt.addTextChangedListener(this);
        mDefinedDealSystemStoreoutLin = (LinearLayout) inflate.findViewById(R.id.defined_deal_system_storeout_lin);

        mDefinedDealSystemStoreqaulityBtn1 = (StateButton) inflate.findViewById(R.id.defined_deal_system_storeqaulity_btn1);
        mDefinedDealSystemStoreqaulityBtn2 = (StateButton) inflate.findViewById(R.id.defined_deal_system_storeqaulity_btn2);
        mDefinedDealSystemStoreqaulityBtn3 = (StateButton) inflate.findViewById(R.id.defined_deal_system_storeqaulity_btn3);

        mDefinedDealSystemStoreprivaledgeBtn1 = (StateButton) inflate.findViewById(R.id.defined_deal_system_storeprivaledge_btn1);
        mDefinedDealSystemStoreprivaledgeBtn2 = (StateButton) inflate.findViewById(R.id.defined_deal_system_storeprivaledge_btn2);
        mDefinedDealSystemCountnomesImg = (ImageView) inflate.findViewById(R.id.defined_deal_system_countnomes_img);
        mDefinedDealSystemCountnomesLin = (LinearLayout) inflate.findViewById(R.id.defined_deal_system_countnomes_lin);
        mDefinedDealSystemDefinedokBtn = (StateButton) inflate.findViewById(R.id.defined_deal_system_definedok_btn);
        mDefinedDealSystemStatelayout = (StateLayout) inflate.findViewById(R.id.defined_deal_system_statelayout);
    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the fragment stack.
        if (peekFragment() instanceof DefineSelfDealFragment) {
            mActivity.setTitle("" + getString(R.string.defined_object_store_title));
        }
    }

    @Override
    public void onClick(View v) {
        // Every click except one on the name field hides the soft keyboard, so tapping the field
        // itself leaves typing undisturbed.
        int id = v.getId();
        if (id != R.id.cet_define_name) {
            hideSoftKeyBoard(mClearEditText);
        }
        // Each toggle styles the button from the old flag value and then flips the flag; for
        // example, with isManage1 false, the first tap paints it selected and sets the flag true,
        // and a second tap reverses both.
        if (id == R.id.defined_deal_system_manage_btn1) {
            if (!isManage1) {
                setBntSelected(mDefinedDealSystemManageBtn1);
            } else {
                setBntNormal(mDefinedDealSystemManageBtn1);
            }
            isManage1 = !isManage1;
        } else if (id == R.id.defined_deal_system_manage_btn2) {
            if (!isManage2) {
                setBntSelected(mDefinedDealSystemManageBtn2);
            } else {
                setBntNormal(mDefinedDealSystemManageBtn2);
            }
            isManage2 = !isManage2;
        } else if (id == R.id.defined_deal_system_manage_btn3) {
            if (!isManage3) {
                setBntSelected(mDefinedDealSystemManageBtn3);
            } else {
                setBntNormal(mDefinedDealSystemManageBtn3);
            }
            isManage3 = !isManage3;
        } else if (id == R.id.defined_deal_system_storein_lin) {
            // The picker writes its choice into the given label; the title also tells showEndPop
            // which placeholder to restore.
            showEndPop(mActivity.getResources().getString(R.string.defined_object_store_place), mInWarePlaceList, mDefinedDealSystemStoreinTxt);
        } else if (id == R.id.defined_deal_system_storeout_lin) {
            showEndPop(mActivity.getResources().getString(R.string.defined_object_store_out_place), mOutWarePlaceList, mDefinedDealSystemStoreoutTxt);
        } else if (id == R.id.defined_deal_system_storeqaulity_btn1) {
            if (!isQaulity1) {
                setBntSelected(mDefinedDealSystemStoreqaulityBtn1);
            } else {
                setBntNormal(mDefinedDealSystemStoreqaulityBtn1);
            }
            isQaulity1 = !isQaulity1;
        } else if (id == R.id.defined_deal_system_storeqaulity_btn2) {
            if (!isQaulity2) {
                setBntSelected(mDefinedDealSystemStoreqaulityBtn2);
            } else {
                setBntNormal(mDefinedDealSystemStoreqaulityBtn2);
            }
            isQaulity2 = !isQaulity2;
        } else if (id == R.id.defined_deal_system_storeqaulity_btn3) {
            if (!isQaulity3) {
                setBntSelected(mDefinedDealSystemStoreqaulityBtn3);
            } else {
                setBntNormal(mDefinedDealSystemStoreqaulityBtn3);
            }
            isQaulity3 = !isQaulity3;
        } else if (id == R.id.defined_deal_system_storeprivaledge_btn1) {
            if (!isPower1) {
                setBntSelected(mDefinedDealSystemStoreprivaledgeBtn1);
            } else {
                setBntNormal(mDefinedDealSystemStoreprivaledgeBtn1);
            }
            isPower1 = !isPower1;
        } else if (id == R.id.defined_deal_system_storeprivaledge_btn2) {
            if (!isPower2) {
                setBntSelected(mDefinedDealSystemStoreprivaledgeBtn2);
            } else {
                setBntNormal(mDefinedDealSystemStoreprivaledgeBtn2);
            }
            isPower2 = !isPower2;
        } else if (id == R.id.defined_deal_system_countnomes_img) {
            if (!isSelected) {
                mDefinedDealSystemCountnomesImg.setImageResource(R.drawable.checkbox);
                mCountUnknowInventory = "1";
            } else {
                mDefinedDealSystemCountnomesImg.setImageResource(R.drawable.icon_defined_object_selectno);
                mCountUnknowInventory = "0";
            }
            isSelected = !isSelected;
        } else if (id == R.id.defined_deal_system_definedok_btn) {
            defineFinish();
        }
        // Runs after every click, confirm included, so the button state always reflects the flags
        // just changed.
        isEnable();
    }

    /**
     * 确认了创建这项库存属性
     */
    private void defineFinish() {
        // These lists are the same objects on every confirm, so clearing them keeps a second tap,
        // for example after an error dialog, from sending duplicate entries.
        mInventoryProxyMy.clear();
        mInventoryPropertyRightMy.clear();
        mQualityMy.clear();
        Map<String, Object> defineFinishMap = new HashMap<>();
        // The business unit id goes both in the outer map and, as ownerUkid, inside the bean.
        defineFinishMap.put("businessUnitUkid", Long.parseLong(mBusinessUnitUkid));
        DefineOkBean1 defineOkBean = new DefineOkBean1();
        defineOkBean.setCountUnknowInventory(mCountUnknowInventory);
        // While the label still shows the select_in placeholder, no place is chosen, so an empty
        // string is sent.
        if (mActivity.getResources().getString(R.string.select_in).equals(mDefinedDealSystemStoreinTxt.getText().toString().trim())) {
            defineOkBean.setInTheStock("");
        } else {
            defineOkBean.setInTheStock(mDefinedDealSystemStoreinTxt.getText().toString().trim());
        }
        // Entries are added in fixed button order, so with manage1 and manage3 on the list holds
        // the store and goods strings in that order.
        if (isManage1) {
            mInventoryProxyMy.add(mActivity.getResources().getString(R.string.defined_object_store_bu));
        }
        if (isManage2) {
            mInventoryProxyMy.add(mActivity.getResources().getString(R.string.defined_object_translate_bu));
        }
        if (isManage3) {
            mInventoryProxyMy.add(mActivity.getResources().getString(R.string.defined_object_goods_bu));
        }
        defineOkBean.setInventoryProxy(mInventoryProxyMy);
        if (isPower1) {
            mInventoryPropertyRightMy.add(mActivity.getResources().getString(R.string.defined_object_store_right_rent));
        }
        if (isPower2) {
            mInventoryPropertyRightMy.add(mActivity.getResources().getString(R.string.defined_object_store_rent_change));
        }
        defineOkBean.setInventoryPropertyRight(mInventoryPropertyRightMy);
        defineOkBean.setName(mClearEditText.getText().toString().trim());
        // The out place follows the same rule: the select_out placeholder is sent as an empty
        // string.
        if (mActivity.getResources().getString(R.string.select_out).equals(mDefinedDealSystemStoreoutTxt.getText().toString().trim())) {
            defineOkBean.setOutsideTheStock("");
        } else {
            defineOkBean.setOutsideTheStock(mDefinedDealSystemStoreoutTxt.getText().toString().trim());

        }
        defineOkBean.setOwnerUkid(Long.parseLong(mBusinessUnitUkid));
        if (isQaulity1) {
            mQualityMy.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_good));
        }
        if (isQaulity2) {
            mQualityMy.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_bad));
        }
        if (isQaulity3) {
            mQualityMy.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_dontknow));
        }
        defineOkBean.setQuality(mQualityMy);
        defineFinishMap.put("param", defineOkBean);
        // The progress dialog shown here is dismissed in the listener's onFinish; the request code
        // 0 routes the reply to case 0 there.
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=inventoryDefinition.updateOrSaveInventoryDefinition&version=1.0.0",
                defineFinishMap,
                mOnResponseListener,
                0);
    }

    /**
     * Handles the reply to the post in defineFinish; it only acts on request code 0.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass response, int what) {
            switch (what) {
                case 0:
                    try {
                        // Code "0" pops this fragment and posts a DefineEvent with finish set to
                        // true for EventBus subscribers.
                        if ("0".equals(response.getCode())) {
                            popFragment();
                            DefineEvent defineEvent = new DefineEvent();
                            defineEvent.setFinish(true);
                            EventBus.getDefault().post(defineEvent);
                        } else if ("700048".equals(response.getCode())) {
                            DialogTools.getInstance().showCustomWarning(mActivity,
                                    mActivity.getResources().getString(R.string.dialog_1_title),
                                    mActivity.getResources().getString(R.string.no_invite),
                                    false,
                                    new DialogTools.ConfirmListener() {
                                        @Override
                                        public void setConfirmListener(Dialog dialog, View v, String content) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else if ("700050".equals(response.getCode())) {
                            DialogTools.getInstance().showCustomWarning(mActivity,
                                    mActivity.getResources().getString(R.string.dialog_1_title),
                                    mActivity.getResources().getString(R.string.no_change),
                                    false,
                                    new DialogTools.ConfirmListener() {
                                        @Override
                                        public void setConfirmListener(Dialog dialog, View v, String content) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else if ("700052".equals(response.getCode()) || "700053".equals(response.getCode())) {
                            DialogTools.getInstance().showCustomWarning(mActivity,
                                    mActivity.getResources().getString(R.string.dialog_1_title),
                                    mActivity.getResources().getString(R.string.have_used),
                                    false,
                                    new DialogTools.ConfirmListener() {
                                        @Override
                                        public void setConfirmListener(Dialog dialog, View v, String content) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String content, int what) {

        }

        @Override
        public void onFinish(int what) {
            dismissProgressDialog();
        }
    };

    /**
     * Shows a picker over the given list and writes the chosen item into the label; picking "--"
     * writes the placeholder that matches the title instead.
     */
    private void showEndPop(final String title, final ArrayList<String> list, final TextView textView) {

        ChoosePickerDialog build = new ChoosePickerDialog.Builder(mActivity).setData(list).setTitle(title).setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
            @Override
            public void onSelected(String s, int position) {
                // Example: picking "--" from the in list, whose title is
                // defined_object_store_place, sets the label to select_in, which defineFinish
                // later sends as an empty string.
                if ("--".equals(list.get(position))) {
                    if (mActivity.getResources().getString(R.string.defined_object_store_place).equals(title)) {
                        textView.setText(mActivity.getResources().getString(R.string.select_in));
                    } else if (mActivity.getResources().getString(R.string.defined_object_store_out_place).equals(title)) {

                        textView.setText(mActivity.getResources().getString(R.string.select_out));
                    }
                } else {
                    // Setting the text fires the label's TextWatcher, so isEnable runs without an
                    // explicit call here.
                    textView.setText(list.get(position));
                }
            }

            @Override
            public void onCancel() {

            }
        }).create();
        build.show();
    }

    /**
     * 取消选中状态
     */
    private void setBntNormal(StateButton stateButton) {
        stateButton.setNormalTextColor(mActivity.getResources().getColor(R.color.common_color_c8_d5d7dc));
        stateButton.setNormalStrokeColor(mActivity.getResources().getColor(R.color.common_color_c8_d5d7dc));
        stateButton.setPressedTextColor(mActivity.getResources().getColor(R.color.common_color_c8_d5d7dc));
        stateButton.setPressedStrokeColor(mActivity.getResources().getColor(R.color.common_color_c8_d5d7dc));
    }

    /**
     * 设置选中状态
     */
    private void setBntSelected(StateButton stateButton) {
        stateButton.setNormalTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        stateButton.setNormalStrokeColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        stateButton.setPressedTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        stateButton.setPressedStrokeColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
    }

    /**
     * 根据条件判断是否可编辑确定按键
     */
    private void isEnable() {

        // A place counts as unset when it shows "--" or its placeholder, so the four mixed pairs
        // cover every way both can be unset; for example, in showing select_in and out showing
        // "--" still disables the button.
        if ((!isManage1 && !isManage2 && !isManage3)
                || (!isQaulity1 && !isQaulity2 && !isQaulity3)
                || ("--".equals(mDefinedDealSystemStoreinTxt.getText().toString().trim()) && "--".equals(mDefinedDealSystemStoreoutTxt.getText().toString().trim()))
                || (mActivity.getResources().getString(R.string.select_in).equals(mDefinedDealSystemStoreinTxt.getText().toString().trim()) && mActivity.getResources().getString(R.string.select_out).equals(mDefinedDealSystemStoreoutTxt.getText().toString().trim()))
                || TextUtils.isEmpty(mClearEditText.getText().toString().trim())
                || (ByteUnits.getCharacterNum(mClearEditText.getText().toString().trim()) > 20)
                || ("--".equals(mDefinedDealSystemStoreinTxt.getText().toString().trim()) && mActivity.getResources().getString(R.string.select_out).equals(mDefinedDealSystemStoreoutTxt.getText().toString().trim()))
                || (mActivity.getResources().getString(R.string.select_in).equals(mDefinedDealSystemStoreinTxt.getText().toString().trim()) && "--".equals(mDefinedDealSystemStoreoutTxt.getText().toString().trim()))
                ) {

            mDefinedDealSystemDefinedokBtn.setEnabled(false);
        } else {

            // Example: manage1 on, quality2 on, a real in place, out still select_out, name "abc"
            // passes every test, so confirm is enabled.
            mDefinedDealSystemDefinedokBtn.setEnabled(true);
        }
    }

    @Override
    public void requestDatas() {
        // The out list has one extra first entry, on_way, so the same position picks different
        // items in the two pickers.
        mInventoryProxyMy = new ArrayList<>();
        mQualityMy = new ArrayList<>();
        mInventoryPropertyRightMy = new ArrayList<>();
        mInWarePlaceList = new ArrayList<>();
        mInWarePlaceList.add("--");
        mInWarePlaceList.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_dontknow));
        mInWarePlaceList.add(mActivity.getResources().getString(R.string.defined_object_defined_any));
        mOutWarePlaceList = new ArrayList<>();
        mOutWarePlaceList.add(mActivity.getResources().getString(R.string.on_way));
        mOutWarePlaceList.add("--");
        mOutWarePlaceList.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_dontknow));
        mOutWarePlaceList.add(mActivity.getResources().getString(R.string.defined_object_defined_any));
        // The business unit id is only overwritten when present, leaving it null if the argument
        // is missing.
        if (getArguments() != null) {

            if (getArguments().getString("businessUnitUkid") != null) {
                mBusinessUnitUkid = getArguments().getString("businessUnitUkid");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for a change in any of the three watched views, not only the name field.
        isEnable();
        // Comparing against the name is how a change to the name field is told apart from
        // a change to a place label.
        if (s.toString().equals(mClearEditText.getText().toString())) {
            // Names over the 20 limit switch the input layout to its wrong state with the
            // rule_define message; shorter ones restore the normal state.
            if (ByteUnits.getCharacterNum(mClearEditText.getText().toString().trim()) > 20) {
                mTextInputLayout.setStateWrong(mActivity.getResources().getString(R.string.rule_define));
            } else {
                mTextInputLayout.setStateNormal();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
