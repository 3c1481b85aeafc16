package text;

import android.widget.TextView;

import app.play.TextBuilder;

/**
 * Appends a text to a started builder and shows the result (SuggestionsActivity's "@name").
 */
public final class TextJoiner {

    public static void appendAndSet(StringBuilder builder, String text, TextView view) {
        TextBuilder.appendAndSet(builder, text, view);
    }

    private TextJoiner() {
    }
}
