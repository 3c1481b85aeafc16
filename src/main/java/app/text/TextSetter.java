package app.text;

import android.widget.TextView;

import app.play.TextBuilder;

/**
 * Appends a text to a started builder and shows the result (UserSearchFragment's "@name").
 */
public final class TextSetter {

    public static void appendAndSet(StringBuilder builder, String text, TextView view) {
        TextBuilder.appendAndSet(builder, text, view);
    }

    private TextSetter() {
    }
}
