/*
 * A SurfaceView that hands itself to a new RenderThread each time its surface is created and stops
 * that thread when the surface is destroyed. render paints a grey anti-aliased circle centred in
 * the view, and doDrawBackground clears the canvas to white. The static lock is shared with the
 * thread: surfaceDestroyed sets the thread's finished flag under it, wakes any waiter and then
 * joins.
 */
package app.browser.ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface drawn by a RenderThread while the surface exists.
 */
public class RenderView extends SurfaceView implements SurfaceHolder.Callback {

    static final Object lock = new Object();

    boolean renderEnabled = true;

    private RenderThread renderThread;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RenderView(Context context) {
        this(context, null);
    }

    public RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        getHolder().addCallback(this);
    }

    void doDrawBackground(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
    }

    /**
     * A centred circle whose radius swells and shrinks once every two seconds.
     */
    void render(Canvas canvas, long millisPassed) {
        // The largest radius is a quarter of the shorter side; a 400x800 view gives maxRadius 100.
        float maxRadius = Math.min(getWidth(), getHeight()) / 4f;
        // The phase runs from 0 to 1 over each 2000 ms cycle; at 500 ms it is 0.25, and at 2500 ms
        // it is 0.25 again.
        float phase = (millisPassed % 2000) / 2000f;
        // The sine's -1..1 range is mapped to 0..maxRadius; at phase 0.25 the sine is 1, so the
        // radius is 100, and at phase 0.75 it is 0.
        float radius = maxRadius * (0.5f + 0.5f * (float) Math.sin(phase * 2 * Math.PI));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread is made for each created surface because a Java Thread cannot be started a
        // second time after it has ended.
        renderThread = new RenderThread(this);
        renderThread.setRun(true);
        renderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The flag is set and notifyAll is called while holding the shared lock, so a thread
        // waiting on that lock wakes and can see finished.
        synchronized (lock) {
            renderThread.finished = true;
            lock.notifyAll();
        }
        try {
            // This blocks until the thread has ended, so no drawing can outlive this callback; an
            // interrupt is only logged and stops the wait.
            renderThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
