/*
 * Checks the PRINT_DELIVERY function, a pager with not-printed and printed tabs over shipping
 * lists fetched by stock owner. The first test reads the not-printed tab's adapter. The second
 * selects one package in each tab, opens the selection through the pager's own action bar and
 * prints; on a failed print it expects the failure page to list both selected packages in order.
 * Two helpers find a tab's list by fragment class, and the pager page's own action bar among the
 * nested ones.
 */
package com.synelio.warehouse.fragment.print_shippinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.taskcenter.TaskDesk;
import com.synelio.warehouse.R;
import com.synelio.warehouse.WhDesk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Fn PRINT_DELIVERY → the "not printed" tab lists the shipping lists of my stock. */
@RunWith(RobolectricTestRunner.class)
public class DetailListPagerFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static final String LIST = "swPrint.getShippingListByStockOwnerUkid";
    private static final String PRINT = "swPrint.printDeliveryOrder";

    @Test
    public void printDeliveryNotesListsUnprinted() throws Exception {
        // One unprinted package for order SO-88; the request must carry the business unit as
        // stockOwnerUkid.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"dataList\":{\"total\":1,\"list\":[{\"contractUkid\":\"SO-88\",\"customerName\":\"乙商店\",\"packageUkid\":\"pk-1\"}]}}}");
        MainActivity desk = WhDesk.function(host, "PRINT_DELIVERY");
        host.awaitReply(LIST);
        assertTrue(desk.peekFragment() instanceof DetailListPagerFragment);
        assertEquals(TaskDesk.BU, host.gateway.getRequests(LIST).get(0).params.get("stockOwnerUkid"));
        ListView unprinted = (ListView) desk.peekFragment().getView().findViewById(R.id.detail_list);
        // The adapter is read directly, so the row is built with getView instead of waiting for
        // layout.
        assertEquals(1, unprinted.getAdapter().getCount());
        View row = unprinted.getAdapter().getView(0, null, unprinted);
        assertEquals("乙商店", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void failedPrintOfSelectionRetriesPrintedPackagesToo() throws Exception {
        // Two packages: pk-1 with no printed count and pk-2 with printedNumber 1. The printed tab
        // is later tapped at row 1 to pick pk-2.
        host.gateway.setReply(LIST, "{\"code\":\"0\",\"data\":{\"deviceInfo\":{\"printDeviceUkid\":\"pr-1\"},\"dataList\":{\"total\":2,\"list\":["
                + "{\"orderNo\":\"SO-88\",\"customerName\":\"乙商店\",\"packageUkid\":\"pk-1\"},{\"orderNo\":\"SO-89\",\"customerName\":\"丙商店\",\"packageUkid\":\"pk-2\",\"printedNumber\":1}]}}}");
        // The print reply fails with code 1 and a message.
        host.gateway.setReply(PRINT, "{\"code\":\"1\",\"msg\":\"打印失败\"}");
        MainActivity desk = WhDesk.function(host, "PRINT_DELIVERY");
        host.awaitReply(LIST);
        host.settle();
        Fragment pager = desk.peekFragment();
        AppHost.tap(AppHost.row(list(pager, DetailListFragment.class), 0).findViewById(R.id.list_item)); // not printed: SO-88
        ((ViewPager) pager.getView().findViewById(R.id.viewpager)).setCurrentItem(1, false);
        host.settle();
        AppHost.tap(AppHost.row(list(pager, DetailListPrintedFragment.class), 1).findViewById(R.id.list_item)); // printed: SO-89
        // The first child of the pager's own bar shows the selected count, and tapping it opens
        // the selection list.
        AppHost.tap(bar(pager).getChildAt(0)); // the selected count
        host.settle();
        assertTrue(desk.peekFragment() instanceof SelectedDetailListFragment);
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(0)); // print
        host.awaitReply(PRINT);
        // The print request also includes the already printed package pk-2.
        assertTrue(host.gateway.getLastRequest(PRINT).params.get("packageUkids").contains("pk-2"));
        host.settle();
        assertTrue(desk.peekFragment() instanceof SubmitFailedFragment);
        // The failure page receives both selected packages, pk-1 then pk-2, under the key
        // orderList.
        assertEquals(Arrays.asList("pk-1", "pk-2"), desk.peekFragment().getArguments().getStringArrayList("orderList"));
    }

    /** The page's own action bar, not one of its tabs'. */
    private static BottomActionBar bar(Fragment page) {
        // Only direct children of the page root are checked, so action bars inside the tab
        // fragments never match; if no bar is found the test fails with an assertion error.
        ViewGroup root = (ViewGroup) page.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.base_fragment_bottom_action_bar) {
                return (BottomActionBar) root.getChildAt(i);
            }
        }
        throw new AssertionError("no action bar");
    }

    private static ListView list(Fragment pager, Class<? extends Fragment> tab) {
        // Returns the detail_list of the first child fragment of the requested class. Both tabs
        // use that id, so it is looked up inside the chosen tab only; an absent tab fails the test
        // with the class name.
        for (Fragment child : pager.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(child)) {
                return (ListView) child.getView().findViewById(R.id.detail_list);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }
}
