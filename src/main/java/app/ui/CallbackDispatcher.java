/*
 * Routes callbacks from many screens through one class: each constructor records a target object
 * and a numeric kind, and every callback method casts the target to the type it expects. onChanged
 * uses kind to push paged lists into adapters, toggle a loading view, or store a search term and
 * invalidate the live data source, while onRefresh uses kind to invalidate a screen's current data
 * source. accept, onDecoded, onPurchasesUpdated and attachCompleter ignore kind and assume the
 * search, QR scanner, wallet and trim-worker targets respectively. A caller must pair each
 * instance with the callback that matches its constructor, or the casts throw ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.fragments.CommentsFragment;
import com.rendarix.janu_status.fragments.DiscoverFragment;
import com.rendarix.janu_status.fragments.FollowersFragment;
import com.rendarix.janu_status.fragments.MessagesFragment;
import com.rendarix.janu_status.fragments.NewsFragment;
import com.rendarix.janu_status.fragments.NotificationsFragment;
import com.rendarix.janu_status.fragments.PlayerSliderFragment;
import com.rendarix.janu_status.fragments.ScanQrFragment;
import com.rendarix.janu_status.fragments.SearchFragment;
import com.rendarix.janu_status.fragments.ThreadsFragment;
import com.rendarix.janu_status.fragments.WalletFragment;
import com.rendarix.janu_status.workers.VideoTrimmerWorker3;

import com.otaliastudios.transcoder.TranscoderOptions;
import com.otaliastudios.transcoder.Transcoder;
import app.paging.DraftDataSource;
import app.paging.ClipListSource;
import app.paging.GiftDataSource;
import app.paging.HashtagDataSource;
import app.paging.NotificationDataSource;
import app.paging.RedemptionDataSource;
import app.paging.ThreadPagingSource;
import app.paging.UserSearchPagingSource;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.otaliastudios.transcoder.resize.PassThroughResizer;
import com.otaliastudios.transcoder.resize.MultiResizer;
import listeners.TrimProgressListener;
import com.otaliastudios.transcoder.common.TrackType;
import app.util.MediaUtils;
import com.otaliastudios.transcoder.source.ClipDataSource;
import androidx.paging.PagedList;
import purchaselog.ResponseReader;
import app.play.BuyIntentTask;
import purchases.ExtraParamsBuyIntentTask;
import purchases.PurchaseClientImpl;
import purchases.PurchaseFlowParams;
import purchases.PurchaseResult;
import purchases.PurchaseResults;
import io.reactivex.functions.Consumer;
import runnables.ScannedLinkAction;
import com.google.zxing.Result;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;
import textutil.StringConcat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one target; all kinds share the same implemented interfaces, so which
 * callback is valid for an instance depends only on the constructor used.
 */
public final class CallbackDispatcher implements Observer, SwipeRefreshLayout.OnRefreshListener, Consumer, CallbackToFutureAdapter.Resolver, com.budiyev.android.codescanner.DecodeCallback {
    /**
     * Branch selector read by onChanged and onRefresh; a kind with no case in a switch falls into
     * that switch's default branch, which casts target to the default branch's type.
     */
    public final int kind;
    /**
     * The object acted on; its runtime class must match what the callbacks for this kind cast it
     * to.
     */
    public final Object target;

    /**
     * Kind 0: onChanged submits each paged list of comments to this adapter.
     */
    public CallbackDispatcher(CommentsFragment.CommentAdapter commentAdapter) {
        this.kind = 0;
        this.target = commentAdapter;
    }

    /**
     * Kind values are not assigned in constructor order, so match them against the switch cases
     * rather than declaration position; kind 4 feeds the clips adapter.
     */
    public CallbackDispatcher(DiscoverFragment.ClipsAdapter tagsAdapter) {
        this.kind = 4;
        this.target = tagsAdapter;
    }

    public CallbackDispatcher(DiscoverFragment.LiveStreamsAdapter spotlightAdapter) {
        this.kind = 1;
        this.target = spotlightAdapter;
    }

    /**
     * Kind 3 is the only kind whose onChanged value is a LoadState rather than a PagedList.
     */
    public CallbackDispatcher(DiscoverFragment.SectionViewHolder loadStateHolder) {
        this.kind = 3;
        this.target = loadStateHolder;
    }

