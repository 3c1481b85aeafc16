/*
 * Ad size value with a shared BANNER instance built from 320 by 50.
 */
package app.view.bridge;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int width, int height) {}
}
