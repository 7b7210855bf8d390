/*
 * Flattens a shopping-cart response into one list of row objects, then restores earlier check
 * marks and per-supplier totals on it. getDataAfterHandle writes rows in a fixed order: each valid
 * supplier's ShoppingSupplierBean, each ShoppingProductBean followed by its ShoppingAttrBean spec
 * rows, then a TotalMoneyBean, and after all of them the sold-out suppliers with their InvalidBean
 * rows. Child rows copy their parents' ids, so the other methods find related rows by comparing
 * ids across the whole list, not by position. setLastCheckList changes the list in place and calls
 * getTotalMoneyAndCount to refresh each supplier's total row.
 */
package com.synelio.contract.orders.place;

import com.synelio.common.tools.ArithUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.place.InvalidBean;
import com.synelio.contract.bean.place.PlaceShoppingCartAllBean;
import com.synelio.contract.bean.place.ShoppingAttrBean;
import com.synelio.contract.bean.place.ShoppingProductBean;
import com.synelio.contract.bean.place.ShoppingSupplierBean;
import com.synelio.contract.bean.place.SoldOutSupplierBean;
import com.synelio.contract.bean.place.TotalMoneyBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * function:采购价格订单中的数据处理方法抽离
 */

public class PlaceShoppingDataHelper {


    /**
     * description:处理数据方法
     */

