package com.galdevia.mobilewcs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.common.tools.SharedPreferencesHelper;

import gateway.GatewayStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The host steps a device does for the app, for the start and the job tests. Robolectric has
 * already created MobileApplication from the manifest (its own ARouter.init ran there); AppHost adds
 * only what Robolectric lacks or what a tester does:
 * <ul>
 * <li>routes: hands ARouter the generated route classes (on a device ARouter finds them in the dex);</li>
 * <li>environment: stores "sp_env" = "env_dev2" the way ChangeEnvActivity does, so the app calls
 * http://dev2.example/gateway/ (stubs/hosts maps it to 127.0.0.1);</li>
 * <li>gateway: the stand-in on port 80, replying what the test sets (default code "0", no data).</li>
 * </ul>
 * Use in a Robolectric test:
 * <pre>
 *   private AppHost host;
 *   &#64;Before public void setUp() throws Exception { host = AppHost.start(); }
 *   &#64;After public void tearDown() { host.stop(); }     // destroys what launch() opened
 *
 *   host.gateway.setReply("usercenter.login.userAccount", "{\"code\":\"0\",\"data\":{...}}");
 *   LoginActivity login = host.launch(LoginActivity.class);   // or host.launch(intent)
 *   ... type into its EditTexts, performClick() ...
 *   host.awaitReply("usercenter.login.userAccount");       // request sent, reply delivered
 *   host.gateway.getLastRequest("usercenter.login.userAccount").params.get("userAccount");
 *   AppHost.texts(login.getWindow().getDecorView());         // what the screen shows
 *   AppHost.tap(login.findViewById(R.id.btn_login));          // a user's tap on a control
 *   AppHost.tap(AppHost.row(recyclerView, 3));                // a list row
 *   AppHost.tapItem(listView, 2);                            // a row the ListView itself listens on
 *   Intent next = AppHost.nextStarted();                     // what the app started; host.launch(next)
 * </pre>
 * Requests run on worker threads and deliver on the main looper (paused in tests): awaitReply and
 * await sleep a little and idle the main looper in turns, up to 10 s; settle() waits until no
 * request is running (e.g. after a click that may or may not send one). Other threads (downloads):
 * host.await(() -> condition).
 */
public final class AppHost {
    /** arouter-compiler's root class for -AAROUTER_MODULE_NAME=mobilewcs. */
    public static final String ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$mobilewcs";
    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";
    public static final String ENV = "env_dev2";

    public final GatewayStandIn gateway;
    private final Map<String, Integer> awaited = new HashMap<>();
    private final List<ActivityController<?>> launched = new ArrayList<>();

    private AppHost(GatewayStandIn gateway) {
        this.gateway = gateway;
    }

    /** Routes, environment and the gateway stand-in on port 80; call stop() after the test. */
    public static AppHost start() throws Exception {
        registerRoutes();
        forgetFileProviderRoots();
        presetEnvironment();
        return new AppHost(new GatewayStandIn(80).start());
    }

    /** Destroys the activities launched here (as the system would) and stops the gateway. */
    public void stop() {
        for (ActivityController<?> controller : launched) {
            if (!controller.get().isDestroyed()) {
                try {
                    controller.pause().stop();
                } catch (RuntimeException alreadyStopped) {
                    // finished activities may be past pause/stop already
                }
                controller.destroy();
            }
        }
        gateway.stop();
    }

