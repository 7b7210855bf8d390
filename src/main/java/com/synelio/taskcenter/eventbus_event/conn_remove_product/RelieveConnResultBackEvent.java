/*
 * Serializable marker class with no fields, so an instance carries nothing but its type.
 */
package com.synelio.taskcenter.eventbus_event.conn_remove_product;

import java.io.Serializable;

public class RelieveConnResultBackEvent implements Serializable {
}
