/*
 * Has no fields; its type alone is all it conveys.
 */
package com.synelio.warehouse.eventbus_event.internetmanage;

public class RefreshEquipListEvent {
}
