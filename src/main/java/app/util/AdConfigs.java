package app.util;

import android.text.TextUtils;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.data.models.Advertisement;

import mapping.JsonMapper;
import mapping.MappingException;
import mapping.ResolvedType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import parsing.ProcessingException;

import prefs.Preferences;

import types.TypeResolver;

import typing.TypeToken;

public final class AdConfigs {
    /**
     * Reads the JSON list stored under "ads_config". A missing or empty value, or a
     * ProcessingException while parsing, gives a new empty list.
     */
    public static List<Advertisement> loadAds() {
        String content = Preferences.getString("ads_config", null);
        if (!TextUtils.isEmpty(content)) {
            JsonMapper data = MainApplication.services.get(JsonMapper.class);
            try {
                TypeToken<List<Advertisement>> token = new TypeToken<List<Advertisement>>() {};
                data.checkNotNull("content", content);
                ResolvedType type = data.typeFactory.resolve(null, token.type, TypeResolver.DEFAULT_BINDINGS);
                data.checkNotNull("content", content);
                Object result;
                try {
                    result = data.readAndClose(data.parserFactory.createParser(content), type);
                } catch (ProcessingException e) {
                    throw e;
                } catch (IOException e) {
                    throw MappingException.fromIOException(e);
                }
                return (List<Advertisement>) result;
            } catch (ProcessingException ignored) {
            }
        }
        return new ArrayList<>();
    }

    /**
     * Re-reads and re-parses the stored config on every call. Returns the first ad matching both
     * location and type, or null.
     */
    public static Advertisement findAd(String location, String type) {
        for (Advertisement ad : loadAds()) {
            // TextUtils.equals treats two nulls as equal, so a null argument matches ads whose
            // field is null.
            if (TextUtils.equals(ad.location, location) && TextUtils.equals(ad.type, type)) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Keeps config order and returns an empty list when nothing matches. The config is parsed
     * again on each call.
     */
    public static List<Advertisement> listAdsByLocation(String location) {
        List<Advertisement> list = new ArrayList<>();
        for (Advertisement ad : loadAds()) {
            if (TextUtils.equals(ad.location, location)) {
                list.add(ad);
            }
        }
        return list;
    }
}
