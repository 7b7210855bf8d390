/*
 * Edits an existing job point through the same wizard screens used for creating, then deletes it
 * from the first step. It reuses the create test's warehouse replies and helpers. As a result, the
 * owner picked on the second step is bu-7, while the job point already holds bu-8 from INFO.
 * MODIFY must carry the new name, the chosen type and both services, and the confirm button on its
 * summary screen returns to the list and reloads it. Each reply is registered once at the start,
 * yet the second pass awaits POINTS, TYPES and INFO again.
 */
package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import static com.synelio.taskcenter.fragment.job_point.optimize_logic.CreateFirstStepFragmentTest.STOCKS;
import static com.synelio.taskcenter.fragment.job_point.optimize_logic.CreateFirstStepFragmentTest.TYPES;
import static com.synelio.taskcenter.fragment.job_point.optimize_logic.CreateFirstStepFragmentTest.tapBottom;
import static com.synelio.taskcenter.fragment.job_point.optimize_logic.CreateFirstStepFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * goFunction MODIFY_JOB_POINT → warehouse → its job points → the first and second steps
 * with the job point's own name and services → modifyJobPointInfo → summary → back to the list,
 * which reloads; then the same job point deleted from the first step.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyJobPointListFragmentTest {
    private static final String POINTS = "createJobPointNew.getJobPointListByParent";
    private static final String INFO = "createJobPointNew.getJobPointInfo";
    private static final String MODIFY = "createJobPointNew.modifyJobPointInfo";
    private static final String DELETE = "createJobPointNew.deleteJobPoint";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Opens the listed job point at row 1 and waits for both the type list and the job point's own
     * info before checking the first step. The id must be jp-3, taken from the POINTS reply.
     */
    private void openJobPoint(MainActivity desk) {
        tapRow(host, desk, R.id.lv_switcher, 1);
        host.awaitReply(TYPES);
        host.awaitReply(INFO);
        assertTrue(desk.peekFragment() instanceof CreateFirstStepFragment);
        assertEquals("jp-3", host.gateway.getLastRequest(INFO).params.get("jobPointUkid"));
    }

    @Test
    public void modifyAndDeleteJobPoint() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        CreateFirstStepFragmentTest.setWarehouse(host);
        host.gateway.setReply(POINTS, "{\"code\":\"0\",\"data\":{\"page\":1,\"size\":20,\"total\":1,"
                + "\"list\":[{\"jobPointName\":\"分拣台3\",\"jobPointUkid\":\"jp-3\",\"status\":\"10\"}]}}");
        host.gateway.setReply(INFO, "{\"code\":\"0\",\"data\":{\"jobPointName\":\"分拣台3\","
                + "\"serviceIds\":[{\"businessUnitId\":\"bu-8\",\"businessUnitName\":\"货主乙\"}]}}");
        host.gateway.setReply(MODIFY, "{\"code\":\"0\",\"data\":{\"jobPointName\":\"分拣台4\",\"jobPointUkid\":\"jp-3\","
                + "\"serviceNum\":\"2\",\"jbUnitNum\":\"1\"}}");
        host.gateway.setReply(DELETE, "{\"code\":\"0\",\"data\":{\"jobPointName\":\"分拣台4\",\"jobPointUkid\":\"jp-3\","
                + "\"serviceNum\":\"2\",\"jbUnitNum\":\"1\"}}");
        TaskRouterUtils.goFunction(desk, "MODIFY_JOB_POINT", TaskDesk.function("MODIFY_JOB_POINT"));
        host.awaitReply(STOCKS);
        tapRow(host, desk, R.id.lv_warehouse, 1);
        host.awaitReply(POINTS);
        assertTrue(desk.peekFragment() instanceof ModifyJobPointListFragment);
        assertEquals("pj-1", host.gateway.getLastRequest(POINTS).params.get("parentJobPointUkid"));

        openJobPoint(desk);
        EditText name = (EditText) desk.peekFragment().getView().findViewById(R.id.et_job_point_name);
        // The first step is prefilled with the jobPointName from the INFO reply.
        assertEquals("分拣台3", name.getText().toString());
        name.setText("分拣台4");
        tapRow(host, desk, R.id.lv_types, 0);
        // When modifying, next is bottom button 1 and button 0 is the delete used at the end; in
        // the create test, button 0 is next.
        tapBottom(host, desk, 1);
        host.awaitReply(TYPES);
        assertTrue(desk.peekFragment() instanceof CreateSecondStepFragment);
        // The selected count 1 is the single service bu-8 that INFO returned, shown before any
        // owner is picked.
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains(
                String.format(desk.getString(R.string.taskcenter_selected_count), 1)));
        CreateFirstStepFragmentTest.chooseFunctionAndService(host, desk);
        tapBottom(host, desk, 0);
        host.awaitReply(MODIFY);
        assertEquals("jp-3", host.gateway.getLastRequest(MODIFY).params.get("jobPointUkid"));
        assertEquals("分拣台4", host.gateway.getLastRequest(MODIFY).params.get("jobPointName"));
        // 11 is type row 0 picked above, the single type in the shared TYPES reply.
        assertEquals("11", host.gateway.getLastRequest(MODIFY).params.get("jbCodeUkid"));
        String services = host.gateway.getLastRequest(MODIFY).params.get("serviceIds");
        // The saved services are expected to merge the existing bu-8 with the newly picked bu-7.
        assertTrue(services, services.contains("bu-7") && services.contains("bu-8"));
        // The modify result uses the same fragment as the delete result, and only the title string
        // tells them apart.
        assertTrue(desk.peekFragment() instanceof DeleteJobPointSuccessFragment);
        TextView title = (TextView) desk.peekFragment().getView().findViewById(R.id.title_tv);
        assertEquals(desk.getString(R.string.taskcenter_string_modify_job_point_success), title.getText().toString());
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains("分拣台4"));

        // Confirming is expected to return to the list and send POINTS again.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.confirm_btn));
        host.awaitReply(POINTS);
        assertTrue(desk.peekFragment() instanceof ModifyJobPointListFragment);

        openJobPoint(desk);
        // On an opened job point, bottom button 0 deletes it, and no dialog is tapped before
        // DELETE is awaited.
        tapBottom(host, desk, 0);
        host.awaitReply(DELETE);
        assertEquals("jp-3", host.gateway.getLastRequest(DELETE).params.get("jobPointUkid"));
        title = (TextView) desk.peekFragment().getView().findViewById(R.id.title_tv);
        assertEquals(desk.getString(R.string.taskcenter_string_delete_job_point_success), title.getText().toString());
    }
}
