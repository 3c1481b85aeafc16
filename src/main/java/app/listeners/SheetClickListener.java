/*
 * Click listener for an item in a bottom sheet on the main screen. It collapses the sheet, then
 * asks the host to open the item's key. Mode 0 passes false and any other mode passes true as
 * openItem's second argument.
 */
package app.listeners;

import android.view.View;

import app.sheets.SheetItem;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.rendarix.janu_status.activities.MainActivity;

public final class SheetClickListener implements View.OnClickListener {
    public final MainActivity host;
    public final BottomSheetBehavior sheet;
    public final SheetItem item;
    public final int mode;

    public SheetClickListener(MainActivity host, BottomSheetBehavior sheet, SheetItem item, int mode) {
        this.mode = mode;
        this.host = host;
        this.sheet = sheet;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                collapseAndOpen(host, sheet, item, v);
                break;
            default:
                collapseAndOpenAlternate(host, sheet, item, v);
                break;
        }
    }

    /**
     * Any nonzero mode comes here. The sheet is collapsed before openItem runs, so it is closed
     * whatever the host opens.
     */
    private void collapseAndOpenAlternate(MainActivity host, BottomSheetBehavior sheet, SheetItem item, View v) {
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        host.openItem(item.key, true);
    }

    private void collapseAndOpen(MainActivity host, BottomSheetBehavior sheet, SheetItem item, View v) {
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        host.openItem(item.key, false);
    }
}
