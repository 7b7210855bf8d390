package com.synelio.contract.storage_contract.create_storage_contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.keyboard.VirtualKeyboardView;
import com.synelio.contract.ContractDesk;
import com.synelio.contract.storage_contract.confirm_storage_contract.StorageContractPagerFragment;

import contract.synelio.com.contract.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** MODIFY_WH_CONTRACT opens a drafted storage contract filled in from the server, renamed and saved again. */
@RunWith(RobolectricTestRunner.class)
public class DrawUpContractFragmentTest {
    /**
     * Gateway method name of the save; tests both wait for its reply and read its last request by
     * this key.
     */
    private static final String SAVE = "warehouseContract.saveContract";
    /**
     * A new host per test, so scripted replies and recorded requests do not carry over from one
     * test to the next.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, so each host is stopped before the next
        // setUp starts another.
        host.stop();
    }

    @Test
    public void changeDraftedStorageContract() throws Exception {
        // Replies must be set before the list is opened; its one contract, ukid 601, is the id the
        // save is later checked against.
        host.gateway.setReply("warehouseContract.getContractList", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"contractUkid\":601,"
                + "\"whTemplateUkid\":70,\"contractName\":\"旧合约\",\"demanderBusinessId\":\"41\"}]}}");
        // The test expects the submit button to be enabled as soon as this detail loads, so the
        // detail alone has to make the form complete.
        host.gateway.setReply("warehouseContract.getContractInfo", "{\"code\":\"0\",\"data\":{\"contractName\":\"旧合约\",\"whTemplateUkid\":70,"
                + "\"startValidTime\":\"2027-01-01 00:00:00\",\"endValidTime\":\"2027-12-31 23:59:59\",\"demanderBusinessName\":\"南门超市\","
                + "\"demanderBusinessId\":\"41\",\"supplierBusinessId\":\"bu-1\",\"whServiceContentCount\":2,\"kpiCount\":0,\"accountPeriod\":30,\"paymentDeadline\":5}}");
        MainActivity desk = openFirstContract();
        assertTrue(desk.peekFragment() instanceof DrawUpContractFragment);
        View form = desk.peekFragment().getView();
        // The partner name from demanderBusinessName must be among the form's texts, which shows
        // the detail was bound into the view.
        assertTrue(AppHost.texts(form).contains("南门超市"));
        assertTrue(form.findViewById(R.id.bt_submit_contract).isEnabled());

        ((EditText) form.findViewById(R.id.cet_contract_name)).setText("东仓2027仓储合约");
        // Only the name is changed before submitting, so every other saved field must come from
        // the loaded detail.
        AppHost.tap(form.findViewById(R.id.bt_submit_contract));
        host.awaitReply(SAVE);
        GatewayStandIn.Received save = host.gateway.getLastRequest(SAVE);
        assertEquals("东仓2027仓储合约", save.params.get("contractName"));
        // The detail reply has no contractUkid, so 601 here can only come from the tapped list
        // row; String.valueOf accepts it as a number or as text.
        assertEquals("601", String.valueOf(save.params.get("contractUkid")));
        assertEquals("41", save.params.get("demanderBusinessId"));
        // The dates go back out in the same full form the detail gave, time part included.
        assertEquals("2027-01-01 00:00:00", save.params.get("startValidTime"));
        assertEquals("2027-12-31 23:59:59", save.params.get("endValidTime"));
        assertTrue(desk.peekFragment() instanceof StorageContractPagerFragment);
    }

    @Test
    public void servicesOfOneContractStayWithIt() throws Exception {
        // Two contracts, 601 at row 0 and 602 at row 1, so the second half can open a different
        // contract from the same list.
        host.gateway.setReply("warehouseContract.getContractList", "{\"code\":\"0\",\"data\":{\"total\":2,\"list\":[{\"contractUkid\":601,"
                + "\"whTemplateUkid\":70,\"contractName\":\"旧合约\",\"demanderBusinessId\":\"41\"},{\"contractUkid\":602,"
                + "\"whTemplateUkid\":70,\"contractName\":\"西仓合约\",\"demanderBusinessId\":\"41\"}]}}");
        // This one reply for the method answers both opens, so only the contractUkid taken from
        // the list row tells the two forms apart.
        host.gateway.setReply("warehouseContract.getContractInfo", "{\"code\":\"0\",\"data\":{\"contractName\":\"旧合约\",\"whTemplateUkid\":70,"
                + "\"startValidTime\":\"2027-01-01 00:00:00\",\"endValidTime\":\"2027-12-31 23:59:59\",\"demanderBusinessName\":\"南门超市\","
                + "\"demanderBusinessId\":\"41\",\"supplierBusinessId\":\"bu-1\",\"whServiceContentCount\":1,\"kpiCount\":0}}");
        // One service item, rs-1, which the service picker lists when priceFirstService opens it.
        host.gateway.setReply("warehouseContract.getWarehouseServiceItem", "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"rsName\":\"入库\","
                + "\"rsDefinedUkid\":\"rs-1\",\"rsUnit\":\"吨\"}]}}");
        MainActivity desk = openFirstContract();
        View form = desk.peekFragment().getView();
        // A price of 12.5 gives the saved item list a value that can be searched for.
        priceFirstService(host, desk, form, "12.5");
        AppHost.tap(form.findViewById(R.id.bt_submit_contract));
        host.awaitReply(SAVE);
        String items = host.gateway.getLastRequest(SAVE).params.get("wareHouseContractItems");
        // Passing items as the message makes a failure print the whole serialized list.
        assertTrue(items, items.contains("12.5"));
        assertTrue(desk.peekFragment() instanceof StorageContractPagerFragment);

        // The next contract is saved without its services touched: the first one's do not go with it.
        RecyclerView rows = (RecyclerView) ContractDesk.shownView(desk.getWindow().getDecorView(), R.id.rv_content);
        // Row 1 is contract 602.
        AppHost.tap(AppHost.row(rows, 1).findViewById(R.id.rl_item));
        host.awaitReply("warehouseContract.getContractInfo");
        // Submits at once, without visiting the services.
        AppHost.tap(desk.peekFragment().getView().findViewById(R.id.bt_submit_contract));
        host.awaitReply(SAVE);
        GatewayStandIn.Received save = host.gateway.getLastRequest(SAVE);
        assertEquals("602", String.valueOf(save.params.get("contractUkid")));
        // No item list is sent for 602 at all, so the prices set on 601 did not follow it into the
        // next form.
        assertEquals(null, save.params.get("wareHouseContractItems"));
    }

    /** On the contract form: picks the first storage service, types its price on the number keyboard and confirms both. */
    static void priceFirstService(AppHost host, MainActivity desk, View form, String price) {
        AppHost.tap(form.findViewById(R.id.rl_contract_storage_service_content));
        // settle lets the opened service picker load before its rows are tapped.
        host.settle();
        // Row 0 is the single service item from the getWarehouseServiceItem reply.
        ContractDesk.tapRowItem(host, desk.peekFragment().getView(), 0, R.id.rl);
        AppHost.tap(ContractDesk.shownView(desk.peekFragment().getView(), R.id.base_common_confirm));
        host.settle();
        // Back on the price list, row 0 holds the picked service.
        RecyclerView prices = (RecyclerView) ContractDesk.shownView(desk.peekFragment().getView(), R.id.lv_storage_service_content_price);
        AppHost.tap(AppHost.row(prices, 0).findViewById(R.id.tv_hint)); // the row's service words, over its middle
        // The price is typed on a popup keyboard, so its view is taken from the latest popup
        // window Robolectric recorded and not from the fragment.
        View keyboard = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        ((VirtualKeyboardView) keyboard.findViewById(R.id.number)).setEditTextString(price);
        // Confirming the keyboard puts the price into the row; the later confirm then leaves the
        // price page.
        ContractDesk.click(keyboard, desk.getString(R.string.widgets2_confirm));
        host.settle();
        AppHost.tap(ContractDesk.shownView(desk.peekFragment().getView(), R.id.base_common_confirm));
        host.settle();
    }

    /** Opens the contract list to change and, from it, the first contract's form. */
    private MainActivity openFirstContract() throws Exception {
        MainActivity desk = ContractDesk.open(host);
        // MODIFY_WH_CONTRACT routes to the list of contracts that can be changed.
        ContractDesk.function(host, desk, "MODIFY_WH_CONTRACT");
        host.awaitReply("warehouseContract.getContractList");
        // awaitReply waits for the list request to be answered; settle then lets the rows lay out
        // before row 0 is tapped.
        host.settle();
        RecyclerView rows = (RecyclerView) ContractDesk.shownView(desk.getWindow().getDecorView(), R.id.rv_content);
        AppHost.tap(AppHost.row(rows, 0).findViewById(R.id.rl_item));
        // Returns only after the detail reply, so callers can read the form right away.
        host.awaitReply("warehouseContract.getContractInfo");
        return desk;
    }
}
