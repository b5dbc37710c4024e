/*
 * Test helper that polls a condition while advancing Robolectric's main looper, and that waits for
 * a server event containing the given fields.
 */
package com.garmedex.mediationlayer;

import android.os.Looper;

import com.garmedex.server.GarmeDexServer;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the main looper's posted and delayed work (its clock moves 100 ms a turn) until a condition holds, while worker threads
 * (HTTP calls to the server stand-in) go on; fails after ten seconds.
 */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        // The ten-second limit is wall-clock time, not looper time, so a condition stuck behind a
        // slow worker thread still fails.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // The limit is checked after the condition, so a condition that holds on the last turn
            // still passes.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                // The short real sleep gives background threads time to run between looper turns.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Until the server stand-in has received an analytics event that holds all these fields.
     */
    public static void event(GarmeDexServer server, Map<String, String> fields) {
        until(() -> {
            // Holds the event list's monitor while streaming over it, so additions made under the
            // same monitor cannot interleave.
            synchronized (server.events) {
                // An event matches when it contains every given pair, and extra fields are
                // allowed. For example, {event=SHOW, network=N, appId=A} matches a query for
                // event=SHOW alone.
                return server.events.stream().anyMatch(e -> e.entrySet().containsAll(fields.entrySet()));
            }
        });
    }
}
