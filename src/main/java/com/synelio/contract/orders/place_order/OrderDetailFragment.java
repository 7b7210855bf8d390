/*
 * Shows one page of a supplier's cart lines: a header with logo, name and total price, and a list
 * of items. The items come either from the fragment arguments or from a paged getCartItem request
 * that loadDatas sends. A long-press on a row or the adapter's "more" callback fills the times and
 * payways lists from that row's payment data, then opens a popup over the row with a
 * change-payment-time action and a delete action. Both actions post updateCartItem requests.
 * onSuccess routes each response by its request code and posts a RefreshShoppCardEvent. mDemanId
 * and supplierBusinessId are read in loadDatas, and every request sent later uses them.
 */
package com.synelio.contract.orders.place_order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.adapter.OrderDetailAdapter;
import com.synelio.contract.bean.OrderDetailListBean;
import com.synelio.contract.bean.PlaceOrdersBrowseGoodsBean;
import com.synelio.contract.bean.ShopingCarTotalPriceBean;
import com.synelio.contract.contract.TheParentFragment;
import com.synelio.contract.event.OrderDetailOnItemClickEvent;
import com.synelio.contract.event.RefreshShoppCardEvent;
import com.synelio.contract.event.ShoppingCarQtyEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:订单的明细list
 */

public class OrderDetailFragment extends TheParentFragment {

    private TextView mNameTv;
    private ImageView mLogoIv;
    /**
     * Taken from the bundled bean in loadDatas and sent with every cart request and event.
     */
    private String supplierBusinessId;

    /**
     * Holds only the most recently opened row popup, so onDestroy can dismiss it.
     */
    private PopupWindow popupWindow;
    private TextView mTotalPriceTv;
    private ListView myListView;
    /**
     * Rows that the popup actions index by position; loadDatas and response case 4 replace it with
     * the loaded page.
     */
    private List<OrderDetailListBean.OrderDetailBean> list = new ArrayList<>();
    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Labels offered in the payment-time picker, rebuilt from the pressed row just before each
     * popup opens.
     */
    private List<String> times = new ArrayList<>();
    /**
     * Payment-method labels, rebuilt alongside times from the same row's account fields.
     */
    private List<String> payways = new ArrayList<>();
    private String mDemanId;

    /**
     * Page index from the arguments: it selects the page to fetch (page is mPosition + 1) and tags
     * refresh and quantity events.
     */
    private int mPosition;
    /**
     * Parsed from the bundled bean's total and forwarded to the goods detail screen.
     */
    private int shoppingNum;

    @Override
    protected int getContentId() {
        return R.layout.contract_order_detail_listview_layout;
    }

