/*
 * Payload type for events. FinancialCenterParentFragment restores the host title when an event
 * carries it with code A.
 */
package com.synelio.financialcenter.eventbus;

public class EventHideTitle {

    public static final class CODE {
        public static final int A = 0x111111;
        public static final int B = 0x222222;
        public static final int C = 0x333333;
        public static final int D = 0x444444;
    }


}
