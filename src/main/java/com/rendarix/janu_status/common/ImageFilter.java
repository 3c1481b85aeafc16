/*
 * Names the image filter kinds, with NONE as the no-filter choice.
 */
package com.rendarix.janu_status.common;

public enum ImageFilter {
    NONE, BRIGHTNESS, EXPOSURE, GAMMA, GRAYSCALE, HAZE, INVERT, MONOCHROME, PIXELATED, POSTERIZE, SEPIA, SHARP, SOLARIZE, VIGNETTE
}
