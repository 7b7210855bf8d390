package com.synelio.warehouse.bean.warehouseunpacking;

/**
 * The scanned unpacking data (box, container, goods) handed to the fill-in-number page in a
 * Bundle under "map".
 */
public class SerializableMap extends com.synelio.common.bean.SerializableMap {
}
