// Stand-in for AwesomeQRCode's option.RenderOption (not served): the content, the size in pixels, the
// pattern scale and the colours.
package com.github.sumimakito.awesomeqr.option;

import com.github.sumimakito.awesomeqr.option.color.Color;

public final class RenderOption {
    public String content = "";
    public int size = 800;
    public float patternScale = 0.4f;
    public Color color = new Color(false, 0, 0, 0, 15);
}
