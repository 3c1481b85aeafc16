/*
 * Steps an item's count up or down from a row button in MainActivity and shows the count that
 * MainActivity.adjustCount returns.
 */
package app.listeners;

import android.view.View;

import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Item;

public final class ItemCountClickListener implements View.OnClickListener {

    public final int kind;

    public final MainActivity.ItemHolder holder;
    public final Item item;
    public final MainActivity.CountHolder row;

    public ItemCountClickListener(MainActivity.ItemHolder holder, Item item, MainActivity.CountHolder row, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 adds one; any other kind subtracts one.
        switch(kind) {
            case 0:
                int count0 = MainActivity.adjustCount(holder.activity, item, 1);
                // Concatenating with an empty string turns the int into text; setText with a bare
                // int would be read as a string resource id.
                row.countText.setText("" + count0);
                break;
            default:
                int count1 = MainActivity.adjustCount(holder.activity, item, -1);
                row.countText.setText("" + count1);
        }
    }
}
