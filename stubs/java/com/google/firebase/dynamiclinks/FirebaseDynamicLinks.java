// Stand-in for Firebase Dynamic Links (not served; the service is retired): getDynamicLink = the dynamic
// link that opened the app (its deep link is the `link` query parameter of the intent's data; none when
// there is no such parameter), with the short-link builder the app's share uses. A short link is the
// domain prefix with the deep link as its `link` parameter, which is what getDynamicLink reads back.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import app.links.ShareResult;
import links.PendingLink;

public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public Task<PendingLink> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = null;
        if (data != null && data.isHierarchical()) {
            link = data.getQueryParameter("link");
        }
        return Tasks.forResult(link == null ? null : new PendingLink(new DynamicLinkData(link)));
    }

    public Builder createDynamicLink() {
        return new Builder();
    }

    public static final class Builder {
        private Uri link;
        private String prefix = "";

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public Task<ShareResult> buildShortDynamicLink() {
            if (link == null) {
                return Tasks.forException(new IllegalArgumentException("Link must be set"));
            }
            return Tasks.forResult(new ShareResult(Uri.parse(prefix).buildUpon().appendQueryParameter("link", link.toString()).build()));
        }
    }
}
