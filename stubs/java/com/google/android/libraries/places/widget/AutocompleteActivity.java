// Stand-in for the Places SDK's place search screen (not served). There is no Places service here: the
// search is cancelled, unless a test (or a run) has set the place it hands back in `place`.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.libraries.places.api.model.Place;

public class AutocompleteActivity extends Activity {
    /** The place a search hands back; null: the user cancels. */
    public static Place place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Place chosen = place;
        if (chosen == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("place_id", chosen.getId()).putExtra("place_name", chosen.getName())
                    .putExtra("place_latitude", chosen.getLatLng().latitude).putExtra("place_longitude", chosen.getLatLng().longitude));
        }
        finish();
    }
}