    public CallbackDispatcher(DiscoverFragment.SectionsAdapter subscriptionsAdapter) {
        this.kind = 2;
        this.target = subscriptionsAdapter;
    }

    public CallbackDispatcher(FollowersFragment.FollowersAdapter followersAdapter) {
        this.kind = 7;
        this.target = followersAdapter;
    }

    public CallbackDispatcher(MessagesFragment.MessagesAdapter messagesAdapter) {
        this.kind = 10;
        this.target = messagesAdapter;
    }

    public CallbackDispatcher(NewsFragment.ArticleAdapter articleAdapter) {
        this.kind = 11;
        this.target = articleAdapter;
    }

    public CallbackDispatcher(NewsFragment.SectionAdapter sectionAdapter) {
        this.kind = 12;
        this.target = sectionAdapter;
    }

    public CallbackDispatcher(NotificationsFragment.NotificationsAdapter notificationsAdapter) {
        this.kind = 13;
        this.target = notificationsAdapter;
    }

    /**
     * Kind 14: onRefresh invalidates the notifications source; this fragment has no onChanged
     * case.
     */
    public CallbackDispatcher(NotificationsFragment notificationsFragment) {
        this.kind = 14;
        this.target = notificationsFragment;
    }

    /**
     * Kind 15: onRefresh invalidates the player slider's clip list source.
     */
    public CallbackDispatcher(PlayerSliderFragment playerSliderFragment) {
        this.kind = 15;
        this.target = playerSliderFragment;
    }

    /**
     * Kind 18: the target that onDecoded expects.
     */
    public CallbackDispatcher(ScanQrFragment scanQrFragment) {
        this.kind = 18;
        this.target = scanQrFragment;
    }

    /**
     * Kind 19: the target that accept expects when posting search text.
     */
    public CallbackDispatcher(SearchFragment searchFragment) {
        this.kind = 19;
        this.target = searchFragment;
    }

    public CallbackDispatcher(ThreadsFragment.ThreadsAdapter threadsAdapter) {
        this.kind = 26;
        this.target = threadsAdapter;
    }

    /**
     * Kind 25 has no explicit onRefresh case and is handled there by the default branch.
     */
    public CallbackDispatcher(ThreadsFragment threadsFragment) {
        this.kind = 25;
        this.target = threadsFragment;
    }

    /**
     * Kind 27 likewise reaches onChanged only through its default branch.
     */
    public CallbackDispatcher(WalletFragment.CreditsAdapter creditsAdapter) {
        this.kind = 27;
        this.target = creditsAdapter;
    }

    /**
     * Kind 28: the target that onPurchasesUpdated expects.
     */
    public CallbackDispatcher(WalletFragment walletFragment) {
        this.kind = 28;
        this.target = walletFragment;
    }

    /**
     * Kind 29: the target that attachCompleter expects.
     */
    public CallbackDispatcher(VideoTrimmerWorker3 videoTrimmerWorker3) {
        this.kind = 29;
        this.target = videoTrimmerWorker3;
    }

    public CallbackDispatcher(RedemptionsFragment.RedemptionsAdapter redemptionsAdapter) {
        this.kind = 16;
        this.target = redemptionsAdapter;
    }

    /**
     * Kind 17: onRefresh invalidates the redemptions source.
     */
    public CallbackDispatcher(RedemptionsFragment redemptionsFragment) {
        this.kind = 17;
        this.target = redemptionsFragment;
    }

    public CallbackDispatcher(GiftsFragment.GiftsAdapter giftsAdapter) {
        this.kind = 8;
        this.target = giftsAdapter;
    }

    /**
     * Kind 9: onRefresh invalidates the gifts source.
     */
    public CallbackDispatcher(GiftsFragment giftsFragment) {
        this.kind = 9;
        this.target = giftsFragment;
    }

    public CallbackDispatcher(HashtagSearchFragment.HashtagAdapter hashtagAdapter) {
        this.kind = 20;
        this.target = hashtagAdapter;
    }

    /**
     * Kind 21: onChanged receives a hashtag string here, not a list.
     */
    public CallbackDispatcher(HashtagSearchFragment hashtagSearchFragment) {
        this.kind = 21;
        this.target = hashtagSearchFragment;
    }

    public CallbackDispatcher(UserSearchFragment.UserAdapter userAdapter) {
        this.kind = 22;
        this.target = userAdapter;
    }

