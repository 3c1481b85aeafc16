/*
 * Navigation arguments for the followers screen: an int user id and a boolean following flag, both
 * boxed into a string-keyed map by the constructor. getArguments writes them into a new Bundle
 * under "user" and "following". The getters, equals, hashCode and toString all read that map, and
 * getActionId supplies the action's resource id.
 */
package app.navigation.actions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import builders.StringBuilders;
import androidx.navigation.NavDirections;

import com.rendarix.janu_status.R;

import java.util.HashMap;

public class ShowFollowersAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ShowFollowersAction(int user, boolean following, MainNavDirections access) {
        // Both values are primitives, so nothing here can be null and no checks are needed.
        this.arguments.put("user", user);
        this.arguments.put("following", following);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("user")) {
            int user = (Integer) this.arguments.get("user");
            __result.putInt("user", user);
        }

        if (this.arguments.containsKey("following")) {
            // Unboxes the Boolean the constructor stored under this key.
            boolean following = (Boolean) this.arguments.get("following");
            __result.putBoolean("following", following);
        }

        return __result;
    }


    public int getUser() {
        return (Integer)this.arguments.get("user");
    }

    public boolean getFollowing() {
        return (Boolean) this.arguments.get("following");
    }

    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        int __result;
        label58: {
            if (this != object) {
                // Requires exactly the same class; key presence and values are then compared for
                // user first, then following.
                if (object != null && this.getClass() == object.getClass()) {
                    ShowFollowersAction that = (ShowFollowersAction)object;
                    if (this.arguments.containsKey("user") != that.arguments.containsKey("user")) {
                        __result = 0;
                        break label58;
                    }

                    if (this.getUser() != that.getUser()) {
                        __result = 0;
                        break label58;
                    }

                    if (this.arguments.containsKey("following") != that.arguments.containsKey("following")) {
                        __result = 0;
                        break label58;
                    }

                    if (this.getFollowing() != that.getFollowing()) {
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
        // For user 5 and following true: 31*1+5 = 36, 31*36+1 = 1117, then 31*1117 = 34627 plus
        // the action id. The flag contributes 1 for true and 0 for false.
        result = 31 * result + this.getUser();
        result = 31 * result + (this.getFollowing() ? 1 : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    @NonNull
    public String toString() {
        // Prints the action id, user and following flag in that order.
        return StringBuilders.startingWith("ActionShowFollowers(actionId=", this.getActionId(), "){user=").append(this.getUser()).append(", following=").append(this.getFollowing()).append("}").toString();
    }

    @Override
    public int getActionId() {
        return R.id.action_show_followers;
    }
}
