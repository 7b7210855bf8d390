/*
 * Gathers the data of one invitation: its type; the inviter Bu's name, id, logo URL, contact and
 * coordinates; an address split into province, city, area and street fields; the inviting user's
 * id, name and contact; and a list of BuIdsBean entries. Each entry adds a boolean isCheck flag to
 * a Bu id, name and icon, so entries in the list can be marked one by one. No method validates or
 * converts anything; every value comes back exactly as it was set.
 */
package com.synelio.usercenter.bean.virtual_business;

import java.io.Serializable;
import java.util.List;

public class SupplierInviteInfoResponseBean  implements Serializable {

    private String inviteType;
    private String inviterBuAddress;
    private String inviterBuArea;
    private String inviterBuCity;
    private String inviterBuContact;
    private String inviterBuId;
    /**
     * Latitude and longitude share one string; this class does not split or parse it, so its
     * format and separator are whatever the producer used.
     */
    private String inviterBuLatitudeLongitude;
    private String inviterBuLogoUrl;
    private String inviterBuName;
    private String inviterBuProvince;
    private String inviterBuStreet;
    private String inviterUserContact;
    private String inviterUserId;
    private String inviterUserName;
    /**
     * Null until setBuIds runs; getBuIds returns the stored list itself, so toggling isCheck on an
     * element through it changes the element held here.
     */
    private List<BuIdsBean> buIds;

    public String getInviteType() {
        return inviteType;
    }

    public void setInviteType(String inviteType) {
        this.inviteType = inviteType;
    }

    public String getInviterBuAddress() {
        return inviterBuAddress;
    }

    public void setInviterBuAddress(String inviterBuAddress) {
        this.inviterBuAddress = inviterBuAddress;
    }

    public String getInviterBuArea() {
        return inviterBuArea;
    }

    public void setInviterBuArea(String inviterBuArea) {
        this.inviterBuArea = inviterBuArea;
    }

    public String getInviterBuCity() {
        return inviterBuCity;
    }

    public void setInviterBuCity(String inviterBuCity) {
        this.inviterBuCity = inviterBuCity;
    }

    public String getInviterBuContact() {
        return inviterBuContact;
    }

    public void setInviterBuContact(String inviterBuContact) {
        this.inviterBuContact = inviterBuContact;
    }

    public String getInviterBuId() {
        return inviterBuId;
    }

    public void setInviterBuId(String inviterBuId) {
        this.inviterBuId = inviterBuId;
    }

    public String getInviterBuLatitudeLongitude() {
        return inviterBuLatitudeLongitude;
    }

    public void setInviterBuLatitudeLongitude(String inviterBuLatitudeLongitude) {
        this.inviterBuLatitudeLongitude = inviterBuLatitudeLongitude;
    }

    public String getInviterBuLogoUrl() {
        return inviterBuLogoUrl;
    }

    public void setInviterBuLogoUrl(String inviterBuLogoUrl) {
        this.inviterBuLogoUrl = inviterBuLogoUrl;
    }

    public String getInviterBuName() {
        return inviterBuName;
    }

    public void setInviterBuName(String inviterBuName) {
        this.inviterBuName = inviterBuName;
    }

    public String getInviterBuProvince() {
        return inviterBuProvince;
    }

    public void setInviterBuProvince(String inviterBuProvince) {
        this.inviterBuProvince = inviterBuProvince;
    }

    public String getInviterBuStreet() {
        return inviterBuStreet;
    }

    public void setInviterBuStreet(String inviterBuStreet) {
        this.inviterBuStreet = inviterBuStreet;
    }

    public String getInviterUserContact() {
        return inviterUserContact;
    }

    public void setInviterUserContact(String inviterUserContact) {
        this.inviterUserContact = inviterUserContact;
    }

    public String getInviterUserId() {
        return inviterUserId;
    }

    public void setInviterUserId(String inviterUserId) {
        this.inviterUserId = inviterUserId;
    }

    public String getInviterUserName() {
        return inviterUserName;
    }

    public void setInviterUserName(String inviterUserName) {
        this.inviterUserName = inviterUserName;
    }

    public List<BuIdsBean> getBuIds() {
        return buIds;
    }

    public void setBuIds(List<BuIdsBean> buIds) {
        this.buIds = buIds;
    }

    /**
     * Static nested, so entries exist independently of the outer bean; being Serializable matters
     * because the outer object can only be serialized if each list element is.
     */
    public static class BuIdsBean implements Serializable{

        private String buId;
        private String buIcon;
        private String buName;
        /**
         * Primitive, so it starts false on every new entry rather than null.
         */
        private boolean isCheck;

        public String getBuId() {
            return buId;
        }

        public void setBuId(String buId) {
            this.buId = buId;
        }

        public String getBuIcon() {
            return buIcon;
        }

        public void setBuIcon(String buIcon) {
            this.buIcon = buIcon;
        }

        public String getBuName() {
            return buName;
        }

        public void setBuName(String buName) {
            this.buName = buName;
        }

        /**
         * The accessor pair follows JavaBeans naming for a property called check, while the field
         * is named isCheck; tools that map by field name and tools that map by accessor see
         * different names.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
