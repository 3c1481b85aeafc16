// Stand-in for the Autocomplete library's CharPolicy (not served) under the made-up name the recovered code
// uses: a query starts at the trigger character (at the start of the text or after a space) and runs to
// the cursor; it is marked in the text, so getQueryRange can find it again. Each trigger keeps and clears
// only its own mark, so '#' and '@' can watch the same field.
package suggest;

import android.text.Spannable;
import android.text.Spanned;

public class CharTrigger {
    private final char trigger;

    public CharTrigger(char trigger) {
        this.trigger = trigger;
    }

    /** Marks the query before the cursor, if there is one, and answers whether there is. */
    boolean mark(Spannable text, int cursor) {
        for (QuerySpan span : text.getSpans(0, text.length(), QuerySpan.class)) {
            if (span.owner == this) {
                text.removeSpan(span);
            }
        }
        for (int i = cursor - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                return false;
            }
            if (c == trigger && (i == 0 || Character.isWhitespace(text.charAt(i - 1)))) {
                text.setSpan(new QuerySpan(this), i + 1, cursor, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                return true;
            }
        }
        return false;
    }

    /** The start and end of the marked query, or null. */
    public static int[] getQueryRange(Spannable text) {
        QuerySpan[] spans = text.getSpans(0, text.length(), QuerySpan.class);
        if (spans.length == 0) {
            return null;
        }
        return new int[]{text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])};
    }

    static final class QuerySpan {
        final CharTrigger owner;

        QuerySpan(CharTrigger owner) {
            this.owner = owner;
        }
    }
}
