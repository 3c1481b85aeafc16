/*
 * Each constructor fixes kind from the type of adapter it is given and keeps the tapped item.
 * onClick finds the hosting fragment from the view, dispatches on kind, and casts both item and
 * fragment to the types that kind implies. Gift redemption and credit purchases go through the
 * static redeem and buy helpers, which show a blocking progress HUD while the server or Google
 * Play handles the request.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.ClipSection;
import com.rendarix.janu_status.data.models.Credit;
import com.rendarix.janu_status.data.models.Gift;
import com.rendarix.janu_status.data.models.LiveStream;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;
import com.rendarix.janu_status.fragments.DiscoverFragment;
import com.rendarix.janu_status.fragments.FollowersFragment;
import com.rendarix.janu_status.fragments.ThreadsFragment;
import com.rendarix.janu_status.fragments.WalletFragment;

import java.util.Collections;

import app.api.ApiService;
import app.events.GiftRedeemedEvent;
import app.navigation.actions.ShowMessagesAction;
import app.ui.BillingCreditCallback;
import app.ui.GiftsFragment;
import app.ui.RedirectCallback;
import app.ui.UserSearchFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tap on a list row or its button; kind selects the list: 0 a received gift (redeem it), 1 a user
 * (open the profile), 2 a live stream (join it), 3 a discover section (open its clips), 4 a
 * conversation (open its messages), 5 a credit pack (buy it). The adapters are inner classes of
 * their screens, so the screen is found from the tapped view.
 */
public final class ItemClickListener implements View.OnClickListener {

    /**
     * Holds 0 to 5 as set by the constructors; onClick treats any value outside 0 to 4 as a credit
     * pack.
     */
    public final int kind;
    public final Object item;

    public ItemClickListener(GiftsFragment.GiftsAdapter adapter, Gift gift) {
        this.kind = 0;
        this.item = gift;
    }

    public ItemClickListener(UserSearchFragment.UserAdapter adapter, User user) {
        this.kind = 1;
        this.item = user;
    }

    public ItemClickListener(FollowersFragment.FollowersAdapter adapter, User user) {
        this.kind = 1;
        this.item = user;
    }

    public ItemClickListener(DiscoverFragment.LiveStreamsAdapter adapter, LiveStream liveStream) {
        this.kind = 2;
        this.item = liveStream;
    }

    public ItemClickListener(DiscoverFragment.SectionsAdapter adapter, ClipSection section) {
        this.kind = 3;
        this.item = section;
    }

    public ItemClickListener(ThreadsFragment.ThreadsAdapter adapter, com.rendarix.janu_status.data.models.Thread thread) {
        this.kind = 4;
        this.item = thread;
    }

    public ItemClickListener(WalletFragment.CreditsAdapter adapter, Credit credit) {
        this.kind = 5;
        this.item = credit;
    }

    @Override
    public void onClick(View view) {
        // Throws IllegalStateException when the view is not inside a fragment, so this listener
        // must only be set on views within a fragment's view.
        final Fragment fragment = FragmentManager.findFragment(view);
        switch (kind) {
            case 0:
                redeem(fragment, (Gift) item);
                break;
            // Needs the hosting activity to be MainActivity; the profile is opened by the user's
            // id.
            case 1:
                ((MainActivity) fragment.requireActivity()).showProfile(((User) item).id);
                break;
            case 2:
                // Kinds 2 and 3 cast the fragment to DiscoverFragment, the screen whose adapters
                // set these kinds.
                DiscoverFragment.openLiveStream((DiscoverFragment) fragment, (LiveStream) item);
                break;
            case 3: {
                ClipSection section = (ClipSection) item;
                DiscoverFragment.openSectionPage((DiscoverFragment) fragment, section.name, section.id);
                break;
            }
            case 4: {
                // The messages screen gets the other user's handle as "@username" and the thread
                // id; the third argument is null.
                com.rendarix.janu_status.data.models.Thread thread = (com.rendarix.janu_status.data.models.Thread) item;
                ((MainActivity) fragment.requireActivity()).getNavController()
                        .navigate(new ShowMessagesAction("@" + thread.user.username, thread.id, null));
                break;
            }
            default:
                buy((WalletFragment) fragment, (Credit) item);
                break;
        }
    }

    /** Redeems every received unit of the gift's item; the gifts list reloads on success. */
    public static void redeem(final Fragment fragment, final Gift gift) {
        // The HUD cannot be cancelled, so the screen stays blocked until a response or a failure
        // dismisses it.
        final KProgressHUD hud = showProgress(fragment);
        MainApplication.services.get(ApiService.class).redeemItems(Collections.singletonList(gift.item.id))
                .enqueue(new Callback<Wrappers.Paginated<Gift>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Gift>> call, Response<Wrappers.Paginated<Gift>> response) {
                        // Dismissed first on every outcome, before checking whether the fragment
                        // is still attached.
                        hud.dismiss();
                        if (response.isSuccessful()) {
                            // Posted even when the fragment has gone, so any subscriber that is
                            // still registered reloads the gifts.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new GiftRedeemedEvent());
                        } else if (fragment.isAdded()) {
                            // Toasts only while the fragment is added, because requireContext
                            // throws on a detached fragment.
                            Toast.makeText(fragment.requireContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Gift>> call, Throwable t) {
                        hud.dismiss();
                        if (fragment.isAdded()) {
                            Toast.makeText(fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * A pack with a Play Store product is bought through Google Play; any other pack through the
     * server's payment page.
     */
    public static void buy(final WalletFragment fragment, final Credit credit) {
        // A null or empty playStoreProductId takes the server path.
        if (!TextUtils.isEmpty(credit.playStoreProductId)) {
            // Google Play is connected first, and the rest of the purchase is left to the
            // BillingCreditCallback that holds the credit.
            fragment.billingClient.startConnection(new BillingCreditCallback(fragment, credit));
        } else {
            KProgressHUD hud = showProgress(fragment);
            // The HUD is handed to RedirectCallback, because nothing in this method dismisses it.
            MainApplication.services.get(ApiService.class).rechargeWallet(credit.id)
                    .enqueue(new RedirectCallback(fragment, hud));
        }
    }

    public static KProgressHUD showProgress(Fragment fragment) {
        // requireActivity throws if the fragment is detached, so call this only while the fragment
        // is added.
        return new KProgressHUD(fragment.requireActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(fragment.getString(R.string.progress_title))
                .setCancellable(false)
                .show();
    }
}
