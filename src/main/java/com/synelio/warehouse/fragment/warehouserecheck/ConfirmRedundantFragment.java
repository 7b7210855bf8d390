/*
 * Shows one recheck line item taken from the fragment arguments: its image, code, quality badge,
 * name, surplus count, unit, and batch and date attributes. It then collects a counted quantity
 * through a virtual number keyboard and submits it. The confirm button stays disabled until the
 * keyboard accepts a count; then confirmListener runs performTask, which either opens an
 * over-count dialog leading to the abnormal-report screen or posts the quantity. Server replies
 * reach onSuccess keyed by request code, which pops or pushes follow-up recheck screens or offers
 * report and give-up dialogs. The arguments Bundle is kept and handed on, with extra keys added,
 * to the next fragment.
 */
package com.synelio.warehouse.fragment.warehouserecheck;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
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
import com.synelio.warehouse.bean.warehouserecheck.CompleteBean;
import com.synelio.warehouse.bean.warehouserecheck.ScanGoodsInfoBean;
import com.synelio.warehouse.eventbus_event.RecheckEvent;
import com.synelio.warehouse.eventbus_event.abnormal_report.ReportFinishedEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the menu, keyboard-confirm and confirm listener interfaces of the base fragment, and
 * registers itself for three of them in initView.
 */
