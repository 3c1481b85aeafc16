/*
 * Builds a chooser around the system content picker, limited to the given MIME types, and starts
 * it so the result comes back under a request code.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rendarix.janu_status.R;

public class FilePicker {

    public static Intent createPickerIntent(Context context, String[] mimeTypes) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Several types need a wildcard base type plus the list in EXTRA_MIME_TYPES; a single type
        // is set directly, and an empty array throws at index 0.
        if (mimeTypes.length > 1) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
            intent.setType(mimeTypes[0]);
        }
        // CATEGORY_OPENABLE restricts results to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return Intent.createChooser(intent, context.getString(R.string.browse_file_title));
    }

    public static void openFilePicker(Activity activity, int requestCode, String... mimeTypes) {
        Intent intent = createPickerIntent(activity, mimeTypes);
        activity.startActivityForResult(intent, requestCode);
    }

}
