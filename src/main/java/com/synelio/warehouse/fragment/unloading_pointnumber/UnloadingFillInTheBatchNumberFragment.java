/*
 * Shows the goods being unloaded and collects its lot number before the unloading flow moves on.
 * initView reads goods, owner, storage and quality values from the arguments Bundle and fills the
 * labels and image. The lot number comes from typing in the field or from a Bluetooth scan, and
 * both paths are held to 30 characters. On confirm, shipfragment reads the field and passes every
 * received value plus lotNo to either the production-date step or the quantity step. Server
 * replies, the back key, the options menu and the detail button are handled on the side.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.KeyboardUtil;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.ListEntitybean;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.UnloadPointShopnuberBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

/**
 * Sits in a stack of pushed fragments: it receives its state only through getArguments and hands
 * the same keys forward through a new Bundle, so renaming a key here must be matched in the
 * fragments on both sides.
 */
public class UnloadingFillInTheBatchNumberFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, View.OnClickListener {

    private TextView barcode;
    private TextView product;

    private EditText specifications;
    private TextView goodsname;
    private TextView specifi;
    private ImageView detailed;
    /**
     * Received under "onedate" and only passed forward unchanged.
     */
    private ListEntitybean listEntitybean;
    private RelativeLayout batchNumber;
    private UnloadPointShopnuberBean unloadBean;
    private UnloadPointShopnuberBean.ObjectInfoListEntity shopnuberBean;
    private String deviceCode = "";
    private String goodsdate = "";
    private String ownerUkid;
    private String mBusinessId;
    private String inveview;
    private String contentId;
    private String ownerId;
    private String storageUkid = "";
    private String lotNo = "";
    private String billType = "";
    /**
     * Boxed because it is filled from Bundle.getLong, which returns 0 when "operationUkid" is
     * absent, and is unboxed again by putLong in shipfragment.
     */
    private Long operationUkid;
    private String qualityUkid;
    private String qualityName;
    private TextView qualitybtn;
    private ImageView showimgivew;
    private TextView attribute;
    private static final int CHECK_STORAGE_POINT_CODE = 85;
    private boolean isCurFragment;
    private String curCode;
    private Dialog keyboardDialog;
    /**
     * Decides in onBackPressed whether back pops at once or first shows the back dialog.
     */
    private boolean isScan;
    /**
     * Starts true, so menuPopListener shows its menu unless this is cleared.
     */
    private boolean isviewbutton = true;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fill_in_the_batch_number_fragment;
    }

    @Override
    public void initView(View view) {
        setMunePopIsEnable(false);
        showConfirmState();
        barcode = (TextView) findView(view,R.id.barcode_textview);
        product = (TextView)findView(view, R.id.product_name_textview_one);
        specifi = (TextView)findView(view, R.id.specifications_textview_one);
        attribute =(TextView)findView(view, R.id.attribute_textview_one);
        goodsname =(TextView)findView(view, R.id.warehouse_textview5);
        showimgivew = (ImageView) findView(view, R.id.id_imgview_btn_view);
        // All argument reads assume getArguments() was set by the pushing fragment with these
        // exact keys; a missing String key gives null.
        listEntitybean = (ListEntitybean) getArguments().getSerializable("onedate");
        unloadBean = (UnloadPointShopnuberBean) getArguments().getSerializable("bean");
        shopnuberBean = (UnloadPointShopnuberBean.ObjectInfoListEntity) getArguments().getSerializable("shopnuberBean");
        deviceCode = getArguments().getString("deviceCode");
        goodsdate = getArguments().getString("goodsdate");
        ownerUkid = getArguments().getString("ownerUkid");
        mBusinessId = getArguments().getString("mBusinessId");
        inveview = getArguments().getString("inveview");
        contentId = getArguments().getString("contentId");
        ownerId = getArguments().getString("ownerId");
        storageUkid = getArguments().getString("storageUkid");
        billType = getArguments().getString("billType");
        operationUkid = getArguments().getLong("operationUkid");
        qualityUkid = getArguments().getString("qualityUkid");
        qualityName = getArguments().getString("qualityName");
        qualitybtn = (TextView) view.findViewById(R.id.textview_imgviewbtn);
        // The button label is the quality name followed by a fixed suffix string; a null
        // qualityName would be concatenated as "null".
        qualitybtn.setText(qualityName+getString(R.string.warehouse_number_dianshu));
        // Only an exact match with this literal changes the background; any other quality keeps
        // the layout's default colour.
        if (qualityName.equals("良品")){
            qualitybtn.setBackgroundColor(getResources().getColor(R.color.common_color_c1_405ec1));
        }
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_fill_in_the_batch_number));
        detailed = (ImageView) findView(view, R.id.detailed_descriptionimgview_btn);
        batchNumber = (RelativeLayout)findView(view, R.id.fill_in_batch_number_relatilayout);
        specifications  = (EditText)findView(view, R.id.specifications_textview_two);
        specifications.requestFocus();
        specifications.addTextChangedListener(mTextWatcher);
        // Re-checks the field on the keyboard's action key so confirm matches its content;
        // returning false lets the default editor action still run.
        specifications.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!v.getText().toString().trim().equals("")) {
                    setConfirmEnable(true);
                } else {
                    setConfirmEnable(false);
                }
                return false;
            }
        });
        detailed.setOnClickListener(this);
        // Confirm starts disabled because the field starts empty; the watcher and the editor
        // action keep it in step afterwards.
        setConfirmEnable(false);
        // The "" + prefix turns a null value into the text "null" rather than passing null to
        // setText.
        barcode.setText(""+goodsdate);
        product.setText(""+shopnuberBean.getGoodsName());
        goodsname.setText(shopnuberBean.getGoodsName());
        // Only the first two attribute values are shown: one value fills specifi, two fill specifi
        // and attribute, and three or more leave both labels as they were.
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
        if (shopnuberBean.getMediaUrl() != null) {
            // Loads the goods image at 281 by 281 only when a media URL exists; otherwise the view
            // keeps its layout image.
            ImageloaderUtils.displayImg(shopnuberBean.getMediaUrl(), showimgivew, 281, 281, true);
        }
        setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void confirmListener() {
                // Routing needs the trimmed text to pass CheckUtils.checkCode; otherwise a warning
                // toast is shown and nothing is pushed.
                if (CheckUtils.checkCode(specifications.getText().toString().trim())) {
                    // Example: a batch list of two entries, or one entry whose code is
                    // "DATE_OF_MANUFACTURE", goes to the production-date step (type 1); one entry
                    // with any other code, or zero or three entries, goes straight to the quantity
                    // step (type 2).
                    if (unloadBean.getBatchList().size() ==2){
                        shipfragment(1);
                    }else if (unloadBean.getBatchList().size() ==1){
                        if (unloadBean.getBatchList().get(0).getBatchCode().equals("DATE_OF_MANUFACTURE")){
                            shipfragment(1);
                        }else {
                            shipfragment(2);
                        }
                    }else {
                        shipfragment(2);
                    }
                } else {
                    toast(getString(R.string.warehouse_esersnuber_sice_inventory));
                }
            }
        });
        isCurFragment = true;
        setOnMenuPopListener(this);
        batchNumber.setOnClickListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);
        // Opens the soft keyboard on the field that took focus above so typing can start at once.
        InputMethodManager inputManager =(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(specifications, 0);
    }
    /**
     * 批号输入框
     */
    private void touchlistener(){
        // Shows the virtual ID-number keyboard; its confirm callback only warns when the trimmed
        // content is shorter than 30 characters and stores nothing.
        keyboardDialog = KeyboardUtil.showKeyboardContent(mHorScreenActivity, true, VirtualKeyBoardView.IDNUMBER,true, new VirtualKeyBoardView.OnContentDataConfirmListener() {
            @Override
            public void onConfirm(String content) {
                if (content.trim().length()<30){
                    toast(getString(R.string.warehouse_esersnuber_sice_inventory));
                }
            }
        });
    }
    private void shipfragment (int type){
        // lotNo is read from the field here, which a scan fills as well as typing.
        lotNo = specifications.getText().toString().trim() ;
        // Copies every value received in initView so the next step gets the same context, with
        // lotNo as the only new key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",unloadBean);
        bundle.putSerializable("onedate", listEntitybean);
        bundle.putSerializable("shopnuberBean", shopnuberBean);
        bundle.putString("deviceCode", deviceCode);
        bundle.putString("ownerId", ownerId);
        bundle.putString("inveview", inveview);
        bundle.putString("ownerUkid", ownerUkid);
        bundle.putString("storageUkid", storageUkid);
        bundle.putString("goodsdate", goodsdate);
        bundle.putString("lotNo", lotNo);
        bundle.putString("qualityUkid", qualityUkid);
        bundle.putString("qualityName", qualityName);
        bundle.putString("mBusinessId", mBusinessId);
        bundle.putString("billType", billType);
        bundle.putLong("operationUkid", operationUkid);
        bundle.putString("contentId", contentId);
        // Any type other than 1 or 2 builds the Bundle but pushes nothing.
        if (type ==1){
            UnloadingFillInTheDateOfProductionFragment unloadingFillInTheDateOfProductionFragment = new UnloadingFillInTheDateOfProductionFragment();
            unloadingFillInTheDateOfProductionFragment.setArguments(bundle);
            pushFragment(unloadingFillInTheDateOfProductionFragment);
        }else if (type ==2){
            UnloadingFillInQuantityFragment unloadingFillInQuantityFragment = new UnloadingFillInQuantityFragment();
            unloadingFillInQuantityFragment.setArguments(bundle);
            pushFragment(unloadingFillInQuantityFragment);
        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // A null reply or an empty code is ignored, as is any code not listed below.
        if (commonClass != null && !StringUtils.isNullString(commonClass.getCode())) {
            switch (commonClass.getCode()) {
                // Code "0" only plays the success sound; nothing else here reacts to the returned
                // data.
                case "0":
                    playRightAudio();
                    if (StringUtils.isNullString(commonClass.getData().toString())) {
                    }
                    break;
                // These three codes are handled the same way: failure sound, then the server
                // message shown as an error together with curCode.
                case "4010110":
                    playWrongAudio();
                    showErrorState(commonClass.getMsg(), curCode);
                    break;
                case "4020015":
                    playWrongAudio();
                    showErrorState(commonClass.getMsg(), curCode);
                    break;
                case "4020016":
                    playWrongAudio();
                    showErrorState(commonClass.getMsg(), curCode);
                    break;

                default:
                    break;
            }
        }
    }
    @Override
    protected void onBackPressed() {
        // When isScan is false the fragment is popped directly; when true, showBackDialog is shown
        // instead of popping.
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
        if (isviewbutton) {
            // Builds a one-entry menu; its click handler ignores position, so any click pushes the
            // Bluetooth settings fragment and then closes the dialog.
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
     * Reacts only to an UnloadEvent whose message is exactly "WarehouseOrderFragment"; any other
     * event, or null, leaves isCurFragment unchanged.
     */
    public void onEvent(Object event) {
        if (null != event && event instanceof UnloadEvent
                && "WarehouseOrderFragment".equals(((UnloadEvent) event).getMsg())) {
            isCurFragment = true;
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent blueEvent) {
        // Puts the scanned text, trimmed, into the input field; one over 30 characters is
        // refused with the field's warning.
        lotNo = blueEvent.getMsg().trim() ;
        // lotNo keeps the scanned value even when it is refused, and shipfragment overwrites it
        // with the field text on confirm.
        if (lotNo.length() > 30) {
            toast("只能输入30位以内的数字、英文和横线");
        } else {
            // setText runs mTextWatcher, so a scanned value also turns confirm on or off.
            specifications.setText(lotNo);
        }
    }
    @Override
    public void onClick(View v) {
        // Only the detail button is handled; clicks from other views registered here, such as the
        // batch-number row, fall through and do nothing.
        if (v.getId()==R.id.detailed_descriptionimgview_btn){
            // Opens a single-button dialog titled with the goods name and empty content and
            // specification texts; the button only dismisses it, and setOnlyTouchHide(true) is
            // passed to the builder.
            new CustomDialog.Builder(mHorScreenActivity)
                    .setOnlyTouchHide(true)
                    .setOnlyConfirmTitleText(""+shopnuberBean.getGoodsName())
                    .setOnlyConfirmContentText("")
                    .setOnlySpecificationsText("")
                    .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                        @Override
                        public void onOnlyConfirmClick(CustomDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    }).createOnlyConfirms().show();
        }
    }
    /**
     * 输入时文本变化监听
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the text from the latest onTextChanged so afterTextChanged can check its length.
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            if (!s.toString().trim().equals("")) {
                setConfirmEnable(true);
            } else {
                setConfirmEnable(false);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            editStart = specifications.getSelectionStart();
            editEnd = specifications.getSelectionEnd();
            // Example: typing a 31st character with the cursor at 31 deletes the range 30 to 31,
            // the character just typed, so the text returns to 30 characters; the re-entrant
            // watcher call then sees 30 and stops.
            if (temp.length() > 30) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                // Setting the text again restarts the watcher and moves the cursor, so the saved
                // start position is restored just after.
                specifications.setText(s);
                specifications.setSelection(tempSelection);
                toast("只能输入30位以内的数字、英文和横线");
            }
        }
    };
}
