/*
 * Navigation arguments for the photo viewer: a non-null title and a non-null Uri. The constructor
 * rejects nulls and stores both in a string-keyed map. getArguments writes the title as a string
 * and the Uri as a parcelable into a fresh Bundle. equals, hashCode and toString read the same
 * map, and getActionId supplies the action's resource id.
 */
package app.navigation.actions;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import builders.StringBuilders;
import androidx.navigation.NavDirections;
import textutil.StringConcat;

import com.rendarix.janu_status.R;

import java.io.Serializable;
import java.util.HashMap;

public class ShowPhotoViewerAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ShowPhotoViewerAction(@NonNull String title, @NonNull Uri url, MainNavDirections access) {
        // Title is checked first. If url is null, the throw below happens after title was stored,
        // but the constructor still fails, so no instance escapes.
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("title", title);
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("url", url);
            }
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

        if (this.arguments.containsKey("url")) {
            Uri url = (Uri) this.arguments.get("url");
            // android.net.Uri implements Parcelable, so this test holds and url is written through
            // putParcelable under the key "url".
            if (Parcelable.class.isAssignableFrom(Uri.class) || url == null) {
                __result.putParcelable("url", (Parcelable)Parcelable.class.cast(url));
            } else {
                if (!Serializable.class.isAssignableFrom(Uri.class)) {
                    throw new UnsupportedOperationException(StringConcat.joinClassName(Uri.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
                }

                __result.putSerializable("url", (Serializable)Serializable.class.cast(url));
            }
        }

        return __result;
    }


    @NonNull
    public String getTitle() {
        return (String)this.arguments.get("title");
    }

    /**
     * Returns the Uri exactly as passed to the constructor, cast back from the map value.
     */
    @NonNull
    public Uri getUrl() {
        return (Uri)this.arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        int __result;
        label58: {
            if (this != object) {
                if (object != null && this.getClass() == object.getClass()) {
                    // Exact class match is required before comparing title and then url, each by
                    // key presence and then by a null-aware equals.
                    ShowPhotoViewerAction that = (ShowPhotoViewerAction)object;
                    if (this.arguments.containsKey("title") != that.arguments.containsKey("title")) {
                        __result = 0;
                        break label58;
                    }

                    if (this.getTitle() != null) {
                        if (!this.getTitle().equals(that.getTitle())) {
                            __result = 0;
                            break label58;
                        }
                    } else if (that.getTitle() != null) {
                        __result = 0;
                        break label58;
                    }

                    if (this.arguments.containsKey("url") != that.arguments.containsKey("url")) {
                        __result = 0;
                        break label58;
                    }

                    // Uri equality is delegated to Uri.equals. Two null urls count as equal,
                    // though the constructor does not let a null through.
                    if (this.getUrl() != null) {
                        if (!this.getUrl().equals(that.getUrl())) {
                            __result = 0;
                            break label58;
                        }
                    } else if (that.getUrl() != null) {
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
        result = 31 * result + (this.getTitle() != null ? this.getTitle().hashCode() : 0);
        // A null url adds 0, matching equals. Title, url and the action id are each folded in
        // after multiplying the running result by 31.
        result = 31 * result + (this.getUrl() != null ? this.getUrl().hashCode() : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    @NonNull
    public String toString() {
        // Prints the action id, title and url.
        return StringBuilders.startingWith("ActionShowPhotoViewer(actionId=", this.getActionId(), "){title=").append(this.getTitle()).append(", url=").append(this.getUrl()).append("}").toString();
    }

    @Override
    public int getActionId() {
        return R.id.action_show_photo_viewer;
    }
}
