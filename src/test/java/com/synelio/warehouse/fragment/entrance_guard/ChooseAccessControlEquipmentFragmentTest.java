package com.synelio.warehouse.fragment.entrance_guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** WH-44: fn MANAGE_ACS_AUTHORITY → my door-access devices; a device, then "add staff", opens its staff directory. */
@RunWith(RobolectricTestRunner.class)
public class ChooseAccessControlEquipmentFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String DEVICES = "networkItem.listNtAcs";

    @Test
    public void manageDoorRightsChoosesDeviceThenAddsStaff() throws Exception {
        host.gateway.setReply(DEVICES, "{\"code\":\"0\",\"data\":[{\"networkItemUkid\":501,\"networkItemName\":\"东门闸机\",\"stock\":{\"name\":\"一号仓\",\"abstractObjectUkid\":31}}]}");
        MainActivity desk = WhDesk.function(host, "MANAGE_ACS_AUTHORITY");
        host.awaitReply(DEVICES);
        assertTrue(desk.peekFragment() instanceof ChooseAccessControlEquipmentFragment);
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(DEVICES).params.get("ownerUkid"));
        List<String> shown = WhDesk.texts(desk);
        assertTrue(shown.toString(), shown.contains("东门闸机"));
        assertTrue(shown.contains("一号仓"));

        ListView devices = (ListView) desk.peekFragment().getView().findViewById(R.id.lt_of_production_tools);
        AppHost.tap(AppHost.row(devices, 0).findViewById(R.id.ll_content));
        ListView actions = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        AppHost.tap(AppHost.row(actions, 0));
        host.settle();
        assertTrue(desk.peekFragment() instanceof AccessControlDirectoryFragment);
        assertEquals("501", desk.peekFragment().getArguments().getString("acsUkid"));
        assertEquals("0", desk.peekFragment().getArguments().getString("type"));
        assertEquals("31", desk.peekFragment().getArguments().getString("stockId"));
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
