/*
 * Runs the wallet screen: a paged list of credit packs, a balance fetched on each resume behind a
 * progress HUD, a recharge bottom sheet and a two-tab pager of gifts and redemptions. The fragment
 * is registered as the listener of the client built in onCreate; v0 receives purchase results and
 * schedules one TaskRunner per purchase. querySkuDetails looks up one credit's product through
 * that same client and reports every early outcome to a CallbackDispatcher. Disposables gathered
 * in the list are disposed when the fragment is destroyed.
 */
package com.rendarix.janu_status.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Credit;

import app.api.ApiService;

import app.widget.KeyedDiffCallback;

import functions.CreditKeySelector;
import functions.CreditStateMapper;
import functions.WalletTabStrategy;

import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

import app.listeners.BottomSheetCollapseListener;
import app.listeners.DispatchClickListener;
import listeners.ItemClickListener;
import app.listeners.ViewStateObserver;

import app.play.p_2;
import app.play.s_2;

import app.paging.CreditDataSource;

import app.runner.TaskRunner;

import app.ui.BalanceCallback;
import app.ui2.CallbackDispatcher;
import app.ui.GiftsFragment;
import app.ui.RedemptionsFragment;

public class WalletFragment extends Fragment implements n2.g_2 {

    public static final int defaultValue = 0;
    /** The page size of the credits list. */
    public static final int PAGE_SIZE = 15;

