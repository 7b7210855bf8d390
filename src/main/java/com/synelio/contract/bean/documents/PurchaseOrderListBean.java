/*
 * Represents one page of a purchase contract list. total, size and page describe the paging, and
 * list holds that page's rows. Each row is a ListBean with contract ukid, business name, quantity
 * and fee totals, approval status and message, party ids, organization names and creation time.
 * The outer bean and ListBean both implement Serializable, so an instance and its rows can be
 * written with Java serialization when list itself is a serializable List.
 */
package com.synelio.contract.bean.documents;

import java.io.Serializable;
import java.util.List;

public class PurchaseOrderListBean implements Serializable {

    /**
     * The three paging ints are independent and start at 0; nothing checks that list holds at most
     * size rows or that page fits within total.
     */
    private int total;
    private int size;
    private int page;
    /**
     * Starts as null until set, so callers must check it before iterating; the setter keeps the
     * caller's list reference.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Implements Serializable because serializing the outer bean writes each element of list, and
     * a non-serializable element would throw NotSerializableException.
     */
    public static class ListBean implements Serializable {
        private String contractUkid;
        private String businessName = "";
        private String spuQtyCount = "";
        private String totalFee = "";
        /**
         * approvalStatus is an int that reads as 0 when unset, and approvalStatusMsg is text set
         * on its own, so the code and its message can disagree.
         */
        private int approvalStatus;
        private String approvalSuggest = "";
        /**
         * The two party ids start as null, while the name and total fields start as "", so null
         * checks are needed only for these ids and contractUkid.
         */
        private String demanderBusinessId;
        private String supplierBusinessId;
        private String shippingOrgName = "";
        private String receiveOrgName = "";
        private String approvalStatusMsg = "";
        /**
         * Kept as text with no format enforced, so sorting by it is a string comparison unless the
         * caller parses it.
         */
        private String createTime = "";

        public String getShippingOrgName() {
            return shippingOrgName;
        }

        public void setShippingOrgName(String shippingOrgName) {
            this.shippingOrgName = shippingOrgName;
        }

        public String getReceiveOrgName() {
            return receiveOrgName;
        }

        public void setReceiveOrgName(String receiveOrgName) {
            this.receiveOrgName = receiveOrgName;
        }

        public String getApprovalStatusMsg() {
            return approvalStatusMsg;
        }

        public void setApprovalStatusMsg(String approvalStatusMsg) {
            this.approvalStatusMsg = approvalStatusMsg;
        }

        public String getDemanderBusinessId() {
            return demanderBusinessId;
        }

        public void setDemanderBusinessId(String demanderBusinessId) {
            this.demanderBusinessId = demanderBusinessId;
        }

        public String getSupplierBusinessId() {
            return supplierBusinessId;
        }

        public void setSupplierBusinessId(String supplierBusinessId) {
            this.supplierBusinessId = supplierBusinessId;
        }

        public String getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(String contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getSpuQtyCount() {
            return spuQtyCount;
        }

        public void setSpuQtyCount(String spuQtyCount) {
            this.spuQtyCount = spuQtyCount;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public int getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(int approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public String getApprovalSuggest() {
            return approvalSuggest;
        }

        public void setApprovalSuggest(String approvalSuggest) {
            this.approvalSuggest = approvalSuggest;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
