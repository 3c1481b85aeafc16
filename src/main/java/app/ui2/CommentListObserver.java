package app.ui2;

import androidx.lifecycle.Observer;

import com.rendarix.janu_status.fragments.CommentsFragment;

/**
 * Hands each page of comments to the comments list; the work is app.ui.CallbackDispatcher's.
 */
public final class CommentListObserver implements Observer<Object> {

    public final app.ui.CallbackDispatcher target;

    public CommentListObserver(CommentsFragment.CommentAdapter adapter) {
        this.target = new app.ui.CallbackDispatcher(adapter);
    }

    @Override
    public void onChanged(Object comments) {
        target.onChanged(comments);
    }
}
