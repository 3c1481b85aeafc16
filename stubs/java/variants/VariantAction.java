// Replacement for the emoji set providers of the emoji library (not served; the build merged them
// into this class, one per set): every variant gives the app's own emoji category.
package variants;

import app.emoji.ActivitiesEmojiCategory;

import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.emoji.EmojiCategory;

public class VariantAction implements EmojiProvider {
    public final int variant;

    public VariantAction(int variant) {
        this.variant = variant;
    }

    @Override
    public EmojiCategory[] getCategories() {
        return new EmojiCategory[]{new ActivitiesEmojiCategory()};
    }
}
