package com.galdevia.mobilewcs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller.get();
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
     * A user's tap: lets the screen lay out, then fails unless the view is shown, enabled and has a
     * width and a height (a finger can hit it), and clicks it.
     */
    public static void tap(View view) {
        assertNotNull("no view to tap", view);
        touchScreen(view);
        ShadowLooper.idleMainLooper();
        String name = view.toString(); // names the view's id where it has one
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is disabled", view.isEnabled());
        assertTrue(name + " has no size (" + view.getWidth() + "x" + view.getHeight() + ")",
                view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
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
     * A user's tap on a row that the list itself listens on (its OnItemClickListener): fails unless
     * the row is shown, enabled and has a width and a height, and clicks the item as the list does.
     */
    public static void tapItem(AbsListView list, int position) {
        View row = row(list, position);
        assertNotNull("no row " + position, row);
        assertTrue("row " + position + " is not shown", row.isShown());
        assertTrue("row " + position + " is disabled", row.isEnabled());
        assertTrue("row " + position + " has no size (" + row.getWidth() + "x" + row.getHeight() + ")",
                row.getWidth() > 0 && row.getHeight() > 0);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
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
