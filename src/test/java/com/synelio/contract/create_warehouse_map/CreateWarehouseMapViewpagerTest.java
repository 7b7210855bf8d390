/*
 * Checks the UPDATE_STOCK_MAP path: the map list is loaded, one map is opened on the alter screen,
 * given a new scale, saved and handed to the unified PC import page. openAlter pushes the alter
 * screen directly with the arguments the list would give it, so the last two tests skip the list.
 * Those tests answer the save with a refusal and check only what was sent, the user id in one and
 * the map id after a refused floor limit in the other.
 */
package com.synelio.contract.create_warehouse_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.contract.ContractDesk;
import com.synelio.contract.bean.ListCreateWarehouseMapBean;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** UPDATE_STOCK_MAP lists the warehouse maps; one gets a new scale, is saved and re-imported. */
@RunWith(RobolectricTestRunner.class)
public class CreateWarehouseMapViewpagerTest {
    private static final String SAVE = "importMap.tempSaveWarehouse";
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
    public void changeWarehouseMapScale() throws Exception {
        // One map with two floors and scale 50.
        host.gateway.setReply("importMap.paginationMap", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"ukid\":\"m-1\",\"name\":\"一号仓\",\"num\":\"2\",\"scale\":\"50\"}]}}");
        host.gateway.setReply("importMap.getMaxFloor", "{\"code\":\"0\",\"data\":{\"maxFloor\":3}}");
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":{\"operationUkid\":78}}");
        host.gateway.setReply("importCommon.gotoIndex", "{\"code\":\"0\",\"data\":{\"url\":\"http://dev2.example/i/78\"}}");
        MainActivity desk = ContractDesk.open(host);
        // Opened from the function entry rather than from a card.
        ContractDesk.function(host, desk, "UPDATE_STOCK_MAP");
        host.awaitReply("importMap.paginationMap");
        assertTrue(desk.peekFragment() instanceof CreateWarehouseMapViewpager);
        host.settle();
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("一号仓"));

        // Tapping the first grid cell opens the alter screen for that map.
        ContractDesk.tapRow(host, desk.getWindow().getDecorView(), R.id.grid_view, 0);
        assertTrue(desk.peekFragment() instanceof AlterWarehouseMapFragment);
        View page = desk.peekFragment().getView();
        // The floor count shown comes from the list entry.
        assertTrue(AppHost.texts(page).contains(desk.getString(R.string.floor_num_tv, "2")));
        ((EditText) page.findViewById(R.id.conversion_edt)).setText("80");
        AppHost.tap(page.findViewById(R.id.confirm_btn));
        host.awaitReply(SAVE);
        // The saved map keeps its id and floor count; only the scale changes, from 50 to 80.
        Map<?, ?> saved = JSON.parseObject(host.gateway.getLastRequest(SAVE).params.get("warehouse"), Map.class);
        assertEquals("m-1", saved.get("ukid"));
        assertEquals("2", String.valueOf(saved.get("num")));
        assertEquals("80", String.valueOf(saved.get("scale")));
        host.awaitReply("importCommon.gotoIndex");
        assertTrue(desk.peekFragment() instanceof PcImportUnifyFragment);
        // The operationUkid 78 from the save reply becomes the card id of the import task.
        assertEquals("78", ((CardDeskTaskResponseBean.TaskBean) desk.peekFragment().getArguments()
                .getSerializable("key_card_desk_task_details")).getCardUkid());
    }

    /** The alter screen for map m-1, pushed as the map list pushes it. */
    private AlterWarehouseMapFragment openAlter(MainActivity desk) {
        ListCreateWarehouseMapBean.ListBean map = new ListCreateWarehouseMapBean.ListBean();
        map.setUkid("m-1");
        map.setName("一号仓");
        map.setNum("2");
        map.setScale("50");
        Bundle args = new Bundle();
        args.putSerializable("key_alter_warehouse_map_bean", map);
        args.putString("key_contract_businessid", ContractDesk.BU);
        AlterWarehouseMapFragment alter = new AlterWarehouseMapFragment();
        alter.setArguments(args);
        desk.pushFragment(alter);
        host.settle();
        return alter;
    }

    /** The altered map is saved under the signed-in user. */
    @Test
    public void alteredMapIsSavedForTheSignedInUser() throws Exception {
        host.gateway.setReply("importMap.getMaxFloor", "{\"code\":\"0\",\"data\":{\"maxFloor\":3}}");
        // Refused on purpose: the test checks only the request, so the save need not succeed.
        host.gateway.setReply(SAVE, "{\"code\":\"1\",\"msg\":\"稍后再试\"}");
        // The user id is stored in shared preferences before the desk opens; the save sends it as
        // userId.
        BaseApplication.sp.putValue("sp_user_id", "u-7");
        MainActivity desk = ContractDesk.open(host);
        AlterWarehouseMapFragment alter = openAlter(desk);
        AppHost.tap(alter.getView().findViewById(R.id.confirm_btn));
        host.awaitReply(SAVE);
        assertEquals("u-7", host.gateway.getLastRequest(SAVE).params.get("userId"));
    }

    /** A refused floor limit leaves the screen usable: the map can still be saved. */
    @Test
    public void refusedFloorLimitKeepsTheScreen() throws Exception {
        // Both the floor limit and the save are refused.
        host.gateway.setReply("importMap.getMaxFloor", "{\"code\":\"1\",\"msg\":\"稍后再试\"}");
        host.gateway.setReply(SAVE, "{\"code\":\"1\",\"msg\":\"稍后再试\"}");
        MainActivity desk = ContractDesk.open(host);
        AlterWarehouseMapFragment alter = openAlter(desk);
        // Waits until the refused floor limit has been handled, so the confirm tap reaches the
        // settled screen.
        host.awaitReply("importMap.getMaxFloor");
        host.settle();
        AppHost.tap(alter.getView().findViewById(R.id.confirm_btn));
        host.awaitReply(SAVE);
        // The save still carries the map id from the arguments.
        assertEquals("m-1", JSON.parseObject(host.gateway.getLastRequest(SAVE).params.get("warehouse"), Map.class).get("ukid"));
    }
}
