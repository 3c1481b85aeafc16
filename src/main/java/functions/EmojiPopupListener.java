package functions;

import com.google.android.material.button.MaterialButton;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.fragments.CommentsFragment;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

/**
 * Switches the comments screen's emoji button between the emoji icon and the keyboard icon as the
 * emoji popup shows and hides.
 */
public final class EmojiPopupListener implements OnEmojiPopupShownListener, OnEmojiPopupDismissListener {

    public final CommentsFragment fragment;
    public final MaterialButton button;

    public EmojiPopupListener(CommentsFragment fragment, MaterialButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onEmojiPopupShown() {
        button.setIconResource(R.drawable.ic_keyboard);
    }

    @Override
    public void onEmojiPopupDismiss() {
        button.setIconResource(R.drawable.ic_emoji);
    }
}
