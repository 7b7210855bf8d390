package com.synelio.common.eventbus_event;

/**
 * A file upload failed (no reply, or the server refused it); the screen waiting for it stops
 * waiting.
 */
public class UploadFailEvent {
}
