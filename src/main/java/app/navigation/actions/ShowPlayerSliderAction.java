/*
 * Navigation arguments for the player slider: an int first index and a parameter Bundle. The
 * constructor boxes both into a string-keyed map, and getArguments copies them into a new Bundle
 * under "first" and "params". The getters, equals, hashCode and toString read that same map, and
 * getActionId supplies the action's resource id.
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

public class ShowPlayerSliderAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ShowPlayerSliderAction(int first, @NonNull Bundle params, MainNavDirections access) {
        this.arguments.put("first", first);
        // params is stored without a null check despite its annotation, which is why getParams is
        // marked nullable.
        this.arguments.put("params", params);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("first")) {
            // Unboxes the Integer the constructor stored for first.
            int first = (Integer) this.arguments.get("first");
            __result.putInt("first", first);
        }

        if (this.arguments.containsKey("params")) {
            Bundle params = (Bundle) this.arguments.get("params");
            // Bundle implements Parcelable, so this branch is taken and params, including a null
            // one, goes in through putParcelable.
            if (Parcelable.class.isAssignableFrom(Bundle.class) || params == null) {
                __result.putParcelable("params", (Parcelable)Parcelable.class.cast(params));
            } else {
                if (!Serializable.class.isAssignableFrom(Bundle.class)) {
                    throw new UnsupportedOperationException(StringConcat.joinClassName(Bundle.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
                }

                __result.putSerializable("params", (Serializable)Serializable.class.cast(params));
            }
        }

        return __result;
    }


    public int getFirst() {
        return (Integer)this.arguments.get("first");
    }

    /**
     * May return null if a null Bundle was passed to the constructor.
     */
    @Nullable
    public Bundle getParams() {
        return (Bundle)this.arguments.get("params");
    }

    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        int __result;
        label58: {
            if (this != object) {
                if (object != null && this.getClass() == object.getClass()) {
                    ShowPlayerSliderAction that = (ShowPlayerSliderAction)object;
                    // first is compared before params, and for each the key presence in both maps
                    // is checked before the values.
                    if (this.arguments.containsKey("first") != that.arguments.containsKey("first")) {
                        __result = 0;
                        break label58;
                    }

                    if (this.getFirst() != that.getFirst()) {
                        __result = 0;
                        break label58;
                    }

                    if (this.arguments.containsKey("params") != that.arguments.containsKey("params")) {
                        __result = 0;
                        break label58;
                    }

                    // Bundle equality is whatever Bundle.equals provides. Two null params match; a
                    // null and a non-null do not.
                    if (this.getParams() != null) {
                        if (!this.getParams().equals(that.getParams())) {
                            __result = 0;
                            break label58;
                        }
                    } else if (that.getParams() != null) {
                        __result = 0;
                        break label58;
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

    public int hashCode() {
        int result = 1;
        // For first 2 and null params: 31*1+2 = 33, 31*33+0 = 1023, then 31*1023 = 31713 plus the
        // action id.
        result = 31 * result + this.getFirst();
        result = 31 * result + (this.getParams() != null ? this.getParams().hashCode() : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    @NonNull
    public String toString() {
        // Prints the action id, first and params.
        return StringBuilders.startingWith("ActionShowPlayerSlider(actionId=", this.getActionId(), "){first=").append(this.getFirst()).append(", params=").append(this.getParams()).append("}").toString();
    }

    @Override
    public int getActionId() {
        return R.id.action_show_player_slider;
    }
}
