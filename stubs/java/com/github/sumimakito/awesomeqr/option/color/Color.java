// Stand-in for AwesomeQRCode's option.color.Color (not served): background, light modules and dark
// modules (ARGB). The constructor is the Kotlin default-arguments one (auto, background, light, dark,
// mask of defaulted arguments).
package com.github.sumimakito.awesomeqr.option.color;

public final class Color {
    public boolean auto;
    public int background;
    public int light;
    public int dark;

    public Color(boolean auto, int background, int light, int dark, int defaults) {
        this.auto = auto;
        this.background = (defaults & 2) != 0 ? 0xFFFFFFFF : background;
        this.light = (defaults & 4) != 0 ? 0xFFFFFFFF : light;
        this.dark = (defaults & 8) != 0 ? 0xFF000000 : dark;
    }
}
