// Stand-in for AwesomeQRCode's AwesomeQrRenderer (not served), under the machine-made name the recovered
// code uses: b = renders one frame. A plain QR code (zxing) in the option's size and colours.
package d8;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

public final class a_2 {
    public static Bitmap b(e8.a_2 option, Bitmap background) throws WriterException {
        int size = option.b;
        BitMatrix matrix = new QRCodeWriter().encode(option.a, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.MARGIN, 1));
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? option.d.d : option.d.c;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
