/*
 * Re-highlights an EditText on each text change. It strips every CharacterStyle span, then puts a
 * new ClickableRuleSpan with flags 0 over each match of each LinkifyHelper rule. Only
 * onTextChanged does any work; the other callbacks are empty.
 */
package app.widget;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;

public class TextHighlightWatcher implements TextWatcher {

    public final LinkifyHelper highlighter;
    public final TextView textView;

    public TextHighlightWatcher(LinkifyHelper highlighter, TextView textView) {
        this.highlighter = highlighter;
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int changeStart, int before, int count) {
        // The view must be an EditText. Spans are set on its live text, not on the charSequence
        // argument.
        Spannable spannable = ((EditText) textView).getText();

        // An empty field skips both the removal and the matching.
        if (!TextUtils.isEmpty(spannable)) {
            // Remove all highlight style
            for (CharacterStyle cs : spannable.getSpans(0, charSequence.length(), CharacterStyle.class))
                spannable.removeSpan(cs);

            // The removal covers every CharacterStyle, not only spans added here. Rules run in
            // list order, and matches of different rules may overlap, each getting its own span.
            for (LinkifyHelper.PatternRule rule : highlighter.rules) {
                Matcher matcher = rule.pattern.matcher(spannable);

                // find resumes after the previous match, so one rule's matches never overlap. For
                // example, a hashtag pattern over "#a #b" gives two spans.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();

                    LinkifyHelper.ClickableRuleSpan span = new LinkifyHelper.ClickableRuleSpan(rule);

                    spannable.setSpan(span, start, end, 0);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
