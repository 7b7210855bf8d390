/*
 * Walks the create-organisation flow against a scripted gateway. Replies are set per method name
 * before the desk opens, the form is filled through its real views, and the save's request is read
 * back and checked field by field. A successful save moves on to the warehouse form. There, the
 * label row fetches the unit's labels, and only the label that was picked comes back to the form.
 */
package com.synelio.resource_center.fragment.createwarehouseorganization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** CREATE_H_STOCK opens NewCreateOrganization; a named organisation led by the user is saved, then its warehouses are entered, with labels picked for them. */
@RunWith(RobolectricTestRunner.class)
public class NewCreateOrganizationFragmentTest {
    /**
     * Gateway method names, used both to script a reply and to look up the last request sent under
     * that name.
     */
    private static final String SAVE = "createStock.updateOrInsert";
    private static final String LABELS = "label.selectLabelByName";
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
    public void createsOrganisationLedBySelf() throws Exception {
        // The stored person name and user id are what choosing oneself as leader fills in: the
        // name is later expected on screen and the id as orgPrincipal.
        BaseApplication.sp.putValue("sp_person_name", "王五");
        BaseApplication.sp.putValue("sp_user_id", "u-5");
        // The save reply carries an orgId, so the flow has an organisation to continue with.
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":{\"orgId\":\"org-9\"}}");
        // An empty but successful attribute list is scripted so that call does not fail during the
        // flow.
        host.gateway.setReply("createStock.getAttributeList", "{\"code\":\"0\",\"data\":[]}");
        MainActivity desk = RcDesk.function(host, "CREATE_H_STOCK");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewCreateOrganizationFragment);
        BottomActionBar next = (BottomActionBar) desk.findViewById(R.id.bac);

        ((EditText) desk.findViewById(R.id.cet_org_name)).setText("华东仓储部");
        // A name alone leaves the next button disabled; the leader must be chosen too.
        assertFalse(next.getBtn(0).isEnabled());
        AppHost.tap(desk.findViewById(R.id.rl_org_ruler));
        // The choose-self option is found by its text inside the latest dialog's window, not
        // through the activity's views.
        RcDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.resource_choose_self));
        assertTrue(RcDesk.shown(desk).contains("王五"));
        // With both a name and a leader set, the next button becomes enabled.
        assertTrue(next.getBtn(0).isEnabled());

        AppHost.tap(next.getBtn(0));
        // The tap only sends the save; its parameters are read after this wait.
        host.awaitReply(SAVE);
        Map<String, String> sent = host.gateway.getLastRequest(SAVE).params;
        assertEquals(RcDesk.BU, sent.get("businessUnitId"));
        assertEquals("华东仓储部", sent.get("orgName"));
        assertEquals("u-5", sent.get("orgPrincipal"));
        // orgType goes out as STORE although the form has no field for it.
        assertEquals("STORE", sent.get("orgType"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewCreateWarehouseFragment);

        // the warehouse's label row picks from the unit's labels
        host.gateway.setReply(LABELS, "{\"code\":\"0\",\"data\":{\"total\":2,\"list\":[{\"labelName\":\"冷链\",\"labelUkid\":\"l1\"},{\"labelName\":\"常温\",\"labelUkid\":\"l2\"}]}}");
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.rl_ware_sign));
        // The label row waits for the labels reply before the chooser is checked.
        host.awaitReply(LABELS);
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof SelectSignFragment);
        // The labels request carries the same unit value as the save, but under businessId rather
        // than businessUnitId.
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(LABELS).params.get("businessId"));
        // Picks one of the two scripted labels by its shown text.
        RcDesk.tap(desk, "冷链");
        // The chooser's own bottom bar, looked up on the top fragment, confirms the pick.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.bac)).getBtn(0));
        // Lets the pop back to the warehouse form finish before the screen is read.
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof NewCreateWarehouseFragment);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("冷链"));
        // The unpicked label must not show, so the form carries only the choice rather than the
        // whole list.
        assertFalse(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("常温"));
    }
}
