package app.widget;

import android.view.ViewTreeObserver;

import com.rendarix.janu_status.common.SeeMoreOrLessTextView;

/**
 * One-shot listener that records where the third line ends once layout is available.
 */
public class SeeMoreLineListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SeeMoreOrLessTextView textView;

    public SeeMoreLineListener(SeeMoreOrLessTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so it runs once per registration, even if refreshText triggers another
        // layout.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        try {
            // Remember where the third line ends, or -1 when the text is shorter.
            if (textView.getLineCount() >= 3) {
                textView.maxLength = textView.getLayout().getLineEnd(2);
            } else {
                textView.maxLength = -1;
            }
        } catch (Exception e) {
            // Layout not available; keep the previous value.
        }
        // Runs even when reading the layout failed.
        textView.refreshText();
    }
}
