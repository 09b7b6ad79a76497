/*
 * Runs RenderView's render thread against a fake surface whose lockCanvas returns a new Canvas on
 * each call, and checks three phases: frames are rendered with rising times while rendering is on,
 * only backgrounds are drawn once renderEnabled is false, and a paused thread ends when the
 * surface is destroyed. Each background draw releases one permit, so the test can wait for whole
 * passes of the loop.
 */
package app.browser.ui.util;

import static org.junit.Assert.*;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    static final SurfaceHolder HOLDER = new ShadowSurfaceView.FakeSurfaceHolder() {
        @Override
        public Canvas lockCanvas() {
            return new Canvas();
        }
    };
    /**
     * The render thread writes these and the test thread reads them, hence a concurrent list, a
     * semaphore and a volatile field.
     */
    final CopyOnWriteArrayList<Long> frames = new CopyOnWriteArrayList<>();
    final Semaphore backs = new Semaphore(0);
    volatile RenderThread thread;

    @Test(timeout = 20000)
    public void drawsWhileSurfaceLivesWaitsWhenPausedEndsWithSurface() throws Exception {
        RenderView view = new RenderView(RuntimeEnvironment.getApplication()) {
            @Override
            public SurfaceHolder getHolder() {
                return HOLDER;
            }

            @Override
            void doDrawBackground(Canvas c) {
                backs.release();
            }

            @Override
            void render(Canvas c, long ms) {
                thread = (RenderThread) Thread.currentThread();
                frames.add(ms);
            }
        };
        view.surfaceCreated(HOLDER);
        backs.acquire(3);
        // After three background passes at least two frames exist, and the second must carry a
        // later time than the first.
        assertTrue(frames.get(1) > frames.get(0));
        int drawn;
        // Switched under RenderView.lock so that the flag and the frame count taken here agree
        // with the render loop.
        synchronized (RenderView.lock) {
            view.renderEnabled = false;
            drawn = frames.size();
            backs.drainPermits();
        }
        // Two more background passes with no new frame show that backgrounds keep being drawn
        // while rendering stays off.
        backs.acquire(2);
        assertEquals(drawn, frames.size());

        synchronized (RenderView.lock) {
            thread.paused = true;
        }
        // Busy-waits until the paused thread blocks in a wait; the 20 s timeout bounds the loop.
        while (thread.getState() != Thread.State.WAITING) {
            Thread.sleep(1);
        }
        view.surfaceDestroyed(HOLDER);
        // Destroying the surface must end the thread before surfaceDestroyed returns.
        assertFalse(thread.isAlive());
    }
}
