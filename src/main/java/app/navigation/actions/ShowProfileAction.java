/*
 * Navigation arguments for the profile screen: a single int user id, kept boxed in a string-keyed
 * map and copied by getArguments into a fresh Bundle under "user". equals and hashCode depend only
 * on this value and the exact class, and getActionId supplies the action's resource id.
 */
package app.navigation.actions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import builders.StringBuilders;
import androidx.navigation.NavDirections;

import com.rendarix.janu_status.R;

import java.util.HashMap;

public class ShowProfileAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ShowProfileAction(int user, MainNavDirections access) {
        this.arguments.put("user", user);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("user")) {
            // Unboxes the Integer the constructor stored; skipped if the key is absent.
            int user = (Integer) this.arguments.get("user");
            __result.putInt("user", user);
        }

        return __result;
    }


    public int getUser() {
        return (Integer)this.arguments.get("user");
    }

    public boolean equals(Object object) {
        int __result;
        label48: {
            if (this != object) {
                if (object != null && this.getClass() == object.getClass()) {
                    // Reached only when the classes match exactly, so subclass instances are never
                    // equal.
                    ShowProfileAction that = (ShowProfileAction)object;
                    if (this.arguments.containsKey("user") != that.arguments.containsKey("user")) {
                        __result = 0;
                        break label48;
                    }

                    if (this.getUser() != that.getUser()) {
                        __result = 0;
                        break label48;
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
        // For user 42: 31*1+42 = 73, then 31*73 = 2263 plus the action id. Overflow wraps
        // silently.
        result = 31 * result + this.getUser();
        result = 31 * result + this.getActionId();
        return result;
    }

    @NonNull
    public String toString() {
        // Prints the action id and user.
        return StringBuilders.startingWith("ActionShowProfile(actionId=", this.getActionId(), "){user=").append(this.getUser()).append("}").toString();
    }

    @Override
    public int getActionId() {
        return R.id.action_show_profile;
    }
}
