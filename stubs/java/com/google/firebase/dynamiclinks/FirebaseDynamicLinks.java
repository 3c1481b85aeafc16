// Stand-in for Firebase Dynamic Links (not served; the service is retired) under its own name: the same
// instance as hf.b_2, with the short-link builder the app's share uses. A short link is the domain prefix
// with the deep link as its `link` parameter, which is what hf.b_2 reads back.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.links.ShareResult;

public class FirebaseDynamicLinks extends hf.b_2 {

    public static FirebaseDynamicLinks getInstance() {
        return (FirebaseDynamicLinks) c();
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
