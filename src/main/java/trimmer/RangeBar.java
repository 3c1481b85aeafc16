package trimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar standing for a video's duration with a selected range between two handles. Dragging a
 * handle moves that end of the range; when the finger lifts, the listener gets the new range.
 */
public class RangeBar extends View {

    /** Takes the range chosen on the bar, in milliseconds. */
    public interface Listener {
        void onRangeChanged(int startMs, int endMs);
    }

    public final Listener listener;
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float handleWidth;
    public int durationMs;
    public int startMs;
    public int endMs;
    /** The handle being dragged: -1 none, 0 start, 1 end. */
    public int dragging = -1;

    public RangeBar(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        handleWidth = 12 * context.getResources().getDisplayMetrics().density;
        barPaint.setColor(0xFF9E9E9E);
        rangePaint.setColor(0x80E91E63);
        handlePaint.setColor(0xFFE91E63);
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    }

    /** The x of a time on the bar. */
    public float toX(int ms) {
        float width = getWidth() - 2 * handleWidth;
        return handleWidth + (durationMs <= 0 ? 0 : width * ms / durationMs);
    }

    /** The time at an x on the bar, within the duration. */
    public int toMs(float x) {
        float width = getWidth() - 2 * handleWidth;
        if (width <= 0 || durationMs <= 0) {
            return 0;
        }
        return (int) Math.max(0, Math.min(durationMs, (x - handleWidth) * durationMs / width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        canvas.drawRect(handleWidth, height / 4, getWidth() - handleWidth, height * 3 / 4, barPaint);
        float start = toX(startMs);
        float end = toX(endMs);
        canvas.drawRect(start, 0, end, height, rangePaint);
        canvas.drawRect(start - handleWidth, 0, start, height, handlePaint);
        canvas.drawRect(end, 0, end + handleWidth, height, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = Math.abs(x - toX(startMs)) <= Math.abs(x - toX(endMs)) ? 0 : 1;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    startMs = Math.min(toMs(x), endMs);
                } else if (dragging == 1) {
                    endMs = Math.max(toMs(x), startMs);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging != -1) {
                    dragging = -1;
                    listener.onRangeChanged(startMs, endMs);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
