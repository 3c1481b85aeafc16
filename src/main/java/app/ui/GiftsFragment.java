/*
 * Shows the gifts the user has received as a paged list of 15 items per page and keeps that list
 * current. GiftsViewModel, held by this fragment's ViewModelProvider, owns a data source factory;
 * the paged list is built from that factory, and the load state is switched to follow whatever
 * data source the factory's source LiveData holds. onViewCreated ties the list, the swipe gesture
 * and the load state to the view's lifecycle. While the fragment is started it is registered on
 * the default EventBus, so a redeemed gift invalidates the current source and the paged list is
 * rebuilt from a new one.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Gift;

import app.events.GiftRedeemedEvent;
import app.listeners.ItemClickListener;
import app.listeners.RefreshStateObserver;
import app.mapping.GiftKeyMappers;
import app.mapping.GiftStateSelectors;
import app.paging.GiftDataSource;
import app.widget.KeyedDiffCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Renders the list of gifts a user has received.
 */
public class GiftsFragment extends Fragment {

    public static final int initialPosition = 0;

    public GiftsViewModel viewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so a configuration change reuses the same view model and the
        // pages it has already loaded.
        viewModel = new ViewModelProvider(this).get(GiftsViewModel.class);
    } //end onCreate()


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup c, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment; the container only supplies
        // layout parameters.
        return inflater.inflate(R.layout.fragment_gifts, c, false);
    } //end onCreateView()


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GiftsAdapter adapter = new GiftsAdapter();
        RecyclerView listView = view.findViewById(R.id.gifts);
        listView.setAdapter(adapter);
        listView.addItemDecoration(new DividerItemDecoration(requireContext(), RecyclerView.VERTICAL));

        // Observed with the view's lifecycle owner, so the observer goes away with the view and a
        // recreated view does not add a second one.
        viewModel.pagedList.observe(getViewLifecycleOwner(), new CallbackDispatcher(adapter));

        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.swipe);
        refreshLayout.setOnRefreshListener(new CallbackDispatcher(this));

        View emptyView = view.findViewById(R.id.empty);
        View loadingView = view.findViewById(R.id.loading);
        // The same LoadState stream drives the refresh spinner, the empty view and the loading
        // view.
        viewModel.networkState.observe(getViewLifecycleOwner(), new RefreshStateObserver(this, refreshLayout, emptyView, loadingView));
    } //end onViewCreated()


    /**
     * Refreshes the data when a gift has been redeemed.
     *
     * @param event the gift redeemed event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftRedeemedEvent(GiftRedeemedEvent event) {
        // The source LiveData is null until the factory has created a data source, and in that
        // case the event has nothing to invalidate.
        GiftDataSource dataSource = viewModel.dataSourceFactory.source.getValue();
        if (dataSource != null) dataSource.invalidate();
    } //end onGiftRedeemedEvent()


    @Override
    public void onStart() {
        super.onStart();

        // Registered in onStart and unregistered in onStop, so redeem events reach this fragment
        // only while it is started and each registration is paired with a removal.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    } //end onStart()


    @Override
    public void onStop() {
        super.onStop();

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    } //end onStop()


    public static class GiftViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public TextView name;
        public TextView count;
        public TextView value;
        public Button redeemButton;


        public GiftViewHolder(@NonNull View holder) {
            super(holder);

            image = holder.findViewById(R.id.image);
            name = holder.findViewById(R.id.name);
            count = holder.findViewById(R.id.count);
            value = holder.findViewById(R.id.value);
            redeemButton = holder.findViewById(R.id.redeem);
        } //end constructor

    } //end GiftViewHolder


    public class GiftsAdapter extends PagedListAdapter<Gift, GiftViewHolder> {
        public GiftsAdapter() {
            // The diff treats two gifts as the same row when GiftKeyMappers.KEY_MAPPER gives them
            // the same key.
            super(new KeyedDiffCallback<>(GiftKeyMappers.KEY_MAPPER));
        } //end constructor


        @Override
        public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
            Gift gift = getItem(position);
            holder.image.setImageURI(gift.item.image);
            holder.name.setText(gift.item.name);
            // For example, a balance of 3 is shown as x3.
            holder.count.setText("x".concat(String.valueOf(gift.balance)));
            holder.value.setText(gift.value);
            // A recycled holder gets a new listener on each bind, so the button always acts on the
            // gift now in that row.
            holder.redeemButton.setOnClickListener(new ItemClickListener(this, gift));
            // Redeem is enabled only when the balance reaches the item's minimum: a balance of 4
            // with a minimum of 5 leaves it disabled, and a balance of 5 enables it.
            holder.redeemButton.setEnabled(gift.balance >= gift.item.minimum);
        } //end onBindViewHolder()


        @Override
        public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View view = inflater.inflate(R.layout.item_gift_received, parent, false);
            return new GiftViewHolder(view);
        } //end onCreateViewHolder()

    } //end GiftsAdapter


    public static class GiftsViewModel extends ViewModel {
        public final LiveData<LoadState> networkState;
        public final LiveData<PagedList<Gift>> pagedList;
        public final GiftDataSource.GiftDataSourceFactory dataSourceFactory;
        /** The same paged list, under the name the empty/loading observer reads. */
        public final LiveData<PagedList<Gift>> gifts;


        public GiftsViewModel() {
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).build();

            dataSourceFactory = new GiftDataSource.GiftDataSourceFactory();
            // switchMap moves to the state of each new data source the factory publishes, so after
            // an invalidation the state follows the fresh source instead of the old one.
            networkState = Transformations.switchMap(dataSourceFactory.source, GiftStateSelectors.LOAD_STATE);

            // builds the paged list on the IO executor and delivers it on the main thread
            pagedList = new LivePagedListBuilder<>(dataSourceFactory, config).build();
            gifts = pagedList;
        } //end constructor

    } //end GiftsViewModel

} //end GiftsFragment
