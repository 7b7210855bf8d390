/*
 * Drives one screen for publishing or viewing a supply card. The screen is a column of step rows
 * (effect time, release object, goods, payment, delivery, obligation), and their enabled and
 * selected states unlock as earlier steps are filled. The "type" argument picks a mode, and each
 * mode loads its starting data through loadData; responses are dispatched by request code into the
 * set*Bean methods that fill the rows. Row clicks push child fragments, which report back through
 * EventBus events that onEventMainThread(Object) turns into field updates and row unlocks. Title
 * buttons 1 and 2 carry cancel, submit, edit, end and quick-publish actions, and the shared fields
 * pbUkid, buId and cardContractUkid feed every request.
 */
package com.synelio.contract.contract;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.CheckPermission;
import com.synelio.contract.bean.ContinueReleaseCardBean;
import com.synelio.contract.bean.ObligationItemEvent;
import com.synelio.contract.bean.RefreshEvent;
import com.synelio.contract.bean.ReleaseObjectBean;
import com.synelio.contract.bean.ReleaseSupplyGoodsListBean;
import com.synelio.contract.bean.ResourceItemBean;
import com.synelio.contract.bean.RleaseInfoAndFunctionBean;
import com.synelio.contract.bean.SettingRuleBean;
import com.synelio.contract.bean.SupplyDialogBean;
import com.synelio.contract.bean.TargetBusinessBean;
import com.synelio.contract.bean.release_supply.QuickReleaseBean;
import com.synelio.contract.common.ContractCommon;
import com.synelio.contract.contract.ReleaseGoodsInfomation.ReviewReleaseGoodsInfoFragment;
import com.synelio.contract.contract.info.InfoCardCompulsoryFragment;
import com.synelio.contract.contract.info.InfoCardDeliverItemFragment;
import com.synelio.contract.contract.info.InfoCardPayItemFragment;
import com.synelio.contract.contract.release_commodities.ChoosePublishObjectFragment;
import com.synelio.contract.contract.release_commodities.ReleaseEffectTimeV3Fragment;
import com.synelio.contract.contract.release_commodities.ReleaseGoodsFragment;
import com.synelio.contract.event.CountEvent;
import com.synelio.contract.event.DeliveryItemEvent;
import com.synelio.contract.event.EffectTimeEvent;
import com.synelio.contract.event.NotifyDeleteEvent;
import com.synelio.contract.event.PayItemEvent;
import com.synelio.contract.event.PublishEvent;
import com.synelio.contract.event.PublishingRulesEvent;
import com.synelio.contract.event.RefreshPublishGoodsEvent;
import com.synelio.contract.fragment.quick_release.QuickReleaseSelectedBrandFragment;
import com.synelio.contract.fragment.release.ModifySelectedGoodsV5Fragment;
import com.synelio.contract.fragment.release.ReleaseBatchesGoodsFragment;
import com.synelio.contract.fragment.release.ReleaseBatchesLoaddingFragment;
import com.synelio.contract.fragment.release.SelectedGoodsFragment;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opened by route path through ARouter. The hosting activity must be a BaseCardDeskActivity,
 * because the title buttons are reached by casting mActivity to it throughout.
 */
@Route(path = "/contract/ReleaseSupplyCardFragment")
public class ReleaseSupplyCardFragment extends BaseFragment implements View.OnClickListener, ElasticScrollView.OnPullListener, EasyPopupWindow.ChildClickListener {


    /**
     * Effect time row is the first step. It is selected from onActivityCreated onward, and in the
     * task and function release modes it is the row left usable while data loads.
     */
    private RelativeLayout mRlEffectTime;
    //联系人、商品
    private RelativeLayout mRlReleaseObject,mRlReleaseGoods;
    private RelativeLayout mRlPayItem;
    private TextView mTvPayCycle,mTvPayTimeTitle;

    //订单时间
    private RelativeLayout mRlDeliveryItem;
    /**
     * Despite the Rl prefix these three are TextViews: order time, delivery title and delivery
     * time inside the delivery section.
     */
    private TextView mRlOrderTime, mRlDeliveryTitle, mRlDeliveryTime;

    //履约
    private RelativeLayout mRlObligationItem;
    private TextView mTvObligationType, mTvObligationTime,mTvObligationTitle;

    /**
     * Content sections under each row. They are hidden in function_release and made visible once
     * an event or loaded data fills the matching step.
     */
    private LinearLayout mllObligationItemContent, mllDeliveryItemContent, mllPayItemContent,mllReleaseTimeContent;
    private StateLayout mSlState;

    private Bundle bundle;

    private ElasticScrollView mCustomScrollView;

    /**
     * Toggle read by onDownPull. While false the next pull shows the mode's title buttons; while
     * true the next pull hides them. It is flipped on every pull.
     */
    private boolean isShow = false;

    /**
     * Result of the effect time step. validType "1" carries only end, while "2" carries start and
     * end. These values are handed back to the effect time fragment to prefill it, and checkClick
     * requires a non-null validType.
     */
    private String start, end, validType;

    /**
     * Last item count seen from a CountEvent or a loaded bean. It is copied into mGoodsCount only
     * when it is zero or more.
     */
    private int count;

    /**
     * Number of goods in the draft. Submit refuses to run while it is zero or less, and in the
     * task goods click a zero sends the user back to the picker. It is set from loaded beans,
     * CountEvent and the rules list size, and NotifyDeleteEvent decrements it.
     */
    private int mGoodsCount = 0;
    /**
     * Goods rules list from PublishingRulesEvent. It is handed to ReleaseGoodsFragment as
     * selectList when the operate way is "0", and NotifyDeleteEvent edits it in place.
     */
    private List<SettingRuleBean.DataBean.ListBean> pbRsItemTempBean;
    /**
     * Selection that arrives with the rules list. It is passed back under select to the same goods
     * fragment.
     */
    private List<ResourceItemBean.DataBean.ListBean> select;
    /**
     * Summary texts of the delivery and payment steps. checkClick treats an empty value as an
     * unfinished step.
     */
    private String orderTime;
    private String payTime;
    /**
     * Target business from getTargetBusinessId, used only in the ding modes. The id stays 0 and
     * mBusinessName stays null until that response arrives.
     */
    private long mBusinessUnitId;
    private String mBusinessName;
    /**
     * Obligation template id from ObligationItemEvent or the quick-release bean. It is passed to
     * the obligation fragment and checkClick requires it.
     */
    private String obligationTempUkid;
    /**
     * Contract id of an existing card. It is taken from the data parcelable, then replaced by the
     * loaded head's id when one is present. It keys the info, edit, quick-publish and end-release
     * requests.
     */
    private String cardContractUkid;
    /**
     * Card passed in as data. It is re-sent whole whenever the screen swaps between info and
     * function_edit, and its status gates the edit button in CHECK_PERMISSION.
     */
    private ReleaseSupplyGoodsListBean.ListBean mListBean;
    /**
     * Business id that owns the draft, taken from the task or function bean. setContinueBean
     * replaces it with the supplier business id from the loaded head.
     */
    private String buId;
    /**
     * mCardType is the mode string from the type argument and decides nearly every branch.
     * mItemOperateWay and mItemSyncStatus are kept as strings and choose which goods screen a
     * goods click opens. mCardUnitUkid is forwarded when the screen is rebuilt.
     */
    private String mCardType,mItemOperateWay,mItemSyncStatus,mCardUnitUkid;
    private String cardBusinessId;
    /**
     * Non-null only in the instance pushed after a successful fast publish. Its presence switches
     * quick release from review fragments to an editable draft in onClick, title button 1, back
     * handling and onDownPull.
     */
    private QuickReleaseBean quickReleaseBean;

    private TextView mTvEffectTime, mTvEffectStartTime, mTvEffectEndTime, mTvDeliveryItem, mTvReleaseObject, mTvReleaseGoods;

    /**
     * True while a step has no saved value, which tells the step fragment to create rather than
     * modify. Each flag is cleared when its step's event arrives or when loaded data includes that
     * step.
     */
    private boolean isCreatPay = true, isCreatDelivery = true, isCreatObligation = true;
    /**
     * Obligation order or template id taken from loaded data. It is a Long so that an absent value
     * can be left out of the obligation fragment's arguments.
     */
    private Long mObligationOrderUkid;

    /**
     * Ids of the chosen release objects, held as strings. The list is filled by PublishEvent or
     * from the loaded head. It is passed to ChoosePublishObjectFragment so earlier choices show,
     * and checkClick requires it to be non-empty.
     */
    private ArrayList<String> publishData;

    /**
     * Set when back confirms deleting a quick-release draft. The CANCEL_QUICKRELEASE response then
     * pops this screen instead of clearing the whole back stack.
     */
    boolean isBackClick = false;
    /**
     * True when this function_edit instance was opened from the info screen. Leaving it then
     * rebuilds the info screen instead of only popping.
     */
    private boolean isBack = false;

    /**
     * Request codes matched in loadData's listener, one per endpoint: continue a task draft,
     * submit, cancel, fetch confirm counts, end a contract, load contract info, the two permission
     * checks, and fast publish or delete for quick release.
     */
    private static final int CONTINUE_SUPPLY_CARD = 2;
    private static final int SUBMIT_SUPPLY_CARD = 3;
    private static final int CANCEL_SUPPLY_CARD = 4;
    private static final int SUPPLY_CARD_DIALOG = 5;
    private static final int END_RELEASE_CARD_DIALOG = 6;
    private static final int EDIT_AND_INFO_CARD = 7;
    private static final int CHECK_PERMISSION = 8;
    private static final int QUICKRELEASE = 10;
    private static final int CANCEL_QUICKRELEASE = 11;
    private static final int LOAD_PERMISSION = 9;
    /**
     * Draft id of the publication. It is set by EffectTimeEvent, the continued head or the
     * quick-release head, and almost every later request sends it. It is null until one of these
     * arrives.
     */
    private String pbUkid = null;

    /**
     * Demand side name shown on the release-object row for existing cards. It starts as an empty
     * string.
     */
    private String mReleaseObjectName = "";
    /**
     * Set by the object chooser dialog: "0" for publish to all, "1" for chosen objects.
     * PublishEvent reads it to pick the row label.
     */
    private String pbObjectType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_release_supply_card, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Binds the views and puts the screen into its loading state. The progress view shows and
        // the scroll content stays hidden until a response reveals it.
        super.onActivityCreated(savedInstanceState);
        mCustomScrollView = $(R.id.esv_srcoll_view);
        mSlState = $(R.id.sl_state);
        mRlEffectTime = $(R.id.rl_effect_time);
        mTvEffectTime = $(R.id.tv_effect_time);
        mTvEffectStartTime = $(R.id.tv_start_time);
        mTvEffectEndTime = $(R.id.tv_end_time);
        mllReleaseTimeContent = $(R.id.ll_release_supply_time_content);
        mRlReleaseObject = $(R.id.rl_release_object);
        mTvReleaseObject = $(R.id.tv_releast_object);
        mRlReleaseGoods = $(R.id.rl_goods);

        mRlPayItem = $(R.id.rl_pay_item);
        mRlDeliveryItem = $(R.id.rl_delivery_item);
        mRlObligationItem = $(R.id.rl_obligation_item);

        mTvReleaseGoods = $(R.id.tv_release_goods);

        mllPayItemContent = $(R.id.ll_release_pay_item_content);
        mTvPayCycle = $(R.id.tv_pay_cycle);
        mTvPayTimeTitle = $(R.id.tv_release_pay_item);

