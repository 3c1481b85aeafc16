package app.links;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row showing a link; tapping it opens item.link (ActionClickListener kind 7).
 */
public class LinkHolder extends RecyclerView.ViewHolder {

    /** What the row shows: a link. */
    public static class Item {
        public String link;
    }

    public Item item;

    public LinkHolder(View itemView) {
        super(itemView);
    }
}
