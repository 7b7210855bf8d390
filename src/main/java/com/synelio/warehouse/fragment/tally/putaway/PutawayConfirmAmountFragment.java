/*
 * Shows one item chosen for putaway, loads its details from the server, takes the put-away
 * quantity on a numeric on-screen keyboard and submits it. The flow runs in order: requestDatas
 * posts the lookup, onSuccess with CODE fills the views, stores the stock total and opens the
 * keyboard, and the keyboard callback checks the entry. The confirm button then calls
 * confirmListener, whose performTask post comes back to onSuccess with PERFORM_TASK. The keys of
 * both requests and the chosen quantity live in the ParameterBean singleton. The fields aLong,
 * totalGoods and dialog are shared between the keyboard callbacks and the confirm handler.
 */
package com.synelio.warehouse.fragment.tally.putaway;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.tally.ItemInfoBean;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.warehouse.eventbus_event.tally.TallyEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the menu, confirm-button and keyboard-confirm listener of the base screen in
 * initView, so the base class calls back into menuPopListener and confirmListener.
 */
public class PutawayConfirmAmountFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener, BaseHorScreenFragment.OnConfirmListener {
    private ImageView mGoodDetails;
    private TextView mBatchNumber, mDate, mDefaultNumber, mUnit;
    private LinearLayout mLlBatch;
    private LinearLayout mLlDate;
    private TextView mTvCode;
    private TextView mTvQuality;
    private ItemInfoBean itemInfoBean;
    /**
     * Request code for the item-info lookup; onSuccess branches on it.
     */
    public static final int CODE = 0;
    /**
     * Request code for the quantity submission, routed to the second branch of onSuccess.
     */
    public static final int PERFORM_TASK = 1;
    private FontTextView mNumber;
    private String mNum;
    private Dialog mDialog;
    private TextView mProductName;
    /**
     * Holds the most recently built keyboard dialog; each new build replaces it, and
     * confirmListener dismisses whichever one is current.
     */
    private Dialog dialog;
    /**
     * Stock on hand taken from the lookup response and used as the upper bound of the quantity. It
     * stays 0 until the lookup succeeds, so any positive entry made before then fails the bound
     * check.
     */
    private int totalGoods;

