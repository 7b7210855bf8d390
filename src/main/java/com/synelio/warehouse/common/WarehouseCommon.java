/*
 * Process-wide store for three lists of selected shipping list rows, reached through one lazily
 * created instance so that screens can share the same selections. All three lists start null.
 * initSelectData creates the row and print selections together, while the payment selection is
 * only ever supplied through its setter. The clear methods empty the lists in place, so any caller
 * still holding a list reference sees it become empty.
 */
package com.synelio.warehouse.common;

import com.synelio.common.common.Common;
import com.synelio.warehouse.bean.print_shippinglist.ShippingListBean;

import java.util.ArrayList;

/**
 * 数据公用类
 */
public class WarehouseCommon {

     /**
      * 全局共用对象
      */
     private static WarehouseCommon instance = null;

     /**
      * 云约单制单-支付单选中集合
      */
     ArrayList<ShippingListBean.DataListBean.ListBean> shippingListSelectedList=null;

     /**
      * 云约单行选中集合
      */
     ArrayList<ShippingListBean.DataListBean.ListBean> listSelectedData=null;

     /**
      * 云约列表-打印选中集合
      */
     ArrayList<ShippingListBean.DataListBean.ListBean> listPrintSelectedData=null;

     /**
      * The null check and the creation both run under a lock on Common.class, so concurrent first
      * calls create at most one instance.
      */
     public static WarehouseCommon getInstance() {
          synchronized (Common.class) {
               if (instance == null) {
                    instance = new WarehouseCommon();
               }
          }
          return instance;
     }

     public ArrayList<ShippingListBean.DataListBean.ListBean> getShippingListSelectedList() {
          return shippingListSelectedList;
     }

     public void setShippingListSelectedList(ArrayList<ShippingListBean.DataListBean.ListBean> shippingListSelectedList) {
          this.shippingListSelectedList = shippingListSelectedList;
     }

     public void clearSelectShippingList(){
          if(shippingListSelectedList!=null){
               shippingListSelectedList.clear();
          }
     }



     /**
      * Replaces both lists with new empty ones; lists handed out earlier keep their contents but
      * are no longer the shared ones.
      */
     public void initSelectData(){
          listSelectedData = new ArrayList<>();
          listPrintSelectedData = new ArrayList<>();
     }

     public ArrayList<ShippingListBean.DataListBean.ListBean> getListSelectedData() {
          return listSelectedData;
     }

     public void setListSelectedData(ArrayList<ShippingListBean.DataListBean.ListBean> selectedData) {
          this.listSelectedData = selectedData;
     }

     public ArrayList<ShippingListBean.DataListBean.ListBean> getListPrintSelectedData() {
          return listPrintSelectedData;
     }

     public void setListPrintSelectedData(ArrayList<ShippingListBean.DataListBean.ListBean> listPrintSelectedData) {
          this.listPrintSelectedData = listPrintSelectedData;
     }

     /**
      * Only listSelectedData is tested for null, so this expects both lists to have been created
      * together, as initSelectData does.
      */
     public void clearListSelectData() {
          if(listSelectedData!=null){
               listSelectedData.clear();
               listPrintSelectedData.clear();
          }
     }
}