    @Override
    protected void init(final View view) {

        myListView = (ListView) view.findViewById(R.id.order_detail_lv);
        mLogoIv = (ImageView) view.findViewById(R.id.logo_iv);
        mNameTv = (TextView) view.findViewById(R.id.name_tv);
        // Taps on the header, on rows, and long-presses all post OrderDetailOnItemClickEvent, so
        // subscribers learn of any interaction with this page.
        view.findViewById(R.id.top_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OrderDetailOnItemClickEvent());
            }
        });
        mTotalPriceTv = (TextView) view.findViewById(R.id.total_price_tv);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                EventBus.getDefault().post(new OrderDetailOnItemClickEvent());
            }
        });
        myListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The event is posted even when no popup follows; the long-press is always
                // consumed by returning true.
                EventBus.getDefault().post(new OrderDetailOnItemClickEvent());

                // Both lists are cleared first so labels from a previously pressed row never carry
                // over.
                times.clear();
                payways.clear();

                if (list.size() > 0) {
                    // A row without payment data opens no popup, so payment time can be changed
                    // and rows deleted only when payment data exists.
                    if (list.get(position).getPayment() != null) {

                        // A month entry is offered only when payMonth is non-empty and not "0";
                        // for payMonth "15" the label is the every_month text, then "15", then the
                        // day suffix.
                        if (StringUtils.isNoneNullString(list.get(position).getPayment().getPayMonth()) && !list.get(position).getPayment().getPayMonth().equals("0")) {
                            times.add(mActivity.getResources().getString(R.string.every_month) + list.get(position).getPayment().getPayMonth() + mActivity.getResources().getString(R.string.contract_string_pay_day_fu));
                        }

                        if (StringUtils.isNoneNullString(list.get(position).getPayment().getPayWeek()) && !list.get(position).getPayment().getPayWeek().equals("0")) {
                            // The week number goes through toChinese before it is joined with the
                            // every_week text.
                            String zh = toChinese(list.get(position).getPayment().getPayWeek());
                            times.add(mActivity.getResources().getString(R.string.every_week) + zh + mActivity.getResources().getString(R.string.contract_string_pay_single_text));
                        }

                        // Pay-on-order is offered only when its flag is exactly "1".
                        if (StringUtils.isNoneNullString(list.get(position).getPayment().getPayOrderFlag()) && list.get(position).getPayment().getPayOrderFlag().equals("1")) {
                            times.add(mActivity.getResources().getString(R.string.place_order_pay));
                        }

                        // Each non-empty account field adds its method's label, in the fixed order
                        // Alipay, bank card, WeChat, offline.
                        if (StringUtils.isNoneNullString(list.get(position).getPayment().getAccountAlipay())) {
                            payways.add(mActivity.getResources().getString(R.string.alipay));
                        }

                        if (StringUtils.isNoneNullString(list.get(position).getPayment().getAccountBankCardCode())) {
                            payways.add(mActivity.getResources().getString(R.string.bank));
                        }

                        if (StringUtils.isNoneNullString(list.get(position).getPayment().getAccountWechat())) {
                            payways.add(mActivity.getResources().getString(R.string.contract_string_wechat_pay_way_text));
                        }
                        if (StringUtils.isNoneNullString(list.get(position).getPayment().getPayOfflineFlag()) && list.get(position).getPayment().getPayOfflineFlag().equals("1")) {
                            payways.add(mActivity.getResources().getString(R.string.contract_string_offline_pay_way_text));
                        }
                        // The popup is anchored on the long-pressed row view, using the same
                        // position that indexed list.
                        shwoPopupWindow(view, position);
                    }
                }
                return true;
            }
        });

    }

    /*展示删除和调整时间的pop*/
    private void shwoPopupWindow(View view, final int position) {
        // Filled with the row's x and y in window coordinates; showAtLocation uses them below so
        // the popup sits over the row.
        int ints[] = new int[2];
        view.getLocationInWindow(ints);
        View ite = View.inflate(mActivity, R.layout.order_detail_item_popupwindow_layout, null);
        // The popup takes the row's width and its height less 20 pixels.
        popupWindow = new PopupWindow(ite, view.getWidth(), view.getHeight() - 20);
        // A colour value of zero gives a transparent background; with setOutsideTouchable this
        // lets an outside touch dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0000);
        LinearLayout mChangeTimeLayout = (LinearLayout) ite.findViewById(R.id.change_time_layout);
        LinearLayout mDeleteLayout = (LinearLayout) ite.findViewById(R.id.delete_layout);
        mChangeTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the row offered no time options, the tap only closes the popup.
                if (times.size() > 0) {
                    new ChoosePickerDialog.Builder(mActivity).setTitle(mActivity.getResources().getString(R.string.contract_string_select_a_payment_method)).setData(times).setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String value, int selectedIndex) {
                            String payType = "";
                            String payValue = null;
                            // The chosen label is classified by searching it for the week and
                            // month resource words; any other label counts as pay-on-order.
                            if (value.contains(mActivity.getResources().getString(R.string.contract_string_week_single_text))) {
                                payType = "week";
                                // The value sent is the raw payWeek string, not the converted text
                                // shown in the label.
                                payValue = list.get(position).getPayment().getPayWeek();
                            } else if (value.contains(mActivity.getResources().getString(R.string.contract_string_month_single_text))) {
                                payType = "month";
                                payValue = list.get(position).getPayment().getPayMonth();
                            } else {
                                // payValue stays null for pay-on-order, so payTypeValue is left
                                // out of the request.
                                payType = "orderPay";
                            }

                            Map<String, Object> map = new HashMap<>();
                            // "fuction" is the key this endpoint reads to pick the update kind;
                            // here it names a payment-type change.
                            map.put("fuction", "payType");
                            if (StringUtils.isNoneNullString(payType)) {
                                map.put("payType", payType);
                            }

                            if (StringUtils.isNoneNullString(payValue)) {
                                map.put("payTypeValue", payValue);
                            }

                            map.put("cartItemUkid", list.get(position).getCartItemUkid());
                            map.put("demandId", mDemanId);
                            map.put("supplierBusinessId", supplierBusinessId);
                            // Request code 1 routes the response to the first case in onSuccess.
                            httpPost("router/api?method=ddHandOrder.updateCartItem&version=1.0.0",
                                    map, 1,
                                    true,
                                    mActivity.getResources().getString(R.string.contract_string_loading_progress_text));
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).create().show();
                }


                // Dismissed right after the picker is shown, so the picker outlives the popup.
                popupWindow.dismiss();
            }
        });
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> map = new HashMap<>();
                map.put("cartItemUkid", list.get(position).getCartItemUkid());
                map.put("demandId", mDemanId);
                map.put("supplierBusinessId", supplierBusinessId);
                // The same endpoint as the time change, told by "fuction" to delete the row.
                map.put("fuction", "delete");
                // Code 3 makes onSuccess also broadcast the new item count once the delete
                // succeeds.
                httpPost("router/api?method=ddHandOrder.updateCartItem&version=1.0.0",
                        map, 3,
                        true,
                        mActivity.getResources().getString(R.string.contract_string_loading_progress_text));
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        int x = ints[0];
        int y = ints[1];
        // The anchor view only gives the window token; x and y place the popup's top-left at the
        // row's corner.
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null means this fragment supplies no custom transition animation.
        return null;
    }


    private boolean isMeasured = false;

    /**
     * The adapter needs the list view's measured height, so it is built in a pre-draw callback
     * rather than right away. isMeasured makes the body run once per fragment. The listener removes
     * itself on its first call, and returning true lets that draw go ahead.
     */
    private void setData(final List<OrderDetailListBean.OrderDetailBean> mList) {

        final ViewTreeObserver observer = myListView.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                myListView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (!isMeasured) {
                    isMeasured = true;
                    // The isAdded check keeps the adapter from being built with mActivity after
                    // the fragment has been detached during the wait for drawing.
                    if (orderDetailAdapter == null && isAdded() && mList != null) {

                        // The adapter receives the list view's measured height, which is why
                        // construction waits for the pre-draw pass.
                        orderDetailAdapter = new OrderDetailAdapter(mList, mActivity, myListView.getMeasuredHeight());
                        myListView.setAdapter(orderDetailAdapter);
                        orderDetailAdapter.setOnMoreClickListener(new OrderDetailAdapter.onMoreClickListener() {
                            @Override
                            public void onMore(View v, int position) {
                                // Mirrors the long-press handler, but labels are built from single
                                // format strings, and the popup is anchored on the tapped view v.
                                EventBus.getDefault().post(new OrderDetailOnItemClickEvent());
                                times.clear();
                                payways.clear();
                                if (list.size() > 0) {
                                    if (list.get(position).getPayment() != null) {
                                        if (StringUtils.isNoneNullString(list.get(position).getPayment().getPayMonth()) && !list.get(position).getPayment().getPayMonth().equals("0")) {
                                            times.add(StringUtils.getResourceStr(mActivity, R.string.contract_string_monthly_pay_way_text, list.get(position).getPayment().getPayMonth()));
                                        }

                                        if (StringUtils.isNoneNullString(list.get(position).getPayment().getPayWeek()) && !list.get(position).getPayment().getPayWeek().equals("0")) {
                                            String zh = toChinese(list.get(position).getPayment().getPayWeek());
                                            times.add(StringUtils.getResourceStr(mActivity, R.string.contract_string_weekly_pay_way_text, zh));
                                        }
                                        if (StringUtils.isNoneNullString(list.get(position).getPayment().getPayOrderFlag()) && list.get(position).getPayment().getPayOrderFlag().equals("1")) {
                                            times.add(mActivity.getResources().getString(R.string.place_order_pay));
                                        }
                                        if (StringUtils.isNoneNullString(list.get(position).getPayment().getAccountAlipay())) {
                                            payways.add(mActivity.getResources().getString(R.string.alipay));
                                        }
                                        if (StringUtils.isNoneNullString(list.get(position).getPayment().getAccountBankCardCode())) {
                                            payways.add(mActivity.getResources().getString(R.string.bank));
                                        }
                                        if (StringUtils.isNoneNullString(list.get(position).getPayment().getAccountWechat())) {

                                            payways.add(mActivity.getResources().getString(R.string.contract_string_wechat_pay_way_text));
                                        }
                                        if (StringUtils.isNoneNullString(list.get(position).getPayment().getPayOfflineFlag()) && list.get(position).getPayment().getPayOfflineFlag().equals("1")) {

                                            payways.add(mActivity.getResources().getString(R.string.contract_string_offline_pay_way_text));
                                        }
                                        shwoPopupWindow(v, position);
                                    }
                                }
                            }

                            @Override
                            public void onEditCount(View v, int position) {

                                // Quantity editing is not done here; the event carries row, stock
                                // and ids to whichever subscriber shows the quantity editor.
                                ShoppingCarQtyEvent shoppingCarQtyEvent = new ShoppingCarQtyEvent();
                                shoppingCarQtyEvent.setCartItemUkid(mList.get(position).getCartItemUkid());
                                shoppingCarQtyEvent.setDemandId(mDemanId);
                                // Carries the page index mPosition rather than the row index, so
                                // the receiver can tell which page to refresh.
                                shoppingCarQtyEvent.setPosition(mPosition);
                                shoppingCarQtyEvent.setSupplierBusinessId(supplierBusinessId);
                                shoppingCarQtyEvent.setFuction("qty");
                                shoppingCarQtyEvent.setKuCunCount(mList.get(position).getInventoryQty());
                                EventBus.getDefault().post(shoppingCarQtyEvent);


                            }

                            @Override
                            public void onNameClick(View v, int position) {
                                // Opens the item's detail screen with a bean that holds only
                                // itemPublishUkid, plus the demand id and cart count.
                                PlaceOrdersGoodsDeatilsFragment placeOrdersGoodsDeatilsFragment = new PlaceOrdersGoodsDeatilsFragment();
                                PlaceOrdersBrowseGoodsBean.ItemListBean dataBean = new PlaceOrdersBrowseGoodsBean.ItemListBean();
                                if (com.synelio.common.tools.rsa.StringUtils.isNoneNullString(mList.get(position).getItemPublishUkid())) {
                                    // The id is converted only when it is non-empty; otherwise the
                                    // bean is sent without it.
                                    dataBean.setItemPublishUkid(Long.valueOf(mList.get(position).getItemPublishUkid()));
                                }
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("data", dataBean);
                                bundle.putString("demandId", mDemanId);
                                bundle.putInt("shppingNum", shoppingNum);
                                placeOrdersGoodsDeatilsFragment.setArguments(bundle);
                                pushFragment(placeOrdersGoodsDeatilsFragment);
                            }
                        });
                    }
                }
                return true;
            }

        });
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Codes 1 and 2 share one handler, which posts the new total price for this page.
        switch (what) {
            case 1:
            case 2:
                // "0" is the success code; on any other code the server message is shown as a
                // toast.
                if (commonClass.getCode().equals("0")) {
                    ShopingCarTotalPriceBean shopingCarTotalPriceBean = JSON.parseObject(commonClass.getData().toString(), ShopingCarTotalPriceBean.class);
                    EventBus.getDefault().post(new RefreshShoppCardEvent("refresh",shopingCarTotalPriceBean.getTotalPrice(),mPosition));
                } else {
                    toast(commonClass.getMsg());
                }

                break;
            case 3:
                if (commonClass.getCode().equals("0")) {
                    ShopingCarTotalPriceBean shopingCarTotalPriceBean = JSON.parseObject(commonClass.getData().toString(), ShopingCarTotalPriceBean.class);
                    EventBus.getDefault().post(new RefreshShoppCardEvent("refresh",shopingCarTotalPriceBean.getTotalPrice(),mPosition));
                    // After a delete, the "refreshOrdersList" broadcast carries the new total item
                    // count under "shopNum".
                    Intent refreshOrdersList = new Intent("refreshOrdersList");
                    refreshOrdersList.putExtra("shopNum", shopingCarTotalPriceBean.getTotalCount());
                    mActivity.sendBroadcast(refreshOrdersList);
                } else {
                    toast(commonClass.getMsg());
                }
                break;

            case 4:
                if (commonClass.getCode().equals("0")) {
                    // Code 4 is the page fetch from loadDatas; its list replaces the rows and is
                    // handed to setData.
                    OrderDetailListBean orderDetailListBean = JSON.parseObject(commonClass.getData().toString(), OrderDetailListBean.class);
                    if (orderDetailListBean != null) {
                        // A missing list leaves the current rows in place.
                        if (orderDetailListBean.getList() != null) {
                            list = orderDetailListBean.getList();
                            setData(orderDetailListBean.getList());
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void loadDatas() {

        // Nothing loads without arguments or a bundled bean under "key_bundle_view_pager_data".
        if (getArguments() != null) {
            if (getArguments().getSerializable("key_bundle_view_pager_data") != null) {

                OrderDetailListBean listBean = (OrderDetailListBean) getArguments().getSerializable("key_bundle_view_pager_data");
                mPosition = getArguments().getInt("key_bundle_position");
                getArguments().getInt("key_bundle_pagenum");
                // The total must parse as an integer; it becomes shoppingNum for the detail
                // screen.
                shoppingNum = Integer.valueOf(listBean.getTotal());
                // mDemanId is set before the request below, which sends it as demandId.
                if (StringUtils.isNoneNullString(listBean.getDemanId())) {
                    mDemanId = listBean.getDemanId();
                }
                if (listBean != null) {
                    if (StringUtils.isNoneNullString(listBean.getLogo())) {
                        ImageloaderUtils.displayRoundImg(listBean.getLogo(), mLogoIv);
                    }
                    if (StringUtils.isNoneNullString(listBean.getTotalPrice()))
                        mTotalPriceTv.setText(StringUtils.getResourceStr(mActivity, R.string.place_orders_total_price, listBean.getTotalPrice()));

                    if (StringUtils.isNoneNullString(listBean.getName())) {
                        mNameTv.setText(listBean.getName());
                    }
                    if (StringUtils.isNoneNullString(listBean.getSupplierBusinessId())) {
                        supplierBusinessId = listBean.getSupplierBusinessId();
                    }
                }

                list.clear();
                // Only page 0 uses the list bundled in the arguments; every other page is fetched,
                // for example mPosition 2 requests page 3 with 4 items per page.
                if (listBean.getList() != null && mPosition == 0) {
                    list = listBean.getList();
                    setData(listBean.getList());

                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("demandId", mDemanId);
                    map.put("supplierBusinessId", supplierBusinessId);
                    map.put("page", mPosition + 1);
                    map.put("size", 4);
                    // The false flag and empty text request this fetch without the loading message
                    // that the update requests show.
                    httpPost("router/api?method=ddHandOrder.getCartItem&version=1.0.0", map, 4, false, "");
                }

            }

        }

    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed here so it is not left showing in the window after the fragment
        // is destroyed.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Builds text digit by digit from two resource arrays: each digit indexes units_digit_array,
     * and each non-zero digit other than the last also appends ten_units_digit_array at index n -
     * 2 - i.
     */
    private String toChinese(String string) {
        String[] s1 = getResources().getStringArray(R.array.units_digit_array);
        String[] s2 =getResources().getStringArray(R.array.ten_units_digit_array);

        String result = "";

        int n = string.length();
        for (int i = 0; i < n; i++) {

            // Every character must be a decimal digit, because num is used directly as an array
            // index.
            int num = string.charAt(i) - '0';

            // For "305", n is 3: i=0 gives s1[3]+s2[1], i=1 gives s1[0] because the digit is zero,
            // and i=2 gives s1[5] because it is the last.
            if (i != n - 1 && num != 0) {
                result += s1[num] + s2[n - 2 - i];
            } else {
            result += s1[num];}
            System.out.println("  "+result);
        }
        System.out.println("----------------");
        System.out.println(result);

        return result;
    }
}
