// Stand-in for AwesomeQRCode's RenderResult (not served), under the machine-made name the recovered code
// uses: a = the still picture.
package d8;

import android.graphics.Bitmap;

public final class b_2 {
    public enum a_2 {
        Still, GIF
    }

    public final Bitmap a;
    public final String b;
    public final a_2 c;

    public b_2(Bitmap bitmap, String gifPath, a_2 type) {
        this.a = bitmap;
        this.b = gifPath;
        this.c = type;
    }
}
