/*
 * Shows the signed-in user's notifications as a paged, swipe-to-refresh list, with an optional
 * banner ad. NotificationsViewModel builds the pages from a data source factory and exposes the
 * current source's load state; the list adapter and the refresh, empty and loading views observe
 * these. Tapping a row goes through openNotification, which asks the server about the notification
 * and then navigates. Each row's delete button sends its own request. onResume clears the unread
 * badge held by the activity's ViewModel.
 */
package com.rendarix.janu_status.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Advertisement;
import com.rendarix.janu_status.data.models.Notification;

import ads.BannerAd;

import app.api.ApiService;
import app.listeners.CallbackDispatcher;
import app.listeners.DispatchClickListener;
import app.listeners.ViewStateObserver;
import app.paging.NotificationDataSource;
import app.ui.NotificationClickListener;
import app.ui.NotificationsFetchCallback;
import app.util.AdConfigs;
import app.widget.KeyedDiffCallback;

/**
 * The signed-in user's notifications, newest first. Opening one marks it read and shows what it
 * is about (the clip, the conversations, or the user); the header's button opens the
 * conversations.
 */
public class NotificationsFragment extends Fragment {

    /**
     * Number of notifications requested per page.
     */
    public static final int PAGE_SIZE = 15;

    public NotificationsViewModel viewModel;
    /** The "notifications" banner of the ads config; null when there is none. */
    public BannerAd banner;

    /** Marks the notification read, then shows its clip, the conversations, or its user. */
    public static void openNotification(Fragment fragment, Notification notification) {
        ApiService api = MainApplication.services.get(ApiService.class);
        api.getNotification(notification.id).enqueue(new NotificationsFetchCallback((NotificationsFragment) fragment));
        MainActivity activity = (MainActivity) fragment.requireActivity();
        if (notification.clip != null) {
            Bundle params = new Bundle();
            // The clip's author id goes in the player's params along with the clip id.
            params.putInt("user", notification.clip.user.id);
            activity.showPlayer(notification.clip.id, params);
        } else if (TextUtils.equals(notification.type, "message")) {
            activity.getNavController().navigate(R.id.action_show_threads);
        } else if (notification.user != null) {
            activity.showProfile(notification.user.id);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
        // The ad is looked up once per fragment, not per view, so returning to the view reuses the
        // same banner object.
        Advertisement ad = AdConfigs.findAd("notifications", "banner");
        if (ad != null) {
            banner = new BannerAd(ad);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE rather than GONE keeps the back button's space, so the header title does not
        // shift.
        view.findViewById(R.id.header_back).setVisibility(View.INVISIBLE);
        ((TextView) view.findViewById(R.id.header_title)).setText(R.string.notifications_label);
        // The header's "more" button is reused to open the conversations, with a chat icon.
        ImageButton threads = view.findViewById(R.id.header_more);
        threads.setImageResource(android.R.drawable.sym_action_chat);
        threads.setOnClickListener(new DispatchClickListener(this));

        NotificationsAdapter adapter = new NotificationsAdapter(this);
        RecyclerView list = view.findViewById(R.id.notifications);
        list.setAdapter(adapter);
        viewModel.notifications.observe(getViewLifecycleOwner(), new app.ui.CallbackDispatcher(adapter));

        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new app.ui.CallbackDispatcher(this));
        // One observer drives the swipe spinner, the empty view and the loading view from the
        // current load state.
        viewModel.state.observe(getViewLifecycleOwner(),
                new CallbackDispatcher(this, swipe, view.findViewById(R.id.empty), view.findViewById(R.id.loading)));

        if (banner != null) {
            // The banner is loaded only when the ads config had one.
            banner.load(requireContext(), new ViewStateObserver(view, 4));
        }
    }

    /** Seeing the notifications clears the badge. */
    @Override
    public void onResume() {
        // unreadSeen counts every visit, even when nothing was unread, and unread is reset to 0 on
        // the main thread with setValue.
        super.onResume();
        ((MainActivity) requireActivity()).viewModel.unreadSeen++;
        ((MainActivity) requireActivity()).viewModel.unread.setValue(0);
    }

    public static class NotificationHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView photo;
        public final TextView text, when;
        public final View delete;

        public NotificationHolder(@NonNull View view) {
            super(view);
            photo = view.findViewById(R.id.photo);
            text = view.findViewById(R.id.text);
            when = view.findViewById(R.id.when);
            delete = view.findViewById(R.id.delete);
        }
    }

    /** The rows: who did what, and when; a tap on the photo opens that user's profile. */
    public static class NotificationAdapter extends PagedListAdapter<Notification, NotificationHolder> {
        public final NotificationsFragment fragment;

        public NotificationAdapter(NotificationsFragment fragment) {
            // Rows are matched by the notification's id, so a refreshed page updates rows in place
            // instead of rebuilding the list.
            super(new KeyedDiffCallback<Notification>(notification -> notification.id));
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NotificationHolder holder, int position) {
            final Notification notification = getItem(position);
            // A null item is a placeholder for a row whose page has not loaded yet; the row is
            // left as it is.
            if (notification == null) {
                return;
            }
            if (notification.user == null || TextUtils.isEmpty(notification.user.photo)) {
                holder.photo.setActualImageResource(R.drawable.photo_placeholder);
            } else {
                holder.photo.setImageURI(notification.user.photo);
            }
            // For example, user "Alice" and text "liked your clip" give "Alice liked your clip".
            // Without a user only the text is shown, and a null text becomes empty.
            String who = notification.user == null ? "" : notification.user.name + " ";
            holder.text.setText(who + (notification.text == null ? "" : notification.text));
            // The time is relative to now, such as "5 minutes ago". A null date clears the field.
            holder.when.setText(notification.createdAt == null ? null
                    : DateUtils.getRelativeTimeSpanString(notification.createdAt.getTime()));
            // The photo gets a tap handler only for notifications that have a user.
            if (notification.user != null) {
                holder.photo.setOnClickListener(new NotificationClickListener(this, notification, 0));
            }
            holder.itemView.setOnClickListener(new NotificationClickListener(this, notification, 1));
            // Delete goes straight to the server; the callback is given the fragment.
            holder.delete.setOnClickListener(v -> MainApplication.services.get(ApiService.class)
                    .deleteNotification(notification.id).enqueue(new NotificationsCallback(fragment)));
        }
    }

    /** The adapter under the name the list observer knows it by. */
    public static class NotificationsAdapter extends NotificationAdapter {
        public NotificationsAdapter(NotificationsFragment fragment) {
            super(fragment);
        }
    }

    /**
     * Pages are built from sourceFactory. switchMap follows the load state of whichever data
     * source is current, so after a refresh creates a new source, the state comes from that new
     * source.
     */
    public static class NotificationsViewModel extends ViewModel {
        public final NotificationDataSource.NotificationSourceFactory sourceFactory = new NotificationDataSource.NotificationSourceFactory();
        public final LiveData<PagedList<Notification>> notifications = new LivePagedListBuilder<>(sourceFactory,
                new PagedList.Config.Builder().setPageSize(PAGE_SIZE).build()).build();
        public final LiveData<LoadState> state = Transformations.switchMap(sourceFactory.sourceLiveData, source -> source.state);
    }
}
