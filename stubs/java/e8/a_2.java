// Stand-in for AwesomeQRCode's option.RenderOption (not served), under the machine-made name the recovered
// code uses: a = the content, b = the size in pixels, c = the pattern scale, d = the colours.
package e8;

public final class a_2 {
    public String a = "";
    public int b = 800;
    public float c = 0.4f;
    public f8.a_2 d = new f8.a_2(false, 0, 0, 0, 15);
}
