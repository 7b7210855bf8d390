/*
 * Shows the details of one document, whose kind comes from the "type" argument ("10", "20" or
 * "40"), and offers approval, deletion, resubmission, preview and edit actions that depend on its
 * approval status. initView reads the arguments and builds a MergeAdapter with detailsView as its
 * header row. requestDatas then sends two requests, one for the goods list and one for the order
 * details, and their responses arrive separately in onRefreshCallback and onSuccess; the flags
 * showAddress and showSpu let whichever response comes second hide the loading view and show the
 * bottom action bar. setData fills the header from an AddressBean and rebuilds the action bar, and
 * it runs again after a status-changing request succeeds, once the new status has been written
 * onto mBean. The contract id, type and business id read in initView key every request and every
 * screen pushed from here, and EventBus events trigger reloads and list refreshes.
 */
package com.synelio.contract.fragment.documents.maintain;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseSwipeRefreshFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.tips.ColorTypeEnum;
import com.synelio.common.custom_widget.tips.TipsText;
import com.synelio.common.eventbus_event.ApprovalSuccessEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.contract.adapter.documents.GoodsListAdapter;
import com.synelio.contract.bean.documents.AddressBean;
import com.synelio.contract.bean.documents.GoodsSpuListBean;
import com.synelio.contract.bean.documents.PurchaseOrderListBean;
import com.synelio.contract.event.documents.DeliveryInformation;
import com.synelio.contract.event.documents.RefreshEvent;
import com.synelio.contract.event.documents.RefreshListEvent;
import com.synelio.contract.fragment.documents.AlignedTextUtils;
import com.synelio.contract.fragment.documents.DetailsPreviewWebFragment;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Depends on the base class for httpPost, pushFragment, the loading view, the title text and the
 * bottom action bar; response callbacks are told apart by the request codes declared below.
 */
public class PurchaseOrderDetailsFragment extends BaseSwipeRefreshFragment {
    /**
     * Backing list handed to GoodsListAdapter. A refresh clears and refills it in place and a
     * load-more appends to it, so the adapter keeps the same list object.
     */
    protected ArrayList<GoodsSpuListBean.ListBean> mDataList = new ArrayList<>();
    protected GoodsListAdapter mAdapter;
    /**
     * Holds detailsView as the first row and the goods adapter after it. It is built once in
     * initView and rebuilt on every refresh in onRefreshCallback.
     */
    protected MergeAdapter mMergeAdapter;
    /**
     * The list actually shown, driven by mMergeAdapter. The base-class mListView only ever
     * receives the goods adapter on its own.
     */
    protected ListView mView;
    protected View detailsView;

    /**
     * Set true once the order details response has been parsed into a non-null AddressBean;
     * onRefreshCallback reads it to decide whether the loading view can go.
     */
    protected boolean showAddress;
    /**
     * Set true once a goods list response has been handled; the details branch of onSuccess and
     * setData read it. requestDatas resets both flags before each load.
     */
    protected boolean showSpu;
    /**
     * Row passed in under the "data" argument. setData copies its approval status into
     * approvalStatus on every run, so the success handlers change the status on this bean rather
     * than on the field.
     */
    protected PurchaseOrderListBean.ListBean mBean;
    protected String mContractUkid;
    protected String mBusinessId;
    /**
     * Status values as setData uses them: 10 shows the rejection tip and edit buttons, 20 the
     * in-approval menu, 30 the closed text and 40 the effective text.
     */
    protected int approvalStatus;
    /**
     * Carries the menu choice across the asynchronous status check: entry 1 sets it false and
     * entry 2 sets it true before GetApprovalStatus. When that check returns "0", false leads to
     * GoToApprove and true to taKeEffectDialog.
     */
    protected boolean effect;
    /**
     * Order details from the GET_PRODUCT_SPECS response; it stays null until that request
     * succeeds.
     */
    protected AddressBean addressBean;
    /**
     * Document kind from the arguments. "10", "20" and "40" pick the titles, labels, party ids and
     * dialog texts used throughout; other values match none of the branches.
     */
    protected String type;

    /**
     * Request codes passed to httpPost and switched on in onSuccess. GET_PRODUCT_SPECS is the code
     * used for the order details request in GetOrderDetaile.
     */
    protected final int GET_PRODUCT_SPECS = 3;
    protected final int DELETE_ORDER = 4;
    protected final int SUBMIT_AGAIN = 5;
    protected final int APPROVAL_IS_EFFECT = 6;
    protected final int APPROVAL_STATUS = 7;
    protected final int GET_TERMINATED_TRANSFER = 8;
    protected final int SPECIFY_APPROVAL = 9;
    private String businessName;
    /**
     * For type "40" it takes the first goods item's demander business name in onRefreshCallback
     * and is forwarded to ProductListFragment; for other types it stays empty.
     */
    private String shipperName = "";

