package com.synelio.warehouse.eventbus_event;

/**
 * Posted when a shipping mark was scanned for the packed container (true = marked).
 */
public class PackageMarkedEvent {
    private boolean marked;

    public PackageMarkedEvent(boolean marked) {
        this.marked = marked;
    }

    public boolean isMarked() {
        return marked;
    }
}
