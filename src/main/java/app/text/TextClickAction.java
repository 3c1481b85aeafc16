package app.text;

import app.widget.LinkifyHelper;
import util.SocialLinks;

/**
 * What a tap on a linked part of a text does: type 0 is a mention, 1 a hashtag and any other a
 * web link; handler receives the tapped text (LinkifyHelper.ClickableRuleSpan).
 */
public final class TextClickAction implements LinkifyHelper.SpanClickListener {

    public final int type;
    public final SocialLinks.Listener handler;

    public TextClickAction(int type, SocialLinks.Listener handler) {
        this.type = type;
        this.handler = handler;
    }
}
