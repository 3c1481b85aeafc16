/*
 * Shows one preview per ImageFilter constant in a RecyclerView. The constructor loads the bitmap
 * into a GPUImage, and every bind shares its renderer, filter field and current bitmap. Each bind
 * builds the GPUImage filter for its constant and renders the bitmap through it on a PixelBuffer.
 * It then destroys the filter and the EGL objects, requeues the filter on the shared renderer and
 * shows the result under a capitalised name. Holders are created non-recyclable and send clicks to
 * an ActionClickListener that holds the adapter and the constant.
 */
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

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.PixelationSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.SepiaMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.SetFilterTask;
import jp.co.cyberagent.android.gpuimage.DeleteImageTask;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.ToneFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class FilterAdapter extends RecyclerView.Adapter {

    public final Context context;
    public FilterListener listener;
    public final GPUImage gpuImage;

    /**
     * The bitmap must not be null, because each bind reads its width and height to size the
     * off-screen buffer.
     */
    public FilterAdapter(@NonNull Context context, @NonNull Bitmap bitmap) {
        this.context = context;
        this.gpuImage = new GPUImage(context);
        gpuImage.currentBitmap = bitmap;
        gpuImage.renderer.setImageBitmap(bitmap, false);
    }

    /**
     * Positions follow enum declaration order, so position i is ImageFilter.values()[i].
     * Arrays.asList gives a fixed-size list.
     */
    public final List<ImageFilter> filters = Arrays.asList(ImageFilter.values());

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * All rendering runs synchronously on the calling thread, once per bind, and no preview is
     * cached.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final FilterViewHolder holder = (FilterViewHolder) viewHolder;
        final ImageFilter filter = filters.get(position);

        // Every case stores its filter in gpuImage.filter and queues it on the shared renderer. The
        // default case covers constants without a case of their own.
        switch (filter){
            case BRIGHTNESS: {
                // ToneFilter backs BRIGHTNESS, EXPOSURE, GAMMA and SOLARIZE, which differ only in
                // the constructor argument. BRIGHTNESS and GAMMA also set their value field and
                // call setFloat with the same number, 0.2 and 2.0.
                ToneFilter brightness = new ToneFilter(0);
                brightness.value = 0.2F;
                brightness.setFloat(brightness.valueLocation, 0.2F);
                gpuImage.filter = brightness;
                gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, brightness));
                break;
            }
            case EXPOSURE: {
                // EXPOSURE and SOLARIZE keep the value the ToneFilter constructor sets.
                ToneFilter exposure = new ToneFilter(1);
                gpuImage.filter = exposure;
                gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, exposure));
                break;
            }
            case GAMMA: {
                ToneFilter gamma = new ToneFilter(2);
                gamma.value = 2.0F;
                gamma.setFloat(gamma.valueLocation, 2.0F);
                gpuImage.filter = gamma;
                gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, gamma));
                break;
            }
            case GRAYSCALE: {
                GPUImageGrayscaleFilter grayscale = new GPUImageGrayscaleFilter();
                gpuImage.filter = grayscale;
                gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, grayscale));
                break;
            }
            case INVERT: {
                GPUImageColorInvertFilter invert = new GPUImageColorInvertFilter();
                gpuImage.filter = invert;
                gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, invert));
                break;
            }
            case MONOCHROME: {
                // SepiaMonochromeFilter backs MONOCHROME with argument 1 and SEPIA with argument
                // 0, with no further settings.
                SepiaMonochromeFilter monochrome = new SepiaMonochromeFilter(1);
                gpuImage.filter = monochrome;
                gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, monochrome));
                break;
            }
            case PIXELATED: {
                // PixelationSharpenFilter backs PIXELATED and SHARP. Each writes its number to a
                // different location: pixelLocation here and sharpnessLocation for SHARP.
                PixelationSharpenFilter pixelated = new PixelationSharpenFilter(0);
                pixelated.value = 5.0F;
                pixelated.setFloat(pixelated.pixelLocation, 5.0F);
                gpuImage.filter = pixelated;
                gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, pixelated));
                break;
            }
            case POSTERIZE: {
                GPUImagePosterizeFilter posterize = new GPUImagePosterizeFilter();
                gpuImage.filter = posterize;
                gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, posterize));
                break;
            }
            case SEPIA: {
                SepiaMonochromeFilter sepia = new SepiaMonochromeFilter(0);
                gpuImage.filter = sepia;
                gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, sepia));
                break;
            }
            case SHARP: {
                PixelationSharpenFilter sharp = new PixelationSharpenFilter(1);
                sharp.value = 1.0F;
                sharp.setFloat(sharp.sharpnessLocation, 1.0F);
                gpuImage.filter = sharp;
                gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, sharp));
                break;
            }
            case SOLARIZE: {
                ToneFilter solarize = new ToneFilter(3);
                gpuImage.filter = solarize;
                gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, solarize));
                break;
            }
            case VIGNETTE: {
                GPUImageVignetteFilter vignette = new GPUImageVignetteFilter();
                gpuImage.filter = vignette;
                gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, vignette));
                break;
            }
            case HAZE: {
                GPUImageHazeFilter haze = new GPUImageHazeFilter();
                // Haze takes a negative value, −0.5, written both to the field and at
                // valueLocation.
                haze.value = -0.5F;
                haze.setFloat(haze.valueLocation, -0.5F);
                gpuImage.filter = haze;
                gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, haze));
                break;
            }
            default: {
                // A plain GPUImageFilter, used by any constant without a case of its own.
                GPUImageFilter none = new GPUImageFilter();
                gpuImage.filter = none;
                gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, none));
                break;
            }
        }

        // Render the source bitmap with the selected filter into an off-screen buffer.
        final Bitmap source = gpuImage.currentBitmap;
        // A separate renderer for the preview that starts from the shared renderer's flip
        // values.
        final GPUImageRenderer renderer = new GPUImageRenderer(gpuImage.filter);
        final GPUImageRenderer mainRenderer = gpuImage.renderer;
        renderer.flipHorizontal = mainRenderer.flipHorizontal;
        renderer.flipVertical = mainRenderer.flipVertical;
        // Previews always use NORMAL rotation, whatever the shared renderer uses; only the two
        // flips are copied.
        renderer.rotation = Rotation.NORMAL;
        renderer.adjustImageScaling();
        renderer.scaleType = gpuImage.scaleType;

        // The buffer matches the source bitmap's size, so each preview is rendered at full
        // resolution.
        final PixelBuffer pixelBuffer = new PixelBuffer(source.getWidth(), source.getHeight());
        pixelBuffer.renderer = renderer;
        // Surface setup runs only on the thread named by pixelBuffer.threadOwner; on any other thread it is
        // skipped.
        if (Thread.currentThread().getName().equals(pixelBuffer.threadOwner)) {
            pixelBuffer.renderer.onSurfaceCreated(pixelBuffer.gl10, pixelBuffer.eglConfig);
            pixelBuffer.renderer.onSurfaceChanged(pixelBuffer.gl10, pixelBuffer.width, pixelBuffer.height);
        }
        renderer.setImageBitmap(source, false);

        final GLSurfaceView.Renderer bufferRenderer = pixelBuffer.renderer;
        // filtered stays null when the guarded draw is skipped, and setImageBitmap(null) then
        // leaves the holder's image empty.
        Bitmap filtered = null;
        if (bufferRenderer != null && Thread.currentThread().getName().equals(pixelBuffer.threadOwner)) {
            // Two frames are drawn before a new ARGB_8888 bitmap of the buffer's size is created.
            // The native call then fills that bitmap from the GL output, and it becomes the
            // preview.
            pixelBuffer.renderer.onDrawFrame(pixelBuffer.gl10);
            pixelBuffer.renderer.onDrawFrame(pixelBuffer.gl10);
            pixelBuffer.bitmap = Bitmap.createBitmap(pixelBuffer.width, pixelBuffer.height, Bitmap.Config.ARGB_8888);
            GPUImageNativeLibrary.adjustBitmap(pixelBuffer.bitmap);
            filtered = pixelBuffer.bitmap;
        }

        // Release the filter, the off-screen renderer and its EGL resources.
        gpuImage.filter.destroy();
        // The delete task is queued on the preview renderer, and the two frames after it let that
        // renderer run its queue. Unlike the earlier draws, these frames run on any thread.
        renderer.runOnDraw(new DeleteImageTask(renderer));
        pixelBuffer.renderer.onDrawFrame(pixelBuffer.gl10);
        pixelBuffer.renderer.onDrawFrame(pixelBuffer.gl10);
        final EGL10 egl = pixelBuffer.egl10;
        final EGLDisplay display = pixelBuffer.eglDisplay;
        final EGLSurface noSurface = null;
        // The context is unbound with no surfaces before the surface and context are destroyed,
        // and the display is terminated last.
        egl.eglMakeCurrent(display, noSurface, noSurface, null);
        pixelBuffer.egl10.eglDestroySurface(pixelBuffer.eglDisplay, pixelBuffer.eglSurface);
        pixelBuffer.egl10.eglDestroyContext(pixelBuffer.eglDisplay, pixelBuffer.eglContext);
        pixelBuffer.egl10.eglTerminate(pixelBuffer.eglDisplay);

        // Put the filter and the source bitmap back on the shared renderer.
        gpuImage.renderer.runOnDraw(new SetFilterTask(gpuImage.renderer, gpuImage.filter));
        // The source bitmap is reloaded on the shared renderer unless currentBitmap is null.
        if (gpuImage.currentBitmap != null) {
            gpuImage.renderer.setImageBitmap(gpuImage.currentBitmap, false);
        }

        holder.imageView.setImageBitmap(filtered);

        // Locale.US keeps lowercasing independent of the device language. For example, PIXELATED
        // becomes pixelated, then Pixelated.
        final String name = filter.name().toLowerCase(Locale.US);
        holder.nameView.setText(name.substring(0, 1).toUpperCase() + name.substring(1));

        // Every bind sets a new click listener that carries this position's constant.
        holder.itemView.setOnClickListener(new ActionClickListener(this, filter));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        RecyclerView.ViewHolder holder = new FilterViewHolder(view);
        // Non-recyclable holders are not reused from the pool, so a row scrolled back into view
        // gets a fresh holder and a fresh render.
        holder.setIsRecyclable(false);
        return holder;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView imageView;

        public FilterViewHolder(View view) {
            super(view);
            // The item_filter layout must contain views with the ids image and name; otherwise
            // these fields are null and binding fails.
            imageView = view.findViewById(R.id.image);
            nameView = view.findViewById(R.id.name);
        }
    }

    public interface FilterListener {
    }
}