    public static List<Object> getDataAfterHandle(PlaceShoppingCartAllBean resultBean) {
        // Builds a new list on each call and never changes resultBean. The result is empty when
        // resultBean is null or when both of its lists are null. The list mixes several row types
        // under Object, so a reader must test each element with instanceof.
        List<Object> mResultList = new ArrayList<>();
        // Any exception in the nested copying is caught below, and the method then returns the
        // rows added so far. A failure in one supplier drops every later supplier without any
        // signal to the caller.
        try {
            if (resultBean != null && (resultBean.getList() != null || resultBean.getInvalidList() != null)) {
                // This branch runs only when there is no valid list. The outer test has already
                // ruled out both lists being null, so getInvalidList() is non-null here.
                if (resultBean.getList() == null && resultBean.getInvalidList() != null) {//只有失效

                    for (int i = 0; i < resultBean.getInvalidList().size(); i++) {
                        if (resultBean.getInvalidList().get(i) != null) {
                            // The sold-out supplier header is added before its product rows. It is
                            // added even when the supplier's product list is null, which leaves a
                            // header with no rows under it.
                            SoldOutSupplierBean mSoldOutSupplierBean = new SoldOutSupplierBean();
                            // Each field here and below is copied only when
                            // StringUtils.isNoneNullString accepts it. Otherwise the new bean
                            // keeps whatever default its own class gives that field.
                            if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getSupplierBusinessId())) {
                                mSoldOutSupplierBean.setSupplierBusinessId(resultBean.getInvalidList().get(i).getSupplierBusinessId());
                            }
                            if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getSupplierName())) {
                                mSoldOutSupplierBean.setSupplierName(resultBean.getInvalidList().get(i).getSupplierName());
                            }
                            mResultList.add(mSoldOutSupplierBean);
                            if (resultBean.getInvalidList().get(i).getProductList() != null) {
                                for (int j = 0; j < resultBean.getInvalidList().get(i).getProductList().size(); j++) {
                                    if (resultBean.getInvalidList().get(i).getProductList().get(j) != null) {
                                        // One InvalidBean is built for each non-null sold-out
                                        // product. A null entry in the product list is skipped and
                                        // adds no row.
                                        InvalidBean mInvalidBean = new InvalidBean();
                                        if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getContractUkid())) {
                                            mInvalidBean.setContractUkid(resultBean.getInvalidList().get(i).getProductList().get(j).getContractUkid());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getMinPrice())) {
                                            mInvalidBean.setMinPrice(resultBean.getInvalidList().get(i).getProductList().get(j).getMinPrice());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getMarque())) {
                                            mInvalidBean.setMarque(resultBean.getInvalidList().get(i).getProductList().get(j).getMarque());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getItemName())) {
                                            mInvalidBean.setItemName(resultBean.getInvalidList().get(i).getProductList().get(j).getItemName());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getItemUrl())) {
                                            mInvalidBean.setItemUrl(resultBean.getInvalidList().get(i).getProductList().get(j).getItemUrl());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getMaxPrice())) {
                                            mInvalidBean.setMaxPrice(resultBean.getInvalidList().get(i).getProductList().get(j).getMaxPrice());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getProductUkid())) {
                                            mInvalidBean.setProductUkid(resultBean.getInvalidList().get(i).getProductList().get(j).getProductUkid());
                                        }
                                        // The product row goes directly after its supplier header
                                        // and after any earlier products of the same supplier.
                                        // This keeps each sold-out group together in the list.
                                        mResultList.add(mInvalidBean);
                                    }
                                }
                            }
                        }
                    }
                } else {//全部都有或者只有有效
                    // getList() is non-null in this branch. The first branch took the only case
                    // where the valid list is null and the invalid list is not.
                    for (int i = 0; i < resultBean.getList().size(); i++) {
                        if (resultBean.getList().get(i) != null) {
                            // The supplier header comes first in its group. setLastCheckList later
                            // finds it by supplierBusinessId to set its checked flag from the
                            // product rows.
                            ShoppingSupplierBean mShoppingSupplierBean = new ShoppingSupplierBean();
                            if (StringUtils.isNoneNullString(resultBean.getList().get(i).getSupplierName())) {
                                mShoppingSupplierBean.setSupplierName(resultBean.getList().get(i).getSupplierName());
                            }
                            if (StringUtils.isNoneNullString(resultBean.getList().get(i).getSupplierBusinessId())) {
                                mShoppingSupplierBean.setSupplierBusinessId(resultBean.getList().get(i).getSupplierBusinessId());
                            }
                            // The header is added even if the supplier has no product list. In
                            // that case no product rows and no TotalMoneyBean follow it.
                            mResultList.add(mShoppingSupplierBean);
                            if (resultBean.getList().get(i).getProductList() != null) {
                                for (int j = 0; j < resultBean.getList().get(i).getProductList().size(); j++) {
                                    if (resultBean.getList().get(i).getProductList().get(j) != null) {
                                        // The product row copies its supplier's business id.
                                        // setLastCheckList compares this id when deciding whether
                                        // all products of a supplier are checked, and calls equals
                                        // on it, so it must be set.
                                        ShoppingProductBean mShoppingProductBean = new ShoppingProductBean();
                                        if (StringUtils.isNoneNullString(resultBean.getList().get(i).getSupplierBusinessId())) {
                                            mShoppingProductBean.setSupplierBusinessId(resultBean.getList().get(i).getSupplierBusinessId());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getPublishProductUkid())) {
                                            mShoppingProductBean.setPublishProductUkid(resultBean.getList().get(i).getProductList().get(j).getPublishProductUkid());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getItemName())) {
                                            mShoppingProductBean.setItemName(resultBean.getList().get(i).getProductList().get(j).getItemName());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getQtyCount())) {
                                            mShoppingProductBean.setQtyCount(resultBean.getList().get(i).getProductList().get(j).getQtyCount());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getContractUkid())) {
                                            mShoppingProductBean.setContractUkid(resultBean.getList().get(i).getProductList().get(j).getContractUkid());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getItemUrl())) {
                                            mShoppingProductBean.setItemUrl(resultBean.getList().get(i).getProductList().get(j).getItemUrl());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getMarque())) {
                                            mShoppingProductBean.setMarque(resultBean.getList().get(i).getProductList().get(j).getMarque());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getMaxPrice())) {
                                            mShoppingProductBean.setMaxPrice(resultBean.getList().get(i).getProductList().get(j).getMaxPrice());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getMinPrice())) {
                                            mShoppingProductBean.setMinPrice(resultBean.getList().get(i).getProductList().get(j).getMinPrice());
                                        }
                                        if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getProductUkid())) {
                                            mShoppingProductBean.setProductUkid(resultBean.getList().get(i).getProductList().get(j).getProductUkid());
                                        }
                                        // The product row is added before its spec rows. A product
                                        // appears in the list even if it has no specs.
                                        mResultList.add(mShoppingProductBean);
                                        if (resultBean.getList().get(i).getProductList().get(j).getProductSpecs() != null) {
                                            for (int k = 0; k < resultBean.getList().get(i).getProductList().get(j).getProductSpecs().size(); k++) {
                                                if (resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k) != null) {
                                                    // Each spec row copies ids from its product and
                                                    // supplier. getTotalMoneyAndCount filters by
                                                    // supplier id, and setLastCheckList groups specs by
                                                    // publishProductUkid, without walking the nested
                                                    // structure.
                                                    ShoppingAttrBean mShoppingAttrBean = new ShoppingAttrBean();
                                                    if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getContractUkid())) {
                                                        mShoppingAttrBean.setContractUkid(resultBean.getList().get(i).getProductList().get(j).getContractUkid());
                                                    }
                                                    if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getPublishProductUkid())) {
                                                        mShoppingAttrBean.setPublishProductUkid(resultBean.getList().get(i).getProductList().get(j).getPublishProductUkid());
                                                    }
                                                    if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getProductUkid())) {
                                                        mShoppingAttrBean.setProductUkid(resultBean.getList().get(i).getProductList().get(j).getProductUkid());
                                                    }
                                                    if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getAttr())) {
                                                        mShoppingAttrBean.setAttr(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getAttr());
                                                    }
                                                    // getTotalMoneyAndCount calls equals on this copied
                                                    // supplier id, so an unset id there throws. That
                                                    // exception is not a NumberFormatException, so it
                                                    // leaves that method.
                                                    if (StringUtils.isNoneNullString(resultBean.getList().get(i).getSupplierBusinessId())) {
                                                        mShoppingAttrBean.setSupplierBusinessId(resultBean.getList().get(i).getSupplierBusinessId());
                                                    }
                                                    // Qty and price stay as strings here. They are
                                                    // parsed only in getTotalMoneyAndCount, where text
                                                    // that is not a number makes the total fall back to
                                                    // an empty bean.
                                                    if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getQty())) {
                                                        mShoppingAttrBean.setQty(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getQty());
                                                    }
                                                    if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getPrice())) {
                                                        mShoppingAttrBean.setPrice(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getPrice());
                                                    }
                                                    if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getSkuOrder())) {
                                                        mShoppingAttrBean.setSkuOrder(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getSkuOrder());
                                                    }
                                                    // setLastCheckList matches this cart item id against
                                                    // the saved list to restore the row's check mark.
                                                    if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getCartItemUkid())) {
                                                        mShoppingAttrBean.setCartItemUkid(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getCartItemUkid());
                                                    }
                                                    // Only spec rows whose status equals "0" are counted
                                                    // in getTotalMoneyAndCount. Rows with any other
                                                    // status or no status are left out of the totals.
                                                    if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getStatus())) {
                                                        mShoppingAttrBean.setStatus(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getStatus());
                                                    }
                                                    if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getUnitUkid())) {
                                                        mShoppingAttrBean.setUnitUkid(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getUnitUkid());
                                                    }
                                                    if (StringUtils.isNoneNullString(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getUnit())) {
                                                        mShoppingAttrBean.setUnit(resultBean.getList().get(i).getProductList().get(j).getProductSpecs().get(k).getUnit());
                                                    }
                                                    // Spec rows follow their product row in the same
                                                    // order as getProductSpecs(). Null spec entries are
                                                    // skipped.
                                                    mResultList.add(mShoppingAttrBean);
                                                }

                                            }

                                        }
                                    }

                                }
                                // One total row closes each supplier group, after all its products
                                // and specs. It is created only inside the product-list null
                                // check, so a supplier with no product list gets none.
                                TotalMoneyBean mTotalMoneyBean = new TotalMoneyBean();
                                if (StringUtils.isNoneNullString(resultBean.getList().get(i).getSupplierBusinessId())) {
                                    // Only the supplier id is set here. Money, count and the click
                                    // flag stay at the bean's defaults until setLastCheckList
                                    // refreshes the row, and only when this id is in the saved
                                    // list.
                                    mTotalMoneyBean.setmSupplierId(resultBean.getList().get(i).getSupplierBusinessId());
                                }
                                mResultList.add(mTotalMoneyBean);
                            }
                        }
                    }
                    // Sold-out suppliers are added after every valid supplier group. Valid rows
                    // therefore always come before sold-out rows in the list.
                    if (resultBean.getInvalidList() != null) {

                        for (int i = 0; i < resultBean.getInvalidList().size(); i++) {
                            if (resultBean.getInvalidList().get(i) != null) {
                                SoldOutSupplierBean mSoldOutSupplierBean = new SoldOutSupplierBean();
                                if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getSupplierBusinessId())) {
                                    mSoldOutSupplierBean.setSupplierBusinessId(resultBean.getInvalidList().get(i).getSupplierBusinessId());
                                }
                                if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getSupplierName())) {
                                    mSoldOutSupplierBean.setSupplierName(resultBean.getInvalidList().get(i).getSupplierName());
                                }
                                mResultList.add(mSoldOutSupplierBean);
                                if (resultBean.getInvalidList().get(i).getProductList() != null) {
                                    for (int j = 0; j < resultBean.getInvalidList().get(i).getProductList().size(); j++) {
                                        if (resultBean.getInvalidList().get(i).getProductList().get(j) != null) {
                                            // Unlike the only-invalid branch above, this branch
                                            // also copies publishProductUkid into the InvalidBean.
                                            InvalidBean mInvalidBean = new InvalidBean();
                                            if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getContractUkid())) {
                                                mInvalidBean.setContractUkid(resultBean.getInvalidList().get(i).getProductList().get(j).getContractUkid());
                                            }
                                            if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getPublishProductUkid())) {
                                                mInvalidBean.setPublishProductUkid(resultBean.getInvalidList().get(i).getProductList().get(j).getPublishProductUkid());
                                            }
                                            if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getMinPrice())) {
                                                mInvalidBean.setMinPrice(resultBean.getInvalidList().get(i).getProductList().get(j).getMinPrice());
                                            }
                                            if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getMarque())) {
                                                mInvalidBean.setMarque(resultBean.getInvalidList().get(i).getProductList().get(j).getMarque());
                                            }
                                            if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getItemName())) {
                                                mInvalidBean.setItemName(resultBean.getInvalidList().get(i).getProductList().get(j).getItemName());
                                            }
                                            if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getItemUrl())) {
                                                mInvalidBean.setItemUrl(resultBean.getInvalidList().get(i).getProductList().get(j).getItemUrl());
                                            }
                                            if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getMaxPrice())) {
                                                mInvalidBean.setMaxPrice(resultBean.getInvalidList().get(i).getProductList().get(j).getMaxPrice());
                                            }
                                            if (StringUtils.isNoneNullString(resultBean.getInvalidList().get(i).getProductList().get(j).getProductUkid())) {
                                                mInvalidBean.setProductUkid(resultBean.getInvalidList().get(i).getProductList().get(j).getProductUkid());
                                            }
                                            mResultList.add(mInvalidBean);
                                        }
                                    }
                                }
                            }

                        }

                    }
                }
            }
        } catch (Exception e){
            // The stack trace is printed and the exception goes no further. The caller gets a
            // partial list that looks the same as a complete one.
            e.printStackTrace();
        }

        // The same list object that was filled above is returned.
        return mResultList;
    }


    /**
     * description:计算当前供应商的总金额和总数量
     */

    public static TotalMoneyBean getTotalMoneyAndCount(List<Object> mAllList, String supplierId) {
       // Stays null only until one of the branches below assigns it.
       TotalMoneyBean mTotalMoneyBean = null;
        try {
            // A null list gives a fresh TotalMoneyBean with no totals set, whatever its class
            // defaults are.
            if (mAllList ==null){
                 mTotalMoneyBean = new TotalMoneyBean();
            }else {
                // count collects checked quantities and money collects quantity times price for
                // the matching spec rows.
                int count = 0;
                double money = 0.00;
                mTotalMoneyBean = new TotalMoneyBean();
                // Scans the whole list on every call, so refreshing n total rows in
                // setLastCheckList costs about n full passes.
                for (int i = 0; i < mAllList.size(); i++) {
                    if (mAllList.get(i) instanceof ShoppingAttrBean) {
                        // A row counts only when it is a spec row of this supplier with status
                        // "0". equals is called on the row's supplier id, so that id must be set,
                        // or the NullPointerException leaves this method.
                        if (((ShoppingAttrBean) mAllList.get(i)).getSupplierBusinessId().equals(supplierId)&&StringUtils.isNoneNullString(((ShoppingAttrBean) mAllList.get(i)).getStatus())&&((ShoppingAttrBean) mAllList.get(i)).getStatus().equals("0")) {
                            //当前供应商的所有Shopping规格数据
                            if (StringUtils.isNoneNullString(((ShoppingAttrBean) mAllList.get(i)).getContractUkid())){
                                // Each id field is overwritten by every matching row, checked or
                                // not, so the last matching spec row in list order decides these
                                // ids.
                                mTotalMoneyBean.setContractUkid(((ShoppingAttrBean) mAllList.get(i)).getContractUkid());
                            }
                            if (StringUtils.isNoneNullString(((ShoppingAttrBean) mAllList.get(i)).getPublishProductUkid())){
                                mTotalMoneyBean.setPublishProductUkid(((ShoppingAttrBean) mAllList.get(i)).getPublishProductUkid());
                            }
                            if (StringUtils.isNoneNullString(((ShoppingAttrBean) mAllList.get(i)).getSupplierBusinessId())){
                                mTotalMoneyBean.setmSupplierId(((ShoppingAttrBean) mAllList.get(i)).getSupplierBusinessId());
                            }
                            // Only checked rows add to the sums. Each addition goes through
                            // ArithUtils with a third argument of 2, and the count result is cast
                            // to int, which drops any fraction. For example, qty "2.5" adds 2 when
                            // count starts at 0.
                            if (((ShoppingAttrBean) mAllList.get(i)).isChecked()) {
                                //选择了这个规格
                                count =(int) ArithUtils.add(count, Double.parseDouble(((ShoppingAttrBean) mAllList.get(i)).getQty()),2);
                                // Adds quantity times unit price to the running total. For
                                // example, checked rows of qty "2" at "10.00" and qty "1" at "5.5"
                                // give money 25.5 and count 3.
                                money =ArithUtils.add(money, ArithUtils.mul(Double.valueOf(((ShoppingAttrBean) mAllList.get(i)).getQty()), Double.valueOf(((ShoppingAttrBean) mAllList.get(i)).getPrice()),2),2);
                            }
                        }
                    }
                }
                // Formats the total with exactly two decimals using DecimalFormat's default
                // half-even rounding, so 25.5 becomes "25.50".
                DecimalFormat df2=new DecimalFormat("0.00");
                String mTotalMoney = df2.format(money);
                // With no checked quantity and no money, the total shows "0.00" and the click flag
                // is false. Any nonzero count or money sets the flag to true.
                if (money ==0&&count ==0){
                    mTotalMoneyBean.setTotalMoney("0.00");
                    mTotalMoneyBean.setCount(0);
                    mTotalMoneyBean.setCanClilck(false);
                }else {
                    mTotalMoneyBean.setTotalMoney(mTotalMoney);
                    mTotalMoneyBean.setCount(count);
                    mTotalMoneyBean.setCanClilck(true);
                }
            }
        } catch (NumberFormatException e){
            // A qty or price that cannot be parsed drops every partial sum and id gathered so far.
            // Other runtime exceptions are not caught here and leave the method.
            e.printStackTrace();
            mTotalMoneyBean = new TotalMoneyBean();
        }
        // Never returns null on the paths shown: either branch or the catch assigns a new bean.
        return mTotalMoneyBean;
    }

    /**
     * description:设置保存之前选择过的内容
     */

    public static List<Object> setLastCheckList(List<Object> dataList, List<String> mLastList) {
        // Changes dataList in place and returns the same reference. mLastList holds saved cart
        // item ids for spec rows and is also checked against the supplier ids of total rows.
        try {
            // If either list is null, nothing is restored and dataList comes back unchanged,
            // possibly null.
            if (mLastList == null || dataList == null) {
                return dataList;
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    // A null element ends the whole method at once. Rows after it are never
                    // processed, and the final check-all passes below do not run.
                    if (dataList.get(i) == null) {
                        return dataList;
                    } else {
                        if (dataList.get(i) instanceof ShoppingAttrBean) {
                            // Only sets checked to true. A spec row whose id is not in the saved
                            // list keeps its current state.
                            if (mLastList.contains(((ShoppingAttrBean) dataList.get(i)).getCartItemUkid())) {
                                ((ShoppingAttrBean) dataList.get(i)).setChecked(true);
                                ShoppingAttrBean mShoppingAttrBean = (ShoppingAttrBean) dataList.get(i);
                                // Starts as true and goes false if any spec row sharing this
                                // publishProductUkid is unchecked. Specs not yet visited by the
                                // outer loop are still unchecked, so the flag settles only when
                                // the last saved spec of a product is handled.
                                boolean isAllAttrChecked = true;
                                for (int j = 0; j < dataList.size(); j++) {
                                    if (dataList.get(j) instanceof ShoppingAttrBean) {
                                        // equals is called on each spec row's publishProductUkid.
                                        // An unset id throws, and the catch below then returns the
                                        // list half updated.
                                        if (((ShoppingAttrBean) dataList.get(j)).getPublishProductUkid().equals(mShoppingAttrBean.getPublishProductUkid())) {
                                            if (!((ShoppingAttrBean) dataList.get(j)).isChecked()) {
                                                isAllAttrChecked = false;
                                            }

                                        }
                                    }
                                }
                                // Sets every product row with this publishProductUkid to the
                                // result above. It can also clear a check the product row had
                                // before.
                                for (int k = 0; k < dataList.size(); k++) {
                                    if (dataList.get(k) instanceof ShoppingProductBean) {
                                        if (((ShoppingProductBean) dataList.get(k)).getPublishProductUkid().equals(mShoppingAttrBean.getPublishProductUkid())) {
                                            if (isAllAttrChecked) {
                                                //全选中,父类选中
                                                ((ShoppingProductBean) dataList.get(k)).setChecked(true);

                                            } else {
                                                ((ShoppingProductBean) dataList.get(k)).setChecked(false);
                                            }
                                        }
                                    }
                                }
                                // Uses the product flags just updated. A supplier counts as fully
                                // checked only when every one of its product rows is checked.
                                boolean isAllProductChecked = true;


                                for (int l = 0; l < dataList.size(); l++) {
                                    if (dataList.get(l) instanceof ShoppingProductBean) {
                                        // Relies on product rows carrying their supplier's
                                        // business id, which getDataAfterHandle copies from the
                                        // header.
                                        if (((ShoppingProductBean) dataList.get(l)).getSupplierBusinessId().equals(mShoppingAttrBean.getSupplierBusinessId())) {

                                            if (!((ShoppingProductBean) dataList.get(l)).isChecked()) {
                                                isAllProductChecked = false;

                                            }
                                        }

                                    }
                                }

                                // Sets or clears the supplier header's checked flag from
                                // isAllProductChecked, in the same way products were set from
                                // their specs.
                                for (int m = 0; m < dataList.size(); m++) {
                                    if (dataList.get(m) instanceof ShoppingSupplierBean) {
                                        if (((ShoppingSupplierBean) dataList.get(m)).getSupplierBusinessId().equals(mShoppingAttrBean.getSupplierBusinessId())) {
                                            if (isAllProductChecked) {
                                                //全选中,父类选中
                                                ((ShoppingSupplierBean) dataList.get(m)).setChecked(true);

                                            } else {
                                                ((ShoppingSupplierBean) dataList.get(m)).setChecked(false);
                                            }
                                        }
                                    }
                                }


                            }

                        } else if (dataList.get(i) instanceof TotalMoneyBean) {
                            // getDataAfterHandle places a supplier's total row after all its spec
                            // rows. So by the time this row is reached, its specs in the saved
                            // list have already been checked above. Total rows whose supplier id
                            // is not in mLastList keep their old values.
                            if (mLastList.contains(((TotalMoneyBean) dataList.get(i)).getmSupplierId())) {
                                ((TotalMoneyBean) dataList.get(i)).setCanClilck(true);
                                // Rescans the whole list for this supplier's checked spec rows
                                // with status "0" and returns fresh totals.
                                TotalMoneyBean mTotalMoneyBean = getTotalMoneyAndCount(dataList, ((TotalMoneyBean) dataList.get(i)).getmSupplierId());
                                // getTotalMoneyAndCount builds a new bean on each path shown, so
                                // the else branch is the one that runs.
                                if (mTotalMoneyBean == null) {
                                    return dataList;
                                } else {
                                    // Empty strings in the computed bean leave the row's existing
                                    // values in place. The count and the click flag are always
                                    // copied.
                                    if (StringUtils.isNoneNullString(mTotalMoneyBean.getTotalMoney())) {
                                        ((TotalMoneyBean) dataList.get(i)).setTotalMoney(mTotalMoneyBean.getTotalMoney());
                                    }
                                    // The contract and publish ids come from the last matching
                                    // spec row in getTotalMoneyAndCount. They are copied only when
                                    // present, so earlier values stay otherwise.
                                    if (StringUtils.isNoneNullString(mTotalMoneyBean.getContractUkid())) {
                                        ((TotalMoneyBean) dataList.get(i)).setContractUkid(mTotalMoneyBean.getContractUkid());
                                    }
                                    if (StringUtils.isNoneNullString(mTotalMoneyBean.getPublishProductUkid())) {
                                        ((TotalMoneyBean) dataList.get(i)).setPublishProductUkid(mTotalMoneyBean.getPublishProductUkid());
                                    }
                                    ((TotalMoneyBean) dataList.get(i)).setCount(mTotalMoneyBean.getCount());
                                    ((TotalMoneyBean) dataList.get(i)).setCanClilck(mTotalMoneyBean.isCanClilck());
                                }
                            }
                        }
                    }
                }

                // Starts true, so a list with no spec rows counts as fully checked and the pass
                // below checks every product row.
                boolean isAllCheck = true;
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i) == null) {
                        return dataList;
                    } else {
                        if (dataList.get(i) instanceof ShoppingAttrBean) {
                            if (!((ShoppingAttrBean) dataList.get(i)).isChecked()) {
                                isAllCheck = false;
                            }
                        }
                    }
                }
                // This pass only sets product rows to checked and never clears them. Clearing
                // happens only in the per-product step above.
                if (isAllCheck) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i) == null) {
                            return dataList;
                        } else {
                            if (dataList.get(i) instanceof ShoppingProductBean) {
                                ((ShoppingProductBean) dataList.get(i)).setChecked(true);
                            }
                        }
                    }
                }

                // Starts true and goes false when any product row in the whole list is unchecked,
                // across all suppliers.
                boolean isAllCheck1 = true;
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i) == null) {
                        return dataList;
                    } else {
                        if (dataList.get(i) instanceof ShoppingProductBean) {
                            if (!((ShoppingProductBean) dataList.get(i)).isChecked()) {
                                isAllCheck1 = false;
                            }
                        }
                    }
                }
                // When every product row is checked, every supplier header is marked checked,
                // including suppliers whose products had no saved spec ids.
                if (isAllCheck1) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i) == null) {
                            return dataList;
                        } else {
                            if (dataList.get(i) instanceof ShoppingSupplierBean) {
                                ((ShoppingSupplierBean) dataList.get(i)).setChecked(true);
                            }
                        }
                    }
                }
            }
        } catch (Exception e){
            // A thrown exception, such as a missing id reached by equals, stops the restore
            // partway. The list is returned as it stands, with earlier changes kept.
            e.printStackTrace();
        }
        return dataList;
    }
}
