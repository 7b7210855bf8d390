/*
 * Lets the operator pick a production date for one scanned item during unloading and has the
 * server check it before the quantity step. initView reads the item, owner and operation values
 * from the arguments Bundle, fills the product labels and opens the date picker right away. A
 * chosen date goes into productionDate and the three underlined year, month and day fields, and it
 * enables confirm. Confirm posts the date for checking. onSuccess then pushes the quantity screen
 * with the carried values, offers to re-enter the date or return to goods scanning, or shows the
 * server message.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.time_pick.DatePickerDialog;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.ListEntitybean;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.UnloadPointShopnuberBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 卸货点数：填写生产日期
 */

public class UnloadingFillInTheDateOfProductionFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, View.OnClickListener{
    /**
     * Set to true in initView, and again when an UnloadEvent arrives whose message matches in
     * onEvent.
     */
    private boolean isCurFragment;
    private HorScreenActivity mhorscreenactivity;// 横屏
    private String contentId;
    private String curCode;
    private String mBusinessId; // 企业id
    private String ownerId="";
    private String deviceCode="";
    private Long operationUkid;
    private String ownerUkid;
    private EditText edittextview;
    private String goodsdate=""; // 货号
    private RelativeLayout dataview;
    private String storageUkid="";
    private String inveview;
    private TextView fonttextview; //编码
    private TextView barcode;
    private TextView product; //产品
    private TextView specifi; // 规格
    private String date="";
    private boolean isScan;
    private String productionDate="";
    private String lotNo="";
    private String billType="";
    private TextView attribute; // 特性
    private String qualityUkid;
    private String qualityName;
    private TextView qualitybtn; //产品的质量
    private TextView goodsname;
    private UnloadPointShopnuberBean unloadBean;
    private ImageView showimgview;
    private TextView timeyest;
    private TextView timemonth;
    private TextView timeday;
    private UnloadPointShopnuberBean.ObjectInfoListEntity shopnuberBean;
    private ListEntitybean listEntitybean;
    private Dialog keyboardDialog;
    /**
     * Request tag passed to httpPost on confirm and matched in onSuccess to route the date-check
     * response.
     */
    private final int VOIS_DATE_VIEW=500;
    private static final int CHECK_STORAGE_POINT_CODE = 0x0055;
    private ImageView detailed;
    /**
     * Gates the bottom menu in menuPopListener; it starts true, so the menu opens.
     */
    private boolean isviewbutton=true;
    @Override
    public int getContentId() {
        return R.layout.warehouse_fill_in_the_date_ofproducition_fragment;
    }

