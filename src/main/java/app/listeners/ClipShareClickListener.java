/*
 * Handles taps on the clip bottom sheet. Each listener instance is fixed to one action by its
 * kind, collapses the sheet first, and then either shares the clip through MainActivity or sends
 * the activity's gift cart to the clip's owner. The gift path turns the cart quantities into
 * indexed form parameters and shows a blocking progress HUD. It then hands both the HUD and the
 * activity to BalanceGiftCallback, which receives the asynchronous ApiService response.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.BalanceGiftCallback;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.SocialNetwork;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.Item;

import app.api.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The activity, sheet and clip are captured at creation, so a listener always acts on the clip it
 * was built with, not on whatever the sheet shows later.
 */
public final class ClipShareClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final BottomSheetBehavior bottomSheet;

    public final Clip clip;

    /**
     * Selects the action: 0 Facebook, 1 Instagram, 2 Twitter, 3 WhatsApp, 4 share with no network
     * given, and any other value sends the gift cart.
     */
    public final int kind;

    public ClipShareClickListener(MainActivity activity, BottomSheetBehavior bottomSheet, Clip clip, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.bottomSheet = bottomSheet;
        this.clip = clip;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final MainActivity activity = this.activity;
                final BottomSheetBehavior bottomSheet = this.bottomSheet;
                final Clip clip = this.clip;
                // Throws a NullPointerException if the listener was built without an activity,
                // before the sheet is touched; every branch repeats this check.
                Objects.requireNonNull(activity);
                // Every branch sets the sheet to collapsed before acting, so the sheet still
                // closes if the following call throws.
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                activity.shareClip(clip, SocialNetwork.FACEBOOK);
                break;
            }
            case 1: {
                final MainActivity activity = this.activity;
                final BottomSheetBehavior bottomSheet = this.bottomSheet;
                final Clip clip = this.clip;
                Objects.requireNonNull(activity);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                activity.shareClip(clip, SocialNetwork.INSTAGRAM);
                break;
            }
            case 2: {
                final MainActivity activity = this.activity;
                final BottomSheetBehavior bottomSheet = this.bottomSheet;
                final Clip clip = this.clip;
                Objects.requireNonNull(activity);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                activity.shareClip(clip, SocialNetwork.TWITTER);
                break;
            }
            case 3: {
                final MainActivity activity = this.activity;
                final BottomSheetBehavior bottomSheet = this.bottomSheet;
                final Clip clip = this.clip;
                Objects.requireNonNull(activity);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                activity.shareClip(clip, SocialNetwork.WHATSAPP);
                break;
            }
            case 4: {
                final MainActivity activity = this.activity;
                final BottomSheetBehavior bottomSheet = this.bottomSheet;
                final Clip clip = this.clip;
                Objects.requireNonNull(activity);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Passes null as the network; what that means is left to MainActivity.shareClip.
                activity.shareClip(clip, null);
                break;
            }
            default: {
                final MainActivity activity = this.activity;
                final BottomSheetBehavior bottomSheet = this.bottomSheet;
                final Clip clip = this.clip;
                Objects.requireNonNull(activity);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

                // Builds the request only from cart entries with a positive quantity, so zero or
                // negative counts are dropped. For example, quantities 7→2 and 9→0 give a single
                // item with id 7 and quantity 2.
                final List<Item.CartItem> cartItems = new ArrayList<>();
                for (Map.Entry<Integer, Integer> entry : activity.giftCart.quantities.entrySet()) {
                    if (entry.getValue() > 0) {
                        final Item.CartItem item = new Item.CartItem();
                        item.id = entry.getKey();
                        item.quantity = entry.getValue();
                        cartItems.add(item);
                    }
                }

                // An empty list, from an empty cart or one holding only zero counts, shows a
                // message and creates neither a HUD nor a request.
                if (cartItems.isEmpty()) {
                    Toast.makeText(activity, R.string.message_empty_cart, Toast.LENGTH_SHORT).show();
                } else {
                    final KProgressHUD progressHud = new KProgressHUD(activity);
                    progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    progressHud.setLabel(activity.getString(R.string.progress_title));
                    // The user cannot cancel the HUD and nothing in this method dismisses it; it
                    // is passed to BalanceGiftCallback below.
                    progressHud.setCancellable(false);
                    progressHud.show();

                    final Map<String, String> parameters = new HashMap<>();
                    // Flattens the items into indexed keys in list order, so the example cart
                    // yields items[0][id]="7" and items[0][quantity]="2". The indexes follow the
                    // iteration order of the quantities map and carry no meaning beyond position.
                    for (int i = 0; i < cartItems.size(); i++) {
                        parameters.put("items[" + i + "][id]", cartItems.get(i).id + "");
                        parameters.put("items[" + i + "][quantity]", cartItems.get(i).quantity + "");
                    }

                    final ApiService service = MainApplication.services.get(ApiService.class);
                    // The recipient is the clip's user. The call runs asynchronously, and its
                    // response goes to BalanceGiftCallback together with the activity and the HUD.
                    service.sendGift(clip.user.id, parameters).enqueue(new BalanceGiftCallback(activity, progressHud));
                }
                break;
            }
        }
    }
}
