package com.synelio.contract.fragment.build_storage_templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.carddesk.activity.CardDeskHost;
import com.synelio.contract.ContractDesk;

import contract.synelio.com.contract.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** CREATE_WH_CONTRACT_TEMPLATE needs a name, services and both periods before saving; the services row lists the storage services to pick, then the template is saved. */
@RunWith(RobolectricTestRunner.class)
public class BuildStorageTempletMainFragmentTest {
    /**
     * The services query key, used both to set its reply and to look up the request it sent.
     */
    private static final String SERVICES = "resource.quzzyQueryDefinedAndRelation";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own host, and tearDown stops it after every test, whether the test
        // passes or fails.
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void templateNeedsServicesThenSaves() throws Exception {
        // The reply has one service, d-1, so the page has a single row to tick and the save
        // request can later be checked for d-1.
        host.gateway.setReply(SERVICES, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"definedUkid\":\"d-1\",\"definedName\":\"入库装卸\",\"unitName\":\"吨\"}]}}");
        MainActivity desk = ContractDesk.open(host);
        ContractDesk.function(host, desk, "CREATE_WH_CONTRACT_TEMPLATE");
        assertTrue(desk.peekFragment() instanceof BuildStorageTempletMainFragment);
        View form = desk.peekFragment().getView();
        ((EditText) form.findViewById(R.id.contract_build_storage_inputlayout_edittext)).setText("冷链模板");
        // With only the name filled in, the button stays off, because services and both periods
        // are still required.
        assertFalse("no services, no periods", form.findViewById(R.id.contract_build_storage_savebtn).isEnabled());

        ContractDesk.pause(host);
        // No reply supplies owner bu-1, so that value comes from the host's session; the save
        // later sends the same value as buId.
        AppHost.tap(form.findViewById(R.id.contract_build_storage_content_rel));
        host.awaitReply(SERVICES);
        assertEquals("H_STORE", host.gateway.getLastRequest(SERVICES).params.get("type"));
        assertEquals("bu-1", host.gateway.getLastRequest(SERVICES).params.get("ownerUkid"));
        assertTrue(desk.peekFragment() instanceof BuildStorageServicecontentPagerFragment);
        host.settle();
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("入库装卸"));

        // Row 0 of this list is the d-1 entry from the reply.
        RecyclerView services = (RecyclerView) ContractDesk.shownView(desk.peekFragment().getView(), R.id.rv_content);
        AppHost.tap(AppHost.row(services, 0).findViewById(R.id.contract_adapter_buildstorage_img_lin));
        host.settle();
        // The save text is found anywhere in the window, and saving the picks returns to the main
        // fragment.
        ContractDesk.click(desk.getWindow().getDecorView(), desk.getString(R.string.save));
        host.settle();
        assertTrue(desk.peekFragment() instanceof BuildStorageTempletMainFragment);
        assertFalse("periods still missing", form.findViewById(R.id.contract_build_storage_savebtn).isEnabled());
        // The saved day is one more than the index passed: index 14 is sent as accountPeriod "15"
        // and index 4 as paymentDeadline "5".
        pickDays(desk, form, R.id.contract_build_storage_payment_rel, 14);
        pickDays(desk, form, R.id.contract_build_storage_paydeadline_rel, 4);
        // Name, services and both periods enable the button before any KPI is chosen.
        assertTrue(form.findViewById(R.id.contract_build_storage_savebtn).isEnabled());

        // the KPI page keeps its eight KPIs in a list within the page; the first is ticked and confirmed
        StringBuilder kpis = new StringBuilder();
        // Builds eight objects, k1 to k8; a comma goes only before the second and later ones, so
        // the array has no leading comma.
        for (int i = 1; i <= 8; i++) {
            kpis.append(i > 1 ? "," : "").append("{\"kpiId\":\"k").append(i).append("\",\"name\":\"指标").append(i).append("\"}");
        }
        host.gateway.setReply("pbWhTemplateService.getPbWhKpi", "{\"code\":\"0\",\"data\":[" + kpis + "]}");
        ContractDesk.pause(host);
        AppHost.tap(form.findViewById(R.id.contract_build_storage_kpi_rel));
        host.awaitReply("pbWhTemplateService.getPbWhKpi");
        View kpiPage = desk.peekFragment().getView();
        RecyclerView kpiList = kpiPage.findViewById(R.id.contract_build_storage_kpi_recycleview);
        // The list must have a height above zero but below the page's, so it sits inside the page
        // rather than collapsing or filling it; the message shows both heights.
        assertTrue(kpiList.getHeight() + " of " + kpiPage.getHeight(), kpiList.getHeight() > 0 && kpiList.getHeight() < kpiPage.getHeight());
        AppHost.tap(AppHost.row(kpiList, 0).findViewById(R.id.contract_adapter_buildstorage_img_lin));
        AppHost.tap(CardDeskHost.withText(kpiPage, desk.getString(R.string.base_confirm)));
        host.settle();
        assertTrue(desk.peekFragment() instanceof BuildStorageTempletMainFragment);

        host.gateway.setReply("pbWhTemplateService.saveWhTemplate", "{\"code\":\"0\",\"data\":\"wt-1\"}");
        AppHost.tap(form.findViewById(R.id.contract_build_storage_savebtn));
        host.awaitReply("pbWhTemplateService.saveWhTemplate");
        GatewayStandIn.Received save = host.gateway.getLastRequest("pbWhTemplateService.saveWhTemplate");
        assertEquals("冷链模板", save.params.get("name"));
        assertEquals("bu-1", save.params.get("buId"));
        assertEquals("15", save.params.get("accountPeriod"));
        assertEquals("5", save.params.get("paymentDeadline"));
        // The service and KPI selections are sent as strings, so only whether they contain the ids
        // is checked.
        assertTrue(save.params.get("pbWhRsdetails"), save.params.get("pbWhRsdetails").contains("d-1"));
        assertTrue(save.params.get("pbWhKpiIds"), save.params.get("pbWhKpiIds").contains("k1"));
        // A successful save replaces the form with the success page.
        assertTrue(desk.peekFragment() instanceof BuildStorageSuccessFragment);
    }

    /** Opens a period row's day picker (1 to 28 days), turns the wheel to index and confirms. */
    private void pickDays(MainActivity desk, View form, int row, int index) {
        AppHost.tap(form.findViewById(row));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only the first picker found is set; the dialog's confirm text then applies it.
        firstPicker(dialog).setValue(index);
        ContractDesk.click(dialog, desk.getString(R.string.widgets2_confirm));
        host.settle();
    }

    /**
     * Searches depth-first in child order: returns the view itself if it is a NumberPicker,
     * otherwise the first one among its descendants, or null if there is none.
     */
    private static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