    @Override
    public void initView(View view) {
        // The menu popup is disabled and the confirm state shown before the spoken prompt asks for
        // a production date.
        setMunePopIsEnable(false);
        showConfirmState();
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_fill_in_the_date_of_production));
        fonttextview= (TextView) findView(view,R.id.fonttextview);
        barcode= (TextView) findView(view,R.id.barcode_textview);
        product= (TextView) findView(view,R.id.product_name_textview_one);
        specifi= (TextView) findView(view,R.id.specifications_textview_one);
        attribute= (TextView) findView(view,R.id.attribute_textview_one);
        qualitybtn= (TextView) findView(view,R.id.textview_imgviewbtn);
        goodsname= (TextView) findView(view,R.id.warehouse_textview5);
        showimgview= (ImageView) findView(view,R.id.id_imgview_btn_view);
        // The arguments must carry shopnuberBean and qualityName, because both are dereferenced
        // below; missing string keys give null, and the ""+ concatenations below then show the
        // text "null".
        listEntitybean= (ListEntitybean) getArguments().getSerializable("onedate");
        unloadBean= (UnloadPointShopnuberBean) getArguments().getSerializable("bean");
        shopnuberBean= (UnloadPointShopnuberBean.ObjectInfoListEntity) getArguments().getSerializable("shopnuberBean");
        ownerId=getArguments().getString("ownerId");
        deviceCode=getArguments().getString("deviceCode");
        mBusinessId=getArguments().getString("mBusinessId");
        goodsdate=getArguments().getString("goodsdate");
        ownerUkid=getArguments().getString("ownerUkid");
        // Bundle.getLong returns 0 when the key is absent, so operationUkid is never null here
        // even if the caller omitted it.
        operationUkid=getArguments().getLong("operationUkid");
        lotNo=getArguments().getString("lotNo");
        inveview=getArguments().getString("inveview");
        qualityUkid=getArguments().getString("qualityUkid");
        qualityName=getArguments().getString("qualityName");
        billType=getArguments().getString("billType");
        storageUkid=getArguments().getString("storageUkid");
        contentId=getArguments().getString("contentId");
        detailed= (ImageView) findView(view,R.id.detailed_descriptionimgview_btn);
        detailed.setOnClickListener(this);
        barcode.setText(""+goodsdate);
        product.setText(""+shopnuberBean.getGoodsName());
        // One attribute fills only the specification label, and two fill specification and
        // attribute. With three or more, both labels keep their layout text, because neither
        // branch matches and the else branch only runs for a null or empty list.
        if(shopnuberBean.getAttributeList()!=null&&shopnuberBean.getAttributeList().size()>0){
            if(shopnuberBean.getAttributeList().size()==1){
                specifi.setText(shopnuberBean.getAttributeList().get(0).getAttributeValue());
            }else if(shopnuberBean.getAttributeList().size()==2){
                specifi.setText(shopnuberBean.getAttributeList().get(0).getAttributeValue());
                attribute.setText(shopnuberBean.getAttributeList().get(1).getAttributeValue());
            }
        }else{
            specifi.setText("");
            attribute.setText("");
        }
        goodsname.setText(shopnuberBean.getGoodsName());
        // The label is the quality name followed by a fixed suffix string.
        qualitybtn.setText(qualityName+getString(R.string.warehouse_number_dianshu));
        // Only an exact match of this literal switches the background colour; any other quality
        // name keeps the layout background.
        if(qualityName.equals("良品")){
            qualitybtn.setBackgroundColor(getResources().getColor(R.color.common_color_c1_405ec1));
        }

        timeyest= (TextView) view.findViewById(R.id.time_tv1);
        timemonth= (TextView) view.findViewById(R.id.time_tv3);
        timeday= (TextView)view. findViewById(R.id.time_tv5);
        // Eight spaces drawn with an underline show as empty blanks until a date is picked; they
        // trim to an empty string, which the confirm checks rely on.
        timeyest.setText("        ");
        timeyest.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        timemonth.setText("        ");
        timemonth.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        timeday.setText("        ");
        timeday.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Confirm stays disabled until a date has been chosen.
        setConfirmEnable(false);
        dataview= (RelativeLayout) findView(view,R.id.data_view_relativelayout);
        if(shopnuberBean.getMediaUrl()!=null){
            ImageloaderUtils.displayImg(shopnuberBean.getMediaUrl(), showimgview, 281, 281, true);
        }
        // Added after the blanks are set, so it does not fire for them. Afterwards any year text
        // that is empty after trimming disables confirm, and anything else enables it.
        timeyest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int textSum=s.toString().trim().length();
                if(textSum==0){
                    setConfirmEnable(false);
                }else{
                    setConfirmEnable(true);
                }
            }
        });
        hideSystemKeyboard(edittextview);
        // Sends business unit, goods owner, item ukid, device Wi-Fi MAC and the chosen date. The
        // reply comes back through onSuccess with what equal to VOIS_DATE_VIEW.
        setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void confirmListener() {
                HashMap<String, Object> pasen = new HashMap<>();
                pasen.put("businessUnitId", mBusinessId);
                pasen.put("goodsOwnerId",ownerId);
                pasen.put("itemUkid",shopnuberBean.getItemUkid());
                pasen.put("wifiMac", Common.getInstance().getWifiMac());
                pasen.put("productionDate",productionDate);
                httpPost("router/api?method=unLoadCountingService.checkProductionDate&version=1.0.0", pasen, VOIS_DATE_VIEW, true, "");
            }
        });

        // The picker opens as soon as the screen is built, and tapping the date area reopens it.
        // Both calls build the same dialog.
        dateofproduction(1);
        dataview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateofproduction(2);
            }
        });
        isCurFragment = true;
        setNormalText(getString(R.string.warehouse_order_normal_ts));
        setErrorText(getString(R.string.warehouse_order_error_ts));
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);
        getArguments();
    }

    /**
     * Builds a date picker capped at today's date from the device calendar. Calendar.MONTH is
     * zero-based, so January is 0, and 1 is added to get the calendar month the picker's maximum
     * expects.
     */
    private void dateofproduction(int type){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);//年
        int month = calendar.get(Calendar.MONTH)+1;//月
        int day = calendar.get(Calendar.DAY_OF_MONTH);//日
        DatePickerDialog m=new DatePickerDialog.Builder(getActivity())//Activity
                .setLanguageEng(false)
                .setMaxYear(year)
                .setMaxMonth(month)
                .setMaxDay(day)
                .setTitle("选择生产日期")
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String date) {
                        // Keeps the raw picker string for the check request and for forwarding to
                        // the quantity screen.
                        productionDate =date;
                        // The picked string must be at least 10 characters: characters 0–3 become
                        // the year, 5–6 the month and 8–9 the day, skipping the separators at 4
                        // and 7. A shorter string makes substring throw.
                        String da=date.substring(0,4);
                        String dp=date.substring(5, 7);
                        String dt=date.substring(8,10);
                        // Each part is padded with two spaces on each side so the underline
                        // reaches past the digits; trimmed, the year is non-empty, so the check
                        // below enables confirm.
                        timeyest.setText("  " + da + "  ");
                        timemonth.setText("  " + dp + "  ");
                        timeday.setText("  " + dt + "  ");
                        timeyest.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        timemonth.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        timeday.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        if(timeyest.getText().toString().trim().equals("")){
                            setConfirmEnable(false);
                        }else {
                            setConfirmEnable(true);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create();
        m.show();

    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * A null response or one with an empty code is ignored, with no toast or navigation.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (null != commonClass && !StringUtils.isNullString(commonClass.getCode())) {
            switch (what) {
                //校验生产日期
                case VOIS_DATE_VIEW:
                    // Code "0" means the date passed. The new Bundle forwards every value this
                    // screen received except contentId, adds productionDate, and pushes the
                    // quantity-entry screen.
                    if(TextUtils.equals("0", commonClass.getCode())){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean",unloadBean);
                        bundle.putSerializable("onedate",listEntitybean);
                        bundle.putSerializable("shopnuberBean",shopnuberBean);
                        bundle.putString("ownerId", ownerId);
                        bundle.putString("deviceCode", deviceCode);
                        bundle.putString("ownerUkid", ownerUkid);
                        bundle.putString("inveview", inveview);
                        bundle.putString("productionDate", productionDate);
                        bundle.putString("storageUkid", storageUkid);
                        bundle.putString("lotNo", lotNo);
                        bundle.putString("billType", billType);
                        bundle.putString("goodsdate", goodsdate);
                        bundle.putString("mBusinessId", mBusinessId);
                        bundle.putString("qualityUkid", qualityUkid);
                        bundle.putString("qualityName", qualityName);
                        bundle.putLong("operationUkid",operationUkid);
                        UnloadingFillInQuantityFragment unloadingFillInQuantityFragment=new UnloadingFillInQuantityFragment();
                        unloadingFillInQuantityFragment.setArguments(bundle);
                        pushFragment(unloadingFillInQuantityFragment);

                    }else if(TextUtils.equals("4010515",commonClass.getCode())){
                        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity)
                                .setTitle("生产日期错误")
                                .setContent(""+commonClass.getMsg())
                                .setCancelBtnText(getString(R.string.warehouse_over_goods_toast))
                                .setConfirmBtnText("重录日期")
                                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                    @Override
                                    public void onCancelClick(CustomDialog dialog, View view) {

                                        dialog.dismiss();
                                        // 返回扫码
                                        getArguments().putString("contentId",contentId);
                                        getArguments().putString("ownerId", ownerId);
                                        getArguments().putString("billType", billType);
                                        getArguments().putString("deviceCode", deviceCode);
                                        getArguments().putLong("operationUkid",operationUkid);
                                        getArguments().putString("ownerUkid", ownerUkid);
                                        getArguments().putString("storageUkid", storageUkid);
                                        getArguments().putString("mBusinessId", mBusinessId);
                                        getArguments().putString("inveview", inveview);
                                        getArguments().putString("qualityUkid", qualityUkid);
                                        getArguments().putString("qualityName", qualityName);
                                        UnloadingSweepingGoodsFragment unloadingSweepingGoodsFragment=new UnloadingSweepingGoodsFragment();
                                        unloadingSweepingGoodsFragment.setArguments(getArguments());
                                        pushFragment(unloadingSweepingGoodsFragment);
                                    }
                                })
                                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick(CustomDialog dialog, View view) {
                                        // Only closes the dialog, leaving the operator here to
                                        // reopen the picker through the date area.
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }else{
                        // Any other code shows the server message and stays on this screen.
                        toast(""+commonClass.getMsg());
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onBackPressed() {
        // When isScan is false, back pops this screen directly; when it is true, the base class's
        // back dialog is shown instead.
        if (!isScan) {
            mHorScreenActivity.popFragment();
        } else {
            showBackDialog();
        }
    }

    /**
     * Required by the implemented dialog-click listener; this screen takes no action on it.
     */
    @Override
    public void dialogConfirmClick() {

    }

    @Override
    public void dialogCancelClick() {

    }

    /**
     * Required by the keyboard-confirm listener; the screen uses the date picker instead of the
     * numeric keyboard.
     */
    @Override
    public void confirmClickLitener(String keyBoardNum) {

    }

    @Override
    public void menuPopListener() {
        // The menu has one entry, and a click at any position pushes WarehouseBlueFragment and
        // then dismisses the dialog.
        if(isviewbutton){
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    Fragment fragment = new WarehouseBlueFragment();
                    pushFragment(fragment);
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));
        }
    }

    /**
     * Event-bus callback that marks this as the current fragment again when an UnloadEvent carries
     * the matching screen name; other events are ignored.
     */
    public void onEvent(Object event) {
        if (event != null && event instanceof UnloadEvent) {
            if ("WarehouseOrderFragment".equals(((UnloadEvent) event).getMsg())) {
                isCurFragment = true;
            }
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // The scanned text is trimmed, and a blank scan keeps the previous value of date.
        String result = event.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {
            date = result;
        }

    }

    @Override
    public void onClick(View v) {
        // The detail button opens a confirm-only dialog titled with the goods name and empty
        // content and specification text; confirming just dismisses it.
        if (v.getId() == R.id.detailed_descriptionimgview_btn) {
            CustomDialog.Builder builder=new CustomDialog.Builder(mHorScreenActivity).setOnlyTouchHide(true).setOnlyConfirmTitleText(""+shopnuberBean.getGoodsName())
                    .setOnlyConfirmContentText("")
                    .setOnlySpecificationsText("")
                    .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                        @Override
                        public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
            builder.createOnlyConfirms().show();
        }
    }
}
