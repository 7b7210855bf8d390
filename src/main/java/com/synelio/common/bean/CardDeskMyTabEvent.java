package com.synelio.common.bean;

/**
 * Asks the card desk's "my" tab to reload its data.
 */
public class CardDeskMyTabEvent {
}
