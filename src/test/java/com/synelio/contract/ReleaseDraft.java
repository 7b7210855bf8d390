/*
 * Opens the card desk and routes a PUBLISH_RESOURCE task card to the draft screen. It then waits
 * for the base-info request, whose canned reply must be set before opening because the screen asks
 * for it as soon as it is routed.
 */
package com.synelio.contract;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;

/** A supply-card draft (the publishing hub) resumed from its PUBLISH_RESOURCE task card, with every row unlocked. */
public final class ReleaseDraft {
    /**
     * The draft's pbUkid in the canned reply; tests compare saved requests' contractUkid against
     * it.
     */
    public static final String PB = "pb-7";

    private ReleaseDraft() {
    }

    public static MainActivity open(AppHost host) throws Exception {
        host.gateway.setReply("pbResource.getPublishResourceBaseInfo", "{\"code\":\"0\",\"data\":{"
                + "\"pbRsHead\":{\"pbUkid\":\"" + PB + "\",\"supplierBusinessId\":11,\"validType\":1,\"validEndTime\":\"2027-01-31 00:00:00\",\"pbObjectSelect\":[5]},"
                + "\"item\":{\"itemCount\":3,\"itemOperateWay\":\"0\",\"itemSyncStatus\":\"0\"}}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.task(host, desk, "PUBLISH_RESOURCE", "card-9");
        host.awaitReply("pbResource.getPublishResourceBaseInfo");
        return desk;
    }
}
