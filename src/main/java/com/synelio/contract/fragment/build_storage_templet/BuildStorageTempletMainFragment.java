/*
 * Builds a form for a new storage template with a name field, a service-content list, a KPI list
 * and two day-count pickers for account period and payment deadline. The two lists come back as
 * BuildStorageServiceReturnEvent and BuildStorageKpiReturnEvent through EventManager, and
 * onEventMainThread stores them in serviceList and kpiselectList. Every edit, picker choice and
 * returned list re-runs judgeCanfinish, so the save button stays enabled only while name, services
 * and both day counts are set. saveData turns that state into a request map and posts it; a
 * success reply pops this page and pushes a success page. A back event clears the back stack when
 * nothing was entered, and otherwise asks before discarding input.
 */
package com.synelio.contract.fragment.build_storage_templet;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.BothSidesWithTextPickerDialog;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.build_storage_bean.BuildStorageServiceContentBean;
import com.synelio.contract.contract.TheParentFragment;
import com.synelio.contract.core.EventManager;
import com.synelio.contract.event.build_storage_templet.BuildStorageKpiReturnEvent;
import com.synelio.contract.event.build_storage_templet.BuildStorageServiceReturnEvent;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Function:新建仓储模板
 */
@Route(path = "/contract/BuildStorageTempletMainFragment")
public class BuildStorageTempletMainFragment extends TheParentFragment implements View.OnClickListener {
    private ClearEditText mContractBuildStorageInputlayoutEdittext;
    private TextInputLayout mContractBuildStorageInputlayout;
    private TextView mContractBuildStorageContentTxt;
    private RelativeLayout mContractBuildStorageContentRel;
    private TextView mContractBuildStorageKpiText;
    private RelativeLayout mContractBuildStorageKpiRel;
    private TextView mContractBuildStoragePaymentText;
    private RelativeLayout mContractBuildStoragePaymentRel;
    private TextView mContractBuildStoragePaydeadlineText;
    private RelativeLayout mContractBuildStoragePaydeadlineRel;
    private StateButton mContractBuildStorageSavebtn;
    /**
     * Picker choices "1" to "28", filled in init and shared by the payment and deadline dialogs.
     */
    private List<String> floorList = new ArrayList<String>();
    /**
     * KPI selection from the latest BuildStorageKpiReturnEvent; it stays null until one arrives,
     * and judgeValueCanReturn checks for that.
     */
    private ArrayList<BuildStorageKpiReturnEvent.InBean> kpiselectList;
    /**
     * Day count picked for the account period; 0 means not picked yet, and both judge methods test
     * for it.
     */
    private int paymentInt;
    /**
     * Day count picked for the payment deadline; 0 means not picked yet, as with paymentInt.
     */
    private int dealineInt;
    /**
     * Starts empty and is replaced, not merged, by each BuildStorageServiceReturnEvent; the
     * content page receives a clone of it.
     */
    private ArrayList<BuildStorageServiceContentBean.ListBean> serviceList = new ArrayList<BuildStorageServiceContentBean.ListBean>();
    /**
     * Business id sent as buId in the save request and as ownerUkid to the content page.
     */
    private String buid;

    @Override
    protected int getContentId() {
        return R.layout.fragment_contact_buildstorage_templet_main;
    }

