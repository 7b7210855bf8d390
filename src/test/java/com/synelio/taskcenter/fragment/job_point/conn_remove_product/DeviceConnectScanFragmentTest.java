/*
 * Drives the device-binding task from start to finish in the running app under Robolectric, with
 * each server call answered by a canned JSON reply keyed by its method name. At each step a reply
 * is registered before the user action that sends its call. The test then waits for that reply and
 * checks the request's parameters and the screen. The operation id op-16 and the sub job point
 * jp-12 from the TASK reply must both be carried into the later SAVE and COMPLETE calls.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** goTask RELATION_DEVICE → the task's sub job point → scan a device → back → complete the task. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectScanFragmentTest {
    private static final String TASK = "jbJobPointProductionRelation.getJbJobTaskByOperation";
    private static final String SAVE = "jbJobPointProductionRelation.saveJobPointBindingProduct";
    private static final String CAN_COMPLETE = "jbJobPointProductionRelation.checkCanCompleteTask";
    private static final String COMPLETE = "jbJobPointProductionRelation.completeTask";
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
    public void doAndCompleteDeviceBindingTask() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        // The later calls must carry the reply's subJobPointUkid jp-12, not its parentJobPointUkid
        // jp-1, and the name 包装台2 fills the task_this_job_point text.
        host.gateway.setReply(TASK, "{\"code\":\"0\",\"data\":{\"parentJobPointUkid\":\"jp-1\",\"subJobPointUkid\":\"jp-12\",\"subJobPointName\":\"包装台2\"}}");
        TaskDesk.openTask(host, desk, "RELATION_DEVICE", "op-16");
        host.awaitReply(TASK);
        assertEquals("op-16", host.gateway.getLastRequest(TASK).params.get("operationUkid"));
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains(desk.getString(R.string.task_this_job_point, "包装台2")));

        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":{\"status\":\"0\",\"abstractName\":\"电子秤\",\"identifyCode\":\"SC-7\"}}");
        // Posting a scan event with code SC-7 on the default EventBus stands in for a device scan;
        // this post is what should send SAVE.
        EventBus.getDefault().post(new BluetoothScanResultEvent("SC-7"));
        host.awaitReply(SAVE);
        assertEquals("jp-12", host.gateway.getLastRequest(SAVE).params.get("jobPointUkid"));
        assertEquals("op-16", host.gateway.getLastRequest(SAVE).params.get("operationUkid"));

        // With this status "1" check reply, the back press is expected to open a dialog, and that
        // dialog's positive button sends COMPLETE.
        host.gateway.setReply(CAN_COMPLETE, "{\"code\":\"0\",\"data\":{\"status\":\"1\"}}");
        desk.onBackPressed();
        host.awaitReply(CAN_COMPLETE);
        TaskDesk.click(TaskDesk.dialog(), desk.getString(R.string.task_ensure_back_positive));
        host.awaitReply(COMPLETE);
        assertEquals("op-16", host.gateway.getLastRequest(COMPLETE).params.get("operationUkid"));
        // COMPLETE must carry the same sub job point jp-12 that SAVE used, taken from the first
        // TASK reply.
        assertEquals("jp-12", host.gateway.getLastRequest(COMPLETE).params.get("jobPointUkid"));
        assertTrue(desk.peekFragment() instanceof FinishTaskFragment);
    }
}
