// Stand-in for the Autocomplete library's AutocompleteCallback (com.otaliastudios:autocomplete, not served)
// under the made-up name the recovered code uses.
package suggest;

import android.text.Editable;

public interface SuggestionCallback<T> {
    boolean onItemSelected(Editable editable, T item);

    void onVisibilityChanged(boolean shown);
}
