package runner;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.fragments.MessagesFragment;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

import app.runner.CallbackDispatcher;

/**
 * For the messages screen: with a TextView, shows the blocked banner of the loaded conversation
 * (CallbackDispatcher kind 17); with the emoji button, switches its icon between emoji and
 * keyboard as the emoji popup shows and hides.
 */
public final class ViewStateBinder implements Observer<Object>, OnEmojiPopupShownListener, OnEmojiPopupDismissListener {

    public final CallbackDispatcher banner;
    public final MaterialButton button;

    public ViewStateBinder(MessagesFragment fragment, TextView blocked) {
        this.banner = new CallbackDispatcher(fragment, blocked);
        this.button = null;
    }

    public ViewStateBinder(MessagesFragment fragment, MaterialButton button) {
        this.banner = null;
        this.button = button;
    }

    @Override
    public void onChanged(Object thread) {
        banner.onChanged(thread);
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
