/*
 * Covers the DELETE_WH_CONTRACT_TEMPLATE screens: the template list, deleting a template after a
 * long press and a confirmation, retrying a template detail that failed to load, and paging
 * through its resources. Every test opens the function from the desk and waits for the list method
 * before touching rows. Deletion is proved by counting list requests before and after, so the
 * reload is seen without relying on the list contents changing.
 */
package com.synelio.contract.fragment.build_storage_templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** DELETE_WH_CONTRACT_TEMPLATE lists the templates; a long press deletes one after confirmation and the list reloads. */
@RunWith(RobolectricTestRunner.class)
public class BuildStorageServiceDeletePagerFragmentTest {
    private static final String LIST = "pbWhTemplateService.getWhTemplate";
    private static final String DELETE = "pbWhTemplateService.deleteTemplate";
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
    public void deleteStorageTemplate() throws Exception {
        // One template with id 80.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"whTemplateUkid\":\"80\",\"name\":\"常温仓模板\",\"updateTime\":\"2026-12-01 08:00:00\",\"calls\":2}]}}");
        host.gateway.setReply(DELETE, "{\"code\":\"0\",\"data\":true}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "DELETE_WH_CONTRACT_TEMPLATE");
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof BuildStorageServiceDeletePagerFragment);
        host.settle();
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("常温仓模板"));
        // The list request count before deletion; a reload must raise it.
        int loads = host.gateway.getRequests(LIST).size();

        RecyclerView rows = (RecyclerView) ContractDesk.shownView(desk.getWindow().getDecorView(), R.id.rv_content);
        // A long press opens a popup whose tv_btn_text item asks for confirmation in a dialog.
        ContractDesk.longPress(AppHost.row(rows, 0).findViewById(R.id.item_content));
        PopupWindow popup = org.robolectric.Shadows.shadowOf(AppHost.app()).getLatestPopupWindow();
        AppHost.tap(popup.getContentView().findViewById(R.id.tv_btn_text));
        // The dialog's confirm button is found by its text.
        ContractDesk.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), desk.getString(R.string.contract_build_delete_returnbtn_sure));
        host.awaitReply(DELETE);
        assertEquals("80", host.gateway.getLastRequest(DELETE).params.get("whTemplateUkid"));
        host.settle();
        assertTrue("list reloaded", host.gateway.getRequests(LIST).size() > loads);
    }

    @Test
    public void templateDetailThatFailsToLoadCanBeRetried() throws Exception {
        String detail = "pbWhTemplateService.getWhTemplateDetail";
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"whTemplateUkid\":\"80\",\"name\":\"常温仓模板\",\"updateTime\":\"2026-12-01 08:00:00\",\"calls\":2}]}}");
        // The detail answers with HTTP 502 and an empty plain-text body, so the detail page shows
        // its network error notice.
        host.gateway.setReply(detail, 502, new byte[0], "text/plain");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "DELETE_WH_CONTRACT_TEMPLATE");
        host.awaitReply(LIST);
        host.settle();
        RecyclerView rows = (RecyclerView) ContractDesk.shownView(desk.getWindow().getDecorView(), R.id.rv_content);
        AppHost.tap(AppHost.row(rows, 0).findViewById(R.id.item_content));
        host.awaitReply(detail);
        assertEquals("80", host.gateway.getLastRequest(detail).params.get("whTemplateUkid"));
        assertTrue(desk.peekFragment() instanceof BuildStorageDeleteTempletMainFragment);
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains(desk.getString(R.string.widgets2_state_network)));

        // The detail reply is replaced with a success before the retry tap.
        host.gateway.setReply(detail, "{\"code\":\"0\",\"data\":{\"whTemplateUkid\":\"80\",\"name\":\"常温仓模板\",\"accountPeriod\":30,"
                + "\"paymentDeadline\":5,\"pbWhKpis\":[],\"pbWhRsdetails\":[]}}");
        ViewGroup state = (ViewGroup) desk.peekFragment().getView().findViewById(R.id.loading);
        // Only a shown child that holds the notice text is tapped, so hidden state views are left
        // alone.
        for (int i = 0; i < state.getChildCount(); i++) { // the notice taps as a whole
            if (state.getChildAt(i).isShown() && AppHost.texts(state.getChildAt(i)).contains(desk.getString(R.string.widgets2_state_network))) {
                AppHost.tap(state.getChildAt(i));
            }
        }
        host.awaitReply(detail);
        // After the retry the notice is gone and the template name is shown.
        assertFalse(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains(desk.getString(R.string.widgets2_state_network)));
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("常温仓模板"));
    }

    @Test
    public void templateResourcesShowOnTheSecondPage() throws Exception {
        String detail = "pbWhTemplateService.getWhTemplateDetail";
        StringBuilder rows = new StringBuilder();
        // Builds ten resource rows with names and ids numbered 1 to 10, a comma before every row
        // but the first.
        for (int i = 1; i <= 10; i++) {
            rows.append(i > 1 ? "," : "").append("{\"rsName\":\"仓储资源").append(i).append("\",\"rsDefinedUkid\":\"").append(i).append("\"}");
        }
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"whTemplateUkid\":\"80\",\"name\":\"常温仓模板\",\"updateTime\":\"2026-12-01 08:00:00\",\"calls\":2}]}}");
        host.gateway.setReply(detail, "{\"code\":\"0\",\"data\":{\"whTemplateUkid\":\"80\",\"name\":\"常温仓模板\",\"accountPeriod\":30,"
                + "\"paymentDeadline\":5,\"pbWhKpis\":[],\"pbWhRsdetails\":[" + rows + "]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "DELETE_WH_CONTRACT_TEMPLATE");
        host.awaitReply(LIST);
        host.settle();
        RecyclerView templates = (RecyclerView) ContractDesk.shownView(desk.getWindow().getDecorView(), R.id.rv_content);
        AppHost.tap(AppHost.row(templates, 0).findViewById(R.id.item_content));
        host.awaitReply(detail);
        // This row opens the template's resource list.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.contract_build_storage_delete_rel));
        host.settle();
        // The loading text is gone, so the resources have been shown.
        assertFalse(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains(desk.getString(R.string.widgets2_state_loading)));
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("仓储资源9"));

        // Resource nine is on the page shown first; resource ten appears only after turning to
        // page two.
        assertTrue("page two shows the tenth", AppHost.texts(host.turnTo(desk.peekFragment(), 2)).contains("仓储资源10"));
    }
}
