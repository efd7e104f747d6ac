package com.elvafen.audioclip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Timeline of a clip: a track spanning the clip's duration, a start and an end handle that mark the
 * selected range, and a play cursor. The user drags a handle, or drags the cursor (a touch on the
 * track away from the handles puts the cursor there, inside the range). Every change is reported to
 * the OnScrollListener with onScroll, and the end of a drag with onSeek; the cursor is moved by
 * setPlayTime while playing. Times are in ms, positions in px from the view's left edge.
 */
public class AudioEditView extends View {
    private static final int TARGET_NONE = 0;
    private static final int TARGET_START = 1;
    private static final int TARGET_END = 2;
    private static final int TARGET_CURSOR = 3;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private final float knobRadius;
    private final float handleWidth;
    private final float cursorWidth;
    private final float touchRadius;

    private int duration;
    private int startTime;
    private int endTime;
    private int currentTime;
    private int target = TARGET_NONE;

    private final ScrollInfo scrollInfo = new ScrollInfo();
    private OnScrollListener onScrollListener;

    public AudioEditView(Context context) {
        this(context, null);
    }

    public AudioEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        knobRadius = 8 * density;
        handleWidth = 3 * density;
        cursorWidth = 2 * density;
        touchRadius = 24 * density;
        trackPaint.setColor(0xFFD9DEDE);
        rangePaint.setColor(0x662DB67C);
        handlePaint.setColor(0xFF2DB67C);
        cursorPaint.setColor(0xFFE5533D);
    }

    /**
     * The clip's length in ms; the range becomes the whole clip and the cursor goes to its start.
     */
    public void setDuration(int duration) {
        this.duration = Math.max(duration, 0);
        startTime = 0;
        endTime = this.duration;
        currentTime = 0;
        invalidate();
        notifyScroll();
    }

    /**
     * Moves the cursor to the playing time, kept inside the range: a time past the end puts it on
     * the end handle.
     */
    public void setPlayTime(int time) {
        currentTime = Math.max(startTime, Math.min(time, endTime));
        invalidate();
        notifyScroll();
    }

    public void setPlayPosition(int time) {
        setPlayTime(time);
    }

    /**
     * Puts the cursor on the start handle. Called from the listener, so it reports nothing; the
     * ScrollInfo in hand reads the new position.
     */
    public void moveCursorToStart() {
        currentTime = startTime;
        invalidate();
    }

    public void moveCursorToEnd() {
        currentTime = endTime;
        invalidate();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    private float trackLeft() {
        return getPaddingLeft() + knobRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - knobRadius;
    }

    private float timeToX(int time) {
        if (duration <= 0) {
            return trackLeft();
        }
        return trackLeft() + (trackRight() - trackLeft()) * time / duration;
    }

    private int xToTime(float x) {
        float width = trackRight() - trackLeft();
        if (duration <= 0 || width <= 0) {
            return 0;
        }
        float time = (x - trackLeft()) / width * duration;
        return Math.round(Math.max(0, Math.min(time, duration)));
    }

    /** The least range, one second or the whole clip when it is shorter. */
    private int minRange() {
        return Math.min(1000, duration);
    }

    private void notifyScroll() {
        if (onScrollListener != null && getWidth() > 0) {
            onScrollListener.onScroll(scrollInfo);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The handles have a place on screen only now, so the labels that follow them can be set.
        notifyScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop() + knobRadius;
        float bottom = getHeight() - getPaddingBottom() - 2 * knobRadius;
        float startX = timeToX(startTime);
        float endX = timeToX(endTime);
        float cursorX = timeToX(currentTime);

        rect.set(trackLeft(), top, trackRight(), bottom);
        canvas.drawRect(rect, trackPaint);
        rect.set(startX, top, endX, bottom);
        canvas.drawRect(rect, rangePaint);

        canvas.drawRect(cursorX - cursorWidth / 2, top - knobRadius / 2, cursorX + cursorWidth / 2, bottom, cursorPaint);
        canvas.drawCircle(cursorX, top - knobRadius / 2, knobRadius / 2, cursorPaint);

        for (float x : new float[]{startX, endX}) {
            canvas.drawRect(x - handleWidth / 2, top, x + handleWidth / 2, bottom + knobRadius, handlePaint);
            canvas.drawCircle(x, bottom + knobRadius, knobRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                target = pickTarget(x);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (target == TARGET_CURSOR) {
                    moveTarget(x);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTarget(x);
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (target != TARGET_NONE) {
                    target = TARGET_NONE;
                    if (onScrollListener != null) {
                        onScrollListener.onSeek(scrollInfo);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The handle within reach of the touch (the nearer one; when they meet, the one on the touch's
     * side), else the cursor.
     */
    private int pickTarget(float x) {
        float startDistance = Math.abs(x - timeToX(startTime));
        float endDistance = Math.abs(x - timeToX(endTime));
        if (Math.min(startDistance, endDistance) > touchRadius) {
            return TARGET_CURSOR;
        }
        if (startDistance == endDistance) {
            return x < timeToX(startTime) ? TARGET_START : TARGET_END;
        }
        return startDistance < endDistance ? TARGET_START : TARGET_END;
    }

    private void moveTarget(float x) {
        int time = xToTime(x);
        switch (target) {
            case TARGET_START:
                startTime = Math.max(0, Math.min(time, endTime - minRange()));
                break;
            case TARGET_END:
                endTime = Math.min(duration, Math.max(time, startTime + minRange()));
                break;
            case TARGET_CURSOR:
                currentTime = Math.max(startTime, Math.min(time, endTime));
                break;
            default:
                return;
        }
        invalidate();
        notifyScroll();
    }

    /**
     * The view's range and cursor as they are now (one object, always current).
     */
    public class ScrollInfo {
        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        /** The cursor's time. */
        public int getCurrentTime() {
            return currentTime;
        }

        public int getIndexTime() {
            return getCurrentTime();
        }

        public float getStartX() {
            return timeToX(startTime);
        }

        public float getEndX() {
            return timeToX(endTime);
        }

        public float getEndPx() {
            return getEndX();
        }

        /** The cursor's x. */
        public float getCursorX() {
            return timeToX(currentTime);
        }

        public float getIndexPx() {
            return getCursorX();
        }
    }

    /**
     * onScroll hears every move of a handle or the cursor; onSeek (also named onScrollEnd) hears the
     * end of a drag, where the player follows the cursor.
     */
    public interface OnScrollListener {
        void onScroll(ScrollInfo scrollInfo);

        default void onSeek(ScrollInfo scrollInfo) {
            onScrollEnd(scrollInfo);
        }

        default void onScrollEnd(ScrollInfo scrollInfo) {
        }
    }
}
