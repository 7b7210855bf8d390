/*
 * Checks the template search of the DELETE_PRINT_TEMPLATE function. The find button stays disabled
 * until a name is typed, and a search sends the typed text as its condition and opens a result
 * page listing the matching templates.
 */
package com.synelio.warehouse.fragment.import_delete_print_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fn DELETE_PRINT_TEMPLATE → type a template name, find → the matching custom templates. */
@RunWith(RobolectricTestRunner.class)
public class DeletePrintTemplateFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String FIND = "printTemplate.getPrintTemplateList";

    @Test
    public void findTemplatesByName() throws Exception {
        MainActivity desk = WhDesk.function(host, "DELETE_PRINT_TEMPLATE");
        assertTrue(desk.peekFragment() instanceof DeletePrintTemplateFragment);
        View page = desk.peekFragment().getView();
        // With the name field empty the find button is disabled, so no search can go out without a
        // condition.
        assertFalse(page.findViewById(R.id.template_find_btn).isEnabled());

        // The reply is scripted before typing so it is ready when the find request is made.
        host.gateway.setReply(FIND, "{\"code\":\"0\",\"data\":{\"list\":[{\"templateId\":\"tp-9\",\"templateName\":\"旧出库单\",\"bussinessName\":\"甲公司\"}]}}");
        // The name field is located by its hint text rather than by an id.
        AppHost.field(page, desk.getString(R.string.warehouse_tap_template_name)).setText("出库");
        assertTrue(page.findViewById(R.id.template_find_btn).isEnabled());
        AppHost.tap(page.findViewById(R.id.template_find_btn));
        host.awaitReply(FIND);
        assertTrue(desk.peekFragment() instanceof FindResultFragment);
        // The typed text is sent unchanged as the condition, and the returned template's name must
        // appear on the result page.
        assertEquals("出库", host.gateway.getLastRequest(FIND).params.get("condition"));
        assertTrue(WhDesk.texts(desk).contains("旧出库单"));
    }
}
