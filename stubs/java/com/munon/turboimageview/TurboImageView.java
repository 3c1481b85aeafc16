// Stand-in for TurboImageView (com.munon:turboimageview, not served): pictures laid over a view, which a
// touch selects and drags. images = the pictures (the field the recovered code reads).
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
    public final ArrayList<MultiTouchObject> images = new ArrayList<>();
    private final Paint border = new Paint();
    private MultiTouchObject dragged;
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
        deselectAll();
        MultiTouchObject object = new MultiTouchObject(bitmap, (getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        object.isSelected = true;
        images.add(object);
        invalidate();
    }

    public void deselectAll() {
        for (MultiTouchObject object : images) {
            object.isSelected = false;
        }
        invalidate();
    }

    public int getObjectCount() {
        return images.size();
    }

    /**
     * Only one finger is followed, and it moves the topmost picture under it; the library's pinch
     * scaling and rotation are not done here, and a second finger going down ends the drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                deselectAll();
                dragged = null;
                for (int i = images.size() - 1; i >= 0 && dragged == null; i--) {
                    if (images.get(i).contains(event.getX(), event.getY())) {
                        dragged = images.get(i);
                        dragged.isSelected = true;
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
        return !images.isEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MultiTouchObject object : images) {
            canvas.drawBitmap(object.bitmap, object.x, object.y, null);
            if (object.isSelected) {
                canvas.drawRect(object.x, object.y, object.x + object.bitmap.getWidth(), object.y + object.bitmap.getHeight(), border);
            }
        }
    }
}
