/*
 * Covers renaming a unit from the list of units not in use. Tapping a row fetches that unit's
 * details and opens the same form used for creating, filled in. Confirm sends an update carrying
 * the row's own ids. A success shows a toast. The in-use code instead raises a dialog, and the
 * form stays open so confirm can be pressed again.
 */
package com.synelio.resource_center.fragment.maintenanceunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** MODIFY_UNIT lists the unit's units not in use; one is renamed on NewUnit, or refused when it came into use (5010715). */
@RunWith(RobolectricTestRunner.class)
public class UpdateUnitViewPagerFragmentTest {
    private static final String UNUSED = "MaintenanceUnit.getsUnUsedUnit";
    private static final String UPDATE = "MaintenanceUnit.update";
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
    public void renamesUnusedUnit() throws Exception {
        // Two units under the same owner are scripted, so one can be tapped while the other is
        // checked on screen.
        host.gateway.setReply(UNUSED, "{\"code\":\"0\",\"data\":[{\"unitName\":\"箱\",\"unitUkid\":\"31\",\"ownerUkid\":\"1001\"},"
                + "{\"unitName\":\"托\",\"unitUkid\":\"32\",\"ownerUkid\":\"1001\"}]}");
        // The detail reply is what fills the form once a row is tapped.
        host.gateway.setReply("CmUnit.getByUnitNameAndOwnerUkids", "{\"code\":\"0\",\"data\":{\"unitName\":\"箱\",\"unitCharacter\":\"box\",\"comment\":\"纸箱\"}}");
        MainActivity desk = RcDesk.function(host, "MODIFY_UNIT");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof UpdateUnitViewPagerFragment);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(UNUSED).params.get("ownerUkid"));
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("托"));

        // The row is tapped by its shown name.
        AppHost.tap(RcDesk.find(desk, "箱"));
        host.awaitReply("CmUnit.getByUnitNameAndOwnerUkids");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewUnitFragment);
        EditText symbol = (EditText) desk.peekFragment().getView().findViewById(R.id.cet_unit_symbol);
        // The symbol field shows the detail reply's unitCharacter.
        assertEquals("box", symbol.getText().toString());
        ((EditText) desk.peekFragment().getView().findViewById(R.id.cet_unit_name)).setText("大箱");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.btn_confirm));
        host.awaitReply(UPDATE);
        Map<String, String> sent = host.gateway.getLastRequest(UPDATE).params;
        assertEquals("大箱", sent.get("unitName"));
        // unitUkid and ownerUkid come from the tapped list row, 31 and 1001, not from the card.
        assertEquals("31", sent.get("unitUkid"));
        assertEquals("1001", sent.get("ownerUkid"));
        assertEquals(desk.getString(R.string.unit_update_success), ShadowToast.getTextOfLatestToast());

        // The update is re-scripted to fail with the in-use code; the form is still on top, so
        // confirm is pressed again.
        host.gateway.setReply(UPDATE, "{\"code\":\"5010715\",\"msg\":\"in use\"}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.btn_confirm));
        host.awaitReply(UPDATE);
        // This failure is shown in a dialog, not as a toast.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(desk.getString(R.string.resource_unit_using)));
    }
}
