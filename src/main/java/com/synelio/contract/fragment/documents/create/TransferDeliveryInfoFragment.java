/*
 * Loads the saved dock address and outbound date for a contract, lets the user change either, and
 * saves them through one server method in three ways. On load (request 1) the views fill from a
 * DeliveryInfoBean. An address pick comes back as an AddressSelectionEvent, and a date comes from
 * a picker that refuses past days. Both bottom buttons stay disabled until checkCanClick sees an
 * address block and a real date. Preview and submit save with request 0 and then open the preview,
 * approval or success screen. Leaving with unsaved edits offers a save through request 2, which
 * pops the page on success.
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
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.documents.DeliveryInfoBean;
import com.synelio.contract.fragment.documents.DetailsPreviewWebFragment;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TransferDeliveryInfoFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * mRelAddress is the empty "choose address" row and rLadress the filled one; the code shows
     * one and hides the other, and checkCanClick tests rLadress being visible.
     */
    private RelativeLayout mRelAddress;
    private RelativeLayout mRelOutStorage;
    private RelativeLayout rLadress;
    //第一次进入页面的码头地址
    private String addressUkid;
    //第一次进入页面的出库时间
    private String shipDate;
    //码头名称
    private TextView mName;
    //码头电话
    private TextView mPhone;
    //码头地址
    private TextView mAddress;
    //出库时间
    private TextView mOutStorage;
    private Bundle bundle;
    /**
     * Set true only when a picked address differs from the loaded one, or when nothing was loaded;
     * cleared after a preview or approval save; with shipDataChange it decides whether back asks
     * to save.
     */
    private boolean address;//判断是否有编辑码头地址
    /**
     * Same rule as the address flag, applied to the date chosen in the picker.
     */
    private boolean shipDataChange;
    /**
     * null for preview, "1" for specified approval, "0" for direct effect; set before each save
     * and read again in onSuccess to choose the next screen.
     */
    private String effectiveType;
    /**
     * Last values loaded from the server and the baseline for both change flags; while null, any
     * pick counts as a change.
     */
    private DeliveryInfoBean deliveryInfoBean;
    protected String contractUkid;
    protected String businessId;
    protected String type;
    @Override
    public int getContentId() {
        return R.layout.fragment_tansfer_delivery_info;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        // Request id 1 is handled by the load branch of onSuccess.
        httpPost("router/api?method=manualOrderService.getAddressAndShipDate&version=1.0.0", map, 1, false, "");
    }

    @Override
    public void initView(View v) {
        // The same argument bundle is later handed to SuccessFragment; if it is null, the ids stay
        // null and are sent as null.
        bundle = getArguments();
        if (bundle!=null){
            businessId = bundle.getString("businessId");
            contractUkid = bundle.getString("contractUkid");
            type = bundle.getString("type");
        }
        mRelAddress =findView(v,R.id.rl_un_select_address);
        mRelOutStorage = findView(v, R.id.rl_out_storage);
        rLadress = findView(v, R.id.rl_select_address);
        mName = findView(v, R.id.tv_consignee_name);
        mPhone = findView(v, R.id.tv_consignee_phone);
        mAddress = findView(v, R.id.tv_address);
        mOutStorage = findView(v, R.id.tv_out_storage);
        mRelAddress.setOnClickListener(this);
        rLadress.setOnClickListener(this);
        mRelOutStorage.setOnClickListener(this);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int i) {
                // Button 0 saves with a null effectiveType, so onSuccess opens the preview; button
                // 1 first asks how the contract should take effect.
                if (i==0){
                    effectiveType=null;
                    SubmitDeliveryInfo();
                }else if (i==1){
                    reSubmitDialog();
                }

            }
            @Override
            public void clickListener(int i, Dialog dialog, View v) {

            }
        },getString(R.string.bottom_preview),getString(R.string.submit));
        // Both buttons start disabled and only checkCanClick enables them.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
        mBaseBottomActionBar.getBtn(1).setEnabled(false);
    }
    private void reSubmitDialog(){
        BottomDialogTools.showBottomDialogText(mActivity,true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                dialog.dismiss();
                // Position 0 picks approval ("1") and position 1 direct effect ("0"); any other
                // position, such as cancel, only dismisses the dialog.
                switch (position) {
                    case 0:
                        effectiveType = "1";
                        SubmitDeliveryInfo();
                        break;
                    case 1:
                        effectiveType = "0";
                        SubmitDeliveryInfo();
                        break;
                }
            }
        }, new BottomDialogBean(getString(R.string.specify_the_approval), getString(R.string.approval_step_by_step)),
                new BottomDialogBean(getString(R.string.direct_effect),getString(R.string.directly_take_effect)),
                new BottomDialogBean(getString(R.string.cancel))
        );
    }

    private void SubmitDeliveryInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("addressUkid", addressUkid);
        map.put("contractUkid", contractUkid);
            // For "1" the server receives null, just as for preview, while the field keeps "1" so
            // onSuccess still routes to approval; only direct effect sends "0".
            if (TextUtils.equals("1", effectiveType)) {
                map.put("effectiveType", null);
        }else {
                map.put("effectiveType", effectiveType);
            }

        // shipDate is null until a date is loaded or picked, but the buttons that lead here stay
        // disabled until a date is shown.
        map.put("shipDate", shipDate);
        httpPost("router/api?method=manualOrderService.saveAddressAndShipDate&version=1.0.0", map, 0, true,
                mActivity.getResources().getString(R.string.contract_string_in_the_save));

    }
    /**
     * 返回的码头地址信息
     */
    public void onEventMainThread(AddressSelectionEvent event) {
        // Only the fragment on top of the stack reacts, so an instance further back ignores picks
        // meant for another screen.
        if (peekFragment() instanceof TransferDeliveryInfoFragment) {
            AddressSelectionBean.ListBean addressSelect = event.getBean();
            if (addressSelect != null) {
                mRelAddress.setVisibility(View.GONE);
                rLadress.setVisibility(View.VISIBLE);
                if (StringUtils.isNoneNullString(addressSelect.getAddress())) {
                    // If the loaded address equals the picked text the flag becomes false; any
                    // other text, or no loaded bean, makes it true.
                    address = deliveryInfoBean == null || !addressSelect.getAddress().equals(deliveryInfoBean.getAddress());
                    mAddress.setText(addressSelect.getAddress());
                }
                if (StringUtils.isNoneNullString(addressSelect.getReceiveName())) {
                    mName.setText(addressSelect.getReceiveName());
                }
                if (StringUtils.isNoneNullString(addressSelect.getMobilePhone())) {
                    mPhone.setText(addressSelect.getMobilePhone());
                }
                // A pick with an empty id keeps the previous addressUkid, so the save still sends
                // the older id.
                if (StringUtils.isNoneNullString(addressSelect.getAddressCommonUkid())) {
                    addressUkid = addressSelect.getAddressCommonUkid();
                }
            }
            // Runs even when the event carried no bean, rechecking the buttons against what is
            // shown.
            checkCanClick();
        }

    }

    private void checkCanClick() {
        // The date row shows a placeholder string until a date is set, so both an empty text and
        // that placeholder count as no date.
        if (rLadress.getVisibility() == View.VISIBLE && StringUtils.isNoneNullString(mOutStorage.getText().toString().trim()) && !mOutStorage.getText().toString().trim().equals(getString(R.string.contract_please_check))) {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
            mBaseBottomActionBar.getBtn(1).setEnabled(true);
        }else {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
            mBaseBottomActionBar.getBtn(1).setEnabled(false);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.tilte_the_delivery_information);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int whichRequest) {
        // A successful save (request 0) routes on effectiveType; a failed one shows the server
        // message and stays on the page.
        if (whichRequest == 0) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                if (effectiveType == null) {
                    WebPreview();
                }else if ("1".equals(effectiveType)) {
                    GoToApprove();
                }else if ("0".equals(effectiveType)) {
                    SuccessFragment successFragment = new SuccessFragment();
                    successFragment.setArguments(bundle);
                    pushFragment(successFragment,true);
                }

            } else {
                toast(commonClass.getMsg());
            }
        } else if (whichRequest == 1) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                // The data object is turned back into text and parsed again into the bean.
                deliveryInfoBean = JSON.parseObject(commonClass.getData().toString(), DeliveryInfoBean.class);
                if (deliveryInfoBean != null) {
                    String address = deliveryInfoBean.getAddress();
                    // addressUkid is overwritten even when the server has none, but the filled
                    // address block is shown only for a non-empty address.
                    addressUkid = deliveryInfoBean.getAddressUkid();
                    if (!TextUtils.isEmpty(address)) {
                        mRelAddress.setVisibility(View.GONE);
                        rLadress.setVisibility(View.VISIBLE);
                        mName.setText(deliveryInfoBean.getConsigneeName());
                        mAddress.setText(address);
                        mPhone.setText(deliveryInfoBean.getConsigneePhone());
                    }
                    // An empty date leaves shipDate and the placeholder text as they were.
                    if (!TextUtils.isEmpty(deliveryInfoBean.getShipDate())) {
                        shipDate = deliveryInfoBean.getShipDate();
                        mOutStorage.setText(deliveryInfoBean.getShipDate());
                    }
                    // Not reached when parsing gives null, so the buttons keep their earlier
                    // state.
                    checkCanClick();
                }
            }
        } else if (whichRequest == 2) {
            // Request 2 comes from the save-before-leaving dialog; a failure keeps the page open
            // without a message.
            if (TextUtils.equals("0", commonClass.getCode())) {
                popFragment();
            }
        }
    }
    private void GoToApprove(){
        Bundle args = new Bundle();
        args.putString("approvalContentType", "1");
        args.putString("buId", businessId);
        args.putString("relatedUkid", contractUkid);
        args.putString("relatedType", type);
        // The approval screen gets the business id, the contract id and type, with
        // approvalContentType "1".
        pushFragment("/UserCenter/StartApprovalFragment", args,true);
        // Reloading and clearing both flags makes the just-saved values the new baseline, so going
        // back later does not ask to save them again.
        requestDatas();
        address = false;
        shipDataChange = false;
    }
    //审批成功事件
    public void onEventMainThread(ApprovalSuccessEvent event) {
        // Passes approval success on as a CardDeskEvent carrying "clear_back_stack".
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }
    /**
     * 跳转到预览页面
     */
    private void WebPreview() {
        DetailsPreviewWebFragment detailsPreviewWebFragment = new DetailsPreviewWebFragment();
        Bundle bundles = new Bundle();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("contractUkid", contractUkid);
        jsonObject.put("type", type);
        String jsonString = JSON.toJSONString(jsonObject);
        LogUtils.showInfoLog("jsonString:" + jsonString);
        // The preview page receives the contract id and type as a JSON string under "mData", along
        // with a relative page path and a title.
        bundles.putString("mData", jsonString);
        bundles.putString("url", "html/order.html");
        bundles.putString("title", "调拨单预览");
        detailsPreviewWebFragment.setArguments(bundles);
        pushFragment(detailsPreviewWebFragment, true);
        requestDatas();
        address = false;
        shipDataChange = false;

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Asks only when a flag is set; otherwise leaves at once.
        if (address || shipDataChange) {
            taKeEffectDialog();
        }else {
            popFragment();
        }
    }

    private void taKeEffectDialog() {
        DialogTools.getInstance().showTCDialog(getContext(), "确认保存", "返回前,请确认是否保存当前数据", "保存", "不保存", new DialogTools.ConfirmListener() {
            @Override
            public void setConfirmListener(Dialog dialog, View v, String s) {
                dialog.dismiss();
                Map<String, Object> map = new HashMap<>();
                // addressUkid is left out when empty, and no effectiveType key is sent on this
                // path.
                if (addressUkid!= null&&!addressUkid.isEmpty()) {
                    map.put("addressUkid", addressUkid);
                }
                map.put("contractUkid", contractUkid);
                map.put("shipDate", shipDate);
                httpPost("router/api?method=manualOrderService.saveAddressAndShipDate&version=1.0.0", map, 2, true, mActivity.getResources().getString(R.string.contract_string_in_the_save));
            }
        }, new DialogTools.DismissListener() {
            @Override
            public void setDismissListener(Dialog dialog, View v) {
                dialog.dismiss();
                // The "don't save" choice leaves without any request.
                popFragment();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_un_select_address || v.getId() == R.id.rl_select_address) {
            Bundle bundles = new Bundle();
            bundles.putString("key_address_selection_demanid", businessId);
            // Passes the business id and the current address id, which may be null; the choice
            // returns through the AddressSelectionEvent handler.
            bundles.putString("key_address_selection_ukid", addressUkid);
            AddressSelectionFragment chooseAddressViewPagerFragment = new AddressSelectionFragment();
            chooseAddressViewPagerFragment.setArguments(bundles);
            pushFragment(chooseAddressViewPagerFragment, true);
        } else if (v.getId() == R.id.rl_out_storage) {
                // 获取日历控件对象
                Calendar calendar = Calendar.getInstance();
                // 获取当前年份
                int year = calendar.get(Calendar.YEAR);
                // 获取当前月份
                int month = calendar.get(Calendar.MONTH)+1;
                // 获取当前月份的日期号码
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // 创建一个对话框构建器
                DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getActivity());
                // The picker's minimum is today; Calendar.MONTH counts from 0, so January gives 0
                // and 1 is passed.
                builder.setDate(shipDate).
                        setMinYear(year).
                        setMinMonth(month).
                        setMinDay(day).
                        setTitle("出库时间").
                        setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                            @Override
                            public void onDateSelected(String date) {
                                // A past date is refused with a toast and changes nothing; today
                                // or later is stored, shown and rechecked.
                                if (ComparingDate(date)) {
                                    toast(R.string.outbound_date_than_the_current_date);
                                }else {
                                    shipDate = date;
                                    // Compares with the loaded date: choosing the same date again
                                    // leaves the flag false.
                                    shipDataChange = deliveryInfoBean == null || !shipDate.equals(deliveryInfoBean.getShipDate());
                                    mOutStorage.setText(date);
                                    checkCanClick();
                                }
                            }
                            @Override
                            public void onCancel() {
                            }
                        }).create().show();
        }
    }

    /**
     * 和当前日期比较
     */
    public boolean ComparingDate(String str) {
        boolean isBefore;
        //获取当前时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today is formatted to a day-only string and parsed back with the same pattern, which
        // drops the time of day; choosing today is therefore not before it and returns false.
        String dateStr = simpleDateFormat.format(new Date());
        //calendar1:当前时间
        Date calendar1 = DateUtil.formatDateStr(dateStr, "yyyy-MM-dd");
        //calendar2:选择时间
        Date calendar2 = DateUtil.formatDateStr(str, "yyyy-MM-dd");
        //选择日期比当前日期早
        isBefore = calendar2.before(calendar1);
        return isBefore;
    }
}
