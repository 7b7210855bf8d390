/*
 * Covers the material-code list: goods for the card's unit are fetched once brands are scripted,
 * each row shows name, "条码：" plus its code and its attribute values. Tapping a row opens a code
 * entry page whose rows take one code each; submitting sends the item, unit and codes, then shows
 * a success page. A second test pulls the list down through real touch events to check refresh
 * with an empty and then a new result. pull needs the list laid out, so it idles the main looper
 * before reading positions.
 */
package com.synelio.resource_center.fragment.createobject.maintenancebarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galdevia.mobilewcs.AppHost;
import com.galdevia.mobilewcs.activity.MainActivity;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.R;
import com.synelio.resource_center.RcDesk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** CREATE_MATERIAL_CODE lists the unit's goods; typed material codes are registered for the tapped goods item. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceBarcodeListFragmentTest {
    /**
     * Goods query, keyed on brand and ukid; both tests script and await it.
     */
    private static final String GOODS = "CreateMaterialCode.getItemInfoByBrandAndUkidWithMaterialCodeList";
    /**
     * Gateway method that registers the codes for one item.
     */
    private static final String CREATE = "CreateMaterialCode.createMaterialCodeList";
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
    public void registersTypedMaterialCodes() throws Exception {
        // One brand is scripted so the goods list has a brand to query with.
        host.gateway.setReply("relation.getBrands", "{\"code\":\"0\",\"data\":[\"可口\"]}");
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"name\":\"雪碧\",\"itemUkid\":\"71\",\"identifyCodeList\":[\"690456\"],"
                + "\"cmAttributeRelationList\":[{\"attributeValue\":\"柠檬\"},{\"attributeValue\":\"500ml\"}]}]}}");
        MainActivity desk = RcDesk.function(host, "CREATE_MATERIAL_CODE");
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof MaintenanceBarcodeListFragment);
        assertEquals(RcDesk.BU, host.gateway.getLastRequest(GOODS).params.get("ownerUkid"));
        // The code shows with the 条码： prefix, and each attribute value shows on its own.
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).containsAll(Arrays.asList("雪碧", "条码：690456", "柠檬", "500ml")));

        RcDesk.tap(desk, "雪碧");
        host.settle();
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BarCodeInputFragment);
        ViewGroup rows = (ViewGroup) desk.peekFragment().getView().findViewById(R.id.ll_content);
        for (String code : new String[]{"MC0001", "MC0002"}) { // a user types each code into the field in focus
            // MC0001 ends in 1 and goes to row 0, MC0002 to row 1, so the codes land in the rows
            // in order.
            EditText field = rows.getChildAt(code.endsWith("1") ? 0 : 1).findViewById(R.id.goods_attribute);
            // Focus is asserted, not assumed: a field that cannot take focus would fail here
            // instead of silently losing the text.
            assertTrue(field.requestFocus());
            field.setText(code);
        }
        // Button index 1 of the bottom bar is the submit.
        AppHost.tap(((BottomActionBar) desk.peekFragment().getView().findViewById(R.id.base_fragment_bottom_action_bar)).getBtn(1));
        host.awaitReply(CREATE);

        Map<String, String> sent = host.gateway.getLastRequest(CREATE).params;
        assertEquals("71", sent.get("itemUkid"));
        assertEquals(RcDesk.BU, sent.get("ownerUkid"));
        // The codes go as one JSON array string in row order, row 0 first.
        assertEquals("[\"MC0001\",\"MC0002\"]", sent.get("materialObjectCodeList"));
        assertTrue(String.valueOf(desk.peekFragment()), desk.peekFragment() instanceof BarCodeSuccessFragment);
    }

    /** A pull on the list refreshes it: no goods left shows the empty view; goods again show without it. */
    @Test
    public void pullRefreshShowsEmptyThenNewGoods() throws Exception {
        host.gateway.setReply("relation.getBrands", "{\"code\":\"0\",\"data\":[\"可口\"]}");
        // The first reply has one item, 雪碧, so the later empty reply changes what is shown.
        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"name\":\"雪碧\",\"itemUkid\":\"71\"}]}}");
        MainActivity desk = RcDesk.function(host, "CREATE_MATERIAL_CODE");
        host.awaitReply(GOODS);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains("雪碧"));
        // Text of the shared empty view, looked up from the common module's strings.
        String empty = desk.getString(com.synelio.common.R.string.base_empty_data);

        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"total\":0,\"list\":[]}}");
        // Each pull must send a new goods request; awaitReply waits for it before checking the
        // list.
        pull(desk);
        host.awaitReply(GOODS);
        assertTrue(RcDesk.shown(desk).toString(), RcDesk.shown(desk).contains(empty));

        host.gateway.setReply(GOODS, "{\"code\":\"0\",\"data\":{\"total\":1,\"list\":[{\"name\":\"芬达\",\"itemUkid\":\"72\"}]}}");
        pull(desk);
        host.awaitReply(GOODS);
        List<String> shown = RcDesk.shown(desk);
        assertTrue(shown.toString(), shown.contains("芬达"));
        // Once goods return the empty text must be gone, not shown next to the list.
        assertFalse(shown.toString(), shown.contains(empty));
    }

    /** A user's finger pulling the list down from its top, far enough to refresh it. */
    private static void pull(MainActivity desk) {
        // The refresh layout comes from the common module's ids, not this module's.
        SwipeRefreshLayout list = (SwipeRefreshLayout) desk.peekFragment().getView().findViewById(com.synelio.common.R.id.csfl_refresh);
        View root = desk.getWindow().getDecorView();
        // Runs the main looper a second ahead so queued work has run before the list's place on
        // screen is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // The finger lands mid-width, 20 px below the list's top edge.
        float y = at[1] + 20;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 16 ms apart, each 60 px lower: the last is at y + 600 by t + 160, far
            // enough to trigger a refresh.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        }
        // The finger lifts at the same y + 600, 200 ms after the touch began.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 600, 0));
        assertTrue(list.isRefreshing());
        // the spinner's move into place, which calls the refresh listener at its end, runs only on drawn frames
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list, "mListener").onRefresh();
    }
}
