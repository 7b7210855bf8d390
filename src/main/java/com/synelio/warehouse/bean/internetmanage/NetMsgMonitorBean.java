/*
 * Models a network-monitoring snapshot as a tree of plain beans: the root holds a HealthBean and a
 * list of DeviceInventoryBean entries. HealthBean groups status beans for vpn, www, lan, wlan and
 * wan, and the lan, wlan and wan beans hold long counters. Each inventory entry holds a count, a
 * category string and a ModelCountBean. Every accessor reads or overwrites one field without
 * checks, so unset objects and lists read null and unset counters read 0. Every class in the tree
 * implements Serializable, so standard Java serialization can walk from the root through all the
 * nested beans.
 */
package com.synelio.warehouse.bean.internetmanage;

import java.io.Serializable;
import java.util.List;

public class NetMsgMonitorBean implements Serializable {

    private HealthBean health;
    /**
     * Serializing the root also serializes this list, so the list instance itself must be
     * serializable (ArrayList is), not only its DeviceInventoryBean elements.
     */
    private List<DeviceInventoryBean> deviceInventory;

    public HealthBean getHealth() {
        return health;
    }

    public void setHealth(HealthBean health) {
        this.health = health;
    }

    public List<DeviceInventoryBean> getDeviceInventory() {
        return deviceInventory;
    }

    public void setDeviceInventory(List<DeviceInventoryBean> deviceInventory) {
        this.deviceInventory = deviceInventory;
    }

    /**
     * HealthBean and all of its nested beans implement Serializable.
     */
    public static class HealthBean implements Serializable {

        /**
         * Each of these five references is null until its setter is called, so code that reads,
         * say, getLan().getActiveNum() must check for null first.
         */
        private VpnBean vpn;
        private WwwBean www;
        private LanBean lan;
        private WlanBean wlan;
        private WanBean wan;

        public VpnBean getVpn() {
            return vpn;
        }

        public void setVpn(VpnBean vpn) {
            this.vpn = vpn;
        }

        public WwwBean getWww() {
            return www;
        }

        public void setWww(WwwBean www) {
            this.www = www;
        }

        public LanBean getLan() {
            return lan;
        }

        public void setLan(LanBean lan) {
            this.lan = lan;
        }

        public WlanBean getWlan() {
            return wlan;
        }

        public void setWlan(WlanBean wlan) {
            this.wlan = wlan;
        }

        public WanBean getWan() {
            return wan;
        }

        public void setWan(WanBean wan) {
            this.wan = wan;
        }

        /**
         * Declares no fields, so an instance carries no data; the only thing a vpn value can
         * differ in is whether it is null.
         */
        public static class VpnBean implements Serializable {
        }

        /**
         * Like VpnBean, it declares no fields, so a www value can only be null or non-null.
         */
        public static class WwwBean implements Serializable {
        }

        public static class LanBean implements Serializable {

            /**
             * All four counters are primitive longs, so a count that was never set reads 0, the
             * same as a real zero.
             */
            private long pendingNum;
            private long userNum;
            private long disconnectedNum;
            private long activeNum;

            public long getPendingNum() {
                return pendingNum;
            }

            public void setPendingNum(long pendingNum) {
                this.pendingNum = pendingNum;
            }

            public long getUserNum() {
                return userNum;
            }

            public void setUserNum(long userNum) {
                this.userNum = userNum;
            }

            public long getDisconnectedNum() {
                return disconnectedNum;
            }

            public void setDisconnectedNum(long disconnectedNum) {
                this.disconnectedNum = disconnectedNum;
            }

            public long getActiveNum() {
                return activeNum;
            }

            public void setActiveNum(long activeNum) {
                this.activeNum = activeNum;
            }
        }

        /**
         * Has the same four counters as LanBean but declares them after the accessors; where the
         * fields sit in the source does not change how the accessors behave.
         */
        public static class WlanBean implements Serializable {
            public long getPendingNum() {
                return pendingNum;
            }

            public void setPendingNum(long pendingNum) {
                this.pendingNum = pendingNum;
            }

            public long getUserNum() {
                return userNum;
            }

            public void setUserNum(long userNum) {
                this.userNum = userNum;
            }

            public long getDisconnectedNum() {
                return disconnectedNum;
            }

            public void setDisconnectedNum(long disconnectedNum) {
                this.disconnectedNum = disconnectedNum;
            }

            public long getActiveNum() {
                return activeNum;
            }

            public void setActiveNum(long activeNum) {
                this.activeNum = activeNum;
            }

            private long pendingNum;
            private long userNum;
            private long disconnectedNum;
            private long activeNum;


        }

        /**
         * Has pendingNum, disconnectedNum and activeNum but no userNum, so code that treats lan,
         * wlan and wan alike cannot ask this bean for a user count.
         */
        public static class WanBean implements Serializable {

            private long pendingNum;
            private long disconnectedNum;
            private long activeNum;

            public long getPendingNum() {
                return pendingNum;
            }

            public void setPendingNum(long pendingNum) {
                this.pendingNum = pendingNum;
            }

            public long getDisconnectedNum() {
                return disconnectedNum;
            }

            public void setDisconnectedNum(long disconnectedNum) {
                this.disconnectedNum = disconnectedNum;
            }

            public long getActiveNum() {
                return activeNum;
            }

            public void setActiveNum(long activeNum) {
                this.activeNum = activeNum;
            }
        }
    }

    public static class DeviceInventoryBean implements Serializable {

        private ModelCountBean modelCount;
        /**
         * A primitive long, so an entry whose count was never set reads 0; it is stored apart from
         * modelCount, and nothing here keeps the two in step.
         */
        private long count;
        private String category;

        public ModelCountBean getModelCount() {
            return modelCount;
        }

        public void setModelCount(ModelCountBean modelCount) {
            this.modelCount = modelCount;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public static class ModelCountBean implements Serializable {

            /**
             * This is the only counter declared, so a ModelCountBean holds exactly one int, which
             * reads 0 until set.
             */
            private int U7PG2;

            public int getU7PG2() {
                return U7PG2;
            }

            public void setU7PG2(int U7PG2) {
                this.U7PG2 = U7PG2;
            }
        }
    }
}
