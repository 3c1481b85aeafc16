/*
 * Pairs regular expressions with an optional paint styler and click listener in PatternRule, and
 * ClickableRuleSpan attaches a rule to matched text. The span styles its text with the rule's
 * styler. On a click in a TextView, it hands the matched text to the rule's TextClickAction
 * handler, chosen by the action's type. TextHighlightWatcher places these spans over every match
 * of every rule in the list.
 */
package app.widget;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.text.TextClickAction;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LinkifyHelper {

    public interface SpanStyler {
        void applyStyle(TextPaint textPaint);
    }

    public interface SpanClickListener {}

    public static class PatternRule {
        public final Pattern pattern;
        public final LinkifyHelper.SpanStyler styler;
        public final LinkifyHelper.SpanClickListener clickListener;

        public PatternRule(Pattern pattern, LinkifyHelper.SpanStyler styler, LinkifyHelper.SpanClickListener clickListener) {
            this.pattern = pattern;
            this.styler = styler;
            this.clickListener = clickListener;
        }
    }

    public static class ClickableRuleSpan extends ClickableSpan {

        public PatternRule rule;

        public ClickableRuleSpan(PatternRule rule) {
            this.rule = rule;
        }

        @Override
        public void onClick(View widget) {
            if (rule.clickListener != null) {
                // The span's own start and end in the view's Spanned text give the matched string,
                // so a click reports the text currently under the span.
                Spanned wholeText = (Spanned) ((TextView) widget).getText();
                CharSequence matchText = wholeText.subSequence(wholeText.getSpanStart(this), wholeText.getSpanEnd(this));

                String text = matchText.toString();
                // The click listener must be a TextClickAction, or the cast throws. Type 0 goes to
                // mentions, 1 goes to hashtags, and any other value, such as 2, goes to links.
                TextClickAction action = (TextClickAction) rule.clickListener;
                // Dispatch the matched text according to the kind of click action.
                switch (action.type) {
                    case 0:
                        action.handler.onMentionClick(text);
                        break;
                    case 1:
                        action.handler.onHashtagClick(text);
                        break;
                    default:
                        action.handler.onLinkClick(text);
                        break;
                }
            }

            // The widget is redrawn even when the rule has no listener.
            widget.invalidate();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint textPaint) {
            // The styler runs first, so ClickableSpan's own link colour and underline overwrite
            // any colour or underline it sets. Other paint changes, such as text size, stay.
            if (rule.styler != null)
                rule.styler.applyStyle(textPaint);

            super.updateDrawState(textPaint);
        }
    }

    /**
     * List order sets the order in which TextHighlightWatcher applies the rules.
     */
    public List<PatternRule> rules;

    public LinkifyHelper() {
        rules = new ArrayList<>();
    }
}
