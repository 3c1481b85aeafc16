package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActionClickListener;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.ImageFilter;

import em.g_2;
import em.h_2;
import em.i_2;
import em.j_2;
import em.k_2;
import em.l_2;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

/**
 * One preview tile per ImageFilter. Each bind renders the shared source bitmap with that filter.
 */
public class FilterAdapter extends RecyclerView.Adapter {

    public final Context context;
    public FilterListener listener;
    public final jp.co.cyberagent.android.gpuimage.a_2 gpuImage;

    public FilterAdapter(@NonNull Context context, @NonNull Bitmap bitmap) {
        this.context = context;
        this.gpuImage = new jp.co.cyberagent.android.gpuimage.a_2(context);
        // The source bitmap is kept on the shared instance so it can be put back after every
        // preview.
        gpuImage.c = bitmap;
        gpuImage.a.e(bitmap, false);
    }

    /**
     * One item per enum constant, in declaration order.
     */
    public final List<ImageFilter> filters = Arrays.asList(ImageFilter.values());

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final FilterViewHolder holder = (FilterViewHolder) viewHolder;
        final ImageFilter filter = filters.get(position);

        // Every case stores its filter in gpuImage.b and queues it on the shared renderer. The
        // default case covers constants without a case of their own.
        switch (filter){
            case BRIGHTNESS: {
                em.a_2 brightness = new em.a_2(0);
                // The preset is both stored in the field and passed to g; change both numbers
                // together.
                brightness.k = 0.2F;
                brightness.g(brightness.j, 0.2F);
                gpuImage.b = brightness;
                gpuImage.a.d(new dm.b_2(gpuImage.a, brightness));
                break;
            }
            case EXPOSURE: {
                em.a_2 exposure = new em.a_2(1);
                gpuImage.b = exposure;
                gpuImage.a.d(new dm.b_2(gpuImage.a, exposure));
                break;
            }
            case GAMMA: {
                em.a_2 gamma = new em.a_2(2);
                gamma.k = 2.0F;
                gamma.g(gamma.j, 2.0F);
                gpuImage.b = gamma;
                gpuImage.a.d(new dm.b_2(gpuImage.a, gamma));
                break;
            }
            case GRAYSCALE: {
                g_2 grayscale = new g_2();
                gpuImage.b = grayscale;
                gpuImage.a.d(new dm.b_2(gpuImage.a, grayscale));
                break;
            }
            case INVERT: {
                em.b_2 invert = new em.b_2();
                gpuImage.b = invert;
                gpuImage.a.d(new dm.b_2(gpuImage.a, invert));
                break;
            }
            case MONOCHROME: {
                k_2 monochrome = new k_2(1);
                gpuImage.b = monochrome;
                gpuImage.a.d(new dm.b_2(gpuImage.a, monochrome));
                break;
            }
            case PIXELATED: {
                i_2 pixelated = new i_2(0);
                pixelated.l = 5.0F;
                pixelated.g(pixelated.m, 5.0F);
                gpuImage.b = pixelated;
                gpuImage.a.d(new dm.b_2(gpuImage.a, pixelated));
                break;
            }
            case POSTERIZE: {
                j_2 posterize = new j_2();
                gpuImage.b = posterize;
                gpuImage.a.d(new dm.b_2(gpuImage.a, posterize));
                break;
            }
            case SEPIA: {
                k_2 sepia = new k_2(0);
                gpuImage.b = sepia;
                gpuImage.a.d(new dm.b_2(gpuImage.a, sepia));
                break;
            }
            case SHARP: {
                i_2 sharp = new i_2(1);
                sharp.l = 1.0F;
                sharp.g(sharp.j, 1.0F);
                gpuImage.b = sharp;
                gpuImage.a.d(new dm.b_2(gpuImage.a, sharp));
                break;
            }
            case SOLARIZE: {
                em.a_2 solarize = new em.a_2(3);
                gpuImage.b = solarize;
                gpuImage.a.d(new dm.b_2(gpuImage.a, solarize));
                break;
            }
            case VIGNETTE: {
                l_2 vignette = new l_2();
                gpuImage.b = vignette;
                gpuImage.a.d(new dm.b_2(gpuImage.a, vignette));
                break;
            }
            case HAZE: {
                h_2 haze = new h_2();
                haze.k = -0.5F;
                haze.g(haze.l, -0.5F);
                gpuImage.b = haze;
                gpuImage.a.d(new dm.b_2(gpuImage.a, haze));
                break;
            }
            default: {
                em.c_2 none = new em.c_2();
                gpuImage.b = none;
                gpuImage.a.d(new dm.b_2(gpuImage.a, none));
                break;
            }
        }

