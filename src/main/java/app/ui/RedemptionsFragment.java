/*
 * Lists the user's redemptions in a paged RecyclerView with swipe-to-refresh. RedemptionsViewModel
 * builds the paged list from a RedemptionSourceFactory in pages of 15 and follows the load state
 * of each new source through switchMap. The view observes both: the list goes to the adapter, and
 * the state goes, with the refresh layout and the empty and loading views, to
 * app.listeners.CallbackDispatcher.
 */
package app.ui;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Redemption;

import app.paging.RedemptionDataSource;
import app.widget.KeyedDiffCallback;

/**
 * The wallet's second tab: the user's redemptions of received gifts, newest first.
 */
public class RedemptionsFragment extends Fragment {

    public RedemptionsViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment, so the paged list and its source outlive view rebuilds and
        // rotation instead of being fetched again.
        viewModel = new ViewModelProvider(this).get(RedemptionsViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup c, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_redemptions, c, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RedemptionsAdapter adapter = new RedemptionsAdapter();
        RecyclerView listView = view.findViewById(R.id.redemptions);
        listView.setAdapter(adapter);
        listView.addItemDecoration(new DividerItemDecoration(requireContext(), RecyclerView.VERTICAL));
        // Observed under the view lifecycle, so updates stop when the view is destroyed and a
        // rebuilt view subscribes afresh without piling up observers.
        viewModel.redemptions.observe(getViewLifecycleOwner(), new CallbackDispatcher(adapter));

        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.swipe);
        // This is the CallbackDispatcher of this package, which is not the app.listeners one used
        // below.
        refreshLayout.setOnRefreshListener(new CallbackDispatcher(this));
        viewModel.state.observe(getViewLifecycleOwner(), new app.listeners.CallbackDispatcher(this, refreshLayout,
                view.findViewById(R.id.empty), view.findViewById(R.id.loading)));
    }

    public static class RedemptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView value, status, when;

        public RedemptionViewHolder(@NonNull View view) {
            super(view);
            value = view.findViewById(R.id.value);
            status = view.findViewById(R.id.status);
            when = view.findViewById(R.id.when);
        }
    }

    public static class RedemptionsAdapter extends PagedListAdapter<Redemption, RedemptionViewHolder> {
        public RedemptionsAdapter() {
            // Rows are matched by redemption id when a new paged list arrives.
            super(new KeyedDiffCallback<Redemption>(redemption -> redemption.id));
        }

        @NonNull
        @Override
        public RedemptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RedemptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redemption, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RedemptionViewHolder holder, int position) {
            Redemption redemption = getItem(position);
            // With placeholders, getItem returns null for a position whose page has not loaded
            // yet; the row stays unbound until its page arrives.
            if (redemption == null) {
                return;
            }
            holder.value.setText(redemption.value);
            holder.status.setText(redemption.status);
            // A null createdAt leaves the text empty; otherwise the text is relative to now, e.g.
            // "5 minutes ago".
            holder.when.setText(redemption.createdAt == null ? null
                    : DateUtils.getRelativeTimeSpanString(redemption.createdAt.getTime()));
        }
    }

    public static class RedemptionsViewModel extends ViewModel {
        public final RedemptionDataSource.RedemptionSourceFactory sourceFactory = new RedemptionDataSource.RedemptionSourceFactory();
        /**
         * The builder asks the factory for a new source each time the list is invalidated, loading
         * 15 items per page.
         */
        public final LiveData<PagedList<Redemption>> redemptions = new LivePagedListBuilder<>(sourceFactory,
                new PagedList.Config.Builder().setPageSize(15).build()).build();
        /**
         * switchMap follows whichever source sourceLiveData holds last and drops the previous
         * source's state, so state always reflects the current source.
         */
        public final LiveData<LoadState> state = Transformations.switchMap(sourceFactory.sourceLiveData, source -> source.state);
    }
}
