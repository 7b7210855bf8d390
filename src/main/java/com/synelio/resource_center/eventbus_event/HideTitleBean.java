/*
 * Holds four int codes, A to D, in the nested CODE class; nothing else is declared.
 */
package com.synelio.resource_center.eventbus_event;

public class HideTitleBean {
    public static final class CODE{
        public static final int A=0x111111;
        public static final int B=0x222222;
        public static final int C=0x333333;
        public static final int D=0x444444;
    }
}
