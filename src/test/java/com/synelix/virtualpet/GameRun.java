package com.synelix.virtualpet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Starts the game's activity as Android does and reads what Unity and the stand-ins were told. */
final class GameRun {

    private GameRun() {
    }

    /**
     * Tests should start the game through here, not through Robolectric directly. The cache is the
     * static field sCache, reached by reflection, so renaming that field breaks this clear.
     */
    static UnityPlayerActivity start() {
        // a new process starts with FileProvider's roots unread; Robolectric keeps statics between
        // tests, and each test has its own data folder
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(
                android.support.v4.content.FileProvider.class, "sCache").clear();
        // setup() drives create, start, resume and visible, as the system would.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** Lets the main looper run what is due within the next ms milliseconds. */
    static void idle(long ms) {
        // idleFor advances the fake clock and runs the tasks that come due, so delayed work runs
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** What Unity heard since the last call, as "object method text". */
    static List<String> unity() {
        return log("UnitySendMessage");
    }

    /** The messages logged under the tag since the last clear. */
    static List<String> log(String tag) {
        // ShadowLog keeps entries until clear() is called; this only filters by tag.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static void clear() {
        ShadowLog.clear();
    }
}
