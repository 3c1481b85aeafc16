/*
 * Navigation arguments for the messages screen: a non-null title and an int thread id. The
 * constructor checks the title and boxes both values into a string-keyed map, and getArguments
 * copies them into a new Bundle under "title" and "thread". equals, hashCode and toString read
 * that same map, and getActionId supplies the action's resource id.
 */
package app.navigation.actions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import builders.StringBuilders;
import androidx.navigation.NavDirections;

import com.rendarix.janu_status.R;

import java.util.HashMap;

public class ShowMessagesAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ShowMessagesAction(@NonNull String title, int thread, MainNavDirections access) {
        // A null title throws here, before either value is stored, so the object is never built
        // half-filled.
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("title", title);
            this.arguments.put("thread", thread);
        }
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // Keys are copied in insertion order of the checks, title then thread, and each only if
        // present.
        if (this.arguments.containsKey("title")) {
            String title = (String) this.arguments.get("title");
            __result.putString("title", title);
        }

        if (this.arguments.containsKey("thread")) {
            int thread = (Integer) this.arguments.get("thread");
            __result.putInt("thread", thread);
        }

        return __result;
    }


    /**
     * Unboxes the Integer stored by the constructor.
     */
    public int getThread() {
        return (Integer)this.arguments.get("thread");
    }

    @NonNull
    public String getTitle() {
        return (String)this.arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        int __result;
        label58: {
            if (this != object) {
                if (object != null && this.getClass() == object.getClass()) {
                    // Only an instance of exactly this class can match; subclasses are rejected by
                    // the getClass test above.
                    ShowMessagesAction that = (ShowMessagesAction)object;
                    if (this.arguments.containsKey("title") != that.arguments.containsKey("title")) {
                        __result = 0;
                        break label58;
                    }

                    // Null-aware comparison: two null titles match, while a null and a non-null
                    // title do not.
                    if (this.getTitle() != null) {
                        if (!this.getTitle().equals(that.getTitle())) {
                            __result = 0;
                            break label58;
                        }
                    } else if (that.getTitle() != null) {
                        __result = 0;
                        break label58;
                    }

                    if (this.arguments.containsKey("thread") != that.arguments.containsKey("thread")) {
                        __result = 0;
                        break label58;
                    }

                    if (this.getThread() != that.getThread()) {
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
        // A null title adds 0, matching the null handling in equals; thread then adds its value
        // and the action id comes last, each after multiplying by 31.
        result = 31 * result + (this.getTitle() != null ? this.getTitle().hashCode() : 0);
        result = 31 * result + this.getThread();
        result = 31 * result + this.getActionId();
        return result;
    }

    @NonNull
    public String toString() {
        // Prints the action id, title and thread.
        return StringBuilders.startingWith("ActionShowMessages(actionId=", this.getActionId(), "){title=").append(this.getTitle()).append(", thread=").append(this.getThread()).append("}").toString();
    }

    @Override
    public int getActionId() {
        return R.id.action_show_messages;
    }
}
