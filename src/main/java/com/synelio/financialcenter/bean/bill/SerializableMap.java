package com.synelio.financialcenter.bean.bill;

/**
 * Carries a request parameter map in a Bundle (the finance pages' name for the common one).
 */
public class SerializableMap extends com.synelio.common.bean.SerializableMap {
}
