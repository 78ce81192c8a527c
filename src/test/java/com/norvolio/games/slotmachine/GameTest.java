package com.norvolio.games.slotmachine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.norvolio.wapserver.WapOrderServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.NativeGame;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the wap order server stand-in and launches SlotMachine as a phone would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected WapOrderServer server;
    protected SlotMachine game;

    @Before
    public void launch() throws Exception {
        server = WapOrderServer.start();
        game = Robolectric.buildActivity(SlotMachine.class).setup().get();
        settle();
        NativeGame.received.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until it, the background tasks and the GL thread are idle. */
    protected static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && (i < 3 || pool.getActiveCount() > 0 || !main.isIdle()); i++) {
            main.idle();
            Thread.sleep(10);
        }
        CountDownLatch glThread = new CountDownLatch(1);
        SlotMachine.getInstance().runOnGLThread(glThread::countDown);
        glThread.await(5, TimeUnit.SECONDS);
    }

    /** Opens the activity the game started, as the phone would. */
    protected <T extends Activity> T open(Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }
}
