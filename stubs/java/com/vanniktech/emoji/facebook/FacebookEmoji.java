// Stand-in for FacebookEmoji, an emoji of the vanniktech emoji-facebook set (only the core library is
// served): an Emoji built from the code points and short names, without the sprite sheet.
package com.vanniktech.emoji.facebook;

import com.vanniktech.emoji.emoji.Emoji;

public class FacebookEmoji extends Emoji {
    public FacebookEmoji(int codePoint, String[] shortcodes, int x, int y, boolean isDuplicate) {
        super(codePoint, shortcodes, 0, isDuplicate);
    }

    public FacebookEmoji(int[] codePoints, String[] shortcodes, int x, int y, boolean isDuplicate) {
        super(codePoints, shortcodes, 0, isDuplicate);
    }
}
