/*
 * Runs the storage bill list through one path with gateway replies set in advance: pushing the
 * fragment with a message card loads status codes, owners and the first page of forms for the
 * card's business unit. Then a status filter and a search each send another form query, and
 * tapping the first row opens that form's detail. Each step waits for the named gateway reply
 * before asserting on the last request's parameters. All three replies are set before the push,
 * because the push itself sends those requests.
 */
package com.synelio.taskcenter.fragment.warehouse_reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.taskcenter.fragment.warehouse_handover.WarehouseRegistFormDetailsFragment;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** /taskCenter/StorageBillFragment with a message card's business units → registration forms of those units, filtered by status and searched after a pull down → one form's detail. */
@RunWith(RobolectricTestRunner.class)
public class StorageBillFragmentTest {
    /**
     * Gateway method names, used both to set replies and to look up the requests that reached
     * them.
     */
    private static final String STATUS = "usercenter.getDefinedCode";
    private static final String OWNERS = "ddTrade.getOwnerIdByWaSupplierBuId";
    private static final String FORMS = "swStorageRegistService.filterSwStorageRegistList";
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
    public void browseArrivalFormsAndOpenOne() throws Exception {
        MainActivity desk = TaskDesk.open(host);
        // The status reply maps the name "已登记" to code "10", which is the value the filter step
        // must later send.
        host.gateway.setReply(STATUS, "{\"code\":\"0\",\"data\":[{\"code\":\"10\",\"name\":\"已登记\"}]}");
        host.gateway.setReply(OWNERS, "{\"code\":\"0\",\"data\":{\"list\":[{\"businessUnitId\":\"own-1\",\"businessUnitName\":\"货主甲\"}]}}");
        host.gateway.setReply(FORMS, "{\"code\":\"0\",\"data\":{\"total\":1,\"page\":1,\"size\":10,\"list\":[{\"storageUkid\":\"st-1\","
                + "\"businessNo\":\"PO-88\",\"ownerName\":\"货主甲\",\"statusName\":\"已登记\",\"qty\":\"3\",\"unitName\":\"箱\",\"carNo\":\"沪A12345\"}]}}");
        CardDeskMessageStableCardBean.TasksBean card = new CardDeskMessageStableCardBean.TasksBean();
        card.setTaskType("STORAGE_REGIST_INFO");
        // The card's only business unit is TaskDesk.BU, so the owner query's buId and the form
        // query's businessIdList are both expected to carry it.
        card.setTasksBeanBuidNames(Collections.singletonList(new CardDeskMessageStableCardBean.TasksBeanBuidNames("一号企业", TaskDesk.BU)));
        Bundle args = new Bundle();
        args.putParcelable("data", card);
        desk.pushFragment("/taskCenter/StorageBillFragment", args);
        // The form list is the last of the three loads; settle lets its rows bind before the shown
        // texts are read.
        host.awaitReply(FORMS);
        host.settle();
        assertEquals("STORAGE_STATUS", host.gateway.getLastRequest(STATUS).params.get("codeType"));
        assertEquals(TaskDesk.BU, host.gateway.getLastRequest(OWNERS).params.get("buId"));
        assertTrue(host.gateway.getLastRequest(FORMS).params.get("businessIdList").contains(TaskDesk.BU));
        List<String> shown = AppHost.texts(desk.peekFragment().getView());
        assertTrue(shown.toString(), shown.contains("货主甲") && shown.contains("已登记"));

        CardDeskHost.pullAndFilter(desk, "已登记"); // a pull down shows the title\'s filter
        host.awaitReply(FORMS);
        // Choosing "已登记" sends its code from the status reply, "10", as a JSON array string rather
        // than as a plain value.
        assertEquals("[\"10\"]", host.gateway.getLastRequest(FORMS).params.get("statusList"));
        EditText search = desk.findViewById(R.id.base_search_input);
        AppHost.tap(search);
        search.setText("PO-88");
        // The search runs on the editor's search action, and the query sends the typed text as
        // searchValue.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.awaitReply(FORMS);
        assertEquals("PO-88", host.gateway.getLastRequest(FORMS).params.get("searchValue"));

        RecyclerView forms = (RecyclerView) desk.findViewById(R.id.idStorageBillRv);
        // Row 0 is the single form "PO-88"; its detail screen shows the business number through
        // the whouse_order_num format string.
        AppHost.tap(AppHost.row(forms, 0).findViewById(R.id.idBillItemContentRl));
        host.settle();
        assertTrue(desk.peekFragment() instanceof WarehouseRegistFormDetailsFragment);
        assertTrue(AppHost.texts(desk.peekFragment().getView()).contains(desk.getString(R.string.whouse_order_num, "PO-88")));
    }
}
