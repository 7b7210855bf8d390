package com.synelio.common.eventbus_event;

/**
 * The goods pictures were changed; the picture screens reload.
 */
public class MaintainGoodsImageEvent {
}
