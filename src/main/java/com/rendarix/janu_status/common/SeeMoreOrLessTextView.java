package com.rendarix.janu_status.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import app.widget.SeeMoreLineListener;
import com.rendarix.janu_status.R;
import com.vanniktech.emoji.EmojiTextView;

@SuppressWarnings({"ConstantConditions", "unused", "SpellCheckingInspection"})
public class SeeMoreOrLessTextView extends EmojiTextView {
    /**
     * Max length of full text to be displayed when collapsed before "see more..." snippet
     */
    public int maxLength;
    /**
     * Holds the full text
     */
    public CharSequence fullText;
    /**
     * Holds the buffer type of the full text
     */
    public BufferType bufferType;

    //Behaviour switches
    public boolean expanded = true;

    public CharSequence seeMoreLabel, seeLessLabel;
    /**
     * Line count above which the text is shortened
     */
    static final int DEFAULT_MAX_LINES = 3;

    public final ClickableSpan seeMoreSpan = new ClickableSpan() {
        // The same span serves both labels. Each click flips the state and rebuilds the text from
        // fullText.
        @Override public void onClick(View widget) { expanded = !expanded; refreshText(); }

        // Only the color is set, so the link is drawn without the default underline.
        @Override public void updateDrawState(TextPaint ds) { ds.setColor(ds.linkColor); }
    };

    public SeeMoreOrLessTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        seeMoreLabel = getResources().getString(R.string.see_more_label);
        seeLessLabel = getResources().getString(R.string.see_less_label);
        // The line count is only known after layout, so the listener is registered before the
        // first refresh.
        getViewTreeObserver().addOnGlobalLayoutListener(new SeeMoreLineListener(this));
        refreshText();
    }

    /**
     * While `expanded` is true and the layout has more than DEFAULT_MAX_LINES lines, shortens
     * `fullText` to fit `maxLength` and appends ` ...` with the see more label. While `expanded`
     * is false, appends the see less label to `fullText`. If `fullText` is null or
     * `maxLength` <= 0, `fullText` is returned as is.
     * @return the text to display
     */
    private CharSequence getDisplayableText() {
        if (fullText == null || maxLength <= 0) return fullText; //Do nothing
        else if (expanded) {
            int lineCount;
            // Before a layout there is no line count, and the text is shown whole until then.
            if (getLayout() != null && (lineCount = getLayout().getLineCount()) > DEFAULT_MAX_LINES) {
                // This leaves room for the space, "..." and the label. For example, maxLength 100
                // with an 8-character label keeps 88 characters, giving 88+1+3+8 = 100.
                var cutOffLength = maxLength - (seeMoreLabel.length() + 3 + 1);
                // A negative cut-off means maxLength is shorter than the suffix, so a fixed length
                // is used instead, at most the whole text.
                if (cutOffLength < 0) cutOffLength = 201; //Fallback length
                return appendLinkSpan(new SpannableStringBuilder(fullText, 0, Math.min(cutOffLength, fullText.length())).append(' ').append("...").append(seeMoreLabel), seeMoreLabel);
            }
        } else return appendLinkSpan(new SpannableStringBuilder(fullText, 0, fullText.length()).append(' ').append(seeLessLabel), seeLessLabel);
        // This is reached when expanded and at most DEFAULT_MAX_LINES lines. The full text is
        // shown with no link.
        return fullText;
    }

    public final CharSequence appendLinkSpan(SpannableStringBuilder ssb, CharSequence snippet) {
        // The span covers exactly the last snippet.length() characters, which is the label
        // appended last.
        ssb.setSpan(seeMoreSpan, ssb.length() - snippet.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Updates the contents of this view's text based on the expansion state, `fullText` and
     * `seeMoreLabel`
     */
    public final void refreshText() {
        // super.setText skips the override, so fullText keeps the original text and not the
        // shortened one.
        super.setText(getDisplayableText(), bufferType);
        // Without a link movement method the ClickableSpan gets no clicks. The transparent
        // highlight hides the tap flash.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    // Every outside setText replaces fullText and the buffer type, then rebuilds the display.
    @Override public void setText(CharSequence text, BufferType type) {
        fullText = text;
        bufferType = type;
        refreshText();
    }
}
