// Stand-in for Firebase Dynamic Links (not served; the service is retired), under the machine-made name the
// recovered splash screen uses: c() = the instance, b(intent) = the dynamic link that opened the app (its
// deep link is the `link` query parameter of the intent's data; none when there is no such parameter),
// d(listener) = hears the answer.
package hf;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import links.PendingLink;

public class b_2 {
    private static b_2 instance;

    public static synchronized b_2 c() {
        if (instance == null) {
            instance = new com.google.firebase.dynamiclinks.FirebaseDynamicLinks();
        }
        return instance;
    }

    public Pending b(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = null;
        if (data != null && data.isHierarchical()) {
            link = data.getQueryParameter("link");
        }
        return new Pending(Tasks.forResult(link == null ? null : new PendingLink(new DynamicLinkData(link))));
    }

    public static final class Pending {
        private final Task<PendingLink> task;

        Pending(Task<PendingLink> task) {
            this.task = task;
        }

        public Task<PendingLink> d(OnCompleteListener<PendingLink> listener) {
            return task.addOnCompleteListener(listener);
        }
    }
}
