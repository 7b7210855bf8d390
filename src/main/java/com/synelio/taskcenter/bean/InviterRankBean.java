/*
 * Models a paged ranking of inviters: total, size and page ints, a list of ranked rows and a
 * single sumList object holding an aggregate registration count. All three types implement
 * Serializable.
 */
package com.synelio.taskcenter.bean;

import java.io.Serializable;
import java.util.List;

public class InviterRankBean implements Serializable {
    /**
     * total : 3
     * size : 10
     * page : 1
     * list : [{"registerQty":8,"inviteRanking":1},{"registerQty":3,"inviteRanking":2},{"registerQty":3,"inviteRanking":3}]
     * sumList : {"registerQty":"14"}
     */

    private int total;
    private int size;
    private int page;
    /**
     * Holds one SumListBean, not a list; in the sample its registerQty "14" equals the rows' 8 + 3
     * + 3.
     */
    private SumListBean sumList;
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

    public SumListBean getSumList() {
        return sumList;
    }

    public void setSumList(SumListBean sumList) {
        this.sumList = sumList;
    }

    /**
     * registerQty is a String here but an int in each row, so comparing the total with row values
     * needs Integer.parseInt.
     */
    public static class SumListBean implements Serializable {
        /**
         * registerQty : 14
         */


        private String registerQty;

        public String getRegisterQty() {
            return registerQty;
        }

        public void setRegisterQty(String registerQty) {
            this.registerQty = registerQty;
        }
    }

    /**
     * One ranked row. Its ids, counts and rank are ints, so a value that was never set reads as 0
     * and cannot be told apart from a real zero.
     */
    public static class ListBean implements Serializable {
        /**
         * registerQty : 8
         * inviteRanking : 1
         */

        private int inviterId;
        private int registerQty;
        private String inviterName;
        private String inviterUrl;
        /**
         * In the sample, rank 1 goes with the highest registerQty (8), and the two rows tied at 3
         * still get distinct ranks 2 and 3.
         */
        private int inviteRanking;

        public String getInviterUrl() {
            return inviterUrl;
        }

        public void setInviterUrl(String inviterUrl) {
            this.inviterUrl = inviterUrl;
        }

        public int getInviterId() {
            return inviterId;
        }

        public void setInviterId(int inviterId) {
            this.inviterId = inviterId;
        }

        public int getInviteRanking() {
            return inviteRanking;
        }

        public void setInviteRanking(int inviteRanking) {
            this.inviteRanking = inviteRanking;
        }

        public int getRegisterQty() {
            return registerQty;
        }

        public void setRegisterQty(int registerQty) {
            this.registerQty = registerQty;
        }

        public String getInviterName() {
            return inviterName;
        }

        public void setInviterName(String inviterName) {
            this.inviterName = inviterName;
        }

    }
}
