package app.ui;

import android.graphics.drawable.Animatable;
import android.view.View;

public class ImageLoadListener extends u5.e_2 {

    /**
     * Bound to the holder, not the item, so callbacks update whichever row this holder currently
     * shows.
     */
    public final StickerPickerFragment.StickerViewHolder holder;


    public ImageLoadListener(StickerPickerFragment.StickerAdapter adapter, StickerPickerFragment.StickerViewHolder holder) {
        super();
        this.holder = holder;
    } //end ImageLoadListener()


    // the final image is set: stop and hide the shimmer
    @Override
    public void b(String id, Object imageInfo, Animatable animatable) {
        m6.g_2 info = (m6.g_2) imageInfo;
        holder.shimmer.c();
        // GONE frees the shimmer's space once the image is shown.
        holder.shimmer.setVisibility(View.GONE);
    } //end b()


    // the request is submitted: show and start the shimmer
    @Override
    public void e(String id, Object callerContext) {
        holder.shimmer.setVisibility(View.VISIBLE);
        holder.shimmer.b();
    } //end e()

}