public class ConfirmRedundantFragment extends BaseHorScreenFragment implements
        BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener,
        BaseHorScreenFragment.OnConfirmListener {

    private TextView mTvCode;//编码
    private TextView mTvQuality;//商品质量
    private TextView mProductName;//商品名称
    private ImageView mGoodDetails;//商品详情
    private TextView mBatchNumber;//批号
    private TextView mDate;//生产日期
    private TextView mDefaultNumber;//默认数字
    private TextView mUnit;//单位
    private FontTextView mNumber;//实盘数
    /**
     * Surplus count of the item, parsed from the bean. It is the upper bound that performTask
     * compares the entered count against, and it stays 0 when there is no bean or the parse fails.
     */
    private int totalGoods;//商品总数
    /**
     * Request code whose success pops this fragment; the what values handled in onSuccess match
     * the request codes this class passes to httpPost.
     */
    public static final int CODE = 0;
    /**
     * Request code used for the reCheckGoods post in performTask.
     */
    public static final int PERFORM_TASK = 1;//复核
    private KeyboardTools.Builder builder;
    /**
     * Holds the most recently built keyboard dialog so its own confirm callback can dismiss it.
     */
    private Dialog dialog;
    /**
     * Comes from the arguments and is replaced when a refresh (what 5) returns a matching entry;
     * performTask sends its object ukid as goodsUkid.
     */
    private ScanGoodsInfoBean.AbstractObjectInfosBean abstractObjectInfosBean;
    private String relatedUkid;
    private String businessId;
    /**
     * Compared with "SingleCodeMultipleProductFragment" after a successful recheck to decide
     * whether one extra fragment is popped.
     */
    private String form;
    /**
     * When non-empty, it lets a ReportFinishedEvent trigger the scanGoodsCode refresh.
     */
    private String goodsCode;
    /**
     * Chooses the label of the fifth menu item: any value other than "0" shows complete, "0" shows
     * container empty.
     */
    private String handworkQty;
    private String operationUkid;
    private String containerUkid;
    private String containerCode;
    /**
     * Arguments kept as a field; keys such as abnormalType, containerCode and continue are written
     * into it before it is passed on, so later screens see those additions.
     */
    private Bundle bundle;

    @Override
    public int getContentId() {
        return R.layout.warehouse_confirm_amount_fragment;
    }

    @Override
    public void initView(View view) {
        mTvCode = (TextView) findView(view, R.id.tv_ware_code);
        mTvQuality = (TextView) findView(view, R.id.tv_quality);
        mProductName = (TextView) findView(view, R.id.product_name);
        mGoodDetails = (ImageView) findView(view, R.id.good_details);
        mBatchNumber = (TextView) findView(view, R.id.batch_number);
        mDate = (TextView) findView(view, R.id.date_of_production);
        mDefaultNumber = (TextView) findView(view, R.id.the_default_number_of);
        mUnit = (TextView) findView(view, R.id.ft_unit);
        ImageView mImg = (ImageView) findView(view, R.id.img);
        // Voice prompt spoken every time the view is built, before any data is filled in.
        XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_recheck_count));
        bundle = getArguments();
        // Without arguments every string field stays null and the views stay blank, but the
        // listeners below are still attached.
        if (bundle != null) {
            handworkQty = bundle.getString("handworkQty");
            containerCode = bundle.getString("containerCode");
            businessId = bundle.getString("businessId");
            relatedUkid = bundle.getString("relatedUkid");
            form = bundle.getString("form");
            goodsCode = bundle.getString("goodsCode");
            operationUkid = bundle.getString("operationUkid");
            containerUkid = bundle.getString("containerUkid");
            abstractObjectInfosBean = (ScanGoodsInfoBean.AbstractObjectInfosBean) bundle.getSerializable("AbstractObjectInfosBean");
            try {
                if (abstractObjectInfosBean != null) {
                    // The dimension is read in pixels and used as both the width and the height of
                    // the loaded image.
                    float mImgDp = getResources().getDimension(R.dimen.common_dimen_dp200);
                    ImageloaderUtils.displayImg(abstractObjectInfosBean.getMediaUrl(), mImg, mImgDp, mImgDp, true);
                    mTvCode.setText(abstractObjectInfosBean.getIdentifyCode());
                    mTvQuality.setText(abstractObjectInfosBean.getQualityName());
                    mProductName.setText(abstractObjectInfosBean.getName());
                    // A surplus number that is not an integer throws here. The catch then skips
                    // every line below it, and the views after this point stay unfilled.
                    totalGoods = Integer.parseInt(abstractObjectInfosBean.getSurplusNumber());
                    // Shown after the entered count as a denominator; for example, surplus "12"
                    // displays "/12".
                    mDefaultNumber.setText("/" + totalGoods);
                    mUnit.setText(abstractObjectInfosBean.getUnitName());
                    // Quality code "1" gets the c1 color and the good-goods shape. Any other code,
                    // including a null code, gets the c2 color and the bad-goods shape.
                    mTvQuality.setTextColor("1".equals(abstractObjectInfosBean.getQualityCode()) ? getResources().getColor(R.color.common_color_c1_405ec1) : getResources().getColor(R.color.common_color_c2_f7a82f));
                    mTvQuality.setBackground("1".equals(abstractObjectInfosBean.getQualityCode()) ? getResources().getDrawable(R.drawable.choose_rule_good_goods_shape) : getResources().getDrawable(R.drawable.choose_rule_bad_goods_shape));
                /* ======================详情====================================*/
                    mBatchNumber.setText(abstractObjectInfosBean.getCmAttributeRelationList().get(0).getAttributeValue());
                    mDate.setText(abstractObjectInfosBean.getCmAttributeRelationList().get(1).getAttributeValue());
                }
            } catch (Exception e) {
            }
        }
        // The confirm button is disabled here and is enabled only from the keyboard confirm
        // callback once a count between 1 and 999 is accepted.
        showConfirmState();
        setOnMenuPopListener(this);
        setOnConfirmListener(this);
        setOnKeyBoardConfirmListener(this);
        setConfirmEnable(false);


        mGoodDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* ======================详情====================================*/
                String PropertyOne = "";//属性一
                String PropertyTwo = "";//属性二
                try {
                    List<ScanGoodsInfoBean.AbstractObjectInfosBean.CmAttributeRelationListBean> cmAttributeRelationList = abstractObjectInfosBean.getCmAttributeRelationList();
                    PropertyOne = cmAttributeRelationList.get(0).getAttributeValue();
                    PropertyTwo = cmAttributeRelationList.get(1).getAttributeValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                detailsDialog(mProductName.getText().toString(), PropertyOne, PropertyTwo);
            }
        });
        // Looked up after the details listener; both the touch listener and performTask read its
        // text.
        mNumber = (FontTextView) findView(view, R.id.ft_actual_num);

        mNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A new keyboard dialog is built once per tap, when the finger lifts. The dialog
                // field keeps the latest one, and that is the one onConfirm dismisses.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    // Touch events other than the lift are not consumed and are left to the view.
                    return false;
                }
                builder = new KeyboardTools.Builder(mActivity)
                        .isShowContentBar(true)
                        .isShowDeleteIcon(false)
                        .initKeyboardType(VirtualKeyBoardView.DEFAULT)
                        .isTouchHide(true)
                        .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String string) {
                                // Empty input is ignored, and text that is not a valid long throws
                                // into the empty catch; in both cases the keyboard stays open. For
                                // example, "1000" shows the limit toast, "0" shows the not-zero
                                // toast, "25" is shown and closes the keyboard, and a negative
                                // value matches no branch.
                                try {
                                    if (!TextUtils.isEmpty(string)) {
                                        long num = Long.parseLong(string);
                                        if (num > 999) {
                                            toast(getString(R.string.res_count_tips));
                                        } else if (num == 0) {
                                            toast(getString(R.string.res_count_dont_zero));
                                        } else if (num > 0 && num <= 999) {
                                            // The count is not compared with totalGoods here; that
                                            // check happens in performTask when confirm is
                                            // pressed.
                                            mNumber.setText(num + "");
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            // From this point on, confirm stays enabled; later
                                            // keyboard entries can only replace the shown value.
                                            setConfirmEnable(true);
                                        }
                                    }
                                } catch (Exception e) {

                                }

                            }
                        });
                // Stored before show so the confirm callback above can find and dismiss this
                // dialog.
                dialog = builder.create();
                dialog.show();
                return false;
            }
        });
    }

    @Override
    public void requestDatas() {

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
        // Any exception in the handler, for example from a null data field or an empty list,
        // ends the handling of that response with a parse-failure toast.
        try {
            // A null response only produces the system-error toast.
            if (commonClass == null) {
                toast(getString(R.string.res_system_error));
            } else {
                // Checked on its own, outside the else-if chain below, so code 0 is tested before
                // the chain for the other codes.
                if (what == CODE) {
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        popFragment();
                    } else {
                        toast(commonClass.getMsg());
                    }
                }
                // On success the next prompt is spoken, a RecheckEvent is posted on the default
                // EventBus, and this fragment is popped.
                if (what == PERFORM_TASK) {// 复核
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_check_goods_code));
                        EventBus.getDefault().post(new RecheckEvent());
                        // When the screen was reached from that fragment, one extra pop runs
                        // first, so two fragments come off the stack.
                        if ("SingleCodeMultipleProductFragment".equals(form)) {
                            popFragment();
                        }
                        popFragment();
                    } else {
                        toast(commonClass.getMsg());
                    }
                } else if (what == 2) {

                    if (TextUtils.equals("0", commonClass.getCode())) {
                        XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_scan_container_));
                        CoreGroupRecheckFragment coreGroupRecheckFragment = new CoreGroupRecheckFragment();
                        coreGroupRecheckFragment.setArguments(bundle);
                        pushFragment(coreGroupRecheckFragment);
                    } else {
                        // Code 401014 opens a choice dialog. Cancel posts giveUpRePort, whose
                        // reply comes back as what 6, and confirm posts completeRePort, whose
                        // reply comes back as what 4. Any other failure code is shown as a toast.
                        if (TextUtils.equals("401014", commonClass.getCode())) {
                            new CustomDialog.Builder(mHorScreenActivity)
                                    .setTitle(getString(R.string.res_confirm_more_abnormal))
                                    .setContent(getString(R.string.res_more_tips))
                                    .setCancelBtnText(getString(R.string.res_dont_report))
                                    .setConfirmBtnText(getString(R.string.res_report))
                                    .setOnlyTouchHide(false)
                                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                        @Override
                                        public void onCancelClick(CustomDialog dialog, View v) {
                                            dialog.dismiss();
                                            HashMap<String, String> hashMap = new HashMap<>();
                                            hashMap.put("operationUkid", operationUkid);
                                            httpPost("router/api?method=reCheckService.giveUpRePort&version=1.0.0", hashMap, 6, true, "");
                                        }
                                    })
                                    .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                        @Override
                                        public void onConfirmClick(CustomDialog dialog, View v) {
                                            dialog.dismiss();
                                            // Values are typed as Object because needCheck is sent
                                            // as a boolean while the other entries are strings.
                                            HashMap<String, Object> hashMap = new HashMap<>();
                                            hashMap.put("relatedUkid", relatedUkid);
                                            hashMap.put("errorType", "0");
                                            hashMap.put("businessUnitId", businessId);
                                            hashMap.put("needCheck", false);
                                            hashMap.put("operationType", "10");
                                            hashMap.put("jobPointUkid", "-1");
                                            hashMap.put("relatedType", "10");
                                            hashMap.put("operationUkid", operationUkid);
                                            httpPost("router/api?method=reCheckService.completeRePort&version=1.0.0", hashMap, 4, true, "");
                                        }
                                    }).create().show();
                        } else {
                            toast(commonClass.getMsg());
                        }
                    }
                } else if (what == 3) {
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        CompleteBean completeBean = JSON.parseObject(commonClass.getData().toString(), CompleteBean.class);
                        if (TextUtils.equals("0", completeBean.getRecheckReminderCode())) {// 复核完成的下一步页面 0-扫库存托盘码
                            XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_scan_container_));
                            CoreGroupRecheckFragment coreGroupRecheckFragment = new CoreGroupRecheckFragment();
                            coreGroupRecheckFragment.setArguments(bundle);
                            pushFragment(coreGroupRecheckFragment);
                        } else if (TextUtils.equals("5", completeBean.getRecheckReminderCode())) {
                            RecheckFragment recheckFragment = new RecheckFragment();
                            // The continue key is written into the shared bundle, so it stays
                            // there for any later fragment given the same bundle.
                            bundle.putString("continue", "continue");
                            recheckFragment.setArguments(bundle);
                            pushFragment(recheckFragment);
                        } else if (TextUtils.equals("10", completeBean.getRecheckReminderCode())) {
                            pushFragment(new FinishFragment());
                        }

                    } else {
                        // Same report or give-up dialog as the 401014 branch of what 2, with the
                        // same parameters and request codes.
                        if (TextUtils.equals("401014", commonClass.getCode())) {
                            new CustomDialog.Builder(mHorScreenActivity)
                                    .setTitle(getString(R.string.res_confirm_more_abnormal))
                                    .setContent(getString(R.string.res_more_tips))
                                    .setCancelBtnText(getString(R.string.res_dont_report))
                                    .setConfirmBtnText(getString(R.string.res_report))
                                    .setOnlyTouchHide(false)
                                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                        @Override
                                        public void onCancelClick(CustomDialog dialog, View v) {
                                            dialog.dismiss();
                                            HashMap<String, String> hashMap = new HashMap<>();
                                            hashMap.put("operationUkid", operationUkid);
                                            httpPost("router/api?method=reCheckService.giveUpRePort&version=1.0.0", hashMap, 6, true, "");
                                        }
                                    })
                                    .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                        @Override
                                        public void onConfirmClick(CustomDialog dialog, View v) {
                                            dialog.dismiss();
                                            HashMap<String, Object> hashMap = new HashMap<>();
                                            hashMap.put("relatedUkid", relatedUkid);
                                            hashMap.put("errorType", "0");
                                            hashMap.put("jobPointUkid", "-1");
                                            hashMap.put("businessUnitId", businessId);
                                            hashMap.put("needCheck", false);
                                            hashMap.put("operationType", "10");
                                            hashMap.put("relatedType", "10");
                                            hashMap.put("operationUkid", operationUkid);
                                            httpPost("router/api?method=reCheckService.completeRePort&version=1.0.0", hashMap, 4, true, "");
                                        }
                                    }).create().show();

                        } else {
                            toast(commonClass.getMsg());
                        }
                    }
                } else if (what == 4) {
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        toast("已完成少料提报");
                        XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_scan_container_));
                        CoreGroupRecheckFragment coreGroupRecheckFragment = new CoreGroupRecheckFragment();
                        coreGroupRecheckFragment.setArguments(bundle);
                        pushFragment(coreGroupRecheckFragment);
                    } else {
                        toast(commonClass.getMsg());
                    }
                } else if (what == 6) {
                    if (!TextUtils.equals("0", commonClass.getCode())) {
                        toast("取消提交失败");
                        new CustomDialog.Builder(mHorScreenActivity)
                                .setTitle(getString(R.string.res_confirm_more_abnormal))
                                .setContent(getString(R.string.res_more_tips))
                                .setCancelBtnText(getString(R.string.res_dont_report))
                                .setConfirmBtnText(getString(R.string.res_report))
                                .setOnlyTouchHide(false)
                                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                    @Override
                                    public void onCancelClick(CustomDialog dialog, View v) {
                                        dialog.dismiss();
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        hashMap.put("operationUkid", operationUkid);
                                        httpPost("router/api?method=reCheckService.giveUpRePort&version=1.0.0", hashMap, 6, true, "");
                                    }
                                })
                                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick(CustomDialog dialog, View v) {
                                        dialog.dismiss();
                                        HashMap<String, Object> hashMap = new HashMap<>();
                                        hashMap.put("relatedUkid", relatedUkid);
                                        hashMap.put("errorType", "0");
                                        hashMap.put("businessUnitId", businessId);
                                        hashMap.put("needCheck", false);
                                        hashMap.put("jobPointUkid", "-1");
                                        hashMap.put("operationType", "10");
                                        hashMap.put("relatedType", "10");
                                        hashMap.put("operationUkid", operationUkid);
                                        httpPost("router/api?method=reCheckService.completeRePort&version=1.0.0", hashMap, 4, true, "");
                                    }
                                }).create().show();
                    }
                } else if (what == 5) {
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        ScanGoodsInfoBean scanGoodsInfoBean = JSON.parseObject(commonClass.getData().toString(), ScanGoodsInfoBean.class);
                        if (scanGoodsInfoBean.isSingleCode()) {
                            // For a single-code result, the first entry replaces the current bean
                            // whatever its ukid.
                            abstractObjectInfosBean = scanGoodsInfoBean.getAbstractObjectInfos().get(0);
                            totalGoods = Integer.valueOf(abstractObjectInfosBean.getSurplusNumber());
                            mDefaultNumber.setText("/" + totalGoods);
                        } else {
                            for (int i = 0; i < scanGoodsInfoBean.getAbstractObjectInfos().size(); i++) {
                                // Looks for the entry whose object ukid matches the current bean.
                                // If none matches, the bean and count stay unchanged, and a null
                                // current bean throws into the parse-failure toast.
                                if (abstractObjectInfosBean.getAbstractObjectUkid().equals(scanGoodsInfoBean.getAbstractObjectInfos().get(i).getAbstractObjectUkid())) {
                                    abstractObjectInfosBean = scanGoodsInfoBean.getAbstractObjectInfos().get(i);
                                    totalGoods = Integer.valueOf(abstractObjectInfosBean.getSurplusNumber());
                                    mDefaultNumber.setText("/" + totalGoods);
                                    break;
                                }
                            }
                        }
                    } else if (TextUtils.equals("4010112", commonClass.getCode()) || TextUtils.equals("4010103", commonClass.getCode())) {
                        new CustomDialog.Builder(mActivity)
                                .setOnlyConfirmBtnText(getString(R.string.res_ok))
                                .setOnlyConfirmTitleText(getString(R.string.res_error))
                                .setOnlyConfirmContentText(getString(R.string.res_cant_recheck))
                                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                    @Override
                                    public void onOnlyConfirmClick(CustomDialog dialog, View v) {
                                        dialog.dismiss();
                                        XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_check_goods_code));
                                        ManualRecheckFragment manualRecheckFragment = new ManualRecheckFragment();
                                        manualRecheckFragment.setArguments(bundle);
                                        pushFragment(manualRecheckFragment);
                                    }
                                })
                                .createOnlyConfirm()
                                .show();
                    }
                }
            }

        } catch (Exception e) {
            toast("数据解析失败");
        }
    }

    @Override
    public void menuPopListener() {
        // Menu positions 0 to 4 correspond, in order, to the five BottomDialogViewBean items
        // passed after the click listener. The dialog is dismissed after every branch.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                if (position == 0) {
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                    dialog.dismiss();
                } else if (position == 1) {//质量异常
                    CardDeskFunctionResponseBean.TaskBean mTaskBean = new CardDeskFunctionResponseBean.TaskBean();
                    mTaskBean.setBusinessId(businessId);
                    mTaskBean.setTaskTypeUkid(operationUkid);
                    bundle.putSerializable("key_card_desk_function_details", mTaskBean);
                    bundle.putString("abnormalType", "quality");
                    bundle.putString("containerCode", containerCode);
                    bundle.putSerializable("key_card_desk_function_details", mTaskBean);
                    pushFragment("/WarehouseCenter/ScanSourceContainerFragment", bundle);
                } else if (position == 2) {//更多异常
                    CardDeskFunctionResponseBean.TaskBean mTaskBean = new CardDeskFunctionResponseBean.TaskBean();
                    mTaskBean.setBusinessId(businessId);
                    mTaskBean.setTaskTypeUkid(operationUkid);
                    bundle.putSerializable("key_card_desk_function_details", mTaskBean);
                    bundle.putString("abnormalType", "material");
                    bundle.putString("containerCode", containerCode);
                    pushFragment("/WarehouseCenter/ScanSourceContainerFragment", bundle);
                } else if (position == 3) {//切换复核方式
                    // Passes the shared arguments on unchanged to the mode-choice screen and
                    // speaks its prompt.
                    ChooseRecheckModeFragment chooseRecheckModeFragment = new ChooseRecheckModeFragment();
                    chooseRecheckModeFragment.setArguments(bundle);
                    XunfeiSpeekUtils.getInstance().speak(getString(R.string.res_choose_mode));
                    pushFragment(chooseRecheckModeFragment);
                } else if (position == 4) {//手工完成
                    // Posts completeReCheck with recheckOpType "1"; its reply is handled in
                    // onSuccess as what 2. Both possible labels of this item send the same
                    // request.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("containerUkid", containerUkid);
                    hashMap.put("recheckOpType", "1");
                    hashMap.put("operationUkid", operationUkid);
                    httpPost("router/api?method=reCheckService.completeReCheck&version=1.0.0", hashMap, 2, true, "");
                }
                dialog.dismiss();
            }
        },
                new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<>(getString(R.string.res_quality_error), R.drawable.warehouse_bad_good),
                new BottomDialogViewBean<>(getString(R.string.res_more_report), R.drawable.warehouse_more_good),
                new BottomDialogViewBean<>(getString(R.string.res_change_recheck_mode), R.drawable.warehouse_change_device),
                !handworkQty.equals("0") ? new BottomDialogViewBean<>(getString(R.string.complete), R.drawable.warehouse_hand_finish) : new BottomDialogViewBean<>(getString(R.string.res_contain_empty), R.drawable.warehouse_no_good));
    }

    @Override
    public void confirmListener() {
        performTask();
    }

    /**
     * Compares the shown count with totalGoods. For example, with a total of 10, an entry of 12
     * opens the over-count dialog, while 10 or less is posted. Empty text skips the comparison and
     * goes straight to the post, and any exception is only logged.
     */
    private void performTask() {
        try {
            if (!mNumber.getText().toString().trim().isEmpty()
                    && Integer.parseInt(mNumber.getText().toString().trim()) > totalGoods) {
                new CustomDialog.Builder(mHorScreenActivity)
                        .setTitle(getString(R.string.res_comfrim_more))
                        .setContent(getString(R.string.res_confirm_more_des))
                        .setCancelBtnText(getString(R.string.res_dont_report))
                        .setConfirmBtnText(getString(R.string.res_report))
                        .setOnlyTouchHide(false)
                        .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                            // Declining only closes the dialog; nothing is sent and the entered
                            // count stays on screen.
                            @Override
                            public void onCancelClick(CustomDialog dialog, View v) {
                                dialog.dismiss();
                            }
                        })
                        .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(CustomDialog dialog, View v) {
                                // Reporting opens the source-container scan as a material
                                // abnormality, building the bundle the same way as menu position
                                // 2.
                                dialog.dismiss();
                                CardDeskFunctionResponseBean.TaskBean mTaskBean = new CardDeskFunctionResponseBean.TaskBean();
                                mTaskBean.setBusinessId(businessId);
                                mTaskBean.setTaskTypeUkid(operationUkid);
                                bundle.putSerializable("key_card_desk_function_details", mTaskBean);
                                bundle.putString("abnormalType", "material");
                                bundle.putString("containerCode", containerCode);
                                pushFragment("/WarehouseCenter/ScanSourceContainerFragment", bundle);
                            }
                        }).create().show();
            } else {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("operationUkid", operationUkid);
                hashMap.put("containerUkid", containerUkid);
                hashMap.put("goodsUkid", abstractObjectInfosBean.getAbstractObjectUkid());
                // The quantity is sent exactly as the view text, not as the parsed integer.
                hashMap.put("qty", mNumber.getText().toString());
                httpPost("router/api?method=reCheckService.reCheckGoods&version=1.0.0", hashMap, PERFORM_TASK, true, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void confirmClickLitener(String number) {

    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {

    }

    private void detailsDialog(String title, String PropertyOne, String PropertyTwo) {
        // The item name is used as the title, the first attribute as the content and the second as
        // the specifications text, and a touch outside closes it.
        new CustomDialog.Builder(getActivity())
                .setOnlyTouchHide(true)
                .setOnlyConfirmTitleText(title)
                .setOnlyConfirmContentText(PropertyOne)
                .setOnlySpecificationsText(PropertyTwo)
                .createOnlyConfirms().show();
    }

    @Override
    public void hideSystemKeyboard(EditText... sEditText) {
        // For each field, the window's soft input is set to always hidden and showing the keyboard
        // on focus is turned off by reflection.
        for (int i = 0; i < sEditText.length; i++) {
            mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // Two method names are tried, each in its own try block, so a failure to find or
                // call one is only logged and the other is still attempted.
                setShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(sEditText[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                setShowSoftInputOnFocus = cls.getMethod(
                        "setSoftInputShownOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(sEditText[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Object event) {
        if (event instanceof ReportFinishedEvent
                && (peekFragment() instanceof ConfirmRedundantFragment)) {
            // With a goods code present, the code is re-scanned with refresh set to 1 so the reply
            // (what 5) can update the surplus count after a report; with no goods code, nothing is
            // sent.
            if (goodsCode != null && !goodsCode.isEmpty()) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("containerUkid", containerUkid);
                hashMap.put("goodsCode", goodsCode);
                hashMap.put("operationUkid", operationUkid);
                hashMap.put("refresh", 1);
                httpPost("router/api?method=reCheckService.scanGoodsCode&version=1.0.0", hashMap, 5, true, "");
            }
        }
    }
}
