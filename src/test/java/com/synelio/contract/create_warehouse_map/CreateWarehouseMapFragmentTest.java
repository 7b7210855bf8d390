/*
 * Runs a CREATE_STOCK_MAP card on the desk: the floor limit is fetched, a scale is typed, the
 * warehouse is saved, and the desk moves on to the unified PC import page with a new
 * IMPORT_STOCK_MAP task. All three gateway replies are set before the desk opens, because the card
 * and the pages after it request them without further input. The operationUkid in the save reply
 * becomes the card id of the import task.
 */
package com.synelio.contract.create_warehouse_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A CREATE_STOCK_MAP task saves the warehouse's floors and scale, then opens the map import card. */
@RunWith(RobolectricTestRunner.class)
public class CreateWarehouseMapFragmentTest {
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
    public void createWarehouseMapThenImport() throws Exception {
        host.gateway.setReply("importMap.getMaxFloor", "{\"code\":\"0\",\"data\":{\"maxFloor\":3}}");
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":{\"operationUkid\":77}}");
        host.gateway.setReply("importCommon.gotoIndex", "{\"code\":\"0\",\"data\":{\"url\":\"http://dev2.example/i/77\"}}");
        MainActivity desk = ContractDesk.open(host);
        // The card's explain text is used as the warehouse name in the page title and in the saved
        // data.
        CardDeskTaskResponseBean.TaskBean card = ContractDesk.card("CREATE_STOCK_MAP", "card-3");
        card.setCardExplain("一号仓");
        ContractDesk.task(host, desk, card);
        host.awaitReply("importMap.getMaxFloor");
        assertTrue(desk.peekFragment() instanceof CreateWarehouseMapFragment);
        View page = desk.peekFragment().getView();
        assertTrue(AppHost.texts(page).contains(desk.getString(R.string.warehouse_name_title, "一号仓")));
        // Confirm stays disabled until a scale is entered.
        assertTrue("no scale yet", !page.findViewById(R.id.confirm_btn).isEnabled());

        ((EditText) page.findViewById(R.id.conversion_edt)).setText("50");
        AppHost.tap(page.findViewById(R.id.confirm_btn));
        host.awaitReply(SAVE);
        // The card id is sent as operationUkid on the save.
        assertEquals("card-3", host.gateway.getLastRequest(SAVE).params.get("operationUkid"));
        String warehouse = host.gateway.getLastRequest(SAVE).params.get("warehouse");
        // The warehouse parameter is a JSON string, parsed into a map to check its fields.
        Map<?, ?> saved = com.alibaba.fastjson.JSON.parseObject(warehouse, Map.class);
        // No floor count was chosen, so one floor is saved; the reply's maxFloor of 3 is only the
        // limit.
        assertEquals("1", String.valueOf(saved.get("num")));
        assertEquals("50", String.valueOf(saved.get("scale")));
        assertEquals("一号仓", saved.get("name"));
        assertTrue(desk.peekFragment() instanceof PcImportUnifyFragment);
        CardDeskTaskResponseBean.TaskBean next = (CardDeskTaskResponseBean.TaskBean)
                desk.peekFragment().getArguments().getSerializable("key_card_desk_task_details");
        assertEquals("IMPORT_STOCK_MAP", next.getTaskType());
        // The numeric operationUkid 77 from the save reply arrives as the string card id.
        assertEquals("77", next.getCardUkid());
        // The import page asks for its url once it is shown.
        host.awaitReply("importCommon.gotoIndex");
    }
}
