/*
 * Background loop that redraws a RenderView's surface about every 16 ms, holding the view only
 * weakly so the thread does not keep it alive. Each pass takes RenderView.lock and blocks while
 * paused. If running, it locks the canvas, draws the background, optionally draws the frame with
 * the time elapsed since the loop started, and posts the canvas. Setting finished ends the loop; a
 * paused thread only wakes when notify is called on that same lock.
 */
package app.browser.ui.util;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import app.browser.ui.Base64Strings;

import java.lang.ref.WeakReference;

class RenderThread extends Thread {
    private WeakReference<RenderView> renderViewRef;
    boolean running = false;
    boolean finished = false;
    boolean paused = false;

    public void setRun(boolean bool) {
        running = bool;
    }

    /**
     * 1000 / 16 gives roughly 62 frames per second at most, before drawing time is counted.
     */
    private static final long FRAME_INTERVAL_MS = 16L;

    public RenderThread(RenderView renderView) {
        super(Base64Strings.decodeString("x5THmMSTYsecxIlSZW5kZXJUaHJlYWRix5zEie6fiGXElQ=="));
        this.renderViewRef = new WeakReference<>(renderView);
    }

    private SurfaceHolder getSurfaceHolder() {
        if (getRenderView() != null) {
            return getRenderView().getHolder();
        }
        return null;
    }

    private RenderView getRenderView() {
        return renderViewRef.get();
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        while (!finished) {
            synchronized (RenderView.lock) {
                while (paused && !finished) {
                    try {
                        RenderView.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (running) {
                    // Once the view has been garbage-collected or has no holder, rendering
                    // switches off, but the loop keeps sleeping and cycling until finished is set.
                    if (getSurfaceHolder() == null || getRenderView() == null) {
                        setRun(false);
                    } else {
                        Canvas canvas = getSurfaceHolder().lockCanvas();
                        // lockCanvas can return null while the surface is not ready, and that
                        // frame is then skipped.
                        if (canvas != null) {
                            //绘制背景
                            getRenderView().doDrawBackground(canvas);
                            if (getRenderView().renderEnabled) {
                                long elapsedTime = System.currentTimeMillis() - startTime;
                                getRenderView().render(canvas, elapsedTime);
                            }
                            getSurfaceHolder().unlockCanvasAndPost(canvas);
                        }
                    }
                }
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
