/*
 * Checks the counting configuration opened from the menu of the unload counting page. The saved
 * config, fetched as the page opens, picks the radio button and ratio shown. Leaving with back
 * saves the choice and returns to the same counting fragment. The test keeps a reference to the
 * counting fragment to prove that back returns to that very instance.
 */
package com.synelio.warehouse.fragment.warehouseunloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The unload counting menu → counting configuration; switching to manual counting is saved on back. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseConfigurationItemFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String INFO = "unLoadCountingService.getUnLoadInfoByOperation";
    private static final String CONFIG = "unLoadCountingService.getUserConfig";
    private static final String SAVE = "unLoadCountingService.saveUserConfig";

    @Test
    public void chooseManualCountingSavedOnBack() throws Exception {
        // The unload info reply is needed for the counting page to open before its menu is used.
        host.gateway.setReply(INFO, "{\"code\":\"0\",\"data\":{\"operationUkid\":1001,\"qualityName\":\"良品\",\"goodsOwnerId\":\"ow-1\"}}");
        // BATCH_COUNTING with ratio 12 must show as rb_intact checked and "12" in the number
        // field.
        host.gateway.setReply(CONFIG, "{\"code\":\"0\",\"data\":{\"operationType\":\"BATCH_COUNTING\",\"operationRatio\":12}}");
        HorScreenActivity hor = WhDesk.horTask(host, "UNLOAD_COUNTING");
        host.awaitReply(INFO);
        // This reference lets the last assertion compare identity with the fragment shown after
        // back.
        Fragment counting = hor.peekFragment();
        AppHost.tap(counting.getView().findViewById(com.synelio.common.R.id.base_hor_menu));
        GridView menu = (GridView) ShadowDialog.getLatestDialog().findViewById(com.synelio.common.R.id.gv_contentView);
        // Row index 1 of the menu grid opens the configuration, which loads the saved config.
        AppHost.tap(AppHost.row(menu, 1));
        host.awaitReply(CONFIG);
        assertTrue(hor.peekFragment() instanceof WarehouseConfigurationItemFragment);
        View page = hor.peekFragment().getView();
        assertTrue(((RadioButton) page.findViewById(R.id.rb_intact)).isChecked());
        assertEquals("12", ((TextView) page.findViewById(R.id.nuber_layout_edittext)).getText().toString());

        ((RadioButton) page.findViewById(R.id.rb_lose)).setChecked(true);
        host.gateway.setReply(SAVE, "{\"code\":\"0\"}");
        AppHost.tap(page.findViewById(com.synelio.common.R.id.base_hor_back));
        host.awaitReply(SAVE);
        // The choice is saved as HAND_COUNTING with operationRatio "1", not the 12 that was
        // loaded.
        assertEquals("HAND_COUNTING", host.gateway.getLastRequest(SAVE).params.get("operationType"));
        assertEquals("1", host.gateway.getLastRequest(SAVE).params.get("operationRatio"));
        // == compares identity: back must return to the same counting fragment seen at the start.
        assertTrue(hor.peekFragment() == counting);
    }
}
