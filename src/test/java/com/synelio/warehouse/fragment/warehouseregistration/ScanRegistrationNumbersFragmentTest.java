/*
 * Checks the registration-update function in the portrait MainActivity. The page-load call
 * supplies the job point, and each delivery number submitted with IME done goes to the finish
 * service with that job point. A non-zero reply code leaves the scan page showing msg, while code
 * "0" opens the modify page filled from the reply. The second test types a ten-digit goods count
 * on the modify page and expects the confirm button to be disabled.
 */
package com.synelio.warehouse.fragment.warehouseregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fn STORAGE_REGIST_UPDATE → scan a registered delivery number → its modify screen; an unknown number is shown as wrong. */
@RunWith(RobolectricTestRunner.class)
public class ScanRegistrationNumbersFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String PAGE = "swStorageEnregisterService.getPageLoad";
    private static final String FINISH = "swStorageEnregisterService.getFinish";

    @Test
    public void modifyRegistrationScansNumberAndOpensIt() throws Exception {
        // Page load is called as the function opens, so its reply is set first.
        host.gateway.setReply(PAGE, "{\"code\":\"0\",\"data\":{\"jobPointUkid\":\"jp-1\"}}");
        MainActivity desk = WhDesk.function(host, "STORAGE_REGIST_UPDATE");
        assertTrue(desk.peekFragment() instanceof ScanRegistrationNumbersFragment);
        // The page-load request carries the business unit from TaskDesk.
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(PAGE).params.get("businessUnitId"));

        // Code "2001" with a msg refuses the number, and that msg must appear on the scan page.
        host.gateway.setReply(FINISH, "{\"code\":\"2001\",\"msg\":\"单号不存在\"}");
        EditText number = (EditText) desk.findViewById(R.id.kbde_warehouse_input_number);
        number.setText("SO404");
        // The number is submitted through the editor action, as the keyboard's done key would.
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.awaitReply(FINISH);
        assertTrue(WhDesk.texts(desk).contains("单号不存在"));

        host.gateway.setReply(FINISH, "{\"code\":\"0\",\"data\":{\"billType\":\"0\",\"driverName\":\"李四\"}}");
        number.setText("SO20240001");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.awaitReply(FINISH);
        // jobPointUkid comes from the page-load reply and outOrderNo from the number keyed in.
        assertEquals("jp-1", host.gateway.getLastRequest(FINISH).params.get("jobPointUkid"));
        assertEquals("SO20240001", host.gateway.getLastRequest(FINISH).params.get("outOrderNo"));
        assertTrue(desk.peekFragment() instanceof ModifyWarehouseRegistrationFragment);
        // settle lets the modify page bind the reply before its texts are read.
        host.settle();
        assertTrue(WhDesk.texts(desk).contains("李四"));
    }

    @Test
    public void overlongGoodsCountKeepsConfirmOff() throws Exception {
        host.gateway.setReply(PAGE, "{\"code\":\"0\",\"data\":{\"jobPointUkid\":\"jp-1\"}}");
        // Both replies are set before the function opens; the finish reply fills quantity "10" and
        // other fields the modify page shows.
        host.gateway.setReply(FINISH, "{\"code\":\"0\",\"data\":{\"billType\":\"0\",\"qty\":\"10\",\"carNo\":\"12345\","
                + "\"ownerName\":\"甲\",\"expressBrandName\":\"顺丰\"}}");
        MainActivity desk = WhDesk.function(host, "STORAGE_REGIST_UPDATE");
        EditText number = (EditText) desk.findViewById(R.id.kbde_warehouse_input_number);
        number.setText("SO20240001");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.awaitReply(FINISH);
        host.settle();
        View page = desk.peekFragment().getView();
        ((EditText) page.findViewById(R.id.tv_warehouse_input_goods_count)).setText("9999999999");
        assertFalse(((BottomActionBar) page.findViewById(R.id.confirm_btn)).getBtn(1).isEnabled());
    }
}
