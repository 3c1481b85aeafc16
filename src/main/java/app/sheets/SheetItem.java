package app.sheets;

/**
 * An entry of the main screen's "more" sheet: key tells MainActivity.openItem what to open, title
 * is the entry's text.
 */
public final class SheetItem {

    public final String key;
    public final String title;

    public SheetItem(String key, String title) {
        this.key = key;
        this.title = title;
    }
}
