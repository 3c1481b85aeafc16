/*
 * Carries an item index and an ItemActions listener, both fixed at construction, as a
 * LinkifyHelper span click listener.
 */
package app.util;

import app.widget.LinkifyHelper;

public final class ItemHolder implements LinkifyHelper.SpanClickListener {

    public final int index;
    public final ItemActions.Listener callback;

    public ItemHolder(ItemActions.Listener callback, int index) {
        this.index = index;
        this.callback = callback;
    }

}
