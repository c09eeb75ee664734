package com.duowan.groundhog.mctools.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app's screens in the map, skin and texture tests: waits on the main looper, finds shown texts, follows started screens. */
public final class JobScreens {
    private JobScreens() {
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
}