        mTvDeliveryItem = $(R.id.tv_releast_delivery_item);
        mRlOrderTime = $(R.id.tv_order_time);
        mRlDeliveryTitle = $(R.id.tv_delivery_time_title);
        mRlDeliveryTime = $(R.id.tv_delivery_time);
        mllDeliveryItemContent = $(R.id.ll_delivery_content);

        mTvObligationTime = $(R.id.tv_obligation_time);
        mTvObligationType = $(R.id.tv_obligation_type);
        mllObligationItemContent = $(R.id.ll_obligation_content);
        mTvObligationTitle = $(R.id.tv_releast_obligation_item);
        // The effect time row starts highlighted as the first step.
        mRlEffectTime.setSelected(true);


        mSlState.showProgressView(true);
        mCustomScrollView.setVisibility(View.GONE);

        // The publish-object selection lives in a ContractCommon singleton that outlives this
        // fragment, so it is emptied at the start of each screen.
        ContractCommon.getInstance().getPublishObjData().clear();
    }


    /**
     * Maps the mode to the activity title. A null or unknown mode leaves the title untouched.
     * requestDatas sets the same titles again where this fragment is on top.
     */
    @Override
    public void setTitle() {
        if (mCardType!=null){
            switch (mCardType) {
                case "task_release":
                case "function_quick_release":
                case "function_release":
                    mActivity.setTitle(R.string.release_goods_title);
                    break;
                case "info":
                case "function_edit":
                    mActivity.setTitle(getString(R.string.info_release_title));
                    break;
                case "task_ding_release":
                case "function_ding_release":
                    mActivity.setTitle(R.string.string_contract_ding_release_title);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Entry point for loading. Listeners and the EventBus registration are set up first, then the
     * arguments are read. With no arguments or an empty type nothing loads, and the progress view
     * from onActivityCreated stays.
     */
    @Override
    public void requestDatas() {

        mCustomScrollView.setOnPullListener(this);

        // This registration pairs with unregister in onDestroy. Events posted by child fragments
        // reach onEventMainThread only while the fragment is registered.
        EventBus.getDefault().register(this);

        mRlEffectTime.setOnClickListener(this);
        mRlReleaseObject.setOnClickListener(this);
        mRlReleaseGoods.setOnClickListener(this);

        mRlPayItem.setOnClickListener(this);
        mRlDeliveryItem.setOnClickListener(this);
        mRlObligationItem.setOnClickListener(this);

        bundle = getArguments();
        if (bundle != null) {
            mCardType = bundle.getString("type");
            if (!TextUtils.isEmpty(mCardType)) {
                isBack=bundle.getBoolean("isBack");

                // A quick-release bean is present only in the instance pushed by the QUICKRELEASE
                // response. This branch fills the screen straight from the bean with no network
                // call.
                quickReleaseBean= (QuickReleaseBean)bundle.getSerializable("quickReleaseBean");

                if (quickReleaseBean!=null){

                    //“您的快速发布商品包含历史被删除的SKU,无法再销售,本次发布已为您剔除"
                    if (quickReleaseBean.getDeleteItemCount()>0){
                        // Shows, in a single-button dialog, how many items of the earlier
                        // publication were dropped. Loading carries on whether or not the dialog
                        // is dismissed.
                        new CustomDialog.Builder(mActivity)
                                .setOnlyConfirmBtnText("好的")
                                .setOnlyConfimTitleTextId(R.string.cancel_dialog_dialog)
                                .setOnlyConfirmContentText("原发布中有"+quickReleaseBean.getDeleteItemCount()+"个SKU已被删除,无法再销售,本次已为您剔除.")
                                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                    @Override
                                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                        dialog.dismiss();
                                    }
                                })
                                .createOnlyConfirm().show();
                    }

                    // Needs both the function task bean and the data parcelable. Without either,
                    // the screen stays on the progress view.
                    CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
                    if (taskBean!=null){
                        buId = taskBean.getBusinessId();

                        // Every row opens at once, because setQuickReleaseBean fills every section
                        // it finds in the bean.
                        mRlEffectTime.setEnabled(true);
                        mRlReleaseObject.setEnabled(true);
                        mRlReleaseGoods.setEnabled(true);
                        mRlPayItem.setEnabled(true);
                        mRlDeliveryItem.setEnabled(true);
                        mRlObligationItem.setEnabled(true);

                        mRlEffectTime.setSelected(true);
                        mRlReleaseObject.setSelected(true);
                        mRlReleaseGoods.setSelected(true);
                        mRlPayItem.setSelected(true);
                        mRlDeliveryItem.setSelected(true);
                        mRlObligationItem.setSelected(true);

                        mListBean = bundle.getParcelable("data");

                        if (mListBean!=null){
                            cardContractUkid = mListBean.getContractUkid();
                            cardBusinessId = mListBean.getSupplierBusinessId();
                            mReleaseObjectName = mListBean.getDemandSignName();
                            mCardUnitUkid = bundle.getString("cardUnitUkid");
                            // Payment and delivery editors open with the create flag false.
                            // Obligation's flag is cleared only if the bean carries an obligation.
                            isCreatPay = false;
                            isCreatDelivery = false;

                            setQuickReleaseBean(quickReleaseBean);

                            ((BaseCardDeskActivity) mActivity).setTitleBt1Text("取消发布");
                            ((BaseCardDeskActivity) mActivity).setTitleBt2Text("提交发布");
                            ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(true);
                            ((BaseCardDeskActivity) mActivity).setTitleBt2Enable(false);
                            ((BaseCardDeskActivity) mActivity).hideTitleBt();

                            // The buttons were hidden just above, so isShow is reset to let the
                            // next pull show them.
                            isShow = false;
                        }

                    }
                }else {
                    // Task modes continue an existing draft. Every row except effect time stays
                    // locked until the CONTINUE_SUPPLY_CARD response runs setContinueBean.
                    if ("task_release".equals(mCardType) || "task_ding_release".equals(mCardType)) {
                        CardDeskTaskResponseBean.TaskBean bean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
                        if (bean != null) {
                            // The title is set only while this fragment is on top of the stack, so
                            // a screen pushed above keeps its own title.
                            if ("task_ding_release".equals(mCardType) && peekFragment()instanceof ReleaseSupplyCardFragment) {
                                mActivity.setTitle(R.string.string_contract_ding_release_title);
                            }else if (peekFragment()instanceof ReleaseSupplyCardFragment){
                                mActivity.setTitle(R.string.release_goods_title);
                            }

                            buId = bean.getBelongBusiness();
                            ((BaseCardDeskActivity) mActivity).setTitleBt1Text(getString(R.string.cancel_release_btn));
                            ((BaseCardDeskActivity) mActivity).setTitleBt2Text(getString(R.string.submit_release_btn));
                            ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(false);
                            ((BaseCardDeskActivity) mActivity).setTitleBt2Enable(false);

                            // Effect time is not disabled here, so it is the one step the user can
                            // start while the draft loads.
                            mRlReleaseObject.setEnabled(false);
                            mRlReleaseGoods.setEnabled(false);
                            mRlPayItem.setEnabled(false);
                            mRlDeliveryItem.setEnabled(false);
                            mRlObligationItem.setEnabled(false);

                            Map<String, Object> map = new HashMap<>();
                            // The task's card id is sent as operationId to fetch the base info of
                            // the draft.
                            map.put("operationId", bean.getCardUkid());

                            // Sent alongside the continue request, but only the ding mode actually
                            // makes a call. The two responses can come back in either order.
                            getTargetBusinessId();

                            loadData("router/api?method=pbResource.getPublishResourceBaseInfo&version=1.0.0", map, CONTINUE_SUPPLY_CARD);
                        }

                    } else if ("function_release".equals(mCardType) || "function_ding_release".equals(mCardType)) {
                        // Function modes start a new publication. The screen shows at once with
                        // all sections hidden, and only the effect time row is usable until its
                        // event arrives.
                        CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
                        if (taskBean != null) {
                            if (peekFragment()instanceof ReleaseSupplyCardFragment){
                                mActivity.setTitle(R.string.release_goods_title);
                            }
                            buId = taskBean.getBusinessId();
                            ((BaseCardDeskActivity) mActivity).setTitleBt1Text("取消发布");
                            ((BaseCardDeskActivity) mActivity).setTitleBt2Text("提交发布");
                            ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(false);
                            ((BaseCardDeskActivity) mActivity).setTitleBt2Enable(false);

                            mCustomScrollView.setVisibility(View.VISIBLE);

                            mRlReleaseObject.setEnabled(false);
                            mRlReleaseGoods.setEnabled(false);
                            mRlPayItem.setEnabled(false);
                            mRlDeliveryItem.setEnabled(false);
                            mRlObligationItem.setEnabled(false);

                            mllReleaseTimeContent.setVisibility(View.GONE);
                            mllPayItemContent.setVisibility(View.GONE);
                            mllDeliveryItemContent.setVisibility(View.GONE);
                            mllObligationItemContent.setVisibility(View.GONE);
                            getTargetBusinessId();
                            Map<String, Object> map = new HashMap<>();
                            map.put("businessId", buId);
                            map.put("operationType", taskBean.getTaskType());
                            map.put("cardType", "C");
                            // Checks permission for this task type. A non-"0" code or a network
                            // failure switches to the system state view.
                            loadData("router/api?method=auth.checkAuthority&version=1.0.0", map, LOAD_PERMISSION);
                        }

                    } else if ("function_quick_release".equals(mCardType)) {
                        // Quick release without a bean shows an existing contract. Title button 1
                        // is relabelled so that pressing it triggers a fast publish.
                        CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
                        if (taskBean != null) {
                            if (peekFragment()instanceof ReleaseSupplyCardFragment){
                                mActivity.setTitle(R.string.release_goods_title);
                            }
                            buId = taskBean.getBusinessId();
                            ((BaseCardDeskActivity) mActivity).setTitleBt1Text("快速发布");
                            mCustomScrollView.setVisibility(View.VISIBLE);

                            // Effect time and release object cannot be changed here. The other
                            // four rows open the review fragments that onClick picks for this
                            // case.
                            mRlEffectTime.setEnabled(false);
                            mRlReleaseObject.setEnabled(false);
                            mRlReleaseGoods.setEnabled(true);
                            mRlPayItem.setEnabled(true);
                            mRlDeliveryItem.setEnabled(true);
                            mRlObligationItem.setEnabled(true);

                            mRlEffectTime.setSelected(false);
                            mRlReleaseObject.setSelected(false);
                            mRlReleaseGoods.setSelected(true);
                            mRlPayItem.setSelected(true);
                            mRlDeliveryItem.setSelected(true);
                            mRlObligationItem.setSelected(true);

                            mListBean = bundle.getParcelable("data");

                            if (mListBean != null) {
                                cardContractUkid = mListBean.getContractUkid();
                                cardBusinessId = mListBean.getSupplierBusinessId();
                                mReleaseObjectName = mListBean.getDemandSignName();
                                mCardUnitUkid = bundle.getString("cardUnitUkid");

                                Map<String, Object> map = new HashMap<>();
                                map.put("contractUkid", cardContractUkid);
                                loadData("router/api?method=pbResourceModify.getPublishContractBaseInfo&version=1.0.0", map, EDIT_AND_INFO_CARD);
                            }
                        }

                    } else if ("info".equals(mCardType) || "function_edit".equals(mCardType)) {

                        // info views an existing contract and function_edit edits it. Both load
                        // the same contract base info and differ only in title buttons and in
                        // which goods screen opens.
                        if (peekFragment() instanceof ReleaseSupplyCardFragment) {
                            mActivity.setTitle(getString(R.string.info_release_title));
                        }

                        mListBean = bundle.getParcelable("data");

                        if (mListBean != null) {
                            cardContractUkid = mListBean.getContractUkid();
                            cardBusinessId = mListBean.getSupplierBusinessId();
                            mReleaseObjectName = mListBean.getDemandSignName();
                            mCardUnitUkid = bundle.getString("cardUnitUkid");

                            // Only info checks permission. CHECK_PERMISSION then decides whether
                            // the edit button is usable.
                            if ("info".equals(mCardType)) {
                                ((BaseCardDeskActivity) mActivity).setTitleBt1Text(getString(R.string.edit_release_supply));

                                Map<String, Object> map = new HashMap<>();
                                map.put("businessUnitId", cardBusinessId);
                                map.put("cardUnitUkid", mCardUnitUkid);
                                loadData("router/api?method=cfDataRelationService.getUnitsByCardUkid&version=1.0.0",
                                        map, CHECK_PERMISSION);

                            }
                            if ("function_edit".equals(mCardType)) {
                                ((BaseCardDeskActivity) mActivity).setTitleBt1Text(getString(R.string.edit_success_info));
                                ((BaseCardDeskActivity) mActivity).setTitleBt2Text(getString(R.string.end_release_btn));
                                ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(true);
                                ((BaseCardDeskActivity) mActivity).setTitleBt2Enable(true);
                            }

                            Map<String, Object> map = new HashMap<>();
                            map.put("contractUkid", cardContractUkid);
                            loadData("router/api?method=pbResourceModify.getPublishContractBaseInfo&version=1.0.0", map, EDIT_AND_INFO_CARD);
                            mRlEffectTime.setEnabled(false);
                            mRlReleaseObject.setEnabled(false);
                            mRlReleaseGoods.setEnabled(true);

                            mRlPayItem.setEnabled(true);
                            mRlDeliveryItem.setEnabled(true);
                            mRlObligationItem.setEnabled(true);

                            mRlEffectTime.setSelected(false);
                            mRlReleaseObject.setSelected(false);
                            mRlReleaseGoods.setSelected(true);
                            mRlPayItem.setSelected(true);
                            mRlDeliveryItem.setSelected(true);
                            mRlObligationItem.setSelected(true);

                            // Progress stays up until the fill method finishes and shows the
                            // content.
                            mSlState.showProgressView(true);

                        }
                    }
                }
            }
        }

    }

    /**
     * Ding modes publish to one fixed business, fetched here instead of a chosen object list. The
     * request uses its own listener with code 1000, so loadData's dispatch never sees it. On code
     * "0" with a non-blank name, the release-object row is locked and labelled with that name.
     * Failures and other codes change nothing.
     */
    private void getTargetBusinessId() {
        //获取新的集团id
        if ("task_ding_release".equals(mCardType) || "function_ding_release".equals(mCardType)){
            NoHttpUtils.httpPost("router/api?method=syParam.getTargetBusinessUnitByVersion&version=1.0.0", new HashMap<String, Object>(), new NoHttpUtils.OnResponseListener() {
                @Override
                public void onSucceed(CommonClass response, int what) {
                    if (what == 1000&&response!=null&&response.getData()!=null&&!StringUtils.isNullString(response.getCode())){
                        if (response.getCode().equals("0")){
                            TargetBusinessBean targetBusinessBean = JSON.parseObject(response.getData().toString(), TargetBusinessBean.class);
                            if (targetBusinessBean!=null&&!StringUtils.isNullString(targetBusinessBean.getBusinessUnitName())){
                                mBusinessName = targetBusinessBean.getBusinessUnitName();
                                mBusinessUnitId = targetBusinessBean.getBusinessUnitId();
                                mRlReleaseObject.setEnabled(false);
                                mRlReleaseObject.setSelected(false);
                                mTvReleaseObject.setText(StringUtils.getResourceStr(mActivity,R.string.string_contract_release_object_name,mBusinessName));
                                // A non-null pbUkid means the continue response came first, so
                                // goods are unlocked from here.
                                if ("task_ding_release".equals(mCardType) && pbUkid != null) {
                                    mRlReleaseGoods.setEnabled(true);
                                    mRlReleaseGoods.setSelected(true);
                                }
                            }

                        }
                    }
                }

                @Override
                public void onFailed(String response, int what) {

                }

                @Override
                public void onFinish(int what) {

                }
            },1000);
        }
    }

    /**
     * Title buttons are hidden on any click, then the clicked row decides which step fragment is
     * pushed, with the current state as arguments. Disabled rows receive no clicks, which is how
     * the step order is enforced.
     */
    @Override
    public void onClick(View v) {
        ((BaseCardDeskActivity) mActivity).hideTitleBt();
        if (R.id.rl_effect_time == v.getId()) {
            ReleaseEffectTimeV3Fragment fragment = new ReleaseEffectTimeV3Fragment();

            Bundle bundle = new Bundle();
            bundle.putString("pbUkid", pbUkid);
            // Ding modes send the fixed target business as a one-element object list. Until
            // getTargetBusinessId answers, that element is 0.
            if ("task_ding_release".equals(mCardType)||"function_ding_release".equals(mCardType)){
                ArrayList<Long> list = new ArrayList<>();
                list.add(mBusinessUnitId);
                bundle.putSerializable("pbObjectSelect",list);
            }
            bundle.putString("buId", buId);
            bundle.putString("validType", validType);
            bundle.putString("start", start);
            bundle.putString("end", end);
            bundle.putString("mCardType", mCardType);
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        } else if (R.id.rl_release_object == v.getId()) {

            requestObject();

        } else if (R.id.rl_goods == v.getId()) {
            // Task branches switch on the sync status set by setContinueBean. Function branches
            // switch on the operate way from CountEvent or loaded data.
            switch (mCardType) {
                case "task_release":
                case "task_ding_release":
                    if (TextUtils.isEmpty(mItemSyncStatus)){
                        showReleaseGoodsDialog(true);
                        break;
                    }
                    // Status "0" reopens the picker and "1" pushes the batches loading fragment.
                    // "2" shows the selected list unless the count is 0, in which case the picker
                    // opens. Any other value opens nothing.
                    switch (mItemSyncStatus) {
                        case "0":
                            showReleaseGoodsDialog(true);
                            break;
                        case "1":
                            ReleaseBatchesLoaddingFragment fragment = new ReleaseBatchesLoaddingFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "3");
                            bundle.putString("buId", buId);
                            bundle.putBoolean("isTask", true);
                            bundle.putString("pbUkid", pbUkid);
                            fragment.setArguments(bundle);
                            pushFragment(fragment, true);
                            break;
                        case "2":
                            if (mGoodsCount==0){
                                showReleaseGoodsDialog(true);
                                break;
                            }
                            SelectedGoodsFragment selectedGoodsFragment = new SelectedGoodsFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("pbUkid", pbUkid);
                            bundle2.putBoolean("isTask", true);
                            bundle2.putString("buId", buId);
                            bundle2.putString("type", "3");
                            selectedGoodsFragment.setArguments(bundle2);
                            pushFragment(selectedGoodsFragment, true);
                            break;
                    }
                    break;

                case "function_ding_release":
                case "function_release":
                    if (TextUtils.isEmpty(mItemOperateWay)){
                        showReleaseGoodsDialog(false);
                        break;
                    }
                    // Operate way "0" reopens ReleaseGoodsFragment with the rules list, selection
                    // and count so it resumes with them. "1" shows the selected goods, and "2" or
                    // an empty value opens the batch picker.
                    switch (mItemOperateWay) {
                        case "0":
                            ReleaseGoodsFragment releaseGoodsFragment = new ReleaseGoodsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("pbUkid", pbUkid);
                            bundle.putString("buId", buId);
                            bundle.putSerializable("selectList", (Serializable) pbRsItemTempBean);
                            bundle.putSerializable("select", (Serializable) select);
                            bundle.putInt("count", mGoodsCount);
                            bundle.putString("type", mCardType);
                            releaseGoodsFragment.setArguments(bundle);
                            pushFragment(releaseGoodsFragment, true);
                            break;
                        case "1":
                            SelectedGoodsFragment selectedGoodsFragment = new SelectedGoodsFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("pbUkid", pbUkid);
                            bundle2.putString("buId", buId);
                            bundle2.putString("type", "3");
                            selectedGoodsFragment.setArguments(bundle2);
                            pushFragment(selectedGoodsFragment, true);
                            break;
                        case "2":
                            showReleaseGoodsDialog(false);
                            break;
                        default:
                            break;
                    }
                    break;
                case "function_edit":
                    ModifySelectedGoodsV5Fragment modifySelectedGoodsFragment = new ModifySelectedGoodsV5Fragment();
                    Bundle bundles = new Bundle();
                    // Edit mode passes the contract id and supplier business in the argument slots
                    // other screens use for the draft id and owner.
                    bundles.putString("pbUkid", cardContractUkid);
                    bundles.putString("buId", cardBusinessId);
                    bundles.putString("type", "4");
                    modifySelectedGoodsFragment.setArguments(bundles);
                    pushFragment(modifySelectedGoodsFragment, true);
                    break;
                case "info":
                    ReviewReleaseGoodsInfoFragment pagerFragment = new ReviewReleaseGoodsInfoFragment();
                    Bundle infoShopBundle = new Bundle();
                    infoShopBundle.putString("type", mCardType);
                    infoShopBundle.putString("key_modify_payment_item_contract_ukid", cardContractUkid);
                    pagerFragment.setArguments(infoShopBundle);
                    pushFragment(pagerFragment, true);
                    break;

                case "function_quick_release":

                    // After a fast publish, goods are chosen by brand on the new draft. Before it,
                    // the contract's goods are only shown in the review fragment.
                    if (quickReleaseBean!=null){
                        QuickReleaseSelectedBrandFragment selectedGoodsFragment = new QuickReleaseSelectedBrandFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("pbUkid", pbUkid);
                        bundle2.putString("buId", buId);
                        bundle2.putString("type", "3");
                        selectedGoodsFragment.setArguments(bundle2);
                        pushFragment(selectedGoodsFragment, true);
                    }else {
                        ReviewReleaseGoodsInfoFragment p = new ReviewReleaseGoodsInfoFragment();
                        Bundle b = new Bundle();
                        b.putString("type", mCardType);
                        b.putString("key_modify_payment_item_contract_ukid", cardContractUkid);
                        p.setArguments(b);
                        pushFragment(p, true);
                    }
                    break;
            }
        } else if (R.id.rl_pay_item == v.getId()) {

            // info, and quick release before a fast publish, open the Info* fragments keyed by the
            // contract id. Every other mode opens the editor with the draft id and the create
            // flag. The delivery and obligation clicks below follow the same split.
            if (mCardType.equals("info") || (mCardType.equals("function_quick_release") && quickReleaseBean == null)) {
                InfoCardPayItemFragment infoCardPayItemFragment = new InfoCardPayItemFragment();
                Bundle infoCardBundle = new Bundle();
                infoCardBundle.putString("type", mCardType);
                infoCardBundle.putString("key_modify_payment_item_contract_ukid", cardContractUkid);
                infoCardPayItemFragment.setArguments(infoCardBundle);
                pushFragment(infoCardPayItemFragment);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_boolean_pay_item_create", isCreatPay);
                bundle.putString("key_pay_item_pbukid", pbUkid);
                bundle.putString("key_modify_payment_item_contract_ukid", cardContractUkid);
                bundle.putString("type", mCardType);
                ReleasePayItemFragment payItemFragment = new ReleasePayItemFragment();
                payItemFragment.setArguments(bundle);
                pushFragment(payItemFragment);
            }
        } else if (R.id.rl_delivery_item == v.getId()) {

            if (mCardType.equals("info") || (mCardType.equals("function_quick_release") && quickReleaseBean == null)) {
                InfoCardDeliverItemFragment deliverItemFragment = new InfoCardDeliverItemFragment();
                Bundle infoCardDeliverBundle = new Bundle();
                infoCardDeliverBundle.putString("key_modify_payment_item_contract_ukid", cardContractUkid);
                infoCardDeliverBundle.putString("type", mCardType);
                deliverItemFragment.setArguments(infoCardDeliverBundle);
                pushFragment(deliverItemFragment);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_boolean_delivery_item_is_create", isCreatDelivery);
                bundle.putString("key_delivery_item_pbukid", pbUkid);
                bundle.putString("key_modify_payment_item_contract_ukid", cardContractUkid);
                bundle.putString("type", mCardType);
                ReleaseDeliveryItemFragment deliveryItemFragment = new ReleaseDeliveryItemFragment();
                deliveryItemFragment.setArguments(bundle);
                pushFragment(deliveryItemFragment);
            }
        } else if (R.id.rl_obligation_item == v.getId()) {

            if (mCardType.equals("info") || (mCardType.equals("function_quick_release") && quickReleaseBean == null)) {
                InfoCardCompulsoryFragment compulsoryFragment = new InfoCardCompulsoryFragment();
                Bundle infoCardCompulsoryBundle = new Bundle();
                infoCardCompulsoryBundle.putString("type", mCardType);
                infoCardCompulsoryBundle.putString("key_modify_payment_item_contract_ukid", cardContractUkid);
                compulsoryFragment.setArguments(infoCardCompulsoryBundle);
                pushFragment(compulsoryFragment);
            } else {
                ReleaseObligationItemFragment obligationItemFragment = new ReleaseObligationItemFragment();
                Bundle bundle2 = new Bundle();

                bundle2.putString("type", mCardType);


                bundle2.putString("key_delivery_item_pbukid", pbUkid);
                bundle2.putString("key_modify_payment_item_contract_ukid", cardContractUkid);
                bundle2.putString("key_delivery_item_obligationTempUkid", obligationTempUkid);
                bundle2.putBoolean("key_boolean_delivery_item_is_create", isCreatObligation);
                // putLong takes a primitive, so the order id is added only when loaded data
                // supplied one.
                if (mObligationOrderUkid != null)
                    bundle2.putLong("key_boolean_obligation_item_order_id", mObligationOrderUkid);
                obligationItemFragment.setArguments(bundle2);
                pushFragment(obligationItemFragment);
            }
        }

    }

    /**
     * Despite its name, this pushes the batch goods picker as a fragment. isTask tells the picker
     * whether the draft came from a task.
     */
    public void showReleaseGoodsDialog(boolean isTask) {

        ReleaseBatchesGoodsFragment batchesGoodsFragment = new ReleaseBatchesGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ownerId", buId);
        bundle.putString("pbUkid", pbUkid);
        bundle.putString("type", "3");
        bundle.putBoolean("isTask",isTask);
        batchesGoodsFragment.setArguments(bundle);
        pushFragment(batchesGoodsFragment, true);

    }

    /**
     * Asks for the first page of related customer businesses with queryType unselected. The OBJECT
     * response then opens the all-or-chosen dialog, or a warning when the list is empty.
     */
    private void requestObject() {
        Map<String, Object> map = getStringObjectMap(1, "", "unselected");
        loadData("router/api?method=businessRelation.getRelationBusinessUnitListByPublish&version=1.0.0", map, OBJECT);
    }



    /**
     * Builds the nested paging query: page size 10 as a string, newest related_time first, and
     * params limiting results to CUSTOMER relations matching searchText and queryType. The outer
     * map adds buId. requestObject, for example, passes page 1, "" and "unselected".
     */
    @NonNull
    private Map<String, Object> getStringObjectMap(int page, String searchText, String queryType) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> requestMap = new HashMap<>();
        Map<String, Object> params = new HashMap();
        requestMap.put("orderBy", "related_time");
        requestMap.put("sort", "DESC");
        requestMap.put("size", "10");
        requestMap.put("page", page);
        params.put("queryType", queryType);
        params.put("relationType", "CUSTOMER");
        params.put("searchText", searchText);
        requestMap.put("params", params);
        map.put("buId", buId);
        map.put("baseQuery", requestMap);
        return map;
    }


    /**
     * Called only in function_quick_release, after each step event, to decide the submit button
     * from the fields gathered so far.
     */
    private void checkClick() {

        // Submit is enabled only when every step is filled in; a step not yet set counts as not
        // filled in.
        if (validType != null && publishData != null && !publishData.isEmpty() && mGoodsCount > 0 && !TextUtils.isEmpty(payTime) && !TextUtils.isEmpty(orderTime) && !TextUtils.isEmpty(obligationTempUkid)) {
            ((BaseCardDeskActivity) mActivity).setTitleBt2Enable(true);
        } else {
            ((BaseCardDeskActivity) mActivity).setTitleBt2Enable(false);
        }

    }

    /**
     * EventBus calls this on the main thread for every event posted while the fragment is
     * registered. Event types not tested here fall through untouched. Each branch stores its
     * step's result and unlocks the rows that follow.
     */
    public void onEventMainThread(Object event) {

        if (event instanceof EffectTimeEvent) {
            // The effect time step returns the draft id, and every later request sends this id.
            pbUkid = ((EffectTimeEvent) event).getMsg();
            validType = ((EffectTimeEvent) event).getValidType();
            if ("1".equals(validType)) {
                end = ((EffectTimeEvent) event).getEnd();
                mTvEffectTime.setText(getString(R.string.release_effect_time_end_time));
                mTvEffectStartTime.setText(StringUtils.getResourceStr(mActivity, R.string.start_time_card, getString(R.string.release_effect_time_)));
                mTvEffectEndTime.setText(StringUtils.getResourceStr(mActivity, R.string.end_time_card, ((EffectTimeEvent) event).getEnd()));
            } else if ("2".equals(validType)) {
                mTvEffectTime.setText(getString(R.string.effect_time_card));
                start = ((EffectTimeEvent) event).getStart();
                end = ((EffectTimeEvent) event).getEnd();
                mTvEffectStartTime.setText(StringUtils.getResourceStr(mActivity, R.string.start_time_card, ((EffectTimeEvent) event).getStart()));
                mTvEffectEndTime.setText(StringUtils.getResourceStr(mActivity, R.string.end_time_card, ((EffectTimeEvent) event).getEnd()));
            }

            mllReleaseTimeContent.setVisibility(View.VISIBLE);
            // Ding modes have a fixed release object, so goods unlock directly. Other modes unlock
            // the release-object step next. In both cases title button 1 becomes usable once a
            // draft exists.
            if ("task_ding_release".equals(mCardType)||"function_ding_release".equals(mCardType)) {
                mRlReleaseGoods.setEnabled(true);
                mRlReleaseGoods.setSelected(true);
                ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(true);
            } else {
                mRlReleaseObject.setEnabled(true);
                mRlReleaseObject.setSelected(true);
                ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(true);

                if (mCardType.equals("function_quick_release")){
                    checkClick();
                }
            }


        } else if (event instanceof PublishEvent) {

            // Object ids come from ChoosePublishObjectFragment or from the savePublishObject
            // response. The row shows their count, or the all label when pbObjectType is "0".
            publishData = ((PublishEvent) event).getData();
            mRlReleaseGoods.setEnabled(true);
            mRlReleaseGoods.setSelected(true);
            mTvReleaseObject.setText(StringUtils.getResourceStr(mActivity, R.string.release_num_card, publishData.size()));
            if (pbObjectType.equals("0"))
                mTvReleaseObject.setText(getString(R.string.release_all));

            if (mCardType.equals("function_quick_release")){
                checkClick();
            }
        } else if (event instanceof PublishingRulesEvent) {
            pbRsItemTempBean = ((PublishingRulesEvent) event).getDataBean();
            select = ((PublishingRulesEvent) event).getSelect();

            // A null list counts as 0. For example, a list of 3 rules gives mGoodsCount 3, and the
            // goods label shows 3.
            mGoodsCount = pbRsItemTempBean == null ? 0 : pbRsItemTempBean.size();

            // With no rules list, the payment, delivery and obligation rows lock again.
            if (pbRsItemTempBean == null && mGoodsCount==0) {
                mRlReleaseGoods.setSelected(true);
                mTvReleaseGoods.setText("商品");
                mRlPayItem.setSelected(false);
                mRlPayItem.setEnabled(false);
                mRlDeliveryItem.setSelected(false);
                mRlDeliveryItem.setEnabled(false);
                mRlObligationItem.setSelected(false);
                mRlObligationItem.setEnabled(false);
            } else {
                mRlPayItem.setEnabled(true);
                mRlReleaseGoods.setSelected(true);
                if (pbRsItemTempBean != null)  mTvReleaseGoods.setText(StringUtils.getResourceStr(mActivity, R.string.sku_num_card_sum, pbRsItemTempBean.size()));
                else mTvReleaseGoods.setText(StringUtils.getResourceStr(mActivity, R.string.sku_num_card_sum, mGoodsCount));
                mRlPayItem.setSelected(true);
                mRlPayItem.setEnabled(true);
                mRlDeliveryItem.setSelected(true);
                mRlDeliveryItem.setEnabled(true);
                mRlObligationItem.setSelected(true);
                mRlObligationItem.setEnabled(true);
            }

            if (mCardType.equals("function_quick_release")){
                checkClick();
            }
        } else if (event instanceof PayItemEvent) {
            // Outside quick release, the payment step alone enables submit. Quick release asks
            // checkClick to look at all the steps.
            payTime = ((PayItemEvent) event).getPayTime();
            mRlDeliveryItem.setEnabled(true);
            mRlPayItem.setSelected(true);
            mTvPayTimeTitle.setText(R.string.payment_item_title);
            mTvPayCycle.setText(payTime);
            mllPayItemContent.setVisibility(View.VISIBLE);

            isCreatPay = false;
            if (mCardType.equals("function_quick_release")){
                checkClick();
            }else {
                ((BaseCardDeskActivity) mActivity).setTitleBt2Enable(true);
            }
        } else if (event instanceof DeliveryItemEvent) {
            orderTime = ((DeliveryItemEvent) event).getComitTime();
            String deliveryTime = ((DeliveryItemEvent) event).getDeviTime();
            mTvDeliveryItem.setText(getString(R.string.send_time_card));
            mRlOrderTime.setText(orderTime);
            mRlDeliveryTitle.setText(getString(R.string.delivery_time_title_card));
            mRlDeliveryTime.setText(deliveryTime);
            mllDeliveryItemContent.setVisibility(View.VISIBLE);

            isCreatDelivery = false;
            if (mCardType.equals("function_quick_release")){
                checkClick();
            }
        } else if (event instanceof ObligationItemEvent) {
            mTvObligationTitle.setText(getString(R.string.arrival_time_title));

            obligationTempUkid = ((ObligationItemEvent) event).getObligationTempUkid();
            String data = ((ObligationItemEvent) event).getData();
            boolean isDiscount = ((ObligationItemEvent) event).isDiscount();

            String discount = ((ObligationItemEvent) event).getDiscount();
            mTvObligationTime.setText(data);
            // The discount goes through deleteZero, so "9.50" shows as 9.5. A null discount shows
            // an empty value.
            if (isDiscount) {
                mTvObligationType.setText(StringUtils.getResourceStr(mActivity, R.string.discount_num_card, discount==null?"":deleteZero(discount)));
            } else {
                mTvObligationType.setText(getString(R.string.rongren));
            }
            mllObligationItemContent.setVisibility(View.VISIBLE);


            isCreatObligation = false;
            if (mCardType.equals("function_quick_release")){
                checkClick();
            }
        } else if (event instanceof CountEvent) {

            // mItemOperateWay is updated even when the count is negative. Only a count of 0 or
            // more updates mGoodsCount and unlocks the rows.
            count = ((CountEvent) event).getCount();
            mItemOperateWay = String.valueOf(((CountEvent) event).getItemOperateWay());

            if (count >= 0) {
                mGoodsCount = count;
                mRlPayItem.setEnabled(true);
                mRlReleaseGoods.setSelected(true);
                mTvReleaseGoods.setText(StringUtils.getResourceStr(mActivity, R.string.sku_num_card_sum, count));
                mRlPayItem.setSelected(true);
                mRlPayItem.setEnabled(true);
                mRlDeliveryItem.setSelected(true);
                mRlDeliveryItem.setEnabled(true);
                mRlObligationItem.setSelected(true);
                mRlObligationItem.setEnabled(true);
            }

        } else if (event instanceof RefreshPublishGoodsEvent) {

            // Only existing contracts are reloaded. The progress dialog shown here is dismissed by
            // the fill method or by onFailed.
            if (mCardType.equals("info")||mCardType.equals("function_edit")){
                showProgressDialog();
                Map<String, Object> map = new HashMap<>();
                map.put("contractUkid", cardContractUkid);
                loadData("router/api?method=pbResourceModify.getPublishContractBaseInfo&version=1.0.0", map, EDIT_AND_INFO_CARD);
            }

        } else if (event instanceof NotifyDeleteEvent) {

            // With a rules list, the first rule whose definedUkid matches is removed and the
            // shorter list is reposted as a PublishingRulesEvent. That event re-enters this
            // handler to recount. If no rule matches, nothing changes.
            if (pbRsItemTempBean!=null&&pbRsItemTempBean.size()!=0){
                for (int i = 0; i < pbRsItemTempBean.size(); i++) {
                    if (pbRsItemTempBean.get(i).getDefinedUkid().equals(((NotifyDeleteEvent) event).getMsg())){
                        pbRsItemTempBean.remove(i);
                        PublishingRulesEvent publishingRulesEvent = new PublishingRulesEvent(pbRsItemTempBean);
                        EventBus.getDefault().post(publishingRulesEvent);
                        return;
                    }
                }
                return;
            }
            // Without a rules list the count is only decremented. For example, 2 becomes 1 and the
            // label shows 1, while 1 becomes 0 and the downstream rows lock.
            mGoodsCount--;

            if (mGoodsCount == 0) {
                mRlReleaseGoods.setSelected(true);
                mTvReleaseGoods.setText("商品");
                mRlPayItem.setSelected(false);
                mRlPayItem.setEnabled(false);
                mRlDeliveryItem.setSelected(false);
                mRlDeliveryItem.setEnabled(false);
                mRlObligationItem.setSelected(false);
                mRlObligationItem.setEnabled(false);
            } else {
                mRlPayItem.setEnabled(true);
                mRlReleaseGoods.setSelected(true);
                if (pbRsItemTempBean != null)  mTvReleaseGoods.setText(StringUtils.getResourceStr(mActivity, R.string.sku_num_card_sum, pbRsItemTempBean.size()));
                else mTvReleaseGoods.setText(StringUtils.getResourceStr(mActivity, R.string.sku_num_card_sum, mGoodsCount));
                mRlPayItem.setSelected(true);
                mRlPayItem.setEnabled(true);
                mRlDeliveryItem.setSelected(true);
                mRlDeliveryItem.setEnabled(true);
                mRlObligationItem.setSelected(true);
                mRlObligationItem.setEnabled(true);
            }
        }
    }



    /**
     * Acts only when this instance is on top and the message names this class, so other stacked
     * instances ignore the event. There are three exits: rebuild the info screen after editing,
     * confirm deleting a quick-release draft, or post a refresh and pop.
     */
    public void onEventMainThread(BackListenerEvent event) {
        if (peekFragment().hashCode() == this.hashCode()&& event.getMsg().equals("ReleaseSupplyCardFragment")) {
            LogUtils.showErrLog("boolean -----> Event Back " + isBack);
            if (isBack){
                popFragment();
                // Popping first and then pushing a fresh info instance replaces the edit screen
                // instead of stacking on top of it.
                ReleaseSupplyCardFragment fragment=new ReleaseSupplyCardFragment();
                Bundle bundle=new Bundle();
                bundle.putString("type","info");
                bundle.putParcelable("data",mListBean);
                bundle.putString("cardUnitUkid",mCardUnitUkid);
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }else if (quickReleaseBean!=null){

                DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.contract_string_confirm_cancel_text), getString(R.string.release_batches_back_tips), false, new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String editString) {
                        dialog.dismiss();
                        // Marks that this delete came from back, so its response pops the screen
                        // instead of clearing the stack.
                        isBackClick= true;
                        Map<String,Object> map=new HashMap<>();
                        map.put("pbUkid",pbUkid);
                        loadData("router/api?method=pbResource.deleteAll&version=1.0.0",map,CANCEL_QUICKRELEASE);
                    }
                }, getString(R.string.contract_string_cancel_text), getString(R.string.release_object_dont_back));
            }else {
                // Posts a RefreshEvent carrying this mode and false so subscribers can refresh
                // before the pop.
                EventBus.getDefault().post(new RefreshEvent(mCardType, false));
                popFragment();
            }
        }
    }

    /**
     * Submits in the release modes and ends the release in function_edit; info does nothing here.
     * The top-of-stack check keeps instances below from reacting to the shared title button.
     */
    @Override
    public void titleBt2Click() {
        super.titleBt2Click();
        if (peekFragment().hashCode() == this.hashCode()) {
            if (mCardType.equals("function_release")||mCardType.equals("task_release")||mCardType.equals("task_ding_release")||mCardType.equals("function_ding_release")||mCardType.equals("function_quick_release")) {
                // With no goods, submitting only shows a toast. Otherwise the tip info is fetched,
                // and its counts feed the confirm dialog in the SUPPLY_CARD_DIALOG response.
                if (mGoodsCount <= 0) {
                    ToastUtils.showToast(getString(R.string.release_goods_null));
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("pbUkid", pbUkid);
                    loadData("router/api?method=pbResource.getTipInfoForPublish&version=1.0.0", map, SUPPLY_CARD_DIALOG);
                }
            } else if (mCardType.equals("function_edit")) {
                DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.end_release_supply_title), getString(R.string.end_release_supply_content), true, new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String editString) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("contractUkid", cardContractUkid);
                        loadData("router/api?method=pbResourceModify.cancelPublish&version=1.0.0", map, END_RELEASE_CARD_DIALOG);
                        dialog.dismiss();
                    }
                }, getString(R.string.end_release_supply_confirm), getString(R.string.release_supply_card_cancel));

            }

        }
    }

    /**
     * Cancels in the release modes, switches to edit in info, and leaves edit in function_edit. In
     * quick release it either deletes the draft or runs a fast publish.
     */
    @Override
    public void titleBt1Click() {
        super.titleBt1Click();
        if (peekFragment().hashCode() == this.hashCode()) {
            switch (mCardType) {
                case "function_release":
                case "function_ding_release":
                case "task_ding_release":
                case "task_release":
                    DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.cancel_dialog_dialog), getString(R.string.cancel_dialog_content), true, new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String s) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("pbUkid", pbUkid);
                            loadData("router/api?method=pbResource.cancelPublish&version=1.0.0", map, CANCEL_SUPPLY_CARD);
                            dialog.dismiss();
                        }
                    }, getString(R.string.cancel_2), getString(R.string.no_cancel));
                    break;
                case "info":

                    // info is replaced by a function_edit instance with isBack true, so leaving
                    // edit returns to info.
                    popFragment();

                    ReleaseSupplyCardFragment fragment=new ReleaseSupplyCardFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("type","function_edit");
                    bundle.putParcelable("data",mListBean);
                    bundle.putBoolean("isBack",true);
                    bundle.putString("cardUnitUkid",mCardUnitUkid);
                    fragment.setArguments(bundle);
                    pushFragment(fragment);
                    ((BaseCardDeskActivity) mActivity).hideTitleBt();
                    LogUtils.showErrLog("boolean -----> btn click " + isBack);
                    break;

                case "function_edit":
                    if (isBack){
                        popFragment();
                        ReleaseSupplyCardFragment fragment2=new ReleaseSupplyCardFragment();
                        Bundle bundle2=new Bundle();
                        bundle2.putString("type","info");
                        bundle2.putParcelable("data",mListBean);
                        bundle2.putString("cardUnitUkid",mCardUnitUkid);
                        fragment2.setArguments(bundle2);
                        pushFragment(fragment2);
                    }else {
                        // Leaving edit without isBack only pops and posts a refresh with the true
                        // flag.
                        popFragment();
                        EventBus.getDefault().post(new RefreshEvent("refresh", true));
                    }
                    break;

                case "function_quick_release":
                    // With a bean the screen holds a draft from a fast publish, and cancelling
                    // deletes it through pbResource.deleteAll. Without a bean, the button runs
                    // fastPublish on the contract.
                    if (quickReleaseBean!=null){
                        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.cancel_2), getString(R.string.cancel_dialog_content), true, new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String s) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("pbUkid", pbUkid);
                                loadData("router/api?method=pbResource.deleteAll&version=1.0.0", map, CANCEL_QUICKRELEASE);
                                dialog.dismiss();
                            }
                        }, getString(R.string.cancel_2), getString(R.string.no_cancel));

                    }else {
                        Map<String,Object> map=new HashMap<>();
                        map.put("contractUkid",cardContractUkid);
                        loadData("router/api?method=pbResource.fastPublish&version=1.0.0", map, QUICKRELEASE);
                    }
                    break;
            }

        }

    }



    /**
     * Request codes for the object list and for saving publish-to-all, matched in loadData
     * alongside the codes declared above.
     */
    private static final int OBJECT = 0;
    private static final int SUPPLY_CARD_SAVE_OBJECT = 100;
    /**
     * Last object list response. Only whether its businessList is empty is read.
     */
    private ReleaseObjectBean releaseObjectBean;

    /**
     * Each pull alternates between showing this mode's title buttons and hiding them, tracked by
     * isShow. For example, with isShow false a pull in function_edit shows button 2 and sets
     * isShow true, and the next pull hides the buttons.
     */
    @Override
    public void onDownPull() {
        if (isShow) {
            ((BaseCardDeskActivity) mActivity).hideTitleBt();
        } else {
            switch (mCardType) {
                case "task_release":
                case "function_ding_release":
                case "task_ding_release":
                case "function_release":
                    ((BaseCardDeskActivity) mActivity).showTitleBt2();
                    break;
                case "function_edit":
                    ((BaseCardDeskActivity) mActivity).showTitleBt2();
                    break;
                case "info":
                    ((BaseCardDeskActivity) mActivity).showTitleBt1();
                    break;
                case "function_quick_release":
                    if (quickReleaseBean!=null){
                        ((BaseCardDeskActivity) mActivity).showTitleBt1();
                        ((BaseCardDeskActivity) mActivity).showTitleBt2();
                    }else {
                        ((BaseCardDeskActivity) mActivity).setTitleBt1Text("快速发布");
                        ((BaseCardDeskActivity) mActivity).showTitleBt1();
                    }

                    break;
            }
        }
        // Flipped after every pull, whatever the mode.
        isShow = !isShow;
    }

    @Override
    public void onUpPull() {

    }

    /**
     * Posts to the router endpoint with the request code what, which the listener receives back
     * and dispatches on. Every code used must be distinct. Only a response code of "0" changes
     * state; otherwise most requests show the server message and the rest ignore it. On a network
     * failure the progress dialog is dismissed, the message is shown, and a first load that has not
     * shown content yet shows the system state view.
     */
    public void loadData(String url, Map map, int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass response, int what) {
                Object object = response.getData();
                if (CONTINUE_SUPPLY_CARD == what) {
                    if ("0".equals(response.getCode())) {
                        // The continue response parses into ContinueReleaseCardBean. A null result
                        // leaves the locked rows as they are.
                        ContinueReleaseCardBean releaseCardBean = JSON.parseObject(object.toString(), ContinueReleaseCardBean.class);
                        if (releaseCardBean != null) {
                            setContinueBean(releaseCardBean);
                        }
                    } else {
                        ToastUtils.showToast(response.getMsg());
                    }
                } else if (SUBMIT_SUPPLY_CARD == what) {
                    if ("0".equals(response.getCode())) {
                        // On success, clear_back_stack is posted to the card desk so the whole
                        // flow closes.
                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                        ToastUtils.showToast(getString(R.string.submit_release_success));
                    } else {
                        ToastUtils.showToast(response.getMsg());
                    }
                } else if (CANCEL_SUPPLY_CARD == what) {
                    if ("0".equals(response.getCode())) {
                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                        ToastUtils.showToast(getString(R.string.cancel_release_success));
                    } else {
                        ToastUtils.showToast(response.getMsg());
                    }
                } else if (SUPPLY_CARD_DIALOG == what) {
                    if ("0".equals(response.getCode())) {
                        SupplyDialogBean supplyDialogBean = JSON.parseObject(object.toString(), SupplyDialogBean.class);
                        // The confirm text shows the resource count and contract count from the
                        // tip info. Confirming publishes the draft.
                        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.confirm_dialog_dialog_title), StringUtils.getResourceStr(mActivity, R.string.confirm_dialog_dialog_content, supplyDialogBean.getResourceNum(), supplyDialogBean.getContractNum()), true, new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String editString) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("pbUkid", pbUkid);
                                // Drafts from a fast publish also send needCompleteTask "0".
                                if (quickReleaseBean!=null) map.put("needCompleteTask", "0");
                                loadData("router/api?method=pbResource.publishContract&version=1.0.0", map, SUBMIT_SUPPLY_CARD);
                                dialog.dismiss();
                            }
                        }, getString(R.string.release_confirm_card), getString(R.string.no_release_confirm_card));
                    } else {
                        ToastUtils.showToast(response.getMsg());
                    }
                } else if (END_RELEASE_CARD_DIALOG == what) {
                    if ("0".equals(response.getCode())) {
                        // The edit screen is popped on success. When it came from info, a new info
                        // screen is pushed with status 40 stored on the card, so the status-20
                        // rule in CHECK_PERMISSION keeps its edit button off.
                        popFragment();

                        if (isBack){
                            ReleaseSupplyCardFragment fragment2=new ReleaseSupplyCardFragment();
                            Bundle bundle2=new Bundle();
                            bundle2.putString("type","info");
                            mListBean.setContractStatus(40);
                            bundle2.putParcelable("data",mListBean);
                            bundle2.putBoolean("isBack",false);
                            bundle2.putString("cardUnitUkid",mCardUnitUkid);
                            fragment2.setArguments(bundle2);
                            pushFragment(fragment2);
                        }

                        EventBus.getDefault().post(new RefreshEvent("refresh", true));
                        ((BaseCardDeskActivity) mActivity).hideTitleBt();
                        ToastUtils.showToast(getString(R.string.end_release_success));

                    } else {
                        ToastUtils.showToast(response.getMsg());
                    }
                } else if (OBJECT == what) {
                    if (TextUtils.equals("0", response.getCode())) {
                        releaseObjectBean = JSON.parseObject(object.toString(), ReleaseObjectBean.class);
                        // Dialog choices by position: 0 saves publish-to-all on the server, 1
                        // opens the object picker with the current choices, and 2 only closes the
                        // dialog.
                        if (releaseObjectBean.getBusinessList().size() != 0) {
                            BottomDialogTools.showBottomDialogText(mActivity, true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                                @Override
                                public void onClick(int position, Dialog dialog) {
                                    if (position == 0) {
                                        dialog.dismiss();
                                        pbObjectType = "0";
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("pbUkid", pbUkid);
                                        map.put("pbObjectType", pbObjectType);
                                        loadData("router/api?method=pbResource.savePublishObject&version=1.0.0", map, SUPPLY_CARD_SAVE_OBJECT);
                                    } else if (position == 1) {
                                        dialog.dismiss();
                                        pbObjectType = "1";
                                        ChoosePublishObjectFragment fragment = new ChoosePublishObjectFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("buId", buId);
                                        bundle.putString("pbUkid", pbUkid);
                                        bundle.putStringArrayList("publishData", publishData);
                                        fragment.setArguments(bundle);
                                        pushFragment(fragment, true);
                                    } else if (position == 2) {
                                        dialog.dismiss();
                                    }
                                }
                            }, new BottomDialogBean<>(getString(R.string.contract_publish_all))
                                    , new BottomDialogBean<>(getString(R.string.contract_publish_point))
                                    , new BottomDialogBean<>(getString(R.string.cancel))
                            );

                        } else {
                            DialogTools.getInstance().showCustomWarning(getContext(),
                                    "无法添加",
                                    "尚未添加任何关系人!",
                                    "好的",
                                    true,
                                    new DialogTools.ConfirmListener() {
                                        @Override
                                        public void setConfirmListener(Dialog dialog, View view, String editString) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    } else {
                        toast(response.getMsg());
                    }
                } else if (SUPPLY_CARD_SAVE_OBJECT == what) {
                    if (TextUtils.equals("0", response.getCode())) {
                        // The saved object ids come back as strings and are posted as a
                        // PublishEvent, which this fragment handles like a picker result.
                        List<String> pbObjectSelect = JSON.parseArray(object.toString(), String.class);
                        if (pbObjectSelect != null)
                            EventBus.getDefault().post(new PublishEvent((ArrayList) pbObjectSelect));
                    }
                } else if (EDIT_AND_INFO_CARD == what) {
                    // A null body shows the empty view. Quick release and the info/edit modes fill
                    // through separate methods. A non-"0" code leaves the progress view in place.
                    if (response.getCode().equals("0")) {
                        RleaseInfoAndFunctionBean functionBean = JSON.parseObject(object.toString(), RleaseInfoAndFunctionBean.class);

                        if (functionBean == null) {
                            mSlState.showEmptyView(true);
                        } else {
                            if (mCardType.equals("function_quick_release")){
                                setQuickReleaseEditBean(functionBean);
                            }else {
                                setInfoAndEditBean(functionBean);
                            }

                        }
                    }
                } else if (CHECK_PERMISSION == what) {
                    if (response.getCode().equals("0")) {
                        List<CheckPermission> checkPermissions = JSON.parseArray(object.toString(), CheckPermission.class);
                        if (checkPermissions == null || checkPermissions.size() == 0) {
                            ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(false);
                        } else {
                            // Only the first permission entry is consulted. For example, status 20
                            // with clientShow "1" enables edit, while status 40 or any other
                            // clientShow leaves it disabled.
                            CheckPermission checkPermission = checkPermissions.get(0);
                            if (mListBean.getContractStatus() == 20 && checkPermission.getClientShow().equals("1")) {
                                ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(true);
                            } else {
                                ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(false);
                            }

                        }
                    }
                } else if (LOAD_PERMISSION == what) {

                    // Success reveals the scroll content that the function branch made visible. A
                    // non-"0" code shows the system view instead.
                    if (response.getCode().equals("0")) {
                        mSlState.showContentView();
                    } else {
                        mSlState.showSystemView(false);
                    }
                } else if (QUICKRELEASE == what) {
                    if (response.getCode().equals("0")) {
                        // The fast publish returns the new draft. A fresh instance gets this
                        // screen's argument bundle with the bean added, so its requestDatas takes
                        // the bean branch with the same type, data and task entries.
                        QuickReleaseBean quickReleaseBean = JSON.parseObject(response.getData().toString(), QuickReleaseBean.class);
                        if (quickReleaseBean!=null){
                            ReleaseSupplyCardFragment fragment=new ReleaseSupplyCardFragment();
                            bundle.putSerializable("quickReleaseBean",quickReleaseBean);
                            fragment.setArguments(bundle);
                            pushFragment(fragment);
                        }
                    }
                }else if (CANCEL_QUICKRELEASE==what){
                    if (response.getCode().equals("0")){
                        // A delete started from back pops this screen. A delete started from the
                        // cancel button clears the whole flow.
                        if (isBackClick)popFragment();
                        else EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                    }
                }

            }

            @Override
            public void onFailed(String response, int what) {
                dismissProgressDialog();
                // For EDIT_AND_INFO the system view replaces the screen only in quick release or
                // before content has become visible. A reload over content already shown keeps it
                // and only shows a toast.
                if (what == CONTINUE_SUPPLY_CARD || what == LOAD_PERMISSION || (what == EDIT_AND_INFO_CARD && ("function_quick_release".equals(mCardType) || mCustomScrollView.getVisibility() != View.VISIBLE))) {
                    mSlState.showSystemView(false);
                }
                ToastUtils.showToast(response);
            }

            @Override
            public void onFinish(int what) {

            }

        }, what);
    }

    /**
     * Formats a decimal string without grouping or trailing zeros, up to 11 fraction digits:
     * "9.50" gives "9.5" and "8.00" gives "8". Double.parseDouble throws NullPointerException on
     * null and NumberFormatException on text that is not a number.
     */
    public String deleteZero(String num) {
        double number = Double.parseDouble(num);
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        return decimalFormat.format(number);
    }

    /**
     * Fills every section from the contract base info for info and function_edit. Any exception,
     * such as a null item, is caught and printed. That skips the remaining steps and leaves the
     * progress view up, because showContentView is reached only at the end.
     */
    private void setInfoAndEditBean(RleaseInfoAndFunctionBean functionBean) {

        try {
            RleaseInfoAndFunctionBean.DeliveryBean deliveryBean = functionBean.getDelivery();
            RleaseInfoAndFunctionBean.Item itemBean = functionBean.getItem();
            int itemCount = itemBean.getItemCount();
            mItemOperateWay = itemBean.getItemOperateWay();
            count=itemBean.getItemCount();
            mGoodsCount=itemBean.getItemCount();
            RleaseInfoAndFunctionBean.ObligationBean obligationBean = functionBean.getObligation();
            RleaseInfoAndFunctionBean.PaymentBean payBean = functionBean.getPayment();
            RleaseInfoAndFunctionBean.PbRsHeadBean pbRsHeadBean = functionBean.getPbRsHead();

            // The row shows the demand side name taken from the card, not a count of objects.
            mTvReleaseObject.setText(mReleaseObjectName);

            // Only info locks the rows that have no saved data. In function_edit those rows stay
            // enabled.
            if (mCardType.equals("info")) {

                if (deliveryBean == null) {
                    mRlDeliveryItem.setEnabled(false);
                    mRlDeliveryItem.setSelected(false);
                }
                if (obligationBean == null) {
                    mRlObligationItem.setEnabled(false);
                    mRlObligationItem.setSelected(false);
                }
                if (payBean == null) {
                    mRlPayItem.setEnabled(false);
                    mRlPayItem.setSelected(false);
                }
            }
            mTvReleaseGoods.setText(StringUtils.getResourceStr(mActivity, R.string.sku_num_card, String.valueOf(itemCount)));
            if (pbRsHeadBean != null) {
                // The head's contract id replaces the card's id for later requests.
                cardContractUkid = pbRsHeadBean.getContractUkid();
                mllReleaseTimeContent.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(pbRsHeadBean.getValidStartTime())) {
                    start = pbRsHeadBean.getValidStartTime();
                    mTvEffectTime.setText(R.string.effect_start_time_edit_time);
                    // The last three characters of the stored time are cut off for display, so a
                    // 19-character value shows its first 16.
                    mTvEffectStartTime.setText(StringUtils.getResourceStr(mActivity, R.string.start_time_card, pbRsHeadBean.getValidStartTime().substring(0, pbRsHeadBean.getValidStartTime().length() - 3)));
                } else {
                    mTvEffectTime.setText(getString(R.string.release_effect_time_end_time));
                    mTvEffectStartTime.setText(StringUtils.getResourceStr(mActivity, R.string.start_time_card, getString(R.string.release_effect_time_)));
                }
                if (!TextUtils.isEmpty(pbRsHeadBean.getValidEndTime())) {
                    end = pbRsHeadBean.getValidEndTime();
                    mTvEffectEndTime.setText(StringUtils.getResourceStr(mActivity, R.string.end_time_card, pbRsHeadBean.getValidEndTime().substring(0, pbRsHeadBean.getValidEndTime().length() - 3)));
                }

            }
            if (payBean != null) {
                StringBuilder timeType1 = new StringBuilder();
                // Each active pay type adds a label ending in the separator character, and the
                // substring below drops the final separator. With the week and order flags set,
                // the text is two labels joined by one separator. With no flag set, the builder is
                // empty and substring throws, which the catch absorbs.
                if (payBean.getPayWeek() != 0) {
                    timeType1.append("周付、");
                }
                if (payBean.getPayMonth() != 0) {
                    timeType1.append("月付、");
                }
                if (payBean.getPayOrderFlag() == 1) {
                    timeType1.append("下单付、");
                }
                mTvPayTimeTitle.setText(getString(R.string.payment_item_title));
                String string = timeType1.toString();
                mTvPayCycle.setText(string.substring(0, string.length() - 1));
                mllPayItemContent.setVisibility(View.VISIBLE);
            }

            if (deliveryBean != null) {
                //订单时间
                mTvDeliveryItem.setText(getString(R.string.send_time_card));
                // The order range and the delivery range each show their early and last values
                // through the same format string.
                mRlOrderTime.setText(StringUtils.getResourceStr(mActivity, R.string.delivery_time_card, String.valueOf(deliveryBean.getSendEarly()), String.valueOf(deliveryBean.getSendLast())));
                //出货时间
                mRlDeliveryTitle.setText(getString(R.string.delivery_time_title_card));
                mRlDeliveryTime.setText(StringUtils.getResourceStr(mActivity, R.string.delivery_time_card, String.valueOf(deliveryBean.getDeliveryEarly()), String.valueOf(deliveryBean.getDeliveryLast())));
                mllDeliveryItemContent.setVisibility(View.VISIBLE);
            }

            if (obligationBean != null) {
                // A loaded obligation switches its editor to modify mode and supplies the order id
                // that the editor works on.
                isCreatObligation = false;
                mObligationOrderUkid = obligationBean.getObligationOrderUkid();
                //履约时间
                mTvObligationTime.setText(StringUtils.getResourceStr(mActivity, R.string.obligation_time_card, obligationBean.getDefaultValueMin(), obligationBean.getDefaultValueMax()));
                mTvObligationTitle.setText(getString(R.string.arrival_time_title));
                //是否返利
                if (obligationBean.getRewandType() == 0) {
                    // Reward type 0 shows the fixed text and 1 shows the discount with trailing
                    // zeros removed. Any other type leaves the previous text.
                    mTvObligationType.setText(getString(R.string.rongren));
                } else if (obligationBean.getRewandType() == 1) {
                    mTvObligationType.setText(StringUtils.getResourceStr(mActivity, R.string.discount_num_card, obligationBean.getRewandValue() == null ? "" : deleteZero(obligationBean.getRewandValue())));
                }
                mllObligationItemContent.setVisibility(View.VISIBLE);
            }
            mSlState.showContentView();
            mCustomScrollView.setVisibility(View.VISIBLE);
            dismissProgressDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Does the same filling as setInfoAndEditBean, for quick release before a fast publish. The
     * only difference is the mode checked when locking rows that have no saved data.
     */
    private void setQuickReleaseEditBean(RleaseInfoAndFunctionBean functionBean) {

        try {
            RleaseInfoAndFunctionBean.DeliveryBean deliveryBean = functionBean.getDelivery();
            RleaseInfoAndFunctionBean.Item itemBean = functionBean.getItem();
            int itemCount = itemBean.getItemCount();
            mItemOperateWay = itemBean.getItemOperateWay();
            count=itemBean.getItemCount();
            mGoodsCount=itemBean.getItemCount();
            RleaseInfoAndFunctionBean.ObligationBean obligationBean = functionBean.getObligation();
            RleaseInfoAndFunctionBean.PaymentBean payBean = functionBean.getPayment();
            RleaseInfoAndFunctionBean.PbRsHeadBean pbRsHeadBean = functionBean.getPbRsHead();

            mTvReleaseObject.setText(mReleaseObjectName);

            if (mCardType.equals("function_quick_release")) {

                if (deliveryBean == null) {
                    mRlDeliveryItem.setEnabled(false);
                    mRlDeliveryItem.setSelected(false);
                }
                if (obligationBean == null) {
                    mRlObligationItem.setEnabled(false);
                    mRlObligationItem.setSelected(false);
                }
                if (payBean == null) {
                    mRlPayItem.setEnabled(false);
                    mRlPayItem.setSelected(false);
                }
            }
            mTvReleaseGoods.setText(StringUtils.getResourceStr(mActivity, R.string.sku_num_card, String.valueOf(itemCount)));
            if (pbRsHeadBean != null) {
                cardContractUkid = pbRsHeadBean.getContractUkid();
                mllReleaseTimeContent.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(pbRsHeadBean.getValidStartTime())) {
                    start = pbRsHeadBean.getValidStartTime();
                    mTvEffectTime.setText(R.string.effect_start_time_edit_time);
                    mTvEffectStartTime.setText(StringUtils.getResourceStr(mActivity, R.string.start_time_card, pbRsHeadBean.getValidStartTime().substring(0, pbRsHeadBean.getValidStartTime().length() - 3)));
                } else {
                    mTvEffectTime.setText(getString(R.string.release_effect_time_end_time));
                    mTvEffectStartTime.setText(StringUtils.getResourceStr(mActivity, R.string.start_time_card, getString(R.string.release_effect_time_)));
                }
                if (!TextUtils.isEmpty(pbRsHeadBean.getValidEndTime())) {
                    end = pbRsHeadBean.getValidEndTime();
                    mTvEffectEndTime.setText(StringUtils.getResourceStr(mActivity, R.string.end_time_card, pbRsHeadBean.getValidEndTime().substring(0, pbRsHeadBean.getValidEndTime().length() - 3)));
                }

            }
            if (payBean != null) {
                StringBuilder timeType1 = new StringBuilder();
                if (payBean.getPayWeek() != 0) {
                    timeType1.append("周付、");
                }
                if (payBean.getPayMonth() != 0) {
                    timeType1.append("月付、");
                }
                if (payBean.getPayOrderFlag() == 1) {
                    timeType1.append("下单付、");
                }
                mTvPayTimeTitle.setText(getString(R.string.payment_item_title));
                String string = timeType1.toString();
                mTvPayCycle.setText(string.substring(0, string.length() - 1));
                mllPayItemContent.setVisibility(View.VISIBLE);
            }

            if (deliveryBean != null) {
                //订单时间
                mTvDeliveryItem.setText(getString(R.string.send_time_card));
                mRlOrderTime.setText(StringUtils.getResourceStr(mActivity, R.string.delivery_time_card, String.valueOf(deliveryBean.getSendEarly()), String.valueOf(deliveryBean.getSendLast())));
                //出货时间
                mRlDeliveryTitle.setText(getString(R.string.delivery_time_title_card));
                mRlDeliveryTime.setText(StringUtils.getResourceStr(mActivity, R.string.delivery_time_card, String.valueOf(deliveryBean.getDeliveryEarly()), String.valueOf(deliveryBean.getDeliveryLast())));
                mllDeliveryItemContent.setVisibility(View.VISIBLE);
            }

            if (obligationBean != null) {
                isCreatObligation = false;
                mObligationOrderUkid = obligationBean.getObligationOrderUkid();
                //履约时间
                mTvObligationTime.setText(StringUtils.getResourceStr(mActivity, R.string.obligation_time_card, obligationBean.getDefaultValueMin(), obligationBean.getDefaultValueMax()));
                mTvObligationTitle.setText(getString(R.string.arrival_time_title));
                //是否返利
                if (obligationBean.getRewandType() == 0) {
                    mTvObligationType.setText(getString(R.string.rongren));
                } else if (obligationBean.getRewandType() == 1) {
                    mTvObligationType.setText(StringUtils.getResourceStr(mActivity, R.string.discount_num_card, obligationBean.getRewandValue() == null ? "" : deleteZero(obligationBean.getRewandValue())));
                }
                mllObligationItemContent.setVisibility(View.VISIBLE);
            }
            mSlState.showContentView();
            mCustomScrollView.setVisibility(View.VISIBLE);
            dismissProgressDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Fills the screen from the bean returned by a fast publish. It also stores pbUkid, payTime,
     * orderTime and obligationTempUkid so that checkClick sees those steps as done. Exceptions are
     * caught as in the other fill methods.
     */
    private void setQuickReleaseBean(QuickReleaseBean quickReleaseBean) {
        try {
            QuickReleaseBean.DeliveryBean deliveryBean = quickReleaseBean.getDelivery();
            QuickReleaseBean.ItemBean itemBean = quickReleaseBean.getItem();
            int itemCount = itemBean.getItemCount();
            count=itemBean.getItemCount();
            mGoodsCount=itemBean.getItemCount();
            QuickReleaseBean.ObligationBean obligationBean = quickReleaseBean.getObligation();
            QuickReleaseBean.PaymentBean payBean = quickReleaseBean.getPayment();
            QuickReleaseBean.PbRsHeadBean pbRsHeadBean = quickReleaseBean.getPbRsHead();

            // Pub type "2" carries a demander name, which replaces the card's name on the
            // release-object row. Other types keep the row text as it is.
            if ("2".equals(pbRsHeadBean.getPbType())){
                mReleaseObjectName=pbRsHeadBean.getDemanderBusinessName();
                mTvReleaseObject.setText(mReleaseObjectName);

            }
            // The draft id is converted to a string by concatenation, whatever type the head
            // stores it in.
            pbUkid=""+ pbRsHeadBean.getPbUkid();
            mTvReleaseGoods.setText(StringUtils.getResourceStr(mActivity, R.string.sku_num_card, String.valueOf(itemCount)));

            if (payBean != null) {
                StringBuilder timeType1 = new StringBuilder();
                if (payBean.getPayWeek() != 0) {
                    timeType1.append("周付、");
                }
                if (payBean.getPayMonth() != 0) {
                    timeType1.append("月付、");
                }
                if (payBean.getPayOrderFlag() == 1) {
                    timeType1.append("下单付、");
                }
                mTvPayTimeTitle.setText(getString(R.string.payment_item_title));
                String string = timeType1.toString();
                mTvPayCycle.setText(string.substring(0, string.length() - 1));
                // The displayed text is stored as payTime so the payment step counts as filled.
                payTime=mTvPayCycle.getText().toString().trim();
                mllPayItemContent.setVisibility(View.VISIBLE);
            }

            if (deliveryBean != null) {
                //订单时间
                mTvDeliveryItem.setText(getString(R.string.send_time_card));
                mRlOrderTime.setText(StringUtils.getResourceStr(mActivity, R.string.delivery_time_card, String.valueOf(deliveryBean.getSendEarly()), String.valueOf(deliveryBean.getSendLast())));
                orderTime=mRlOrderTime.getText().toString();
                //出货时间
                mRlDeliveryTitle.setText(getString(R.string.delivery_time_title_card));
                mRlDeliveryTime.setText(StringUtils.getResourceStr(mActivity, R.string.delivery_time_card, String.valueOf(deliveryBean.getDeliveryEarly()), String.valueOf(deliveryBean.getDeliveryLast())));
                mllDeliveryItemContent.setVisibility(View.VISIBLE);
            }

            if (obligationBean != null) {
                isCreatObligation = false;
                // Here the template id serves both as the obligation order id and as
                // obligationTempUkid.
                mObligationOrderUkid = obligationBean.getObligationTempUkid();
                obligationTempUkid=""+obligationBean.getObligationTempUkid();
                //履约时间
                mTvObligationTime.setText(StringUtils.getResourceStr(mActivity, R.string.obligation_time_card, obligationBean.getDefaultValueMin(), obligationBean.getDefaultValueMax()));
                mTvObligationTitle.setText(getString(R.string.arrival_time_title));
                //是否返利
                if (obligationBean.getRewandType() == 0) {
                    mTvObligationType.setText(getString(R.string.rongren));
                } else if (obligationBean.getRewandType() == 1) {
                    // The reward is a double here. A value of 0.0 shows as empty; any other value
                    // goes through deleteZero, so 9.5 shows 9.5 and 8.0 shows 8.
                    mTvObligationType.setText(StringUtils.getResourceStr(mActivity, R.string.discount_num_card, obligationBean.getRewandValue() == 0.0 ? "" : deleteZero(""+obligationBean.getRewandValue())));
                }
                mllObligationItemContent.setVisibility(View.VISIBLE);
            }
            mSlState.showContentView();
            mCustomScrollView.setVisibility(View.VISIBLE);
            dismissProgressDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores a task's draft from its base info. The head gives the draft id, owner and effect
     * time; the item decides which downstream rows unlock; payment, delivery and obligation fill
     * their sections and create flags. It has no try block, unlike the other fill methods.
     */
    private void setContinueBean(ContinueReleaseCardBean releaseCardBean) {


        if (releaseCardBean.getPbRsHead() != null) {
            ContinueReleaseCardBean.PbRsHeadBean pbRsHeadBean = releaseCardBean.getPbRsHead();
            // From here on, requests use the draft id and the supplier business from the head.
            pbUkid = releaseCardBean.getPbRsHead().getPbUkid();
            buId = String.valueOf(releaseCardBean.getPbRsHead().getSupplierBusinessId());

            mRlEffectTime.setSelected(true);
            mRlEffectTime.setEnabled(true);
            mllReleaseTimeContent.setVisibility(View.VISIBLE);

            // validType 2 shows the start time and 1 shows the default start text. The end time is
            // shown for any type that has one.
            validType = String.valueOf(pbRsHeadBean.getValidType());
            if (pbRsHeadBean.getValidType() == 2) {
                start = pbRsHeadBean.getValidStartTime();
                mTvEffectTime.setText(R.string.timing_effect);
                mTvEffectStartTime.setText(StringUtils.getResourceStr(mActivity, R.string.start_time_card, pbRsHeadBean.getValidStartTime().substring(0, pbRsHeadBean.getValidStartTime().length() - 3)));
            } else if (pbRsHeadBean.getValidType() == 1) {
                mTvEffectTime.setText(getString(R.string.release_effect_time_end_time));
                mTvEffectStartTime.setText(StringUtils.getResourceStr(mActivity, R.string.start_time_card, getString(R.string.release_effect_time_)));
            }

            if (!TextUtils.isEmpty(pbRsHeadBean.getValidEndTime())) {
                end = pbRsHeadBean.getValidEndTime();
                mTvEffectEndTime.setText(StringUtils.getResourceStr(mActivity, R.string.end_time_card, pbRsHeadBean.getValidEndTime().substring(0, pbRsHeadBean.getValidEndTime().length() - 3)));
            }

            ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(true);

            // For task_ding_release the goods row unlocks here only if getTargetBusinessId has
            // already returned a name. Both requests are sent from requestDatas and their
            // responses may arrive in either order. If this response wins, the goods row is
            // unlocked when the target business response arrives.
            if (mCardType.equals("task_ding_release")) {
                mRlReleaseObject.setEnabled(false);
                mRlReleaseObject.setSelected(false);
                if (StringUtils.isNoneNullString(mBusinessName)){
                    mTvReleaseObject.setText(StringUtils.getResourceStr(mActivity, R.string.string_contract_release_object_name,mBusinessName));
                    mRlReleaseGoods.setEnabled(true);
                    mRlReleaseGoods.setSelected(true);
                }
            }else {
                // Other task modes reopen the release-object step and rebuild publishData from the
                // stored object ids. Goods unlock only when the head has an object selection.
                mRlReleaseObject.setEnabled(true);
                mRlReleaseObject.setSelected(true);
                List<Integer> pbObjectSelect = pbRsHeadBean.getPbObjectSelect();
                if (pbObjectSelect!=null){
                    publishData = new ArrayList<>();
                    for (int i = 0; i < pbObjectSelect.size(); i++) {
                        publishData.add("" + String.valueOf(pbObjectSelect.get(i)));
                    }
                    mTvReleaseObject.setText(StringUtils.getResourceStr(mActivity, R.string.release_num_card, pbObjectSelect.size()));
                    mRlReleaseGoods.setEnabled(true);
                    mRlReleaseGoods.setSelected(true);
                }
            }
        }
        ContinueReleaseCardBean.Item item = releaseCardBean.getItem();
        // This is the only place mItemSyncStatus is set. The task branches of the goods click
        // switch on it; while it is unset they open the goods picker as for status "0".
        mItemOperateWay=item.getItemOperateWay();
        mItemSyncStatus=item.getItemSyncStatus();
        count = item.getItemCount();
        mGoodsCount = item.getItemCount();

        mTvReleaseGoods.setText(StringUtils.getResourceStr(mActivity, R.string.sku_num_card, count));
        // Under operate way "0", downstream rows unlock when goods exist, or when there are none
        // but a payment was saved. For example, count 0 with a payment unlocks them, while count 0
        // without one leaves them disabled as requestDatas set them.
        if ("0".equals(item.getItemOperateWay())) {
            if (mGoodsCount > 0||(mGoodsCount == 0 && releaseCardBean.getPayment() != null)) {
                mRlPayItem.setSelected(true);
                mRlPayItem.setEnabled(true);
                mRlDeliveryItem.setSelected(true);
                mRlDeliveryItem.setEnabled(true);
                mRlObligationItem.setSelected(true);
                mRlObligationItem.setEnabled(true);
            }
        } else if ("1".equals(item.getItemOperateWay())) {
            // Under operate way "1", sync status "0" or "1" locks the downstream rows and "2"
            // unlocks them. Other values change nothing.
            switch (item.getItemSyncStatus()) {
                case "0":
                case "1":
                    mRlPayItem.setSelected(false);
                    mRlPayItem.setEnabled(false);
                    mRlDeliveryItem.setSelected(false);
                    mRlDeliveryItem.setEnabled(false);
                    mRlObligationItem.setSelected(false);
                    mRlObligationItem.setEnabled(false);
                    break;
                case "2":
                    mRlPayItem.setSelected(true);
                    mRlPayItem.setEnabled(true);
                    mRlDeliveryItem.setSelected(true);
                    mRlDeliveryItem.setEnabled(true);
                    mRlObligationItem.setSelected(true);
                    mRlObligationItem.setEnabled(true);
                    break;
            }

        }
        // A saved payment also enables submit, matching how PayItemEvent behaves outside quick
        // release. The labels here are built month first, then week, then order.
        if (releaseCardBean.getPayment() != null) {
            isCreatPay = false;
            ContinueReleaseCardBean.PaymentBean payBean = releaseCardBean.getPayment();
            mTvPayTimeTitle.setText(getString(R.string.payment_item_title));
            StringBuilder payChannel = new StringBuilder();
            if (payBean.getPayMonth() != 0) {
                payChannel.append("月付、");
            }
            if (payBean.getPayWeek() != 0) {
                payChannel.append("周付、");
            }
            if (payBean.getPayOrderFlag() == 1) {
                payChannel.append("下单付、");
            }
            String string = payChannel.toString();
            mTvPayCycle.setText(string.substring(0, string.length() - 1));
            mllPayItemContent.setVisibility(View.VISIBLE);

            ((BaseCardDeskActivity) mActivity).setTitleBt2Enable(true);
        }

        // Delivery and obligation fill the same way as in the other loaders, and a saved value
        // clears the step's create flag.
        if (releaseCardBean.getDelivery() != null) {
            isCreatDelivery = false;
            ContinueReleaseCardBean.DeliveryBean deliveryBean = releaseCardBean.getDelivery();
            //订单时间
            mTvDeliveryItem.setText(getString(R.string.send_time_card));
            mRlOrderTime.setText(StringUtils.getResourceStr(mActivity, R.string.delivery_time_card, String.valueOf(deliveryBean.getSendEarly()), String.valueOf(deliveryBean.getSendLast())));
            //出货时间
            mRlDeliveryTitle.setText(getString(R.string.delivery_time_title_card));
            mRlDeliveryTime.setText(StringUtils.getResourceStr(mActivity, R.string.delivery_time_card, String.valueOf(deliveryBean.getDeliveryEarly()), String.valueOf(deliveryBean.getDeliveryLast())));
            mllDeliveryItemContent.setVisibility(View.VISIBLE);
        }

        if (releaseCardBean.getObligation() != null) {
            isCreatObligation = false;
            ContinueReleaseCardBean.ObligationBean obligationBean = releaseCardBean.getObligation();
            mObligationOrderUkid = obligationBean.getObligationTempUkid();
            mTvObligationTitle.setText(getString(R.string.arrival_time_title));
            //履约时间
            mTvObligationTime.setText(StringUtils.getResourceStr(mActivity, R.string.obligation_time_card, obligationBean.getDefaultValueMin(), obligationBean.getDefaultValueMax()));
            //是否返利
            if (obligationBean.getRewandType() == 0) {
                mTvObligationType.setText(getString(R.string.rongren));
            } else if (obligationBean.getRewandType() == 1) {
                mTvObligationType.setText(StringUtils.getResourceStr(mActivity, R.string.discount_num_card, obligationBean.getRewandValue() == null ? "" : deleteZero(obligationBean.getRewandValue())));
            }
            mllObligationItemContent.setVisibility(View.VISIBLE);
        } else {
            // With no saved obligation, the obligation editor opens in create mode.
            isCreatObligation = true;
        }
        // Content is shown even when the head is null.
        mSlState.showContentView();
        mCustomScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the shared title buttons and unregisters from EventBus so no event reaches a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).hideTitleBt();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EasyPopupWindow callback that finds three buttons in the popup's layout and routes their
     * clicks to this fragment's onClick.
     */
    @Override
    public void getChildView(int layoutResId, View view) {
        Button btnToAll = (Button) view.findViewById(R.id.btn_to_all);
        Button btnToPoint = (Button) view.findViewById(R.id.btn_to_point);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnToAll.setOnClickListener(this);
        btnToPoint.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }
}
