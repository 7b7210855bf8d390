/*
 * Drives the two category pickers against stubbed gateway replies and catches what they post on
 * the default EventBus in a Picked instance, registered in setUp and unregistered in tearDown. The
 * single picker fetches one level per request with selectCategory and drills down by pushing
 * another picker. On a name tap it posts a CategorySingleEvent and empties the back stack. The
 * multi picker fetches with listChildCategory and posts the ticked UKIDs when Complete is tapped.
 * Every picker gets "ownerUkid" = "bu-1" from picker().
 */
package com.synelio.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdevia.mobilewcs.AppHost;
import com.synelio.common.R;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.eventbus_event.CategorySingleEvent;
import com.synelio.common.eventbus_event.MultipleEvent;

import de.greenrobot.event.EventBus;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

/** The goods-category pickers in the card desk host post the chosen categories. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPickerTest {
    /**
     * Method the single picker calls for each level, and the gateway is stubbed again before each
     * drill-down.
     */
    private static final String SELECT = "category.selectCategory";
    private static final String CHILDREN = "category.listChildCategory";
    private AppHost host;
    private BaseCardDeskActivity desk;
    /**
     * Its fields keep the last event of each type posted while it is registered.
     */
    private final Picked picked = new Picked();

    /** What the pickers posted. */
    public static class Picked {
        CategorySingleEvent single;
        MultipleEvent multiple;

        /**
         * EventBus 2 finds subscriber methods by the name onEvent and by the type of their
         * parameter.
         */
        public void onEvent(CategorySingleEvent event) {
            single = event;
        }

        public void onEvent(MultipleEvent event) {
            multiple = event;
        }
    }

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        desk = host.launch(BaseCardDeskActivity.class);
        EventBus.getDefault().register(picked);
    }

    @After
    public void tearDown() {
        // Unregistering here keeps this Picked from receiving events in later tests, since the
        // default bus is shared.
        EventBus.getDefault().unregister(picked);
        host.stop();
    }

    @Test
    public void singlePickerWalksDownTheTreeAndPostsThePath() {
        host.gateway.setReply(SELECT, "{\"code\":\"0\",\"data\":["
                + "{\"name\":\"食品\",\"categoryUkid\":\"c1\",\"metaCategoryUkid\":\"m1\",\"categoryTreeUkid\":\"t1\",\"level\":1},"
                + "{\"name\":\"日用\",\"categoryUkid\":\"c2\",\"metaCategoryUkid\":\"m2\",\"categoryTreeUkid\":\"t1\",\"level\":1}]}");
        desk.pushFragment(picker(new CategorySingleAnyLevelFagment()));
        host.awaitReply(SELECT);
        GatewayStandIn.Received top = host.gateway.getLastRequest(SELECT);
        // The top level is requested with the owner as businessId, tree type "1" and no parent
        // key.
        assertEquals("bu-1", top.params.get("businessId"));
        assertEquals("1", top.params.get("categoryTreeType"));
        assertFalse(top.params.containsKey("parentMetaCategoryUkid"));
        List<String> texts = AppHost.texts(desk.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("食品") && texts.contains("日用"));

        host.gateway.setReply(SELECT, "{\"code\":\"0\",\"data\":["
                + "{\"name\":\"饮料\",\"categoryUkid\":\"c11\",\"metaCategoryUkid\":\"m11\",\"categoryTreeUkid\":\"t1\",\"level\":2}]}");
        // Tapping the row's next view fetches the children of 食品, sending its metaCategoryUkid
        // "m1" and tree id "t1". It also pushes a second picker, so the back stack then holds two.
        AppHost.tap(AppHost.row(list(), 0).findViewById(R.id.outside_fl_category_next));
        host.awaitReply(SELECT);
        assertEquals("m1", host.gateway.getLastRequest(SELECT).params.get("parentMetaCategoryUkid"));
        assertEquals("t1", host.gateway.getLastRequest(SELECT).params.get("categoryTreeId"));
        assertEquals(2, desk.mBackStack.size());

        // Tapping a name instead of the next view picks the category. The path joins the level
        // names with "/", here 食品 then 饮料.
        AppHost.tap(AppHost.row(list(), 0).findViewById(R.id.outside_tv_category_name));
        ShadowLooper.idleMainLooper();
        assertEquals("食品/饮料", picked.single.getCategoryHierarchyNama());
        assertEquals("饮料", picked.single.getCategoryName());
        assertEquals("c11", picked.single.getCategoryUkid());
        // After posting, the picker pops every picker it pushed, which leaves the back stack
        // empty.
        assertTrue(desk.mBackStack.isEmpty());
    }

    @Test
    public void singlePickerPostsACategoryPickedOnTheTopLevel() {
        host.gateway.setReply(SELECT, "{\"code\":\"0\",\"data\":["
                + "{\"name\":\"食品\",\"categoryUkid\":\"c1\",\"metaCategoryUkid\":\"m1\",\"categoryTreeUkid\":\"t1\",\"level\":1}]}");
        desk.pushFragment(picker(new CategorySingleAnyLevelFagment()));
        host.awaitReply(SELECT);

        AppHost.tap(AppHost.row(list(), 0).findViewById(R.id.outside_tv_category_name));
        ShadowLooper.idleMainLooper();
        // On the top level the path is just the name, with no separator.
        assertEquals("食品", picked.single.getCategoryHierarchyNama());
        assertEquals("c1", picked.single.getCategoryUkid());
        assertTrue(desk.mBackStack.isEmpty());
    }

    @Test
    public void multiPickerPostsTheTickedCategories() {
        host.gateway.setReply(CHILDREN, "{\"code\":\"0\",\"data\":["
                + "{\"name\":\"食品\",\"categoryUkid\":\"c1\",\"level\":1},"
                + "{\"name\":\"日用\",\"categoryUkid\":\"c2\",\"level\":1}]}");
        desk.pushFragment(picker(new CategoryMultiSelectionNewFagment()));
        host.awaitReply(CHILDREN);
        assertEquals("bu-1", host.gateway.getLastRequest(CHILDREN).params.get("ownerUkid"));
        // Nothing is posted before Complete is tapped.
        assertNull(picked.multiple);

        // Ticks the second row, 日用, so that only "c2" is posted.
        AppHost.tap(AppHost.row(list(), 1).findViewById(R.id.outside_fl_category_check));
        AppHost.tap(desk.findViewById(R.id.btn_complete));
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("c2"), picked.multiple.getCategoryUkids());
        assertTrue(desk.mBackStack.isEmpty());
    }

    /**
     * Puts the owner into the "ownerUkid" argument and returns the same fragment, so it can wrap a
     * constructor call.
     */
    private static <T extends android.support.v4.app.Fragment> T picker(T fragment) {
        Bundle args = new Bundle();
        args.putString("ownerUkid", "bu-1");
        fragment.setArguments(args);
        return fragment;
    }

    /** The list of the picker on top. */
    private RecyclerView list() {
        // Reads the rv_content list of whichever fragment is on top, which after a drill-down is
        // the child picker's list.
        View top = desk.peekFragment().getView();
        return (RecyclerView) top.findViewById(R.id.rv_content);
    }
}
