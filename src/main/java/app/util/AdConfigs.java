/*
 * Reads the advertisement list stored as JSON in preferences and finds entries by location and
 * type, or by network. Every lookup parses the stored string again, so a changed preference is
 * seen on the next call and nothing is cached.
 */
package app.util;

import android.text.TextUtils;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.data.models.Advertisement;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;

import com.pixplicity.easyprefs.library.Prefs;

import com.fasterxml.jackson.core.type.TypeReference;

public final class AdConfigs {
    public static List<Advertisement> loadAds() {
        String content = Prefs.getString("ads_config", null);
        // An absent or empty preference skips parsing and gives an empty list; JSON that fails to
        // parse falls through to the same empty list.
        if (!TextUtils.isEmpty(content)) {
            ObjectMapper data = MainApplication.services.get(ObjectMapper.class);
            try {
                // The anonymous TypeReference subclass keeps the generic element type, so Jackson
                // builds Advertisement objects rather than maps.
                TypeReference<List<Advertisement>> token = new TypeReference<List<Advertisement>>() {};
                return data.readValue(content, token);
            } catch (JsonProcessingException ignored) {
            }
        }
        return new ArrayList<>();
    }

    public static Advertisement findAd(String location, String type) {
        for (Advertisement ad : loadAds()) {
            if (TextUtils.equals(ad.location, location) && TextUtils.equals(ad.type, type)) {
                return ad;
            }
        }
        // The first match in stored order wins; null is returned when nothing matches.
        return null;
    }

    /** The same as findAd. */
    public static Advertisement getAdvertisement(String location, String type) {
        return findAd(location, type);
    }

    public static List<Advertisement> listAdsByLocation(String location) {
        List<Advertisement> list = new ArrayList<>();
        for (Advertisement ad : loadAds()) {
            // The argument is compared with each ad's network field, not its location field.
            if (TextUtils.equals(ad.network, location)) {
                list.add(ad);
            }
        }
        return list;
    }
}
