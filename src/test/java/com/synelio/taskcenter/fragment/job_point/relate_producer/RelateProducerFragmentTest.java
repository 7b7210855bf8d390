/*
 * Drives the producer-linking screen opened by RELATION_PRODUCER, where the gateway first reports
 * no link and ring scans arrive as BluetoothScanResultEvent posts on the default EventBus. Each
 * scan sends a bind call, and its canned reply decides the screen. A refusal keeps the unlinked
 * panel and shows the reply's msg, while a bindStatus of "1" swaps to the linked panel. The unbind
 * button then sends the release call and the unlinked panel returns.
 */
package com.synelio.taskcenter.fragment.job_point.relate_producer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** goFunction RELATION_PRODUCER → ring scans a job-point code → linked (a refused code shows why) → unlink. */
@RunWith(RobolectricTestRunner.class)
public class RelateProducerFragmentTest {
    /**
     * Gateway method names; setReply, awaitReply and getLastRequest all key canned replies and
     * recorded requests by these strings.
     */
    private static final String STATUS = "jbJobPointProducerService.checkBindIngJobPoint";
    private static final String BIND = "jbJobPointProducerService.bindingProducer";
    private static final String UNBIND = "jbJobPointProducerService.relieveProducer";
    private AppHost host;

    /**
     * Each test gets its own started AppHost, and it is stopped after the test.
     */
    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void linkAndUnlinkMyselfToJobPoint() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        // The status reply is staged before the function opens, because opening it issues this
        // call; bindStatus "0" leaves ll_no_related visible.
        host.gateway.setReply(STATUS, "{\"code\":\"0\",\"data\":{\"bindStatus\":\"0\"}}");
        TaskDesk.openFunction(host, desk, "RELATION_PRODUCER");
        host.awaitReply(STATUS);
        View screen = desk.peekFragment().getView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_related).getVisibility());

        host.gateway.setReply(BIND, "{\"code\":\"4002\",\"msg\":\"作业点不存在\"}");
        // The scanned code reaches the fragment only through the default EventBus, and it is sent
        // unchanged as jobPointCode.
        EventBus.getDefault().post(new BluetoothScanResultEvent("JP-404"));
        host.awaitReply(BIND);
        assertEquals("JP-404", host.gateway.getLastRequest(BIND).params.get("jobPointCode"));
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(BIND).params.get("buId"));
        assertTrue(AppHost.texts(screen).contains("作业点不存在"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_related).getVisibility());

        // jobPointName from this reply is formatted into task_center_has_relate_job_point, so the
        // expected text is built from the same string resource.
        host.gateway.setReply(BIND, "{\"code\":\"0\",\"data\":{\"bindStatus\":\"1\",\"jobPointName\":\"分拣台3\"}}");
        EventBus.getDefault().post(new BluetoothScanResultEvent("JP-3"));
        host.awaitReply(BIND);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_has_related).getVisibility());
        assertTrue(AppHost.texts(screen).contains(desk.getString(R.string.task_center_has_relate_job_point, "分拣台3")));

        AppHost.tap(screen.findViewById(R.id.btn_unbind));
        host.awaitReply(UNBIND);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_related).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_has_related).getVisibility());
    }
}
