/*
 * Sets which device kinds circulate at a job point, first through a prompt on entry and then
 * through a toggle for each kind. Picking a parent sends both CHILDREN and ATTRIBUTE. The
 * ATTRIBUTE reply raises a dialog, and the kinds list loads only after that dialog is dismissed.
 * Each toggle tap sends SAVE with the flipped flag, and the switch icon changes only when the
 * gateway accepts the save.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A job point whose device kinds are not set prompts on entry (RELATION_DEVICE) → device kinds
 * list → switch one kind off (saved), a refused switch shows the gateway's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class SetDecviceAttributeFragmentTest {
    private static final String PARENTS = "jbJobPointProductionRelation.getParentJobPoint";
    private static final String CHILDREN = "jbJobPointProductionRelation.getJbJobPointsByParentId";
    private static final String ATTRIBUTE = "jbJobPointProductionRelation.checkSetDeviceAttribute";
    private static final String KINDS = "jbJobPointProductionRelation.getDeviceCirculation";
    private static final String SAVE = "jbJobPointProductionRelation.saveJobPointCategory";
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
    public void setWhichDeviceKindsCirculate() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        host.gateway.setReply(PARENTS, "{\"code\":\"0\",\"data\":[{\"jobPointUkid\":\"jp-1\",\"jobPointName\":\"包装区\"}]}");
        host.gateway.setReply(CHILDREN, "{\"code\":\"0\",\"data\":[{\"jobPointUkid\":\"jp-11\",\"jobPointName\":\"包装台1\"}]}");
        // The test expects this status "0" reply to show a notice dialog, which is dismissed below
        // with the whouse_reg_iknow button.
        host.gateway.setReply(ATTRIBUTE, "{\"code\":\"0\",\"data\":{\"status\":\"0\"}}");
        host.gateway.setReply(KINDS, "{\"code\":\"0\",\"data\":{\"list\":[{\"abstractUkid\":\"ab-1\",\"abstractName\":\"电子秤\",\"circulationFlag\":\"1\"}]}}");
        TaskDesk.openFunction(host, desk, "RELATION_DEVICE");
        host.awaitReply(PARENTS);
        AppHost.tapItem((ListView) desk.peekFragment().getView().findViewById(R.id.lv_choose_job_point), 1);
        host.awaitReply(CHILDREN);
        // ATTRIBUTE is awaited right after CHILDREN because the same parent tap is expected to
        // send both calls.
        host.awaitReply(ATTRIBUTE);
        TaskDesk.click(TaskDesk.dialog(), desk.getString(R.string.whouse_reg_iknow));
        host.awaitReply(KINDS);
        assertTrue(desk.peekFragment() instanceof SetDecviceAttributeFragment);
        // The kinds are loaded for the parent job point jp-1, not for the child jp-11.
        assertEquals("jp-1", host.gateway.getLastRequest(KINDS).params.get("jobPointUkid"));
        ListView kinds = (ListView) desk.peekFragment().getView().findViewById(R.id.lv_set_device_attribute);
        // Row 0 here holds the only kind in the KINDS reply.
        View row = AppHost.row(kinds, 0);
        assertEquals("电子秤", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        ImageView toggle = (ImageView) row.findViewById(R.id.iv_toggle);

        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":{\"status\":\"0\"}}");
        // The kind starts with circulationFlag "1", so the first tap sends "0". Once status "0"
        // comes back, the icon becomes close_switch.
        AppHost.tap(toggle);
        host.awaitReply(SAVE);
        assertEquals("ab-1", host.gateway.getLastRequest(SAVE).params.get("abstractUkid"));
        assertEquals("0", host.gateway.getLastRequest(SAVE).params.get("circulationFlag"));
        assertEquals(R.drawable.close_switch, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        // A status "1" reply with a msg is a refusal. The second tap still sends the flipped flag
        // "1", the msg appears in a dialog, and the icon must stay close_switch.
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":{\"status\":\"1\",\"msg\":\"有设备在用\"}}");
        AppHost.tap(toggle);
        host.awaitReply(SAVE);
        assertEquals("1", host.gateway.getLastRequest(SAVE).params.get("circulationFlag"));
        assertTrue(AppHost.texts(TaskDesk.dialog()).contains("有设备在用"));
        assertEquals(R.drawable.close_switch, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }
}
