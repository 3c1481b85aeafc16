package com.rendarix.janu_status;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * The device's media decoder for MediaMetadataRetriever: what a file holds (duration, size, streams)
 * read by ffprobe, and its frames decoded by ffmpeg. Registered for every test in robolectric.properties.
 */
@Implements(MediaMetadataRetriever.class)
public class MediaDecoderShadow extends ShadowMediaMetadataRetriever {
    /** A media file as the decoder sees it; width and height are 0 without a video stream. */
    static final class Info {
        long millis;
        int width;
        int height;
        boolean audio;
    }

    private String path;
    private Info info;

    @Override
    public void setDataSource(DataSource source) {
        path = path(source);
        info = describe(path);
        if (info == null) {
            throw new IllegalArgumentException("cannot read " + path);
        }
        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, Long.toString(info.millis));
        if (info.audio) {
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        if (info.width > 0) {
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, Integer.toString(info.width));
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, Integer.toString(info.height));
        }
        super.setDataSource(source);
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        if (info == null || info.width == 0) {
            return null;
        }
        // A time at or past the end gives the last frame.
        double seconds = Math.max(0, Math.min(timeUs / 1e6, info.millis / 1e3 - 0.05));
        byte[] png = run("ffmpeg", "-v", "error", "-ss", Double.toString(seconds), "-i", path,
                "-frames:v", "1", "-f", "image2pipe", "-c:v", "png", "-");
        return png == null || png.length == 0 ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** The file path or URL a data source names (a file: URI read as its path). */
    static String path(DataSource source) {
        String name = ReflectionHelpers.getField(source, "dataSource");
        return name.startsWith("file://") ? name.substring("file://".length()) : name;
    }

    /** What ffprobe reads of the file, or null where it reads no media. */
    static Info describe(String path) {
        byte[] output = run("ffprobe", "-v", "error", "-show_entries",
                "format=duration:stream=codec_type,width,height", "-of", "default=nw=1", path);
        if (output == null) {
            return null;
        }
        Info info = new Info();
        boolean video = false;
        for (String line : new String(output, StandardCharsets.UTF_8).split("\n")) {
            String[] pair = line.trim().split("=", 2);
            if (pair.length < 2 || pair[1].equals("N/A")) {
                continue;
            }
            switch (pair[0]) {
                case "codec_type":
                    video = pair[1].equals("video");
                    info.audio |= pair[1].equals("audio");
                    break;
                case "width":
                    if (video && info.width == 0) {
                        info.width = Integer.parseInt(pair[1]);
                    }
                    break;
                case "height":
                    if (video && info.height == 0) {
                        info.height = Integer.parseInt(pair[1]);
                    }
                    break;
                case "duration":
                    info.millis = Math.round(Double.parseDouble(pair[1]) * 1000);
                    break;
                default:
            }
        }
        return info;
    }

    /** The command's output, or null when it fails. */
    private static byte[] run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] output = process.getInputStream().readAllBytes();
            return process.waitFor() == 0 ? output : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
