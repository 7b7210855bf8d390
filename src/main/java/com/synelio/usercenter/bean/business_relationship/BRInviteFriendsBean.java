/*
 * Carries the data of an invitation: its type, the inviting party's name, contact, logo, address
 * parts and coordinates, the inviting user's id, name and contact, and a list of id-and-name pairs
 * held in the nested BuIdsBean. Every member is a plain getter or setter over one field, with no
 * checks, so callers must handle unset values themselves.
 */
package com.synelio.usercenter.bean.business_relationship;

import java.util.List;

public class BRInviteFriendsBean {

    private String inviteType;
    private String inviterBuAddress;
    private String inviterBuArea;
    private String inviterBuCity;
    private String inviterBuContact;
    /**
     * Primitive int, so an unset id reads as 0 rather than null; callers cannot tell a missing id
     * from a real 0.
     */
    private int inviterBuId;
    /**
     * Latitude and longitude share one string; the class neither splits nor validates it, so any
     * format agreement lives with the code that fills and reads it.
     */
    private String inviterBuLatitudeLongitude;
    private String inviterBuLogoUrl;
    private String inviterBuName;
    private String inviterBuProvince;
    /**
     * Street, area, city and province are kept as separate strings next to the full
     * inviterBuAddress, and nothing here keeps them consistent with one another.
     */
    private String inviterBuStreet;
    private String inviterUserContact;
    /**
     * Like inviterBuId, this reads 0 when never set.
     */
    private int inviterUserId;
    private String inviterUserName;

    /**
     * Null until setBuIds is called; the getter hands back this same list object, so changes made
     * through it alter the bean.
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

    public int getInviterBuId() {
        return inviterBuId;
    }

    public void setInviterBuId(int inviterBuId) {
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

    public int getInviterUserId() {
        return inviterUserId;
    }

    public void setInviterUserId(int inviterUserId) {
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

    /**
     * Stores the given reference as is; a null or empty list is accepted.
     */
    public void setBuIds(List<BuIdsBean> buIds) {
        this.buIds = buIds;
    }

    /**
     * Static nested type, so instances are made without an outer BRInviteFriendsBean; each pairs
     * an int id, defaulting to 0, with a name.
     */
    public static class BuIdsBean {
        private int buId;
        private String buName;

        public int getBuId() {
            return buId;
        }

        public void setBuId(int buId) {
            this.buId = buId;
        }

        public String getBuName() {
            return buName;
        }

        public void setBuName(String buName) {
            this.buName = buName;
        }
    }
}
