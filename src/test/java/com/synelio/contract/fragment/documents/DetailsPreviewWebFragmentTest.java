/*
 * Checks that the web preview fragments load the expected page, reached two ways. One test goes
 * from the purchase order list to an order's details and taps preview; the other pushes the web
 * route directly with a bundle. Both compare the WebView's last loaded URL, read by loaded, with
 * the URL Common builds from the relative path html/order.html.
 */
package com.synelio.contract.fragment.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.webkit.WebView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.common.Common;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** An order document opens its web preview (from the order's details) and an approval's page (by route). */
@RunWith(RobolectricTestRunner.class)
public class DetailsPreviewWebFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Reads from Robolectric's shadow of the WebView in the top fragment, which records the last
     * URL loaded rather than rendering it.
     */
    private static String loaded(MainActivity desk) {
        WebView web = (WebView) desk.peekFragment().getView().findViewById(R.id.bridge_web_view);
        return Shadows.shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void previewEffectiveOrder() throws Exception {
        // Replies cover every request on the way to the details page: the contract check, the
        // filter conditions, a one-row list (po-5), its details and its goods.
        host.gateway.setReply("manualOrderService.waExistEffectContract", "{\"code\":\"0\",\"data\":{\"waExist\":\"1\"}}");
        host.gateway.setReply("pageFilterConditionService.getPageFilterCondition", "{\"code\":\"0\",\"data\":[]}");
        host.gateway.setReply("manualOrderService.getOrderList", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":\"po-5\",\"approvalStatus\":40}]}}");
        host.gateway.setReply("manualOrderService.getOrderDetaile", "{\"code\":\"0\",\"data\":{\"payType\":\"orderPay\"}}");
        host.gateway.setReply("manualOrderService.getSelectProductList", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"itemName\":\"矿泉水\",\"productSpecs\":[{\"attr\":\"550ml\",\"price\":\"2\",\"qty\":\"10\"}]}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CREATE_PURCHASE_ORDERS_MODIFY");
        host.awaitReply("manualOrderService.getOrderList");
        // Row 0 is po-5, the only order in the list reply.
        ContractDesk.tapRowItem(host, desk.peekFragment().getView(), 0, R.id.rl_item);
        host.awaitReply("manualOrderService.getOrderDetaile");

        // The preview action is found by its text anywhere in the window.
        ContractDesk.click(desk.getWindow().getDecorView(), desk.getString(R.string.bottom_preview));
        host.settle();
        assertTrue(desk.peekFragment() instanceof DetailsPreviewWebFragment);
        assertEquals(Common.getInstance().getWebUrl("html/order.html"), loaded(desk));
    }

    @Test
    public void openApprovalPageByRoute() throws Exception {
        MainActivity desk = ContractDesk.open(host);
        Bundle bundle = new Bundle();
        // The page under "url" is relative; the expected result is the same full URL the preview
        // test expects.
        bundle.putString("url", "html/order.html");
        bundle.putString("mData", "{\"contractUkid\":\"po-6\",\"type\":\"10\"}");
        bundle.putString("title", "审批内容");
        // The fragment is pushed by route path rather than by class, so this checks that the route
        // resolves to BaseWebViewFragment.
        desk.pushFragment("/contract/BaseWebViewFragment", bundle, true);
        host.settle();
        assertTrue(desk.peekFragment() instanceof BaseWebViewFragment);
        assertEquals(Common.getInstance().getWebUrl("html/order.html"), loaded(desk));
    }
}
