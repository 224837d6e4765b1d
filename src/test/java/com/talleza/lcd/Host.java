/*
 * Plays the app's process under Robolectric from the test thread. Every run, runUntil or await
 * step sleeps 20 ms and idles the main looper by 20 ms, opens activities the app started, destroys
 * finished ones and resumes the one below, and destroys services that stopped themselves. Service
 * calls arrive through HostContextImpl and are posted to the main looper, so they take effect on a
 * later step; services, started, bindings and binders together decide when a service is destroyed.
 * All state is static and shared by the tests of a JVM, so stop() must run after each test. After
 * stop(), step and post do nothing until launch() or boot() clears the flag.
 */
package com.talleza.lcd;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.activity.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.ParkingServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host under Robolectric: starts the launcher activity, runs the main looper in step
 * with real time, opens the activities the app starts, and creates, starts, binds and destroys
 * its services as Android does (service calls reach it through {@link HostContextImpl}).
 */
public final class Host {
    /**
     * Built services by class name; insertion order is creation order, which stop() and running()
     * follow.
     */
    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /**
     * Names given a startService and not yet stopped; together with bindings, this keeps a service
     * from being destroyed.
     */
    private static final Set<String> started = new HashSet<>();
    /**
     * Maps each connection to the class name of the service it binds; any entry naming a service
     * keeps it alive.
     */
    private static final Map<ServiceConnection, String> bindings = new HashMap<>();
    /** The ContextImpl that bound each connection: an activity's, a service's or the application's. */
    private static final Map<ServiceConnection, Context> binders = new HashMap<>();
    /**
     * The back stack: the last controller is the top activity.
     */
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Incremented for every startCommand and never reset, not even by stop().
     */
    private static int startId;
    /** Set by stop(): the app's calls after that find no host. */
    private static boolean stopped;

    private Host() {
    }

    /** The app's System.exit: its process ends (checked by the trap below). */
    public static final class Exit extends SecurityException {
        Exit(int status) {
            super("System.exit(" + status + ")");
        }
    }

