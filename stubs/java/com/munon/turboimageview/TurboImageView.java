// Stand-in for TurboImageView (com.munon:turboimageview, not served): pictures laid over a view, which a
// touch selects and drags. a = the pictures (the field the recovered code reads), a() = deselects all.
package com.munon.turboimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class TurboImageView extends View {
    public final ArrayList<xh.c_2> a = new ArrayList<>();
    private final Paint border = new Paint();
    private xh.c_2 dragged;
    private float lastX;
    private float lastY;

    public TurboImageView(Context context) {
        this(context, null);
    }

    public TurboImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** Adds a picture in the middle of the view, selected. */
    public void addObject(Context context, Bitmap bitmap) {
        a();
        xh.c_2 object = new xh.c_2(bitmap, (getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        object.S = true;
        a.add(object);
        invalidate();
    }

    public void a() {
        for (xh.c_2 object : a) {
            object.S = false;
        }
        invalidate();
    }

    public int getObjectCount() {
        return a.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                a();
                dragged = null;
                for (int i = a.size() - 1; i >= 0 && dragged == null; i--) {
                    if (a.get(i).contains(event.getX(), event.getY())) {
                        dragged = a.get(i);
                        dragged.S = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.x += event.getX() - lastX;
                    dragged.y += event.getY() - lastY;
                }
                break;
            default:
                dragged = null;
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return !a.isEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (xh.c_2 object : a) {
            canvas.drawBitmap(object.bitmap, object.x, object.y, null);
            if (object.S) {
                canvas.drawRect(object.x, object.y, object.x + object.bitmap.getWidth(), object.y + object.bitmap.getHeight(), border);
            }
        }
    }
}
