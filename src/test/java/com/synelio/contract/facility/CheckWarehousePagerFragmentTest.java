/*
 * Runs the CHECK_DEVICE function for a business with a single warehouse, so the device types show
 * at once. The printer tile starts the scanner activity, which the test launches itself to type a
 * code; the code is looked up, and the result page leads to a test print and a recorded verdict.
 * The second test checks that, with the camera permission withdrawn, the next scan is started only
 * after the permission answer arrives.
 */
package com.synelio.contract.facility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.activity.CaptureActivity;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * CHECK_DEVICE with one warehouse goes straight to the device types; a printer's code is
 * read and looked up, its test page printed, and the user's "fine" recorded: the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckWarehousePagerFragmentTest {
    private static final String DEVICE = "deviceService.getDeviceInfo";
    private static final String RECORD = "deviceService.checkDeviceRecord";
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
    public void checkPrinterOfTheOnlyWarehouse() throws Exception {
        // The permission is granted first so the printer tile starts the scanner without asking.
        Shadows.shadowOf(AppHost.app()).grantPermissions("android.permission.CAMERA");
        // A single warehouse in the list lets the flow skip the warehouse choice.
        host.gateway.setReply("ImAbstractObject.selectImAbstractObjects", "{\"code\":\"0\",\"data\":{\"list\":[{\"abstractObjectUkid\":\"wh-1\",\"name\":\"一号仓\"}]}}");
        host.gateway.setReply(DEVICE, "{\"code\":\"0\",\"data\":{\"deviceUkid\":\"d-1\",\"deviceName\":\"一号打印机\"}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CHECK_DEVICE");
        host.awaitReply("ImAbstractObject.selectImAbstractObjects");
        // The warehouse list is requested for the desk's business id.
        assertEquals("bu-1", host.gateway.getLastRequest("ImAbstractObject.selectImAbstractObjects").params.get("ownerUkid"));
        host.settle();

        AppHost.tap(ContractDesk.shownView(desk.getWindow().getDecorView(), R.id.printer_rl));
        host.settle();
        // The scan intent is only recorded; launching it with the host lets the code be typed into
        // the scanner's own field.
        Intent scan = AppHost.nextStarted();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        Activity scanner = host.launch(scan);
        ((EditText) scanner.findViewById(R.id.et_capture_code)).setText("PR-0042");
        AppHost.tap(scanner.findViewById(R.id.btn_capture_confirm));
        host.awaitReply(DEVICE);
        GatewayStandIn.Received lookup = host.gateway.getLastRequest(DEVICE);
        // The device type comes from the tile that was tapped, the code from the scanner.
        assertEquals("NT_PRINTER", lookup.params.get("devicetype"));
        assertEquals("PR-0042", lookup.params.get("identifyCode"));
        assertEquals("bu-1", lookup.params.get("ownerUkid"));
        assertTrue(desk.peekFragment() instanceof FacilityScanResultFragment);

        // Replies for the test print and the record are set only now, just before they are
        // requested.
        host.gateway.setReply("deviceService.inspectDevice", "{\"code\":\"0\",\"data\":{}}");
        host.gateway.setReply(RECORD, "{\"code\":\"0\",\"data\":{}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.awaitReply("deviceService.inspectDevice");
        // The test print is sent for the device id found by the lookup.
        assertEquals("d-1", host.gateway.getLastRequest("deviceService.inspectDevice").params.get("deviceUkid"));
        assertTrue(desk.peekFragment() instanceof PrinterResultFragment);
        // The "fine" button is found by its text and recorded with type true.
        ContractDesk.click(desk.peekFragment().getView(), desk.getString(R.string.contract_finger_device_fine));
        host.awaitReply(RECORD);
        assertEquals("true", host.gateway.getLastRequest(RECORD).params.get("type"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CheckSuccessFragment);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains(desk.getString(R.string.contract_finger_check_passed)));
    }

    @Test
    public void nextScanWaitsForTheCameraAnswer() throws Exception {
        Shadows.shadowOf(AppHost.app()).grantPermissions("android.permission.CAMERA");
        host.gateway.setReply("ImAbstractObject.selectImAbstractObjects", "{\"code\":\"0\",\"data\":{\"list\":[{\"abstractObjectUkid\":\"wh-1\",\"name\":\"一号仓\"}]}}");
        // The lookup is refused with an error code, so the result page shows the error and its
        // next-scan button.
        host.gateway.setReply(DEVICE, "{\"code\":\"70001\",\"msg\":\"设备不存在\"}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CHECK_DEVICE");
        host.awaitReply("ImAbstractObject.selectImAbstractObjects");
        host.settle();
        AppHost.tap(ContractDesk.shownView(desk.getWindow().getDecorView(), R.id.printer_rl));
        host.settle();
        Activity scanner = host.launch(AppHost.nextStarted());
        ((EditText) scanner.findViewById(R.id.et_capture_code)).setText("PR-0043");
        AppHost.tap(scanner.findViewById(R.id.btn_capture_confirm));
        host.awaitReply(DEVICE);
        assertTrue(desk.peekFragment() instanceof FacilityScanResultFragment);

        // the camera was switched off in the settings meanwhile: "next" asks for it again
        Shadows.shadowOf(AppHost.app()).denyPermissions("android.permission.CAMERA");
        // The permission is now denied, so next must ask for it instead of starting the scanner.
        AppHost.tap(ContractDesk.shownView(desk.peekFragment().getView(), R.id.error_scan_next_btn));
        host.settle();
        ShadowActivity.PermissionsRequest ask = Shadows.shadowOf(desk).getLastRequestedPermission();
        assertEquals("android.permission.CAMERA", ask.requestedPermissions[0]);
        Shadows.shadowOf(AppHost.app()).grantPermissions("android.permission.CAMERA");
        // Answers the request with a grant, as the system dialog would, using the request code the
        // activity used.
        desk.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        host.settle();
        Intent scan = AppHost.nextStarted();
        // The null checks make a failing run report the intent that was started instead of
        // throwing.
        assertTrue(String.valueOf(scan), scan != null && scan.getComponent() != null
                && CaptureActivity.class.getName().equals(scan.getComponent().getClassName()));
    }
}
