package com.synelio.contract.orders.place_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.contract.ContractDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CT-17: the older demand-list ordering (its route has no caller in the app) lists the buyer's published goods. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrdersBrowseGoodsPagerFragmentTest {
    private static final String LIST = "ddHandOrder.findAllByDemandId";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void browseDemandListGoods() throws Exception {
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"itemCount\":1,\"itemList\":[{\"itemName\":\"东北大米\","
                + "\"contractUkid\":31,\"itemPublishUkid\":41,\"price\":5,\"pbQtyUnit\":\"袋\"}]}}");
        host.gateway.setReply("usercenter.definedCode.getDefinedCode", "{\"code\":\"0\",\"data\":{}}");
        MainActivity desk = ContractDesk.open(host);
        CardDeskFunctionResponseBean.TaskBean card = new CardDeskFunctionResponseBean.TaskBean();
        card.setBusinessId(ContractDesk.BU);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_card_desk_function_details", card);
        desk.pushFragment("/contract/PlaceOrdersBrowseGoodsPagerFragment", bundle);
        host.awaitReply(LIST);
        assertEquals(ContractDesk.BU, host.gateway.getLastRequest(LIST).params.get("demandId"));
        assertTrue(desk.peekFragment() instanceof PlaceOrdersBrowseGoodsPagerFragment);
        host.settle();
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("东北大米"));
    }
}
