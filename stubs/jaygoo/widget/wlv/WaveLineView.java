/*
 * Stand-in for WaveLineView: a view drawing a few sine lines across its middle whose height
 * follows the last volume given (0-100, scaled by the sensibility, 1-10), moving while the
 * animation runs. clearDraw flattens it, release stops it for good.
 */
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLineView extends View {
    private static final int[] LINE_ALPHAS = {255, 140, 70};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int volume;
    private int sensibility = 5;
    private float phase;
    private boolean running;
    private boolean released;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF2196F3);
    }

    public void startAnim() {
        if (!released && !running) {
            running = true;
            postInvalidateOnAnimation();
        }
    }

    public void stopAnim() {
        running = false;
    }

    /** Loudness 0-100. */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    /** How strongly the lines follow the volume, 1-10. */
    public void setSensibility(int sensibility) {
        this.sensibility = Math.max(1, Math.min(10, sensibility));
    }

    /** Flat line, back at the start. */
    public void clearDraw() {
        volume = 0;
        phase = 0;
        invalidate();
    }

    public void release() {
        released = true;
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        float amplitude = middle * 0.9f * Math.min(1f, volume * sensibility / 100f);
        for (int line = 0; line < LINE_ALPHAS.length; line++) {
            paint.setAlpha(LINE_ALPHAS[line]);
            float scale = 1f - line * 0.3f;
            path.reset();
            for (int x = 0; x <= width; x += 4) {
                float t = width == 0 ? 0 : (float) x / width;
                // Fades out at both ends, so the lines meet at the edges.
                float envelope = (float) Math.sin(Math.PI * t);
                float y = middle + amplitude * scale * envelope
                        * (float) Math.sin(2 * Math.PI * (2 * t) + phase + line);
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        if (running) {
            phase += 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
