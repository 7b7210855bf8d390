/*
 * Carries no data, so only its type can tell receivers anything.
 */
package com.synelio.warehouse.eventbus_event.internetmanage;

public class RefreshClientListEvent {
}
