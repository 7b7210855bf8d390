/*
 * Drives the address picker through a full round trip on the desk: the picker loads the addresses
 * of a demand, a pull-down shows the manage button, and the manage screen makes another address
 * the default and edits the first one before going back to pick. The test registers itself on the
 * default EventBus inside each test, so the picker's ChooseAddressEvent and the form's
 * AddAddressForConfirmEvent are collected in picked and saved. Each step waits on the gateway
 * method it expects, or settles the host when no request is made, before it checks the screen.
 */
package com.synelio.contract.contract_address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.contract.ContractDesk;
import com.synelio.contract.bean.AddressListBean;
import com.synelio.contract.event.AddAddressForConfirmEvent;
import com.synelio.contract.event.ChooseAddressEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing in the app opens the address screens, so the test pushes the picker the way the
 * desk pushes a fragment. Managing makes another address the default (cmAddress.editAddress) and
 * edits one, which is saved with its country; back on the picker, a tapped address is handed on
 * (ChooseAddressEvent).
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseAddressViewPagerFragmentTest {
    /**
     * Gateway method names used in setReply, awaitReply and getLastRequest; the one list reply set
     * at the start serves the first load and both reloads.
     */
    private static final String LIST = "cmAddress.selectAllAddress";
    private static final String EDIT = "cmAddress.editAddress";
    private AppHost host;
    /**
     * Filled only while this instance is registered on EventBus, and checked after the tap that
     * posts the event.
     */
    private final List<ChooseAddressEvent> picked = new ArrayList<>();
    private final List<AddAddressForConfirmEvent> saved = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        // The default EventBus outlives the test, so this instance is unregistered before the host
        // stops and is not kept into the next test.
        EventBus.getDefault().unregister(this);
        host.stop();
    }

    /**
     * Found by greenrobot EventBus through the onEventMainThread name when register is called, and
     * run on the main thread; no annotation is needed.
     */
    public void onEventMainThread(ChooseAddressEvent event) {
        picked.add(event);
    }

    public void onEventMainThread(AddAddressForConfirmEvent event) {
        saved.add(event);
    }

    /** A finger pulling the list down. */
    private static void pullDown(View scroll) {
        long now = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void manageAddressesThenPickOne() throws Exception {
        // The first address, ad-1, is the default and carries province, city and county; the
        // second, ad-2, has only a street and is not the default.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"total\":2,\"list\":["
                + "{\"addressCommonUkid\":\"ad-1\",\"province\":\"上海市\",\"city\":\"上海市\",\"county\":\"黄浦区\",\"address\":\"上海市上海市黄浦区北京路1号\",\"receiveName\":\"王五\",\"mobilePhone\":\"13800000000\",\"isDefault\":\"1\"},"
                + "{\"addressCommonUkid\":\"ad-2\",\"address\":\"南京路2号\",\"receiveName\":\"赵六\",\"mobilePhone\":\"13900000000\",\"isDefault\":\"0\"}]}}");
        // Registered before the desk opens, so no address event posted during the flow is missed.
        EventBus.getDefault().register(this);
        MainActivity desk = ContractDesk.open(host);
        Bundle args = new Bundle();
        // The picker reads the demand id and the currently chosen address id from its arguments
        // under these exact keys.
        args.putString("key_constract_place_order_demanid", "bu-1");
        args.putString("key_address_addressukid", "ad-1");
        ChooseAddressViewPagerFragment choose = new ChooseAddressViewPagerFragment();
        choose.setArguments(args);
        desk.pushFragment(choose);
        host.awaitReply(LIST);
        // The demand id from the arguments is forwarded as demandId on the list request.
        assertEquals("bu-1", host.gateway.getLastRequest(LIST).params.get("demandId"));
        assertTrue(ContractDesk.shown(desk).toString(), ContractDesk.shown(desk).contains("南京路2号"));

        // The manage button in the title stays hidden until the list is pulled down.
        pullDown(desk.peekFragment().getView().findViewById(R.id.ecl_custom)); // shows the title's "manage" button
        AppHost.tap(desk.findViewById(R.id.base_title_bt1));
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof ManagerAddressViewPagerFragment);
        ListView managed = (ListView) ContractDesk.shownView(desk.peekFragment().getView(), R.id.choose_lv);
        // Row 1 is ad-2, the non-default address; its more icon opens a popup whose
        // change_time_layout item sends the default change checked below.
        AppHost.tap(AppHost.row(managed, 1).findViewById(R.id.iv_more));
        View popup = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        AppHost.tap(popup.findViewById(R.id.change_time_layout));
        host.awaitReply(EDIT);
        GatewayStandIn.Received edit = host.gateway.getLastRequest(EDIT);
        assertEquals("ad-2", edit.params.get("addressCommonUkid"));
        assertEquals("default", edit.params.get("type"));
        assertEquals("bu-1", edit.params.get("demandId"));
        // A successful default change reloads the list; waiting for it keeps the next lookup from
        // finding the old rows.
        host.awaitReply(LIST);

        managed = (ListView) ContractDesk.shownView(desk.peekFragment().getView(), R.id.choose_lv); // the reloaded list
        // The list reply is unchanged, so row 0 of the reloaded list is still ad-1.
        AppHost.tap(AppHost.row(managed, 0).findViewById(R.id.iv_more));
        popup = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        // The change_pay_layout item pushes the edit form without a request, so the host is
        // settled instead of awaiting a reply.
        AppHost.tap(popup.findViewById(R.id.change_pay_layout));
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof UpdateAddressFragment);
        View form = desk.peekFragment().getView();
        ((EditText) form.findViewById(R.id.conversion_edt)).setText("王小五");
        // Set before the confirm tap so the save is answered with a data object.
        host.gateway.setReply(EDIT, "{\"code\":\"0\",\"data\":{\"addressCommonUkid\":1}}");
        AppHost.tap(form.findViewById(R.id.btn_confirm));
        host.awaitReply(EDIT);
        edit = host.gateway.getLastRequest(EDIT);
        assertEquals("ad-1", edit.params.get("addressCommonUkid"));
        // An updateAll save sends the whole address: the changed name together with the unchanged
        // street text and a country value the list reply never held.
        assertEquals("updateAll", edit.params.get("type"));
        assertEquals("王小五", edit.params.get("receiveName"));
        assertEquals("上海市上海市黄浦区北京路1号", edit.params.get("address"));
        assertEquals("中国", edit.params.get("country"));
        host.settle();
        // A successful save closes the form and returns to the manage screen.
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof ManagerAddressViewPagerFragment);

        // The picker is still under the manage screen, so back returns to it.
        desk.onBackPressed();
        host.settle();
        assertTrue(desk.peekFragment() instanceof ChooseAddressViewPagerFragment);
        // Row 1 is ad-2; tapping it posts exactly one ChooseAddressEvent and closes the picker.
        ContractDesk.tapRow(host, desk.peekFragment().getView(), R.id.choose_lv, 1);
        assertEquals(1, picked.size());
        assertEquals("ad-2", picked.get(0).getAddress().getAddressCommonUkid());
        assertTrue(!(desk.peekFragment() instanceof ChooseAddressViewPagerFragment));
    }

    /** A save that the server accepts without a data payload still closes the form and hands the address on. */
    @Test
    public void saveWithoutDataClosesTheForm() throws Exception {
        EventBus.getDefault().register(this);
        MainActivity desk = ContractDesk.open(host);
        // The address is built as the manage list would pass it, with no country set.
        AddressListBean.ListBean address = new AddressListBean.ListBean();
        address.setAddressCommonUkid("ad-1");
        address.setProvince("上海市");
        address.setCity("上海市");
        address.setCounty("黄浦区");
        address.setAddress("上海市上海市黄浦区北京路1号");
        address.setReceiveName("王五");
        address.setMobilePhone("13800000000");
        Bundle args = new Bundle();
        args.putSerializable("key_edit_address_list_dao", address);
        args.putString("key_constract_place_order_demanid", "bu-1");
        UpdateAddressFragment form = new UpdateAddressFragment();
        form.setArguments(args);
        desk.pushFragment(form);
        host.settle();
        // A success reply without data: the form must still close and post the address.
        host.gateway.setReply(EDIT, "{\"code\":\"0\"}");
        AppHost.tap(form.getView().findViewById(R.id.btn_confirm));
        host.awaitReply(EDIT);
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), !(desk.peekFragment() instanceof UpdateAddressFragment));
        assertEquals(1, saved.size());
        // With no data in the reply there is no new id, so the event carries null while the
        // address text is passed through unchanged.
        assertNull(saved.get(0).getAddressId());
        assertEquals("上海市上海市黄浦区北京路1号", saved.get(0).getAddress());
    }
}