        // Render the source bitmap with the selected filter into an off-screen buffer.
        final Bitmap source = gpuImage.c;
        // A separate renderer for the preview that starts from the shared renderer's P and Q
        // values.
        final jp.co.cyberagent.android.gpuimage.b_2 renderer = new jp.co.cyberagent.android.gpuimage.b_2(gpuImage.b);
        final jp.co.cyberagent.android.gpuimage.b_2 mainRenderer = gpuImage.a;
        renderer.P = mainRenderer.P;
        renderer.Q = mainRenderer.Q;
        renderer.O = fm.b_2.NORMAL;
        renderer.b();
        renderer.R = gpuImage.d;

        // The buffer matches the source size, so each bind renders at full source resolution.
        final dm.d_2 pixelBuffer = new dm.d_2(source.getWidth(), source.getHeight());
        pixelBuffer.a = renderer;
        // Surface setup runs only on the thread named by pixelBuffer.l; on any other thread it is
        // skipped.
        if (Thread.currentThread().getName().equals(pixelBuffer.l)) {
            pixelBuffer.a.onSurfaceCreated(pixelBuffer.k, pixelBuffer.h);
            pixelBuffer.a.onSurfaceChanged(pixelBuffer.k, pixelBuffer.b, pixelBuffer.c);
        }
        renderer.e(source, false);

        final GLSurfaceView.Renderer bufferRenderer = pixelBuffer.a;
        Bitmap filtered = null;
        // Off that thread, or without a renderer, filtered stays null, and setImageBitmap(null)
        // below shows no image.
        if (bufferRenderer != null && Thread.currentThread().getName().equals(pixelBuffer.l)) {
            pixelBuffer.a.onDrawFrame(pixelBuffer.k);
            pixelBuffer.a.onDrawFrame(pixelBuffer.k);
            pixelBuffer.d = Bitmap.createBitmap(pixelBuffer.b, pixelBuffer.c, Bitmap.Config.ARGB_8888);
            GPUImageNativeLibrary.adjustBitmap(pixelBuffer.d);
            filtered = pixelBuffer.d;
        }

        // Release the filter, the off-screen renderer and its EGL resources.
        gpuImage.b.a();
        renderer.d(new dm.c_2(renderer));
        pixelBuffer.a.onDrawFrame(pixelBuffer.k);
        pixelBuffer.a.onDrawFrame(pixelBuffer.k);
        final EGL10 egl = pixelBuffer.e;
        final EGLDisplay display = pixelBuffer.f;
        final EGLSurface noSurface = null;
        // The context is unbound before the surface and context are destroyed and the display is
        // terminated.
        egl.eglMakeCurrent(display, noSurface, noSurface, null);
        pixelBuffer.e.eglDestroySurface(pixelBuffer.f, pixelBuffer.j);
        pixelBuffer.e.eglDestroyContext(pixelBuffer.f, pixelBuffer.i);
        pixelBuffer.e.eglTerminate(pixelBuffer.f);

        // Put the filter and the source bitmap back on the shared renderer.
        gpuImage.a.d(new dm.b_2(gpuImage.a, gpuImage.b));
        if (gpuImage.c != null) {
            gpuImage.a.e(gpuImage.c, false);
        }

        holder.imageView.setImageBitmap(filtered);

        final String name = filter.name().toLowerCase(Locale.US);
        // For example, "GRAYSCALE" becomes "Grayscale".
        holder.nameView.setText(name.substring(0, 1).toUpperCase() + name.substring(1));

        // The click handler receives this adapter and the bound filter.
        holder.itemView.setOnClickListener(new ActionClickListener(this, filter));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        RecyclerView.ViewHolder holder = new FilterViewHolder(view);
        // Holders are never reused, so each bound position inflates a new view and renders its own
        // preview.
        holder.setIsRecyclable(false);
        return holder;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView imageView;

        public FilterViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            nameView = view.findViewById(R.id.name);
        }
    }

    /**
     * Declares no methods.
     */
    public interface FilterListener {
    }
}
