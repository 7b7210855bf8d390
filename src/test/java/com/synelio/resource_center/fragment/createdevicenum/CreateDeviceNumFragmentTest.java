/*
 * Tests the PRODUCE_DATA_CODE flow against stubbed gateway replies. The valid-count reply (320)
 * caps the count field: 500 leaves the create button disabled and 100 enables it. The produce
 * request must echo the ordered count, the valid count and the business unit. The result screen is
 * fed a message-center push, posted on the default EventBus, that carries the download url. Its
 * first tools row then fetches the data-code detail, and the PC export button creates a
 * DOWNLOAD_DATA_CODE task whose operation id, op-8, is passed on to importCommon.gotoIndex.
 */
package com.synelio.resource_center.fragment.createdevicenum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.eventbus_event.MessageCenterReceivedEvent;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * PRODUCE_DATA_CODE shows how many data codes the unit may still generate, orders a count
 * below that, and the result screen shows the download address when the push arrives; its tools
 * row then opens the tool entry list, whose "export on computer" button opens the PC import card.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateDeviceNumFragmentTest {
    private static final String PRODUCE = "code.produceDataCode";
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
    public void generatesDataCodes() throws Exception {
        // Both replies are stubbed before opening, since the count request is asserted straight
        // after opening without any wait.
        host.gateway.setReply("code.getValidCodeCount", "{\"code\":\"0\",\"data\":320}");
        host.gateway.setReply(PRODUCE, "{\"code\":\"0\",\"data\":\"op-7\"}");
        MainActivity desk = RcDesk.function(host, "PRODUCE_DATA_CODE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof CreateDeviceNumFragment);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest("code.getValidCodeCount").params.get("ownerUkid"));
        // The valid count from the reply, 320, must appear on screen as plain text.
        assertTrue(RcDesk.shown(desk).contains("320"));

        EditText count = (EditText) desk.findViewById(R.id.input_device_num);
        Button create = (Button) desk.findViewById(R.id.create_device_num_btn);
        // 500 is more than the 320 still available, so the button stays disabled; 100 is within
        // the limit and enables it.
        count.setText("500");
        assertFalse(create.isEnabled());
        count.setText("100");
        assertTrue(create.isEnabled());
        AppHost.tap(create);
        host.awaitReply(PRODUCE);
        // All params are strings, so both counts arrive as "100" and "320", and the valid count is
        // sent back along with the order.
        Map<String, String> sent = host.gateway.getLastRequest(PRODUCE).params;
        assertEquals("100", sent.get("produceDataCodeCount"));
        assertEquals("320", sent.get("validDataCodeCount"));
        assertEquals(RcDesk.BU, sent.get("ownerUkid"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof DeviceNumResultFragment);

        // The push JSON nests operationType, dataCodeCount and url under msg.feature; settle lets
        // the posted event reach the result screen before its text is read.
        EventBus.getDefault().post(new MessageCenterReceivedEvent("{\"msg\":{\"feature\":{\"operationType\":\"PRODUCE_DATA_CODE\","
                + "\"dataCodeCount\":\"100\",\"url\":\"http://pc.example/codes/op-7\"}}}"));
        host.settle();
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("http://pc.example/codes/op-7"));

        // The replies for the tool list, the export task and the PC import page are all stubbed up
        // front, because each tap triggers the next call before the test gets control back.
        host.gateway.setReply("code.getDataCodeDetail", "{\"code\":\"0\",\"data\":[{\"dataCodeStart\":\"D001\",\"dataCodeEnd\":\"D100\",\"datacodeCount\":\"100\"}]}");
        host.gateway.setReply("CreateDeviceCode.createTask", "{\"code\":\"0\",\"data\":\"op-8\"}");
        host.gateway.setReply("importCommon.gotoIndex", "{\"code\":\"0\",\"data\":{\"url\":\"http://pc.example/i/8\"}}");
        // load_rl1 is the first tools row on the result screen; tapping it requests the code
        // detail and opens the tool entry list.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.load_rl1));
        host.awaitReply("code.getDataCodeDetail");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof DeviceNumInputProductToolFragment);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.gopc_load));
        host.awaitReply("CreateDeviceCode.createTask");
        assertEquals("DOWNLOAD_DATA_CODE", host.gateway.getLastRequest("CreateDeviceCode.createTask").params.get("taskType"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof PcImportUnifyFragment);
        host.awaitReply("importCommon.gotoIndex");
        // The task's reply data, op-8, becomes the operationUkid the PC import card sends, linking
        // the two calls.
        assertEquals("op-8", host.gateway.getLastRequest("importCommon.gotoIndex").params.get("operationUkid"));
    }
}
