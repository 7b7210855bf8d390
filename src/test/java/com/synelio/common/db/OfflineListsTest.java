/*
 * Exercises two lists kept in SQLite through the screens that use them. The address tests store
 * AddressBean rows with DbUtils.saveCitys and then walk the picker dialog by name, from province
 * to city to district, until the dialog closes and writes the chosen names into the area field.
 * The search test submits values through a BaseSearchFragment that has history switched on, then
 * reopens it to read back the stored list. setUp gives each test a fresh host and an empty card
 * desk to push fragments into.
 */
package com.synelio.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.R;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.address.AddressBean;
import com.synelio.common.fragment.EditAddressFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The local lists in SQLite: the offline address tree of the address picker, and search history. */
@RunWith(RobolectricTestRunner.class)
public class OfflineListsTest {
    private AppHost host;
    private BaseCardDeskActivity desk;

    /** A search screen that keeps its history, like the warehouse search screens. */
    public static class SavingSearch extends BaseSearchFragment {
        @Override
        public View getSearchContentView() {
            // An empty view is enough, because the tests look only at the history part of the base
            // layout.
            return new View(mActivity);
        }

        @Override
        public void initView() {
            // With saving on, each submitted search is stored and shown in the history list when a
            // new screen opens.
            setSaveHis(true);
        }

        @Override
        public void onSearchKeyDown(String searchValue) {
        }
    }

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        desk = host.launch(BaseCardDeskActivity.class);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void addressPickerWalksTheStoredAddressTree() {
        desk.pushFragment(new EditAddressFragment());
        ShadowLooper.idleMainLooper();
        TextView area = (TextView) desk.findViewById(R.id.tv_address_area);
        AppHost.tap(area);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Before any rows are saved, the picker shows the empty-state text.
        assertTrue(AppHost.texts(picker.getWindow().getDecorView()).contains(desk.getString(R.string.widgets2_state_empty)));
        picker.dismiss();

        // The rows form a chain by their codes: 深圳市 carries "44", the code of 广东省, and 南山区 carries
        // "4403". 北京市 carries "0", like the other top row, and nothing below it refers to "11".
        DbUtils.saveCitys(Arrays.asList(
                new AddressBean(0, "44", "广东省", "1", "0", false),
                new AddressBean(1, "4403", "深圳市", "2", "44", false),
                new AddressBean(2, "440305", "南山区", "3", "4403", false),
                new AddressBean(3, "11", "北京市", "1", "0", false)), desk);
        // The same fragment is still on screen, and the picker now offers the saved rows, so the
        // picker reads the database each time it opens.
        AppHost.tap(area);
        picker = ShadowDialog.getLatestDialog();
        // Each pick re-reads the list inside the same dialog, so the dialog steps down one level
        // per pick.
        pick(picker, "广东省");
        pick(picker, "深圳市");
        pick(picker, "南山区");
        // Picking the district, the last level, closes the dialog.
        assertFalse(picker.isShowing());
        // The field holds the three names joined with no separator.
        assertEquals("广东省深圳市南山区", area.getText().toString());
    }

