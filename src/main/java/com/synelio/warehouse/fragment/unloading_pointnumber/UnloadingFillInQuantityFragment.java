/*
 * Runs the quantity step of unloading-point counting for one goods item in a container. It shows
 * the item card, asks the server for the user's counting mode, and then either saves each scan at
 * a fixed ratio or lets the user type a count. Every request goes out through httpPost with a
 * request code, and every reply comes back to onSuccess, which branches on that code (500 to
 * 1000). The mode reply (600) sets loadCountingBean, and the save reply (700) reads it to choose
 * the next screen. Scans and keypad entries share goodsdate and nuber, which Unloadhttp sends as
 * goodsCode and qty.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.KeyboardUtil;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.ListEntitybean;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.LoadCountingBean;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.MoctjsDateBean;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.QtyBean;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.UnloadPointShopnuberBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 功能描述：卸货点估数 数量确认
 */

public class UnloadingFillInQuantityFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * Quality-inspection value read from the arguments. It is only copied into the bundles handed
     * to the following screens.
     */
    private String inveview;
    private ImageView showimgview;
    private ImageView description;
    private TextView specifi;
    private TextView barcode;
    private TextView product;
    private TextView utlis;
    private TextView allnuber;
    private TextView attribute;
    private TextView goodsname;
    private TextView warehousevebres;
    /**
     * Quantity that Unloadhttp sends as qty. It holds a keypad entry with leading zeros removed,
     * the raw entry from touchlistener, or the raw scan text until a 900 reply overwrites it.
     */
    private String nuber;
    private String qualityName;
    private TextView qualitybtn;
    /**
     * Count field for manual mode. Whether it holds text decides if the confirm button is enabled.
     */
    private TextView edittext;
    private String contentId; // 作业内容ID
    private String ownerId; //货主ID
    private Dialog keyboardDialog; // 手动输入箱号弹框
    private Dialog dialog;
    private String deviceCode; //容器ID
    /**
     * Goods barcode. It comes first from the arguments, then each scan or keyed code replaces it
     * with spaces removed. It is sent as goodsCode and shown in error states, but the barcode view
     * is filled only once, in initView.
     */
    private String goodsdate;
    private String mBusinessId; // 页面ID
    /**
     * Bundle.getLong gives 0 when the key is absent. A successful 700 reply replaces it with the
     * server's id, and menuPopListener offers the finish entry only while it is non-zero.
     */
    private Long operationUkid; // 操作ID
    /**
     * Set to true in initView, and again when an UnloadEvent carrying WarehouseOrderFragment
     * arrives.
     */
    private boolean isCurFragment;
    private String curCode; // 当前设备码
    /**
     * Chooses the back handling in onBackPressed: false pops this fragment, true shows the back
     * dialog instead.
     */
    private boolean isScan;
    private ListEntitybean listEntitybean;
    /**
     * Last keypad entry parsed as a number, compared against the 50 ratio limit or the 99999 count
     * limit.
     */
    private long aLong;
    /**
     * Finish code read from shared preferences under sp_confirm. A scan or keyed code equal to it
     * finishes the point instead of being looked up as goods.
     */
    private String completioncode;
    private String ownerUkid;
    /**
     * Goods item shown on the card; its itemUkid and unitUkid go into the save request. It must be
     * in the arguments, because initView dereferences it with no null check.
     */
    private UnloadPointShopnuberBean.ObjectInfoListEntity shopnuberBean;
    private String billType = ""; //单据类型
    private String storageUkid;
    /**
     * Counting mode from the 600 reply. It stays null until that reply succeeds, and the 700 and
     * 900 handlers treat null as manual mode.
     */
    private LoadCountingBean loadCountingBean;
    private String qualityUkid; //质检UkiD
    /**
     * Scan result bean from the arguments, replaced by each successful 900 reply. Its object and
     * batch lists decide where a batch save leads.
     */
    private UnloadPointShopnuberBean unloadBean;
    /**
     * Manual-count layout. The 600 reply makes exactly one of this and automaticConfiguration
     * visible.
     */
    private RelativeLayout manualConfiguration;
    private RelativeLayout automaticConfiguration;
    private String productionDate;
    private String lotNo="";//批号
    /**
     * Gate checked by menuPopListener; the shown code only ever sets it to true.
     */
    private boolean isviewbutton = true;
    @Override
    public int getContentId() {
        return R.layout.warehouse_unloading_fill_in_quantity_fragment;
    }
    @Override
    public void initView(View view) {
        //完成码
        completioncode = sp.getValue("sp_confirm");
        // Every argument is read once here. getString and getSerializable return null for absent
        // keys, and only Unloadhttp later replaces a null lotNo or productionDate with an empty
        // string.
        listEntitybean= (ListEntitybean) getArguments().getSerializable("onedate");
        unloadBean= (UnloadPointShopnuberBean) getArguments().getSerializable("bean");
        shopnuberBean = (UnloadPointShopnuberBean.ObjectInfoListEntity) getArguments().getSerializable("shopnuberBean");
        ownerId = getArguments().getString("ownerId"); //货主ID
        deviceCode = getArguments().getString("deviceCode"); //容器Code
        goodsdate = getArguments().getString("goodsdate");
        ownerUkid = getArguments().getString("ownerUkid");
        billType = getArguments().getString("billType"); //单据类型
        operationUkid = getArguments().getLong("operationUkid");
        storageUkid = getArguments().getString("storageUkid");
        productionDate = getArguments().getString("productionDate"); //日期
        lotNo = getArguments().getString("lotNo"); //批号
        inveview = getArguments().getString("inveview");  //质检
        qualityUkid = getArguments().getString("qualityUkid");
        qualityName = getArguments().getString("qualityName");
        mBusinessId = getArguments().getString("mBusinessId");

        qualitybtn = (TextView) view.findViewById(R.id.textview_imgviewbtn);
        // The label joins the quality name with the counting suffix. qualityName must be present,
        // because equals is called on it, and only the 良品 value changes the background colour.
        qualitybtn.setText(qualityName + getString(R.string.warehouse_number_dianshu));
        if (qualityName.equals("良品")) {
            qualitybtn.setBackgroundColor(getResources().getColor(R.color.common_color_c1_405ec1));
        }
        showimgview = (ImageView) findView(view, R.id.id_imgview_btn_view);
        barcode = (TextView) findView(view, R.id.barcode_textview);
        product = (TextView) findView(view, R.id.product_name_textview_one);
        specifi = (TextView) findView(view, R.id.specifications_textview_one);
        utlis = (TextView) findView(view, R.id.nuber_layout_untlis);
        allnuber = (TextView) findView(view, R.id.all_nuber);
        manualConfiguration = (RelativeLayout) findView(view, R.id.manual_configuration_show);
        automaticConfiguration = (RelativeLayout) findView(view, R.id.automatic_configuration_show);

        // Asks for the saved counting mode (request 600). Its reply decides which layout is shown
        // and whether counts come from scans or from typing.
        ObtainingPatternhttp();
        attribute = (TextView) findView(view, R.id.attribute_textview_one);
        goodsname = (TextView) findView(view, R.id.warehouse_textview5);
        warehousevebres = (TextView) findView(view, R.id.warehouse_textview6);
        isCurFragment = true;
        edittext = (TextView) findView(view, R.id.warehouse_edittext_view);

        setErrorText(getString(R.string.warehouse_order_error_ts));
        setOnMenuPopListener (this);
        setOnDialogCilckListener (this);
        setOnKeyBoardConfirmListener(this);

        // Concatenating with an empty string makes a null value show as the text null rather than
        // throwing.
        barcode.setText("" + goodsdate);
        product.setText("" + shopnuberBean.getGoodsName());
        goodsname.setText(shopnuberBean.getGoodsName());
        // With one attribute only the specification line is filled; with two, both lines are
        // filled. With three or more attributes both lines keep their layout text.
        if (shopnuberBean.getAttributeList() != null && shopnuberBean.getAttributeList().size() > 0) {
            if (shopnuberBean.getAttributeList().size() == 1) {
                specifi.setText(shopnuberBean.getAttributeList().get(0).getAttributeValue());
            } else if (shopnuberBean.getAttributeList().size() == 2) {
                specifi.setText(shopnuberBean.getAttributeList().get(0).getAttributeValue());
                attribute.setText(shopnuberBean.getAttributeList().get(1).getAttributeValue());
            }
        } else {
            specifi.setText("");
            attribute.setText("");
        }

        // The leading spaces separate the unit name from the text before it in the layout.
        warehousevebres.setText("  " + shopnuberBean.getUnitName());
        // The image loads only when a media URL is present. It is sized 281 by 281.
        if (shopnuberBean.getMediaUrl() != null) {
            ImageloaderUtils.displayImg(shopnuberBean.getMediaUrl(), showimgview,
                    281.0F, 281.0F, true);
        }

        //商品详情页面
        description = (ImageView) findView(view, R.id.detailed_descriptionimgview_btn);
        description.setOnClickListener(new View.OnClickListener() {
            private String buteName = "";
            private String buteValue = "";

            @Override
            public void onClick(View view) {
                // The dialog opens only when the attribute list has at least two entries. A
                // shorter or null list makes get throw, and the empty catch ends the click with
                // nothing shown.
                try {
                    if (shopnuberBean.getAttributeList().get(0).getAttributeValue() != null) {
                        buteName = "" + shopnuberBean.getAttributeList().get(0).getAttributeValue();
                    } else {
                        buteName = "";
                    }
                    if (shopnuberBean.getAttributeList().get(1).getAttributeValue() != null) {
                        buteValue = "" + shopnuberBean.getAttributeList().get(1).getAttributeValue();
                    } else {
                        buteValue = "";
                    }
                    //监听商品详情页面
                    new CustomDialog.Builder(mHorScreenActivity)
                            .setOnlyTouchHide(true)
                            .setOnlyConfirmTitleText("" + shopnuberBean.getGoodsName())
                            .setOnlyConfirmContentText("")
                            .setOnlySpecificationsText("")
                            .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                @Override
                                public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            }).createOnlyConfirms().show();
                } catch (Exception e) {

                }
            }
        });

        setOnKeyBoardConfirmListener (this);
        // A keyed code is trimmed and has its inner spaces removed, for example "AB 12 " becomes
        // AB12. It is then routed like a Bluetooth scan, to finishing or to a goods lookup, but
        // nuber is left unchanged.
        setOnKeyBoardConfirmListener(new BaseHorScreenFragment.OnKeyBoardConfirmListener() {
            @Override
            public void confirmClickLitener(String keyBoardNum) {

                String result = keyBoardNum.trim();
                if (!TextUtils.isEmpty(result)) {
                    String noSpaceDeviceCode = result.replaceAll(" ", "");
                    goodsdate = noSpaceDeviceCode;
                    if (goodsdate.equals(completioncode)) {
                        CompletionCode();
                    } else {
                        ScanSweepingShelfCode(noSpaceDeviceCode);
                    }

                }
            }
        });
        //手动点击事件
        utlis.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP opens the keypad, so one tap opens one dialog. Returning false
                // leaves the event to the view's other handlers.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // The keypad opens prefilled with the current ratio. It is kept in the shared
                // dialog field so the confirm callback can close it.
                dialog = new KeyboardTools.Builder(mActivity)
                        .initKeyboardType(VirtualKeyBoardView.NUMBER)
                        .isTouchHide(true)
                        .isShowDeleteIcon(false)
                        .setText(utlis.getText().toString())

                        .isShowContentBar(true)
                        .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String string) {
                                //判断有效字符串
                                String newStr = string.replaceFirst("^0*", "");
                                if (!TextUtils.isEmpty(newStr)) {
                                    aLong = Long.parseLong(newStr);
                                    // An entry over 50 is clamped. For example, 75 shows as 50 and
                                    // 50 is saved as the ratio.
                                    if (aLong > 50) {
                                        toast("数量不能超过50");
                                        dialog.dismiss();
                                        utlis.setText("50");
                                        // Every accepted ratio is saved at once as the user's
                                        // batch-counting config (request 500).
                                        savequantity();
                                        return;
                                    }
                                    ParameterBean.getsInstance().setQty(newStr);
                                    nuber = newStr;
                                    utlis.setText(newStr);
                                    savequantity();
                                } else if (!TextUtils.isEmpty(string) && Long.parseLong(string) == 0) {
                                    toast("数量不能为0");
                                    dialog.dismiss();
                                    utlis.setText("1");
                                    savequantity();
                                    return;
                                }
                                dialog.dismiss();

                            }
                        }).create();
                dialog.show();
                return false;
            }
        });
        //手动点击事件
        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Same keypad pattern as the ratio field, but for the manual count. Nothing is
                // saved to the server until confirm is pressed.
                dialog = new KeyboardTools.Builder(mActivity)
                        .initKeyboardType(VirtualKeyBoardView.NUMBER)
                        .isTouchHide(true)
                        .isShowDeleteIcon(false)
                        .setText(edittext.getText().toString())
                        .isShowContentBar(true)
                        .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String string) {
                                // Confirm is enabled only while the entry has non-blank text. The
                                // checks below may disable it again.
                                if (string.toString().trim().equals("")) {
                                    setConfirmEnable(false);
                                } else {
                                    setConfirmEnable(true);
                                }
                                //判断有效字符串
                                String newStr = string.replaceFirst("^0*", "");
                                if (!TextUtils.isEmpty(newStr)) {
                                    aLong = Long.parseLong(newStr);
                                    // Over 99999 the field is cleared and confirm is disabled, so
                                    // no oversized count can be submitted from this keypad.
                                    if (aLong > 99999) {
                                        toast("数量不能超过99999");
                                        dialog.dismiss();
                                        edittext.setText("");
                                        setConfirmEnable(false);
                                        return;
                                    }
                                    // An accepted count is stored both in the ParameterBean
                                    // singleton and in nuber, which Unloadhttp sends.
                                    ParameterBean.getsInstance().setQty(newStr);
                                    nuber = newStr;
                                    edittext.setText(newStr);
                                } else if (!TextUtils.isEmpty(string) && Long.parseLong(string) == 0) {
                                    toast("数量不能为0");
                                    dialog.dismiss();
                                    edittext.setText("");
                                    setConfirmEnable(false);
                                    return;
                                }
                                dialog.dismiss();

                            }
                        }).create();
                dialog.show();
                return false;
            }
        });



        //进货确认
        setOnConfirmListener(new OnConfirmListener() {

            @Override
            public void confirmListener() {
                // Pressing confirm saves the current count (request 700). The reply handler then
                // chooses the next screen.
                Unloadhttp();
            }
        });
    }

    /**
     * Stores the ratio shown in utlis as the user's batch-counting config (request 500). Its reply
     * only shows a toast, and only when the code is not 0.
     */
    private void savequantity() {
        HashMap<String, Object>pasen=new HashMap<>();
        pasen.put("operationRatio",utlis.getText().toString().trim());
        pasen.put("operationType", "BATCH_COUNTING");
        httpPost("router/api?method=unLoadCountingService.saveUserConfig&version=1.0.0",pasen, 500,true,"");
    }
    /**
     * Requests the user's counting config with no parameters. The reply is handled under request
     * 600.
     */
    private void ObtainingPatternhttp() {
        HashMap<String, Object> pasen = new HashMap<>();
        httpPost("router/api?method=unLoadCountingService.getUserConfig&version=1.0.0", pasen, 600, true, "");
    }




    /**
     * Saves the counted quantity for this item, container, owner and point (request 700), with
     * jobPointUkid taken from ownerUkid. Null lotNo and productionDate are first replaced by empty
     * strings so those fields are never null.
     */
    private void Unloadhttp() {
        if (lotNo == null){
            lotNo = "";
        }
        if (productionDate == null){
            productionDate ="";
        }
        // qty is sent as nuber. It is set only by an accepted keyboard entry, a scan, or the ratio
        // or typed-count copy in case 900.
        HashMap<String, Object> pasen = new HashMap<>();
        pasen.put("billType", billType);
        pasen.put("containerCode", deviceCode);
        pasen.put("goodsCode", goodsdate);
        pasen.put("itemUkid", shopnuberBean.getItemUkid());
        pasen.put("wifiMac", Common.getInstance().getWifiMac());
        pasen.put("operationUkid", operationUkid);
        pasen.put("goodsOwnerId", ownerId);
        pasen.put("storageUkid", storageUkid);
        pasen.put("unitUkid", shopnuberBean.getUnitUkid());
        pasen.put("qty", nuber);
        pasen.put("lotNo", lotNo);
        pasen.put("qualityUkid", qualityUkid);
        pasen.put("productionDate", productionDate);
        pasen.put("jobPointUkid", ownerUkid);
        httpPost("router/api?method=unLoadCountingService.savePointNumber&version=1.0.0", pasen, 700, true, "");
    }

    /**
     * Opens the numeric keypad for the manual count. An entry over 99999 or equal to 0 clears the
     * field and shows a toast; only a valid entry dismisses the keypad here. A valid entry is
     * shown without leading zeros, for example 0042 shows as 42, while nuber keeps the raw 0042.
     */
    private void touchlistener() {
        // 手动输入箱号弹框
        keyboardDialog = KeyboardUtil.showKeyboardContent(mHorScreenActivity, true,
                VirtualKeyBoardView.NUMBER, true, new VirtualKeyBoardView.OnContentDataConfirmListener() {
                    @Override
                    public void onConfirm(String string) {
                        if(!TextUtils.isEmpty(string)){
                            if (Long.parseLong(string) > 99999) {
                                edittext.setText("");
                                toast(getString(R.string.warehouse_esersnubermax_order));
                            } else if (Long.parseLong(string) == 0) {
                                edittext.setText("");
                                toast(getString(R.string.warehouse_esersnubermin_order));
                            } else {
                                // The value is at most 99999 here, so Integer.parseInt cannot
                                // overflow. Parsing is what removes the leading zeros from the
                                // displayed text.
                                int result = Integer.parseInt(string);
                                edittext.setText("" + result);
                                // loadCountingBean must already be set, since getOperationType is
                                // called on it. In HAND_COUNTING the field was just filled, so
                                // confirm is enabled. In any other mode the count is also copied
                                // into utlis as the ratio, without saving it.
                                if (loadCountingBean.getOperationType().equals("HAND_COUNTING")){
                                    if (edittext.getText().toString().trim().equals("")) {
                                        setConfirmEnable(false);
                                    } else {
                                        setConfirmEnable(true);
                                    }

                                } else {
                                    utlis.setText(""+ result);
                                }

                                nuber = string;
                                keyboardDialog.dismiss();
                            }

                        }
                    }
                });
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    //网络请求
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Replies with no body, or whose code StringUtils.isNullString rejects, are ignored
        // whatever the request code.
        if (commonClass!=null&&!StringUtils.isNullString(commonClass.getCode())){
            switch (what){

                //保存计数及比例
                case 500:
                    // A failed config save only shows the server message as a toast.
                    if (!TextUtils.equals("0", commonClass.getCode())) {
                        toast("" +commonClass.getMsg());

                    }

                    break;
                case 600: //获取计数方式
                    // Only a code of 0 is acted on. Any other reply leaves the layouts as inflated
                    // and the counting mode unknown.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        loadCountingBean = JSON.parseObject(commonClass.getData().toString(), LoadCountingBean.class);
                        // Batch mode shows the saved ratio and the automatic layout, prompts for a
                        // goods scan both on screen and by speech, and then asks for the current
                        // quantity.
                        if (loadCountingBean.getOperationType().equals("BATCH_COUNTING")){

                            utlis.setText(""+loadCountingBean.getOperationRatio());
                            manualConfiguration.setVisibility(View.GONE);
                            automaticConfiguration.setVisibility(View.VISIBLE);
                            setNormalText(getString(R.string.warehouse_scan_imperfections_code_hint));
                            HashMap<String,Object>pasen=new HashMap<>();
                            pasen.put("containerCode",deviceCode);
                            pasen.put("itemUkid",shopnuberBean.getItemUkid());
                            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_confirm_the_goods));
                            // Requests the quantity held for this container code and item (request
                            // 1000). The reply shows it in allnuber.
                            httpPost("router/api?method=unLoadCountingService.getQtyByContainerCodeAndItem&version=1.0.0",pasen,1000,true,"");

                        } else {
                            // Manual mode disables the menu and leaves confirm disabled until a
                            // count is typed. It then opens the count keypad straight away.
                            manualConfiguration.setVisibility(View.VISIBLE);
                            automaticConfiguration.setVisibility(View.GONE);
                            showConfirmState();
                            setMunePopIsEnable(false);
                            setConfirmEnable(false);
                            touchlistener();
                            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_fill_in_quantity));

                        }
                    }

                    break;
                    /**
                     * 保存数量
                     */
                case 700:
                    // On success the server's operation id and relation id replace the current
                    // ones, so the next screen carries them.
                    if (commonClass.getCode().equals("0")) {
                        MoctjsDateBean moctjsDateBean = JSON.parseObject(commonClass.getData().toString(), MoctjsDateBean.class);
                        operationUkid = moctjsDateBean.getOperationUkid();
                        contentId = moctjsDateBean.getRelationUkid();
                        // Without a counting mode from the 600 response this save is handled as
                        // manual counting.
                        if (loadCountingBean != null && loadCountingBean.getOperationType().equals("BATCH_COUNTING")){ //批量计数页面
                            // A single goods item routes by its batch list. No batch entry reopens
                            // this screen for the item (1), two entries or one BATCH_NUMBER entry
                            // go to the batch-number screen (2), and one DATE_OF_MANUFACTURE entry
                            // goes to the production-date screen (3). Three or more entries, or
                            // any other batch code, push nothing.
                            if (unloadBean.getObjectInfoList().size() == 1) {  //判断是否是向批号页面跳转
                                if (unloadBean.getBatchList().size()==0){
                                    shipinfo(unloadBean, 1);
                                } else if (unloadBean.getBatchList().size()==2){
                                    shipinfo(unloadBean, 2);
                                } else if (unloadBean.getBatchList().size()==1){
                                    if (unloadBean.getBatchList().get(0).getBatchCode().equals("BATCH_NUMBER")){
                                        shipinfo(unloadBean, 2);
                                    } else if (unloadBean.getBatchList().get(0).getBatchCode().equals("DATE_OF_MANUFACTURE")){
                                        shipinfo(unloadBean, 3);
                                    }
                                }


                            } else if (unloadBean.getObjectInfoList().size() != 1){ //扫描商品页面
                                // A scan that resolved to more than one goods item goes to the
                                // one-code-many-goods screen (4).
                                shipinfo(unloadBean, 4);

                            }

                        } else {//手动输入计数
                            // Manual counting goes to the goods scan screen with the ids just
                            // returned.
                            pushGoodShelfFragment(moctjsDateBean.getOperationUkid(), moctjsDateBean.getRelationUkid());
                        }





                    } else if (commonClass.getCode().equals("16")) {
                        // Code 16 only shows the server message.
                        toast(""+commonClass.getMsg());

                    } else if (commonClass.getCode().equals("4010508")) {
                        // For code 4010508 the user chooses. Cancel moves on to the goods scan
                        // screen with the current ids; confirm clears the count and reopens the
                        // keypad so it can be entered again.
                        new CustomDialog.Builder(mActivity)
                                .setTitle(getString(R.string.warehouse_nunber_error_toast))
                                .setContent(commonClass.getMsg() + "")
                                .setCancelBtnText(getString(R.string.warehouse_over_goods_toast))
                                .setConfirmBtnText(getString(R.string.warehouse_over_error_toast))
                                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                    @Override
                                    public void onCancelClick(CustomDialog dialog, View view) {
                                        dialog.dismiss();
                                        // The current ids are written back into this fragment's
                                        // own arguments bundle, which is then passed as-is to the
                                        // next fragment.
                                        getArguments().putString("contentId", contentId);
                                        getArguments().putString("ownerId", ownerId);
                                        getArguments().putString("billType", billType);
                                        getArguments().putString("deviceCode", deviceCode);
                                        getArguments().putLong("operationUkid", operationUkid);
                                        getArguments().putString("ownerUkid", ownerUkid);
                                        getArguments().putString("storageUkid", storageUkid);
                                        getArguments().putString("mBusinessId", mBusinessId);
                                        getArguments().putString("qualityUkid",qualityUkid);
                                        getArguments().putString("qualityName",qualityName);
                                        getArguments().putString("inveview",inveview);
                                        UnloadingSweepingGoodsFragment unloadingSweepingGoodsFragment = new UnloadingSweepingGoodsFragment();
                                        unloadingSweepingGoodsFragment.setArguments(getArguments());
                                        pushFragment(unloadingSweepingGoodsFragment);

                                    }
                                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(CustomDialog dialog, View view) {
                                edittext.setText("");
                                touchlistener();
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else if (commonClass.getCode().equals("4010519")) {
                        //确认重录
                        new CustomDialog.Builder(mActivity)
                                .setTitle(getString(R.string.warehouse_container_error_title))
                                .setOnlyConfirmContentText(commonClass.getMsg() + "")
                                .setOnlyConfirmBtnText(getString(R.string.warehouse_rerecord_container_toast))
                                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                    @Override
                                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                        // Confirming sends the user to the pallet scan screen,
                                        // with the current ids written into the arguments.
                                        dialog.dismiss();
                                        getArguments().putString("contentId", contentId);
                                        getArguments().putString("deviceCode", deviceCode);
                                        getArguments().putLong("operationUkid", operationUkid);
                                        getArguments().putString("mBusinessId", mBusinessId);
                                        getArguments().putString("billType", billType);
                                        getArguments().putString("ownerId", ownerId);
                                        getArguments().putString("ownerUkid", ownerUkid);
                                        getArguments().putString("storageUkid", storageUkid);
                                        getArguments().putString("qualityUkid",qualityUkid);
                                        getArguments().putString("qualityName",qualityName);
                                        getArguments().putString("inveview",inveview);
                                        UnloadingScavengingPalletFragment unloadingSweepingGoodsFragment = new UnloadingScavengingPalletFragment();
                                        unloadingSweepingGoodsFragment.setArguments(getArguments());
                                        pushFragment(unloadingSweepingGoodsFragment);
                                        dialog.dismiss();
                                    }
                                }).createOnlyConfirm().show();
                    } else {
                        // Any other code only shows the server message.
                        toast("" + commonClass.getMsg());
                    }
                    break;
                case 800: //完成码
                    // When finishing succeeds, the arguments go to the completed-points screen
                    // with the list entry put back. When it fails, the error state is shown with
                    // the scanned code.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        getArguments().putString("storageUkid", storageUkid);
                        getArguments().putString("ownerUkid", ownerUkid);
                        getArguments().putString("billType", billType);
                        getArguments().putString("ownerId", ownerId);
                        getArguments().putLong("operationUkid", operationUkid);
                        getArguments().putString("mBusinessId", mBusinessId);
                        getArguments().putSerializable("onedate", listEntitybean);
                        getArguments().putString("qualityName", qualityName);
                        getArguments().putString("inveview", inveview);
                        UnloadingCompleteNumberOfPointsFragment unloadingScavengingListFragment = new UnloadingCompleteNumberOfPointsFragment();
                        unloadingScavengingListFragment.setArguments(getArguments());
                        pushFragment(unloadingScavengingListFragment);
                    } else {
                        showErrorState(commonClass.getMsg(), goodsdate);
                    }
                    break;

                //扫描货物条码;
                case 900:
                    // A recognised barcode replaces unloadBean with the scan result. In batch mode
                    // the count is saved at once. The routing in case 700 then uses this new bean.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        unloadBean = JSON.parseObject(commonClass.getData().toString(), UnloadPointShopnuberBean.class);
                        // In batch mode the saved quantity is the ratio shown in utlis. This
                        // replaces whatever nuber held, including the raw scan text stored by
                        // onBlueEventBack. In manual mode the typed count is kept for confirm.
                        if (loadCountingBean != null && loadCountingBean.getOperationType().equals("BATCH_COUNTING")) {
                            nuber = "" + utlis.getText().toString().trim();
                            Unloadhttp();
                        } else {
                            nuber = edittext.getText().toString().trim();
                        }

                    } else {
                        // An unrecognised barcode shows the error state with the code that was
                        // scanned.
                        showErrorState(commonClass.getMsg(), goodsdate);
                    }
                    break;

                case 1000:
                    // Only a successful reply updates the quantity shown in allnuber.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        QtyBean oq = JSON.parseObject(commonClass.getData().toString(), QtyBean.class);
                        allnuber.setText(""+oq.getQty());

                    }
                    break;



            }

        }

    }


    //硬件返回键返回事件
    @Override
    protected void onBackPressed() {
        // While isScan is false, back leaves the screen directly.
        if (!isScan) {
            mHorScreenActivity.popFragment();
        } else {
            showBackDialog();
        }
    }

    @Override
    public void dialogConfirmClick() {

    }
    @Override
    public void dialogCancelClick() {

    }
    @Override
    public void confirmClickLitener(String keyBoardNum) {

    }
    @Override
    public void menuPopListener() {
        if (isviewbutton){
            // With no operation id yet, the menu offers only the Bluetooth ring entry. Once an id
            // exists, a second entry finishes the point.
            if (operationUkid == 0) {
                BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        if (position == 0) {
                            Fragment fragment = new WarehouseBlueFragment();
                            pushFragment(fragment);

                        }
                        dialog.dismiss();

                    }
                }, new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));

            } else {
                BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        if (position == 0) {
                            Fragment fragment = new WarehouseBlueFragment();
                            pushFragment(fragment);

                        } else if (position == 1) {
                            // The second menu entry sends the same finish request as scanning the
                            // finish code.
                            CompletionCode();
                        }
                        dialog.dismiss();

                    }
                }, new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues), new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_confirm_btn1), R.drawable.warehouse_over_blues));
            }
        }

    }


    //完成码
    private void CompletionCode() {
        // Finishes the counting operation for operationUkid (request 800). It is reached from a
        // scan or keyed entry equal to the finish code, or from the menu's second entry.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("operationUkid", operationUkid);
        httpPost("router/api?method=unLoadCountingService.finishPointOperation&version=1.0.0", hashMap, 800, true, "");
    }

    //接受eventbus
    public void onEvent(Object event) {
        // Only an UnloadEvent whose message is WarehouseOrderFragment has any effect; all other
        // events are ignored.
        if (event != null) {
            if (event instanceof UnloadEvent) {
                if ("WarehouseOrderFragment".equals(((UnloadEvent) event).getMsg())) {
                    isCurFragment = true;
                }
            }
        }
    }

    //蓝牙扫描
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // A scan is trimmed and has its inner spaces removed, for example " 69 01 " becomes 6901.
        // The trimmed text, still holding its inner spaces, is kept in nuber before the lookup.
        String result = event.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {
            nuber = result;
            String noSpaceDeviceCode = result.replaceAll(" ", "");
            goodsdate = noSpaceDeviceCode;
            // A scan matching the finish code finishes the point. Any other scan is looked up as
            // goods.
            if (goodsdate.equals(completioncode)) {
                CompletionCode();
            } else {
                ScanSweepingShelfCode(noSpaceDeviceCode);

            }

        }

    }

    /**
     * 扫描货物条码
     */

    private void ScanSweepingShelfCode(String noSpaceDeviceCode) {
        // Looks up the scanned goods code for this owner, bill type and storage (request 900). The
        // reply replaces unloadBean and, in batch mode, triggers the save.
        HashMap<String, Object> pasen = new HashMap<>();
        pasen.put("goodsCode", noSpaceDeviceCode);
        pasen.put("goodsOwnerId", ownerId);
        pasen.put("billType", billType);
        pasen.put("storageUkid", storageUkid);
        httpPost("router/api?method=unLoadCountingService.scanGoods&version=1.0.0", pasen, 900, true, "");

    }


    /**
     * Builds a fresh bundle instead of reusing the arguments, so the next screen receives only the
     * keys listed here. The operation id passed in is used rather than the field.
     */
    private void pushGoodShelfFragment(Long OperationUkid, String RelationUkid) {
        Bundle bundle = new Bundle();
        contentId = RelationUkid;
        bundle.putString("contentId", contentId);
        bundle.putString("qualityName", qualityName);
        bundle.putString("qualityUkid", qualityUkid);
        bundle.putString("ownerId", ownerId);
        bundle.putString("billType", billType);
        bundle.putString("deviceCode", deviceCode);
        bundle.putString("qualityUkid", qualityUkid);
        bundle.putLong("operationUkid", OperationUkid);
        bundle.putString("storageUkid", storageUkid);
        bundle.putString("mBusinessId", mBusinessId);
        bundle.putString("ownerUkid", ownerUkid);
        bundle.putString("inveview", inveview);
        UnloadingSweepingGoodsFragment unloading = new UnloadingSweepingGoodsFragment();
        unloading.setArguments(bundle);
        pushFragment(unloading);
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    /**
     * 进入数量页面;
     * 进入录入批号页面;
     * 进入录入生产日期;
     * 进入一码多货页面
     */

    private void shipinfo( UnloadPointShopnuberBean unloadBean,int type) {
        // Bundles the shared ids, the scan bean and the list entry, then pushes the screen that
        // type selects: 1 is this quantity screen again, 2 the batch number, 3 the production
        // date, and any other value the one-code-many-goods screen.
        Bundle bundle = new Bundle();
        bundle.putString("ownerId", ownerId);
        bundle.putSerializable("onedate", listEntitybean);
        bundle.putString("deviceCode", deviceCode);
        bundle.putString("goodsdate", goodsdate);
        bundle.putString("mBusinessId", mBusinessId);
        bundle.putLong("operationUkid", operationUkid);
        bundle.putString("ownerUkid", ownerUkid);
        bundle.putString("storageUkid", storageUkid);
        bundle.putString("billType", billType);
        bundle.putString("contentId", contentId);
        bundle.putString("qualityUkid", qualityUkid);
        bundle.putString("qualityName", qualityName);
        bundle.putString("inveview", inveview);
        bundle.putSerializable("bean", unloadBean);

        if (type == 1){
            // Types 1 to 3 pass the first goods item as shopnuberBean, which is what this screen's
            // initView reads to fill its card.
            bundle.putSerializable("shopnuberBean", (Serializable) unloadBean.getObjectInfoList().get(0));
            UnloadingFillInQuantityFragment unloadingFillInQuantityFragment = new UnloadingFillInQuantityFragment();
            unloadingFillInQuantityFragment.setArguments(bundle);
            pushFragment(unloadingFillInQuantityFragment);
        } else if (type == 2){
            bundle.putSerializable("shopnuberBean", (Serializable) unloadBean.getObjectInfoList().get(0));
            UnloadingFillInTheBatchNumberFragment unloadingFillInTheBatchNumberFragment=new UnloadingFillInTheBatchNumberFragment();
            unloadingFillInTheBatchNumberFragment.setArguments(bundle);
            pushFragment(unloadingFillInTheBatchNumberFragment);
        }  else if (type ==3){
            bundle.putSerializable("shopnuberBean", (Serializable) unloadBean.getObjectInfoList().get(0));
            UnloadingFillInTheDateOfProductionFragment unloadingFillInTheDateOfProductionFragment=new UnloadingFillInTheDateOfProductionFragment();
            unloadingFillInTheDateOfProductionFragment.setArguments(bundle);
            pushFragment(unloadingFillInTheDateOfProductionFragment);
        } else {
            // The one-code-many-goods screen receives the whole scan bean under shopnuberBean
            // instead of a single item.
            bundle.putSerializable("shopnuberBean", unloadBean);
            UnloadingOneYardAndManyGoodsFragment unloadingSweepingGoodsFragment = new UnloadingOneYardAndManyGoodsFragment();
            unloadingSweepingGoodsFragment.setArguments(bundle);
            pushFragment(unloadingSweepingGoodsFragment);
        }


    }
}