    /**
     * After the app's own ARouter.init, does what ARouter's dex scan does on a device: registers the
     * generated route classes (the app's, ROUTE_ROOT and its providers, and arouter-api's own, which
     * hold ARouter's interceptor service) with LogisticsCenter.register, then lets ARouter finish its
     * start (afterInit: the interceptor service that activity routes need) with this process's
     * application (Robolectric makes a new one per test while ARouter's statics stay).
     */
    public static void registerRoutes() throws Exception {
        ARouter.getInstance(); // throws unless the app's own ARouter.init ran
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String name : new String[]{ROUTE_ROOT, ROUTES + "Providers$$mobilewcs", ROUTES + "Interceptors$$mobilewcs",
                ROUTES + "Root$$arouterapi", ROUTES + "Providers$$arouterapi"}) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException notGenerated) {
                continue;
            }
            register.invoke(null, name);
        }
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app());
        Method afterInit = router.getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
    }

    /** What ChangeEnvActivity's "DEV2" row stores. */
    /**
     * Each test has a new app with its own files folder, as a new process on a device has; the
     * support FileProvider keeps its roots in a static cache that would still name the last test's.
     */
    private static void forgetFileProviderRoots() throws Exception {
        Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static void presetEnvironment() {
        new SharedPreferencesHelper(app()).putValue("sp_env", ENV);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates, starts, resumes and shows the activity as the system does for this intent. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        orient(intent.getComponent());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /** The screen turned as the manifest asks for the activity (HorScreenActivity: landscape). */
    private static void orient(ComponentName activity) {
        try {
            int asked = app().getPackageManager().getActivityInfo(activity, 0).screenOrientation;
            if (asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                RuntimeEnvironment.setQualifiers("+land");
            } else if (asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                RuntimeEnvironment.setQualifiers("+port");
            }
        } catch (PackageManager.NameNotFoundException notInManifest) {
            throw new AssertionError(notInManifest);
        }
    }

    public <T extends Activity> T launch(Class<T> type) throws ClassNotFoundException {
        return launch(new Intent(app(), type));
    }

    /** The next activity the app started (e.g. on a click; oldest first), or null: launch(nextStarted()) opens it. */
    public static Intent nextStarted() {
        return Shadows.shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Waits until the next request for the method (the n-th call waits for the n-th request) has
     * reached the stand-in, then until its reply is delivered.
     */
    public void awaitReply(String method) {
        final int seen = awaited.getOrDefault(method, 0);
        await(() -> gateway.getRequests(method).size() > seen);
        awaited.put(method, seen + 1);
        settle();
    }

    /** Waits (sleeping and idling the main looper in turns) until done, failing after 10 s. */
    public void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            pause();
        }
        assertTrue("not done within 10 s", done.getAsBoolean());
    }

    /** Runs the main looper until no request is on a worker thread and nothing is left to deliver. */
    public void settle() {
        for (int i = 0, quiet = 0; i < 1000 && quiet < 3; i++) {
            pause();
            quiet = requestsRunning() ? 0 : quiet + 1;
        }
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The app's request workers (NoHttp stand-in threads "RequestQueue") busy with a request. */
    private static boolean requestsRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("RequestQueue".equals(t.getName()) && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * A user's tap, a finger's touch: brings the view into sight as a user scrolls (its scrolling
     * parents scroll to it) and lets drawers and flings settle, then fails unless the view is shown,
     * enabled and sized, and sends ACTION_DOWN and ACTION_UP at its centre through the root view of
     * its own window (activity, dialog or popup). Fails unless its centre lies inside the window,
     * the view or a child of it takes the touch, and (where it listens for clicks) the click fires
     * or the touch gave it the focus; the message names what took the touch instead.
     */
    public static void tap(View view) {
        assertNotNull("no view to tap", view);
        bringIntoSight(view);
        String name = view.toString(); // names the view's id where it has one
        assertUsable(name, view);
        boolean[] clicked = {false};
        View.AccessibilityDelegate own = view.getAccessibilityDelegate();
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int type) { // performClick reports each click
                clicked[0] |= type == AccessibilityEvent.TYPE_VIEW_CLICKED;
                if (own != null) {
                    own.sendAccessibilityEvent(host, type);
                } else {
                    super.sendAccessibilityEvent(host, type);
                }
            }
        });
        boolean focused = view.isFocused();
        try {
            View taker = touch(name, view);
            assertTrue(name + ": the touch went to " + taker, within(taker, view));
            // a touch that gives a field the focus does not click it (View.onTouchEvent), as on a phone
            assertTrue(name + " took the touch but its click did not fire" + (taker == view ? "" : " (the touch went to " + taker + ")"),
                    clicked[0] || !view.hasOnClickListeners() || !focused && view.isFocused());
        } finally {
            view.setAccessibilityDelegate(own);
        }
    }

    private static void assertUsable(String name, View view) {
        assertTrue(name + " is not on a window", view.getRootView().isAttachedToWindow());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is disabled", view.isEnabled());
        assertTrue(name + " has no size (" + view.getWidth() + "x" + view.getHeight() + ")",
                view.getWidth() > 0 && view.getHeight() > 0);
    }

    /**
     * ACTION_DOWN and ACTION_UP at the view's centre through its window's root view, then lets the
     * screen run (clicks are posted); returns the view that took the touch (null: none did).
     */
    private static View touch(String name, View view) {
        View root = view.getRootView();
        Rect at = new Rect(0, 0, view.getWidth(), view.getHeight());
        at.offset(view.getScrollX(), view.getScrollY()); // the view's own scroll moves its content, not the view
        if (root != view) { // the view's place in its window, through its parents' places and scrolls
            ((ViewGroup) root).offsetDescendantRectToMyCoords(view, at);
        }
        float x = at.exactCenterX();
        float y = at.exactCenterY();
        assertTrue(name + "'s centre (" + x + ", " + y + ") lies outside its window (" + root.getWidth() + "x"
                + root.getHeight() + ")", x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        View taker = root.dispatchTouchEvent(down) ? touchTarget(root) : null;
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // the click is posted; a list's item click after the row has shown as pressed
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
        frames();
        return taker;
    }

    /** The deepest view that took the current touch: each group's first touch target, down from root. */
    private static View touchTarget(View root) {
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            View view = root;
            while (view instanceof ViewGroup && first.get(view) != null) {
                Object target = first.get(view);
                Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                view = (View) child.get(target);
            }
            return view;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean within(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * As a user looks for a control: the screen in touch mode (a finger on a phone: lists then select
     * no row), laid out, the view's scrolling parents scrolled to it, and moving views (drawers,
     * flings, pagers) settled.
     */
    private static void bringIntoSight(View view) {
        touchScreen(view);
        frames();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        frames();
    }

    /**
     * Runs the screen frame by frame (16 ms each), as a device draws: the main looper runs what is
     * due and every view computes its scroll (drawers, scrollers), until nothing moves (at most 2 s).
     */
    private static void frames() {
        ShadowLooper.idleMainLooper();
        String last = null;
        for (int i = 0; i < 125; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            StringBuilder now = new StringBuilder();
            for (View root : roots()) {
                computeScroll(root, now);
            }
            if (now.toString().equals(last)) {
                return;
            }
            last = now.toString();
        }
    }

    /** The root views of the app's windows (activities, dialogs, popups). */
    @SuppressWarnings("unchecked")
    private static List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void computeScroll(View view, StringBuilder where) {
        view.computeScroll();
        where.append(view.getLeft()).append(',').append(view.getTop()).append(',')
                .append(view.getScrollX()).append(',').append(view.getScrollY()).append(';');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                computeScroll(group.getChildAt(i), where);
            }
        }
    }

    /** A finger on the screen puts it in touch mode, as on a phone: lists then select no row. */
    private static void touchScreen(View view) {
        try {
            Object root = View.class.getMethod("getViewRootImpl").invoke(view);
            if (root != null) {
                Method ensure = root.getClass().getDeclaredMethod("ensureTouchMode", boolean.class);
                ensure.setAccessible(true);
                ensure.invoke(root, true);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Turns the pager of a CommonBasePagerFragment one page at a time, as swipes would, up to a
     * 1-based page, and returns the view of the page fragment that shows it.
     */
    public View turnTo(Fragment pagerFragment, int page) {
        ViewPager pager = pagerFragment.getView().findViewById(com.synelio.common.R.id.base_common_pager);
        for (int i = pager.getCurrentItem() + 1; i < page; i++) {
            pager.setCurrentItem(i, false);
            settle();
        }
        for (Fragment child : pagerFragment.getChildFragmentManager().getFragments()) {
            if (child.getArguments().getInt("page") == page) {
                return child.getView();
            }
        }
        return null;
    }

    /** The row view at an adapter position of a RecyclerView, scrolled into view and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The row view at an adapter position of a ListView or GridView, scrolled into view and laid out. */
    public static View row(AbsListView list, int position) {
        touchScreen(list);
        ShadowLooper.idleMainLooper();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * A user's tap on a row that the list itself listens on (its OnItemClickListener): the row is
     * looked up at its position (again after a reload), brought into sight and touched at its centre
     * as tap does; fails unless the list's item click fires for that row.
     */
    public static void tapItem(AbsListView list, int position) {
        bringIntoSight(list);
        View row = row(list, position);
        assertNotNull("no row " + position + " in " + list, row);
        String name = "row " + position + " of " + list;
        bringIntoSight(row);
        assertUsable(name, row);
        AdapterView.OnItemClickListener own = list.getOnItemClickListener();
        assertNotNull(list + " has no item click listener", own);
        int[] clicked = {-1};
        AdapterView.OnItemClickListener recorder = (parent, v, pos, id) -> {
            clicked[0] = pos;
            own.onItemClick(parent, v, pos, id);
        };
        list.setOnItemClickListener(recorder);
        try {
            View taker = touch(name, row);
            assertTrue(name + ": the touch went to " + taker + " (item click: " + clicked[0] + ")", clicked[0] == position);
        } finally {
            if (list.getOnItemClickListener() == recorder) {
                list.setOnItemClickListener(own);
            }
        }
    }

    /**
     * As a user sees the screen when it opens (laid out, nothing scrolled): fails unless the view is
     * shown with the height it asks for and lies whole inside its window and its parents (lists):
     * none of it cut or squeezed.
     */
    public static void whole(View view) {
        assertNotNull("no view to see", view);
        int wanted = 0; // the height a wrap_content view asks for: less is squeezed
        if (view.getLayoutParams() != null && view.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            wanted = view.getMeasuredHeight();
            view.requestLayout();
        }
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        Rect shown = new Rect();
        boolean seen = view.isShown() && view.getGlobalVisibleRect(shown);
        assertTrue(view + " shows " + (seen ? shown.height() : 0) + "px of its " + view.getHeight() + "px height",
                seen && view.getHeight() > 0 && shown.height() == view.getHeight() && shown.width() == view.getWidth());
        assertTrue(view + " is squeezed to " + view.getHeight() + "px of its " + wanted + "px", view.getHeight() >= wanted);
    }

    /**
     * Fails unless the desk's title lies whole between its back arrow and the title's shown buttons.
     * The test JVM draws no fonts (a character measures one pixel), so a text is taken at one text
     * size a character, the most a character takes.
     */
    public static void titleFits(Activity desk) {
        TextView title = desk.findViewById(com.synelio.common.R.id.base_title_text);
        View back = desk.findViewById(com.synelio.common.R.id.base_back_bt);
        ViewGroup buttons = (ViewGroup) desk.findViewById(com.synelio.common.R.id.base_title_bt1).getParent();
        float middle = left(title) + title.getWidth() / 2f;
        assertTrue(title.getText() + " runs under the back arrow", middle - wide(title) / 2 >= left(back) + back.getWidth());
        float start = left(buttons) + buttons.getWidth();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            start -= buttons.getChildAt(i).isShown() ? wide(buttons.getChildAt(i)) : 0;
        }
        assertTrue(title.getText() + " runs under the title's buttons", middle + wide(title) / 2 <= start);
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    /** A view's width on a phone: a text's, at most one text size a character. */
    private static float wide(View view) {
        if (!(view instanceof TextView)) {
            return view.getWidth();
        }
        TextView text = (TextView) view;
        return Math.max(view.getWidth(), text.getText().length() * text.getTextSize()
                + text.getTotalPaddingLeft() + text.getTotalPaddingRight());
    }

    /** The shown input field under root that says what it is for with this hint; fails if there is none. */
    public static EditText field(View root, CharSequence hint) {
        return hinted(root, hint, EditText.class);
    }

    /**
     * The shown view of this kind under root whose hint is this text, as a user finds an empty field
     * (a TextView where the field is filled from a keypad); fails if there is none.
     */
    public static <T extends TextView> T hinted(View root, CharSequence hint, Class<T> kind) {
        T found = hintedOrNull(root, hint.toString(), kind);
        assertNotNull("no shown field with hint " + hint + " in " + texts(root), found);
        return found;
    }

    private static <T extends TextView> T hintedOrNull(View view, String hint, Class<T> kind) {
        if (!view.isShown()) {
            return null;
        }
        if (kind.isInstance(view) && hint.contentEquals(String.valueOf(((TextView) view).getHint()))) {
            return kind.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = hintedOrNull(((ViewGroup) view).getChildAt(i), hint, kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under root, in layout order; an empty field gives "[hint]". */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if (text.length() == 0 && view instanceof EditText && tv.getHint() != null) {
                texts.add("[" + tv.getHint() + "]");
            } else if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
