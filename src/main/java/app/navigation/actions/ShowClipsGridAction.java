/*
 * Holds the arguments for the navigation action that opens the clips grid: a title, a parameter
 * Bundle and an ads flag. The constructor fills a string-keyed map. getArguments copies each key
 * present in that map into a fresh Bundle, which the AndroidX Navigation component reads together
 * with getActionId. The getters, equals, hashCode and toString all read the same map, so actions
 * with equal entries compare and hash alike.
 */
package app.navigation.actions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import builders.StringBuilders;
import androidx.navigation.NavDirections;
import textutil.StringConcat;

import com.rendarix.janu_status.R;

import java.io.Serializable;
import java.util.HashMap;

public class ShowClipsGridAction implements NavDirections {
    /**
     * Keyed by argument name, with values boxed as String, Bundle and Boolean; the getters cast
     * them back to those types.
     */
    public final HashMap arguments = new HashMap();

    public ShowClipsGridAction(@NonNull String title, @NonNull Bundle params, boolean ads, MainNavDirections access) {
        // Only title is checked for null. params is stored as given, which is why getParams is
        // marked nullable.
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("title", title);
            this.arguments.put("params", params);
            this.arguments.put("ads", ads);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("title")) {
            String title = (String) this.arguments.get("title");
            __result.putString("title", title);
        }

        if (this.arguments.containsKey("params")) {
            Bundle params = (Bundle) this.arguments.get("params");
            // Bundle implements Parcelable, so this test holds and params goes in through
            // putParcelable. A null params is stored as a null entry under its key.
            if (Parcelable.class.isAssignableFrom(Bundle.class) || params == null) {
                __result.putParcelable("params", (Parcelable)Parcelable.class.cast(params));
            } else {
                if (!Serializable.class.isAssignableFrom(Bundle.class)) {
                    throw new UnsupportedOperationException(StringConcat.joinClassName(Bundle.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
                }

                __result.putSerializable("params", (Serializable)Serializable.class.cast(params));
            }
        }

        if (this.arguments.containsKey("ads")) {
            // Unboxes the Boolean the constructor stored; a missing key is skipped by the
            // containsKey test above.
            boolean ads = (Boolean) this.arguments.get("ads");
            __result.putBoolean("ads", ads);
        }

        return __result;
    }


    @NonNull
    public String getTitle() {
        return (String)this.arguments.get("title");
    }

    @Nullable
    public Bundle getParams() {
        return (Bundle)this.arguments.get("params");
    }

    public boolean getAds() {
        return (Boolean) this.arguments.get("ads");
    }

    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        int __result;
        label68: {
            // The labeled block leaves __result at 1 only for the same instance. Every failed
            // comparison breaks out with 0.
            if (this != object) {
                // Compares exact classes rather than using instanceof, so a subclass instance
                // never equals an instance of this class.
                if (object != null && this.getClass() == object.getClass()) {
                    ShowClipsGridAction that = (ShowClipsGridAction)object;
                    // Each argument is checked twice: first that both maps agree on having the
                    // key, then the values with a null-aware equals.
                    if (this.arguments.containsKey("title") != that.arguments.containsKey("title")) {
                        __result = 0;
                        break label68;
                    }

                    if (this.getTitle() != null) {
                        if (!this.getTitle().equals(that.getTitle())) {
                            __result = 0;
                            break label68;
                        }
                    } else if (that.getTitle() != null) {
                        __result = 0;
                        break label68;
                    }

                    if (this.arguments.containsKey("params") != that.arguments.containsKey("params")) {
                        __result = 0;
                        break label68;
                    }

                    if (this.getParams() != null) {
                        if (!this.getParams().equals(that.getParams())) {
                            __result = 0;
                            break label68;
                        }
                    } else if (that.getParams() != null) {
                        __result = 0;
                        break label68;
                    }

                    if (this.arguments.containsKey("ads") != that.arguments.containsKey("ads")) {
                        __result = 0;
                        break label68;
                    }

                    if (this.getAds() != that.getAds()) {
                        __result = 0;
                        break label68;
                    }

                    return true;
                }

                __result = 0;
                return __result != 0;
            }

            __result = 1;
        }

        return __result != 0;
    }

    /**
     * Mixes title, params, ads and the action id with multiplier 31, using 0 for a null field and
     * 1 or 0 for the flag. This matches equals, so equal actions hash alike.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getTitle() != null ? this.getTitle().hashCode() : 0);
        result = 31 * result + (this.getParams() != null ? this.getParams().hashCode() : 0);
        result = 31 * result + (this.getAds() ? 1 : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    @NonNull
    public String toString() {
        return StringBuilders.startingWith("ActionShowClipsGrid(actionId=", this.getActionId(), "){title=").append(this.getTitle()).append(", params=").append(this.getParams()).append(", ads=").append(this.getAds()).append("}").toString();
    }

    @Override
    public int getActionId() {
        // Resource id from the generated R class; hashCode mixes it in last and toString prints it
        // first.
        return R.id.action_show_clips_grid;
    }
}
