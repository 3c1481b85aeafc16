/*
 * Turns a click into a state change on a Material bottom sheet. The constructor stores the sheet
 * and an integer kind, and onClick uses only the kind to choose between collapsing and expanding.
 * The listener keeps no other state, so one sheet can be shared by several listeners of different
 * kinds.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetCollapseListener implements View.OnClickListener {

    public final int kind;
    /**
     * Final and set once in the constructor, so a listener always acts on the sheet it was built
     * with.
     */
    public final BottomSheetBehavior sheet;

    /**
     * Constructor
     *
     * @param sheet the sheet to modify
     * @param kind kind of listener; 8 and above expand the sheet, the rest collapse it
     */
    public BottomSheetCollapseListener(final BottomSheetBehavior sheet, int kind) {
        this.kind = kind;
        // Every branch stores the same sheet, including the default that catches 0, 9 and negative
        // kinds, so the kind has no effect here and only matters in onClick.
        switch (kind) {
            case 1:
                this.sheet = sheet;
                break;
            case 2:
                this.sheet = sheet;
                break;
            case 3:
                this.sheet = sheet;
                break;
            case 4:
                this.sheet = sheet;
                break;
            case 5:
                this.sheet = sheet;
                break;
            case 6:
                this.sheet = sheet;
                break;
            case 7:
                this.sheet = sheet;
                break;
            case 8:
                this.sheet = sheet;
                break;
            
            default:
                this.sheet = sheet;
                break;
        }
    }

    /**
     * Collapse the bottom sheet, or expand it for the last kind
     */
    @Override
    public final void onClick(View view) {
        // Kinds 0 through 7 collapse the sheet, and any other value, such as 8, 12 or -1, reaches
        // the default and expands it.
        switch (this.kind) {
            case 0:
                this.sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case 1:
                this.sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case 2:
                this.sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case 3:
                this.sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case 4:
                this.sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case 5:
                this.sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case 6:
                this.sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case 7:
                this.sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            default:
                this.sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
        }
    }
}
