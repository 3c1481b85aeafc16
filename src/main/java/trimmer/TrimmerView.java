package trimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The trimmer's range bar with the playing position marked on it.
 */
public class TrimmerView extends RangeBar {

    public final Paint positionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int positionMs;

    public TrimmerView(Context context, Listener listener) {
        super(context, listener);
        positionPaint.setColor(0xFFFFFFFF);
        positionPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** Shows the playing position, the duration and the range (all in milliseconds). */
    public void update(int positionMs, int durationMs, int startMs, int endMs) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        if (dragging == -1) {
            this.startMs = startMs;
            this.endMs = endMs;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = toX(positionMs);
        canvas.drawLine(x, 0, x, getHeight(), positionPaint);
    }
}
