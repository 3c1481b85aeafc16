/*
 * Exercises going live, watching a stream and the wallet, driving the screens through the static
 * helpers of Drive and checking results through direct API calls to the test server. Each test
 * signs in a fresh account, builds a new MainActivity with main() and waits with until or run for
 * asynchronous work to show. Payments go through browse, which fetches the server's payment page
 * the way a browser would. One server serves the whole class. Several private helpers
 * (liveStreamOwners, pay, balance, openWallet, buy) wrap the repeated API calls and screen steps.
 */
package com.rendarix.janu_status.jobs;

import static com.rendarix.janu_status.jobs.Drive.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.android.material.tabs.TabLayout;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.LiveStreamAgoraActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.PaymentActivity;
import com.rendarix.janu_status.data.models.LiveStream;
import com.rendarix.janu_status.fragments.WalletFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.Rows;
import server.Server;

/** Live streams and the wallet, each from where the user starts it. */
@RunWith(RobolectricTestRunner.class)
public class LiveAndWalletTest {
    /**
     * Shared by all tests; started once before them and stopped after them.
     */
    private static Server server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Collects the owner id of every stream the getLiveStreams(1) call returns, so a test can
     * check whether a user's stream exists on the server before and after a UI action.
     */
    private static List<Integer> liveStreamOwners() throws IOException {
        List<Integer> owners = new java.util.ArrayList<>();
        for (LiveStream stream : TestServer.api().getLiveStreams(1).execute().body().data) {
            owners.add(stream.user.id);
        }
        return owners;
    }

    @Test
    public void goingLiveOpensTheStreamAndClosingItEndsIt() throws Exception {
        // signIn returns the id of the account it signed in, used below to find its stream.
        int me = signIn("live host");
        MainActivity main = main().get();
        click(main, R.id.discover);
        // Tapping the own photo in the self entry asks for confirmation; run(100) gives the dialog
        // time to show before its positive button is pressed.
        main.findViewById(R.id.live_stream_self).findViewById(R.id.photo).performClick();
        run(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ActivityController<? extends Activity> live = next();
        assertTrue(live.get() instanceof LiveStreamAgoraActivity);
        // Starting the stream has to register it on the server under this user, not only open the
        // screen.
        assertTrue(liveStreamOwners().contains(me));

        // Closing also asks first; after confirming, the test waits for the activity to finish and
        // then expects the server to have dropped the stream.
        click(live.get(), R.id.close);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> live.get().isFinishing());
        assertFalse(liveStreamOwners().contains(me));
    }

    @Test
    public void goingLiveOffersNothingSignedOutAndOpensNothingOnAScreenTurnedMeanwhile() throws Exception {
        // Signed out: the live list is shown but the entry for going live yourself is hidden.
        ActivityController<MainActivity> main = main();
        click(main.get(), R.id.discover);
        assertTrue(main.get().findViewById(R.id.live_streams_container).isShown());
        assertFalse(main.get().findViewById(R.id.live_stream_self).isShown());

        int me = signIn("turning host");
        // A new main screen is built after signing in, so it starts in the signed-in state.
        main = main();
        click(main.get(), R.id.discover);
        main.get().findViewById(R.id.live_stream_self).findViewById(R.id.photo).performClick();
        run(100);
        // main is reassigned above, so the lambda needs this copy, which cannot change.
        ActivityController<MainActivity> turned = main;
        Rows.held(server, () -> {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            run(100);
            // Recreating the activity while the request is pending leaves the old screen to get
            // the answer.
            turned.recreate();
        });
        // The answer reaches the screen that was left: its progress goes, and nothing opens.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The stream is still created on the server even though no screen opened for it.
        assertTrue(liveStreamOwners().contains(me));
        // main.get() now returns the recreated activity, which must not have started anything.
        assertNull(shadowOf(main.get()).peekNextStartedActivity());
    }

