package com.synelio.common.custom_widget.address_dialog;

import java.util.List;

/**
 * Supplies the entries of one CustomSelectDialog level: currentDeep is the level (1-based) and
 * preId the id picked on the level above (null for level 1). The entries, or null for none, go
 * back through the receiver, at once or later (e.g. after a request).
 */
public interface DataProvider {

    void provideData(int currentDeep, String preId, DataReceiver dataReceiver);

    interface DataReceiver {
        void send(List<CustomSelectBean> data);
    }
}
