/*
 * Lets the user enter four day counts for a delivery term (earliest and latest delivery time,
 * earliest and latest commit time), loads any existing values, checks their order and saves them.
 * requestDatas reads the fragment arguments. In edit mode ("type" equals "function_edit"), or
 * whenever not creating, it posts pbResource.getDeliverys, and onSuccess fills the fields from the
 * first record returned and keeps its deliveryUkid. Text watchers on all four fields enable the
 * confirm button only when each field is non-blank. onClick checks the numbers and posts
 * pbResource.saveOrUpdateDelivery. On code 2 (non-edit flow), onSuccess posts a DeliveryItemEvent
 * and closes. On code 4 (edit flow), it closes and posts a RefreshPublishGoodsEvent.
 */
package com.synelio.contract.contract;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.DeliverableItemBean;
import com.synelio.contract.event.DeliveryItemEvent;
import com.synelio.contract.event.RefreshPublishGoodsEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseDeliveryItemFragment extends TheParentFragment implements View.OnClickListener {

    private ClearEditText mEarliestDeliveryTimeEdt;
    private ClearEditText mEarliestCommitTimeEdt;
    private ClearEditText mLatestDeliveryTimeEdt;
    private ClearEditText mLatestCommitTimeEdt;

    private TextInputLayout mEarliestDeliveryTimeLayout;
    private TextInputLayout mEarliestCommitTimeLayout;
    private TextInputLayout mLatestDeliveryTimeLayout;
    private TextInputLayout mLatestCommitTimeLayout;

    private Button mConfirmBtn;

    /**
     * Read from the key_boolean_delivery_item_is_create argument. When true outside edit mode, no
     * existing delivery is fetched.
     */
    private boolean isCreate;
    /**
     * Contract id used for both loading and saving in the non-edit flow.
     */
    private String pbUkid;
    /**
     * Contract id used for both loading and saving in the edit flow.
     */
    private String mContractUkid;
    /**
     * Id of the loaded delivery record, sent back as deliveryUkid when saving. It stays null if
     * nothing was loaded, for example when creating.
     */
    private String deliveryTempUkid;
    private boolean isEarliestDeTime;
    private boolean isLatestDeTime;
    private boolean isEarliestComTime;
    private boolean isLatestComTime;


    @Override
    protected int getContentId() {
        return R.layout.fragment_release_delivery_item;
    }

    @Override
    protected void init(View view) {
        mEarliestDeliveryTimeEdt = (ClearEditText) view.findViewById(R.id.earliest_delivery_time_edt);
        mEarliestCommitTimeEdt = (ClearEditText) view.findViewById(R.id.earliest_commit_time_edt);
        mLatestDeliveryTimeEdt = (ClearEditText) view.findViewById(R.id.latest_delivery_time_edt);
        mLatestCommitTimeEdt = (ClearEditText) view.findViewById(R.id.latest_commit_time_edt);

        mEarliestDeliveryTimeLayout = (TextInputLayout) view.findViewById(R.id.earliest_delivery_time_layout);
        mEarliestCommitTimeLayout = (TextInputLayout) view.findViewById(R.id.earliest_commit_time_layout);
        mLatestDeliveryTimeLayout = (TextInputLayout) view.findViewById(R.id.latest_delivery_time_layout);
        mLatestCommitTimeLayout = (TextInputLayout) view.findViewById(R.id.latest_commit_time_layout);

        mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        mConfirmBtn.setOnClickListener(this);

        // No initial checkCanClick call is made here; the button's state is first evaluated when
        // any of the four fields changes text.
        bindEdt();
    }

    /**
     * 检查确定按钮是否能被点击，输入的期限中的四个值都不能为空
     */
    private void checkCanClick(){
        // Each field is trimmed before the check, so a field holding only spaces counts as empty
        // and keeps the button disabled. The background drawable changes together with the enabled
        // state.
        if (StringUtils.isNoneNullString(mEarliestDeliveryTimeEdt.getText().toString().trim())
                && StringUtils.isNoneNullString(mEarliestCommitTimeEdt.getText().toString().trim())
                && StringUtils.isNoneNullString(mLatestDeliveryTimeEdt.getText().toString().trim())
                && StringUtils.isNoneNullString(mLatestCommitTimeEdt.getText().toString().trim())){
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
        }else {
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
        }
    }

    private void bindEdt() {
        // Each of the four watchers acts only after the text has changed, re-running
        // checkCanClick, so the button tracks all four fields. setText in onSuccess also fires
        // them, so values loaded from the server can enable the button.
        mEarliestDeliveryTimeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanClick();
            }
        });

        mLatestDeliveryTimeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanClick();
            }
        });

        mEarliestCommitTimeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanClick();
            }
        });

        mLatestCommitTimeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCanClick();
            }
        });
    }

    @Override
    public void setTitle() {
        // Sets the title only when peekFragment() returns an instance of this fragment.
        if(peekFragment()instanceof ReleaseDeliveryItemFragment){
            mActivity.setTitle(R.string.contract_string_new_delivery_title);
        }
    }

    @Override
    public void requestDatas() {
        // Each argument is read only when arguments exist. A missing string key leaves the field
        // as it was; a missing boolean key gives false.
        if (getArguments() != null) {
            isCreate = getArguments().getBoolean("key_boolean_delivery_item_is_create");
        }
        if (getArguments() != null && getArguments().getString("key_delivery_item_pbukid") != null) {
            pbUkid = getArguments().getString("key_delivery_item_pbukid");
        }

        if (getArguments() != null && getArguments().getString("key_modify_payment_item_contract_ukid") != null) {
            mContractUkid = getArguments().getString("key_modify_payment_item_contract_ukid");
        }
        // Edit mode fetches by mContractUkid with type 4 and request code 3, using the short form
        // of httpPost.
        if (getArguments() != null && StringUtils.isNoneNullString(getArguments().getString("type"))&&getArguments().getString("type").equals("function_edit")) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("contractUkid", mContractUkid);
            //4是修改交货期
            paramsMap.put("type", 4);
            httpPost("router/api?method=pbResource.getDeliverys&version=1.0.0", paramsMap, 3);
        } else {
            // Outside edit mode and when not creating, it fetches by pbUkid with type 3 and
            // request code 1, passing false and an empty message. Creating outside edit mode sends
            // no request and leaves the fields empty.
            if (!isCreate) {
                Map<String, Object> map = new HashMap<>();
                //3是交货期
                map.put("contractUkid", pbUkid);
                map.put("type", 3);
                httpPost("router/api?method=pbResource.getDeliverys&version=1.0.0", map, 1, false, "");
            }
        }
    }

    @Override
    public void onSuccess(CommonClass response, int what) {
        // Both load codes parse the response data as a JSON array and use only its first element.
        // A null or empty list leaves every field unchanged.
        if (what == 1 || what == 3) {
            List<DeliverableItemBean.DataBean> deliverableItemBean = JSON.parseArray(response.getData().toString(), DeliverableItemBean.DataBean.class);
            if (deliverableItemBean != null && deliverableItemBean.size() > 0) {
                DeliverableItemBean.DataBean dataBean = deliverableItemBean.get(0);
                if (dataBean != null) {
                    // Each value is copied only when it is non-empty, so a blank server value
                    // keeps whatever the field already held. The matching input layout is reset to
                    // its normal state.
                    if (StringUtils.isNoneNullString(dataBean.getPbSendEarly())) {
                        mEarliestDeliveryTimeEdt.setText(dataBean.getPbSendEarly());
                        mEarliestDeliveryTimeLayout.setStateNormal();
                    }
                    if (StringUtils.isNoneNullString(dataBean.getPbSendLast())) {
                        mLatestDeliveryTimeEdt.setText(dataBean.getPbSendLast());
                        mLatestDeliveryTimeLayout.setStateNormal();
                    }
                    if (StringUtils.isNoneNullString(dataBean.getPbDeliveryEarly())) {
                        mEarliestCommitTimeEdt.setText(dataBean.getPbDeliveryEarly());
                        mEarliestCommitTimeLayout.setStateNormal();
                    }
                    if (StringUtils.isNoneNullString(dataBean.getPbDeliveryLast())) {
                        mLatestCommitTimeEdt.setText(dataBean.getPbDeliveryLast());
                        mLatestCommitTimeLayout.setStateNormal();
                    }
                    if (StringUtils.isNoneNullString(dataBean.getDeliveryUkid())) {
                        deliveryTempUkid = dataBean.getDeliveryUkid();
                    }
                }
            }
        } else if (what == 2) {
            // Code 2 answers a save in the non-edit flow, and code "0" counts as success. Example:
            // fields 3, 5, 7 and 10 give comitTime "3天~5天", built from the delivery fields, and
            // deviTime "7天~10天", built from the commit fields. The event is posted, then this
            // fragment is popped.
            if (response.getCode().equals("0")) {
                DeliveryItemEvent deliveryItemEvent = new DeliveryItemEvent();
                deliveryItemEvent.setComitTime(mEarliestDeliveryTimeEdt.getText().toString().trim() + "天~" + mLatestDeliveryTimeEdt.getText().toString().trim() + "天");
                deliveryItemEvent.setDeviTime(mEarliestCommitTimeEdt.getText().toString().trim() + "天~" + mLatestCommitTimeEdt.getText().toString().trim() + "天");
                EventBus.getDefault().post(deliveryItemEvent);
                popFragment();
            } else {
                // On failure the server message is shown only when it is non-empty, and the
                // fragment stays open.
                if (StringUtils.isNoneNullString(response.getMsg())) {
                    toast(response.getMsg());
                }
            }
        }else if(what==4){
            // Code 4 answers a save in edit mode. On success the fragment is popped and the goods
            // list is told to refresh; on failure it stays open.
            if (response.getCode().equals("0")) {
                popFragment();
                //刷新货品列表
                EventBus.getDefault().post(new RefreshPublishGoodsEvent("refresh"));
            } else {
                if (StringUtils.isNoneNullString(response.getMsg())) {
                    toast(response.getMsg());
                }
            }
        }
    }

    @Override
    public void onReLoad(int what) {
        // A reload repeats the whole argument read and fetch.
        requestDatas();
    }

    @Override
    public void onClick(View v) {
        if (v == mConfirmBtn) {
            // The button is enabled only when all four trimmed fields are non-blank, so each field
            // holds some text here. The untrimmed text is what gets parsed with Long.valueOf.
            long earlyDetime = Long.valueOf(mEarliestDeliveryTimeEdt.getText().toString());
            long latestDetime = Long.valueOf(mLatestDeliveryTimeEdt.getText().toString());
            long earlyCommitTime = Long.valueOf(mEarliestCommitTimeEdt.getText().toString());
            long latestCommitTime = Long.valueOf(mLatestCommitTimeEdt.getText().toString());

            // The rules are checked in this order, and the first one that fails shows its toast
            // and stops: no zeros, then latest delivery below earliest commit, then earliest
            // delivery below latest delivery, then earliest commit below latest commit. Example:
            // 3, 5, 7, 10 passes all four; 3, 7, 7, 10 stops at the second check because 7 >= 7.
            if (earlyDetime == 0 || latestDetime == 0 || earlyCommitTime == 0 || latestCommitTime == 0) {
                toast(R.string.string_contract_published_time_cannot_zero_title);
                return;
            }

            if (latestDetime >= earlyCommitTime) {
                //最晚的交货期必须小于最早的提货期
                toast(R.string.string_contract_commit_time_need_big_de_time_title);
                return;
            }

            if (earlyDetime >= latestDetime) {
                //最早的交货期必须小于最晚的交货期
                toast(R.string.string_contract_latest_commit_big_early_commit);
                return;
            }

            if (earlyCommitTime >= latestCommitTime) {
                //最早的提货期必须小于最晚的提货期
                toast(R.string.string_contract_latest_detime_big_early_detime);
                return;
            }
            // The server receives the raw field text, not the parsed numbers. deliveryUkid is null
            // when no record was loaded.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("pbSendEarly", mEarliestDeliveryTimeEdt.getText().toString());
            paramsMap.put("pbSendLast", mLatestDeliveryTimeEdt.getText().toString());
            paramsMap.put("pbDeliveryEarly", mEarliestCommitTimeEdt.getText().toString());
            paramsMap.put("pbDeliveryLast", mLatestCommitTimeEdt.getText().toString());
            paramsMap.put("deliveryUkid", deliveryTempUkid);
            // Edit mode saves against mContractUkid with type "4" and request code 4. Otherwise it
            // saves against pbUkid with type "3" and request code 2. Both show the in-the-save
            // progress text while the request runs.
            if (getArguments() != null && StringUtils.isNoneNullString(getArguments().getString("type"))&&getArguments().getString("type").equals("function_edit")) {
                //4是修改交货期
                paramsMap.put("contractUkid", mContractUkid);
                paramsMap.put("type", "4");
                httpPost("router/api?method=pbResource.saveOrUpdateDelivery&version=1.0.0", paramsMap, 4, true, mActivity.getResources().getString(R.string.contract_string_in_the_save));
            } else {
                //3是交货期
                paramsMap.put("contractUkid", pbUkid);
                paramsMap.put("type", "3");
                httpPost("router/api?method=pbResource.saveOrUpdateDelivery&version=1.0.0", paramsMap, 2, true, mActivity.getResources().getString(R.string.contract_string_in_the_save));
            }

        }
    }
}
