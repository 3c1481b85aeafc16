// Stand-in for AwesomeQRCode's AwesomeQrRenderer (not served): renderFrame draws a plain QR code (zxing)
// in the option's size and colours.
package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;

import com.github.sumimakito.awesomeqr.option.RenderOption;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

public final class AwesomeQrRenderer {
    /**
     * The background bitmap, color.background and patternScale are ignored here; the library draws
     * the background and scales the dots.
     */
    public static Bitmap renderFrame(RenderOption option, Bitmap background) throws WriterException {
        int size = option.size;
        BitMatrix matrix = new QRCodeWriter().encode(option.content, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.MARGIN, 1));
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? option.color.dark : option.color.light;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
