/*
 * Shows one stock-count item and lets the operator enter the counted quantity, then saves it and
 * moves on to the goods screen. initView reads every identifier from the fragment arguments,
 * requests the item details through infodate, and wires a numeric virtual keyboard to the quantity
 * field. The details response fills inventoryShowinfodateBean, which both the detail dialog and
 * the confirm check read later. Confirm posts the quantity through Unloadhttp. A success response
 * stores the returned operationUkid back into the same argument bundle and hands that bundle to
 * the next fragment. The menu offers settings, submit-check and the task list, and the submit
 * entry appears only once operationUkid is non-null.
 */
package com.synelio.warehouse.fragment.positioning_check;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.positioning_check.bean.InventoryOnbeachBean;
import com.synelio.warehouse.fragment.positioning_check.bean.InventoryPointShopnuberBean;
import com.synelio.warehouse.fragment.positioning_check.bean.InventoryShowinfodateBean;
import com.synelio.warehouse.fragment.positioning_check.bean.OperationUkidBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;

public class UnloadingInventoryFillInQuantityFragment extends BaseHorScreenFragment implements
        BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener {
    private ImageView description;
    private String groupUkid;//大家号
    private String mBusinessId;//事业id
    private String batchNo;//批号
    private String itemUkid;
    private String productionDate;//生产日期
    private String operationUkid;
    /**
     * Keyboard dialog for the quantity field. It is replaced on every tap, and the confirm
     * callback dismisses whichever instance is current.
     */
    private Dialog dialog;
    /**
     * Read from the arguments and written back into the bundle before each forward navigation, so
     * later screens receive the same flag.
     */
    private int overmap;//是否可以超盘
    private String ownerUkid;//货主ukid
    private FontTextView edittext;
    private TextView goodsview, barcode, ukidname, warehousevebres, specifi, attribute, product;
    private String goodsdate;
    /**
     * Item details from showItemInfo. The field stays null until that request succeeds.
     */
    InventoryShowinfodateBean inventoryShowinfodateBean;
    private ImageView showimgview;
    private static final int CHECK_STORAGE_POINT_CODE = 85;
    private InventoryPointShopnuberBean.ObjectInfoListEntity shopnuberBean;
    private InventoryOnbeachBean inventoryOnbeachBean;
    /**
     * Quantity string sent as "qty" by Unloadhttp. It is set from an accepted keyboard entry or
     * from scanned text, whichever came last.
     */
    private String nuber;
    private String containerUrl;
    private String buteName = "";
    private String buteValue = "";
    private String curCode;
    private boolean isviewbutton = true;
    private boolean isCurFragment;
    private boolean isScan;
    /**
     * Last parsed keyboard value, kept only for the 99999 upper-bound check.
     */
    private long quantity;
    private Dialog keyboardDialog;

    @Override
    public int getContentId() {
        return R.layout.warehouse_inventory_unloading_fill_in_quantity_fragment;
    }

    @Override
    public void initView(View view) {
        // Confirm starts disabled and only a non-empty keyboard entry enables it.
        showConfirmState();
        setConfirmEnable(false);
        //是否可以超单
        overmap = getArguments().getInt("overmap");
        //大家号
        groupUkid = getArguments().getString("groupUkid");
        //保质期
        goodsdate = getArguments().getString("goodsdate");
        //盘点订单ID
        operationUkid = getArguments().getString("operationUkid");
        //事业id
        mBusinessId = getArguments().getString("mBusinessId");
        //批号
        batchNo = getArguments().getString("batchNo");
        //生产日期
        productionDate = getArguments().getString("productionDate");
        //货主UKID
        ownerUkid = getArguments().getString("ownerUkid");
        //物品ukid
        itemUkid = getArguments().getString("itemUkid");
        //传过来对象
        shopnuberBean = (InventoryPointShopnuberBean.ObjectInfoListEntity) getArguments().getSerializable("unloadBeanlist");
        //传过来对象
        inventoryOnbeachBean = (InventoryOnbeachBean) getArguments().getSerializable("inventoryOnbeachBean");
        // These views stay empty until onDateinfoListener fills them from the details response.
        barcode = (TextView) findView(view, R.id.barcode_textview);
        goodsview = (TextView) findView(view, R.id.warehouse_textview5);
        specifi = (TextView) findView(view, R.id.specifications_textview_one);
        attribute = (TextView) findView(view, R.id.attribute_textview_one);
        warehousevebres = (TextView) findView(view, R.id.warehouse_textview6);
        ukidname = (TextView) findView(view, R.id.warehouse_textview12);
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_confirm_the_number));
        showimgview = (ImageView) findView(view, R.id.id_imgview_btn_view);
        product = (TextView) findView(view, R.id.product_name_textview_one);
        isCurFragment = true;
        edittext = (FontTextView) findView(view, R.id.warehouse_edittext_view);
        setNormalText(getString(R.string.warehouse_order_normal_ts));
        setErrorText(getString(R.string.warehouse_order_error_ts));
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);
        // Sends the details request while the view is being set up. The views are filled
        // asynchronously in onDateinfoListener.
        infodate();
        description = (ImageView) findView(view, R.id.detailed_descriptionimgview_btn);
        description.setOnClickListener(new View.OnClickListener() {
            // Picks attribute values by list size. An empty list clears both, exactly two entries
            // take index 0 as the name and index 1 as the value, and any other count takes only
            // index 0 as the name. The dialog title comes from the passed-in shopnuberBean, not
            // from the details response.
            @Override
            public void onClick(View view) {
                //详情
                if (inventoryShowinfodateBean.getAttributeList().size() == 0) {
                    buteName = "";
                    buteValue = "";
                } else if (inventoryShowinfodateBean.getAttributeList().size() == 2) {
                    buteValue = inventoryShowinfodateBean.getAttributeList().get(1).getAttributeValue();
                    buteName = inventoryShowinfodateBean.getAttributeList().get(0).getAttributeValue();
                } else {
                    buteName = inventoryShowinfodateBean.getAttributeList().get(0).getAttributeValue();
                }
                new CustomDialog.Builder(mHorScreenActivity).setOnlyTouchHide(true).setOnlyConfirmTitleText("" + shopnuberBean.getGoodsName()).setOnlyConfirmContentText("")
                        .setOnlySpecificationsText("")
                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                            @Override
                            public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }).createOnlyConfirms().show();
            }
        });
        //填写数量
        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens a numeric virtual keyboard seeded with the current field text, once per
                // tap (when the finger lifts). All validation happens in onConfirm.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Seeds the keyboard with the current field text, so an edit continues from the
                // value already shown.
                dialog = new KeyboardTools.Builder(mActivity)
                        .initKeyboardType(VirtualKeyBoardView.NUMBER)
                        .isTouchHide(true)
                        .isShowDeleteIcon(false)
                        .setText(edittext.getText().toString())
                        .isShowContentBar(true)
                        .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String string) {
                                // Enables confirm for any non-blank input up front. The rejection
                                // branches below disable it again.
                                if (string.toString().trim().equals("")) {
                                    setConfirmEnable(false);
                                } else {
                                    setConfirmEnable(true);
                                }
                                //数量最大值为99999  防止前面有无效的0
                                String newStr = string.replaceFirst("^0*", "");
                                if (!TextUtils.isEmpty(newStr)) {
                                    quantity = Long.parseLong(newStr);
                                    // Rejects values above 99999: 100000 clears the field and
                                    // closes the keyboard, while 99999 is accepted.
                                    if (quantity > 99999) {
                                        toast("数量不能超过99999");
                                        setConfirmEnable(false);
                                        edittext.setText("");
                                        dialog.dismiss();
                                        return;
                                    }
                                    // The accepted value goes to the shared ParameterBean, to
                                    // nuber for the save request, and back to the field without
                                    // its leading zeros.
                                    ParameterBean.getsInstance().setQty(newStr);
                                    nuber = newStr;
                                    edittext.setText(newStr);
                                } else if (!TextUtils.isEmpty(string)) {
                                    if (Long.parseLong(string) == 0) {
                                        toast("数量不能为0");
                                        setConfirmEnable(false);
                                        edittext.setText("");
                                        dialog.dismiss();
                                        return;
                                    }
                                }
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
                // Returns false, so the touch is not consumed.
                return false;
            }
        });
        edittext.requestFocus();
        setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void confirmListener() {
                // Non-numeric or empty field text leaves i at 0. The over-count dialog is then
                // skipped and the save goes ahead directly.
                int i = 0;
                try {
                    i = Integer.parseInt(edittext.getText().toString().trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Counting more than the recorded quantity needs an extra confirmation, because
                // saving replaces the recorded quantity with the count. For example, 12 entered
                // against 10 recorded shows the dialog, while 10 or less saves at once.
                if (i > inventoryShowinfodateBean.getQty()) {
                    new CustomDialog.Builder(mActivity).setTitle(getString(R.string.warehouse_confirm_the_number)).setContent("确认后，系统记录的数量将更改为本次盘点的数量，确定继续确认？").setCancelBtnText(getString(R.string.warehouse_nuber_goods_cancel)).setConfirmBtnText(getString(R.string.warehouse_nuber_goods_confirm)).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View view) {
                            // Saves only on the dialog's confirm button; cancel just closes the
                            // dialog.
                            Unloadhttp();
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    Unloadhttp();
                }
            }
        });
    }



    /**
     * 详细信息
     */
    private void infodate() {
        // The item is identified by batch, item, production date, group and owner. The reply goes
        // to onDateinfoListener with request code 0.
        HashMap<String, Object> pasen = new HashMap<>();
        pasen.put("batchNo", batchNo);
        pasen.put("itemUkid", itemUkid);
        pasen.put("productionDate", productionDate);
        pasen.put("groupUkid", groupUkid);
        pasen.put("ownerUkid", ownerUkid);
        NoHttpUtils.httpPost("router/api?method=designateStockCountService.showItemInfo&version=1.0.0", pasen, onDateinfoListener, 0);
    }

    //大家号为空
    private NoHttpUtils.OnResponseListener onOnNullListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            toast(commonClass.getMsg());
        }

        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    //数量
    private void Unloadhttp() {
        // Sends nuber as "qty" together with the batch, group, item, operation and production
        // date. nuber holds the last accepted keyboard value or scanned text, and
        // onResponseListener handles the reply.
        HashMap<String, Object> pasen = new HashMap<>();
        pasen.put("batchNo", batchNo);
        pasen.put("groupUkid", groupUkid);
        pasen.put("itemUkid", itemUkid);
        pasen.put("operationUkid", operationUkid);
        pasen.put("productionDate", productionDate);
        pasen.put("qty", nuber);
        NoHttpUtils.httpPost("router/api?method=designateStockCountService.saveNumber&version=1.0.0", pasen, onResponseListener, 0);
    }
    /**
     * 明细详情接口
     */
    private NoHttpUtils.OnResponseListener onDateinfoListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Parses the data from its string form. Attribute index 0 fills the attribute view,
            // and index 1, when present, fills the specification view.
            inventoryShowinfodateBean = JSON.parseObject(commonClass.getData().toString(), InventoryShowinfodateBean.class);
            if (inventoryShowinfodateBean.getAttributeList().size() == 0) {
                specifi.setText("");
                attribute.setText("");
            } else {
                //规格
                specifi.setText(inventoryShowinfodateBean.getAttributeList().size() > 1
                        ? inventoryShowinfodateBean.getAttributeList().get(1).getAttributeValue() : "");
                //属性
                attribute.setText(inventoryShowinfodateBean.getAttributeList().get(0).getAttributeValue());
            }
            //条形码
            barcode.setText(inventoryShowinfodateBean.getGoodsCode());
            //名称
            goodsview.setText(inventoryShowinfodateBean.getGoodsName());
            //数量
            ukidname.setText(inventoryShowinfodateBean.getQty() + "");
            //包装
            warehousevebres.setText(inventoryShowinfodateBean.getUnitName());
            //图片
            if (inventoryShowinfodateBean.getMediaUrl() != null) {
                // The image loads only when a media URL is present, at 281 by 281. Otherwise the
                // view is left as it was.
                containerUrl = inventoryShowinfodateBean.getMediaUrl();
                ImageloaderUtils.displayImg(containerUrl,
                        showimgview, 281.0F, 281.0F, true);
            }

        }


        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };


    /**
     * 下一步
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Only code "0" moves forward. Any other code shows the server message and keeps the
            // operator on this screen.
            if (commonClass.getCode().equals("0")) {
                OperationUkidBean opera = JSON.parseObject(commonClass.getData().toString(), OperationUkidBean.class);
                operationUkid = opera.getOperationUkid();
                // Updates and reuses the same argument bundle for the next fragment. Every key
                // this fragment received, including both passed-in beans, travels along with the
                // refreshed operationUkid.
                getArguments().putString("operationUkid", operationUkid);
                getArguments().putString("mBusinessId", mBusinessId);
                getArguments().putString("groupUkid", groupUkid);
                getArguments().putString("ownerUkid", ownerUkid);
                getArguments().putInt("overmap", overmap);
                UnloadingInventoryOfGoodsFragment unloadingInventoryOfGoodsFragment = new UnloadingInventoryOfGoodsFragment();
                unloadingInventoryOfGoodsFragment.setArguments(getArguments());
                pushFragment(unloadingInventoryOfGoodsFragment);

            } else {
                toast(commonClass.getMsg());
            }
        }

        @Override
        public void onFailed(String result, int what) {
            toast("");
        }

        @Override
        public void onFinish(int what) {

        }
    };


    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Dispatches on the response code. "0" plays the success sound, the three listed codes
        // play the error sound and show the message with curCode, and other codes do nothing.
        if (commonClass != null && !StringUtils.isNullString(commonClass.getCode())) {
            switch (commonClass.getCode()) {
                case "0":
                    playRightAudio();
                    if (StringUtils.isNullString(commonClass.getData().toString())) {
                    }
                    break;
                case "4020016":
                case "4020015":
                case "4010110":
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
        // Pops straight back unless isScan is set, in which case a back-confirmation dialog is
        // shown instead.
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
    public void confirmClickLitener(String str) {

    }

    @Override
    public void menuPopListener() {
        // Builds one of two menus. The position passed to the click listener follows the order of
        // the BottomDialogViewBean arguments.
        if (isviewbutton) {
            //有无暂存
            if (operationUkid != null) {

                BottomDialogTools.showHorMenuDialogView(
                        mActivity,
                        true,
                        new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {

                            @Override
                            public void clickListener(int position, Dialog dialog, View view) {
                                if (position == 0) {

                                    Fragment fragment = new WarehouseBlueFragment();
                                    pushFragment(fragment);

                                    dialog.dismiss();
                                } else if (position == 1) {
                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("businessUnitId", mBusinessId);
                                    hashMap.put("groupUkid", groupUkid);
                                    hashMap.put("operationUkid", operationUkid);
                                    // Submits the count for the business unit, group and
                                    // operation. onCheckGoodListener handles the reply.
                                    NoHttpUtils.httpPost("router/api?method=designateStockCountService.submitCheck&version=1.0.0", hashMap, onCheckGoodListener, 0);
                                } else if (position == 2) {
                                    // Stores the current operationUkid in the bundle so the task
                                    // list opens on the same operation.
                                    getArguments().putString("operationUkid", operationUkid);
                                    UnloadingInventoryScavengingListFragment unloadingInventoryScavengingListFragment = new UnloadingInventoryScavengingListFragment();
                                    unloadingInventoryScavengingListFragment.setArguments(getArguments());
                                    pushFragment(unloadingInventoryScavengingListFragment);

                                }

                                // Dismisses the menu after whichever entry was chosen.
                                dialog.dismiss();
                            }
                        },
                        new BottomDialogViewBean<Integer>(mHorScreenActivity.getString(R.string.warehouse_management_ring),
                                R.drawable.warehouse_set_blues),
                        new BottomDialogViewBean<Integer>(mHorScreenActivity.getString(R.string.warehouse_confirm_btn1),
                                R.drawable.warehouse_over_blues),
                        new BottomDialogViewBean<Integer>(mHorScreenActivity.getString(R.string.warehouse_task),
                                R.drawable.warehouse_task_imgview));
            } else {
                // Without an operationUkid, the task list moves to position 1 and there is no
                // submit entry.
                BottomDialogTools.showHorMenuDialogView(
                        mActivity,
                        true,
                        new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {

                            @Override
                            public void clickListener(int position, Dialog dialog, View view) {
                                if (position == 0) {
                                    Fragment fragment = new WarehouseBlueFragment();
                                    pushFragment(fragment);
                                    dialog.dismiss();
                                } else if (position == 1) {
                                    getArguments().putString("operationUkid", operationUkid);
                                    UnloadingInventoryScavengingListFragment unloadingInventoryScavengingListFragment = new UnloadingInventoryScavengingListFragment();
                                    unloadingInventoryScavengingListFragment.setArguments(getArguments());
                                    pushFragment(unloadingInventoryScavengingListFragment);

                                }

                                dialog.dismiss();

                            }
                        },
                        new BottomDialogViewBean<Integer>(mHorScreenActivity.getString(R.string.warehouse_management_ring),
                                R.drawable.warehouse_set_blues),
                        new BottomDialogViewBean<Integer>(mHorScreenActivity.getString(R.string.warehouse_task),
                                R.drawable.warehouse_task_imgview));
            }
        }
    }

    /**
     * Marks this fragment as current again when an UnloadEvent carrying "WarehouseOrderFragment"
     * arrives. Other events are ignored.
     */
    public void onEvent(Object event) {
        if (event != null && event instanceof UnloadEvent
                && "WarehouseOrderFragment".equals(((UnloadEvent) event).getMsg())) {
            isCurFragment = true;
        }
    }

    /**
     * 直接提交的返回
     */
    private NoHttpUtils.OnResponseListener onCheckGoodListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Code "0" opens the number-of-points screen with the same bundle. Code "4010518"
            // sends emptyGroup for the business unit and group instead, and that reply is only
            // shown as a toast. Other codes are ignored.
            if (TextUtils.equals("0", commonClass.getCode())) {
                getArguments().putString("groupUkid", groupUkid);
                getArguments().putString("mBusinessId", mBusinessId);
                getArguments().putString("operationUkid", operationUkid);
                getArguments().putInt("overmap", overmap);
                UnloadingInventoryNumberOfPointsFragment unloadingInventoryNumberOfPointsFragment = new UnloadingInventoryNumberOfPointsFragment();
                unloadingInventoryNumberOfPointsFragment.setArguments(getArguments());
                pushFragment(unloadingInventoryNumberOfPointsFragment);
            } else if (TextUtils.equals("4010518", commonClass.getCode())) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("businessUnitId", mBusinessId);
                hashMap.put("groupUkid", groupUkid);
                NoHttpUtils.httpPost("router/api?method=designateStockCountService.emptyGroup&version=1.0.0", hashMap, onOnNullListener, 0);
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Shows the failure text as it was received.
            toast(result);
        }

        @Override
        public void onFinish(int what) {

        }
    };
    /**
     * Handles code 4010518 the same way as onCheckGoodListener, but never navigates, not even on
     * code "0".
     */
    private NoHttpUtils.OnResponseListener onCheckListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if (!TextUtils.equals("0", commonClass.getCode())) {
                if (TextUtils.equals("4010518", commonClass.getCode())) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("businessUnitId", mBusinessId);
                    hashMap.put("groupUkid", groupUkid);
                    NoHttpUtils.httpPost("router/api?method=designateStockCountService.emptyGroup&version=1.0.0", hashMap, onOnNullListener, 0);
                }
            }
        }

        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    public boolean isDataExchange() {
        return true;
    }

    /**
     * @param event 获取扫描枪返回的数据
     */
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        //获取货位或条码
        String result = event.getMsg().trim();
        // A non-empty scan replaces nuber, so the next save sends the scanned text as the
        // quantity. The field text and the confirm state are left unchanged.
        if (!TextUtils.isEmpty(result)) {
            nuber = result;

        }
    }

}