    @Override
    public int getContentId() {
        return R.layout.returns_details_fragment;
    }

    @Override
    public void initView(View contentView) {
        //设置页面显示的数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBean = (PurchaseOrderListBean.ListBean) bundle.getSerializable("data");
            if (mBean != null) {
                mContractUkid = mBean.getContractUkid();
                approvalStatus = mBean.getApprovalStatus();
                businessName = mBean.getBusinessName();
            }
            mBusinessId = bundle.getString("businessId");
            type = bundle.getString("type");
        }
        // The visible title is chosen per type here, while getTitle below returns the
        // purchase-order title for every type.
        if (type.equals("10")) {
            mTitleText.setText(getString(R.string.title_purchase_order_details));
        } else if (type.equals("20")) {
            mTitleText.setText(getString(R.string.title_sales_list_details));
        } else if (type.equals("40")) {
            mTitleText.setText(getString(R.string.title_the_requisition_details));
        }

        //初始化控件
        mView = (ListView) findView(contentView, R.id.list_view_base);
        // The header row goes in first; the goods rows are appended only after the first list
        // response arrives.
        mMergeAdapter = new MergeAdapter();
        detailsView = View.inflate(mActivity, R.layout.details_item_order_status, null);
        mMergeAdapter.addView(detailsView);
        // The swipe layout and goods ListView are found in a separately inflated
        // fragment_base_swiperefresh view rather than in contentView. They are stored in
        // base-class fields, and this fragment is registered as both their pull-refresh and load
        // listener.
        View view = View.inflate(mActivity, R.layout.fragment_base_swiperefresh, null);
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.csfl_refresh);
        mListView = (ListView) findView(view, R.id.lv_goods);
        // 设置SwipeRefreshLayout刷新监听
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
    }

    protected void setData(View detailsView, final AddressBean addressBean) {
        // Re-reading the status from mBean lets a locally set 30 or 40 from onSuccess reach the
        // header and the bar without fetching the details again.
        approvalStatus = mBean.getApprovalStatus();
        // The bar appears here only if the goods list has already arrived; otherwise
        // onRefreshCallback shows it later.
        mBaseBottomActionBar.setVisibility(showSpu ? View.VISIBLE : View.GONE);
        // Because && binds tighter than ||, this reads as (type 10 or 20 with status 30 or 40) or
        // (type 40 with status 30). Those cases get two buttons: preview at position 0 and
        // approval opinion at position 1.
        if ((type.equals("10") || type.equals("20")) && (approvalStatus == 30 || approvalStatus == 40) || (type.equals("40") && approvalStatus == 30)) {
            mBaseBottomActionBar.initializeActionBar(
                    mActivity, new BottomActionBar.OnClickListener() {

                        @Override
                        public void clickListener(
                                int position, Dialog bottomSheetDialog, View view) {

                        }

                        @Override
                        public void onPositionClick(int position) {
                            if (position == 0) {
                                WebPreview();
                            } else if (position == 1) {
                                // An effectiveType of "0" shows the no-approval-process notice and
                                // "1" opens the approval opinion screen; any other value does
                                // nothing. A null value throws inside the try, and the exception
                                // is printed, so the tap is silently ignored.
                                String effectiveType = addressBean.getEffectiveType();
                                try {
                                    if (effectiveType.equals("0")) {
                                        withoutApprovalDialog();
                                    } else if (effectiveType.equals("1")) {
                                        JumpApproval();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, mActivity.getResources().getString(R.string.bottom_preview),
                    mActivity.getResources().getString(R.string.bottom_approval_opinion));
        }
        // Type 40 with status 40 is excluded by the block above, so only one of the two setups
        // runs. This one adds a third button at position 2 that calls ConfirmTerminationDialog.
        if (type.equals("40") && approvalStatus == 40) {
            mBaseBottomActionBar.initializeActionBar(
                    mActivity, new BottomActionBar.OnClickListener() {

                        @Override
                        public void clickListener(
                                int position, Dialog bottomSheetDialog, View view) {

                        }

                        @Override
                        public void onPositionClick(int position) {
                            if (position == 0) {
                                WebPreview();
                            } else if (position == 1) {
                                String effectiveType = addressBean.getEffectiveType();
                                try {
                                    if (effectiveType.equals("0")) {
                                        withoutApprovalDialog();
                                    } else if (effectiveType.equals("1")) {
                                        JumpApproval();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (position == 2) {
                                ConfirmTerminationDialog();
                            }
                        }
                    }, mActivity.getResources().getString(R.string.bottom_preview),
                    mActivity.getResources().getString(R.string.bottom_approval_opinion),
                    mActivity.getResources().getString(R.string.bottom_termination_transfers));
        }

        // Type 10 labels the parties with the by_acquiring and for_the_goods strings. The date
        // line joins the earliest and latest arrival times, separated by a newline.
        if (type.equals("10")) {
            ((TextView) findView(detailsView, R.id.demander)).setText(AlignedTextUtils.formatText(getResources().getString(R.string.by_acquiring)));
            ((TextView) findView(detailsView, R.id.goods_status_type)).setText(R.string.purchase_products_no);
            ((TextView) findView(detailsView, R.id.supplier)).setText(AlignedTextUtils.formatText(getResources().getString(R.string.for_the_goods)));
            ((TextView) findView(detailsView, R.id.tv_date)).setText(getString(R.string.as_early_as_the_arrival_of_the_goods) + " "
                    + addressBean.getSendEarlyTime() + "\n" + getString(R.string.the_arrival_of_the_goods_at_the_latest) + " " + addressBean.getDeliveryTime());
            // The date line's visibility depends only on sendEarlyTime: an empty sendEarlyTime
            // hides it even when deliveryTime is set.
            findView(detailsView, R.id.tv_date).setVisibility(TextUtils.isEmpty(addressBean.getSendEarlyTime()) ? View.GONE : View.VISIBLE);
            ((TextView) findView(detailsView, R.id.supplier_name)).setText(addressBean.getSupplierBusinessName());
            ((TextView) findView(detailsView, R.id.demander_name)).setText(addressBean.getDemanderBusinessName());
        } else if (type.equals("20")) {
            ((TextView) findView(detailsView, R.id.goods_status_type)).setText(R.string.sale_of_goods_no);
            ((TextView) findView(detailsView, R.id.demander)).setText(AlignedTextUtils.formatText(getResources().getString(R.string.sales_side)));
            ((TextView) findView(detailsView, R.id.supplier)).setText(AlignedTextUtils.formatText(getResources().getString(R.string.to_buy_the)));
            ((TextView) findView(detailsView, R.id.tv_date)).setText(getString(R.string.send_time_card) + addressBean.getSendEarly() + "-"
                    + addressBean.getSendLast() + getString(R.string.unit_days) + "\n" + getString(R.string.delivery_time_title_card) + addressBean.getDeliveryEarly() + "-"
                    + addressBean.getDeliveryLast() + getString(R.string.unit_days));
            // Here the line is hidden when sendEarly is empty, whatever the other three range
            // values are.
            findView(detailsView, R.id.tv_date).setVisibility(TextUtils.isEmpty(addressBean.getSendEarly()) ? View.GONE : View.VISIBLE);
            ((TextView) findView(detailsView, R.id.supplier_name)).setText(addressBean.getDemanderBusinessName());
            ((TextView) findView(detailsView, R.id.demander_name)).setText(addressBean.getSupplierBusinessName());
        } else if (type.equals("40")) {
            // Type 40 hides the payment method row, its divider and the total price row. Its date
            // line shows the ship date alone, and the party names come from the receiving and
            // shipping organisations.
            findView(detailsView, R.id.means_of_payments).setVisibility(View.GONE);
            findView(detailsView, R.id.pay_type_line).setVisibility(View.GONE);
            findView(detailsView, R.id.ll_total_price).setVisibility(View.GONE);
            ((TextView) findView(detailsView, R.id.goods_status_type)).setText(R.string.allocate_goods);
            ((TextView) findView(detailsView, R.id.time_to_describe)).setText(R.string.delivery_time_des);
            ((TextView) findView(detailsView, R.id.tv_date)).setText(addressBean.getShipDate());
            ((TextView) findView(detailsView, R.id.demander)).setText(AlignedTextUtils.formatText(getResources().getString(R.string.bring_up_the_party_no)));
            ((TextView) findView(detailsView, R.id.supplier)).setText(AlignedTextUtils.formatText(getResources().getString(R.string.transferred_to_party_no)));
            ((TextView) findView(detailsView, R.id.supplier_name)).setText(addressBean.getReceiveOrgName());
            ((TextView) findView(detailsView, R.id.demander_name)).setText(addressBean.getShippingOrgName());
        }
        ((TextView) findView(detailsView, R.id.tv_order_status)).setText(AlignedTextUtils.formatText(getResources().getString(R.string.tv_order_status)));
        TextView status = (TextView) findView(detailsView, R.id.order_status);
        // Status 10 shows the rejection reason from mBean in a warning tip, shows the delivery and
        // goods edit buttons, and replaces the action bar with a four-entry menu.
        if (approvalStatus == 10) {
            findView(detailsView, R.id.tip_warning).setVisibility(View.VISIBLE);
            ((TipsText) findView(detailsView, R.id.tip_warning)).setTipTextColor(ColorTypeEnum.WARNING,
                    getString(R.string.reason_for_rejection) + mBean.getApprovalSuggest(), 1);
            status.setText(getString(R.string.status_no_pass));
            status.setTextColor(getResources().getColor(R.color.common_color_c11_fe502e));
            findView(detailsView, R.id.delivery_information_editor).setVisibility(View.VISIBLE);
            findView(detailsView, R.id.delivery_information_editor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToDeliveryInfo(addressBean);
                }
            });
            findView(detailsView, R.id.purchasing_commodities_editor).setVisibility(View.VISIBLE);
            findView(detailsView, R.id.purchasing_commodities_editor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToTheSelectedList();
                }
            });
            // clickListener receives the sheet dialog and dismisses it before dispatching
            // positions 0 to 3, where 3 is the preview. onPositionClick dispatches positions 0 to
            // 2.
            mBaseBottomActionBar.initializeActionBar(
                    mActivity, new BottomActionBar.OnClickListener() {

                        @Override
                        public void clickListener(
                                int position, Dialog bottomSheetDialog, View view) {
                            bottomSheetDialog.dismiss();

                            if (position == 0) {
                                JumpApproval();
                            } else if (position == 1) {
                                ConfirmDeleteDialog();
                            } else if (position == 2) {
                                reSubmitDialog();
                            } else if (position == 3) {
                                WebPreview();
                            }
                        }

                        @Override
                        public void onPositionClick(int position) {
                            if (position == 0) {
                                JumpApproval();
                            } else if (position == 1) {
                                ConfirmDeleteDialog();
                            } else if (position == 2) {
                                reSubmitDialog();
                            }
                        }
                    }, new BottomDialogViewBean(R.drawable.resource_lib_approval_opinion,
                            getString(R.string.bottom_approval_opinion)),
                    new BottomDialogViewBean(R.drawable.resource_lib_bottom_delete,
                            getString(R.string.contract_delete)),
                    new BottomDialogViewBean(R.drawable.resource_lib_immediate_effect,
                            getString(R.string.res_resubmit)),
                    new BottomDialogViewBean(R.drawable.resource_lib_preview,
                            getString(R.string.bottom_preview)));
        } else if (approvalStatus == 20) {
            // Status 20 menu: approval opinion, continue approval, immediate effect, preview.
            // Continue approval and immediate effect both check the approval status with the
            // server first, and effect records which of the two was chosen.
            status.setText(getString(R.string.inexamination_and_approval));
            status.setTextColor(getResources().getColor(R.color.common_color_c2_f7a82f));
            mBaseBottomActionBar.initializeActionBar(
                    mActivity, new BottomActionBar.OnClickListener() {

                        @Override
                        public void clickListener(
                                int position, Dialog bottomSheetDialog, View view) {
                            bottomSheetDialog.dismiss();

                            if (position == 0) {
                                JumpApproval();
                            } else if (position == 1) {
                                effect = false;
                                GetApprovalStatus();
                            } else if (position == 2) {
                                effect = true;
                                GetApprovalStatus();
                            } else if (position == 3) {
                                WebPreview();
                            }
                        }

                        @Override
                        public void onPositionClick(int position) {
                            if (position == 0) {
                                JumpApproval();
                            } else if (position == 1) {
                                effect = false;
                                GetApprovalStatus();
                            } else if (position == 2) {
                                effect = true;
                                GetApprovalStatus();
                            }
                        }
                    }, new BottomDialogViewBean(R.drawable.resource_lib_approval_opinion,
                            getString(R.string.bottom_approval_opinion)),
                    new BottomDialogViewBean(R.drawable.resource_lib_continue_approve,
                            getString(R.string.bottom_continue_approve)),
                    new BottomDialogViewBean(R.drawable.resource_lib_immediate_effect,
                            getString(R.string.bottom_immediate_effect)),
                    new BottomDialogViewBean(R.drawable.resource_lib_preview,
                            getString(R.string.bottom_preview)));
        } else if (approvalStatus == 30) {
            // Statuses 30 and 40 only set the status text and colour here; their buttons come from
            // the blocks at the top of this method.
            status.setText(getString(R.string.closed));
            status.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
        } else if (approvalStatus == 40) {
            status.setText(getString(R.string.became_effective));
            status.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
        }
        ((TextView) findView(detailsView, R.id.address)).setText(addressBean.getConsigneeName() + "   " + addressBean.getConsigneePhone() + "\n" + addressBean.getAddress());
        // A type 20 order whose delivery method is "T" relabels the row as "自提:" and shows only
        // the name and phone, without the address line.
        if (type.equals("20") && "T".equals(addressBean.getDeliveryMethod())) {
            ((TextView) findView(detailsView, R.id.tv_delivery_method)).setText("自提:");
            ((TextView) findView(detailsView, R.id.address)).setText(addressBean.getConsigneeName() + "   " + addressBean.getConsigneePhone());
        }
        // The pay type picks the payment text. "week" appends toChineseWeeks of the value and
        // "month" appends toChinese of it; any other value leaves pay_type unchanged.
        switch (addressBean.getPayType()) {
            case "orderPay":
                ((TextView) findView(detailsView, R.id.pay_type)).setText(getString(R.string.place_order_pay));
                break;
            case "week":
                ((TextView) findView(detailsView, R.id.pay_type)).setText(getString(R.string.contract_string_pay_weekly) + " "
                        + getString(R.string.every_week) + toChineseWeeks(addressBean.getPayTypeValue()));
                break;
            case "month":
                ((TextView) findView(detailsView, R.id.pay_type)).setText(getString(R.string.contract_string_pay_monthly)
                        + " " + getString(R.string.contract_string_by_the_month) + toChinese(addressBean.getPayTypeValue()));
                break;
        }
    }

    /**
     * Opens MaintainDelivery with the ids, the current details bean and the type. A later
     * DeliveryInformation event makes this fragment re-fetch the details and pop the top fragment.
     */
    protected void GoToDeliveryInfo(AddressBean addressBean) {
        MaintainDelivery fragment = new MaintainDelivery();
        Bundle bundle = new Bundle();
        bundle.putString("contractUkid", mContractUkid);
        bundle.putString("businessId", mBusinessId);
        bundle.putSerializable("data", addressBean);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    protected void ConfirmTerminationDialog() {

    }

    /**
     * The server answer lands in the APPROVAL_STATUS branch of onSuccess, which uses effect to
     * choose the next step.
     */
    protected void GetApprovalStatus() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("relatedUkid", mContractUkid);
        httpPost("router/api?method=cmApprovalService.selectApprovalStatus&version=1.0.0", mMap, APPROVAL_STATUS, true, "");
    }

    /**
     * Opens the goods editor with the contract and business ids, and with shipperName for type 40.
     */
    protected void GoToTheSelectedList() {
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();

        bundle.putString("contractUkid", mContractUkid);
        bundle.putString("businessId", mBusinessId);
        bundle.putString("shipperName", shipperName);
        // Before the details arrive addressBean is null. The resulting exception is caught and
        // printed, and the two org ids are simply left out of the bundle.
        try {
            bundle.putString("shippingOrgId", addressBean.getShippingOrgId());
            bundle.putString("receiveOrgId", addressBean.getReceiveOrgId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The business unit passed on is the supplier for type 10 and the demander for types 20
        // and 40; other types leave it out.
        if (type.equals("10")) {
            bundle.putString("businessUnitId", mBean.getSupplierBusinessId());
        } else if (type.equals("20") || type.equals("40")) {
            bundle.putString("businessUnitId", mBean.getDemanderBusinessId());
        }
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        pushFragment(fragment,true);
    }

    /**
     * Reloads the goods list after another screen posts a RefreshEvent.
     */
    public void onEventMainThread(RefreshEvent event) {
        GetSelectProductList();
    }

    /**
     * Opens the web preview with a two-key JSON string holding the contract id and type, the page
     * path, and a title chosen by type. For an unrecognised type the title key is not set.
     */
    protected void WebPreview() {
        DetailsPreviewWebFragment fragment = new DetailsPreviewWebFragment();
        Bundle bundle = new Bundle();
        JSONObject object = new JSONObject();
        object.put("contractUkid", mContractUkid);
        object.put("type", type);
        String mData = JSON.toJSONString(object);
        bundle.putString("mData", mData);
        bundle.putString("url", "html/order.html");
        if (type.equals("10")) {
            bundle.putString("title", getString(R.string.title_the_order_preview));
        } else if (type.equals("20")) {
            bundle.putString("title", getString(R.string.title_sales_list_preview));
        } else if (type.equals("40")) {
            bundle.putString("title", getString(R.string.title_the_requisition_preview));
        }
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    /**
     * On a "0" response, the APPROVAL_IS_EFFECT branch sets the local status to 40 and redraws the
     * header.
     */
    public void approvalIsEffect() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("contractUkid", mContractUkid);
        mMap.put("type", type);
        httpPost("router/api?method=manualOrderService.approvalIsEffect&version=1.0.0", mMap, APPROVAL_IS_EFFECT, true, "");
    }

    /**
     * Converts a one- or two-digit number string into Chinese numerals. For example, "12" gives
     * "一十" at i=0 and then "二" at i=1, producing "一十二"; "20" gives "二十"; and "5" gives "五".
     */
    public String toChinese(String string) {
        String[] s1 = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] s2 = {"十"};
        String result = "";
        int n = string.length();
        for (int i = 0; i < n; i++) {
            // Converts the character to its digit value; for example, '7' becomes 7.
            int num = string.charAt(i) - '0';
            // A non-final, nonzero digit gets the tens suffix. s2 has only one entry, so index
            // n-2-i is 0 only when i is n-2, which means the first digit of a two-digit string.
            if (i != n - 1 && num != 0) {
                result += s1[num] + s2[n - 2 - i];
            } else if (!(num == 0 && i == n - 1 && n > 1)) {
                result += s1[num];
            }
            System.out.println("  " + result);
        }
        return result;
    }

    /**
     * Same digit scheme as toChinese, except that index 7 maps to "日", so "7" gives "日" and "3"
     * gives "三". Every final digit is appended here, including zero.
     */
    public String toChineseWeeks(String string) {
        String[] s1 = {"零", "一", "二", "三", "四", "五", "六", "日"};
        String[] s2 = {"十"};
        String result = "";
        int n = string.length();
        for (int i = 0; i < n; i++) {
            int num = string.charAt(i) - '0';
            if (i != n - 1 && num != 0) {
                result += s1[num] + s2[n - 2 - i];
            } else {
                result += s1[num];
            }
            System.out.println("  " + result);
        }
        return result;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.title_purchase_order_details);
    }

    @Override
    public void requestDatas() {
        // Resetting both flags means that, on every reload, whichever of the two responses comes
        // second hides the loading view.
        showAddress = false;
        showSpu = false;
        GetSelectProductList();
        GetOrderDetaile();
    }

    //查询SPU列表
    protected void GetSelectProductList() {
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("contractUkid", mContractUkid);
        reqParamMap.put("sort", null);
        // Asks for a single page of up to 999 items with no sort, so one response normally covers
        // the whole list.
        reqParamMap.put("size", 999);
        reqParamMap.put("page", 1);
        httpPost("router/api?method=manualOrderService.getSelectProductList&version=1.0.0", reqParamMap);
    }

    //查询商品的基本信息以及订单的详细地址
    protected void GetOrderDetaile() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("contractUkid", mContractUkid);
        mMap.put("type", type);
        // The response comes back tagged GET_PRODUCT_SPECS and is parsed in onSuccess.
        httpPost("router/api?method=manualOrderService.getOrderDetaile&version=1.0.0", mMap, GET_PRODUCT_SPECS, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        super.onSuccess(commonClass, what);
        switch (what) {
            case GET_PRODUCT_SPECS:
                // If the goods list has already been handled the loading view is hidden; otherwise
                // it stays visible with its progress off until onRefreshCallback hides it.
                mLoadingView.setVisibility(showSpu ? View.GONE : View.VISIBLE);
                mLoadingView.showProgressView(false);
                // The header and the bar are filled only when parsing yields a bean; a null result
                // leaves showAddress false.
                addressBean = JSON.parseObject(commonClass.getData().toString(), AddressBean.class);
                if (addressBean != null) {
                    showAddress = true;
                    setData(detailsView, addressBean);
                }
                break;
            case GET_TERMINATED_TRANSFER:
                // In every branch a code of "0" means success, and any other code shows the
                // server's message as a toast.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The status is set on mBean because setData re-reads it from there. The list
                    // screen is told to refresh with the "nopop" event, and the header is redrawn
                    // with the current addressBean.
                    mBean.setApprovalStatus(30);
                    EventBus.getDefault().post(new RefreshListEvent("nopop"));
                    setData(detailsView, addressBean);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case SUBMIT_AGAIN:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // A successful resubmission with direct effect moves on to the success screen.
                    SubmissionSuccessFragment frag = new SubmissionSuccessFragment();
                    pushFragment(frag, true);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case SPECIFY_APPROVAL:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // A successful resubmission with approver selection opens the approval start
                    // screen.
                    GoToApprove();
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case DELETE_ORDER:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // After a delete, the event is posted without an argument, unlike the "nopop"
                    // event used after status changes.
                    EventBus.getDefault().post(new RefreshListEvent());
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case APPROVAL_STATUS:
                // Code "0" continues according to effect, "2011025" shows the server message in a
                // confirm-only dialog, and any other code is toasted.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    if (effect) {
                        taKeEffectDialog();
                    } else {
                        GoToApprove();
                    }
                } else if (TextUtils.equals("2011025", commonClass.getCode())) {
                    reViewTipsDialog(commonClass.getMsg());
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case APPROVAL_IS_EFFECT:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    mBean.setApprovalStatus(40);
                    EventBus.getDefault().post(new RefreshListEvent("nopop"));
                    setData(detailsView, addressBean);
                } else if (TextUtils.equals("705113", commonClass.getCode())) {
                    reViewTipsDialog(commonClass.getMsg());
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void onRefreshCallback(CommonClass commonClass, boolean isRefresh) {
        // Mirrors the details branch: the loading view is hidden and the bar is shown only if the
        // order details have already arrived.
        mLoadingView.setVisibility(showAddress ? View.GONE : View.VISIBLE);
        mLoadingView.showProgressView(false);
        mBaseBottomActionBar.setVisibility(showAddress ? View.VISIBLE : View.GONE);
        showSpu = true;
        GoodsSpuListBean batchListBean = JSON.parseObject(commonClass.getData().toString(), GoodsSpuListBean.class);
        ((TextView) findView(detailsView, R.id.total_goods)).setText(getString(R.string.the_total_number_of_goods) + batchListBean.getSpuQtyCount() + getString(R.string.contract_string_goods_pieces_num));
        ((TextView) findView(detailsView, R.id.total_price)).setText("￥" + batchListBean.getTotalFee());
        List<GoodsSpuListBean.ListBean> list = batchListBean.getList();
        // A refresh replaces the data and rebuilds both adapters; a load-more only appends and
        // notifies the merge adapter.
        if (isRefresh) {
            mDataList.clear();
            mDataList.addAll(list);
            if (type.equals("40")) {
                // For type 40 the shipper name comes from the first goods item and the adapter
                // receives a fixed mode of 1; other types pass approvalStatus as the adapter's
                // third argument.
                shipperName = mDataList.get(0).getDemanderBusinessName();
                mAdapter = new GoodsListAdapter(mActivity, mDataList, 1);
            } else {
                mAdapter = new GoodsListAdapter(mActivity, mDataList, approvalStatus);
            }
            // A new MergeAdapter is built on each refresh, again with detailsView first and the
            // goods rows after it.
            mMergeAdapter = new MergeAdapter();
            mMergeAdapter.addView(detailsView);
            mListView.setAdapter(mAdapter);
            mMergeAdapter.addAdapter(mAdapter);
            mView.setAdapter(mMergeAdapter);
        } else {
            mDataList.addAll(list);
            mMergeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The cancel button only dismisses the dialog; confirming dismisses it and sends
     * approvalIsEffect.
     */
    public void taKeEffectDialog() {
        new CustomDialog.Builder(mActivity).setTitle(getString(R.string.confirm_the_effect)).setContent(getString(R.string.dialog_the_effect_content))
                .setCancelBtnText(R.string.inoperative).setConfirmBtnText(R.string.take_effect).setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog customDialog, View v) {
                        customDialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog customDialog, View v) {
                        customDialog.dismiss();
                        approvalIsEffect();
                    }
                }).create().show();
    }

    /**
     * Confirming dismisses the dialog and sends the delete request; cancelling only dismisses it.
     */
    public void ConfirmDeleteDialog() {
        new CustomDialog.Builder(mActivity).setTitle(getString(R.string.confirm_delete)).setContent(getString(R.string.delet_content))
                .setCancelBtnText(R.string.confirm_delete_cancel).setConfirmBtnText(R.string.confirm_delete_confirm).setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog customDialog, View v) {
                        customDialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog customDialog, View v) {
                        customDialog.dismiss();
                        deleteOrder();
                    }
                }).create().show();
    }

    protected void deleteOrder() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("contractUkid", mContractUkid);
        // Handled by the DELETE_ORDER branch, which posts a list refresh on success.
        httpPost("router/api?method=manualOrderService.deleteOrder&version=1.0.0", mMap, DELETE_ORDER, true, "");
    }

    /**
     * An empty message falls back to the review_tips_dialog_content string; the single button only
     * closes the dialog.
     */
    public void reViewTipsDialog(String msg) {
        new CustomDialog.Builder(mActivity).setOnlyConfirmTitleText(getString(R.string.web_view_tishi))
                .setOnlyConfirmContentText(TextUtils.isEmpty(msg) ? getString(R.string.review_tips_dialog_content) : msg).setOnlyConfirmBtnText(getString(R.string.contract_string_ok_confirm_txt))
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog customDialog, View v) {
                        customDialog.dismiss();
                    }
                }).createOnlyConfirm().show();
    }

    public void withoutApprovalDialog() {
        // The content stays empty for a type other than "10", "20" or "40".
        String content = "";
        if (type.equals("10")) {
            content = getString(R.string.without_the_approval_process_dialog_content);
        } else if (type.equals("20")) {
            content = getString(R.string.without_the_approval_process_sell_dialog_content);
        } else if (type.equals("40")) {
            content = getString(R.string.without_the_approval_process_transfer_slip_dialog);
        }
        new CustomDialog.Builder(mActivity).setOnlyConfirmTitleText(getString(R.string.web_view_tishi))
                .setOnlyConfirmContentText(content).setOnlyConfirmBtnText(getString(R.string.contract_string_ok_confirm_txt))
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                    @Override
                    public void onOnlyConfirmClick(CustomDialog customDialog, View v) {
                        customDialog.dismiss();
                    }
                }).createOnlyConfirm().show();
    }

    public void bottomDialog() {
        BottomDialogTools.showBottomDialogView(mActivity, true, new BottomDialogTools.BottomDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog bottomSheetDialog, View view) {
                switch (position) {
                    case 0:
                        break;
                }
            }
        }, new BottomDialogViewBean<>(R.drawable.resource_lib_approval_opinion,
                        getString(R.string.bottom_approval_opinion)),
                new BottomDialogViewBean<>(R.drawable.resource_lib_continue_approve,
                        getString(R.string.bottom_continue_approve)),
                new BottomDialogViewBean<>(R.drawable.resource_lib_immediate_effect, getString(R.string.bottom_immediate_effect)),
                new BottomDialogViewBean<>(R.drawable.resource_lib_preview, getString(R.string.bottom_preview)));
    }

    /**
     * Only when a PurchaseOrderDetailsFragment is on top of the stack does it post a list refresh,
     * so a hidden instance does not post one.
     */
    public void onEventMainThread(ApprovalSuccessEvent event) {
        if (peekFragment() instanceof PurchaseOrderDetailsFragment) {
            //审批完成之后通知界面列表更新状态
            EventBus.getDefault().post(new RefreshListEvent());
        }
    }

    /**
     * Re-fetches the order details, then pops the current top fragment.
     */
    public void onEventMainThread(DeliveryInformation event) {
        GetOrderDetaile();
        popFragment();
    }

    public void reSubmitDialog() {
        BottomDialogTools.showBottomDialogText(mActivity, true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
            @Override
            public void onClick(int position, Dialog bottomSheetDialog) {
                bottomSheetDialog.dismiss();
                // Position 0 resubmits and then opens approver selection, 1 resubmits so it takes
                // effect directly, and the cancel row at 2 only dismisses.
                switch (position) {
                    case 0:
                        resubmitSpecifyApproval();
                        break;
                    case 1:
                        resubmit();
                        break;
                }
            }
        }, new BottomDialogBean<>(getString(R.string.specify_the_approval), getString(R.string.approval_step_by_step)),
                new BottomDialogBean<>(getString(R.string.direct_effect), getString(R.string.directly_take_effect)),
                new BottomDialogBean<>(getString(R.string.cancel)));
    }

    /**
     * Sends effectiveType 0 and is tagged SUBMIT_AGAIN, whose success pushes
     * SubmissionSuccessFragment.
     */
    protected void resubmit() {
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("contractUkid", mContractUkid);
        reqParamMap.put("effectiveType", 0);
        httpPost("router/api?method=manualOrderService.submitAgain&version=1.0.0", reqParamMap, SUBMIT_AGAIN, true, "");
    }

    //指定审批重新提交
    protected void resubmitSpecifyApproval() {
        // Calls the same endpoint without effectiveType, tagged SPECIFY_APPROVAL, whose success
        // calls GoToApprove.
        Map<String, Object> reqParamMap = new HashMap<>();
        reqParamMap.put("contractUkid", mContractUkid);
        httpPost("router/api?method=manualOrderService.submitAgain&version=1.0.0", reqParamMap, SPECIFY_APPROVAL, true, "");
    }

    /**
     * Opens the approval start screen by route path, passing the contract id as relatedUkid, the
     * type as relatedType, the business id as buId and an approvalContentType of "1".
     */
    public void GoToApprove() {
        Bundle bundle = new Bundle();
        bundle.putString("approvalContentType", "1");
        bundle.putString("buId", mBusinessId);
        bundle.putString("relatedUkid", mContractUkid);
        bundle.putString("relatedType", type);
        pushFragment("/UserCenter/StartApprovalFragment", bundle, true);
    }

    /**
     * Passes only the contract id to the approval opinion screen.
     */
    public void JumpApproval() {
        ApprovalOpinionFragment fragment = new ApprovalOpinionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contractUkid", mContractUkid);
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }
}
