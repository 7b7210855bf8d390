/*
 * Holds one wired network's id, name, subnet and VLAN as four strings, each null until set.
 */
package com.synelio.warehouse.bean.internetmanage;

import java.io.Serializable;

/**
 * One wired network (unifi.listNetworkConf).
 */
public class WiredNetBean implements Serializable {
    private String networkId;
    private String name;
    /**
     * Subnet text is stored as given, without validation.
     */
    private String ipSubnet;
    /**
     * The VLAN is kept as a string, so a numeric check or comparison needs parsing first.
     */
    private String vlan;

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIpSubnet() {
        return ipSubnet;
    }

    public void setIpSubnet(String ipSubnet) {
        this.ipSubnet = ipSubnet;
    }

    public String getVlan() {
        return vlan;
    }

    public void setVlan(String vlan) {
        this.vlan = vlan;
    }
}
