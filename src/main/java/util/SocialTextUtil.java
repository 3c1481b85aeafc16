package util;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.text.TextClickAction;
import app.widget.LinkifyHelper;
import app.widget.TextHighlightWatcher;

/**
 * Shows a text with its mentions (@name), hashtags (#tag) and web links highlighted. In an
 * EditText the highlight follows the typing; in any other TextView the parts are tappable and go
 * to the listener (none when it is null).
 */
public final class SocialTextUtil {

    public static final Pattern MENTION = Pattern.compile("(?<![\\w@])@[A-Za-z0-9_.]+");
    public static final Pattern HASHTAG = Pattern.compile("(?<![\\w#])#\\w+");

    /** The listener of the comments screen. */
    public interface OnLinkClickListener extends SocialLinks.Listener {
    }

    public static void linkify(TextView view, String text, SocialLinks.Listener listener) {
        LinkifyHelper helper = new LinkifyHelper();
        helper.rules.add(rule(MENTION, 0, listener));
        helper.rules.add(rule(HASHTAG, 1, listener));
        helper.rules.add(rule(Patterns.WEB_URL, 2, listener));
        if (view instanceof EditText) {
            view.addTextChangedListener(new TextHighlightWatcher(helper, view));
            view.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        for (LinkifyHelper.PatternRule rule : helper.rules) {
            Matcher matcher = rule.pattern.matcher(spannable);
            while (matcher.find()) {
                spannable.setSpan(new LinkifyHelper.ClickableRuleSpan(rule), matcher.start(), matcher.end(), 0);
            }
        }
        view.setText(spannable);
        if (listener != null) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static LinkifyHelper.PatternRule rule(Pattern pattern, int type, SocialLinks.Listener listener) {
        return new LinkifyHelper.PatternRule(pattern, null, listener == null ? null : new TextClickAction(type, listener));
    }

    private SocialTextUtil() {
    }
}
