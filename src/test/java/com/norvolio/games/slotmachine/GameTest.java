/*
 * Shared setup for the game tests. Before each test it starts the order server and launches
 * SlotMachine, then clears what the game received during launch. After each test it stops the
 * server. settle drains the three places work can wait, and open follows the game to the activity
 * it started.
 */
package com.norvolio.games.slotmachine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.norvolio.wapserver.WapOrderServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.NativeGame;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the wap order server stand-in and launches SlotMachine as a phone would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected WapOrderServer server;
    protected SlotMachine game;

    @Before
    public void launch() throws Exception {
        // The server is started before SlotMachine is built.
        server = WapOrderServer.start();
        game = Robolectric.buildActivity(SlotMachine.class).setup().get();
        settle();
        // Clearing after launch means each test sees only the native calls it caused.
        NativeGame.received.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, the background tasks and the GL thread until each is done. */
    protected static void settle() throws InterruptedException {
        // Three rounds are used because work finished in one place can queue more in another, such
        // as a background task posting its result to the main looper.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            await(AsyncTask.SERIAL_EXECUTOR);
            await(SlotMachine.getInstance()::runOnGLThread);
        }
    }

    /**
     * Queues a countdown behind the work already waiting; on a serial executor it runs only after
     * all earlier tasks. The wait gives up after ten seconds without failing.
     */
    private static void await(Executor executor) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        executor.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
    }

    /** Opens the activity the game started, as the phone would. */
    protected <T extends Activity> T open(Class<T> type) throws InterruptedException {
        // Fails unless the game's next started intent names the expected activity class.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }
}
