/*
 * Edits a contract's delivery address and outbound date. requestDatas loads the saved values and
 * the GET_DELIVERY_INFO case fills the views. The user can pick an address on
 * AddressSelectionFragment, which comes back as an AddressSelectionEvent, and a date no earlier
 * than today. checkCanClick enables the bottom buttons only when an address is shown and a date is
 * set. Saving uses SUBMIT_DELIVERY_INFO, and effectiveType decides what follows: a web preview,
 * the approval screen or the success screen. When an AddressBean argument is given, the bar
 * becomes a single save button and a save only posts DeliveryInformation.
 */
package com.synelio.contract.fragment.documents.create;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.address.AddressSelectionBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.time_pick.DatePickerDialog;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.common.eventbus_event.AddressSelectionEvent;
import com.synelio.common.eventbus_event.ApprovalSuccessEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.fragment.AddressSelectionFragment;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.documents.AddressBean;
import com.synelio.contract.bean.documents.DeliveryInfoBean;
import com.synelio.contract.event.documents.DeliveryInformation;
import com.synelio.contract.fragment.documents.DetailsPreviewWebFragment;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TheDeliveryInfoFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * Request codes passed with each POST; onSuccess switches on them to tell a save response from
     * a load response.
     */
    protected static final int SUBMIT_DELIVERY_INFO = 1;
    protected static final int GET_DELIVERY_INFO = 2;
    protected TextView mName;
    protected TextView mPhone;
    protected TextView mAddress;
    protected RelativeLayout rLadress;
    protected TextView mTvTime;
    protected RelativeLayout rLTime;
    protected RelativeLayout unAddress;
    protected String contractUkid;
    protected String address;
    protected String shipDate;//出库日期
    protected String type;
    /**
     * Null means preview, "1" means go through approval, "0" means take effect directly;
     * SubmitDeliveryInfo and the save response both read it.
     */
    protected String effectiveType;
    /**
     * Comes from the loaded info or from the last chosen address; it is sent on save and passed to
     * address selection to preselect an entry.
     */
    protected String addressUkid;//地址id
    protected String businessId;
    private Bundle bundle;
    /**
     * A non-null value from the "data" argument switches the screen to save-only mode, both for
     * the bar and for what happens after saving.
     */
    protected AddressBean AddressBean;
    private DeliveryInfoBean deliveryInfoBean;

    @Override
    public int getContentId() {
        return R.layout.fragment_the_delivery_info;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("contractUkid", contractUkid);
        // The response goes to the GET_DELIVERY_INFO case, which shows the bar, fills the address
        // and date, and sets which buttons are enabled.
        httpPost("router/api?method=manualOrderService.getAddressAndShipDate&version=1.0.0", paramsMap, GET_DELIVERY_INFO, false, "");
    }

    @Override
    public void initView(final View view) {

        bundle = getArguments();
        if (bundle != null) {
            //业务单元id
            businessId = bundle.getString("businessId");
            //合同id
            contractUkid = bundle.getString("contractUkid");
            type=bundle.getString("type");

            AddressBean = (AddressBean) bundle.getSerializable("data");
        }

        //初始化底部按钮
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(final int position, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(final int position) {

                // Position 0 clears effectiveType so the save response opens the preview; position
                // 1 first asks whether the document goes through approval.
                if (position == 0) {
                    effectiveType=null;
                    SubmitDeliveryInfo();
                } else if (position == 1) {
                    reSubmitDialog();
                }
            }
        }, getString(R.string.bottom_preview), getString(R.string.submit));

        unAddress = (RelativeLayout) findView(view, R.id.rl_un_select_address);
        rLadress = (RelativeLayout) findView(view, R.id.rl_select_address);
        mTvTime = (TextView) findView(view, R.id.tv_time);
        rLTime = (RelativeLayout) findView(view, R.id.rl_delivery_time);
        rLTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12 for the picker's
                // minimum month; today is the earliest date it offers.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getActivity());
                builder.setLanguageEng(false)
                        .setDate(shipDate)
                        .setMinYear(year)
                        .setMinMonth(month)
                        .setMinDay(day)
                        .setTitle("出库时间")
                        .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {

                            @Override
                            public void onDateSelected(String date) {
                                // The chosen date is checked again against today; an earlier date
                                // only shows a toast and leaves shipDate and the buttons
                                // unchanged.
                                if (ComparingDate(date)) {
                                    toast(R.string.outbound_date_than_the_current_date);
                                } else {
                                    shipDate= date;
                                    mTvTime.setText(shipDate);
                                    checkCanClick();
                                }
                            }

                            @Override
                            public void onCancel() {
                            }


                        }).create().show();
            }
        });

        unAddress.setOnClickListener(this);
        rLadress.setOnClickListener(this);

        mName = (TextView) findView(view, R.id.tv_consignee_name);
        mPhone = (TextView) findView(view, R.id.tv_consignee_phone);
        mAddress = (TextView) findView(view, R.id.tv_address);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case SUBMIT_DELIVERY_INFO:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // In save-only mode the save is just announced, and no navigation follows.
                    if (AddressBean != null) {
                        EventBus.getDefault().post(new DeliveryInformation());
                    } else {
                        // Null opens the preview, "1" opens approval, and "0" pushes the success
                        // screen with this screen's own arguments; any other value does nothing.
                        if(effectiveType == null){
                            WebPreview();
                        }else {
                            if("1".equals(effectiveType)){
                                GoToApprove();
                            }else if("0".equals(effectiveType)){
                                SuccessFragment successFragment = new SuccessFragment();
                                successFragment.setArguments(bundle);
                                pushFragment(successFragment, true);
                            }
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case GET_DELIVERY_INFO:
                // The bar is made visible only once the saved data has loaded.
                mBaseBottomActionBar.setVisibility(View.VISIBLE);

                if (AddressBean != null) {
                    // Save-only mode swaps the two-button bar for one save button; that button
                    // submits with effectiveType as it currently stands.
                    mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {

                        @Override
                        public void clickListener(int position, Dialog dialog, View view) {

                        }

                        @Override
                        public void onPositionClick(int position) {
                            SubmitDeliveryInfo();
                        }
                    }, getString(R.string.save));
                }

                deliveryInfoBean = JSON.parseObject(commonClass.getData().toString(), DeliveryInfoBean.class);
                if (deliveryInfoBean != null) {
                    address = deliveryInfoBean.getAddress();
                    addressUkid = deliveryInfoBean.getAddressUkid();

                    // The address views are switched only for a non-empty address; otherwise the
                    // "no address chosen" view stays visible.
                    if (!TextUtils.isEmpty(address)) {
                        unAddress.setVisibility(View.GONE);
                        rLadress.setVisibility(View.VISIBLE);

                        mName.setText(deliveryInfoBean.getConsigneeName());
                        mAddress.setText(address);
                        mPhone.setText(deliveryInfoBean.getConsigneePhone());
                    }

                    shipDate = deliveryInfoBean.getShipDate();
                    // An empty date shows a placeholder, and since shipDate stays empty,
                    // checkCanClick keeps the buttons disabled.
                    mTvTime.setText(TextUtils.isEmpty(shipDate) ? getResources().getString(R.string.contract_please_check) : shipDate);
                    checkCanClick();
                }

                break;
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.tilte_the_delivery_information);
    }

    /**
     * 保存出库信息
     */
    protected void SubmitDeliveryInfo() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("addressUkid", addressUkid);
        paramsMap.put("contractUkid", contractUkid);
        // Approval, "1", is sent as null, so the server sees only "0" or null. The approval step
        // itself runs in the app: "1" sends null here, then the save response sees "1" and calls
        // GoToApprove.
        if (TextUtils.equals("1", effectiveType)) {
            paramsMap.put("effectiveType", null);
        } else {
            paramsMap.put("effectiveType", effectiveType);
        }
        paramsMap.put("shipDate", shipDate);

        httpPost("router/api?method=manualOrderService.saveAddressAndShipDate&version=1.0.0", paramsMap, SUBMIT_DELIVERY_INFO, true, mActivity.getResources().getString(R.string.contract_string_in_the_save));

    }

    /**
     * web页面预览
     */
    protected void WebPreview() {
        //预览出库单
        DetailsPreviewWebFragment webFragment = new DetailsPreviewWebFragment();
        Bundle bundle = new Bundle();
        // The preview page html/order.html receives contractUkid and type as a JSON string under
        // "mData".
        JSONObject object = new JSONObject();
        object.put("contractUkid",contractUkid);
        object.put("type",type);
        String jsonString = JSON.toJSONString(object);
        LogUtils.showInfoLog("jsonString:" + jsonString);

        bundle.putString("mData", jsonString);
        bundle.putString("url", "html/order.html");
        bundle.putString("title", getString(R.string.title_the_requisition_preview));

        webFragment.setArguments(bundle);
        pushFragment(webFragment, true);
    }

    /**
     * Returns true when the loaded address or date differs from the text now shown, and false when
     * nothing was loaded.
     */
    protected boolean  ComparisonData(){
        if (deliveryInfoBean != null){
            if (!deliveryInfoBean.getAddress().equals(mAddress.getText().toString()) || !deliveryInfoBean.getShipDate().equals(mTvTime.getText().toString())) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    public void checkCanClick() {
        // Both buttons are enabled only when the chosen-address view is visible and shipDate is
        // not empty.
        if (rLadress.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(shipDate)) {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);

            try {
                // The try covers the bar having no second button, as in save-only mode; any
                // exception there is only logged.
                mBaseBottomActionBar.getBtn(1).setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);

            try {
                mBaseBottomActionBar.getBtn(1).setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Both address views use this handler: it opens address selection for businessId and
        // preselects the current addressUkid.
        Bundle bundle = new Bundle();

        bundle.putString("key_address_selection_demanid", businessId);
        //用于选择地址时定位默认选择
        bundle.putString("key_address_selection_ukid", addressUkid);

        AddressSelectionFragment chooseAddressViewPagerFragment = new AddressSelectionFragment();
        chooseAddressViewPagerFragment.setArguments(bundle);
        pushFragment(chooseAddressViewPagerFragment, true);
    }

    /**
     * 处理地址选择页传递过来的地址信息
     *
     * @param event
     */
    public void onEventMainThread(AddressSelectionEvent event) {
        // The event is handled only when this fragment is on top of the stack, so events aimed at
        // other screens are ignored.
        if (peekFragment() instanceof TheDeliveryInfoFragment){
            AddressSelectionBean.ListBean bean = event.getBean();
            if (bean != null) {
                unAddress.setVisibility(View.GONE);
                rLadress.setVisibility(View.VISIBLE);

                // Each field is overwritten only when the new value is not empty, so an empty
                // value keeps the earlier text or id.
                if (StringUtils.isNoneNullString(bean.getAddress())) {
                    mAddress.setText(bean.getAddress());
                }

                if (StringUtils.isNoneNullString(bean.getReceiveName())) {
                    mName.setText(bean.getReceiveName());
                }

                if (StringUtils.isNoneNullString(bean.getMobilePhone())) {
                    mPhone.setText(bean.getMobilePhone());
                }

                if (StringUtils.isNoneNullString(bean.getAddressCommonUkid())) {
                    addressUkid = bean.getAddressCommonUkid();
                }
            }
            // The buttons are checked even when the event carries no address, since the views may
            // already have changed.
            checkCanClick();
        }
    }

    /**
     * 审批成功，清空返回栈
     * @param event
     */
    public void onEventMainThread(ApprovalSuccessEvent event) {
        // Once approval succeeds, the whole flow is closed by clearing the back stack.
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }

    /**
     * 是否要走审批
     */
    public void reSubmitDialog() {

        BottomDialogTools.BottomDialogAdapter.OnPopupClickListener listener = new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                dialog.dismiss();
                // Option 0 saves with approval ("1"), option 1 saves to take effect directly
                // ("0"), and the cancel option only closes the dialog.
                switch (position) {

                    case 0:
                        effectiveType="1";
                        SubmitDeliveryInfo();
                        break;
                    case 1:
                        effectiveType="0";
                        SubmitDeliveryInfo();
                        break;

                    default:
                        break;
                }
            }
        };
        BottomDialogTools.showBottomDialogText(mActivity, true, listener, new BottomDialogBean<>(getString(R.string.specify_the_approval), getString(R.string.approval_step_by_step)), new BottomDialogBean<>(getString(R.string.direct_effect), getString(R.string.directly_take_effect)), new BottomDialogBean<>(getString(R.string.cancel)));

    }
    /**
     * 跳转到审批流程页面
     */
    public void GoToApprove() {
        Bundle bundle = new Bundle();
        bundle.putString("approvalContentType", "1");

        bundle.putString("buId",businessId);
        bundle.putString("relatedUkid",contractUkid);
        bundle.putString("relatedType",type);
        // The approval screen is opened by route; the contract and its type are passed as the
        // related document and businessId as the business unit.
        pushFragment("/UserCenter/StartApprovalFragment", bundle, true);
    }

    public boolean ComparingDate(String date) {
        // Today is formatted and parsed back as yyyy-MM-dd, so the time of day drops out: picking
        // yesterday returns true, and picking today returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = DateUtil.formatDateStr(sdf.format(new Date()), "yyyy-MM-dd");
        Date selectDate = DateUtil.formatDateStr(date, "yyyy-MM-dd");
        if (selectDate.before(currentDate)){
            return true;
        }else{
            return false;
        }
    }
}