    public n2.a_2 billingClient;
    /**
     * In onDestroy each entry is disposed and the list is then cleared.
     */
    public final List<Disposable> disposables = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; v0
     * posts its delayed purchase tasks here.
     */
    public final Handler handler = new Handler();
    public CreditsViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(this).get(CreditsViewModel.class);
        // Purchases made through Google Play come back to this fragment (v0).
        this.billingClient = n2.a_2.newBuilder(requireContext()).setListener(this).enablePendingPurchases().build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposed in onDestroy rather than onDestroyView, so subscriptions outlive the view until
        // the fragment itself is destroyed.
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }

        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new HUD is shown and the balance is requested again on every resume.
        // setCancellable(false) means the user cannot close the HUD; it stays until code dismisses
        // it, and BalanceCallback receives it together with the fragment.
        FragmentActivity activity = requireActivity();
        KProgressHUD progressHud = new KProgressHUD(activity);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setLabel(getString(R.string.progress_title));
        progressHud.setCancellable(false);
        progressHud.show();

        // The service instance is looked up from the application by its interface class.
        ApiService service = MainApplication.services.get(ApiService.class);
        service.getWalletBalance().enqueue(new BalanceCallback(this, progressHud));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View backView = view.findViewById(R.id.header_back);
        backView.setOnClickListener(new DispatchClickListener(this));

        TextView titleView = view.findViewById(R.id.header_title);
        titleView.setText(R.string.wallet_label);

        View moreView = view.findViewById(R.id.header_more);
        // GONE here, unlike the threads header, so the slot takes no space.
        moreView.setVisibility(View.GONE);

        View sheetView = view.findViewById(R.id.recharge_sheet);
        // This one behavior is handed to both the sheet's close button and the add button below,
        // each with its own numeric argument.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheetView);

        // These lookups go through sheetView, so they find the sheet's own header views and not
        // the page header views that share the same ids.
        ImageButton headerBackView = sheetView.findViewById(R.id.header_back);
        headerBackView.setImageResource(R.drawable.ic_baseline_close_24);
        headerBackView.setOnClickListener(new BottomSheetCollapseListener(behavior, 7));

        TextView headerTitleView = sheetView.findViewById(R.id.header_title);
        headerTitleView.setText(R.string.recharge_label);

        View headerMoreView = sheetView.findViewById(R.id.header_more);
        headerMoreView.setVisibility(View.GONE);

        final CreditsAdapter adapter = new CreditsAdapter();

        RecyclerView creditsView = view.findViewById(R.id.credits);
        // Set directly, without the entry animation wrapper the threads list uses.
        creditsView.setAdapter(adapter);

        DividerItemDecoration decor = new DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
        );
        creditsView.addItemDecoration(decor);

        viewModel.credits.observe(getViewLifecycleOwner(), new CallbackDispatcher(adapter));

        View loadingView = view.findViewById(R.id.loading);
        viewModel.networkState.observe(
                getViewLifecycleOwner(),
                new ViewStateObserver(loadingView, 6)
        );

        View addButton = view.findViewById(R.id.add);
        addButton.setOnClickListener(new BottomSheetCollapseListener(behavior, 8));

        // getView() already returns the view passed in here, because onViewCreated runs after
        // onCreateView has returned it.
        ViewPager2 pagerView = getView().findViewById(R.id.pager);
        // The adapter is tied to this fragment, so the tab pages are child fragments whose state
        // the adapter saves and restores.
        pagerView.setAdapter(new CreditsPagerAdapter(this));

        TabLayout tabsView = getView().findViewById(R.id.tabs);
        // attach must come after the pager has its adapter, otherwise it throws
        // IllegalStateException; WalletTabStrategy configures each tab.
        new TabLayoutMediator(tabsView, pagerView, WalletTabStrategy.INSTANCE).attach();
    }

    /**
     * Nothing is scheduled unless billingResult.a is 0 and the list is non-null. Each purchase
     * gets its own TaskRunner, posted 500 ms later on the handler; with two purchases, both run
     * about 500 ms later in list order.
     */
    public void v0(n2.e_2 billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handler.postDelayed(new TaskRunner(this, purchase), 500L);
            }
        }
    }

    // Queries the details of the credit's Play Store product
    public final void querySkuDetails(Credit credit) {
        String code = credit.playStoreProductId;
        List<String> codes = Collections.singletonList(credit.playStoreProductId);
        // A mutable copy of a one-element list, so the loop below sees exactly one id.
        List<String> skus = new ArrayList<>(codes);

        n2.a_2 client = billingClient;
        CallbackDispatcher listener = new CallbackDispatcher(this);
        n2.b_2 clientImpl = (n2.b_2) client;

        // Three paths report straight to the listener with null as the second argument:
        // clientImpl.a() returning false, an empty type string, and e returning null.
        if (!clientImpl.a()) {
            listener.c(n2.l_2.j, null);
        } else if (TextUtils.isEmpty("inapp")) {
            int level = lc.a_2.a;
            listener.c(n2.l_2.e, null);
        } else {
            ArrayList skuList = new ArrayList<>();
            for (String sku : skus) {
                // A null or empty product id throws IllegalArgumentException before anything is
                // sent, so a credit with no Play Store id fails here.
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuList.add(new p_2(sku));
            }

            // If e returns null, the listener is told at once with clientImpl.d(); otherwise
            // reporting is left to the objects passed into e.
            if ((Future) clientImpl.e(new s_2(clientImpl, "inapp", skuList, listener), 30000L,
                    new n2.i_2(listener), clientImpl.b()) == null) {
                listener.c(clientImpl.d(), null);
            }
        }
    }

    /**
     * Holds two pages; each page is built as a child fragment of the given fragment.
     */
    public static class CreditsPagerAdapter extends FragmentStateAdapter {

        public CreditsPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position 0 (defaultValue) gives GiftsFragment and position 1 gives
            // RedemptionsFragment. A new instance is returned on each call, as
            // FragmentStateAdapter requires.
            if (position == defaultValue) {
                return new GiftsFragment();
            } else {
                return new RedemptionsFragment();
            }
        }

        @Override
        public int getItemCount() {
            // Must match createFragment, which covers positions 0 and 1.
            return 2;
        }
    }

    /**
     * An inner class so it can call requireContext; it is a raw PagedListAdapter, so holders and
     * items are cast.
     */
    public class CreditsAdapter extends PagedListAdapter {

        public CreditsAdapter() {
            super(new KeyedDiffCallback<>(CreditKeySelector.INSTANCE));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            CreditViewHolder holder = (CreditViewHolder) viewHolder;
            Credit credit = (Credit) getItem(position);
            holder.titleView.setText(credit.title);
            // For a credit whose value is 50, the label reads "x50".
            holder.valueView.setText("x" + String.valueOf(credit.value));
            holder.priceView.setText(credit.price);
            // The listener is built on each bind with this row's credit, so a recycled row acts on
            // the credit it now shows.
            holder.buyButton.setOnClickListener(new ItemClickListener(this, credit));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View view = inflater.inflate(R.layout.item_credit, parent, false);
            return new CreditViewHolder(view);
        }
    }

    public static class CreditViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView valueView;
        public TextView priceView;
        public Button buyButton;

        public CreditViewHolder(@NonNull View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.title);
            this.priceView = itemView.findViewById(R.id.price);
            this.valueView = itemView.findViewById(R.id.value);
            this.buyButton = itemView.findViewById(R.id.buy);
        }
    }

    /**
     * Fragment-scoped, so a configuration change keeps the loaded credit pages.
     */
    public static class CreditsViewModel extends ViewModel {

        public final LiveData<LoadState> networkState;
        public final LiveData<PagedList<Credit>> credits;

        public CreditsViewModel() {
            // Pages of 15; the first load is three pages, the same as the threads list.
            final PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).build();

            // Only the two LiveData built below keep the factory. Unlike ThreadsViewModel, no
            // field holds it, so nothing in this file can reach the credit source to invalidate
            // it.
            final CreditDataSource.CreditDataSourceFactory dataSource = new CreditDataSource.CreditDataSourceFactory();
            // switchMap follows each source the factory publishes, so the load state tracks the
            // new source after an invalidation.
            this.networkState = Transformations.switchMap(
                    dataSource.source,
                    CreditStateMapper.INSTANCE
            );

            // Paged list that loads on the IO executor and notifies on the main executor
            this.credits = new LivePagedListBuilder<>(dataSource, config).build();
        }
    }
}
