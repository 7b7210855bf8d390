/*
 * Pushes the developer function list into a bare card desk and checks its title, its 35 rows and
 * what two of the rows open. Row 1 pushes the feedback fragment and row 11 starts the login
 * screen. The feedback fragment is popped before row 11 is tapped, so that the list is on top
 * again.
 */
package com.synelio.common.activity.tempcardlist;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.R;
import com.synelio.common.activity.BaseCardDeskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The developer function list, shown in the card desk host; rows open their screens (rows of modules not built give null and break). */
@RunWith(RobolectricTestRunner.class)
public class TempCardListFragmentTest {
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
    public void listsTheEntriesAndOpensThem() throws Exception {
        BaseCardDeskActivity desk = host.launch(BaseCardDeskActivity.class);
        desk.pushFragment(new TempCardListFragment());
        // Runs the pending main-thread work so that the fragment's view and adapter exist before
        // they are read.
        ShadowLooper.idleMainLooper();

        assertEquals(desk.getString(R.string.function_info), ((TextView) desk.findViewById(R.id.base_title_text)).getText().toString());
        RecyclerView list = (RecyclerView) desk.findViewById(R.id.temp_cardlist_recycleview_id);
        // Adding or removing a function entry changes this count of 35.
        assertEquals(35, list.getAdapter().getItemCount());
        assertEquals("商品转换规则列表", rowText(list, 0));

        assertEquals("我要反馈", rowText(list, 1));
        clickRow(list, 1);
        ShadowLooper.idleMainLooper();
        // The feedback fragment's class is compared by its name as a string.
        assertEquals("com.synelio.usercenter.fragment.feedback.FeedBackFragment", desk.peekFragment().getClass().getName());
        // Popping returns to the list, and idling lets the back-stack change finish before the
        // next row is read.
        desk.popFragment();
        ShadowLooper.idleMainLooper();

        assertEquals("登录页面", rowText(list, 11));
        clickRow(list, 11);
        assertEquals("com.synelio.usercenter.activity.LoginActivity", AppHost.nextStarted().getComponent().getClassName());
    }

    /**
     * Reads the desk_adapter_txt_id label of the view that AppHost.row gives for this position.
     */
    private static String rowText(RecyclerView list, int position) {
        return ((TextView) AppHost.row(list, position).findViewById(R.id.desk_adapter_txt_id)).getText().toString();
    }

    /**
     * Taps the desk_adapter_rel view of the row at this position.
     */
    private static void clickRow(RecyclerView list, int position) {
        AppHost.tap(AppHost.row(list, position).findViewById(R.id.desk_adapter_rel));
    }
}
