package com.synelio.financialcenter.bean.bindingcard;

/**
 * Units of a card (cfDataRelationService.getUnitsByCardUkid); clientShow "1" allows managing cards.
 */
public class PermissionBean {

    public static class DataBean {
        private String clientShow;

        public String getClientShow() {
            return clientShow;
        }

        public void setClientShow(String clientShow) {
            this.clientShow = clientShow;
        }
    }
}