    @Test
    public void watchingALiveStreamSendsCommentsButNotEmptyOnes() throws Exception {
        // The streamer starts its stream through the API only, then the viewer signs in to find it
        // in the list.
        signIn("streamer");
        String streamer = TestServer.api().getProfile().execute().body().data.username;
        TestServer.api().createLiveStream(0).execute();
        signIn("viewer");
        MainActivity main = main().get();
        click(main, R.id.discover);
        // Polled, because the live list loads asynchronously after the discover tab opens.
        until(() -> row(main.findViewById(R.id.live_streams), streamer) != null);
        row(main.findViewById(R.id.live_streams), streamer).performClick();

        LiveStreamAgoraActivity live = (LiveStreamAgoraActivity) next().get();
        // channel is set on the activity once the stream is joined; comments are sent only after
        // this.
        until(() -> live.channel != null);
        assertTrue(texts(live).contains(streamer));
        RecyclerView entries = live.findViewById(R.id.entries);
        EditText comment = live.findViewById(R.id.comment);
        // Sending with the comment field empty adds no entry to the list.
        click(live, R.id.send);
        assertEquals(0, entries.getAdapter().getItemCount());

        comment.setText("Hello from the audience");
        click(live, R.id.send);
        until(() -> texts(live).contains("Hello from the audience"));
        // After a comment is sent, the field is emptied.
        assertEquals("", comment.getText().toString());
    }

    /** Pays for a credit pack on the server's web payment page, as the user's browser would. */
    private static void pay(int credit) throws IOException {
        // rechargeWallet answers with the page to pay on, and a POST to it is a paid payment;
        // pay(2) leads to the 500 balance checked in walletShowsTheBalance.
        browse(TestServer.api().rechargeWallet(credit).execute().body().data.redirect, "POST");
    }

    private static int balance() throws IOException {
        // Reads the balance from the server rather than from the screen.
        return TestServer.api().getWalletBalance().execute().body().data.balance;
    }

    /** Own profile, then its wallet button: the wallet screen once it shows the balance. */
    private static WalletFragment openWallet(MainActivity main, String balance) throws Exception {
        click(main, R.id.profile);
        // The profile fragment's view and its wallet button may not exist yet, so the wait checks
        // both before clicking.
        until(() -> shown(main).getView() != null && shown(main).getView().findViewById(R.id.header_extra).getVisibility() == View.VISIBLE);
        shown(main).getView().findViewById(R.id.header_extra).performClick();
        // getText returns a CharSequence, so contentEquals is used to compare it with the expected
        // balance string.
        until(() -> shown(main) instanceof WalletFragment
                && balance.contentEquals(((TextView) shown(main).getView().findViewById(R.id.balance)).getText()));
        return (WalletFragment) shown(main);
    }

    /** The recharge sheet's "buy" on the pack with this title. */
    private static void buy(MainActivity main, String title) throws InterruptedException {
        // The add button opens the recharge sheet; its pack rows load asynchronously, so the row
        // is waited for.
        click(main, R.id.add);
        until(() -> row(main.findViewById(R.id.credits), title) != null);
        row(main.findViewById(R.id.credits), title).findViewById(R.id.buy).performClick();
        // Gives the purchase flow time to start before the caller checks what it did.
        run(100);
    }

    @Test
    public void walletShowsTheBalance() throws Exception {
        signIn("wallet owner");
        // The balance is paid through the web page before the wallet opens, so the screen shows it
        // on first load.
        pay(2);
        MainActivity main = main().get();
        openWallet(main, "500");
        assertTrue(texts(main).contains("500"));
    }

