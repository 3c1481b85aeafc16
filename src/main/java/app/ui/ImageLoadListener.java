package app.ui;

import android.graphics.drawable.Animatable;
import android.view.View;

public class ImageLoadListener extends com.facebook.drawee.controller.BaseControllerListener {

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
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        com.facebook.imagepipeline.image.ImageInfo info = (com.facebook.imagepipeline.image.ImageInfo) imageInfo;
        holder.shimmer.stopShimmer();
        // GONE frees the shimmer's space once the image is shown.
        holder.shimmer.setVisibility(View.GONE);
    } //end b()


    // the request is submitted: show and start the shimmer
    @Override
    public void onSubmit(String id, Object callerContext) {
        holder.shimmer.setVisibility(View.VISIBLE);
        holder.shimmer.startShimmer();
    } //end e()

}
