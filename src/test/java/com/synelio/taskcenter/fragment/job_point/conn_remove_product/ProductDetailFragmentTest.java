/*
 * Opens the detail of one bound device kind, picks two of its three device codes and unbinds only
 * those. The route runs through the parents, the children, the child's manage button and the
 * summary row, and ends at DETAIL, each step answered from a canned reply. The picked rows map to
 * relation ids, so RELIEVE must list r-1 and r-3 and leave out r-2. Before any pick, the bottom
 * bar is checked: the unbind button starts disabled, and both labels must differ and fit on their
 * buttons.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A bound device kind's "detail" → pick device codes → unbind the chosen ones → result. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailFragmentTest {
    private static final String PARENTS = "jbJobPointProductionRelation.getParentJobPoint";
    private static final String CHILDREN = "jbJobPointProductionRelation.getJbJobPointsByParentId";
    private static final String SUMMARY = "jbJobPointProductionRelation.getJbPointBindingProductionSummary";
    private static final String DETAIL = "jbJobPointProductionRelation.getJbPointBindingProductionDetail";
    private static final String RELIEVE = "jbJobPointProductionRelation.relieveJbPointRelation";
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
    public void unbindChosenDeviceCodes() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        host.gateway.setReply(PARENTS, "{\"code\":\"0\",\"data\":[{\"jobPointUkid\":\"jp-1\",\"jobPointName\":\"包装区\"}]}");
        host.gateway.setReply(CHILDREN, "{\"code\":\"0\",\"data\":[{\"jobPointUkid\":\"jp-11\",\"jobPointName\":\"包装台1\"}]}");
        host.gateway.setReply(SUMMARY, "{\"code\":\"0\",\"data\":{\"list\":[{\"abstractUkid\":\"ab-1\",\"abstractName\":\"周转箱\","
                + "\"planAmount\":\"10\",\"currentAmount\":\"3\",\"totalAmount\":\"3\"}]}}");
        host.gateway.setReply(DETAIL, "{\"code\":\"0\",\"data\":{\"list\":[{\"jobProductionRelationUkid\":\"r-1\",\"identifyCode\":\"BX-1\"},"
                + "{\"jobProductionRelationUkid\":\"r-2\",\"identifyCode\":\"BX-2\"},{\"jobProductionRelationUkid\":\"r-3\",\"identifyCode\":\"BX-3\"}]}}");
        TaskDesk.openFunction(host, desk, "RELATION_DEVICE");
        host.awaitReply(PARENTS);
        AppHost.tapItem((ListView) desk.peekFragment().getView().findViewById(R.id.lv_choose_job_point), 1);
        host.awaitReply(CHILDREN);
        AppHost.tap(AppHost.row((ListView) desk.peekFragment().getView().findViewById(R.id.lv_choose_child_job_point), 1)
                .findViewById(R.id.bt_manage_device_connect));
        host.awaitReply(SUMMARY);
        TaskDesk.pause(host);
        // A plain tap on the summary row's R.id.ll at position 1 opens the detail, unlike the long
        // press that deletes a whole kind in the manage test.
        AppHost.tap(AppHost.row((ListView) desk.peekFragment().getView().findViewById(R.id.lv_manage_conn_device), 1).findViewById(R.id.ll));
        host.awaitReply(DETAIL);
        assertTrue(desk.peekFragment() instanceof ProductDetailFragment);
        // DETAIL is asked with both the kind ab-1 from the summary and the child job point jp-11.
        assertEquals("ab-1", host.gateway.getLastRequest(DETAIL).params.get("abstractUkid"));
        assertEquals("jp-11", host.gateway.getLastRequest(DETAIL).params.get("jobPointUkid"));

        View screen = desk.peekFragment().getView();
        ListView codes = (ListView) screen.findViewById(R.id.lv_product_detail);
        BottomActionBar actions = (BottomActionBar) screen.findViewById(R.id.bac);
        // The unbind button is disabled while no code is picked, and the assertion below shows it
        // enabled after two picks.
        assertFalse(actions.getBtn(1).isEnabled());
        // the two actions read apart by their words, each whole on its button (an em a character at most)
        assertEquals(desk.getString(R.string.task_change_change), actions.getBtn(0).getText().toString());
        assertNotEquals(actions.getBtn(0).getText().toString(), actions.getBtn(1).getText().toString());
        // Each label is measured at one em per character. For example, at a text size of 16px a
        // 4-character label needs 64px between the paddings; if it does not fit, the failure
        // message names the label.
        for (Button button : new Button[]{actions.getBtn(0), actions.getBtn(1)}) {
            assertTrue(button.getText() + " is cut on its button", button.getText().length() * button.getTextSize()
                    <= button.getWidth() - button.getTotalPaddingLeft() - button.getTotalPaddingRight());
        }
        // Row positions follow the code order: row 1 shows BX-1, so tapping rows 1 and 3 picks r-1
        // and r-3.
        View first = AppHost.row(codes, 1);
        assertEquals("BX-1", ((TextView) first.findViewById(R.id.tv_device_code)).getText().toString());
        AppHost.tap(first.findViewById(R.id.ll_device));
        AppHost.tap(AppHost.row(codes, 3).findViewById(R.id.ll_device));
        assertTrue(actions.getBtn(1).isEnabled());
        // The bar's unbind button is found by its task_relieve_conn text; this opens a confirm
        // dialog rather than sending the call.
        TaskDesk.click(actions, desk.getString(R.string.task_relieve_conn));
        // The reply is registered before the dialog's delete button, which is the click expected
        // to send RELIEVE.
        host.gateway.setReply(RELIEVE, "{\"code\":\"0\",\"data\":{\"status\":\"0\",\"success\":\"2\",\"unitName\":\"个\"}}");
        TaskDesk.click(TaskDesk.dialog(), desk.getString(R.string.task_delete));
        host.awaitReply(RELIEVE);
        // The ids are sent as a JSON array string, so fastjson parses them before an ordered
        // comparison.
        assertEquals(Arrays.asList("r-1", "r-3"), JSON.parseArray(host.gateway.getLastRequest(RELIEVE).params.get("jobProductionRelationUKidList"), String.class));
        assertEquals("jp-11", host.gateway.getLastRequest(RELIEVE).params.get("jobPointUkid"));
        assertTrue(desk.peekFragment() instanceof RelieveConnResultFragment);
        // The success text joins success "2", the unitName 个 and the kind name 周转箱 into 2个周转箱. It
        // also names the child job point 包装台1 from the CHILDREN reply.
        assertEquals(desk.getString(R.string.task_device_relieve_success_details, "2个周转箱", "包装台1"),
                ((TextView) desk.peekFragment().getView().findViewById(R.id.tv_relieve_success)).getText().toString());
    }
}
