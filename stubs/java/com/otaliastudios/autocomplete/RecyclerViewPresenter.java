// Stand-in for the Autocomplete library's RecyclerViewPresenter (com.otaliastudios:autocomplete, not
// served): shows the suggestions for a query in a list; a subclass fills the list for each query
// (onQuery) and reports the one picked (dispatchClick).
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewPresenter<T> {
    private final Context context;
    private RecyclerView view;
    private ClickListener<T> clickListener;

    public interface ClickListener<T> {
        void onClick(T item);
    }

    public RecyclerViewPresenter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public RecyclerView getView() {
        if (view == null) {
            view = new RecyclerView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setLayoutManager(new LinearLayoutManager(context));
            view.setAdapter(instantiateAdapter());
        }
        return view;
    }

    public void setClickListener(ClickListener<T> listener) {
        this.clickListener = listener;
    }

    protected final void dispatchClick(T item) {
        if (clickListener != null) {
            clickListener.onClick(item);
        }
    }

    protected abstract RecyclerView.Adapter<?> instantiateAdapter();

    public abstract void onQuery(CharSequence query);
}
