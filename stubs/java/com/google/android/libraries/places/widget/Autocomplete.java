// Stand-in for the Places SDK's Autocomplete (not served): the intent that opens the place search
// (AutocompleteActivity) and the place it hands back.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {

    public static Place getPlaceFromIntent(Intent data) {
        return new Place(data.getStringExtra("place_id"), data.getStringExtra("place_name"),
                new LatLng(data.getDoubleExtra("place_latitude", 0), data.getDoubleExtra("place_longitude", 0)));
    }

    public static final class IntentBuilder {
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
