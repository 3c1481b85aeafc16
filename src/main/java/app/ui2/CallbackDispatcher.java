/*
 * Wraps an app.ui.CallbackDispatcher built from whichever adapter or fragment is passed in, and
 * forwards each callback to it unchanged. One object can act as a LiveData observer, a
 * swipe-to-refresh listener and a billing product listener, and the wrapped dispatcher alone
 * decides what each call does.
 */
package app.ui2;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.rendarix.janu_status.fragments.FollowersFragment;
import com.rendarix.janu_status.fragments.MessagesFragment;
import com.rendarix.janu_status.fragments.NewsFragment;
import com.rendarix.janu_status.fragments.ThreadsFragment;
import com.rendarix.janu_status.fragments.WalletFragment;

import java.util.List;

/**
 * The list screens' page observers, refresh listeners and the wallet's product query listener;
 * the work is app.ui.CallbackDispatcher's, made with the same argument.
 */
public final class CallbackDispatcher implements Observer<Object>, SwipeRefreshLayout.OnRefreshListener,
        SkuDetailsResponseListener {

    /**
     * Set once in the constructor; all three callbacks go to this object.
     */
    public final app.ui.CallbackDispatcher target;

    public CallbackDispatcher(NewsFragment.ArticleAdapter adapter) {
        this.target = new app.ui.CallbackDispatcher(adapter);
    }

    public CallbackDispatcher(NewsFragment.SectionAdapter adapter) {
        this.target = new app.ui.CallbackDispatcher(adapter);
    }

    public CallbackDispatcher(ThreadsFragment.ThreadsAdapter adapter) {
        this.target = new app.ui.CallbackDispatcher(adapter);
    }

    /**
     * The overload is chosen at compile time from the argument's type, so passing the fragment
     * rather than its adapter builds a different wrapped dispatcher.
     */
    public CallbackDispatcher(ThreadsFragment fragment) {
        this.target = new app.ui.CallbackDispatcher(fragment);
    }

    public CallbackDispatcher(FollowersFragment.FollowersAdapter adapter) {
        this.target = new app.ui.CallbackDispatcher(adapter);
    }

    public CallbackDispatcher(MessagesFragment.MessagesAdapter adapter) {
        this.target = new app.ui.CallbackDispatcher(adapter);
    }

    public CallbackDispatcher(WalletFragment.CreditsAdapter adapter) {
        this.target = new app.ui.CallbackDispatcher(adapter);
    }

    public CallbackDispatcher(WalletFragment fragment) {
        this.target = new app.ui.CallbackDispatcher(fragment);
    }

    @Override
    public void onChanged(Object value) {
        target.onChanged(value);
    }

    @Override
    public void onRefresh() {
        target.onRefresh();
    }

    /**
     * The call reaches the wrapped dispatcher through a cast, so this works only when that object
     * implements SkuDetailsResponseListener at runtime.
     */
    @Override
    public void c(n2.e_2 result, List<SkuDetails> details) {
        ((SkuDetailsResponseListener) (Object) target).c(result, details);
    }
}