    /**
     * Kind 23: onChanged receives a user query string here, not a list.
     */
    public CallbackDispatcher(UserSearchFragment userSearchFragment) {
        this.kind = 23;
        this.target = userSearchFragment;
    }

    public CallbackDispatcher(StickerPickerFragment.StickerAdapter stickerAdapter) {
        this.kind = 24;
        this.target = stickerAdapter;
    }

    public CallbackDispatcher(ClipGridFragment2.DraftAdapter draftAdapter) {
        this.kind = 5;
        this.target = draftAdapter;
    }

    /**
     * Kind 6: onRefresh invalidates the drafts source behind the clip grid.
     */
    public CallbackDispatcher(ClipGridFragment2 clipGridFragment2) {
        this.kind = 6;
        this.target = clipGridFragment2;
    }

    @Override // reactive.ValueListener
    public void accept(Object value) {
        // Casts without checking kind, so only an instance built with the SearchFragment
        // constructor may be subscribed to text events.
        SearchFragment searchFragment = (SearchFragment) this.target;
        TextViewAfterTextChangeEvent searchEvent = (TextViewAfterTextChangeEvent) value;
        Objects.requireNonNull(searchFragment);
        Editable editable = searchEvent.getEditable();
        // postValue hands the text to the main thread, so this subscription may run off it; if
        // several posts land before delivery, observers see only the latest one. A missing
        // Editable posts null.
        searchFragment.sharedViewModel.query.postValue(editable != null ? editable.toString() : null);
    }

    /**
     * Opens a scanned QR link only when it is a valid URL on the same host as the server_url
     * resource; anything else shows an error and restarts the camera preview.
     */
    public void onDecoded(Result scanResult) {
        ScanQrFragment scanQrFragment = (ScanQrFragment) this.target;
        Objects.requireNonNull(scanQrFragment);
        String text = scanResult.getText();
        boolean handled = false;
        if (URLUtil.isValidUrl(text)) {
            Uri serverUri = Uri.parse(scanQrFragment.getString(R.string.server_url));
            Uri scannedUri = Uri.parse(text);
            // only links pointing at our own server are opened
            if (TextUtils.equals(serverUri.getHost(), scannedUri.getHost())) {
                // Posting defers the link action to the fragment's handler instead of running it
                // inside the decoder callback.
                scanQrFragment.handler.post(new ScannedLinkAction(scanQrFragment, scannedUri));
                handled = true;
            }
        }
        // The preview is restarted only when the scan is rejected; an accepted link does not
        // restart it here.
        if (!handled) {
            Toast.makeText(scanQrFragment.requireContext(), R.string.message_qr_invalid, Toast.LENGTH_SHORT).show();
            scanQrFragment.codeScanner.startPreview();
        }
    }

