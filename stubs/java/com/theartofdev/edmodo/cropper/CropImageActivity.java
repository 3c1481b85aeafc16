// Stand-in for Android-Image-Cropper's CropImageActivity (not served): lets the user pick a picture, crops
// its middle to the options' aspect ratio, fits it into the requested size and hands back the saved
// JPEG (CROP_IMAGE_EXTRA_RESULT). There is no cropping frame to drag.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int PICK = 200;
    private CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        options = bundle == null ? null : bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        if (options == null) {
            options = new CropImageOptions();
        }
        Uri source = bundle == null ? null : bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        if (source != null) {
            crop(source);
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri source) {
        try {
            Bitmap picture;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                picture = BitmapFactory.decodeStream(in);
            }
            if (picture == null) {
                throw new IllegalArgumentException("not a picture: " + source);
            }
            // The largest middle part with the aspect ratio.
            int width = picture.getWidth();
            int height = picture.getHeight();
            // The ratio is applied even when fixAspectRatio is false, so the user cannot choose a
            // free crop. For example, a 4000x3000 picture at 1:1 gives 4000 > 3000, so the width
            // becomes 3000 and the crop starts at x=500.
            if (width * options.aspectRatioY > height * options.aspectRatioX) {
                width = height * options.aspectRatioX / options.aspectRatioY;
            } else {
                height = width * options.aspectRatioY / options.aspectRatioX;
            }
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
            if (options.outputRequestWidth > 0 && options.outputRequestHeight > 0 && (width > options.outputRequestWidth || height > options.outputRequestHeight
                    || options.outputRequestSizeOptions == CropImageView.RequestSizeOptions.RESIZE_EXACT)) {
                float scale = Math.min(options.outputRequestWidth / (float) width, options.outputRequestHeight / (float) height);
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            }
            File output = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(Uri.fromFile(output))));
        } catch (Exception e) {
            // The library reports a failure with its error result code and puts the exception in
            // the result, but here a failure is a plain cancel.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
