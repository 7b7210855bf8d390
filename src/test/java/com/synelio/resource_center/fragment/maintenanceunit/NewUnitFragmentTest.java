/*
 * Covers creating a maintenance unit and the rules that keep confirm disabled. The first test
 * fills name, symbol and description and checks the insert request and the success toast. The
 * second walks through a name with brackets, a symbol with a non-Latin character and a digit, and
 * a name the gateway reports as taken. Confirm follows the fields' content after each change.
 */
package com.synelio.resource_center.fragment.maintenanceunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The desk code CREATE_UNIT opens NewUnit; a named unit is saved for the card's business unit. */
@RunWith(RobolectricTestRunner.class)
public class NewUnitFragmentTest {
    private static final String INSERT = "MaintenanceUnit.insert";
    /**
     * The existence check is a separate call, made when focus leaves the name field.
     */
    private static final String EXISTS = "MaintenanceUnit.isExistedUnitName";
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
    public void createsUnit() throws Exception {
        MainActivity desk = RcDesk.function(host, "CREATE_UNIT");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewUnitFragment);
        Button confirm = (Button) desk.findViewById(R.id.btn_confirm);
        // Confirm starts disabled on the empty form.
        assertFalse(confirm.isEnabled());
        ((EditText) desk.findViewById(R.id.cet_unit_name)).setText("箱");
        ((EditText) desk.findViewById(R.id.cet_unit_symbol)).setText("box");
        ((EditText) desk.findViewById(R.id.et_unit_describe)).setText("纸箱");
        assertTrue(confirm.isEnabled());
        AppHost.tap(confirm);
        host.awaitReply(INSERT);

        Map<String, String> sent = host.gateway.getLastRequest(INSERT).params;
        assertEquals(RcDesk.BU, sent.get("ownerUkid"));
        assertEquals("箱", sent.get("unitName"));
        assertEquals("box", sent.get("unitCharacter"));
        // The description is sent under comment.
        assertEquals("纸箱", sent.get("comment"));
        // Success is reported with a toast.
        assertEquals(desk.getString(R.string.unit_save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesTakenOrMalformedNames() throws Exception {
        // The existence check answers true, meaning the name is already taken.
        host.gateway.setReply(EXISTS, "{\"code\":\"0\",\"data\":true}");
        MainActivity desk = RcDesk.function(host, "CREATE_UNIT");
        Button confirm = (Button) desk.findViewById(R.id.btn_confirm);
        EditText name = (EditText) desk.findViewById(R.id.cet_unit_name);
        EditText symbol = (EditText) desk.findViewById(R.id.cet_unit_symbol);

        // A name with these brackets keeps confirm disabled.
        name.setText("箱〔大〕");
        assertFalse(confirm.isEnabled());
        name.setText("箱");
        // A valid name with a symbol made of a Chinese character and a digit also keeps it
        // disabled.
        symbol.setText("箱1");
        assertFalse(confirm.isEnabled());
        symbol.setText("box");
        assertTrue(confirm.isEnabled());

        // Focusing the name and then the symbol moves focus off the name, which triggers the
        // existence check.
        name.requestFocus();
        symbol.requestFocus();
        host.awaitReply(EXISTS);
        assertEquals("箱", host.gateway.getLastRequest(EXISTS).params.get("unitName"));
        // A taken name disables confirm again, even though both fields passed the format rules.
        assertFalse(confirm.isEnabled());
    }
}
