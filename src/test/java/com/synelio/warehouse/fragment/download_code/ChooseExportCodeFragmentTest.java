package com.synelio.warehouse.fragment.download_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ListView;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WH-35: fn DOWNLOAD_IDENTIFY_CODE → the code kinds; tick one and go on to choose the stock. */
@RunWith(RobolectricTestRunner.class)
public class ChooseExportCodeFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String KINDS = "identifyCode.getConditionList";

    @Test
    public void downloadCodesChoosesKindThenStock() throws Exception {
        host.gateway.setReply(KINDS, "{\"code\":\"0\",\"data\":[{\"identifyType\":3,\"identifyTypeName\":\"库位码\"}]}");
        MainActivity desk = WhDesk.function(host, "DOWNLOAD_IDENTIFY_CODE");
        host.awaitReply(KINDS);
        assertTrue(desk.peekFragment() instanceof ChooseExportCodeFragment);
        assertTrue(WhDesk.texts(desk).contains("库位码"));

        ListView list = (ListView) desk.peekFragment().getView().findViewById(R.id.export_code_lv);
        list.getAdapter().getView(0, null, list).findViewById(R.id.choose_export_code_checkbox).performClick();
        desk.peekFragment().getView().findViewById(R.id.load_code_sure_btn).performClick();
        host.settle();
        assertTrue(desk.peekFragment() instanceof ChooseHouseFragmnet);
        Bundle args = desk.peekFragment().getArguments();
        assertEquals(TaskDesk.BU, args.getString("ownerUkid"));
        assertTrue(((Map<?, ?>) args.getSerializable("data")).containsKey(3));
    }
}
