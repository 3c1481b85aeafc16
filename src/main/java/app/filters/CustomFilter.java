package app.filters;

import com.otaliastudios.cameraview.filter.BaseFilter;

/**
 * The recorder's own camera filters: kind 0 haze (a white veil growing towards the top, haze
 * between -0.5 and 0.5), kind 1 pixelation (square cells of pixelSize pixels).
 */
public class CustomFilter extends BaseFilter {

    public static final String HAZE_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform float haze;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(sTexture, vTextureCoord);\n"
            + "  float d = vTextureCoord.y * haze;\n"
            + "  gl_FragColor = vec4((color.rgb - d) / (1.0 - d), 1.0);\n"
            + "}\n";

    public static final String PIXELATE_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform vec2 cell;\n"
            + "void main() {\n"
            + "  vec2 coord = (floor(vTextureCoord / cell) + 0.5) * cell;\n"
            + "  gl_FragColor = texture2D(sTexture, coord);\n"
            + "}\n";

    public final int kind;
    public float haze;
    public float pixelSize = 1F;

    public CustomFilter(int kind) {
        this.kind = kind;
    }

    public void setHaze(float haze) {
        this.haze = haze;
    }

    public void setPixelSize(float pixelSize) {
        this.pixelSize = pixelSize;
    }

    /** The fragment shader drawing this filter over the camera preview. */
    public String getFragmentShader() {
        return kind == 0 ? HAZE_SHADER : PIXELATE_SHADER;
    }
}