    @Override
    protected void init(View view) {
        // Registered here and unregistered in onDestroy so that onEventMainThread receives return
        // and back events while this fragment exists.
        EventManager.register(this);
        mContractBuildStorageInputlayoutEdittext = (ClearEditText) view.findViewById(R.id.contract_build_storage_inputlayout_edittext);
        mContractBuildStorageInputlayout = (TextInputLayout) view.findViewById(R.id.contract_build_storage_inputlayout);
        mContractBuildStorageContentTxt = (TextView) view.findViewById(R.id.contract_build_storage_content_txt);
        mContractBuildStorageContentRel = (RelativeLayout) view.findViewById(R.id.contract_build_storage_content_rel);
        mContractBuildStorageKpiText = (TextView) view.findViewById(R.id.contract_build_storage_kpi_text);
        mContractBuildStorageKpiRel = (RelativeLayout) view.findViewById(R.id.contract_build_storage_kpi_rel);
        mContractBuildStoragePaymentText = (TextView) view.findViewById(R.id.contract_build_storage_payment_text);
        mContractBuildStoragePaymentRel = (RelativeLayout) view.findViewById(R.id.contract_build_storage_payment_rel);
        mContractBuildStoragePaydeadlineText = (TextView) view.findViewById(R.id.contract_build_storage_paydeadline_text);
        mContractBuildStoragePaydeadlineRel = (RelativeLayout) view.findViewById(R.id.contract_build_storage_paydeadline_rel);
        mContractBuildStorageSavebtn = (StateButton) view.findViewById(R.id.contract_build_storage_savebtn);
        mContractBuildStorageContentRel.setOnClickListener(this);
        mContractBuildStorageKpiRel.setOnClickListener(this);
        mContractBuildStoragePaymentRel.setOnClickListener(this);
        mContractBuildStoragePaydeadlineRel.setOnClickListener(this);
        mContractBuildStorageSavebtn.setOnClickListener(this);
        mContractBuildStorageInputlayoutEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs the text through CheckUtils.stringFilter2 and writes it back only when the
                // result differs. setText fires this watcher again, and the equality check is what
                // ends that second pass. The cursor is moved to the end because setText would
                // otherwise leave it elsewhere.
                String str = CheckUtils.stringFilter2(mContractBuildStorageInputlayoutEdittext.getText().toString());
                if (!mContractBuildStorageInputlayoutEdittext.getText().toString().equals(str)) {
                    mContractBuildStorageInputlayoutEdittext.setText(str);
                    mContractBuildStorageInputlayoutEdittext.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the save state first, then applies the length rule: over 20
                // characters shows the error text and forces the button off.
                judgeCanfinish();
                if (mContractBuildStorageInputlayoutEdittext.getText().toString().length() > 20) {
                    mContractBuildStorageInputlayout.setStateWrong("最多输入20个字符");
                    mContractBuildStorageSavebtn.setEnabled(false);
                } else {
                    // Within the limit only the error state is cleared; the button keeps whatever
                    // judgeCanfinish just set.
                    mContractBuildStorageInputlayout.setStateNormal();
                }

            }
        });
        // The values are strings from 1 to 28, so a picked day count never exceeds 28.
        for (int i = 1; i <= 28; i++) {
            floorList.add(i + "");

        }
        // A task bean passed from the card desk takes priority; without one the plain "buid"
        // argument is used.
        CardDeskFunctionResponseBean.TaskBean bean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
        if (bean == null) {
            buid = getArguments().getString("buid");
        } else {
            buid = bean.getBusinessId();
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }

    /**
     * Returns true only when the form is untouched: no KPIs, empty name, no services and both day
     * counts still 0. Any one filled value makes it false. The back handler uses this to decide
     * between clearing the stack at once and showing the discard prompt.
     */
    public boolean judgeValueCanReturn() {
        boolean isCanreturn = true;
        if (kpiselectList != null && kpiselectList.size() != 0) {
            isCanreturn = false;
        }
        if (!TextUtils.isEmpty(mContractBuildStorageInputlayoutEdittext.getText().toString())) {
            isCanreturn = false;
        }
        if (serviceList != null && serviceList.size() > 0) {
            isCanreturn = false;
        }
        if (paymentInt != 0) {
            isCanreturn = false;
        }
        if (dealineInt != 0) {
            isCanreturn = false;
        }
        return isCanreturn;
    }

    /**
     * Enables save only when the name is non-empty and at most 20 characters, at least one service
     * is chosen, and both day counts are non-zero. KPIs are not required. Example: name "A", 2
     * services, payment 5 and deadline 0 leave the button disabled; picking deadline 3 then
     * enables it.
     */
    public void judgeCanfinish() {
        boolean isCanreturn = false;
        if (!TextUtils.isEmpty(mContractBuildStorageInputlayoutEdittext.getText().toString())
                && mContractBuildStorageInputlayoutEdittext.getText().toString().length() <= 20
                && serviceList != null && serviceList.size() > 0
                && paymentInt != 0 && dealineInt != 0) {
            isCanreturn = true;
        }
        if (isCanreturn) {
            mContractBuildStorageSavebtn.setEnabled(true);
        } else {
            mContractBuildStorageSavebtn.setEnabled(false);
        }
    }

    @Override
    public void setTitle() {
        // Only the fragment on top of the stack sets the title, so this page does not overwrite
        // the title of a child page pushed over it.
        if (peekFragment() instanceof BuildStorageTempletMainFragment) {
            mActivity.setTitle(getString(R.string.contract_build_storage_templet_maintitle));
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.contract_build_storage_content_rel) {
            BuildStorageServicecontentPagerFragment fragment = new BuildStorageServicecontentPagerFragment();
            Bundle bundle = new Bundle();
            // Hands over a shallow clone, so the child page works on its own list object;
            // serviceList only changes when a return event replaces it.
            ArrayList<BuildStorageServiceContentBean.ListBean> serviceListIn = (ArrayList<BuildStorageServiceContentBean.ListBean>) serviceList.clone();
            bundle.putParcelableArrayList("serviceList", serviceListIn);
            bundle.putString("ownerUkid", buid);
            fragment.setArguments(bundle);
            pushFragment(fragment);
        } else if (id == R.id.contract_build_storage_kpi_rel) {
            BuildStorageServiceKPISelectFragment fragment1 = new BuildStorageServiceKPISelectFragment();
            Bundle bundle1 = new Bundle();
            // Before any KPI return event this argument is null.
            bundle1.putParcelableArrayList("kpiselectList", kpiselectList);
            fragment1.setArguments(bundle1);
            pushFragment(fragment1);
        } else if (id == R.id.contract_build_storage_payment_rel) {
            // Recovers the current choice from the label. Before a first pick the label lacks the
            // per-text prefix, so a label for 1 day is built and the picker starts at "1".
            // getAllNum keeps only the digits; a label built from selection "15" yields "15" as
            // long as the surrounding strings contain no digits.
            String floor = mContractBuildStoragePaymentText.getText().toString();
            if (!floor.contains(getString(R.string.contract_build_per))) {
                floor = getString(R.string.contract_build_per) + 1 + getString(R.string.contract_build_per_day);
            }
            new BothSidesWithTextPickerDialog.Builder(mActivity)
                    .setData(floorList)
                    .setLeftTitle(mActivity.getResources().getString(R.string.contract_build_per))
                    .setSelection(getAllNum(floor))
                    .setTitle(mActivity.getResources().getString(R.string.contract_build_per_select_out))
                    .setRightTitle(mActivity.getResources().getString(R.string.contract_build_per_day))
                    .setOnDataSelectedListener(new BothSidesWithTextPickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String selected, int index) {
                            // The label gets the pay suffix for display, while the number itself
                            // goes into paymentInt, which is what saveData sends.
                            mContractBuildStoragePaymentText.setText(getString(R.string.contract_build_per) + selected +
                                    getString(R.string.contract_build_per_day) + getString(R.string.contract_build_pay_fix));
                            // Selections are always "1" to "28" from floorList, so this parse does
                            // not fall back to 0.
                            paymentInt = parseInt(selected);
                            judgeCanfinish();

                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .create()
                    .show();
        } else if (id == R.id.contract_build_storage_paydeadline_rel) {
            // Same recovery as for the payment label: an unset label is treated as 1 day before
            // the digits are extracted.
            String dealine = mContractBuildStoragePaydeadlineText.getText().toString();
            if (!dealine.contains(getString(R.string.contract_build_per))) {
                dealine = getString(R.string.contract_build_per) + 1 + getString(R.string.contract_build_per_day);
            }
            new BothSidesWithTextPickerDialog.Builder(mActivity)
                    .setData(floorList)
                    .setLeftTitle(mActivity.getResources().getString(R.string.contract_build_per))
                    .setSelection(getAllNum(dealine))
                    .setTitle(mActivity.getResources().getString(R.string.contract_build_per_select_paydealine))
                    .setRightTitle(mActivity.getResources().getString(R.string.contract_build_per_day))
                    .setOnDataSelectedListener(new BothSidesWithTextPickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String selected, int index) {
                            // The deadline label uses the before-pay suffix, and dealineInt stores
                            // the number that saveData sends.
                            mContractBuildStoragePaydeadlineText.setText(getString(R.string.contract_build_per) + selected +
                                    getString(R.string.contract_build_per_day) + getString(R.string.contract_build_before_pay));
                            dealineInt = parseInt(selected);
                            judgeCanfinish();

                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .create()
                    .show();
        } else if (id == R.id.contract_build_storage_savebtn) {
            saveData();
        }

    }

    /**
     * Builds the request body from current state: both day counts, buId, the entered name, the KPI
     * id list, and one map per service with its defined id, name, unit name and unit id. It is
     * reached from the save button, which judgeCanfinish enables.
     */
    public void saveData() {
        String url = "router/api?method=pbWhTemplateService.saveWhTemplate&version=1.0.0";
        Map<String, Object> map = new HashMap<>();
        map.put("accountPeriod", paymentInt);
        map.put("buId", buid);
        map.put("name", mContractBuildStorageInputlayoutEdittext.getText().toString());
        map.put("paymentDeadline", dealineInt);
        List<String> list = new LinkedList<>();
        // When no KPI selection has arrived, kpiselectList is null, the loop throws, the exception
        // is discarded, and an empty pbWhKpiIds list is sent.
        try {
            for (BuildStorageKpiReturnEvent.InBean bean : kpiselectList) {
                String key = bean.getIds();
                list.add(key);
            }
        } catch (Exception e) {

        }
        map.put("pbWhKpiIds", list);
        List<Map<String, Object>> pbWhRsdetails = new LinkedList<>();
        for (BuildStorageServiceContentBean.ListBean bean : serviceList) {
            Map<String, Object> pbWhRsdetailsMap = new HashMap<>();
            pbWhRsdetailsMap.put("rsDefinedUkid", bean.getDefinedUkid());
            pbWhRsdetailsMap.put("rsName", bean.getDefinedName());
            pbWhRsdetailsMap.put("rsUnit", bean.getUnitName());
            pbWhRsdetailsMap.put("rsUnitUkid", bean.getUnitUkid());
            pbWhRsdetails.add(pbWhRsdetailsMap);
        }
        map.put("pbWhRsdetails", pbWhRsdetails);
        // 开启对话框
        showProgressDialog();
        // 1000006 tags this request so that myOnresponseListener can match the reply; the progress
        // dialog shown just above is closed in onFinish.
        NoHttpUtils.httpPost(url, map, myOnresponseListener, 1000006);
    }

    /**
     * Callback for the save request; it handles only the reply tagged 1000006.
     */
    NoHttpUtils.OnResponseListener myOnresponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 1000006:
                    // Code "0" with non-null data counts as success: this form is popped and a
                    // success page is pushed with the entered name and buid. Code "0" with null
                    // data does nothing, and any other code toasts the server message.
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            popFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("name", mContractBuildStorageInputlayoutEdittext.getText().toString());
                            bundle.putString("buid", buid);
                            BuildStorageSuccessFragment fragment = new BuildStorageSuccessFragment();
                            fragment.setArguments(bundle);
                            pushFragment(fragment);
                        }
                    } else {
                        // Concatenating with "" turns a null message into the text "null" rather
                        // than passing null to toast.
                        toast("" + commonClass.getMsg());
                    }
                    break;
            }

        }

        @Override
        public void onFailed(String error, int what) {

        }

        @Override
        public void onFinish(int what) {
            // 取消对话框
            dismissProgressDialog();
        }
    };

    /**
     * Concatenates every ASCII digit (character codes 48 to 57, '0' to '9') in order and drops
     * everything else; null or empty input gives "". Examples: "per 15 days" gives "15", "1a2"
     * gives "12", and "abc" gives "".
     */
    public String getAllNum(String str) {
        String str2 = "";
        if (str == null || "".equals(str)) {
            return str2;
        }
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) >= 48 && str.charAt(i) <= 57) {
                str2 += str.charAt(i);
            }
        }
        return str2;
    }

    /**
     * EventManager delivers every event here and each branch checks the type. A return event
     * replaces the stored list, writes its size into the count label, and rechecks the save state.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof BuildStorageKpiReturnEvent) {
            BuildStorageKpiReturnEvent buildStorageKpiReturnEvent = (BuildStorageKpiReturnEvent) event;
            kpiselectList = buildStorageKpiReturnEvent.getKpiList();
            mContractBuildStorageKpiText.setText(getString(R.string.contract_build_storage_total_txt) + kpiselectList.size() + getString(R.string.contract_build_storage_item_txt));
            judgeCanfinish();
        }
        if (event instanceof BuildStorageServiceReturnEvent) {
            BuildStorageServiceReturnEvent buildStorageServiceReturnEvent = (BuildStorageServiceReturnEvent) event;
            serviceList = buildStorageServiceReturnEvent.getLists();
            mContractBuildStorageContentTxt.setText(getString(R.string.contract_build_storage_total_txt) + serviceList.size() + getString(R.string.contract_build_storage_item_txt));
            judgeCanfinish();
        }
        if (event instanceof BackListenerEvent) {
            BackListenerEvent backListenerEvent = (BackListenerEvent) event;
            // Acts only when this fragment is on top and the back event names it, so back presses
            // meant for other pages are ignored.
            if (peekFragment() instanceof BuildStorageTempletMainFragment && backListenerEvent.getMsg().equals("BuildStorageTempletMainFragment")) {
                // An untouched form clears the whole back stack directly. Otherwise a dialog
                // appears: its confirm listener only closes the dialog, and its dismiss listener
                // closes it and pops this fragment, which drops the input.
                if (judgeValueCanReturn()) {
                    ((BaseCardDeskActivity) mActivity).cleanBackStack();
                } else {
                    DialogTools.getInstance().showTCDialog(mActivity, mActivity.getResources().getString(R.string.permission_promote_txt),
                            mActivity.getResources().getString(R.string.contract_back_content),
                            mActivity.getResources().getString(R.string.contract_build_continue_setting),
                            mActivity.getResources().getString(R.string.contract_no_save_back), new DialogTools.ConfirmListener() {
                                @Override
                                public void setConfirmListener(Dialog dialog, View view, String msg) {
                                    dialog.dismiss();

                                }
                            }, new DialogTools.DismissListener() {
                                @Override
                                public void setDismissListener(Dialog dialog, View view) {
                                    dialog.dismiss();
                                    popFragment();
                                }
                            });
                }
            }
        }

    }

    /**
     * Returns 0 when StringUtils.isNullString reports the string or when Integer.parseInt rejects
     * it, so 0 also serves as "unset" for the day counts. Examples: "12" gives 12 and "abc" gives
     * 0.
     */
    public int parseInt(String str) {
        int i = 0;
        try {
            if (!StringUtils.isNullString(str)) {
                i = Integer.parseInt(str);
            }

        } catch (NumberFormatException e) {

        }
        return i;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }
}
