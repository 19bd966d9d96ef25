package com.dalralio.ozel.movieparadise;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalralio.ozel.movieparadise.ui.auth.UserManager;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.ApiStubServer;

/**
 * Starts the stand-in API server on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {
    protected ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiStubServer.start(0, Paths.get("stubs/data.json"));
        System.setProperty(Config.BASE_URL_PROPERTY, server.baseUrl());
        UserManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(Config.BASE_URL_PROPERTY);
        RxJavaHooks.reset();
        FirebaseApp.clearInstancesForTest();
    }

    /** Holds every request back, as a slow network would, until the test triggers the returned scheduler. */
    protected static TestScheduler holdRequests() {
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        return io;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
