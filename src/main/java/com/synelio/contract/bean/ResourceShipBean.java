package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * 规划中的资源关系项。
 */
public class ResourceShipBean implements Serializable {

}
