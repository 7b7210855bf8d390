/*
 * A Robolectric test that walks the labour sign-in flow on one host. All replies are set first;
 * then the desk is opened, rows are tapped, a camera permission is granted, and a scan result is
 * fed in. Each screen's request carries ids from the row chosen on the screen before. The demand's
 * contractUkid goes to the periods request, and the period's obligationLaUkid goes to the count,
 * sign-in and signed-in requests. The period's demanderBusinessId reaches the sign-out request.
 */
package com.synelio.usercenter.fragment.labors_sign_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.activity.media.SelectImageActivity;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Desk LABOR_WORKER_SIGN_IN lists recruitment demands; a chosen one lists its contract periods; a period
 * asks for the camera and, once granted, opens the sign-in scanner; a scanned worker is signed in, then signed
 * out from the signed-in list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseRecruitmentRequirementListFragmentTest {
    /**
     * Service names keying the canned replies and the recorded requests.
     */
    private static final String DEMANDS = "ddContractLaService.selectRecruitmentDemand";
    private static final String PERIODS = "ddContractLaService.selectRecruitmentDemandPeriod";
    private static final String SIGN_IN = "cmLabourSignService.signInStaff";
    private static final String SIGNED_IN = "cmLabourSignService.getSignedInList";
    private static final String SIGN_OUT = "cmLabourSignService.signOutStaff";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A user's tap on the list's row at position (its header row is position 0). */
    private void tapRow(ListView list, int position) {
        // Waits until the list has a view at that position, since rows are bound only after the
        // reply arrives. Position 0 is the header, so the first data row is 1.
        host.await(() -> AppHost.row(list, position) != null);
        AppHost.tapItem(list, position);
    }

    @Test
    public void signWorkerInAndOut() throws Exception {
        // Every reply is set before the desk opens. The demands request fires on opening; the
        // others fire later from taps and from the decoder.
        host.gateway.setReply(DEMANDS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":\"lc-42\",\"contractName\":\"装卸合同\","
                + "\"demanderBusinessName\":\"东仓\",\"address\":\"文三路1号\"}]}}");
        host.gateway.setReply(PERIODS, "{\"code\":\"0\",\"data\":[{\"rsName\":\"装卸工\",\"rsQty\":\"8\",\"beginTime\":\"08:00\",\"endTime\":\"17:00\","
                + "\"obligationLaUkid\":\"ol-7\",\"demanderBusinessId\":\"bu-9\",\"contractUkid\":\"lc-42\"}]}");
        // The starting signed-in count is 5, and the capture screen must show it.
        host.gateway.setReply("cmLabourSignService.getSignedInNum", "{\"code\":\"0\",\"data\":{\"count\":\"5\"}}");
        // After a sign-in the count becomes 6, and the returned name is expected in the toast.
        host.gateway.setReply(SIGN_IN, "{\"code\":\"0\",\"data\":{\"count\":\"6\",\"labourUserName\":\"王五\"}}");
        host.gateway.setReply(SIGNED_IN, "{\"code\":\"0\",\"data\":[{\"labourSignUkid\":\"ls-1\",\"personName\":\"王五\",\"mobile\":\"13900000000\"}]}");
        MainActivity desk = UcDesk.function(host, "LABOR_WORKER_SIGN_IN", "bu-1");
        host.awaitReply(DEMANDS);
        assertEquals("bu-1", host.gateway.getLastRequest(DEMANDS).params.get("buId"));
        ListView list = UcDesk.top(desk).findViewById(R.id.lv_content);
        // The demander name is shown after a prefix label, so the whole labelled text is matched.
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("装卸合同") && AppHost.texts(list).contains("招工方：东仓"));

        // Row 1 is the first demand, below the header row.
        tapRow(list, 1);
        host.awaitReply(PERIODS);
        assertTrue(desk.peekFragment() instanceof ChooseContractTimeListFragment);
        assertEquals("lc-42", host.gateway.getLastRequest(PERIODS).params.get("contractUkid"));
        ListView periods = UcDesk.top(desk).findViewById(R.id.lv_content);
        assertTrue(AppHost.texts(periods).toString(), AppHost.texts(periods).contains("装卸工"));

        tapRow(periods, 1);
        // Tapping a period asks for a permission; the request is read back so its code and
        // permissions can be answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(desk).getLastRequestedPermission();
        assertEquals(18347, asked.requestCode);
        // The permission is granted in the application before the result reaches the activity. The
        // result carries the same request code and permissions with a granted status, and that
        // opens the capture screen.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA);
        desk.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        host.awaitReply("cmLabourSignService.getSignedInNum");
        assertTrue(desk.peekFragment() instanceof LaborsSignInCaptureFragment);
        // The count request uses the chosen period's obligationLaUkid.
        assertEquals("ol-7", host.gateway.getLastRequest("cmLabourSignService.getSignedInNum").params.get("obligationLaUkid"));
        View capture = UcDesk.top(desk);
        assertEquals("5", ((TextView) capture.findViewById(R.id.tv_success_count)).getText().toString());
        // The gallery word is a text view, so its parent, the tappable button, receives the tap.
        AppHost.tap((View) CardDeskHost.withText(capture, desk.getString(R.string.uc_tap_gallery)).getParent()); // the gallery button by its word, beside the counts
        assertEquals(SelectImageActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        // the camera's decoder hands the scanned worker code to the screen
        ((LaborsSignInCaptureFragment) desk.peekFragment()).handleDecode(new Result("worker-qr-5", null, null, BarcodeFormat.QR_CODE), null);
        host.awaitReply(SIGN_IN);
        assertEquals("worker-qr-5", host.gateway.getLastRequest(SIGN_IN).params.get("qrCode"));
        // A scan-driven sign-in sends type "0".
        assertEquals("0", host.gateway.getLastRequest(SIGN_IN).params.get("type"));
        // The cmLabourSign parameter is a serialized object; it must carry the period's obligation
        // id.
        assertTrue(String.valueOf(host.gateway.getLastRequest(SIGN_IN).params.get("cmLabourSign")).contains("ol-7"));
        // The success count is replaced by the reply's 6, and the scan count shows 1 for this one
        // scan.
        assertEquals("6", ((TextView) capture.findViewById(R.id.tv_success_count)).getText().toString());
        assertEquals("1", ((TextView) capture.findViewById(R.id.tv_scan_count)).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("王五"));

        AppHost.tap(capture.findViewById(R.id.btn_sign_out));
        host.awaitReply(SIGNED_IN);
        assertTrue(desk.peekFragment() instanceof LaborsSignOutListFragment);
        assertEquals("ol-7", host.gateway.getLastRequest(SIGNED_IN).params.get("obligationLaUkid"));
        ListView signedIn = UcDesk.top(desk).findViewById(R.id.lv_content);
        // Waits until the signed-in list has bound a row.
        host.await(() -> signedIn.getChildCount() > 0);
        assertTrue(AppHost.texts(signedIn).toString(), AppHost.texts(signedIn).contains("王五") && AppHost.texts(signedIn).contains("13900000000"));
        // Each row has its own sign-out button, and signing out needs the confirm dialog.
        AppHost.tap(signedIn.getChildAt(0).findViewById(R.id.btn_sign_out));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tools_custom_confirm));
        host.awaitReply(SIGN_OUT);
        assertEquals("ls-1", host.gateway.getLastRequest(SIGN_OUT).params.get("labourSignUkid"));
        // labourSignUkid comes from the signed-in row, while demanderBusinessId "bu-9" comes from
        // the period chosen earlier.
        assertEquals("bu-9", host.gateway.getLastRequest(SIGN_OUT).params.get("demanderBusinessId"));
        assertEquals(desk.getString(R.string.res_sign_out_success), ShadowToast.getTextOfLatestToast());
    }
}
