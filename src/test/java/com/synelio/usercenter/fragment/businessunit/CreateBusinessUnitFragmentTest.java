/*
 * Fills in the CREATE_BUSINESS_UNIT form and checks when its create button is enabled, then
 * submits the form. The map pick is simulated by catching the activity the location row starts and
 * feeding an address_bean result back to it. The name and the phone are then edited one at a time,
 * and after each edit the button's state is asserted. The final submit must send the name, the
 * phone and the address, show the success toast and leave the create screen.
 */
package com.synelio.usercenter.fragment.businessunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.bean.map.NearAddressBean;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.usercenter.R;
import com.synelio.usercenter.UcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Desk CREATE_BUSINESS_UNIT: name, phone and a map address create the unit; a bad name blocks it. */
@RunWith(RobolectricTestRunner.class)
public class CreateBusinessUnitFragmentTest {
    private static final String CREATE = "businessUnits.createBusinessUnit";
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
    public void createBusinessUnit() throws Exception {
        MainActivity desk = UcDesk.function(host, "CREATE_BUSINESS_UNIT", "bu-1");
        View page = UcDesk.top(desk);
        // The button is looked up once, before any input, so its enabled state can be read again
        // after each edit.
        View create = ((BottomActionBar) page.findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0);
        AppHost.tap(page.findViewById(R.id.ll_location));
        // This is the intent that the ll_location tap started. Passing it to receiveResult returns
        // the result to that same request.
        Intent map = Shadows.shadowOf(desk).getNextStartedActivity();
        NearAddressBean address = new NearAddressBean();
        address.setProvince("浙江省");
        address.setCity("杭州市");
        address.setCounty("西湖区");
        address.setAddress("文三路1号");
        Shadows.shadowOf(desk).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address_bean", address));
        // settle lets the returned address be applied before the fields are edited.
        host.settle();
        EditText name = page.findViewById(R.id.et_company_name);
        ((EditText) page.findViewById(R.id.et_company_phone)).setText("057188886666");
        name.setText("东仓-1");
        assertFalse(create.isEnabled());
        name.setText("东仓1");
        assertTrue(create.isEnabled());
        EditText phone = page.findViewById(R.id.et_company_phone);
        // 123456 is 6 characters long, below the allowed range.
        phone.setText("123456");
        assertFalse(create.isEnabled()); // phone 7-12 characters
        // This value is 13 characters long, one over the allowed range, while the 12-character
        // value that follows is accepted.
        phone.setText("0571888866661");
        assertFalse(create.isEnabled());
        phone.setText("057188886666");
        assertTrue(create.isEnabled());

        CardDeskHost.pause();
        AppHost.tap(create);
        host.awaitReply(CREATE);
        // The parameter map is checked as one string, so the keys these values are sent under are
        // not pinned down.
        String sent = host.gateway.getLastRequest(CREATE).params.toString();
        assertTrue(sent, sent.contains("东仓1") && sent.contains("057188886666") && sent.contains("文三路1号") && sent.contains("西湖区"));
        assertEquals(desk.getString(R.string.user_center_business_create_success), ShadowToast.getTextOfLatestToast());
        // Once the create succeeds, the create fragment must no longer be on top.
        assertFalse(desk.peekFragment() instanceof CreateBusinessUnitFragment);
    }
}
