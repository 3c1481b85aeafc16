/*
 * Draws a view with a fixed alpha, scale and vertical offset by installing a zero-length Animation
 * that stays applied, so the public fields decide how the view is drawn. getOrCreate keeps one
 * instance per view in a weak map and replaces it when the view's installed animation is no longer
 * that instance. applyTransformation and computeBounds both go through applyTransform, so the
 * drawn image and the computed bounds come from the same matrix.
 */
package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation {

    public static final boolean LEGACY_API = Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;

    /**
     * Weak keys let a view drop out of the map once nothing else refers to it.
     */
    public static final WeakHashMap<View, ViewTransformAnimation> VIEW_INSTANCES = new WeakHashMap<>();

    @NonNull
    public final WeakReference<View> viewRef;

    public float translationY;
    public float alpha = 1f;
    public float scaleX = 1f;
    public float scaleY = 1f;

    /**
     * A cached instance is reused only while it is still the view's animation. If something else
     * replaced it, a fresh instance with alpha 1, scale 1 and translation 0 is installed, so
     * earlier field values are lost.
     */
    public static ViewTransformAnimation getOrCreate(View view) {
        ViewTransformAnimation animation = VIEW_INSTANCES.get(view);

        if (animation == null || animation != view.getAnimation()) {
            animation = new ViewTransformAnimation(view);
            VIEW_INSTANCES.put(view, animation);
        }

        return animation;
    }

    /**
     * Zero duration with fill-after keeps the last transformation applied after the animation
     * ends.
     */
    public ViewTransformAnimation(View view) {
        super();
        new Camera();
        setDuration(0);
        setFillAfter(true);

        view.setAnimation(this);

        viewRef = new WeakReference<>(view);
    }

    public final RectF boundsA = new RectF();
    public final RectF boundsB = new RectF();

    @NonNull
    public final Matrix tempMatrix = new Matrix();

    /**
     * interpolatedTime is ignored, so the current field values are applied on every frame. Nothing
     * is applied once the view has been collected.
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        final View v = viewRef.get();

        if (v != null) {
            t.setAlpha(alpha);
            final Matrix m = t.getMatrix();
            applyTransform(m, v);
        }
    }

    /**
     * Scales about the view's centre. For w = 100 and scaleX = 2, the x translate is (200 − 100) ×
     * −0.5 = −50, which moves the scaled span 0..200 to −50..150. The vertical offset is added
     * last.
     */
    public final void applyTransform(@NonNull final Matrix m, @NonNull final View v) {
        final float w = v.getWidth();
        final float h = v.getHeight();
        final float centerX = w / 2;
        final float centerY = h / 2;

        if (scaleX != 1f || scaleY != 1f) {
            m.postScale(scaleX, scaleY);
            m.postTranslate((w * scaleX - w) * -(centerX / w), (h * scaleY - h) * -(centerY / h));
        }

        m.postTranslate(0, translationY);
    }

    /**
     * The result is in the parent's coordinates: the local bounds go through the same matrix, then
     * shift by the view's left and top. Each call resets and reuses tempMatrix.
     */
    public final void computeBounds(@NonNull final RectF b, @NonNull final View v) {
        b.set(0, 0, v.getWidth(), v.getHeight());
        tempMatrix.reset();
        applyTransform(tempMatrix, v);
        tempMatrix.mapRect(b);
        b.offset(v.getLeft(), v.getTop());

        if (b.right < b.left) {
            final float f = b.right;
            b.right = b.left;
            b.left = f;
        }

        if (b.bottom < b.top) {
            final float f = b.top;
            b.top = b.bottom;
            b.bottom = f;
        }
    }
}
