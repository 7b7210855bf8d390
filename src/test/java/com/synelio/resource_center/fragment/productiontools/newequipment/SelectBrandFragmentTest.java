/*
 * Builds the brand chooser by hand, with a flag, the business unit and a category code in its
 * arguments, and pushes it onto the desk. It then checks that the row for the one canned brand
 * shows that brand's attributeValue.
 */
package com.synelio.resource_center.fragment.productiontools.newequipment;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The brand list of a tool category: each row shows the brand's name. */
@RunWith(RobolectricTestRunner.class)
public class SelectBrandFragmentTest {
    private static final String BRANDS = "cmAttribute.queryBrandByCategory";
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
    public void rowsShowTheBrandName() throws Exception {
        // The text expected on screen is attributeValue; attributeUkid is the brand's id, not what
        // the row is checked for.
        host.gateway.setReply(BRANDS, "{\"code\":\"0\",\"data\":{\"list\":[{\"attributeUkid\":\"b-17\",\"attributeValue\":\"博世\"}]}}");
        MainActivity desk = RcDesk.open(host);
        SelectBrandFragment page = new SelectBrandFragment();
        Bundle args = new Bundle();
        args.putInt("flag", 1);
        args.putString("businessId", RcDesk.BU);
        // The brand query is made for this category code.
        args.putString("metaCategoryCode", "NT_WRENCH");
        page.setArguments(args);
        // Pushing the fragment starts the brand query that is awaited next.
        desk.pushFragment(page, true);
        host.awaitReply(BRANDS);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("博世"));
    }
}
