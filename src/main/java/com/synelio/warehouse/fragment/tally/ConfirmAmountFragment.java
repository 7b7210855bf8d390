/*
 * Screen in the tally flow where the operator enters how many units to take from a location.
 * requestDatas posts the shared ParameterBean fields to showItemInfo. onSuccess then fills the
 * item views, records the stock ceiling in totalGoods and opens a numeric keyboard dialog. The
 * keyboard callback checks the entry, stores it in ParameterBean and enables confirm only for a
 * value from 1 up to that ceiling. Confirm posts confirmPullOffNum, and on success the shared
 * state is cleared, the screen pops back to SweepGoodsFragment and a TallyEvent is posted. Both
 * requests return through onSuccess, told apart by the CODE and PERFORM_TASK request codes.
 */
package com.synelio.warehouse.fragment.tally;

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

public class ConfirmAmountFragment extends BaseHorScreenFragment implements
        BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener,
        BaseHorScreenFragment.OnConfirmListener {
    private LinearLayout mLlBatch;
    private LinearLayout mLlDate;
    private TextView mUnit;
    private Dialog dialog;
    /**
     * Last quantity parsed from the keyboard entry; both keyboard listeners write it and read it
     * only within the same callback.
     */
    private long aLong;
    private TextView mDefaultNumber;
    private FontTextView mNumber;
    /**
     * Set to true when the item-info request answers with a non-zero code.
     */
    private boolean mTag;
    /**
     * Request codes passed to httpPost and handed back as what in onSuccess, where they choose
     * which response branch runs.
     */
    public static final int CODE = 0;
    public static final int PERFORM_TASK = 1;
    private Dialog mDialog;
    private ItemInfoBean itemInfoBean;
    private TextView mTvCode;
    private TextView mTvQuality;
    private TextView mProductName;
    private ImageView mGoodDetails;
    private TextView mBatchNumber;
    private TextView mDate;
    /**
     * Stock ceiling taken from the item-info response. It stays 0 until that response arrives, so
     * any positive entry made before then fails the aLong > totalGoods check and leaves confirm
     * disabled.
     */
    private int totalGoods;

    @Override
    public int getContentId() {
        return R.layout.warehouse_confirm_amount_fragment;
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void initView(View view) {
        ParameterBean.getsInstance().setBack(true);
        mTvCode = findView(view, R.id.tv_ware_code);
        mTvQuality = findView(view, R.id.tv_quality);
        mProductName = findView(view, R.id.product_name);
        mGoodDetails = findView(view, R.id.good_details);
        mBatchNumber = findView(view, R.id.batch_number);
        mDate = findView(view, R.id.date_of_production);
        mDefaultNumber = findView(view, R.id.the_default_number_of);
        mUnit = findView(view, R.id.ft_unit);
        mLlBatch = findView(view, R.id.ll_batch_number);
        mLlDate = findView(view, R.id.ll_date);
        // 初始化图片
        ImageView mImg = findView(view, R.id.img);
        // 初始化讯飞，并播放
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_confirm_the_number));
        // 设置图片
        if (!TextUtils.isEmpty(ParameterBean.getsInstance().getMediaUrl())) {
            // The same dimension resource is used for width and height, so the image is displayed
            // square.
            float dimen = getResources().getDimension(R.dimen.common_dimen_dp275);
            ImageloaderUtils.displayImg(ParameterBean.getsInstance().getMediaUrl(), mImg, dimen, dimen, true);
        }

        // Confirm starts disabled and only a valid keyboard entry enables it, so confirmListener
        // cannot send a quantity before one has been stored.
        showConfirmState();
        setConfirmEnable(false);

        setOnMenuPopListener(this);//菜单监听
        setOnConfirmListener(this);//确定监听
        setOnKeyBoardConfirmListener(this);//键盘确定监听

        mGoodDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s1 = "";
                String s2 = "";
                try {
                    // Attribute 0 is the value shown as the batch number in onSuccess and
                    // attribute 1 the one shown as the date. Any exception, such as a list shorter
                    // than two, is caught, so the dialog still opens with whatever was read and
                    // empty strings otherwise.
                    ArrayList<ItemInfoBean.CmAttributeRelationListBean> cmAttributeRelationList = itemInfoBean.getCmAttributeRelationList();
                    s1 = cmAttributeRelationList.get(0).getAttributeValue();
                    s2 = cmAttributeRelationList.get(1).getAttributeValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //弹框显示信息
                detailsDialog(mProductName.getText().toString(), s1, s2);
            }
        });

        mNumber = findView(view, R.id.ft_actual_num);
        //内部键盘的事件处理，按不同的情况，提示不同的信息！
        mNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //弹出键盘, once per tap: when the finger lifts
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Each tap builds a new dialog, seeded with the current number text, and stores it
                // in the dialog field, which the confirm callback below uses to dismiss it.
                dialog = new KeyboardTools.Builder(mActivity)
                        .initKeyboardType(VirtualKeyBoardView.NUMBER)//添加数字键盘
                        .isTouchHide(true)
                        .isShowDeleteIcon(false)
                        .setText(mNumber.getText().toString())
                        .isShowContentBar(true)
                        .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String string) {
                                //去掉0
                                String s = string.replaceFirst("^0*", "");
                                // Leading zeros are stripped before validation: "007" becomes "7",
                                // while "000" becomes empty and goes to the zero branch.
                                if (!TextUtils.isEmpty(s)) {
                                    aLong = Long.parseLong(s);
                                    // An entry above 99999 is still shown in the field, but
                                    // confirm stays disabled and ParameterBean's qty is left
                                    // unchanged.
                                    if (aLong > 99999) {
                                        toast("数量不能超过99999");
                                        mNumber.setText(s);
                                        dialog.dismiss();
                                        setConfirmEnable(false);
                                        return;
                                    }
                                    // Example: with totalGoods 50, an entry of 60 fails here,
                                    // shows 60 with a toast and keeps confirm off; an entry of 50
                                    // passes to the else branch.
                                    if (aLong > totalGoods) {
                                        dialog.dismiss();
                                        mNumber.setText(s);
                                        toast("不能超过该库位/容器中最大数量");
                                        setConfirmEnable(false);
                                        return;
                                    } else {
                                        // Only this branch stores the quantity in ParameterBean,
                                        // and performTask later sends that value as qty.
                                        mNumber.setText(s);
                                        setConfirmEnable(true);
                                        ParameterBean.getsInstance().setQty(s);
                                    }
                                } else {
                                    // Reached when the text was empty or all zeros. An empty
                                    // string only closes the keyboard, while all zeros shows a
                                    // toast and resets the field to 0.
                                    if (!TextUtils.isEmpty(string) && Long.parseLong(string) == 0) {
                                        toast("数量不能为0");
                                        setConfirmEnable(false);
                                        dialog.dismiss();
                                        mNumber.setText("0");
                                        return;
                                    }
                                }
                                // Also runs for an empty entry, which leaves the confirm state as
                                // it was.
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
                // The touch is not consumed here, so it still reaches the view's own handling.
                return false;
            }
        });
    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        // An exception while reading the shared fields is caught and printed, so the request is
        // still posted with whatever keys were already put.
        try {
            map.put("batchNo", ParameterBean.getsInstance().getBatchNo());
            map.put("batchTime", ParameterBean.getsInstance().getBatchTime());
            map.put("groupUkid", ParameterBean.getsInstance().getGroupUkid());
            map.put("itemUkid", ParameterBean.getsInstance().getItemUkid());
            // opType is fixed to "from" here; the already-shelved list screen sends "to".
            map.put("opType", "from");
            map.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());
            map.put("qualityUkid", ParameterBean.getsInstance().getQualityUkid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response comes back to onSuccess with what equal to CODE.
        httpPost("router/api?method=goodsNeaten.showItemInfo&version=1.0.0", map, CODE, false,"");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (commonClass != null) {
            if (what == CODE) {
                // Code "0" marks success; any other code shows the server's message and sets mTag.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The data payload is turned into a string and parsed by fastjson into
                    // ItemInfoBean.
                    itemInfoBean = JSON.parseObject(commonClass.getData().toString(), ItemInfoBean.class);
                    if(null != itemInfoBean){
                        mTvCode.setText(itemInfoBean.getIdentifyCode());
                        mTvQuality.setText(itemInfoBean.getQualityDesc());
                        // The good-quality label gets one color and badge shape, and any other
                        // description gets the other pair.
                        mTvQuality.setTextColor(itemInfoBean.getQualityDesc().equals("良品") ? getResources().getColor(R.color.common_color_c1_405ec1): getResources().getColor(R.color.common_color_c2_f7a82f));
                        mTvQuality.setBackground(itemInfoBean.getQualityDesc().equals("良品")? getResources().getDrawable(R.drawable.choose_rule_good_goods_shape) : getResources().getDrawable(R.drawable.choose_rule_bad_goods_shape));
                        mProductName.setText(itemInfoBean.getName());
                        ArrayList<ItemInfoBean.CmAttributeRelationListBean> cmAttributeRelationList = itemInfoBean.getCmAttributeRelationList();
                        // Each attribute is shown only if the list is long enough, so a single
                        // attribute fills the batch field and leaves the date view unchanged.
                        if (cmAttributeRelationList != null && cmAttributeRelationList.size() > 0) {
                            mBatchNumber.setText(cmAttributeRelationList.get(0).getAttributeValue());
                        }
                        if (cmAttributeRelationList != null && cmAttributeRelationList.size() > 1) {
                            mDate.setText(cmAttributeRelationList.get(1).getAttributeValue());
                        }
                        // The total both caps later entries and appears as the suffix; for
                        // example, 120 shows "/120".
                        totalGoods = itemInfoBean.getTotalQty();
                        mDefaultNumber.setText("/" + totalGoods + "");
                        mUnit.setText(itemInfoBean.getUnitName());

                        // The keyboard opens on its own once data arrives, with the same checks as
                        // the tap listener. This dialog replaces whatever the dialog field held.
                        dialog = new KeyboardTools.Builder(mActivity)
                                .initKeyboardType(VirtualKeyBoardView.NUMBER)//添加数字键盘
                                .isTouchHide(true)
                                .isShowDeleteIcon(false)
                                .setText(mNumber.getText().toString())
                                .isShowContentBar(true)
                                .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                                    @Override
                                    public void onConfirm(String string) {
                                        //去掉0
                                        String s = string.replaceFirst("^0*", "");
                                        if (!TextUtils.isEmpty(s)) {
                                            aLong = Long.parseLong(s);
                                            if (aLong > 99999) {
                                                toast("数量不能超过99999");
                                                mNumber.setText(s);
                                                dialog.dismiss();
                                                setConfirmEnable(false);
                                                return;
                                            }
                                            // totalGoods has just been set from this response, so
                                            // here the real ceiling applies.
                                            if (aLong > totalGoods) {
                                                dialog.dismiss();
                                                mNumber.setText(s);
                                                toast("不能超过该库位/容器中最大数量");
                                                setConfirmEnable(false);
                                                return;
                                            } else {
                                                mNumber.setText(s);
                                                setConfirmEnable(true);
                                                ParameterBean.getsInstance().setQty(s);
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(string) && Long.parseLong(string) == 0) {
                                                toast("数量不能为0");
                                                setConfirmEnable(false);
                                                dialog.dismiss();
                                                mNumber.setText("0");
                                                return;
                                            }
                                        }
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                    }

                } else {
                    mTag = true;
                    toast(commonClass.getMsg());
                }
            }
            if (what == PERFORM_TASK) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The returned data is stored as the operation id before the shared state is
                    // cleared and the screen pops back. No data keeps the previous id.
                    String s = commonClass.getData() == null ? "" : commonClass.getData() + "";
                    if (!TextUtils.isEmpty(s)) {
                        ParameterBean.getsInstance().setOperationUkid(s);
                    }
                    ParameterBean.getsInstance().cLearData();
                    popBackTo("SweepGoodsFragment", false);
                    // TallyEvent(2) is posted after the pop, for subscribers on the default
                    // EventBus.
                    EventBus.getDefault().post(new TallyEvent(2));
                    // The completion prompt is spoken 500 ms later, through a Handler bound to the
                    // looper of the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //播放语音
                            XunfeiSpeekUtils.getInstance().init(mHorScreenActivity)
                                    .speak(mHorScreenActivity.getResources().getString(R.string.warehouse_order_speak));
                        }
                    }, 500);


                } else {
                    toast(commonClass.getMsg());
                }
            }
        } else {
            // Reached only when commonClass is null; both request codes share this fallback toast.
            toast("系统异常");
        }
    }

    @Override
    public void menuPopListener() {
        // Shows one menu entry: position 0 opens the ring-management screen by route, and every
        // click dismisses the menu dialog.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                if (position == 0) {
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {

    }

    @Override
    public void confirmListener() {
        // Reached through the confirm button, which is enabled only after a valid entry has stored
        // the quantity.
        performTask();
    }

    private void performTask() {
        Map<String, Object> map = new HashMap<>();
        // Sends the same identifying fields as requestDatas, without opType, plus the qty stored
        // by the keyboard callback. Exceptions from the getters are caught and the request is
        // still posted.
        try {
            map.put("batchNo", ParameterBean.getsInstance().getBatchNo());
            map.put("batchTime", ParameterBean.getsInstance().getBatchTime());
            map.put("groupUkid", ParameterBean.getsInstance().getGroupUkid());
            map.put("itemUkid", ParameterBean.getsInstance().getItemUkid());
            map.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());
            map.put("qty", ParameterBean.getsInstance().getQty());
            map.put("qualityUkid", ParameterBean.getsInstance().getQualityUkid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result returns to onSuccess under PERFORM_TASK.
        httpPost("router/api?method=goodsNeaten.confirmPullOffNum&version=1.0.0", map, PERFORM_TASK, true,"");
    }

    private void detailsDialog(String title, String PropertyOne, String PropertyTwo) {
        // The product name becomes the title, the first attribute the content text and the second
        // the specification text.
        new CustomDialog.Builder(getActivity())
                .setOnlyTouchHide(true)
                .setOnlyConfirmTitleText(title).setOnlyConfirmContentText(PropertyOne)
                .setOnlySpecificationsText(PropertyTwo).createOnlyConfirms().show();
    }

    private void unbleSubmitDialog() {
        new CustomDialog.Builder(mActivity).setOnlyConfirmTitleText("无法提交")
                .setOnlyConfirmContentText("无法提交，你输入的数量超出了系统记录的库存数，请重输。")
                .setOnlyConfirmBtnText("好的")
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).createOnlyConfirm().show();
    }

    //屏蔽系统输入框
    @Override
    public void hideSystemKeyboard(EditText... editText) {
        // Runs once for each field passed; with no arguments nothing changes, not even the
        // window's soft-input mode.
        for (int i = 0; i < editText.length; i++) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            // Each method name is tried in its own try block, so if one lookup fails the other is
            // still attempted. getMethod finds only public methods.
            try {
                Method method = cls.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
                method.setAccessible(true);
                method.invoke(editText[i], new Object[]{Boolean.valueOf(false)});
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Method method2 = cls.getMethod("setSoftInputShownOnFocus", new Class[]{Boolean.TYPE});
                method2.setAccessible(true);
                method2.invoke(editText[i], new Object[]{Boolean.valueOf(false)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
