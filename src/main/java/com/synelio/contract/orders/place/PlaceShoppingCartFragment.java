/*
 * Shows a shopping cart as one flat, mixed list of supplier, product, attribute, total and
 * sold-out rows in a RecyclerView, and turns row actions into server requests. requestDatas posts
 * the cart query with request code 1, and onSuccess parses the reply, flattens it through
 * PlaceShoppingDataHelper into mAllOrderList and re-applies the ids saved in mLastOrderList. Check
 * callbacks pass the checked state down to child rows and up to parent rows, then recompute the
 * supplier's total row. Delete popups post request code 3 or 4; on success the checked ids are
 * saved and the cart reloads. The order button posts request code 10 and, on success, opens
 * ConfirmOrderFragment with the saved ConfirmOrderParams.
 */
package com.synelio.contract.orders.place;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.WxPayCallback;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.adapter.place.PlaceOrderAdapter;
import com.synelio.contract.bean.ConfirmOrderParams;
import com.synelio.contract.bean.RefreshEvent;
import com.synelio.contract.bean.place.InvalidBean;
import com.synelio.contract.bean.place.PlaceOrderPostItem;
import com.synelio.contract.bean.place.PlaceOrdersListBean;
import com.synelio.contract.bean.place.PlaceShoppingCartAllBean;
import com.synelio.contract.bean.place.ShoppingAttrBean;
import com.synelio.contract.bean.place.ShoppingProductBean;
import com.synelio.contract.bean.place.ShoppingSupplierBean;
import com.synelio.contract.bean.place.TotalMoneyBean;
import com.synelio.contract.orders.place_order.ConfirmOrderFragment;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Route annotation registers this fragment under a path, so the router can open it by that
 * string instead of by class.
 */
@Route(path = "/contract/PlaceShoppingCartFragment")
public class PlaceShoppingCartFragment extends BaseTitleFragment {

    private RecyclerView rlvAllOrder;
    private PlaceOrderAdapter mAllOrderAdapter;
    /**
     * Heterogeneous rows whose indexes match adapter positions, so each callback's position
     * argument is used directly as an index into this list. Rows are linked by value, not by
     * nesting: a product and its attribute rows share a publish-product ukid, and every row of a
     * supplier shares a supplier business id.
     */
    private List<Object> mAllOrderList = new ArrayList<>();
    /**
     * Ids of checked rows, captured by setLastOrderData just before a reload so onSuccess can
     * re-check the matching rows afterwards. The adapter receives this same list in its
     * constructor.
     */
    private List<String> mLastOrderList = new ArrayList<>();
    /**
     * The delete popup for a product row. Each long press builds a new window and stores it here,
     * so only the latest one can be dismissed through this field.
     */
    private PopupWindow popupWindow;

    /**
     * 清单ID
     */
    private String mDemanId;

    /**
     * The delete popup for an attribute row, rebuilt on each long press of an attribute.
     */
    private PopupWindow mAttrPopupWindow;
    /**
     * The delete popup for a sold-out row, rebuilt on each long press of a sold-out item.
     */
    private PopupWindow mSoldOutPopWindow;
    /**
     * Filled when the order button is pressed and read in onSuccess for request code 10. The
     * request is posted after this field is set, so the confirm screen receives the items of that
     * order.
     */
    private ConfirmOrderParams confirmOrderParams;


