/*
 * Completion listener for a task whose result is a short link. It always dismisses the progress
 * HUD first, and on success passes the link, the chosen social network and a chooser title to
 * MainActivity.shareLink. The kind only selects the title: user chooser for 0, clip chooser for
 * any other value.
 */
package app.listeners;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.SocialNetwork;
import com.kaopiz.kprogresshud.KProgressHUD;

public final class ShareChooserCallback implements com.google.android.gms.tasks.OnCompleteListener {

    public final int kind;
    public final MainActivity activity;
    public final KProgressHUD progressHud;
    public final SocialNetwork shareTarget;
    /**
     * Stored apart from the task passed to onComplete, and only the failure branches read it.
     */
    public final com.google.android.gms.tasks.Task task;

    /**
     * Constructor
     *
     * @param activity main activity
     * @param progressHud progress hud
     * @param shareTarget social network to share to
     * @param task the task
     * @param kind kind of share (user|clip)
     */
    public ShareChooserCallback(MainActivity activity, KProgressHUD progressHud, SocialNetwork shareTarget, com.google.android.gms.tasks.Task task, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.progressHud = progressHud;
        this.shareTarget = shareTarget;
        this.task = task;
    }

    /**
     * Called when the task is completed
     *
     * @param totalTask the completed task
     */
    @Override
    public final void onComplete(com.google.android.gms.tasks.Task totalTask) {
        switch (this.kind) {
            case 0:
                this.progressHud.dismiss();
                // The result is cast to links.ShortLink, so a successful task with any other
                // result type would throw ClassCastException here.
                if (totalTask.isSuccessful()) {
                    this.activity.shareLink(((links.ShortLink) totalTask.getResult()).getLink(), this.shareTarget, R.string.share_user_chooser);
                } else {
                    // On failure nothing is shared and no message is shown; the HUD was already
                    // dismissed above.
                    this.task.getException();
                }
                break;
            default:
                this.progressHud.dismiss();
                if (totalTask.isSuccessful()) {
                    this.activity.shareLink(((links.ShortLink) totalTask.getResult()).getLink(), this.shareTarget, R.string.share_clip_chooser);
                } else {
                    this.task.getException();
                }
                break;
        }
    }
}