    /**
     * The value's type depends on kind: a PagedList for every adapter kind, a LoadState for kind
     * 3, and a String for kinds 21 and 23.
     */
    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        int visibility;
        // The default branch handles kind 27; any other kind without a case, such as 6 or 9, would
        // fail the cast there.
        switch (this.kind) {
            case 0:
                ((CommentsFragment.CommentAdapter) this.target).submitList((PagedList) value);
                return;
            case 1:
                ((DiscoverFragment.LiveStreamsAdapter) this.target).submitList((PagedList) value);
                return;
            case 2:
                ((DiscoverFragment.SectionsAdapter) this.target).submitList((PagedList) value);
                return;
            case 3:
                DiscoverFragment.SectionViewHolder loadStateHolder = (DiscoverFragment.SectionViewHolder) this.target;
                LoadState loadState = (LoadState) value;
                // The loading view shows only for LOADING and is removed from layout for every
                // other state.
                if (loadState == LoadState.LOADING) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                loadStateHolder.loading.setVisibility(visibility);
                return;
            case 4:
                ((DiscoverFragment.ClipsAdapter) this.target).submitList((PagedList) value);
                return;
            case 5:
                ((ClipGridFragment2.DraftAdapter) this.target).submitList((PagedList) value);
                return;
            case 7:
                ((FollowersFragment.FollowersAdapter) this.target).submitList((PagedList) value);
                return;
            case 8:
                ((GiftsFragment.GiftsAdapter) this.target).submitList((PagedList) value);
                return;
            case 10:
                ((MessagesFragment.MessagesAdapter) this.target).submitList((PagedList) value);
                return;
            case 11:
                ((NewsFragment.ArticleAdapter) this.target).submitList((PagedList) value);
                return;
            case 12:
                ((NewsFragment.SectionAdapter) this.target).submitList((PagedList) value);
                return;
            case 13:
                ((NotificationsFragment.NotificationsAdapter) this.target).submitList((PagedList) value);
                return;
            case 16:
                ((RedemptionsFragment.RedemptionsAdapter) this.target).submitList((PagedList) value);
                return;
            case 20:
                ((HashtagSearchFragment.HashtagAdapter) this.target).submitList((PagedList) value);
                return;
            case 21:
                HashtagSearchFragment hashtagSearchFragment = (HashtagSearchFragment) this.target;
                String hashtag = (String) value;
                // The term is stored on the factory before the current source is invalidated, so
                // the factory already holds the new hashtag when the reload begins.
                HashtagDataSource.HashtagDataSourceFactory hashtagDataSourceFactory = hashtagSearchFragment.viewModel.dataSourceFactory;
                hashtagDataSourceFactory.hashtag = hashtag;
                HashtagDataSource hashtagDataSource = (HashtagDataSource) hashtagDataSourceFactory.source.getValue();
                // When no source exists yet, only the field is updated and nothing reloads.
                if (hashtagDataSource != null) {
                    hashtagDataSource.invalidate();
                    return;
                }
                return;
            case 22:
                ((UserSearchFragment.UserAdapter) this.target).submitList((PagedList) value);
                return;
            case 23:
                UserSearchFragment userSearchFragment = (UserSearchFragment) this.target;
                String query = (String) value;
                // Same pattern as kind 21: store the query first, then invalidate any live source
                // so paging starts over.
                UserSearchPagingSource.UserSearchPagingSourceFactory userSearchPagingSourceFactory = userSearchFragment.viewModel.dataSourceFactory;
                userSearchPagingSourceFactory.query = query;
                UserSearchPagingSource userSearchPagingSource = (UserSearchPagingSource) userSearchPagingSourceFactory.sourceLiveData.getValue();
                if (userSearchPagingSource != null) {
                    userSearchPagingSource.invalidate();
                    return;
                }
                return;
            case 24:
                ((StickerPickerFragment.StickerAdapter) this.target).submitList((PagedList) value);
                return;
            case 26:
                ((ThreadsFragment.ThreadsAdapter) this.target).submitList((PagedList) value);
                return;
            default:
                ((WalletFragment.CreditsAdapter) this.target).submitList((PagedList) value);
                return;
        }
    }

    /**
     * Pull-to-refresh: invalidating the current data source makes paging drop it and load again
     * from the start; a null source means none has been created yet, so the gesture does nothing.
     */
    @Override // SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        switch (this.kind) {
            case 6:
                DraftDataSource clipGridSource = (DraftDataSource) ((ClipGridFragment2) this.target).viewModel.dataSourceFactory.source.getValue();
                if (clipGridSource != null) {
                    clipGridSource.invalidate();
                    return;
                }
                return;
            case 9:
                GiftDataSource giftDataSource = (GiftDataSource) ((GiftsFragment) this.target).viewModel.dataSourceFactory.source.getValue();
                if (giftDataSource != null) {
                    giftDataSource.invalidate();
                    return;
                }
                return;
            case 14:
                NotificationDataSource notificationDataSource = (NotificationDataSource) ((NotificationsFragment) this.target).viewModel.sourceFactory.sourceLiveData.getValue();
                if (notificationDataSource != null) {
                    notificationDataSource.invalidate();
                    return;
                }
                return;
            case 15:
                ClipListSource clipListSource = (ClipListSource) ((PlayerSliderFragment) this.target).viewModel.sourceFactory.sourceLiveData.getValue();
                if (clipListSource != null) {
                    clipListSource.invalidate();
                    return;
                }
                return;
            case 17:
                RedemptionDataSource redemptionDataSource = (RedemptionDataSource) ((RedemptionsFragment) this.target).viewModel.sourceFactory.sourceLiveData.getValue();
                if (redemptionDataSource != null) {
                    redemptionDataSource.invalidate();
                    return;
                }
                return;
            default:
                // The default branch serves kind 25; any other kind without a case would fail this
                // cast.
                ThreadPagingSource threadPagingSource = (ThreadPagingSource) ((ThreadsFragment) this.target).viewModel.dataSourceFactory.sourceLiveData.getValue();
                if (threadPagingSource != null) {
                    threadPagingSource.invalidate();
                    return;
                }
                return;
        }
    }

    /**
     * Takes the first SkuDetails from a query result and launches the purchase flow for it through
     * the wallet's billing client; each launch failure is passed to deliverResult and shown as an
     * error_iab_connection toast.
     */
    public void onPurchasesUpdated(PurchaseResult result, List list) {
        WalletFragment walletFragment = (WalletFragment) this.target;
        int i = WalletFragment.defaultValue;
        Objects.requireNonNull(walletFragment);
        // A non-zero response code, a null list or an empty list each end with an error_unknown
        // toast before any billing call.
        if (result.responseCode != 0 || list == null || list.isEmpty()) {
            Toast.makeText(walletFragment.requireContext(), R.string.error_unknown, 0).show();
            return;
        }
        list.size();
        // Only the first entry is bought; later entries in the list are ignored.
        SkuDetails skuDetails2 = (SkuDetails) list.get(0);
        ArrayList<SkuDetails> arrayList = new ArrayList<>();
        arrayList.add(skuDetails2);
        // The checks below reject an empty list and null entries with IllegalArgumentException
        // before anything is launched.
        if (arrayList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        int size2 = arrayList.size();
        for (int i2 = 0; i2 < size2; i2++) {
            if (arrayList.get(i2) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        // The consistency rules apply only to two or more entries; a single entry passes straight
        // through.
        if (arrayList.size() > 1) {
            SkuDetails skuDetails4 = arrayList.get(0);
            String b = skuDetails4.b();
            int size3 = arrayList.size();
            for (int i3 = 0; i3 < size3; i3++) {
                SkuDetails skuDetails5 = arrayList.get(i3);
                // An entry is exempt when either the first entry's b() or its own equals
                // play_pass_subs; otherwise its b() must match the first entry's.
                if (!b.equals("play_pass_subs") && !skuDetails5.b().equals("play_pass_subs")) {
                    if (!b.equals(skuDetails5.b())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
            }
            String c = skuDetails4.c();
            int size4 = arrayList.size();
            for (int i4 = 0; i4 < size4; i4++) {
                SkuDetails skuDetails6 = arrayList.get(i4);
                // The c() comparison uses the same exemption, still keyed on b().
                if (!b.equals("play_pass_subs") && !skuDetails6.b().equals("play_pass_subs")) {
                    if (!c.equals(skuDetails6.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
        }
        // Every optional flow field is left empty; packageNamePresent is true only when the first
        // entry's c() is non-empty.
        PurchaseFlowParams flowParams = new PurchaseFlowParams();
        flowParams.packageNamePresent = !arrayList.get(0).c().isEmpty();
        flowParams.accountId = null;
        flowParams.obfuscatedProfileId = null;
        flowParams.oldSkuPurchaseToken = null;
        flowParams.prorationMode = 0;
        flowParams.skuDetailsList = arrayList;
        flowParams.vrPurchaseFlow = false;
        PurchaseClientImpl client = (PurchaseClientImpl) walletFragment.billingClient;
        Activity requireActivity = walletFragment.requireActivity();
        PurchaseResult launchResult;
        Fragment fragment;
        // Each failure path stores a result, passes it to deliverResult and breaks out of this
        // block; every path also sets fragment, so the final toast check always has a context.
        launch:
        if (!client.isReady()) {
            launchResult = PurchaseResults.DISCONNECTED;
            client.deliverResult(launchResult);
            fragment = walletFragment;
        } else {
            ArrayList arrayList2 = new ArrayList();
            arrayList2.addAll(flowParams.skuDetailsList);
            SkuDetails skuDetails8 = (SkuDetails) arrayList2.get(0);
            String b2 = skuDetails8.b();
            // A first entry whose b() is subs needs subscriptionsSupported; otherwise the flow
            // ends with SUBSCRIPTIONS_NOT_SUPPORTED.
            if (b2.equals("subs") && !client.subscriptionsSupported) {
                int i5 = ResponseReader.logLevel;
                launchResult = PurchaseResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                client.deliverResult(launchResult);
                fragment = walletFragment;
            } else {
                boolean z = true;
                // z is true when any extra parameter is set, and with the values assigned above
                // only packageNamePresent can set it. Example: a non-empty c() makes z true, so
                // the client then needs extraParamsSupported or the flow ends with
                // EXTRA_PARAMS_NOT_SUPPORTED.
                if (!flowParams.vrPurchaseFlow && flowParams.accountId == null && flowParams.obfuscatedProfileId == null && flowParams.prorationMode == 0 && !flowParams.packageNamePresent) {
                    z = false;
                }
                if (!z || client.extraParamsSupported) {
                    // More than one entry additionally needs multiSkuSupported.
                    if (arrayList2.size() <= 1 || client.multiSkuSupported) {
                        String str2 = "";
                        // Joins each entry's string form with a comma and space between items; for
                        // two entries A and B the result is "A, B", with no trailing separator.
                        for (int i6 = 0; i6 < arrayList2.size(); i6++) {
                            String prefix = String.valueOf(str2);
                            String item = String.valueOf(arrayList2.get(i6));
                            str2 = StringConcat.join(new StringBuilder(prefix.length() + item.length()), prefix, item);
                            if (i6 < arrayList2.size() - 1) {
                                str2 = String.valueOf(str2).concat(", ");
                            }
                        }
                        new StringBuilder(String.valueOf(str2).length() + 41 + b2.length());
                        int i7 = ResponseReader.logLevel;
                        Future future;
                        if (client.extraParamsSupported) {
                            boolean api9Supported = client.api9Supported;
                            boolean pendingPurchasesEnabled = client.pendingPurchasesEnabled;
                            String libraryVersion = client.libraryVersion;
                            // Bundle of launch extras: the library version is always present,
                            // while each optional key is added only when its value is set.
                            Bundle bundle = new Bundle();
                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                            int prorationMode = flowParams.prorationMode;
                            // A prorationMode of 0 is left out of the bundle.
                            if (prorationMode != 0) {
                                bundle.putInt("prorationMode", prorationMode);
                            }
                            if (!TextUtils.isEmpty(flowParams.accountId)) {
                                bundle.putString("accountId", flowParams.accountId);
                            }
                            if (!TextUtils.isEmpty(flowParams.obfuscatedProfileId)) {
                                bundle.putString("obfuscatedProfileId", flowParams.obfuscatedProfileId);
                            }
                            if (flowParams.vrPurchaseFlow) {
                                bundle.putBoolean("vr", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty(flowParams.oldSkuPurchaseToken)) {
                                bundle.putString("oldSkuPurchaseToken", flowParams.oldSkuPurchaseToken);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }
                            // Pending purchases are flagged only when the client both supports API
                            // 9 and has them enabled.
                            if (api9Supported && pendingPurchasesEnabled) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            ArrayList<String> detailsTokens = new ArrayList<>();
                            ArrayList<String> offerIdTokens = new ArrayList<>();
                            ArrayList<String> offerIds = new ArrayList<>();
                            ArrayList<Integer> offerTypes = new ArrayList<>();
                            ArrayList<String> serializedDocIds = new ArrayList<>();
                            int skuCount = arrayList2.size();
                            boolean offerIdTokenPresent = false;
                            boolean offerIdPresent = false;
                            boolean offerTypePresent = false;
                            boolean serializedDocIdPresent = false;
                            // Builds parallel per-entry lists where index i belongs to entry i;
                            // each present flag records whether any entry had a non-empty value,
                            // and a list is written only if at least one entry contributes.
                            // Example: two entries both with offer_type 0 leave offerTypePresent
                            // false, so SKU_OFFER_TYPE_LIST is omitted.
                            for (int i8 = 0; i8 < skuCount; i8++) {
                                SkuDetails details = (SkuDetails) arrayList2.get(i8);
                                // skuDetailsToken is added only when non-empty, so detailsTokens
                                // can be shorter than the entry list and does not keep index
                                // alignment with it.
                                if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                    detailsTokens.add(details.b.optString("skuDetailsToken"));
                                }
                                String originalJson = details.a;
                                String offerIdToken = "";
                                try {
                                    // optString yields an empty string when offer_id_token is
                                    // absent.
                                    offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                } catch (JSONException e2) {
                                    // an unparsable JSON leaves the token empty
                                }
                                String offerId = details.b.optString("offer_id");
                                int offerType = details.b.optInt("offer_type");
                                String serializedDocId = details.b.optString("serializedDocid");
                                offerIdTokens.add(offerIdToken);
                                offerIdTokenPresent |= !TextUtils.isEmpty(offerIdToken);
                                offerIds.add(offerId);
                                offerIdPresent |= !TextUtils.isEmpty(offerId);
                                offerTypes.add(Integer.valueOf(offerType));
                                offerTypePresent |= offerType != 0;
                                serializedDocIdPresent |= !TextUtils.isEmpty(serializedDocId);
                                serializedDocIds.add(serializedDocId);
                            }
                            fragment = walletFragment;
                            if (!detailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                            }
                            if (offerIdTokenPresent) {
                                // Offer tokens need offerTokenSupported; without it the flow stops
                                // with OFFER_TOKEN_NOT_SUPPORTED before anything is submitted.
                                if (!client.offerTokenSupported) {
                                    launchResult = PurchaseResults.OFFER_TOKEN_NOT_SUPPORTED;
                                    client.deliverResult(launchResult);
                                    break launch;
                                }
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                            }
                            if (offerIdPresent) {
                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                            }
                            if (offerTypePresent) {
                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                            }
                            if (serializedDocIdPresent) {
                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                            }
                            boolean skuPackagePresent;
                            // skuPackagePresent later decides whether API version 15 may be used.
                            if (!TextUtils.isEmpty(skuDetails8.c())) {
                                bundle.putString("skuPackageName", skuDetails8.c());
                                skuPackagePresent = true;
                            } else {
                                skuPackagePresent = false;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            // The first entry is passed to the task itself; entries from index 1
                            // onward go into additionalSkus and additionalSkuTypes, in matching
                            // order.
                            if (arrayList2.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(arrayList2.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(arrayList2.size() - 1);
                                for (int i9 = 1; i9 < arrayList2.size(); i9++) {
                                    additionalSkus.add(((SkuDetails) arrayList2.get(i9)).a());
                                    additionalSkuTypes.add(((SkuDetails) arrayList2.get(i9)).b());
                                }
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                            // A PROXY_PACKAGE extra on the hosting activity's intent is forwarded
                            // together with that package's versionName.
                            if (!TextUtils.isEmpty(requireActivity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = requireActivity.getIntent().getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", proxyPackage);
                                try {
                                    bundle.putString("proxyPackageVersion",
                                            client.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e2) {
                                    // A proxy package that is not installed is recorded this way
                                    // rather than aborting the launch.
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            int apiVersion;
                            // Version choice: 15 needs both api15Supported and a package name;
                            // otherwise 9 when supported; otherwise 7 for VR flows and 6 for the
                            // rest. Example: api15Supported true with an empty c() falls to 9 if
                            // api9Supported is true.
                            if (client.api15Supported && skuPackagePresent) {
                                apiVersion = 15;
                            } else if (client.api9Supported) {
                                apiVersion = 9;
                            } else {
                                apiVersion = flowParams.vrPurchaseFlow ? 7 : 6;
                            }
                            // The task runs on the client's handler with a 5000 ms timeout.
                            future = client.submit(new ExtraParamsBuyIntentTask(client, apiVersion, skuDetails8, b2, flowParams, bundle), 5000L, null, client.handler);
                        } else {
                            fragment = walletFragment;
                            // Without extra-params support, the simpler BuyIntentTask is submitted
                            // with the same timeout.
                            future = client.submit(new BuyIntentTask(client, skuDetails8, b2), 5000L, null, client.handler);
                        }
                        try {
                            // Blocks the calling thread for up to 5000 ms while waiting for the
                            // buy-intent bundle.
                            Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = ResponseReader.readResponseCode(bundle, "BillingClient");
                            ResponseReader.readDebugMessage(bundle, "BillingClient");
                            // A non-zero code from the bundle is wrapped in a new PurchaseResult
                            // and delivered; no activity is started.
                            if (responseCode != 0) {
                                int i10 = ResponseReader.logLevel;
                                launchResult = new PurchaseResult();
                                launchResult.responseCode = responseCode;
                                client.deliverResult(launchResult);
                                break launch;
                            }
                            // Only a zero response code from the bundle reaches this launch.
                            Intent intent = new Intent(requireActivity, ProxyBillingActivity.class);
                            intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                            requireActivity.startActivity(intent);
                        } catch (TimeoutException | CancellationException unused) {
                            new StringBuilder(String.valueOf(str2).length() + 68);
                            int i11 = ResponseReader.logLevel;
                            launchResult = PurchaseResults.TIMED_OUT;
                            client.deliverResult(launchResult);
                            break launch;
                        } catch (Exception unused2) {
                            new StringBuilder(String.valueOf(str2).length() + 69);
                            int i12 = ResponseReader.logLevel;
                            launchResult = PurchaseResults.DISCONNECTED;
                            client.deliverResult(launchResult);
                            break launch;
                        }
                        // Reached only after the activity was started; this result is not passed
                        // to deliverResult.
                        launchResult = PurchaseResults.OK;
                    } else {
                        int i13 = ResponseReader.logLevel;
                        launchResult = PurchaseResults.MULTI_SKU_NOT_SUPPORTED;
                        client.deliverResult(launchResult);
                        fragment = walletFragment;
                    }
                } else {
                    int i14 = ResponseReader.logLevel;
                    launchResult = PurchaseResults.EXTRA_PARAMS_NOT_SUPPORTED;
                    client.deliverResult(launchResult);
                    fragment = walletFragment;
                }
            }
        }
        // A non-zero response code from any branch shows error_iab_connection.
        if (launchResult.responseCode != 0) {
            Toast.makeText(fragment.requireContext(), R.string.error_iab_connection, 0).show();
        }
    }

    /**
     * Trims the worker's input video to the start–end range and writes it to the output path; the
     * completer is handed to TrimProgressListener together with both files.
     */
    @Override // tasks.Task.TaskCallback
    public Object attachCompleter(CallbackToFutureAdapter.Completer input) {
        final VideoTrimmerWorker3 videoTrimmerWorker3 = (VideoTrimmerWorker3) this.target;
        Objects.requireNonNull(videoTrimmerWorker3);
        // A missing input or output key gives a null path, and new File then throws
        // NullPointerException.
        File file = new File(videoTrimmerWorker3.getInputData().getString("input"));
        File file2 = new File(videoTrimmerWorker3.getInputData().getString("output"));
        // Times are in milliseconds and default to 0 when absent.
        long start = videoTrimmerWorker3.getInputData().getLong("start", 0L);
        long end = videoTrimmerWorker3.getInputData().getLong("end", 0L);
        String outputPath = file2.getAbsolutePath();
        TranscoderOptions.Builder composerBuilder = Transcoder.into(outputPath);
        // Millisecond bounds become microseconds for ClipDataSource; for example, start 1500 and
        // end 4000 become 1,500,000 and 4,000,000.
        ClipDataSource clippedSource = new ClipDataSource(MediaUtils.createMediaSource(videoTrimmerWorker3.getApplicationContext(), file.getAbsolutePath()), TimeUnit.MILLISECONDS.toMicros(start), TimeUnit.MILLISECONDS.toMicros(end));
        // The same clipped source feeds both tracks, so audio and video cover the same range.
        composerBuilder.addDataSource(TrackType.AUDIO, clippedSource);
        composerBuilder.addDataSource(TrackType.VIDEO, clippedSource);
        composerBuilder.setListener(new TrimProgressListener(videoTrimmerWorker3, input, file, file2));
        // A pass-through resizer keeps the source frame size; it is wrapped in a MultiResizer
        // before being added to the strategy.
        PassThroughResizer audioFilter = new PassThroughResizer();
        MultiResizer filterChain = new MultiResizer();
        filterChain.addResizer(audioFilter);
        DefaultVideoStrategy.Builder configBuilder = new DefaultVideoStrategy.Builder();
        configBuilder.addResizer(filterChain);
        // Output video is re-encoded as H.264 (video/avc) at 30 fps, with a keyframe every 3
        // seconds.
        configBuilder.frameRate(30);
        configBuilder.bitRate(Long.MIN_VALUE);
        configBuilder.keyFrameInterval(3.0F);
        configBuilder.mimeType("video/avc");
        composerBuilder.setVideoTrackStrategy(configBuilder.build());
        // transcode starts the job and returns without waiting; its Future is not kept here.
        composerBuilder.transcode();
        // The null return only serves as the future's debug tag; the future is completed through
        // the completer.
        return null;
    }
}