    static {
        // The runtime's own handler, which the app's crash handler hands a crash on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            System.out.println("host: crash in " + t.getName() + ": " + e);
            e.printStackTrace(System.out);
        });
        // Java 17 allows this with a warning; surefire's argLine allows it on later versions.
        System.setSecurityManager(new SecurityManager() {
            // Empty bodies permit every other check, so installing the manager denies nothing but
            // exit.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Only while the process runs does exit throw Exit instead of ending the JVM;
                // step() catches it from an activity's destroy and stops the host.
                if (!stopped) {
                    throw new Exit(status);
                }
            }
        });
    }

    /**
     * Starts the app as the launcher does: storage mounted, the board model A40I unless one was
     * set, then SplashActivity.
     */
    public static SplashActivity launch() {
        // Cleared so that step() and post() work again after an earlier stop().
        stopped = false;
        // Only Robolectric's default model is replaced, so a test that set its own model before
        // launching keeps it.
        if ("robolectric".equals(android.os.Build.MODEL)) {
            ShadowBuild.setModel("A40I");
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Called before the activity is built, so Fresco is initialized before any view uses it.
        app();
        return (SplashActivity) open(new Intent(app(), SplashActivity.class));
    }

    /**
     * Starts the app as the system does after boot: the device as launch() sets it up, then
     * BOOT_COMPLETED to the app's receivers.
     */
    public static void boot() {
        stopped = false;
        if ("robolectric".equals(android.os.Build.MODEL)) {
            ShadowBuild.setModel("A40I");
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // No activity is opened here; one that the receivers start is opened by the next step().
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    private static Application pipelined;

    /** The application, created on first use as the app's process would create it. */
    public static Application app() {
        SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        // Fresco is reinitialized only when RuntimeEnvironment returns a different application
        // than last time; shutDown first drops the pipeline of the previous one.
        if (app != pipelined) {
            // Fresco's native memory chunks need its native library, which this host has not: the
            // pipeline keeps its images in Java buffers instead.
            pipelined = app;
            Fresco.shutDown();
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        }
        return app;
    }

    /** Runs the main looper for about {@code ms} of real time while the app's threads run. */
    public static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        // A do-while: at least one step runs, so run(0) still sleeps about 20 ms and idles the
        // looper once.
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until {@code done} holds or {@code ms} have passed; returns whether it holds. */
    public static boolean runUntil(long ms, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        // Checked once more after the time is up, so a condition met in the last step counts; with
        // ms 0, only this check runs.
        return done.getAsBoolean();
    }

    /**
     * Launches the app and brings it to its main screen: the splash screen waits for the system
     * settings, which the parking server then sends (0x9003: scanner off, pay type 2); returns the
     * main screen once it has started its services (5 s after it shows).
     */
    public static <T extends Activity> T mainScreen(ParkingServer server, Class<T> main) {
        launch();
        String wait = app().getString(R.string.init_sysconfig);
        // The settings are sent only after the splash screen shows init_sysconfig, which it must
        // do within 40 s.
        if (!runUntil(40000, () -> screen().contains(wait))) {
            throw new AssertionError("the splash screen did not wait for the system settings: " + screen());
        }
        server.command("9003 0 ttyS1 9600 2 http://127.0.0.1:15980");
        if (!runUntil(30000, () -> main.isInstance(top()))) {
            throw new AssertionError("no " + main.getSimpleName() + ": " + top());
        }
        // Six seconds, one more than the main screen takes to start its services.
        run(6000);
        return main.cast(top());
    }

    /** Runs the app until the server has received a packet of {@code cmd}; null after {@code ms}. */
    public static ParkingServer.Packet await(ParkingServer server, int cmd, long ms) {
        ParkingServer.Packet[] got = new ParkingServer.Packet[1];
        // Each step asks the server with a wait of 0, so the looper keeps running between polls;
        // the array carries the packet out of the lambda.
        runUntil(ms, () -> (got[0] = server.await(cmd, 0)) != null);
        return got[0];
    }

    private static void step() {
        try {
            // The sleep gives the app's own threads time to run between looper turns.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (stopped) {
            // The process has ended: nothing of it runs on, neither the work it posted nor the
            // activities it started.
            return;
        }
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Advances the looper clock by the 20 ms slept and runs what fell due, so posted delays
        // track real time.
        looper.idleFor(Duration.ofMillis(20));
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            // Only intents for the app's own package open an activity; others are taken off the
            // queue and dropped.
            if (next.getComponent() != null && app().getPackageName().equals(next.getComponent().getPackageName())) {
                open(next);
            }
        }
        // Walks from the top down, so removing index i leaves the lower indices valid.
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = activities.get(i);
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                // Taken before the removal, while the last index is still this activity.
                boolean top = i == activities.size() - 1;
                activities.remove(i);
                try {
                    // If the app calls System.exit in its lifecycle, that surfaces here as Exit;
                    // the host then stops as the process would.
                    c.pause().stop().destroy();
                } catch (Exit e) {
                    System.out.println("host: the app ended its process (" + e.getMessage() + ")");
                    stop();
                    return;
                }
                // Connections this activity bound are dropped after its destroy, which can destroy
                // services nothing else uses.
                unbindAll(c.get());
                if (top && !activities.isEmpty()) {
                    // The one below is brought back only when the top finished; finishing a lower
                    // activity leaves the top as it is.
                    activities.get(activities.size() - 1).restart().resume();
                }
            }
        }
        // A copy, since destroyIfUnused removes entries from services.
        for (String name : new ArrayList<>(services.keySet())) {
            ServiceController<? extends Service> c = services.get(name);
            // A service that called stopSelf loses its started mark but survives while a
            // connection still binds it.
            if (c != null && shadowOf(c.get()).isStoppedBySelf()) {
                started.remove(name);
                destroyIfUnused(name);
            }
        }
    }

    private static Activity open(Intent intent) {
        // Every activity is only marked finishing here; step() destroys them later, after the new
        // one is created.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : activities) {
                c.get().finish();
            }
        } else if (!activities.isEmpty()) {
            Activity below = top();
            // A finishing top is not paused or stopped here, since step() will destroy it.
            if (!below.isFinishing()) {
                activities.get(activities.size() - 1).pause().stop();
            }
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the new activity through create, start and resume, so it is visible
            // before open returns.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            activities.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the app's process has ended (stop(), or the app's System.exit). */
    public static boolean stopped() {
        return stopped;
    }

    /** The activity on top, or null. */
    public static Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** The running instance of a service, or null. */
    public static <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> c = services.get(cls.getName());
        return c == null ? null : cls.cast(c.get());
    }

    /** Texts of the visible TextViews of the top activity and its showing dialogs, in order. */
    public static List<String> screen() {
        List<String> out = new ArrayList<>();
        Activity a = top();
        if (a != null) {
            texts(a.getWindow().getDecorView(), out);
        }
        // The list may hold dialogs shown earlier and since dismissed, so only those still showing
        // are read.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                texts(d.getWindow().getDecorView(), out);
            }
        }
        return out;
    }

    private static void texts(View v, List<String> out) {
        // An invisible or gone view hides its whole subtree; children are read depth first, in
        // child order.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence t = tv.getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString() + mark(tv));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    /** " [ic_success]" and the like for a row's icon, " [red]" for red text, else "". */
    private static String mark(TextView tv) {
        String m = "";
        // Index 2 is the right-hand compound drawable.
        Drawable icon = tv.getCompoundDrawables()[2];
        if (icon != null) {
            int id = shadowOf(icon).getCreatedFromResId();
            // A drawable not created from a resource id reports 0 and is marked [icon]; for
            // example, red text with icon ic_success yields its text followed by " [ic_success]
            // [red]".
            m += " [" + (id > 0 ? app().getResources().getResourceEntryName(id) : "icon") + "]";
        }
        if (tv.getCurrentTextColor() == ContextCompat.getColor(app(), R.color.red)) {
            m += " [red]";
        }
        return m;
    }

    /** The latest toast text, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Ends the app's process: no activity is destroyed (as when a process is killed), but its
     * services are, so that their threads end before the next test.
     */
    public static void stop() {
        // Set first, so work the services post while being destroyed is ignored and step() runs
        // nothing more.
        stopped = true;
        activities.clear();
        // Iterates over a copy of the values; an onDestroy that throws is logged, so the remaining
        // services are still destroyed.
        for (ServiceController<? extends Service> c : new ArrayList<>(services.values())) {
            try {
                c.destroy();
            } catch (RuntimeException e) {
                System.out.println("host: " + c.get().getClass().getSimpleName() + ".onDestroy: " + e);
            }
        }
        // Null when the app never created its pools, and both pools are then left alone.
        if (MyApplication.fixedThreadUtils != null) {
            MyApplication.fixedThreadUtils.shutDownNow();
            MyApplication.scheduledThreadUtils.shutDownNow();
        }
        // A new process has no EventBus or LocalBroadcastManager of the old one and no main screen;
        // the tests of a class share a JVM, so both are dropped, or the old screens would still get
        // the events.
        try {
            for (Field f : new Field[]{EventBus.class.getDeclaredField("defaultInstance"),
                    LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Reset to 0, as a new process would start it.
        MyApplication.isRunMainActivity = 0;
        services.clear();
        // Called after the clear, so getRunningServices answers with an empty list.
        running();
        started.clear();
        bindings.clear();
        binders.clear();
        // Runs what is already queued on the main looper now, so none of it runs during the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ComponentName startService(final Intent intent) {
        final ComponentName cn = intent.getComponent();
        // Posted: the service is created and gets onStartCommand on a later looper turn, not
        // inside the caller's startService.
        post(new Runnable() {
            @Override
            public void run() {
                started.add(cn.getClassName());
                // Flags 0 and a new start id on every call, also for a service that is already
                // running.
                controller(cn, intent).withIntent(intent).startCommand(0, ++startId);
            }
        });
        return cn;
    }

    static boolean stopService(Intent intent) {
        final String name = intent.getComponent().getClassName();
        post(new Runnable() {
            @Override
            public void run() {
                started.remove(name);
                destroyIfUnused(name);
            }
        });
        // Answers whether the service exists now, before the posted stop has run.
        return services.containsKey(name);
    }

    static boolean bindService(final Intent intent, final ServiceConnection conn, final Context context) {
        final ComponentName cn = intent.getComponent();
        post(new Runnable() {
            @Override
            public void run() {
                ServiceController<? extends Service> c = controller(cn, intent);
                bindings.put(conn, cn.getClassName());
                // The ContextImpl of the caller, by which unbindAll later finds the connections of
                // a destroyed component.
                binders.put(conn, context);
                // onBind runs on every bind, even on a service already bound, and the connection
                // hears of it on the same looper turn.
                conn.onServiceConnected(cn, c.get().onBind(intent));
            }
        });
        // Always true; a class that is not found fails later, inside the posted task.
        return true;
    }

    static void unbindService(final ServiceConnection conn) {
        post(new Runnable() {
            @Override
            public void run() {
                unbind(conn);
            }
        });
    }

    /** Drops a binding; a service that nothing started or binds any more is destroyed. */
    private static void unbind(ServiceConnection conn) {
        binders.remove(conn);
        // Null for a connection that was never bound or is already dropped, and then nothing else
        // happens.
        String name = bindings.remove(conn);
        if (name != null) {
            destroyIfUnused(name);
        }
    }

    /**
     * Drops the bindings that a destroyed activity or service made, as Android does when it
     * destroys one (its connections get no onServiceDisconnected); a service that nothing started
     * or binds any more is destroyed.
     */
    private static void unbindAll(Context component) {
        Context base = component;
        // Binders hold the innermost ContextImpl, so wrappers such as the activity are unwrapped
        // down to it; entries are compared by identity below.
        while (base instanceof ContextWrapper && ((ContextWrapper) base).getBaseContext() != null) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        for (ServiceConnection conn : new ArrayList<>(binders.keySet())) {
            if (binders.get(conn) == base) {
                unbind(conn);
            }
        }
    }

    private static void destroyIfUnused(String name) {
        // Any started mark, or any connection still naming the service, keeps it.
        if (started.contains(name) || bindings.containsValue(name)) {
            return;
        }
        ServiceController<? extends Service> c = services.remove(name);
        // Published before onDestroy, so the service no longer appears as running while it is
        // destroyed.
        running();
        if (c != null) {
            c.destroy();
            // The destroyed service's own bindings go too, which may destroy further services in
            // turn.
            unbindAll(c.get());
        }
    }

    private static ServiceController<? extends Service> controller(ComponentName cn, Intent intent) {
        ServiceController<? extends Service> c = services.get(cn.getClassName());
        if (c == null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(cn.getClassName());
                c = Robolectric.buildService(cls, intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Kept before create(), which runs the looper: a bind posted after the start finds it.
            services.put(cn.getClassName(), c);
            c.create();
            // Published only after create(), so during onCreate getRunningServices does not yet
            // list the new service.
            running();
        }
        return c;
    }

    /** ActivityManager.getRunningServices answers with the services the host runs. */
    private static void running() {
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app(), name);
            list.add(info);
        }
        // The list replaces the previous one each time.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    private static void post(Runnable r) {
        // After stop(), calls from the app's remaining threads are dropped rather than queued.
        if (stopped) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(r);
    }
}
