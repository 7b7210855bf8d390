/*
 * Checks both outcomes of the generateQrCode request behind MY_ACS_QRCODE. A success reply draws
 * the pass code in the code panel. A reply with code 2011030 switches to the failure panel, shows
 * the reply's msg and offers a button to the real-name auth form. Tapping the QR image asks for
 * the code again, and that is how the second reply reaches the same page.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fn MY_ACS_QRCODE → my door pass QR; without real-name auth the page offers the auth form. */
@RunWith(RobolectricTestRunner.class)
public class MyPassCodeFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String QR = "cmAcsAuthorityService.generateQrCode";

    @Test
    public void showPassCodeOrAskForRealNameAuth() throws Exception {
        host.gateway.setReply(QR, "{\"code\":\"0\",\"data\":\"ACS-u1-1700000000\"}");
        MainActivity desk = WhDesk.function(host, "MY_ACS_QRCODE");
        host.awaitReply(QR);
        assertTrue(desk.peekFragment() instanceof MyPassCodeFragment);
        // This request names the business unit buId, while the other functions tested here send
        // ownerUkid.
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(QR).params.get("buId"));
        View page = desk.peekFragment().getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.display_two_dimensional_code_interface).getVisibility());
        ImageView qr = (ImageView) page.findViewById(R.id.iv_qr_code);
        // Only the presence of a drawable is checked, not what it depicts.
        assertTrue(qr.getDrawable() != null);
        assertEquals("the code is drawn fully opaque", 255, qr.getImageAlpha());

        host.gateway.setReply(QR, "{\"code\":\"2011030\",\"msg\":\"请先实名认证\"}");
        // The tap reuses the page view fetched earlier, since the same fragment stays on top after
        // a refused refresh.
        AppHost.tap(page.findViewById(R.id.iv_qr_code));
        host.awaitReply(QR);
        assertEquals(View.VISIBLE, page.findViewById(R.id.failure_interface).getVisibility());
        assertEquals("请先实名认证", ((TextView) page.findViewById(R.id.warehouse_textview_showview)).getText().toString());
        AppHost.tap(page.findViewById(R.id.warehouse_fill_in));
        host.settle();
        // The auth fragment is matched by its simple class name, as it is not imported into this
        // test.
        assertEquals("MyMessageFillInAuthInfoFragment", desk.peekFragment().getClass().getSimpleName());
    }
}
