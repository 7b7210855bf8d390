/*
 * Robolectric tests of the personal data page. They cover loading stored body data with GET,
 * editing and saving with SAVE, and the check that enables the save button. Fields are reached
 * either by their label text through AppHost.field or by id. The first test reads the loaded
 * values, edits some of them and checks every param of the save. The second test steps through
 * values at and beyond the height and weight bounds.
 */
package com.synelio.usercenter.fragment.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My info → personal data loads the stored body data and saves the edit. */
@RunWith(RobolectricTestRunner.class)
public class FillinThePersonalDataFragmentTest {
    private static final String GET = "userInfoService.getPersonalDatum";
    private static final String SAVE = "userInfoService.updatePersonalDatum";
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
    public void editBodyData() throws Exception {
        // All values arrive as strings. eyesight "2" is the starting selection that the edit adds
        // to.
        host.gateway.setReply(GET, "{\"code\":\"0\",\"data\":{\"height\":\"170\",\"weight\":\"60\",\"eyesight\":\"2\",\"disabilitySituation\":\"无\"}}");
        MainActivity desk = UcDesk.route(host, "/UserCenter/FillinThePersonalDataFragment", null);
        host.awaitReply(GET);
        assertTrue(desk.peekFragment() instanceof FillinThePersonalDataFragment);
        View page = UcDesk.top(desk);
        // AppHost.field finds the EditText that goes with a label string, so the test does not
        // depend on field ids.
        assertEquals("170", AppHost.field(page, page.getContext().getString(R.string.uc_finger_height)).getText().toString());
        assertTrue(AppHost.texts(page).toString(), AppHost.texts(page).contains(desk.getString(R.string.uc_finger_height)));
        EditText note = AppHost.field(page, page.getContext().getString(R.string.uc_finger_disability_situation));
        assertEquals("无", note.getText().toString());

        EditText weight = AppHost.field(page, page.getContext().getString(R.string.uc_finger_weight));
        // Each field is tapped before setText, as a user would focus it.
        AppHost.tap(weight);
        weight.setText("65");
        AppHost.tap(note);
        note.setText("左手旧伤");
        // Tapping ll_eyesight_one adds to the loaded "2", and the save sends "2,1": comma-joined,
        // with the loaded value first.
        AppHost.tap(page.findViewById(R.id.ll_eyesight_one));
        AppHost.tap(page.findViewById(R.id.btn_save));
        host.awaitReply(SAVE);
        GatewayStandIn.Received saved = host.gateway.getLastRequest(SAVE);
        // The height that was not touched is sent back as loaded.
        assertEquals("170", saved.params.get("height"));
        assertEquals("65", saved.params.get("weight"));
        assertEquals("2,1", saved.params.get("eyesight"));
        assertEquals("左手旧伤", saved.params.get("disabilitySituation"));
        // After the save the page is gone, and peekFragment may be null when nothing is left on
        // top.
        assertTrue(desk.peekFragment() == null || !(desk.peekFragment() instanceof FillinThePersonalDataFragment));
    }

    @Test
    public void heightOrWeightOutOf10To300BlocksSave() throws Exception {
        host.gateway.setReply(GET, "{\"code\":\"0\",\"data\":{\"height\":\"170\",\"weight\":\"60\"}}");
        MainActivity desk = UcDesk.route(host, "/UserCenter/FillinThePersonalDataFragment", null);
        host.awaitReply(GET);
        View page = UcDesk.top(desk);
        EditText height = page.findViewById(R.id.edt_height);
        EditText weight = page.findViewById(R.id.edt_weight);
        View save = page.findViewById(R.id.btn_save);
        // 9 is below 10 and 301 is above 300. "0170" is 170 in value but still blocks save, so a
        // leading zero is rejected.
        for (String wrong : new String[]{"9", "301", "0170"}) {
            height.setText(wrong);
            assertFalse(wrong, save.isEnabled());
        }
        // Both bounds are inclusive: height 300 and weight 10 enable save, while weight 5 does
        // not.
        height.setText("300");
        assertTrue(save.isEnabled());
        weight.setText("5");
        assertFalse(save.isEnabled());
        weight.setText("10");
        assertTrue(save.isEnabled());
    }
}
