/*
 * Hosts the navigation graph and brings together sign-in, deep links, the bottom sheets, sharing,
 * gifts and recording. onCreate wires the bottom bar, the deep-link patterns, the sheets and the
 * sign-in clients, then restores or loads the user. The screens call the public helpers, and the
 * results of sign-in, sharing and background work come back through listeners that hold this
 * activity. All shared state sits in one MainViewModel reached under several field names. The
 * session itself is only the "server_token" preference, which applySession changes before
 * restarting the activity.
 */
package com.rendarix.janu_status.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.common.SocialNetwork;
import com.rendarix.janu_status.data.models.Advertisement;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.Item;
import com.rendarix.janu_status.data.models.Promotion;
import com.rendarix.janu_status.data.models.Token;
import com.rendarix.janu_status.data.models.UnreadNotifications;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;
import com.rendarix.janu_status.services.MessagingService;
import com.rendarix.janu_status.workers.SplitAudioWorker;

import ads.BannerAd;

import app.api.ApiService;
import app.dispatch.TaggedDispatcher;
import app.dispatch2.EventDispatcher;
import app.listeners.ActionClickListener;
import app.listeners.BottomSheetCollapseListener;
import app.listeners.ClipShareClickListener;
import app.listeners.DialogCancelListener;
import app.listeners.DialogClickHandler;
import app.listeners.DispatchClickListener;
import app.listeners.InstallStateListener;
import app.listeners.ItemCountClickListener;
import app.listeners.LoginOptionClickListener;
import app.listeners.MainActivityObserver;
import app.listeners.MainShareClickListener;
import app.listeners.MainSheetClickListener;
import app.listeners.NavigationClickListener;
import app.listeners.NavigationThemeListener;
import app.listeners.RecorderResultObserver;
import app.listeners.ShareChooserCallback;
import app.listeners.SheetClickListener;
import app.listeners.TokenCallback;
import app.listeners.ViewStateObserver;
import app.navigation.actions.CacheTimeouts;
import app.navigation.actions.ShowClipsGridAction;
import app.navigation.actions.ShowPlayerSliderAction;
import app.navigation.actions.ShowProfileAction;
import app.paging.ItemDataSource;
import app.runner.EventRouter;
import app.sheets.SheetItem;
import app.ui.PromotionsDialogFragment;
import app.util.AdConfigs;
import app.util.MediaUtils;
import app.widget.KeyedDiffCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's hub: hosts the main navigation graph above the bottom bar, and the sheets for signing
 * in, creating and sharing, and sending gifts. The screens reach the activity through the helpers
 * below (show*, open*, share*), and its shared state through MainViewModel.
 */
public class MainActivity extends AppCompatActivity {

    /** Leftover constants that the merged listeners read into unused locals. */
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_VALUE = REQUEST_CODE;
    public static final int defaultValue = REQUEST_CODE;

    /** The app is offered for review once, at this launch. */
    public static final int REVIEW_LAUNCH = 5;

    /**
     * The single view model instance, scoped to this activity so it survives configuration
     * changes.
     */
    public MainViewModel viewModel;

    /**
     * The view model under the names the listeners read it by: the session (isLoggedIn), the
     * notification state (hasPending), the gift cart (quantities) and the settings (referrer).
     */
    public MainViewModel session, notificationState, giftCart, settings;

