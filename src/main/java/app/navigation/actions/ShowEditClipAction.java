/*
 * Navigation arguments for the clip editing screen, holding a single int clip id in a string-keyed
 * map. getArguments turns that map into a fresh Bundle keyed "clip". equals and hashCode compare
 * only this value and the class, and getActionId names the action resource.
 */
package app.navigation.actions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import builders.StringBuilders;
import androidx.navigation.NavDirections;

import com.rendarix.janu_status.R;

import java.util.HashMap;

public class ShowEditClipAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ShowEditClipAction(int clip, MainNavDirections access) {
        this.arguments.put("clip", clip);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("clip")) {
            // Unboxes the Integer the constructor stored; the key is skipped if absent.
            int clip = (Integer) this.arguments.get("clip");
            __result.putInt("clip", clip);
        }

        return __result;
    }


    public int getClip() {
        return (Integer)this.arguments.get("clip");
    }

    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        int __result;
        label48: {
            if (this != object) {
                // Exact class match is required, not instanceof, so subclasses never equal this
                // class.
                if (object != null && this.getClass() == object.getClass()) {
                    ShowEditClipAction that = (ShowEditClipAction)object;
                    if (this.arguments.containsKey("clip") != that.arguments.containsKey("clip")) {
                        __result = 0;
                        break label48;
                    }

                    if (this.getClip() != that.getClip()) {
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
        // For clip 0: 31*1+0 = 31, then 31*31 = 961 plus the action id. Results wrap on int
        // overflow.
        int result = 1;
        result = 31 * result + this.getClip();
        result = 31 * result + this.getActionId();
        return result;
    }

    @NonNull
    public String toString() {
        // Prints the action id and clip for debugging output.
        return StringBuilders.startingWith("ActionShowEditClip(actionId=", this.getActionId(), "){clip=").append(this.getClip()).append("}").toString();
    }

    @Override
    public int getActionId() {
        return R.id.action_show_edit_clip;
    }
}
