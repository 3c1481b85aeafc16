/*
 * Base for the autocomplete popups. The library calls onQuery as the text after the trigger
 * changes, and each query starts one server search. A successful answer replaces items and
 * refreshes the single adapter. Subclasses supply the search call and the two row texts.
 */
package presenters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.autocomplete.RecyclerViewPresenter;
import com.rendarix.janu_status.data.models.Wrappers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suggestions for the text typed after a trigger character: the first page the server finds for
 * it, two lines a row; a tapped row is the pick.
 */
public abstract class SuggestionListPresenter<T> extends RecyclerViewPresenter<T> {

    /**
     * Holds the last successful answer; each response replaces it whole, never merges.
     */
    public final List<T> items = new ArrayList<>();
    /**
     * Created once and returned by instantiateAdapter, so the popup's list is this adapter over
     * items.
     */
    public final RecyclerView.Adapter<RowHolder> adapter = new RecyclerView.Adapter<RowHolder>() {
        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The platform two-line list item, whose text1 and text2 views RowHolder looks up.
            return new RowHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            final T item = items.get(position);
            holder.title.setText(title(item));
            holder.subtitle.setText(subtitle(item));
            // Each bind resets the listener to the item now at this position, so a tap reports
            // that item as the pick.
            holder.itemView.setOnClickListener(view -> dispatchClick(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };
    /**
     * The call of the latest query, kept so the next query can cancel it.
     */
    public Call<Wrappers.Paginated<T>> pending;

    public SuggestionListPresenter(Context context) {
        super(context);
    }

    /** The server's search for the query. */
    public abstract Call<Wrappers.Paginated<T>> search(String query);

    public abstract CharSequence title(T item);

    public abstract CharSequence subtitle(T item);

    @Override
    protected RecyclerView.Adapter<?> instantiateAdapter() {
        return adapter;
    }

    /** Only the latest query's answer is shown. */
    @Override
    public void onQuery(CharSequence query) {
        // Cancelling the earlier call keeps an older, slower answer from overwriting a newer one.
        if (pending != null) {
            pending.cancel();
        }
        // A null query searches for the empty string.
        pending = search(query == null ? "" : query.toString());
        pending.enqueue(new Callback<Wrappers.Paginated<T>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<T>> call, Response<Wrappers.Paginated<T>> response) {
                // An error status, empty body or missing data leaves the current suggestions as
                // they were.
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    items.clear();
                    items.addAll(response.body().data);
                    adapter.notifyDataSetChanged();
                }
            }

            // Failures, including calls cancelled by a newer query, leave the list unchanged.
            @Override
            public void onFailure(Call<Wrappers.Paginated<T>> call, Throwable t) {
            }
        });
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        public RowHolder(View view) {
            // text1 shows title and text2 subtitle, matching the two-line layout.
            super(view);
            title = view.findViewById(android.R.id.text1);
            subtitle = view.findViewById(android.R.id.text2);
        }
    }
}