    /** A district name stored twice, after several others, is offered once. */
    @Test
    public void addressPickerOffersARepeatedNameOnce() {
        // Seven rows in all. The district name 南山区 appears under two codes, first and last, with
        // three other districts between them.
        DbUtils.saveCitys(Arrays.asList(
                new AddressBean(0, "44", "广东省", "1", "0", false),
                new AddressBean(1, "4403", "深圳市", "2", "44", false),
                new AddressBean(2, "440305", "南山区", "3", "4403", false),
                new AddressBean(3, "440304", "福田区", "3", "4403", false),
                new AddressBean(4, "440303", "罗湖区", "3", "4403", false),
                new AddressBean(5, "440306", "宝安区", "3", "4403", false),
                new AddressBean(6, "440399", "南山区", "3", "4403", false)), desk);
        desk.pushFragment(new EditAddressFragment());
        ShadowLooper.idleMainLooper();
        AppHost.tap(desk.findViewById(R.id.tv_address_area));
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, "广东省");
        pick(picker, "深圳市");
        ShadowLooper.idleMainLooper();
        ListView rows = findList(picker.getWindow().getDecorView());
        int named = 0;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            named += "南山区".equals(((AddressBean) rows.getAdapter().getItem(i)).getAREA_NAME()) ? 1 : 0;
        }
        // Five district rows are stored but four are offered, namely 南山区, 福田区, 罗湖区 and 宝安区, and
        // the count of 1 shows that 南山区 is not repeated.
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals(1, named);
    }

    @Test
    public void addressPickerClearsTheCityForAProvinceWithoutCities() {
        desk.pushFragment(new EditAddressFragment());
        ShadowLooper.idleMainLooper();
        // Here the rows are saved after the fragment is shown, which works because the picker
        // reads them when it is opened.
        DbUtils.saveCitys(Arrays.asList(
                new AddressBean(0, "44", "广东省", "1", "0", false),
                new AddressBean(1, "4403", "深圳市", "2", "44", false),
                new AddressBean(2, "440305", "南山区", "3", "4403", false),
                new AddressBean(3, "11", "北京市", "1", "0", false)), desk);
        TextView area = (TextView) desk.findViewById(R.id.tv_address_area);
        AppHost.tap(area);
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, "广东省");
        pick(picker, "深圳市");
        pick(picker, "南山区");

        // Opening the picker again after a full pick starts over at the province list.
        AppHost.tap(area);
        picker = ShadowDialog.getLatestDialog();
        // 北京市 has no city rows, so picking it closes the dialog at once. The province name then
        // replaces the whole earlier text.
        pick(picker, "北京市");
        ShadowLooper.idleMainLooper();
        assertFalse(picker.isShowing());
        assertEquals("北京市", area.getText().toString());
    }

    @Test
    public void searchHistoryIsKeptOncePerValueAndCleared() {
        // A-100 is searched twice, and each search opens a fresh screen, submits and pops it.
        search("A-100");
        search("B-200");
        search("A-100");

        SavingSearch reopened = open();
        View history = reopened.getView().findViewById(R.id.base_search_his_layout);
        assertEquals(View.VISIBLE, history.getVisibility());
        ListView list = (ListView) reopened.getView().findViewById(R.id.base_search_his_list);
        // The set check ignores order, and the count of 2 shows that the repeated A-100 was stored
        // once.
        assertEquals(new HashSet<>(Arrays.asList("A-100", "B-200")), new HashSet<>(items(list)));
        assertEquals(2, list.getAdapter().getCount());

        AppHost.tap(reopened.getView().findViewById(R.id.base_search_his_clear));
        // Clearing hides the history at once, and a screen opened afterwards has none to show, so
        // the clear reached the store.
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(View.GONE, open().getView().findViewById(R.id.base_search_his_layout).getVisibility());
    }

    private SavingSearch open() {
        SavingSearch screen = new SavingSearch();
        desk.pushFragment(screen);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Submits the value the way the keyboard does, by sending IME_ACTION_SEARCH to the edit field.
     * It then pops the screen so that the next open starts from a new instance.
     */
    private void search(String value) {
        SavingSearch screen = open();
        TextView input = (TextView) screen.getView().findViewById(R.id.base_search_edit);
        input.setText(value);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        desk.popFragment();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the adapter's items as strings through String.valueOf, so a null item comes out as
     * "null".
     */
    private static List<String> items(ListView list) {
        String[] values = new String[list.getAdapter().getCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(list.getAdapter().getItem(i));
        }
        return Arrays.asList(values);
    }

    /**
     * Idles first so that the dialog's list reflects the last pick, then taps the first row whose
     * AREA_NAME equals the name. It throws if no row matches.
     */
    private static void pick(Dialog picker, String name) {
        ShadowLooper.idleMainLooper();
        ListView rows = findList(picker.getWindow().getDecorView());
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (name.equals(((AddressBean) rows.getAdapter().getItem(i)).getAREA_NAME())) {
                AppHost.tapItem(rows, i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /**
     * Depth-first search of the view tree for the first ListView, returning null if there is none.
     * A ListView is returned as soon as it is met, before its children are looked at.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