    /**
     * Used to post work from network callbacks onto the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public GoogleSignInClient signInClient;
    public CallbackManager callbackManager;
    public AppUpdateManager updateManager;
    public NavController navController;

    /**
     * One behavior per sheet; onBackPressed checks them in the order they are declared here.
     */
    public BottomSheetBehavior<View> loginSheet, createSheet, shareSheet, giftSheet, moreSheet;
    public View shareSheetView, giftSheetView;
    public ItemAdapter itemAdapter;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(util.LocaleHelper.wrap(base));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // All four names refer to the same object, so state set through any one of them is seen
        // through every other.
        session = notificationState = giftCart = settings = viewModel;

        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.host);
        navController = host.getNavController();
        // Profile links (<server>/links/users?user=..., as ShowQrFragment draws them) and clip links
        // open in the app; their host is the server's.
        Uri server = Uri.parse(getString(R.string.server_url));
        // Only the scheme and authority of server_url are kept, so any path it has is dropped
        // before "/links/" is appended.
        String origin = server.getScheme() + "://" + server.getEncodedAuthority() + "/links/";
        // When a matching link is handled, {user} and {first} become the destinations' arguments.
        navController.getGraph().findNode(R.id.fragment_profile).addDeepLink(origin + "users?user={user}");
        navController.getGraph().findNode(R.id.fragment_player_slider).addDeepLink(origin + "clips?clip={first}");

        ImageButton player = findViewById(R.id.player);
        ImageButton discover = findViewById(R.id.discover);
        ImageButton notifications = findViewById(R.id.notifications);
        ImageButton profile = findViewById(R.id.profile);
        player.setOnClickListener(new NavigationClickListener(navController, 0));
        discover.setOnClickListener(new NavigationClickListener(navController, 1));
        notifications.setOnClickListener(new ActionClickListener(this, navController));
        profile.setOnClickListener(new DispatchClickListener(this));
        findViewById(R.id.create).setOnClickListener(new DispatchClickListener(this));
        // Runs on every destination change with the bar's four buttons, the primary and white
        // colors, and the host and toolbar views.
        navController.addOnDestinationChangedListener(new NavigationThemeListener(this, navController, player,
                ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, android.R.color.white),
                discover, notifications, profile, true, findViewById(R.id.host), findViewById(R.id.toolbar)));
        // Each new unread count is handed to a TaggedDispatcher holding the badge TextView.
        viewModel.unread.observe(this, new TaggedDispatcher((TextView) findViewById(R.id.badge)));

        setupSheets();

        // Sign-in: Google and Facebook hand their tokens to the server in onActivityResult.
        signInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_server_client_id))
                .requestEmail()
                .build());
        // The CallbackManager only sees Facebook results because onActivityResult forwards every
        // result to it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The Facebook access token and the referrer, which may be null, go to the server;
                // TokenCallback receives the session token.
                api().loginWithFacebook(result.getAccessToken().getToken(), settings.referrer)
                        .enqueue(new TokenCallback(MainActivity.this));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });

        viewModel.state.observe(this, new ViewStateObserver(findViewById(R.id.loading), 0));
        viewModel.user.observe(this, new MainActivityObserver(this, 0));
        // A user passed in the intent (as applySession does) is used as it is. Otherwise, with a
        // saved token but no user in the view model yet, the profile is fetched. After a rotation
        // the view model still holds the user, so nothing is fetched again.
        User user = getIntent().getParcelableExtra("user");
        if (user != null) {
            viewModel.user.setValue(user);
        } else if (viewModel.isLoggedIn() && viewModel.user.getValue() == null) {
            viewModel.state.setValue(LoadState.LOADING);
            api().getProfile().enqueue(new UserLoadCallback(this));
        }
        // A signed-in start gives the server this device's push token, at most twice a day.
        if (viewModel.isLoggedIn() && Prefs.getLong("fcm_token_synced_at", 0L) < System.currentTimeMillis() - CacheTimeouts.HALF_DAY_MILLIS) {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(MessagingService::syncToken);
        }
        // The banner loads only when the ads config has a banner for "main".
        Advertisement banner = AdConfigs.findAd("main", "banner");
        if (banner != null) {
            new BannerAd(banner).load(this, new MainActivityObserver(this, 0));
        }

        Uri link = getIntent().getData();
        // Handled only on a fresh create, so a recreated activity does not handle the same link
        // again.
        if (link != null && savedInstanceState == null) {
            // The link's "user" parameter becomes the referrer sent with a later Google or
            // Facebook sign-in; a link without it sets null.
            settings.referrer = link.getQueryParameter("user");
            navController.handleDeepLink(getIntent());
        }

        updateManager = AppUpdateManagerFactory.create(this);
        updateManager.registerListener(new InstallStateListener(this));
        // Update info is checked here and again in every onResume, each time with a different
        // observer kind.
        updateManager.getAppUpdateInfo().addOnSuccessListener(new MainActivityObserver(this, 0));

        // The count rises on every onCreate, recreations included. Because the test is for
        // equality, the review flow is requested at most once while the preference is kept.
        int launches = Prefs.getInt("launch_count", 0) + 1;
        Prefs.putInt("launch_count", launches);
        if (launches == REVIEW_LAUNCH) {
            ReviewManager reviewManager = ReviewManagerFactory.create(this);
            reviewManager.requestReviewFlow().addOnSuccessListener(new EventRouter(this, reviewManager));
        }
        // Promotions are fetched only on a fresh create, not after a configuration change.
        if (savedInstanceState == null) {
            showPromotions();
        }
    }

    /** The sheets' buttons; each sheet shows when STATE_EXPANDED and hides when STATE_COLLAPSED. */
    public void setupSheets() {
        // The policies checkbox and the login sheet are passed to each login option's listener.
        View login = findViewById(R.id.login_sheet);
        loginSheet = BottomSheetBehavior.from(login);
        CheckBox policies = login.findViewById(R.id.policies);
        login.findViewById(R.id.facebook).setOnClickListener(new LoginOptionClickListener(this, true, policies, loginSheet, 0));
        login.findViewById(R.id.google).setOnClickListener(new LoginOptionClickListener(this, true, policies, loginSheet, 1));
        login.findViewById(R.id.phone).setOnClickListener(new LoginOptionClickListener(this, true, policies, loginSheet, 2));
        login.findViewById(R.id.email).setOnClickListener(new LoginOptionClickListener(this, true, policies, loginSheet, 3));
        login.findViewById(R.id.close).setOnClickListener(new BottomSheetCollapseListener(loginSheet, 0));

        View create = findViewById(R.id.create_sheet);
        createSheet = BottomSheetBehavior.from(create);
        create.findViewById(R.id.record).setOnClickListener(new MainSheetClickListener(this, createSheet, 0));
        create.findViewById(R.id.scan).setOnClickListener(new MainSheetClickListener(this, createSheet, 1));
        create.findViewById(R.id.facebook).setOnClickListener(new MainSheetClickListener(this, createSheet, 2));
        create.findViewById(R.id.twitter).setOnClickListener(new MainSheetClickListener(this, createSheet, 3));
        create.findViewById(R.id.other).setOnClickListener(new MainSheetClickListener(this, createSheet, 4));
        create.findViewById(R.id.qr).setOnClickListener(new MainShareClickListener(this, createSheet, 0));
        create.findViewById(R.id.instagram).setOnClickListener(new MainShareClickListener(this, createSheet, 1));
        create.findViewById(R.id.whatsapp).setOnClickListener(new MainShareClickListener(this, createSheet, 2));

        shareSheetView = findViewById(R.id.share_sheet);
        shareSheet = BottomSheetBehavior.from(shareSheetView);

        giftSheetView = findViewById(R.id.gift_sheet);
        giftSheet = BottomSheetBehavior.from(giftSheetView);
        itemAdapter = new ItemAdapter(this);
        RecyclerView items = giftSheetView.findViewById(R.id.items);
        items.setLayoutManager(new LinearLayoutManager(this));
        items.setAdapter(itemAdapter);
        // Paged gift items flow into the adapter, and the cart's credit total flows into the
        // credits label.
        viewModel.items.observe(this, new TaggedDispatcher(itemAdapter));
        viewModel.selectedCount.observe(this, new EventRouter(this, (TextView) giftSheetView.findViewById(R.id.credits)));

        View more = findViewById(R.id.more_sheet);
        moreSheet = BottomSheetBehavior.from(more);
        List<SheetItem> entries = new ArrayList<>();
        entries.add(new SheetItem("edit_profile", getString(R.string.edit_label)));
        entries.add(new SheetItem("wallet", getString(R.string.wallet_label)));
        entries.add(new SheetItem("verification", getString(R.string.verification_label)));
        entries.add(new SheetItem("about", getString(R.string.settings_label)));
        for (SheetItem entry : entries) {
            // Inflated with the sheet as parent for its layout params, then added by hand; the
            // sheet's root must be a LinearLayout for the cast on addView.
            Button button = (Button) getLayoutInflater().inflate(R.layout.item_sheet, (ViewGroup) more, false);
            button.setText(entry.title);
            // Every entry but "about" is the signed-in user's.
            button.setOnClickListener(new SheetClickListener(this, moreSheet, entry, entry.key.equals("about") ? 0 : 1));
            ((LinearLayout) more).addView(button);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, so counts that changed while the app was away
        // show up.
        refreshNotifications();
        updateManager.getAppUpdateInfo().addOnSuccessListener(new MainActivityObserver(this, 1));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Links that reach the running activity go through the same deep-link patterns; unlike
        // onCreate, this path does not read the referrer.
        navController.handleDeepLink(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook's result is forwarded before any request code is checked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // These two request codes carry the session token in the result's "token" extra; only a
        // RESULT_OK result with data is used.
        if ((requestCode == 60601 || requestCode == 60603) && resultCode == RESULT_OK && data != null) {
            Token token = data.getParcelableExtra("token");
            if (token != null) {
                onTokenReceived(token);
            }
        } else if (requestCode == 60602) {
            // Google's account is read from the result intent. Only a successful task's ID token
            // is sent, together with the referrer, and a failure is dropped.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                api().loginWithGoogle(task.getResult().getIdToken(), settings.referrer).enqueue(new TokenCallback(this));
            }
        }
    }

    /** Back closes an open sheet, then goes back; on the first screen it asks before leaving. */
    @Override
    public void onBackPressed() {
        // Only the first expanded sheet, in declared order, is collapsed on each press.
        for (BottomSheetBehavior<View> sheet : new BottomSheetBehavior[]{loginSheet, createSheet, shareSheet, giftSheet, moreSheet}) {
            if (sheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            }
        }
        // navigateUp returns false on the graph's start destination; only then is the exit
        // confirmation shown.
        if (!navController.navigateUp()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.confirmation_exit)
                    .setPositiveButton(R.string.yes_button, new DialogClickHandler(this))
                    .setNegativeButton(R.string.cancel_button, DialogCancelListener.MAIN_CANCEL)
                    .show();
        }
    }

    /** The bottom bar's profile and "+" buttons: both need a signed-in user. */
    public static void onViewClicked(MainActivity activity, View view) {
        // Signed out, the profile button opens the login-required screen and the "+" button opens
        // the login sheet. Signed in, the profile button navigates with ShowProfileAction for id 0
        // and "+" expands the create sheet.
        if (!activity.viewModel.isLoggedIn()) {
            if (view.getId() == R.id.profile) {
                activity.navController.navigate(R.id.fragment_login_required);
            } else {
                activity.showLoginSheet();
            }
        } else if (view.getId() == R.id.profile) {
            activity.navController.navigate(new ShowProfileAction(0, null));
        } else {
            activity.createSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public NavController getNavController() {
        return navController;
    }

    /**
     * Looks the Retrofit service up in the application's registry on every call.
     */
    public static ApiService api() {
        return MainApplication.services.get(ApiService.class);
    }

    public void goBack() {
        navController.navigateUp();
    }

    public void navigateBack() {
        goBack();
    }

    public void showLoginSheet() {
        loginSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void showLogin() {
        showLoginSheet();
    }

    /** The Comments and Messages header back buttons. */
    public void requestLogin() {
        goBack();
    }

    /** Signed in: the token is kept and the app starts over as that user. */
    public void onTokenReceived(Token token) {
        applySession(token, null);
    }

    /**
     * Keeps the session's token (none: signed out) and restarts the main screen, which then loads
     * that user; "registered" tells it the account is new.
     */
    public void applySession(@Nullable Token token, @Nullable User user) {
        // A null token signs out by removing "server_token", the value isLoggedIn reads.
        if (token == null) {
            Prefs.remove("server_token");
        } else {
            Prefs.putString("server_token", token.token);
        }
        Intent intent = new Intent(this, MainActivity.class);
        // The user may be null; the restarted onCreate then loads the profile if a token was
        // saved.
        intent.putExtra("user", user);
        intent.putExtra("registered", token != null && token.registered);
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so the new MainActivity
        // starts with a new view model and no old screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** The signed-in user is known (MainActivityObserver). */
    public void onUserLoaded() {
        // Once the user is known, the badge count is fetched for that session.
        refreshNotifications();
    }

    /** Signs out of the sign-in services, then EventRouter clears the session and starts over. */
    public void resetNavigation() {
        // The spinner is shown before signing out and is handed, together with this activity, to
        // the completion listener.
        KProgressHUD hud = progress();
        LoginManager.getInstance().logOut();
        signInClient.signOut().addOnCompleteListener(new EventRouter(this, hud));
    }

    public void showClips(String title, Bundle params) {
        // Every clip grid opens through here with its title and query params.
        navController.navigate(new ShowClipsGridAction(title, params, true, null));
    }

    public void showHashtag(String title, Bundle params) {
        showClips(title, params);
    }

    public void openPage(String title, Bundle params) {
        showClips(title, params);
    }

    public void showPlayer(int clip, Bundle params) {
        navController.navigate(new ShowPlayerSliderAction(clip, params, null));
    }

    public void showProfile(int user) {
        navController.navigate(new ShowProfileAction(user, null));
    }

    public void openUserProfile(int user) {
        showProfile(user);
    }

    /** A @mention: the user is looked up by username first. */
    public void showProfile(String username) {
        // Any failure is ignored, so a mention that can't be resolved opens nothing.
        api().findUserByUsername(username).enqueue(new Callback<Wrappers.Single<User>>() {
            @Override
            public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
                if (response.isSuccessful()) {
                    final int id = response.body().data.id;
                    // Navigation is posted to the main handler instead of running inside the
                    // callback.
                    handler.post(() -> showProfile(id));
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
            }
        });
    }

    /** A song's details link. */
    public void showSong(String details, String title, boolean inApp) {
        openLink(details, title, inApp);
    }

    public void openLink(String url, String title, boolean inApp) {
        // A null or empty URL is ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The URL always goes to an external ACTION_VIEW handler; when no app can open it, nothing
        // happens.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void openUrl(String url, String title, boolean inApp) {
        openLink(url, title, inApp);
    }

    public void showReport(String subjectType, int id) {
        // The report screen gets the subject's type and id as extras.
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("subject_type", subjectType);
        intent.putExtra("subject_id", id);
        startActivity(intent);
    }

    /** An edited clip was saved: back to where the edit started. */
    public void onClipUpdated() {
        goBack();
    }

    /** The unread count behind the notifications badge. */
    public void refreshNotifications() {
        // Signed out, the badge is set to 0 without any request.
        if (!viewModel.isLoggedIn()) {
            viewModel.unread.setValue(0);
            return;
        }
        // The seen counter is captured here. For example, with 2 captured, an answer that arrives
        // after NotificationsFragment has raised the counter to 3 is ignored.
        final int seen = viewModel.unreadSeen;
        api().getUnreadNotifications().enqueue(new Callback<UnreadNotifications>() {
            @Override
            public void onResponse(Call<UnreadNotifications> call, Response<UnreadNotifications> response) {
                // Answers come on the main thread. A count asked for before the notifications were
                // seen leaves the badge cleared.
                if (response.isSuccessful() && seen == viewModel.unreadSeen) {
                    viewModel.unread.setValue(response.body().count);
                }
            }

            @Override
            public void onFailure(Call<UnreadNotifications> call, Throwable t) {
            }
        });
    }

    /** The promotions published since the last look, once per start. */
    public void showPromotions() {
        // The time is taken before the request but saved only once the dialog is shown, so
        // promotions count as seen only after they have been displayed.
        final long now = System.currentTimeMillis();
        // Asks only for promotions after the stored time, which is 0 on the first run.
        api().getPromotions(Prefs.getLong("promotions_seen_until", 0)).enqueue(new Callback<Wrappers.Paginated<Promotion>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Promotion>> call, Response<Wrappers.Paginated<Promotion>> response) {
                if (response.isSuccessful() && !response.body().data.isEmpty()) {
                    final ArrayList<Promotion> promotions = new ArrayList<>(response.body().data);
                    handler.post(() -> {
                        // A fragment dialog can't be shown while finishing or after state is
                        // saved. In that case the seen time is not advanced, so the same
                        // promotions come back on the next start.
                        if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
                            Prefs.putLong("promotions_seen_until", now);
                            Bundle args = new Bundle();
                            args.putParcelableArrayList("promotions", promotions);
                            PromotionsDialogFragment dialog = new PromotionsDialogFragment();
                            dialog.setArguments(args);
                            dialog.show(getSupportFragmentManager(), null);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Promotion>> call, Throwable t) {
            }
        });
    }

    /** The link of a page the server hosts (links/...), as ShowQrFragment builds them. */
    public Uri link(String path, String key, int value) {
        // The server's path is replaced, not extended: link("users", "user", 42) gives
        // links/users?user=42&package=<this package> on the server's scheme and host.
        return Uri.parse(getString(R.string.server_url)).buildUpon()
                .path("links/" + path)
                .appendQueryParameter(key, Integer.toString(value))
                .appendQueryParameter("package", getPackageName())
                .build();
    }

    /** The short (dynamic) link of a link, under the server's links/share. */
    public Task shortLink(Uri link) {
        Uri server = Uri.parse(getString(R.string.server_url));
        // The prefix is the server's scheme and host plus /links/share; the returned task
        // completes with the short link or with an error.
        return FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setDomainUriPrefix(server.getScheme() + "://" + server.getEncodedAuthority() + "/links/share")
                .setLink(link)
                .buildShortDynamicLink();
    }

    /** Invites to the app with a link to the signed-in user's profile. */
    public void share(SocialNetwork network) {
        // Without a loaded user there is no profile to link, so the login sheet opens instead.
        User user = viewModel.user.getValue();
        if (user == null) {
            showLoginSheet();
            return;
        }
        KProgressHUD hud = progress();
        shortLink(link("users", "user", user.id)).addOnCompleteListener(new EventDispatcher(this, hud, network));
    }

    /**
     * A clip goes to a network as its video (downloaded, then watermarked), or to any app as its
     * link.
     */
    public void shareClip(Clip clip, SocialNetwork network) {
        KProgressHUD hud = progress();
        // A null network shares the clip's short link through any app.
        if (network == null) {
            Task task = shortLink(link("clips", "clip", clip.id));
            task.addOnCompleteListener(new ShareChooserCallback(this, hud, null, task, 1));
            return;
        }
        // The download reuses one file per clip, while the watermarked copy carries a timestamp so
        // each share gets its own output.
        File downloaded = new File(getCacheDir(), "share_" + clip.id + ".mp4");
        File watermarked = new File(getCacheDir(), "share_" + clip.id + "_" + System.currentTimeMillis() + ".mp4");
        OneTimeWorkRequest watermark = MediaUtils.buildWatermarkWork(clip, downloaded, watermarked, false);
        WorkManager manager = WorkManager.getInstance(this);
        // The download runs first and the watermark after it; in a WorkManager chain, a failed
        // download also fails the watermark step.
        manager.beginWith(MediaUtils.buildDownloadWork(clip.video, downloaded, false)).then(watermark).enqueue();
        // Both observers watch the watermark step: one is given the spinner, the other the output
        // file and the network.
        manager.getWorkInfoByIdLiveData(watermark.getId()).observe(this, new TaggedDispatcher(hud));
        manager.getWorkInfoByIdLiveData(watermark.getId()).observe(this, new EventDispatcher(this, watermarked, network));
    }

    /** Shares a link through the network's app, or any app when there is none. */
    public void shareLink(Uri link, SocialNetwork network, int chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link.toString());
        send(intent, network, chooserTitle);
    }

    public void shareVideo(Context context, File file, SocialNetwork network) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        // The file goes out as a content URI from this app's FileProvider with read permission for
        // the receiver, so it must lie in a path that provider exposes.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(intent, network, R.string.share_clip_chooser);
    }

    public void send(Intent intent, SocialNetwork network, int chooserTitle) {
        if (network != null) {
            // Pins the network's app; when that app is not installed, the package is cleared and
            // the chooser opens instead.
            intent.setPackage(network.packageName);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                return;
            }
            intent.setPackage(null);
        }
        startActivity(Intent.createChooser(intent, getString(chooserTitle)));
    }

    /** The clip's share sheet (PlayerFragment's share button). */
    public void showShareSheet(Clip clip) {
        // The buttons get listener kinds 0 to 4 in this order. They are rebound on every call, so
        // they always carry the clip shown last.
        int[] buttons = {R.id.facebook, R.id.instagram, R.id.twitter, R.id.whatsapp, R.id.other};
        for (int i = 0; i < buttons.length; i++) {
            shareSheetView.findViewById(buttons[i]).setOnClickListener(new ClipShareClickListener(this, shareSheet, clip, i));
        }
        shareSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** Gifts to the clip's author (PlayerFragment's gift button); signed in only. */
    public void showGiftSheet(Clip clip) {
        if (!viewModel.isLoggedIn()) {
            showLoginSheet();
            return;
        }
        // The send button is rebound with kind 5 for the current clip on every call.
        giftSheetView.findViewById(R.id.send).setOnClickListener(new ClipShareClickListener(this, giftSheet, clip, 5));
        giftSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** The profile's "more" entries. */
    public void showMoreSheet() {
        moreSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** A "more" entry; those that need a signed-in user ask for one first. */
    public void openItem(String key, boolean loginRequired) {
        // Sign-in is checked first; any key not listed opens the about screen.
        if (loginRequired && !viewModel.isLoggedIn()) {
            showLoginSheet();
        } else if (key.equals("edit_profile")) {
            navController.navigate(R.id.action_show_edit_profile);
        } else if (key.equals("wallet")) {
            navController.navigate(R.id.fragment_wallet);
        } else if (key.equals("verification")) {
            navController.navigate(R.id.fragment_request_verification);
        } else {
            navController.navigate(R.id.fragment_about);
        }
    }

    /**
     * Records with a clip: beside its video (a duet), or to its sound; RecorderResultObserver opens
     * the recorder once the video is downloaded (and its sound taken out).
     */
    public void recordWith(Clip clip, boolean duet) {
        KProgressHUD hud = progress();
        // The names carry a timestamp, so recording again with the same clip does not overwrite
        // earlier files.
        String name = "record_" + clip.id + "_" + System.currentTimeMillis();
        File video = new File(getCacheDir(), name + ".mp4");
        OneTimeWorkRequest download = MediaUtils.buildDownloadWork(clip.video, video, false);
        WorkManager manager = WorkManager.getInstance(this);
        // A duet needs only the downloaded video. Otherwise the sound is split into an .m4a after
        // the download, and the observer gets the audio file instead.
        if (duet) {
            manager.enqueue(download);
            manager.getWorkInfoByIdLiveData(download.getId()).observe(this, new RecorderResultObserver(this, hud, true, video));
        } else {
            File audio = new File(getCacheDir(), name + ".m4a");
            OneTimeWorkRequest split = new OneTimeWorkRequest.Builder(SplitAudioWorker.class)
                    .setInputData(new Data.Builder()
                            .putString("input", video.getAbsolutePath())
                            .putString("output", audio.getAbsolutePath())
                            .build())
                    .build();
            manager.beginWith(download).then(split).enqueue();
            manager.getWorkInfoByIdLiveData(split.getId()).observe(this, new RecorderResultObserver(this, hud, false, audio));
        }
    }

    public KProgressHUD progress() {
        KProgressHUD hud = new KProgressHUD(this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel(getString(R.string.progress_title));
        // The user can't cancel it; it stays up until whoever holds the returned HUD dismisses it.
        hud.setCancellable(false);
        hud.show();
        return hud;
    }

    /**
     * Changes how many of an item are in the gift cart (never below 0) and sums up the credits the
     * cart costs; returns the item's new count.
     */
    public static int adjustCount(MainActivity activity, Item item, int change) {
        MainViewModel model = activity.viewModel;
        Integer current = model.selectedItems.get(item.id);
        // Example: item 7 priced 10 at count 2 with change +1 becomes 3, and with item 4 priced 5
        // at count 1 the total is 3×10 + 1×5 = 35. A -1 at count 0 stays 0 and keeps the entry,
        // which adds nothing to the total.
        int count = Math.max(0, (current == null ? 0 : current) + change);
        model.selectedItems.put(item.id, count);
        // The price is stored on every change, so the loop below finds a price for every cart
        // entry.
        model.prices.put(item.id, item.price);
        int credits = 0;
        for (Map.Entry<Integer, Integer> entry : model.selectedItems.entrySet()) {
            credits += entry.getValue() * model.prices.get(entry.getKey());
        }
        // selectedCount holds the cart's total in credits, not a number of items.
        model.selectedCount.setValue(credits);
        return count;
    }

    /**
     * State shared by the activity and its screens (ViewModelProvider(activity)).
     */
    public static class MainViewModel extends ViewModel {
        /** The signed-in user, once loaded (currentUser is the same LiveData). */
        public final MutableLiveData<User> user = new MutableLiveData<>();
        public final MutableLiveData<User> currentUser = user;
        public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
        /** The search screen's query (query is the same LiveData). */
        public final MutableLiveData<String> searchQuery = new MutableLiveData<>();
        public final MutableLiveData<String> query = searchQuery;
        /** Set when a message changed a thread, so the threads list reloads. */
        public boolean threadsStale;
        /** Set when the profile changed, so the profile reloads. */
        public boolean reloadProfile;
        /** Unread notifications (the badge). */
        public final MutableLiveData<Integer> unread = new MutableLiveData<>(0);
        /** How often the notifications were seen (NotificationsFragment), so older counts are dropped. */
        public int unreadSeen;
        /** Who invited the user (the "user" of the link the app was opened with), sent at sign-in. */
        public String referrer;

        /** The gift cart: item id to count (quantities is the same map), and the credits it costs. */
        public final Map<Integer, Integer> selectedItems = new HashMap<>();
        public final Map<Integer, Integer> quantities = selectedItems;
        public final Map<Integer, Integer> prices = new HashMap<>();
        public final MutableLiveData<Integer> selectedCount = new MutableLiveData<>(0);
        public final ItemDataSource.ItemDataSourceFactory factory = new ItemDataSource.ItemDataSourceFactory();
        /**
         * Gift items are loaded from ItemDataSource in pages of 15.
         */
        public final LiveData<PagedList<Item>> items = new LivePagedListBuilder<>(factory,
                new PagedList.Config.Builder().setPageSize(15).build()).build();

        public boolean isLoggedIn() {
            // Signed in means only a non-empty "server_token" preference; nothing is checked with
            // the server.
            return !TextUtils.isEmpty(Prefs.getString("server_token", null));
        }

        /**
         * True only when the count is known and above zero.
         */
        public boolean hasPending() {
            Integer count = unread.getValue();
            return count != null && count > 0;
        }
    }

    /** The gift items with their counts in the cart. */
    public static class ItemAdapter extends PagedListAdapter<Item, ItemHolder> {
        public final MainActivity activity;

        public ItemAdapter(MainActivity activity) {
            // Items are matched across page loads by their id.
            super(new KeyedDiffCallback<Item>(item -> item.id));
            this.activity = activity;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false);
            return new ItemHolder(activity, view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            Item item = getItem(position);
            // Items that are not loaded yet come as null and the row stays unbound.
            if (item == null) {
                return;
            }
            holder.image.setImageURI(item.image);
            holder.name.setText(item.name);
            holder.price.setText(activity.getString(R.string.count_credits, item.price));
            Integer count = activity.viewModel.selectedItems.get(item.id);
            // Items never added to the cart show 0.
            holder.row.countText.setText(String.valueOf(count == null ? 0 : count));
            // Plus uses kind 0 and minus kind 1; both get the item and the shared count row.
            holder.plus.setOnClickListener(new ItemCountClickListener(holder, item, holder.row, 0));
            holder.minus.setOnClickListener(new ItemCountClickListener(holder, item, holder.row, 1));
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final MainActivity activity;
        public final SimpleDraweeView image;
        public final TextView name, price;
        public final View plus, minus;
        public final CountHolder row;

        public ItemHolder(MainActivity activity, View view) {
            super(view);
            this.activity = activity;
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            plus = view.findViewById(R.id.plus);
            minus = view.findViewById(R.id.minus);
            // The count TextView is wrapped in a CountHolder that is handed to both count
            // listeners.
            row = new CountHolder(view.findViewById(R.id.count));
        }
    }

    /** The count shown between an item's - and + buttons. */
    public static class CountHolder {
        public final TextView countText;

        public CountHolder(TextView countText) {
            this.countText = countText;
        }
    }
}