    @Override
    public int getContentId() {
        return R.layout.fragment_shopping_cart_layout;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Pops the fragment first, then closes any of the three popups that has been created.
     * Otherwise a popup tied to this screen's window coordinates would stay over the previous
     * screen.
     */
    @Override
    protected void onBackPressed() {
        popFragment();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (mAttrPopupWindow != null) {
            mAttrPopupWindow.dismiss();
        }
        if (mSoldOutPopWindow != null) {
            mSoldOutPopWindow.dismiss();
        }
    }

    @Override
    public void initView(View view) {
        rlvAllOrder = (RecyclerView) view.findViewById(R.id.rlv_all_order);
        rlvAllOrder.setLayoutManager(new LinearLayoutManager(mActivity));
        // Each popup is placed at the window coordinates of the row that was long-pressed. Any
        // change of scroll state moves the rows, so every popup still showing is dismissed instead
        // of being left over some other row.
        rlvAllOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (mAttrPopupWindow != null && mAttrPopupWindow.isShowing()){
                    mAttrPopupWindow.dismiss();
                }
                if (mSoldOutPopWindow != null && mSoldOutPopWindow.isShowing()){
                    mSoldOutPopWindow.dismiss();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The adapter is given both lists by reference. Callbacks below change row objects inside
        // mAllOrderList and then call notifyDataSetChanged, and the adapter redraws from the same
        // objects.
        mAllOrderAdapter = new PlaceOrderAdapter(mActivity, mAllOrderList, mLastOrderList);

        /**
         * 已售罄 长按事件回调
         */
        mAllOrderAdapter.setOnSoldOutLongClickListener(new PlaceOrderAdapter.OnSoldOutLongClickListener() {
            // A long press on a sold-out row opens a popup whose only action is deleting that
            // item.
            @Override
            public void onSoldOutLongClick(View view, int position) {
                showSoldOutPop(view,position);
            }
        });
        /**
         * 商品详情 点击事件回调
         */
        mAllOrderAdapter.setOnDetailClickListener(new PlaceOrderAdapter.OnDetailClickListener() {
            @Override
            public void OnDetailClick(View view, int position) {
                // Copies only the non-empty fields of the tapped product into a new ListBean. The
                // supplier and product ids are parsed to numbers. For example "12" becomes 12,
                // while "12a" throws NumberFormatException, which is printed and leaves that id
                // unset; navigation still goes ahead.
                PlaceOrdersListBean.ListBean listBean = new PlaceOrdersListBean.ListBean();
                // Only product rows open the specification screen. A tap that reports any other
                // row type does nothing.
                if (mAllOrderList.get(position) instanceof ShoppingProductBean){
                    if (StringUtils.isNoneNullString(((ShoppingProductBean) mAllOrderList.get(position)).getContractUkid())){
                        listBean.setContractUkid(((ShoppingProductBean)mAllOrderList.get
                                (position)).getContractUkid());
                    }
                    if (StringUtils.isNoneNullString(((ShoppingProductBean) mAllOrderList.get(position)).getSupplierBusinessId())){
                        try {
                            listBean.setSupplierBusinessId(Integer.parseInt(((ShoppingProductBean)mAllOrderList.get(position)).getSupplierBusinessId()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (StringUtils.isNoneNullString(((ShoppingProductBean) mAllOrderList.get(position)).getMarque())){
                        listBean.setMarque(((ShoppingProductBean)mAllOrderList.get(position)).getMarque());
                    }
                    if (StringUtils.isNoneNullString(((ShoppingProductBean) mAllOrderList.get(position)).getMaxPrice())){
                        listBean.setMaxPrice(((ShoppingProductBean)mAllOrderList.get(position)).getMaxPrice());
                    }
                    if (StringUtils.isNoneNullString(((ShoppingProductBean) mAllOrderList.get(position)).getMinPrice())){
                        listBean.setMinPrice(((ShoppingProductBean)mAllOrderList.get(position)).getMinPrice());
                    }
                    if (StringUtils.isNoneNullString(((ShoppingProductBean) mAllOrderList.get(position)).getItemName())){
                        listBean.setItemName(((ShoppingProductBean)mAllOrderList.get(position)).getItemName());
                    }
                    if (StringUtils.isNoneNullString(((ShoppingProductBean) mAllOrderList.get(position)).getItemUrl())){
                        listBean.setItemUrl(((ShoppingProductBean)mAllOrderList.get(position)).getItemUrl());
                    }
                    if (StringUtils.isNoneNullString(((ShoppingProductBean) mAllOrderList.get(position)).getQtyCount())){
                        listBean.setQtyCount(((ShoppingProductBean)mAllOrderList.get(position)).getQtyCount());
                    }
                    if (StringUtils.isNoneNullString(((ShoppingProductBean) mAllOrderList.get(position)).getProductUkid())){
                        try {
                            listBean.setProductUkid(Long.parseLong(((ShoppingProductBean)mAllOrderList.get(position)).getProductUkid()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    // The demand id is attached only when one was received from the arguments in
                    // requestDatas.
                    if (StringUtils.isNoneNullString(mDemanId)) {
                        listBean.setDemandId(mDemanId);
                    }
                    // The "from" string tells ChooseSpecificationsFragment which screen opened it,
                    // and the bean travels under the "data" key as a Serializable.
                    ChooseSpecificationsFragment fragment = new ChooseSpecificationsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", listBean);
                    bundle.putString("from", "PlaceShoppingCartFragment");
                    fragment.setArguments(bundle);
                    pushFragment(fragment,true);
                }
            }
        });
        /**
         * 已售罄 点击事件回调
         */
        mAllOrderAdapter.setOnSoldOutClickListener(new PlaceOrderAdapter.OnSoldOutClickListener() {
            @Override
            public void onSoldOutClick(View view, int position) {
                // For a sold-out row, the bean gets the contract id, product id, image, name,
                // prices and marque. Unlike the product tap, it gets no supplier id, quantity or
                // demand id before the same specification screen is opened.
                if (mAllOrderList != null && !mAllOrderList.isEmpty()
                        && mAllOrderList.get(position) != null && mAllOrderList.get(position) instanceof InvalidBean) {
                    PlaceOrdersListBean.ListBean listBean = new PlaceOrdersListBean.ListBean();
                    if (StringUtils.isNoneNullString(((InvalidBean) mAllOrderList.get(position)).getContractUkid())) {
                        listBean.setContractUkid(((InvalidBean) mAllOrderList.get(position)).getContractUkid());
                    }
                    if (StringUtils.isNoneNullString(((InvalidBean) mAllOrderList.get(position)).getProductUkid())) {
                        try {
                            listBean.setProductUkid(Long.parseLong(((InvalidBean)mAllOrderList.get(position)).getProductUkid()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (StringUtils.isNoneNullString(((InvalidBean) mAllOrderList.get(position)).getItemUrl())) {
                        listBean.setItemUrl(((InvalidBean) mAllOrderList.get(position)).getItemUrl());
                    }
                    if (StringUtils.isNoneNullString(((InvalidBean) mAllOrderList.get(position)).getItemName())) {
                        listBean.setItemName(((InvalidBean) mAllOrderList.get(position)).getItemName());
                    }
                    if (StringUtils.isNoneNullString(((InvalidBean) mAllOrderList.get(position)).getMinPrice())) {
                        listBean.setMinPrice(((InvalidBean) mAllOrderList.get(position)).getMinPrice());
                    }
                    if (StringUtils.isNoneNullString(((InvalidBean) mAllOrderList.get(position)).getMaxPrice())) {
                        listBean.setMaxPrice(((InvalidBean) mAllOrderList.get(position)).getMaxPrice());
                    }
                    if (StringUtils.isNoneNullString(((InvalidBean) mAllOrderList.get(position)).getMarque())) {
                        listBean.setMarque(((InvalidBean) mAllOrderList.get(position)).getMarque());
                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", listBean);
                    bundle.putString("from", "PlaceShoppingCartFragment");
                    ChooseSpecificationsFragment chooseSpecificationsFragment = new ChooseSpecificationsFragment();
                    chooseSpecificationsFragment.setArguments(bundle);
                    pushFragment(chooseSpecificationsFragment,true);
                }
            }
        });
        /**
         * 供应商 单选事件回调
         */
        mAllOrderAdapter.setOnSupplierCheckedListener(new PlaceOrderAdapter.OnSupplierCheckedListener() {
            @Override
            public void onCheckedChange(boolean isChecked, int position) {
                if (mAllOrderList != null) {
                    // The cast assumes the row at this position is a supplier row. A null row or
                    // an empty supplier id returns before any state changes, so the supplier id
                    // below is never empty when matched.
                    ShoppingSupplierBean bean = (ShoppingSupplierBean) mAllOrderList.get(position);
                    if (bean == null || StringUtils.isNullString(bean.getSupplierBusinessId())){
                        return;
                    }
                   // Checking a supplier copies the state to every product row with the same
                   // supplier id, and to that supplier's attribute rows only when their status
                   // equals "0". For example, for a supplier with attributes of status "0", "0"
                   // and "1", checking the supplier checks the first two and leaves the third as
                   // it was.
                   bean.setChecked(isChecked);
                    for (int i = 0; i<mAllOrderList.size();i++) {
                        if (mAllOrderList.get(i) instanceof ShoppingProductBean) {
                            // equals is called on the product's supplier id, so every product row
                            // is expected to carry a non-null supplier id.
                            if (((ShoppingProductBean)mAllOrderList.get(i)).getSupplierBusinessId().equals(bean.getSupplierBusinessId())){
                                ((ShoppingProductBean)mAllOrderList.get(i)).setChecked(isChecked);
                            }
                        } else if (mAllOrderList.get(i) instanceof ShoppingAttrBean
                                && ((ShoppingAttrBean) mAllOrderList.get(i)).getSupplierBusinessId().equals(bean.getSupplierBusinessId())
                                && StringUtils.isNoneNullString(((ShoppingAttrBean) mAllOrderList.get(i)).getStatus()) &&
                                ((ShoppingAttrBean) mAllOrderList.get(i)).getStatus().equals("0")){
                            ((ShoppingAttrBean)mAllOrderList.get(i)).setChecked(isChecked);
                        }
                    }

                    // The helper recomputes count, money and clickability for this supplier's
                    // rows, and each total row with the same supplier id takes the result. String
                    // fields are overwritten only when the new value is non-empty, so an empty
                    // result keeps the old text, while count and clickability are always replaced.
                    TotalMoneyBean totalMoneyBean = PlaceShoppingDataHelper.getTotalMoneyAndCount
                            (mAllOrderList, bean.getSupplierBusinessId());
                    for (int i = 0; i < mAllOrderList.size(); i++) {
                        if (mAllOrderList.get(i) instanceof TotalMoneyBean
                                && ((TotalMoneyBean) mAllOrderList.get(i)).getmSupplierId().equals(totalMoneyBean.getmSupplierId())) {
                            ((TotalMoneyBean) mAllOrderList.get(i)).setCount(totalMoneyBean.getCount());
                            if (StringUtils.isNoneNullString(totalMoneyBean.getTotalMoney())){
                                ((TotalMoneyBean) mAllOrderList.get(i)).setTotalMoney(totalMoneyBean.getTotalMoney());
                            }
                            ((TotalMoneyBean) mAllOrderList.get(i)).setCanClilck(totalMoneyBean.isCanClilck());
                            if (StringUtils.isNoneNullString(totalMoneyBean.getContractUkid())){
                                (((TotalMoneyBean) mAllOrderList.get(i))).setContractUkid(totalMoneyBean.getContractUkid());
                            }
                            if (StringUtils.isNoneNullString(totalMoneyBean.getPublishProductUkid())){
                                (((TotalMoneyBean) mAllOrderList.get(i))).setPublishProductUkid(totalMoneyBean.getPublishProductUkid());
                            }
                            if (StringUtils.isNoneNullString(totalMoneyBean.getmSupplierId())){
                                (((TotalMoneyBean) mAllOrderList.get(i))).setmSupplierId(totalMoneyBean.getmSupplierId());
                            }
                        }
                    }
                    // The refresh is posted to the RecyclerView's queue so it runs after the
                    // current event finishes. RecyclerView refuses notify calls made while it is
                    // computing a layout.
                    rlvAllOrder.post(new Runnable() {
                        @Override
                        public void run() {
                            mAllOrderAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        /**
         * 商品 长按事件回调
         */
        mAllOrderAdapter.setOnProductLongClickListener(new PlaceOrderAdapter.OnProductLongClickListener() {
            @Override
            public void onProductLongClick(View view, int position) {
                // A long press on a product row opens a delete popup over that row.
                shwoPopupWindow(view, position);
            }
        });
        /**
         * 商品编辑 点击事件回调
         */
        mAllOrderAdapter.setOnEditClickListener(new PlaceOrderAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(View view, int position) {

                // Builds the same kind of ListBean as the product tap, copying the supplier and
                // product ids as parsed numbers. It opens NewModifiSpecificationsFragment with
                // only the "data" key and no "from" marker.
                if (mAllOrderList != null && !mAllOrderList.isEmpty()
                        && mAllOrderList.get(position) != null && mAllOrderList.get(position) instanceof ShoppingProductBean) {
                    PlaceOrdersListBean.ListBean listBean = new PlaceOrdersListBean.ListBean();
                    if (StringUtils.isNoneNullString(((ShoppingProductBean)mAllOrderList.get(position)).getContractUkid())){
                        listBean.setContractUkid(((ShoppingProductBean)mAllOrderList.get
                                (position)).getContractUkid());
                    }
                    if (StringUtils.isNoneNullString(((ShoppingProductBean)mAllOrderList.get
                            (position)).getSupplierBusinessId())){
                        try {
                            listBean.setSupplierBusinessId(Integer.parseInt(((ShoppingProductBean)mAllOrderList.get
                                    (position)).getSupplierBusinessId()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (StringUtils.isNoneNullString(((ShoppingProductBean)mAllOrderList.get(position)).getProductUkid())){
                        try {
                            listBean.setProductUkid(Long.parseLong(((ShoppingProductBean)mAllOrderList.get(position)).getProductUkid()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // 清单id
                    if (StringUtils.isNoneNullString(mDemanId)) {
                        listBean.setDemandId(mDemanId);
                    }

                    if (StringUtils.isNoneNullString(((ShoppingProductBean)mAllOrderList.get(position)).getMaxPrice())){
                        listBean.setMaxPrice(((ShoppingProductBean)mAllOrderList.get(position)).getMaxPrice());
                    }
                    if (StringUtils.isNoneNullString(((ShoppingProductBean)mAllOrderList.get(position)).getMinPrice())){
                        listBean.setMinPrice(((ShoppingProductBean)mAllOrderList.get(position)).getMinPrice());
                    }

                    if (StringUtils.isNoneNullString(((ShoppingProductBean)mAllOrderList.get(position)).getQtyCount())){
                        listBean.setQtyCount(((ShoppingProductBean)mAllOrderList.get(position)).getQtyCount());
                    }

                    if (StringUtils.isNoneNullString(((ShoppingProductBean)mAllOrderList.get(position)).getItemUrl())){
                        listBean.setItemUrl(((ShoppingProductBean)mAllOrderList.get(position)).getItemUrl());
                    }

                    if (StringUtils.isNoneNullString(((ShoppingProductBean)mAllOrderList.get(position)).getMarque())){
                        listBean.setMarque(((ShoppingProductBean)mAllOrderList.get(position)).getMarque());
                    }
                    if (StringUtils.isNoneNullString(((ShoppingProductBean)mAllOrderList.get(position)).getItemName())){
                        listBean.setItemName(((ShoppingProductBean)mAllOrderList.get(position)).getItemName());
                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", listBean);
                    NewModifiSpecificationsFragment newModifiSpecificationsFragment = new NewModifiSpecificationsFragment();
                    newModifiSpecificationsFragment.setArguments(bundle);
                    pushFragment(newModifiSpecificationsFragment,true);
                }
            }
        });
        /**
         * 规格 单选事件回调
         */
        mAllOrderAdapter.setOnAttrCheckedListener(new PlaceOrderAdapter.OnAttrCheckedListener() {
            // Checking one attribute row sets that row, then works upward. The product row is
            // checked only if every attribute row with the same publish-product ukid is checked,
            // whatever its status. The supplier row is checked only if every product row of that
            // supplier is checked. Finally the supplier's total is recomputed.
            @Override
            public void onAttrCheckedChange(boolean isChecked, int position) {
                if (mAllOrderList != null) {
                    if (mAllOrderList.get(position) instanceof ShoppingAttrBean){
                        ShoppingAttrBean shoppingAttrBean = (ShoppingAttrBean) mAllOrderList.get(position);
                        if (shoppingAttrBean == null || StringUtils.isNullString(shoppingAttrBean.getSupplierBusinessId())){
                            return;
                        }
                        shoppingAttrBean.setChecked(isChecked);
                        // Starts true and can only turn false. The tapped attribute itself matches
                        // the loop's filter, so its own state always counts. Example: a product
                        // with three attributes, two already checked; checking the third makes
                        // this true and checks the product.
                        boolean isAllAttrChecked = true;
                        for (int i = 0; i<mAllOrderList.size();i++) {
                            if (mAllOrderList.get(i) instanceof ShoppingAttrBean
                                    && ((ShoppingAttrBean) mAllOrderList.get(i)).getPublishProductUkid().equals(shoppingAttrBean.getPublishProductUkid())) {
                                if (!((ShoppingAttrBean)mAllOrderList.get(i)).isChecked()){
                                  isAllAttrChecked = false;
                                }
                            }
                        }
                        for (int i = 0; i<mAllOrderList.size();i++) {
                            if (mAllOrderList.get(i) instanceof ShoppingProductBean
                                    && ((ShoppingProductBean)mAllOrderList.get(i)).getPublishProductUkid().equals(shoppingAttrBean.getPublishProductUkid())) {
                                if (isAllAttrChecked){
                                    ((ShoppingProductBean)mAllOrderList.get(i)).setChecked(true);
                                }else {
                                    ((ShoppingProductBean)mAllOrderList.get(i)).setChecked(false);
                                }
                            }
                        }

                        // Same rule one level up. Example: if a supplier has two products and only
                        // one is now checked, this ends false and the supplier row is unchecked,
                        // even though every attribute of the first product is checked.
                        boolean isAllProductChecked = true;
                        for (int i = 0; i<mAllOrderList.size();i++) {
                            if (mAllOrderList.get(i) instanceof ShoppingProductBean
                                    && ((ShoppingProductBean)mAllOrderList.get(i)).getSupplierBusinessId().equals(shoppingAttrBean.getSupplierBusinessId())) {
                                if (!((ShoppingProductBean)mAllOrderList.get(i)).isChecked()){
                                    isAllProductChecked = false;
                                }
                            }
                        }

                        for (int i = 0; i<mAllOrderList.size();i++) {
                            if (mAllOrderList.get(i) instanceof ShoppingSupplierBean
                                    && ((ShoppingSupplierBean)mAllOrderList.get(i)).getSupplierBusinessId().equals(shoppingAttrBean.getSupplierBusinessId())) {
                                if (isAllProductChecked){
                                    ((ShoppingSupplierBean)mAllOrderList.get(i)).setChecked(true);
                                }else {
                                    ((ShoppingSupplierBean)mAllOrderList.get(i)).setChecked(false);
                                }
                            }
                        }

                        // The totals are recomputed only after the product and supplier rows are
                        // updated, because the helper reads the checked state of the whole list.
                        TotalMoneyBean totalMoneyBean = PlaceShoppingDataHelper
                                .getTotalMoneyAndCount(mAllOrderList,shoppingAttrBean.getSupplierBusinessId());
                        for (int i = 0; i < mAllOrderList.size(); i++) {
                            if (mAllOrderList.get(i) instanceof TotalMoneyBean
                                    && ((TotalMoneyBean) mAllOrderList.get(i)).getmSupplierId().equals(totalMoneyBean.getmSupplierId())) {
                                ((TotalMoneyBean) mAllOrderList.get(i)).setCount(totalMoneyBean.getCount());
                                if (StringUtils.isNoneNullString(totalMoneyBean.getTotalMoney())){
                                    ((TotalMoneyBean) mAllOrderList.get(i)).setTotalMoney(totalMoneyBean.getTotalMoney());
                                }
                                ((TotalMoneyBean) mAllOrderList.get(i)).setCanClilck(totalMoneyBean.isCanClilck());
                                if (StringUtils.isNoneNullString(totalMoneyBean.getContractUkid())){
                                    (((TotalMoneyBean) mAllOrderList.get(i))).setContractUkid(totalMoneyBean.getContractUkid());
                                }
                                if (StringUtils.isNoneNullString(totalMoneyBean.getPublishProductUkid())){
                                    (((TotalMoneyBean) mAllOrderList.get(i))).setPublishProductUkid(totalMoneyBean.getPublishProductUkid());
                                }
                                if (StringUtils.isNoneNullString(totalMoneyBean.getmSupplierId())){
                                    (((TotalMoneyBean) mAllOrderList.get(i))).setmSupplierId(totalMoneyBean.getmSupplierId());
                                }
                            }
                        }
                    }

                    // This refresh sits outside the attribute-type check, so a callback for a
                    // non-attribute row still redraws without changing any row.
                    rlvAllOrder.post(new Runnable() {
                        @Override
                        public void run() {
                            mAllOrderAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        /**
         * 下单 点击事件回调
         */
        mAllOrderAdapter.setOnPlaceOrderClickListener(new PlaceOrderAdapter.OnPlaceOrderClickListener() {
            @Override
            public void OnPlaceOrder(View view, int position) {
                // The order button acts only on a total row that has a contract id. It collects
                // this supplier's checked attribute rows with non-empty cart item id, quantity and
                // price; unit and unit id are copied even when empty. With no qualifying rows, an
                // empty cartList is still posted.
                if (mAllOrderList.get(position) instanceof TotalMoneyBean) {
                    if (StringUtils.isNoneNullString(((TotalMoneyBean) mAllOrderList.get(position)).getContractUkid())) {
                        String contractUkid = ((TotalMoneyBean) mAllOrderList.get(position)).getContractUkid();
                        // The supplier id of the total row decides which attribute rows belong to
                        // the order, and equals is called on it, so a total row is expected to
                        // carry one.
                        String supplierUkid = ((TotalMoneyBean) mAllOrderList.get(position)).getmSupplierId();
                        List<PlaceOrderPostItem> postItems = new ArrayList<>();
                        for (int i = 0; i < mAllOrderList.size(); i++) {
                            if (mAllOrderList.get(i) instanceof ShoppingAttrBean
                                    && StringUtils.isNoneNullString(((ShoppingAttrBean) mAllOrderList.get(i)).getSupplierBusinessId())
                                    && supplierUkid.equals(((ShoppingAttrBean) mAllOrderList.get(i)).getSupplierBusinessId())
                                    && ((ShoppingAttrBean) mAllOrderList.get(i)).isChecked()
                                    && StringUtils.isNoneNullString(((ShoppingAttrBean) mAllOrderList.get(i)).getCartItemUkid())
                                    && StringUtils.isNoneNullString(((ShoppingAttrBean) mAllOrderList.get(i)).getQty())
                                    && StringUtils.isNoneNullString(((ShoppingAttrBean) mAllOrderList.get(i)).getPrice())) {
                                PlaceOrderPostItem item = new PlaceOrderPostItem();
                                item.setCartItemUkid(((ShoppingAttrBean) mAllOrderList.get(i)).getCartItemUkid());
                                item.setPrice(((ShoppingAttrBean) mAllOrderList.get(i)).getPrice());
                                item.setQty(((ShoppingAttrBean) mAllOrderList.get(i)).getQty());
                                item.setUnit(((ShoppingAttrBean) mAllOrderList.get(i)).getUnit());
                                item.setUnitUkid(((ShoppingAttrBean) mAllOrderList.get(i)).getUnitUkid());
                                postItems.add(item);
                            }
                        }
                        // The same supplier id, demand id and item list go both into this object,
                        // which is kept for the confirm screen, and into the request map sent to
                        // the server. A second tap replaces the earlier object.
                        confirmOrderParams = new ConfirmOrderParams();
                        confirmOrderParams.setSupplierBusinessId(supplierUkid);
                        confirmOrderParams.setDemanId(mDemanId);
                        confirmOrderParams.setPostItems(postItems);
                        Map<String, Object> map = new HashMap<>();
                        map.put("demandId", mDemanId);
                        map.put("supplierBusinessId", supplierUkid);
                        map.put("cartList", postItems);
                        // Request code 10 routes the reply to the confirm branch in onSuccess. The
                        // true argument and the string are passed with the request while it runs.
                        httpPost("router/api?method=ddHandOrder.cartItemOrder&version=1.0.0", map, 10, true,
                                mActivity.getResources().getString(R.string.contract_string_loading_progress_text));
                    }
                }
            }
        });
        /**
         * 规格 长按事件回调
         */
        mAllOrderAdapter.setOnAttrLongClickListener(new PlaceOrderAdapter.OnAttrLongClickListener
                () {
            @Override
            public void OnAttrLongClick(View view, int position) {
                // A long press on an attribute row opens a delete popup for that single attribute.
                showAttrPopupWindow(view, position);
            }
        });

        /**
         * 商品 单选事件回调
         */
        mAllOrderAdapter.setOnProductCheckedListener(new PlaceOrderAdapter.OnProductCheckedListener() {
            @Override
            public void onProductCheckedChange(boolean isChecked, int position) {
                // Checking a product works both ways. It copies the state down to this product's
                // attribute rows with status "0", sets the supplier row only if all its products
                // are checked, and then recomputes the supplier's total.
                if (mAllOrderList != null && mAllOrderList.get(position) instanceof ShoppingProductBean) {
                    ShoppingProductBean shoppingProductBean = (ShoppingProductBean) mAllOrderList.get(position);
                    if (StringUtils.isNullString(shoppingProductBean.getSupplierBusinessId())){
                        return;
                    }
                    // An empty supplier id returns before any change, because the supplier and
                    // total rows are found by that id.
                    shoppingProductBean.setChecked(isChecked);
                    for (int i = 0; i<mAllOrderList.size();i++) {
                        if (mAllOrderList.get(i) instanceof ShoppingAttrBean) {
                            if (((ShoppingAttrBean)mAllOrderList.get(i)).getPublishProductUkid().equals(shoppingProductBean.getPublishProductUkid())
                                    && StringUtils.isNoneNullString(((ShoppingAttrBean)mAllOrderList.get(i)).getStatus()) &&
                                    ((ShoppingAttrBean)mAllOrderList.get(i)).getStatus().equals("0")){
                                ((ShoppingAttrBean)mAllOrderList.get(i)).setChecked(isChecked);
                            }
                        }
                    }

                    // Example: a supplier with products A and B where only A is checked. Checking
                    // B makes this flag stay true and checks the supplier; unchecking A would set
                    // it false and uncheck the supplier.
                    boolean isAllProductChecked = true;
                    for (int i = 0; i<mAllOrderList.size();i++) {
                        if (mAllOrderList.get(i) instanceof ShoppingProductBean) {
                            if (((ShoppingProductBean)mAllOrderList.get(i)).getSupplierBusinessId().equals(shoppingProductBean.getSupplierBusinessId())){
                               if (!((ShoppingProductBean)mAllOrderList.get(i)).isChecked()) {
                                   isAllProductChecked = false;
                               }
                            }
                        }
                    }
                    for (int i = 0; i<mAllOrderList.size();i++) {
                        if (mAllOrderList.get(i) instanceof ShoppingSupplierBean
                                && ((ShoppingSupplierBean)mAllOrderList.get(i)).getSupplierBusinessId().equals(shoppingProductBean.getSupplierBusinessId())) {
                            if (isAllProductChecked){
                                ((ShoppingSupplierBean)mAllOrderList.get(i)).setChecked(true);
                            }else {
                                ((ShoppingSupplierBean)mAllOrderList.get(i)).setChecked(false);
                            }
                        }
                    }

                    // The total is recomputed last so it sees the attribute states that were just
                    // copied down from the product.
                    TotalMoneyBean totalMoneyBean = PlaceShoppingDataHelper
                            .getTotalMoneyAndCount(mAllOrderList,shoppingProductBean.getSupplierBusinessId());
                    for (int i = 0; i < mAllOrderList.size(); i++) {
                        if (mAllOrderList.get(i) instanceof TotalMoneyBean
                                && ((TotalMoneyBean) mAllOrderList.get(i)).getmSupplierId().equals(totalMoneyBean.getmSupplierId())) {
                            ((TotalMoneyBean) mAllOrderList.get(i)).setCount(totalMoneyBean.getCount());
                            if (StringUtils.isNoneNullString(totalMoneyBean.getTotalMoney())){
                                ((TotalMoneyBean) mAllOrderList.get(i)).setTotalMoney(totalMoneyBean.getTotalMoney());
                            }
                            ((TotalMoneyBean) mAllOrderList.get(i)).setCanClilck(totalMoneyBean.isCanClilck());
                            if (StringUtils.isNoneNullString(totalMoneyBean.getContractUkid())){
                                (((TotalMoneyBean) mAllOrderList.get(i))).setContractUkid(totalMoneyBean.getContractUkid());
                            }
                            if (StringUtils.isNoneNullString(totalMoneyBean.getPublishProductUkid())){
                                (((TotalMoneyBean) mAllOrderList.get(i))).setPublishProductUkid(totalMoneyBean.getPublishProductUkid());
                            }
                            if (StringUtils.isNoneNullString(totalMoneyBean.getmSupplierId())){
                                (((TotalMoneyBean) mAllOrderList.get(i))).setmSupplierId(totalMoneyBean.getmSupplierId());
                            }
                        }
                    }
                    rlvAllOrder.post(new Runnable() {
                        @Override
                        public void run() {
                            mAllOrderAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        // The adapter is attached only after all listeners are registered, so no row is bound
        // before its callbacks exist.
        rlvAllOrder.setAdapter(mAllOrderAdapter);
    }

    @Override
    public void requestDatas() {
        // Nothing is requested unless the arguments carry the demand id key. When they do, the id
        // is stored for every later request and the cart is fetched with request code 1, without a
        // loading message.
        if (getArguments() != null && getArguments().getString("key_constract_place_order_demanid") != null) {
            mDemanId = getArguments().getString("key_constract_place_order_demanid");
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("demandId", mDemanId);
            httpPost("router/api?method=ddHandOrder.findCartItem&version=1.0.0", paramsMap, 1, false, "");
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.contract_string_shopping_cart_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Request code 1 is the cart reply, 3 and 4 are delete replies, and 10 is the order reply.
        // Any other code is ignored.
        if (what == 1) {
            PlaceShoppingCartAllBean bean = null;
            try {
                bean = JSON.parseObject(commonClass.getData().toString(), PlaceShoppingCartAllBean.class);
            }catch (Exception e){
                e.printStackTrace();
                // A reply that fastjson cannot parse leaves bean null, so the branch below also
                // runs and the empty view is shown.
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(false);
            }
            if (StringUtils.isNoneNullString(mDemanId)) {

            }
            if (bean == null) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(false);
            }else {
                // Clearing and refilling the list keeps the same list object that the adapter
                // already holds.
                mAllOrderList.clear();
                mAllOrderList.addAll(PlaceShoppingDataHelper.getDataAfterHandle(bean));
                // Saved checks are re-applied only when a snapshot exists. After a RefreshEvent
                // the snapshot is empty, so the rows come back with the state the helper gives
                // them.
                if (mLastOrderList != null && mLastOrderList.size() > 0) {
                    mAllOrderList = PlaceShoppingDataHelper.setLastCheckList(mAllOrderList, mLastOrderList);
                }
                mAllOrderAdapter.notifyDataSetChanged();
            }
        } else if (what == 3 || what == 4) {
            /**
             * 商品、规格 删除
             */
            if (commonClass != null && StringUtils.isNoneNullString(commonClass.getCode())) {
                // Code "0" is treated as success. The current checks are saved before the reload
                // because the cart reply replaces every row object; a failure only shows the
                // server message when there is one.
                if (commonClass.getCode().equals("0")) {
                    // This must come before requestDatas. Once the reload's reply arrives, the old
                    // checked states are no longer in the list.
                    setLastOrderData();
                    requestDatas();
                } else {
                    if (StringUtils.isNoneNullString(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                }
            }
        }else if (what == 10){
            if (commonClass != null && StringUtils.isNoneNullString(commonClass.getCode())){
                // On success the confirm screen opens with the parameters saved when the order
                // button was pressed. The key is left out of the bundle if none were saved.
                if (commonClass.getCode().equals("0")){
                    Bundle bundle = new Bundle();
                    if (confirmOrderParams != null) {
                        bundle.putSerializable("key_confrim_order_params", confirmOrderParams);
                    }
                    ConfirmOrderFragment confirmOrderFragment = new ConfirmOrderFragment();
                    confirmOrderFragment.setArguments(bundle);
                    pushFragment(confirmOrderFragment,true);
                }else {
                    if (StringUtils.isNoneNullString(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                }
            }
        }
    }

    /**
     * Flattens the checked state of all row types into one list of ids: checked supplier ids,
     * checked products' publish-product ukids, checked attributes' cart item ids, and the supplier
     * ids of total rows marked clickable. Rows without the relevant id are skipped. Example: a
     * checked supplier "7" with one checked attribute "c1" adds "7" and "c1", and adds "7" again
     * if its total row is clickable.
     */
    private void setLastOrderData() {
        if (mAllOrderList != null && mAllOrderList.size() > 0) {
            mLastOrderList.clear();
            for (int i = 0; i < mAllOrderList.size(); i++) {
                if (mAllOrderList.get(i) != null) {
                    if (mAllOrderList.get(i) instanceof ShoppingSupplierBean) {
                        if (((ShoppingSupplierBean) mAllOrderList.get(i)).isChecked() &&
                                StringUtils.isNoneNullString(((ShoppingSupplierBean) mAllOrderList.get(i)).getSupplierBusinessId())) {
                            mLastOrderList.add(((ShoppingSupplierBean) mAllOrderList.get(i)).getSupplierBusinessId());
                        }
                    } else if (mAllOrderList.get(i) instanceof ShoppingProductBean) {
                        if (((ShoppingProductBean) mAllOrderList.get(i)).isChecked() &&
                                StringUtils.isNoneNullString(((ShoppingProductBean) mAllOrderList.get(i)).getPublishProductUkid())) {
                            mLastOrderList.add(((ShoppingProductBean) mAllOrderList.get(i)).getPublishProductUkid());
                        }
                    } else if (mAllOrderList.get(i) instanceof ShoppingAttrBean) {
                        if (((ShoppingAttrBean) mAllOrderList.get(i)).isChecked() && StringUtils.isNoneNullString(((ShoppingAttrBean) mAllOrderList.get(i)).getCartItemUkid())) {
                            mLastOrderList.add(((ShoppingAttrBean) mAllOrderList.get(i)).getCartItemUkid());
                        }
                    } else if (mAllOrderList.get(i) instanceof TotalMoneyBean) {
                        if (((TotalMoneyBean) mAllOrderList.get(i)).isCanClilck() && StringUtils.isNoneNullString(((TotalMoneyBean) mAllOrderList.get(i)).getmSupplierId())) {
                            mLastOrderList.add(((TotalMoneyBean) mAllOrderList.get(i)).getmSupplierId());
                        }
                    }
                }
            }
        }
    }

    //PopipWindow的展示方法
    private void shwoPopupWindow(View view, final int position) {
        //找到实例控件的坐标，存在一个长度为2的int数组里
        int[] location = new int[2];
        // Fills the row's x and y in window coordinates; these are later used as the popup's
        // top-left corner.
        view.getLocationInWindow(location);
        //加载弹出框的布局
        View popupView = View.inflate(mActivity, R.layout.shopping_cart_item_popupwindow_layout, null);
        // The popup takes the row's exact width and height, so placed at the row's coordinates it
        // covers the row completely.
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        // 透明背景
        Drawable drawable = new ColorDrawable(0x00000000);
        // 获取删除按钮布局
        LinearLayout mDeleteLayout = (LinearLayout) popupView.findViewById(R.id.delete_layout);
        // 点击删除
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at the long press, so the row type is checked again at
                // click time. For any other row type no request is sent, but the popup is still
                // dismissed.
                if (mAllOrderList.get(position) instanceof ShoppingProductBean) {
                    ShoppingProductBean bean = (ShoppingProductBean) mAllOrderList.get(position);
                    Map<String, Object> map = new HashMap<>();
                    // A delete needs both the contract id and the product id. If either is
                    // missing, the popup closes without a request.
                    if (bean == null || StringUtils.isNullString(bean.getContractUkid())
                            || StringUtils.isNullString(bean.getProductUkid())) {
                        popupWindow.dismiss();
                        return;
                    }
                    map.put("contractUkid", bean.getContractUkid());
                    map.put("productUkid", bean.getProductUkid());
                    map.put("demandId", mDemanId);
                    // Request code 3 sends the success reply through the save-and-reload branch of
                    // onSuccess.
                    httpPost("router/api?method=ddHandOrder.deleteCartItem&version=1.0.0", map, 3,true,mActivity.getResources().getString(R.string.contract_string_loading_progress_text));
                }
                popupWindow.dismiss();
            }
        });
        // 设置弹窗背景
        popupWindow.setBackgroundDrawable(drawable);
        // 设置点击弹窗外隐藏自身
        popupWindow.setOutsideTouchable(true);
        //设置弹窗位置
        int x = location[0];
        int y = location[1];
        // TOP | LEFT makes x and y an offset from the window's top-left corner, which lines the
        // popup up with the pressed row.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
    }

    //PopipWindow的展示方法
    private void showAttrPopupWindow(View view, final int position) {
        //找到实例控件的坐标，存在一个长度为2的int数组里
        int[] location = new int[2];
        view.getLocationInWindow(location);
        //加载弹出框的布局
        View popupView = View.inflate(mActivity, R.layout.shopping_cart_attr_item_popupwindow_layout, null);
        // Same sizing as the product popup, so this popup covers the pressed attribute row.
        mAttrPopupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        // 透明背景
        Drawable drawable = new ColorDrawable(0x00000000);
        // 获取删除按钮布局
        LinearLayout mDeleteLayout = (LinearLayout) popupView.findViewById(R.id.delete_layout);
        // 点击删除
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks at click time that the row at the saved position is still an attribute
                // row.
                if (mAllOrderList.get(position) instanceof ShoppingAttrBean) {
                    ShoppingAttrBean bean = (ShoppingAttrBean) mAllOrderList.get(position);
                    Map<String, Object> map = new HashMap<>();
                    // Only the contract and product ids are required here; the cart item id is
                    // sent as the row holds it.
                    if (bean == null || StringUtils.isNullString(bean.getContractUkid())
                            || StringUtils.isNullString(bean.getProductUkid())) {
                        mAttrPopupWindow.dismiss();
                        return;
                    }
                    map.put("contractUkid", bean.getContractUkid());
                    map.put("productUkid", bean.getProductUkid());
                    // The cart item id is sent together with the product id, and the reply comes
                    // back under request code 4. That code shares the delete branch with code 3.
                    map.put("cartItemUkid", bean.getCartItemUkid());
                    map.put("demandId", mDemanId);
                    httpPost("router/api?method=ddHandOrder.deleteCartItem&version=1.0.0", map, 4,true,mActivity.getResources().getString(R.string.contract_string_loading_progress_text));
                }
                mAttrPopupWindow.dismiss();
            }
        });
        // 设置弹窗背景
        mAttrPopupWindow.setBackgroundDrawable(drawable);
        // 设置点击弹窗外隐藏自身
        mAttrPopupWindow.setOutsideTouchable(true);
        //设置弹窗位置
        int x = location[0];
        int y = location[1];
        // Placed at the attribute row's window coordinates, like the product popup.
        mAttrPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
    }


    //PopipWindow的展示方法
    private void showSoldOutPop(View view, final int position) {
        //找到实例控件的坐标，存在一个长度为2的int数组里
        int[] location = new int[2];
        view.getLocationInWindow(location);
        //加载弹出框的布局
        View popupView = View.inflate(mActivity, R.layout.shopping_cart_item_soldout_popupwindow_layout, null);
        // Same sizing as the other popups, covering the sold-out row.
        mSoldOutPopWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        // 透明背景
        Drawable drawable = new ColorDrawable(0x00000000);
        // 获取删除按钮布局
        LinearLayout mDeleteLayout = (LinearLayout) popupView.findViewById(R.id.delete_layout);
        // 点击删除
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a row that is still a sold-out row at click time produces a request.
                if (mAllOrderList.get(position) instanceof InvalidBean) {
                    InvalidBean bean = (InvalidBean) mAllOrderList.get(position);
                    Map<String, Object> map = new HashMap<>();
                    if (bean == null || StringUtils.isNullString(bean.getContractUkid())
                            || StringUtils.isNullString(bean.getProductUkid())) {
                        mSoldOutPopWindow.dismiss();
                        return;
                    }
                    map.put("contractUkid", bean.getContractUkid());
                    map.put("productUkid", bean.getProductUkid());
                    map.put("demandId", mDemanId);
                    // A sold-out delete is sent with request code 3, the same as a product delete,
                    // so its reply goes through the same save-and-reload path.
                    httpPost("router/api?method=ddHandOrder.deleteCartItem&version=1.0.0", map, 3,true,mActivity.getResources().getString(R.string.contract_string_loading_progress_text));
                }
                mSoldOutPopWindow.dismiss();
            }
        });
        // 设置弹窗背景
        mSoldOutPopWindow.setBackgroundDrawable(drawable);
        // 设置点击弹窗外隐藏自身
        mSoldOutPopWindow.setOutsideTouchable(true);
        //设置弹窗位置
        int x = location[0];
        int y = location[1];
        // Placed at the sold-out row's window coordinates.
        mSoldOutPopWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
    }


    /**
     * Reloads the cart without touching mLastOrderList, so any ids saved earlier are re-applied to
     * the new rows.
     */
    public void onEventMainThread(WxPayCallback event) {

        requestDatas();
    }


    public void onEventMainThread(RefreshEvent event) {
        // Reloads only when this fragment is at the top of the stack. It clears the saved ids
        // first, so the refreshed cart does not bring back earlier checks.
        if (peekFragment() instanceof PlaceShoppingCartFragment) {
            mLastOrderList.clear();
            requestDatas();
        }
    }

}
