/*
 * Creates a job point through the three-step wizard. It also holds the warehouse replies and tap
 * helpers that the modify test in this package reuses. The first step saves the name with
 * SAVE_NAME, passes the returned jobPointUkid 5001 into SAVE_TYPE, and then loads the second
 * step's functions for the chosen type. On the second step, the next button works only after a
 * function and a service are chosen, and its save sends the ticked functions and the service ids.
 * The third step should get the job point id, the warehouse and the isMove flag in its Params
 * argument.
 */
package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.taskcenter.bean.optimize_logic.ChooseWarehouseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * goFunction CREATE_JOB_POINT → warehouse → first step (name, type: saveJobPointName, then
 * saveJobPointType) → second step (functions; services on ChooseServerFragment and
 * SelectedServerFragment: saveJobPointName) → the third step with the job point and its services.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateFirstStepFragmentTest {
    /**
     * These constants and the helpers below are package-private so the modify test can share the
     * same canned warehouse data.
     */
    static final String STOCKS = "createJobPointNew.getStockInfo";
    static final String TYPES = "createJobPointNew.getJobPointType";
    static final String SERVERS = "ddTrade.getOwnerIdByWaSupplierBuId";
    private static final String SAVE_NAME = "createJobPointNew.saveJobPointName";
    private static final String SAVE_TYPE = "createJobPointNew.saveJobPointType";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A user's tap on the row at an adapter position of a list on the top screen. */
    static void tapRow(AppHost host, MainActivity desk, int listId, int position) {
        // Ends with settle, which tapBottom leaves to its callers.
        TaskDesk.pause(host);
        AppHost.tapItem((ListView) desk.peekFragment().getView().findViewById(listId), position);
        host.settle();
    }

    /** A user's tap on a button of the top screen's bottom bar. */
    static void tapBottom(AppHost host, MainActivity desk, int index) {
        TaskDesk.pause(host);
        // The bar is found by its shared id, so this helper fits each screen using
        // base_fragment_bottom_action_bar, but not the selected-services screen's bottom_action.
        BottomActionBar bar = (BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar);
        AppHost.tap(bar.getBtn(index));
    }

    /**
     * Registers replies for the three lookups the wizard makes. These are one warehouse with
     * stockUkid st-1 and businessUnitId bu-1, one single type 11 plus two multi types 21 and 22,
     * and two owners bu-7 and bu-8.
     */
    static void setWarehouse(AppHost host) {
        host.gateway.setReply(STOCKS, "{\"code\":\"0\",\"data\":[{\"parentJobPointUkid\":\"pj-1\",\"stockUkid\":\"st-1\","
                + "\"orgId\":\"org-1\",\"businessUnitId\":\"bu-1\",\"stockName\":\"一号仓\",\"orgName\":\"华东\"}]}");
        host.gateway.setReply(TYPES, "{\"code\":\"0\",\"data\":{\"single\":[{\"jbCodeName\":\"分拣\",\"jbCodeUkid\":\"11\"}],"
                + "\"multi\":[{\"jbCodeName\":\"上架\",\"jbCodeUkid\":\"21\"},{\"jbCodeName\":\"拣货\",\"jbCodeUkid\":\"22\"}]}}");
        host.gateway.setReply(SERVERS, "{\"code\":\"0\",\"data\":{\"list\":[{\"businessUnitId\":\"bu-7\",\"businessUnitName\":\"货主甲\"},"
                + "{\"businessUnitId\":\"bu-8\",\"businessUnitName\":\"货主乙\"}]}}");
    }

    /** On the second step: ticks the first function, then picks the owner at row 0 as a service. */
    static void chooseFunctionAndService(AppHost host, MainActivity desk) {
        tapRow(host, desk, R.id.lv_functions, 0);
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.ll_servers));
        host.awaitReply(SERVERS);
        // The owner list is asked for bu-1, the businessUnitId of the warehouse in the STOCKS
        // reply.
        assertEquals("bu-1", host.gateway.getLastRequest(SERVERS).params.get("buId"));
        assertTrue(desk.peekFragment() instanceof ChooseServerFragment);
        TaskDesk.pause(host);
        ListView owners = (ListView) desk.peekFragment().getView().findViewById(R.id.lv);
        // Row 0 is the first owner, 货主甲 with id bu-7, which the later saves check for.
        AppHost.tap(owners.getChildAt(0));
        tapBottom(host, desk, 0);
        host.settle();
        assertTrue(desk.peekFragment() instanceof SelectedServerFragment);
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains("货主甲"));
        TaskDesk.pause(host);
        // The selected-services screen has its own bottom bar, so its confirm button is reached
        // through R.id.bottom_action instead of tapBottom.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.bottom_action)).getBtn(0));
        host.settle();
        assertTrue(desk.peekFragment() instanceof CreateSecondStepFragment);
    }

    @Test
    public void createJobPoint() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        setWarehouse(host);
        // jobPointUkid comes back as the number 5001 and must be sent on as the string "5001".
        host.gateway.setReply(SAVE_NAME, "{\"code\":\"0\",\"data\":{\"jobPointUkid\":5001,\"isMove\":0,\"isRule\":0}}");
        TaskRouterUtils.goFunction(desk, "CREATE_JOB_POINT", TaskDesk.function("CREATE_JOB_POINT"));
        host.awaitReply(STOCKS);
        tapRow(host, desk, R.id.lv_warehouse, 1);
        host.awaitReply(TYPES);
        assertTrue(desk.peekFragment() instanceof CreateFirstStepFragment);
        assertEquals("pj-1", host.gateway.getLastRequest(TYPES).params.get("parentJobPointUkid"));

        ((EditText) desk.peekFragment().getView().findViewById(R.id.et_job_point_name)).setText("分拣台1");
        // Type row 0 is the single type 11 from the TYPES reply.
        tapRow(host, desk, R.id.lv_types, 0);
        tapBottom(host, desk, 0);
        host.awaitReply(SAVE_NAME);
        // SAVE_TYPE is awaited after SAVE_NAME because it needs the id that SAVE_NAME returns.
        host.awaitReply(SAVE_TYPE);
        assertEquals("分拣台1", host.gateway.getLastRequest(SAVE_NAME).params.get("jobPointName"));
        assertEquals("st-1", host.gateway.getLastRequest(SAVE_NAME).params.get("stockUkid"));
        assertEquals("5001", host.gateway.getLastRequest(SAVE_TYPE).params.get("jobPointUkid"));
        assertEquals("11", host.gateway.getLastRequest(SAVE_TYPE).params.get("jbCodeUkid"));

        // A second TYPES call, this time with jbCodeUkid 11, loads the second step for the chosen
        // type.
        host.awaitReply(TYPES);
        assertTrue(desk.peekFragment() instanceof CreateSecondStepFragment);
        assertEquals("11", host.gateway.getLastRequest(TYPES).params.get("jbCodeUkid"));
        BottomActionBar bar = (BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar);
        // The next button stays disabled until a function and a service are chosen.
        assertFalse(bar.getBtn(0).isEnabled());
        chooseFunctionAndService(host, desk);

        // The reply is registered again, now with isMove 1, so the third step's move section can
        // be checked.
        host.gateway.setReply(SAVE_NAME, "{\"code\":\"0\",\"data\":{\"jobPointUkid\":5001,\"isMove\":1,\"isRule\":0}}");
        tapBottom(host, desk, 0);
        host.awaitReply(SAVE_NAME);
        String functions = host.gateway.getLastRequest(SAVE_NAME).params.get("functions");
        // Only function row 0 was ticked, and that row is 21, so the other multi type 22 must not
        // appear.
        assertTrue(functions, functions.contains("\"jbCodeUkid\":\"21\"") && !functions.contains("22"));
        assertTrue(host.gateway.getLastRequest(SAVE_NAME).params.get("serviceIds").contains("bu-7"));
        assertTrue(desk.peekFragment() instanceof CreateThridStepFragment);
        // Params should carry 5001 from the save reply as a long, st-1 from the warehouse and
        // isMove 1 from the second reply.
        ChooseWarehouseBean.DataBean params = (ChooseWarehouseBean.DataBean) desk.peekFragment().getArguments().getSerializable("Params");
        assertEquals(5001L, params.getmJobPointUkid());
        assertEquals("st-1", params.getStockUkid());
        assertEquals(1, params.getIsMove());
        // The move section is expected to show because the last save reply set isMove to 1.
        assertTrue(desk.peekFragment().getView().findViewById(R.id.ll_start_move_region).isShown());
    }
}
