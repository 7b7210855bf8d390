package com.synelio.contract.create_warehouse_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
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
        host.gateway.setReply("importMap.paginationMap", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"ukid\":\"m-1\",\"name\":\"一号仓\",\"num\":\"2\",\"scale\":\"50\"}]}}");
        host.gateway.setReply("importMap.getMaxFloor", "{\"code\":\"0\",\"data\":{\"maxFloor\":3}}");
        host.gateway.setReply(SAVE, "{\"code\":\"0\",\"data\":{\"operationUkid\":78}}");
        host.gateway.setReply("importCommon.gotoIndex", "{\"code\":\"0\",\"data\":{\"url\":\"http://dev2.example/i/78\"}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "UPDATE_STOCK_MAP");
        host.awaitReply("importMap.paginationMap");
        assertTrue(desk.peekFragment() instanceof CreateWarehouseMapViewpager);
        host.settle();
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("一号仓"));

        ContractDesk.tapRow(host, desk.getWindow().getDecorView(), R.id.grid_view, 0);
        assertTrue(desk.peekFragment() instanceof AlterWarehouseMapFragment);
        View page = desk.peekFragment().getView();
        assertTrue(AppHost.texts(page).contains(desk.getString(R.string.floor_num_tv, "2")));
        ((EditText) page.findViewById(R.id.conversion_edt)).setText("80");
        AppHost.tap(page.findViewById(R.id.confirm_btn));
        host.awaitReply(SAVE);
        Map<?, ?> saved = JSON.parseObject(host.gateway.getLastRequest(SAVE).params.get("warehouse"), Map.class);
        assertEquals("m-1", saved.get("ukid"));
        assertEquals("2", String.valueOf(saved.get("num")));
        assertEquals("80", String.valueOf(saved.get("scale")));
        host.awaitReply("importCommon.gotoIndex");
        assertTrue(desk.peekFragment() instanceof PcImportUnifyFragment);
        assertEquals("78", ((CardDeskTaskResponseBean.TaskBean) desk.peekFragment().getArguments()
                .getSerializable("key_card_desk_task_details")).getCardUkid());
    }
}
