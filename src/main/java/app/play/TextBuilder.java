package app.play;

import android.widget.TextView;

/**
 * Small string helpers the screens share: a builder started with one character, and appending a
 * string to a builder to show the result in a TextView.
 */
public final class TextBuilder {
    public static StringBuilder of(char first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder startWith(char first) {
        return of(first);
    }

    public static void appendAndSet(StringBuilder builder, String text, TextView view) {
        view.setText(builder.append(text).toString());
    }
}