    @Test
    public void googlePlayPurchaseIsCreditedAfterBillingAnswersUnavailable() throws Exception {
        signIn("play buyer");
        MainActivity main = main().get();
        WalletFragment wallet = openWallet(main, "0");
        buy(main, "100 credits");
        // In the test environment billing cannot connect, so the buy ends with the connection
        // error toast and no credit.
        until(() -> ShadowToast.showedToast(main.getString(R.string.error_iab_connection)));
        assertEquals(0, balance());

        // Google Play hands the app a paid purchase, as the store does once the user has paid.
        Purchase purchase = new Purchase("{\"productId\":\"credits_100\",\"purchaseToken\":\"play-token-1\"}", "");
        wallet.v0(new n2.e_2(0), Collections.singletonList(purchase));
        // balance() throws IOException, which this condition cannot pass on, so a failed call is
        // rethrown as AssertionError and fails the test.
        until(() -> {
            try {
                return balance() == 100;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void webPaymentAddsTheCreditsOnlyOncePaid() throws Exception {
        signIn("web buyer");
        ActivityController<MainActivity> main = main();
        openWallet(main.get(), "0");

        // Two rounds on the same wallet: an unpaid visit must leave 0, then a paid one must show
        // 1000.
        for (boolean paid : new boolean[]{false, true}) {
            buy(main.get(), "1000 credits");
            // Main is paused while the payment screen is in front, and resumed after it closes, as
            // when a user comes back from it.
            main.pause();
            ActivityController<? extends Activity> payment = next();
            // The page the payment screen loaded in its web view is fetched directly below.
            String page = shadowOf(((PaymentActivity) payment.get()).webView).getLastLoadedUrl();
            // browse returns several parts; the third holds the page text, which has to show the
            // price of the pack.
            assertTrue(browse(page, "GET")[2].contains("Pay $8.99"));
            if (paid) {
                browse(page, "POST");
            }
            click(payment.get(), R.id.header_back);
            assertTrue(payment.get().isFinishing());
            // The payment screen is fully torn down before main resumes, so main is the only
            // screen in the foreground again.
            payment.pause().stop().destroy();
            main.resume();
            String balance = paid ? "1000" : "0";
            // main.resume() is expected to reload the balance: 0 after the unpaid round, 1000
            // after the paid one.
            until(() -> balance.contentEquals(((TextView) main.get().findViewById(R.id.balance)).getText()));
        }
    }

    @Test
    public void giftsAtTheirMinimumAreRedeemedAndOthersNot() throws Exception {
        // The receiver is created first so its id is known; the sender then pays and sends 10 of
        // gift 1 and 1 of gift 2.
        int receiver = signIn("gift receiver");
        signIn("gift sender");
        pay(3);
        TestServer.api().sendGift(receiver, Map.of("items[0][id]", "1", "items[0][quantity]", "10",
                "items[1][id]", "2", "items[1][quantity]", "1")).execute();
        signIn("gift receiver");
        MainActivity main = main().get();
        openWallet(main, "0");
        until(() -> row(main.findViewById(R.id.gifts), "Rose") != null && row(main.findViewById(R.id.gifts), "Star") != null);
        // A single Star is below its minimum, so its redeem button is disabled while Rose's is
        // enabled.
        assertFalse(row(main.findViewById(R.id.gifts), "Star").findViewById(R.id.redeem).isEnabled());

        row(main.findViewById(R.id.gifts), "Rose").findViewById(R.id.redeem).performClick();
        // The list loads again: Rose is gone and Star stays (a list still loading holds neither).
        until(() -> row(main.findViewById(R.id.gifts), "Rose") == null && row(main.findViewById(R.id.gifts), "Star") != null);
        // The newest redemption on the server is worth 50 credits, the value of the redeemed
        // Roses.
        assertEquals("50 credits", TestServer.api().getRedemptions(1).execute().body().data.get(0).value);
    }

    @Test
    public void redemptionHistoryListsTheRedeemedGifts() throws Exception {
        int receiver = signIn("crown receiver");
        signIn("crown sender");
        pay(3);
        // Two of gift 3 are sent and then redeemed through the API, so the history tab has one
        // entry to list.
        TestServer.api().sendGift(receiver, Map.of("items[0][id]", "3", "items[0][quantity]", "2")).execute();
        signIn("crown receiver");
        TestServer.api().redeemItems(Collections.singletonList(3)).execute();
        MainActivity main = main().get();
        openWallet(main, "0");
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        until(() -> texts(main).contains("200 credits"));
    }
}
