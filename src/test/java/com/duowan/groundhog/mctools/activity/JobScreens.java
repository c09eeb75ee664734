package com.duowan.groundhog.mctools.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.fragment.McResourceGroupFragment;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.ContentServer;

/** Drives the app's screens in the tests: waits on the main looper, finds shown texts, follows started screens, reads what was posted. */
public final class JobScreens {
    private JobScreens() {
    }

    /**
     * A test class that extends this has the content-server stand-in answering while its tests run: the code's base URLs
     * carry no port, so the stand-in listens on 80 (stubs/hosts maps the hosts here).
     */
    public abstract static class WithContentServer {
        private static HttpServer server;

        @BeforeClass
        public static void startServer() throws Exception {
            server = ContentServer.start(80);
        }

        /** A test's last requests are answered within it: a late answer would reach the next test's start. */
        @After
        public void answered() {
            awaitIdle();
        }

        @AfterClass
        public static void stopServer() {
            server.stop(0);
        }
    }

    /**
     * Starts the content-server stand-in on a copy of its data (stubs/server/data) in which the given files, each a path
     * under the data folder followed by its content, are replaced: for answers that differ from the stand-in's own. The
     * copy, which the server reads while it runs, is deleted when the JVM ends.
     */
    public static HttpServer startOnCopy(int port, String... pathsAndContents) throws java.io.IOException {
        java.nio.file.Path from = java.nio.file.Paths.get("stubs/server/data");
        java.nio.file.Path to = Files.createTempDirectory("serverdata");
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(from)) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                java.nio.file.Path copy = to.resolve(from.relativize(f).toString());
                Files.copy(f, copy, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                // folders come before their files here, and the JVM deletes in the reverse order
                copy.toFile().deleteOnExit();
            }
        }
        for (int i = 0; i < pathsAndContents.length; i += 2) {
            Files.write(to.resolve(pathsAndContents[i]), pathsAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
            to.resolve(pathsAndContents[i]).toFile().deleteOnExit();
        }
        System.setProperty("server.data", to.toString());
        try {
            return ContentServer.start(port);
        } finally {
            System.clearProperty("server.data");
        }
    }

    /** Writes the level as the game does, into the folder under the game's worlds folder, and returns that folder. */
    public static File writeWorld(String folder, Level level) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/" + folder);
        dir.mkdirs();
        LevelDataConverter.write(level, dir);
        return dir;
    }

    public static File writeWorld(String folder, String name) throws Exception {
        Level level = new Level();
        level.setLevelName(name);
        return writeWorld(folder, level);
    }

    /** Writes a zip of the entries, given as name, content, name, content... */
    public static File zip(File file, String... namesAndContents) throws Exception {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                out.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    /** Signed in as the user, as the login screen leaves it. */
    public static void logIn(long userId) {
        MyApplication app = MyApplication.getInstance();
        app.setUserId(userId);
        app.setToken("token-" + userId);
        app.setLoggedIn(true);
    }

    /** The game the app serves, installed as on a device that has it. */
    public static void installGame(Context context, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = McInstallInfoUtil.MC_PACKAGE;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Drops the app's two database helpers (both open mctools.db), which outlive a test as static
     * singletons still bound to the previous test's files; the next use opens this test's database.
     */
    public static void freshDatabases() {
        for (Class<?> helper : new Class<?>[] {com.selbezo.persistence.DatabaseHelper.class, com.duowan.groundhog.mctools.persistence.DbManager.class}) {
            try {
                java.lang.reflect.Field instance = helper.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper (and lets worker threads answer) until the condition holds, at most 20 s. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** await, for a condition that needs no description. */
    public static void waitFor(BooleanSupplier condition) {
        await("the screen to change", condition);
    }

    public static void waitForToast(String text) {
        await("the toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper 50 ms ahead, after 20 ms for worker threads, the given number of times. */
    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Idles round by round until the condition holds, at most the given number of rounds. */
    public static void waitFor(int rounds, Callable<Boolean> condition) throws Exception {
        boolean reached = condition.call();
        for (int i = 0; i < rounds && !reached; i++) {
            idle(1);
            reached = condition.call();
        }
        assertTrue("condition not reached", reached);
    }

    /** The shown view whose text is the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView awaitText(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        await("\"" + text + "\" on " + screen.getClass().getSimpleName(), () -> findText(root, text) != null);
        return findText(root, text);
    }

    /** The shown texts of the screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
                out.add(((TextView) root).getText().toString());
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** Opens the screen that the given one started last, as Android would. */
    public static <T extends Activity> T openNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Opens the screen the intent names, as Android would, and lets it load. */
    public static Activity open(Intent intent) throws Exception {
        assertTrue("no screen was opened", intent != null);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        awaitIdle();
        return activity;
    }

    /**
     * Runs the main looper until nothing is left to answer: no worker thread runs the app's code, a request or an image
     * download, and the looper has nothing due, three checks in a row (a task just handed to a thread shows on the next).
     */
    public static void awaitIdle() {
        int[] quiet = {0};
        await("the app's requests to answer", () -> (quiet[0] = busy() ? 0 : quiet[0] + 1) >= 3);
    }

    private static boolean busy() {
        if (!shadowOf(Looper.getMainLooper()).isIdle()) {
            return true;
        }
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 100];
        int n = root.enumerate(threads);
        for (int i = 0; i < n; i++) {
            Thread t = threads[i];
            if (t == Thread.currentThread() || t.getName().startsWith("OkHttp ConnectionPool")) {
                continue;
            }
            for (StackTraceElement frame : t.getStackTrace()) {
                String c = frame.getClassName();
                if (c.startsWith("com.selbezo.") || c.startsWith("com.duowan.") || c.startsWith("android.os.AsyncTask")
                        || c.startsWith("okhttp3.RealCall") || c.startsWith("com.squareup.picasso.BitmapHunter")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the list row that stands for the file. */
    public static void clickRow(ListView list, File file) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (file.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no row for " + file);
    }

    public static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The last "POST path body" the content server got for the API path, or null. */
    public static String lastPostOrNull(String path) {
        String found = null;
        for (String post : new ArrayList<>(ContentServer.posts())) {
            if (post.startsWith("POST /api/m/mc/v6" + path + " ")) {
                found = post;
            }
        }
        return found;
    }

    public static String lastPost(String path) {
        String sent = lastPostOrNull(path);
        assertTrue("nothing was posted to " + path + ": " + ContentServer.posts(), sent != null);
        return sent;
    }

    /** The app's requests that the server failed (HttpEngine logs each as "Unexpected code ... url=..."), oldest first. */
    public static List<String> failedRequests() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpEngine")) {
            if (item.msg.startsWith("Unexpected code")) {
                out.add(item.msg);
            }
        }
        return out;
    }

    /** How many POSTs the content server got for the API path. */
    public static int postCount(String path) {
        int n = 0;
        for (String post : new ArrayList<>(ContentServer.posts())) {
            if (post.startsWith("POST /api/m/mc/v6" + path + " ")) {
                n++;
            }
        }
        return n;
    }

    /** The first project cell of the screen's groups tab (McResourceGroupFragment), once its one group has loaded. */
    public static View firstGroupProject(FragmentActivity screen) {
        ExpandableListView groups = (ExpandableListView) fragment(screen, McResourceGroupFragment.class).getView().findViewById(R.id.refreshExpandList);
        await("the groups", () -> groups.getExpandableListAdapter().getGroupCount() == 1);
        GridView projects = (GridView) groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups).findViewById(R.id.refreshExpandChildren);
        return projects.getAdapter().getView(0, null, projects);
    }

    /** The screen's first fragment of the type. */
    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment each : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(each)) {
                return type.cast(each);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + screen.getClass().getSimpleName());
    }

    /** The titles of the listed resources, in order. */
    public static List<String> titles(List<ResourceDetailEntity> items) {
        List<String> out = new ArrayList<>();
        for (ResourceDetailEntity item : items) {
            out.add(item.getTitle());
        }
        return out;
    }
}
