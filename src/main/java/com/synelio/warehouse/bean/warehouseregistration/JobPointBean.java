package com.synelio.warehouse.bean.warehouseregistration;

import java.io.Serializable;

/**
 * A job point found for a scanned registration number.
 */
public class JobPointBean implements Serializable {
}