    @Override
    public int getContentId() {
        return R.layout.warehouse_confirm_amount_fragment;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View view) {
        ParameterBean.getsInstance().setBack(true);
        mTvCode = (TextView) findView(view, R.id.tv_ware_code);
        mTvQuality = (TextView) findView(view, R.id.tv_quality);
        mProductName = (TextView) findView(view, R.id.product_name);
        mGoodDetails = (ImageView) findView(view, R.id.good_details);
        mBatchNumber = (TextView) findView(view, R.id.batch_number);
        mDate = (TextView) findView(view, R.id.date_of_production);

        mDefaultNumber = (TextView) findView(view, R.id.the_default_number_of);
        mUnit = (TextView) findView(view, R.id.ft_unit);
        mLlBatch = ((LinearLayout) findView(view, R.id.ll_batch_number));
        mLlDate = ((LinearLayout) findView(view, R.id.ll_date));
        ImageView mImg = (ImageView) findView(view, R.id.img);
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_confirm_the_number));
        // The product image is loaded only when a media URL is set, drawn as a square using the
        // same dimension for width and height.
        if (!TextUtils.isEmpty(ParameterBean.getsInstance().getMediaUrl())) {
            float imageWidth = getResources().getDimension(R.dimen.common_dimen_dp275);
            ImageloaderUtils.displayImg(ParameterBean.getsInstance().getMediaUrl(), mImg, imageWidth, imageWidth, true);
        }

        // The confirm button starts disabled and is enabled only when a keyboard entry passes
        // every check.
        showConfirmState();
        setConfirmEnable(false);
        setOnMenuPopListener(this);
        setOnConfirmListener(this);
        setOnKeyBoardConfirmListener(this);
        mGoodDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both attributes default to empty so the details dialog still opens when the data
                // is missing. Before the lookup, itemInfoBean is null and both stay empty. With
                // only one attribute, the first is set and the failed get(1) leaves the second
                // empty.
                String property1 = "";
                String property2 = "";
                try {
                    ArrayList<ItemInfoBean.CmAttributeRelationListBean> cmAttributeRelationList = itemInfoBean.getCmAttributeRelationList();
                    property1 = cmAttributeRelationList.get(0).getAttributeValue();
                    property2 = cmAttributeRelationList.get(1).getAttributeValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                detailsDialog(mProductName.getText().toString(), property1, property2);
            }
        });
        mNumber = (FontTextView) findView(view, R.id.ft_actual_num);
        // A new keyboard is built once per tap, when the finger lifts, and replaces the field
        // dialog. Returning false leaves the touch event to the field.
        mNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                dialog = new KeyboardTools.Builder(mActivity)
                        .initKeyboardType(VirtualKeyBoardView.NUMBER)
                        .isTouchHide(true)
                        .isShowDeleteIcon(false)
                        .setText(mNumber.getText().toString())
                        .isShowContentBar(true)
                        .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String string) {
                                // Leading zeros are stripped, so "007" becomes "7" and "000"
                                // becomes an empty string, which sends an all-zero entry to the
                                // else branch below.
                                String newStr = string.replaceFirst("^0*", "");
                                if (!TextUtils.isEmpty(newStr)) {
                                    // The parsed value is kept in aLong so that confirmListener
                                    // can check it again later.
                                    aLong = Long.parseLong(newStr);
                                    // An entry above 99999 is still written into the field, but
                                    // the confirm button is turned off, so it cannot be submitted.
                                    if (aLong > 99999) {
                                        toast("数量不能超过99999");
                                        mNumber.setText(newStr);
                                        dialog.dismiss();
                                        setConfirmEnable(false);
                                        return;
                                    }
                                    // Example: with totalGoods 50, an entry of 60 is shown, a
                                    // toast appears and confirm stays disabled; an entry of 40
                                    // passes on to the lines below.
                                    if (aLong > totalGoods) {
                                        dialog.dismiss();
                                        mNumber.setText(newStr);
                                        toast("不能超过该库位/容器中最大数量");
                                        setConfirmEnable(false);
                                        return;
                                    }
                                    mNumber.setText(newStr);
                                    setConfirmEnable(true);
                                    // Only an accepted quantity is stored in the shared bean, and
                                    // performTask later reads it from there.
                                    ParameterBean.getsInstance().setQty(newStr);
                                } else if (!TextUtils.isEmpty(string)) {
                                    // An entry made only of zeros, such as "00", resets the field
                                    // to "0" and disables confirm. An empty entry skips both
                                    // branches and just closes the keyboard.
                                    if (Long.parseLong(string) == 0) {
                                        toast("数量不能为0");
                                        setConfirmEnable(false);
                                        dialog.dismiss();
                                        mNumber.setText("0");
                                        return;
                                    }
                                }
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();

                // Returning false lets the field go on handling the touch after the keyboard has
                // opened.
                return false;
            }
        });

    }

    @Override
    public void requestDatas() {
        // The lookup is keyed by the batch, group, item, operation and quality ids held in the
        // shared bean, with opType fixed to "to".
        Map<String, String> map = new HashMap();
        try {
            map.put("batchNo", ParameterBean.getsInstance().getBatchNo());
            map.put("batchTime", ParameterBean.getsInstance().getBatchTime());
            map.put("groupUkid", ParameterBean.getsInstance().getGroupUkid());
            map.put("itemUkid", ParameterBean.getsInstance().getItemUkid());
            map.put("opType","to");
            map.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());
            map.put("qualityUkid", ParameterBean.getsInstance().getQualityUkid());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response comes back to onSuccess with what set to CODE.
        httpPost("router/api?method=goodsNeaten.showItemInfo&version=1.0.0", map, CODE, false, "");

    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // A null response shows a generic error toast, and neither request branch runs.
        if (commonClass == null) {
            toast("系统异常");
        } else {
            if (what == CODE) {
                // A code of "0" marks success; any other code shows the server message instead.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    itemInfoBean = JSON.parseObject(commonClass.getData().toString(), ItemInfoBean.class);
                    if (itemInfoBean != null) {
                        mTvCode.setText(itemInfoBean.getIdentifyCode());
                        mTvQuality.setText(itemInfoBean.getQualityDesc());
                        // A quality description equal to "良品" gets the first color and shape, and
                        // any other description gets the second.
                        mTvQuality.setTextColor(itemInfoBean.getQualityDesc().equals("良品") ? getResources().getColor(R.color.common_color_c1_405ec1) : getResources().getColor(R.color.common_color_c2_f7a82f));
                        mTvQuality.setBackground(itemInfoBean.getQualityDesc().equals("良品") ? getResources().getDrawable(R.drawable.choose_rule_good_goods_shape) : getResources().getDrawable(R.drawable.choose_rule_bad_goods_shape));
                        mProductName.setText(itemInfoBean.getName());
                        // The first attribute is shown as the batch number and the second as the
                        // date; a missing one leaves its field empty.
                        ArrayList<ItemInfoBean.CmAttributeRelationListBean> cmAttributeRelationList = itemInfoBean.getCmAttributeRelationList();
                        if (cmAttributeRelationList != null && cmAttributeRelationList.size() > 0) {
                            mBatchNumber.setText(cmAttributeRelationList.get(0).getAttributeValue());
                        }
                        if (cmAttributeRelationList != null && cmAttributeRelationList.size() > 1) {
                            mDate.setText(cmAttributeRelationList.get(1).getAttributeValue());
                        }
                        // The total is shown after a slash next to the entry field, for example
                        // "/50", and it becomes the bound that the keyboard and confirmListener
                        // check against.
                        totalGoods = itemInfoBean.getTotalQty();
                        mDefaultNumber.setText("/" + totalGoods);
                        mUnit.setText(itemInfoBean.getUnitName());

                        // Once the details load, the keyboard opens on its own with the same
                        // checks as the one opened by tapping the field, so the user can type a
                        // quantity right away.
                        dialog = new KeyboardTools.Builder(mActivity)
                                .initKeyboardType(VirtualKeyBoardView.NUMBER)
                                .isTouchHide(true)
                                .isShowDeleteIcon(false)
                                .setText(mNumber.getText().toString())
                                .isShowContentBar(true)
                                .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                                    @Override
                                    public void onConfirm(String string) {
                                        // Same leading-zero stripping as the tap keyboard; "000"
                                        // becomes empty and falls through to the zero check.
                                        String newStr = string.replaceFirst("^0*", "");
                                        if (!TextUtils.isEmpty(newStr)) {
                                            aLong = Long.parseLong(newStr);
                                            // Same limit of 99999 as the tap keyboard: the value
                                            // is shown but confirm is disabled.
                                            if (aLong > 99999) {
                                                toast("数量不能超过99999");
                                                mNumber.setText(newStr);
                                                dialog.dismiss();
                                                setConfirmEnable(false);
                                                return;
                                            }
                                            // Entries above the stock total are rejected in the
                                            // same way as on the tap keyboard.
                                            if (aLong > totalGoods) {
                                                dialog.dismiss();
                                                mNumber.setText(newStr);
                                                toast("不能超过该库位/容器中最大数量");
                                                setConfirmEnable(false);
                                                return;
                                            }
                                            mNumber.setText(newStr);
                                            setConfirmEnable(true);
                                            // The accepted quantity is saved for the submission
                                            // request.
                                            ParameterBean.getsInstance().setQty(newStr);
                                        } else if (!TextUtils.isEmpty(string)) {
                                            // An all-zero entry resets the field to "0" and keeps
                                            // confirm disabled.
                                            if (Long.parseLong(string) == 0) {
                                                toast("数量不能为0");
                                                setConfirmEnable(false);
                                                dialog.dismiss();
                                                mNumber.setText("0");
                                                return;
                                            }
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        dialog.show();
                    }

                } else {
                    toast(commonClass.getMsg());
                }
            }
            // Both request codes are checked with separate if statements, and only the branch that
            // matches what runs.
            if (what == PERFORM_TASK) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // A non-null data value is turned into a string and, if it is not empty,
                    // stored as the operation id before the bean's data is cleared.
                    String op = commonClass.getData() == null ? "" : commonClass.getData() + "";
                    if (!TextUtils.isEmpty(op)){
                        ParameterBean.getsInstance().setOperationUkid(op);
                    }
                    ParameterBean.getsInstance().cLearData();
                    // After a successful submit, the screen returns to the sweep-goods fragment
                    // and posts TallyEvent(2). The spoken prompt is delayed by 500 ms.
                    popBackTo("PutawaySweepGoodsFragment", false);
                    EventBus.getDefault().post(new TallyEvent(2));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(mHorScreenActivity.getResources().getString(R.string.warehouse_order_speak));
                        }
                    }, 500);
                }else if (TextUtils.equals("4020617", commonClass.getCode())){
                    ParameterBean.getsInstance().cLearData();
                    ParameterBean.getsInstance().setOperationUkid(null);
                    ParameterBean.getsInstance().setGroupUkid(null);
                    toast(commonClass.getMsg());
                    finishHorActivity();
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                }  else {
                    toast(commonClass.getMsg());
                }

            }
        }
    }


    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {

    }

    @Override
    public void menuPopListener() {
        // The menu shows two entries: index 0 opens the ring-management screen by route, and any
        // other index pushes the task overview. The dialog closes after either choice.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int parents, Dialog dialog1, View view) {
                if (parents == 0) {
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                } else {
                    pushFragment(new TaskOverviewFragment());
                }
                dialog1.dismiss();
            }
        }, new BottomDialogViewBean(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                new BottomDialogViewBean(getString(R.string.warehouse_task_overview), R.drawable.warehouse_task_all));
    }


    /**
     * Left empty; keyboard confirmations are handled by the callbacks set up when each keyboard is
     * built.
     */
    @Override
    public void confirmClickLitener(String keyBoardNum) {
    }

    /**
     * Sends the confirmed quantity read from the shared bean, together with the same ids as the
     * lookup plus the owner id, and uses PERFORM_TASK so the reply reaches the submission branch.
     */
    private void performTask() {
        Map<String, String> map = new HashMap();
        try {
            map.put("batchNo", ParameterBean.getsInstance().getBatchNo());
            map.put("batchTime", ParameterBean.getsInstance().getBatchTime());
            map.put("groupUkid", ParameterBean.getsInstance().getGroupUkid());
            map.put("itemUkid", ParameterBean.getsInstance().getItemUkid());
            map.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());
            map.put("ownerUkid", ParameterBean.getsInstance().getOwnerUkid());
            map.put("qty", ParameterBean.getsInstance().getQty());
            map.put("qualityUkid", ParameterBean.getsInstance().getQualityUkid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result comes back to onSuccess with what set to PERFORM_TASK.
        httpPost("router/api?method=goodsNeaten.confirmPullOnNum&version=1.0.0", map, PERFORM_TASK, true, "");

    }

    //详情弹窗
    private void detailsDialog(String title, String PropertyOne, String PropertyTwo) {
        // Single-button details dialog that closes on an outside touch. It shows the product name
        // as the title and the two attribute values as its body lines.
        new CustomDialog.Builder(getActivity())
                //单按钮类型弹窗
                .setOnlyTouchHide(true)
                .setOnlyConfirmTitleText(title)
                .setOnlyConfirmContentText(PropertyOne)
                .setOnlySpecificationsText(PropertyTwo)
                .createOnlyConfirms()
                .show();


    }

    /**
     * Shown by confirmListener when the last parsed quantity is larger than the stock total; its
     * only button just dismisses it.
     */
    private void unbleSubmitDialog() {
        new CustomDialog.Builder(mActivity)
                .setOnlyConfirmTitleText("无法提交")
                .setOnlyConfirmContentText("无法提交，你输入的数量超出了系统记录的库存数，请重输。")
                .setOnlyConfirmBtnText("好的")
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .createOnlyConfirm()
                .show();
    }

    @Override
    public void hideSystemKeyboard(EditText... mNumber) {
        for (int i = 0; i < mNumber.length; i++) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Suppress the system soft keyboard on focus; the method name differs between platform versions
            Class<EditText> cls = EditText.class;
            Method setSoftInputShownOnFocus;
            try {
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(mNumber[i], false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                Method method2 = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method2.setAccessible(true);
                method2.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The last quantity parsed from a keyboard entry, shared with confirmListener. A value of 0
     * means nothing has been entered yet, and all-zero entries do not change it.
     */
    private long aLong;


    @Override
    public void confirmListener() {
        // With aLong at 0, pressing confirm does nothing.
        if (aLong != 0) {
            // Example: with totalGoods 50, an aLong of 60 dismisses the keyboard and shows the
            // dialog that blocks submission, while 40 submits through performTask.
            if (aLong > totalGoods) {
                dialog.dismiss();
                unbleSubmitDialog();
            } else {
                performTask();
            }
        }

    }
}
