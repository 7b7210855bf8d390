/*
 * Runs the BINDING_STORAGE_CODE task card through location scanning, storage-code binding and
 * unbinding, with the gateway stubbed. Every test opens the card through RcDesk.task, which asks
 * for the warehouse name first. Every test then submits codes through key, which always reads the
 * input field of whichever screen is on top. A scanned location is looked up with the stockId from
 * the warehouse reply and the card's business unit. The result opens the binding screen, and that
 * screen's details button opens the list of codes already bound, where long press and unbind are
 * checked. The preference flags set at the start of each test decide whether the first-use guides
 * appear.
 */
package com.synelio.resource_center.fragment.binding_location_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/** The task card BINDING_STORAGE_CODE scans a location code of the task's warehouse and binds a storage code to it. */
@RunWith(RobolectricTestRunner.class)
public class BLCScanLocationCodeFragmentTest {
    /**
     * The location lookup's reply gives positionUkid, the bound-code count and the codes. The
     * binding screen shows that count, and the bind request sends positionUkid back as
     * locationUkid.
     */
    private static final String LOCATION = "BindStorageCode.getStorageCodeAndLocationUkid";
    private static final String BIND = "BindStorageCode.bindingStorageCode";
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
     * Submits a code as a keyboard or scanner would: it sets the text, then fires IME_ACTION_DONE.
     * The field is looked up on the current top fragment, so the same helper works on the scan
     * screen and on the binding screen.
     */
    private static void key(MainActivity desk, String code) {
        EditText input = (EditText) desk.peekFragment().getView().findViewById(R.id.input_ktv);
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void bindsStorageCodeToTypedLocation() throws Exception {
        BaseApplication.sp.putBooleanValue("isBlcShowed", true); // the first-use guide was seen
        host.gateway.setReply("CreateDataCode.getWarehouseName", "{\"code\":\"0\",\"data\":{\"stockId\":\"s9\"}}");
        host.gateway.setReply(LOCATION, "{\"code\":\"0\",\"data\":{\"positionUkid\":55,\"storageCodeCount\":1,\"storageCode\":[\"T1\"]}}");
        MainActivity desk = RcDesk.task(host, "BINDING_STORAGE_CODE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BLCScanLocationCodeFragment);
        // The warehouse-name request carries the task card's ukid as operationUkid.
        assertEquals(RcDesk.CARD, host.gateway.getLastRequest("CreateDataCode.getWarehouseName").params.get("operationUkid"));

        // This code is 15 characters long, one short of the 16-character code that is accepted
        // below. The assertions expect it to raise the digit error without sending any location
        // request.
        key(desk, "LC0000000000001");
        host.settle();
        assertTrue(host.gateway.getRequests(LOCATION).isEmpty());
        assertTrue(RcDesk.shown(desk).contains(desk.getString(R.string.resource_blc_scan_location_code_error_digit)));

        key(desk, "LC00000000000012");
        host.awaitReply(LOCATION);
        Map<String, String> asked = host.gateway.getLastRequest(LOCATION).params;
        assertEquals("LC00000000000012", asked.get("locationCode"));
        // ownerUkid is the card's business unit and stockId comes from the warehouse-name reply. A
        // missing stockId does not block the request (see scansWhenWarehouseNameHasNoData).
        assertEquals(RcDesk.BU, asked.get("ownerUkid"));
        assertEquals("s9", asked.get("stockId"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BLCBindingLocationCodeFragment);
        // The binding screen shows the scanned code and the count "1" from the reply.
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(Arrays.asList("LC00000000000012", "1")));

        key(desk, "ST0001");
        host.awaitReply(BIND);
        Map<String, String> sent = host.gateway.getLastRequest(BIND).params;
        assertEquals("ST0001", sent.get("storageCode"));
        // positionUkid 55 came back as a JSON number and is sent as the string "55".
        assertEquals("55", sent.get("locationUkid"));
        assertEquals("LC00000000000012", sent.get("locationCode"));
        // After the bind, the screen shows the new code, and the count reads 2, one more than the
        // reply's 1.
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(Arrays.asList("ST0001", "2")));
    }

    @Test
    public void scansWhenWarehouseNameHasNoData() throws Exception {
        BaseApplication.sp.putBooleanValue("isBlcShowed", true);
        // A null data object leaves no stockId; the scan must still reach the location lookup.
        host.gateway.setReply("CreateDataCode.getWarehouseName", "{\"code\":\"0\",\"data\":null}");
        MainActivity desk = RcDesk.task(host, "BINDING_STORAGE_CODE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BLCScanLocationCodeFragment);

        key(desk, "LC00000000000012");
        host.awaitReply(LOCATION);
        assertEquals("LC00000000000012", host.gateway.getLastRequest(LOCATION).params.get("locationCode"));
    }

    @Test
    public void rowShowsUnbindOnlyAfterItsLongPress() throws Exception {
        BaseApplication.sp.putBooleanValue("isBlcShowed", true);
        // Both guide flags are set, so neither the scan guide nor the list guide covers the
        // screens.
        BaseApplication.sp.putBooleanValue("isBlcDetailShowed", true);
        host.gateway.setReply("CreateDataCode.getWarehouseName", "{\"code\":\"0\",\"data\":{\"stockId\":\"s9\"}}");
        host.gateway.setReply(LOCATION, "{\"code\":\"0\",\"data\":{\"positionUkid\":55,\"storageCodeCount\":2,\"storageCode\":[\"T1\",\"T2\"]}}");
        MainActivity desk = RcDesk.task(host, "BINDING_STORAGE_CODE");
        key(desk, "LC00000000000012");
        host.awaitReply(LOCATION);
        // The details button sends the location lookup again, which is why the test awaits that
        // reply a second time before reading the rows.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.details_btn));
        host.awaitReply(LOCATION);

        // The parent of each code's text view is taken as that code's row; the unbind views are
        // searched inside it.
        View first = (View) RcDesk.find(desk, "T1").getParent();
        View second = (View) RcDesk.find(desk, "T2").getParent();
        first.performLongClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.unbinding_tv).getVisibility());
        // Long-pressing the first row leaves both unbind views of the second row hidden (GONE).
        assertEquals(View.GONE, second.findViewById(R.id.unbinding_tv).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.unbinding_v).getVisibility());
    }

    @Test
    public void unbindsFirstRowAfterAnotherRowIsLongPressed() throws Exception {
        BaseApplication.sp.putBooleanValue("isBlcShowed", true);
        BaseApplication.sp.putBooleanValue("isBlcDetailShowed", true); // the list guide was seen
        host.gateway.setReply("CreateDataCode.getWarehouseName", "{\"code\":\"0\",\"data\":{\"stockId\":\"s9\"}}");
        host.gateway.setReply(LOCATION, "{\"code\":\"0\",\"data\":{\"positionUkid\":55,\"storageCodeCount\":2,\"storageCode\":[\"T1\",\"T2\"]}}");
        MainActivity desk = RcDesk.task(host, "BINDING_STORAGE_CODE");
        key(desk, "LC00000000000012");
        host.awaitReply(LOCATION);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.details_btn));
        host.awaitReply(LOCATION);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BLCBindedLocationCodeFragment);

        // Each row's long press shows that row's unbind control; the first one still unbinds its code.
        View first = (View) RcDesk.find(desk, "T1").getParent();
        View second = (View) RcDesk.find(desk, "T2").getParent();
        first.performLongClick();
        second.performLongClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.unbinding_v).getVisibility());
        AppHost.tap(first.findViewById(R.id.unbinding_v));
        host.awaitReply("BindStorageCode.unBindStorageCode");
        // The unbind request names the first row's code even though the second row was
        // long-pressed last.
        assertEquals("T1", host.gateway.getLastRequest("BindStorageCode.unBindStorageCode").params.get("storageCode"));
    }
}
