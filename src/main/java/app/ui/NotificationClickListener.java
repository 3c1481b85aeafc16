/*
 * Handles a click on a notification row by opening the notification through
 * NotificationsFragment.openNotification; when type is 0 it then also opens the profile of the
 * notification's user in MainActivity.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Notification;
import com.rendarix.janu_status.fragments.NotificationsFragment;

public final class NotificationClickListener implements View.OnClickListener{

    /**
     * Fixed at construction, so a listener's behaviour does not change after it is built.
     */
    public final int type;

    public final NotificationsFragment.NotificationAdapter adapter;

    public final Notification notification;

    @Override 
    public final void onClick(View view) {

        switch (this.type) {
            case 0: { 
                NotificationsFragment.NotificationAdapter notificationAdapter = this.adapter;
                Notification notification = this.notification;

                NotificationsFragment.openNotification(notificationAdapter.fragment, notification);
                Fragment fragment = notificationAdapter.fragment;
                // requireActivity throws IllegalStateException when the fragment is detached, and
                // the cast needs the host to be MainActivity.
                MainActivity mainActivity = (MainActivity) fragment.requireActivity();
                // notification.user must be set for type 0 clicks; its id picks the profile to
                // open.
                int userId = notification.user.id;


                mainActivity.openUserProfile(userId);
                break;
            }
            default: { 
                NotificationsFragment.NotificationAdapter notificationAdapter2 = this.adapter;
                Notification viewHolder2 = this.notification;

                NotificationsFragment.openNotification(notificationAdapter2.fragment, viewHolder2);
                break;
            }
        }

    }

     public NotificationClickListener(NotificationsFragment.NotificationAdapter adapter, Notification notification, int type) {
        this.type = type;
        this.adapter = adapter;
        this.notification = notification;
    }
}
