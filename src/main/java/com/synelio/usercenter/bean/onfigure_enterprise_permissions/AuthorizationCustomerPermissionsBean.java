package com.synelio.usercenter.bean.onfigure_enterprise_permissions;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the permission cards a customer business unit has been given.
 */
public class AuthorizationCustomerPermissionsBean implements Serializable {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A card with the icon urls of up to five of its apps.
     */
    public static class ListBean implements Serializable {
        private String cardName;
        private List<String> imgUrls;

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }
    }
}
