// Stand-in for AwesomeQRCode's option.color.Color (not served), under the machine-made name the recovered
// code uses: b = background, c = light modules, d = dark modules (ARGB). The constructor is the Kotlin
// default-arguments one (auto, background, light, dark, mask of defaulted arguments).
package f8;

public final class a_2 {
    public boolean a;
    public int b;
    public int c;
    public int d;

    public a_2(boolean auto, int background, int light, int dark, int defaults) {
        this.a = auto;
        this.b = (defaults & 2) != 0 ? 0xFFFFFFFF : background;
        this.c = (defaults & 4) != 0 ? 0xFFFFFFFF : light;
        this.d = (defaults & 8) != 0 ? 0xFF000000 : dark;
    }
}
