/*
 * Exercises binding devices to a sub job point by ring scans. Replies for the parent points, the
 * user check, the child points and the attribute check are queued before RELATION_DEVICE opens.
 * The test taps a parent point, then a child's connect button to reach DeviceConnectScanFragment.
 * Each scan is posted as a BluetoothScanResultEvent and sends SAVE with the scanned code and the
 * child's jobPointUkid. Status "0" shows the success panel. The next scan sends back the
 * operationUkid from that reply, and status 2010003 shows the failure panel ending in the reply's
 * msg in parentheses.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import de.greenrobot.event.EventBus;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** goFunction RELATION_DEVICE → job point → sub job point → ring scans device codes: bound, or refused with the reason. */
@RunWith(RobolectricTestRunner.class)
public class ChooseJobPointFragmentTest {
    /**
     * Operation names used to queue gateway replies and read back the requests sent under them.
     */
    private static final String PARENTS = "jbJobPointProductionRelation.getParentJobPoint";
    private static final String USER_TASK = "jbJobPointProductionRelation.checkUserOperation";
    private static final String CHILDREN = "jbJobPointProductionRelation.getJbJobPointsByParentId";
    private static final String ATTRIBUTE = "jbJobPointProductionRelation.checkSetDeviceAttribute";
    private static final String SAVE = "jbJobPointProductionRelation.saveJobPointBindingProduct";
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
    public void bindDevicesToSubJobPointByScanning() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        host.gateway.setReply(PARENTS, "{\"code\":\"0\",\"data\":[{\"jobPointUkid\":\"jp-1\",\"jobPointName\":\"包装区\"}]}");
        host.gateway.setReply(USER_TASK, "{\"code\":\"0\",\"data\":{\"status\":\"0\"}}");
        host.gateway.setReply(CHILDREN, "{\"code\":\"0\",\"data\":[{\"jobPointUkid\":\"jp-11\",\"jobPointName\":\"包装台1\"}]}");
        host.gateway.setReply(ATTRIBUTE, "{\"code\":\"0\",\"data\":{\"status\":\"1\"}}");
        TaskDesk.openFunction(host, desk, "RELATION_DEVICE");
        host.awaitReply(PARENTS);
        host.awaitReply(USER_TASK);
        // The parent points are requested for the desk's business, TaskDesk.BU.
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(PARENTS).params.get("businessUkid"));
        ListView points = (ListView) desk.peekFragment().getView().findViewById(R.id.lv_choose_job_point);
        // Position 1 is tapped, and the request that follows carries jp-1, the only parent point
        // in the reply.
        AppHost.tapItem(points, 1);
        host.awaitReply(CHILDREN);
        host.awaitReply(ATTRIBUTE);
        assertEquals("jp-1", host.gateway.getLastRequest(CHILDREN).params.get("parentJobPointUkid"));

        ListView children = (ListView) desk.peekFragment().getView().findViewById(R.id.lv_choose_child_job_point);
        // Row 1 holds the only child point, jp-11, whose id later goes with each SAVE.
        View row = AppHost.row(children, 1);
        assertEquals("包装台1", ((TextView) row.findViewById(R.id.tv_child_job_point_name)).getText().toString());
        AppHost.tap(row.findViewById(R.id.bt_device_connect));
        host.settle();
        assertTrue(desk.peekFragment() instanceof DeviceConnectScanFragment);
        View screen = desk.peekFragment().getView();

        // This success reply carries operationUkid op-9, which the next SAVE must send back.
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":{\"status\":\"0\",\"abstractName\":\"电子秤\",\"identifyCode\":\"SC-1\",\"operationUkid\":\"op-9\"}}");
        EventBus.getDefault().post(new BluetoothScanResultEvent("SC-1"));
        host.awaitReply(SAVE);
        GatewayStandIn.Received saved = host.gateway.getLastRequest(SAVE);
        assertEquals("SC-1", saved.params.get("identifyCode"));
        assertEquals("jp-11", saved.params.get("jobPointUkid"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_connect_success).getVisibility());
        // The success text joins abstractName, a newline, identifyCode and the success string.
        assertEquals("电子秤\nSC-1" + desk.getString(R.string.task_conn_success),
                ((TextView) screen.findViewById(R.id.tv_connect_success)).getText().toString());

        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":{\"status\":\"2010003\",\"abstractName\":\"电子秤\",\"identifyCode\":\"SC-2\",\"msg\":\"设备已报废\"}}");
        EventBus.getDefault().post(new BluetoothScanResultEvent("SC-2"));
        host.awaitReply(SAVE);
        // op-9 comes from the previous SAVE reply, which ties the second scan to the same
        // operation.
        assertEquals("op-9", host.gateway.getLastRequest(SAVE).params.get("operationUkid"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_connect_failed).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_connect_success).getVisibility());
        // Only the reply's msg in parentheses is checked, as the end of the failure text.
        assertTrue(((TextView) screen.findViewById(R.id.tv_connect_failed)).getText().toString().endsWith("(设备已报废)"));
    }
}
