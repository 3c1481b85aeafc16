// Stand-in for an emoji of the vanniktech emoji-facebook set (only the core library is served): an
// Emoji built from the code points and short names, without the sprite sheet.
package zk;

import com.vanniktech.emoji.emoji.Emoji;

public class a_2 extends Emoji {
    public a_2(int codePoint, String[] shortcodes, int x, int y, boolean isDuplicate) {
        super(codePoint, shortcodes, 0, isDuplicate);
    }

    public a_2(int[] codePoints, String[] shortcodes, int x, int y, boolean isDuplicate) {
        super(codePoints, shortcodes, 0, isDuplicate);
    }
}
