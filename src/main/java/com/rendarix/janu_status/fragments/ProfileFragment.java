/*
 * Shows a user profile: the signed-in user's when the "user" argument is absent or not positive,
 * otherwise the given user's. The screen has a header, follow and chat actions, counts and a
 * tabbed clip pager. onCreate resolves userId and gets a fragment-scoped ProfileViewModel plus the
 * activity-scoped MainViewModel. onResume starts a profile request when nothing is loaded or the
 * shared reloadProfile flag is set, and otherwise builds the tabs once. The view follows observers
 * on the view model's state and profileUser LiveData, and clicks go through ProfileClickListener,
 * told apart by an index from 0 to 7.
 */
package com.rendarix.janu_status.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import app.listeners.DialogClickHandler;
import app.navigation.actions.ShowFollowersAction;
import app.navigation.actions.ShowMessagesAction;
import app.play.TextBuilder;
import app.runner.EventRouter;
import app.ui2.DialogDismissListener;
import app.ui2.ProfileClickListener;
import app.ui2.ProfileExtraFragment;
import app.ui2.ProfileTabTitles;
import app.ui.UiStateObserver;
import util.SocialLinks;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment
    implements SocialLinks.Listener {

  /**
   * Scoped to this fragment, so the loaded profile and load state outlive view recreation but not
   * the fragment itself.
   */
  public ProfileViewModel viewModel;
  /**
   * Scoped to the activity and shared with other screens; its reloadProfile flag forces a fresh
   * load in onResume.
   */
  public MainActivity.MainViewModel
      sharedViewModel;
  /**
   * Null means the signed-in user's own profile; set only in onCreate.
   */
  public Integer userId;

  /**
   * Opens the followers screen for the loaded profile's id, passing followOption through
   * unchanged; does nothing while profileUser is still null.
   */
  public final void updateSubscription(
      boolean followOption) {
    User userData =
        viewModel.profileUser.getValue();
    if (userData != null) {
      MainActivity activity =
          (MainActivity)
              requireActivity();
      activity.getNavController()
          .navigate(
              new ShowFollowersAction(
                  userData.id,
                  followOption,
                  null));
    }
  }

  /**
   * Opens a message thread with the loaded user after two guards, checked in order: a blocked flag
   * only shows a toast, and a blocking flag first asks to unblock, with DialogClickHandler
   * handling the confirmation. Otherwise the server is asked to create a thread while a spinner
   * shows.
   */
  public final void startChat() {
    User userData =
        viewModel.profileUser.getValue();
    if (userData == null) return;

    if (userData.blocked) {
      Toast.makeText(
              requireContext(),
              R.string.message_blocked,
              Toast.LENGTH_SHORT)
          .show();
      return;
    }
    if (userData.blocking) {
      com.google.android.material.dialog.MaterialAlertDialogBuilder alertDialogBuilder =
          new com.google.android.material.dialog.MaterialAlertDialogBuilder(
              requireContext());
      alertDialogBuilder.setMessage(
          R.string
              .confirmation_unblock_user);
      alertDialogBuilder
          .setNegativeButton(
              R.string.cancel_button,
              DialogDismissListener.INSTANCE)
          .setPositiveButton(
              R.string.yes_button,
              new DialogClickHandler(
                  ProfileFragment.this))
          .show();
      return;
    }

    FragmentActivity activity =
        requireActivity();
    // Final so the callbacks below can dismiss it; not cancellable, so it stays up until the
    // request ends one way or the other.
    final KProgressHUD progressHud =
        new KProgressHUD(activity);
    progressHud.setStyle(
        KProgressHUD.Style.SPIN_INDETERMINATE);
    progressHud.setLabel(
        getString(
            R.string.progress_title));
    progressHud.setCancellable(false);
    progressHud.show();

    MainApplication.services.get(
            ApiService.class)
        .createThread(userData.id)
        .enqueue(
            new Callback<
                Wrappers
                    .Single<
                        com.rendarix
                            .janu_status
                            .data
                            .models
                            .Thread>>() {

              @Override
              public void onResponse(
                  Call<
                          Wrappers
                              .Single<
                                  com.rendarix
                                      .janu_status
                                      .data
                                      .models
                                      .Thread>>
                      call,
                  final Response<
                          Wrappers
                              .Single<
                                  com.rendarix
                                      .janu_status
                                      .data
                                      .models
                                      .Thread>>
                      response) {

                // A non-2xx response falls through with no navigation and no message; only the
                // spinner is dismissed.
                if (response != null && response.isSuccessful()) {
                  com.rendarix
                      .janu_status
                      .data
                      .models
                      .Thread
                      threadData =
                          response.body()
                              .data;
                  MainActivity
                      activity =
                          (MainActivity)
                              requireActivity();
                  // The messages screen gets "@" plus the username, e.g. "@ana", and the new
                  // thread's id.
                  ShowMessagesAction
                      action =
                          new ShowMessagesAction(
                              TextBuilder.startWith(
                                      '@')
                                  .append(
                                      userData
                                          .username)
                                  .toString(),
                              threadData
                                  .id,
                              null);
                  activity.getNavController()
                      .navigate(action);
                }
                // Reached after navigation on success and on every other response, so the spinner
                // closes whatever the server answered.
                progressHud.dismiss();
              }

              @Override
              public void onFailure(
                  Call<
                          Wrappers
                              .Single<
                                  com.rendarix
                                      .janu_status
                                      .data
                                      .models
                                      .Thread>>
                      call,
                  Throwable t) {

                // On a network failure the spinner closes and nothing else is shown.
                progressHud.dismiss();
              }
            });
  }

  @Override
  public void onCreate(
      Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A missing "user" key reads as 0, and 0 and negative ids both become null: user=0 gives the
    // own profile, user=42 gives that user. requireArguments throws if the fragment has no
    // arguments at all.
    userId =
        requireArguments()
            .getInt(
                "user",
                0);
    if (userId <= 0) userId = null;

    viewModel =
        new ViewModelProvider(
                this)
            .get(
                ProfileViewModel
                    .class);
    // Taken from the activity so the same instance is shared with other fragments.
    sharedViewModel =
        new ViewModelProvider(
                requireActivity())
            .get(
                MainActivity
                    .MainViewModel
                    .class);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    return inflater.inflate(
        R.layout.fragment_profile,
        container,
        false);
  }

  @Override
  public void onResume() {
    super.onResume();

    // onResume runs after onViewCreated, so getView is non-null here.
    ViewPager2 pager =
        getView()
            .findViewById(
                R.id.pager);
    LoadState state =
        viewModel.state.getValue();
    User userData =
        viewModel.profileUser.getValue();
    // Reloads when the shared flag asks for it or when nothing is loaded yet; the LOADING check
    // stops a second resume from starting a duplicate request while one is in flight.
    if (sharedViewModel.reloadProfile
        || userData == null) {
      if (state != LoadState.LOADING) {
        viewModel.state.postValue(
            LoadState.LOADING);
        ApiService api =
            MainApplication.services.get(
                ApiService.class);
        Integer id = userId;
        // Own profile when no user id was passed
        (id == null
                ? api.getProfile()
                : api.getUser(
                    id.intValue()))
            .enqueue(
                new ProfileLoadCallback(
                    this));
        // Returns before the tab setup below, so no tabs are built on this pass.
        return;
      }
    }
    // A pager without an adapter means the tabs were never built for this view; the check keeps
    // repeated resumes from replacing the adapter.
    if (userData != null
        && pager.getAdapter() == null) {
      setupTabs(userData);
    }
  }

  @Override
  public void onViewCreated(
      View view,
      Bundle savedInstanceState) {

    super.onViewCreated(
        view,
        savedInstanceState);

    // The back button shows only when a user id was passed, that is, not on the own profile.
    View back =
            view.findViewById(
                R.id
                    .header_back);
    back.setOnClickListener(
        new ProfileClickListener(
            ProfileFragment.this,
            0));
    back.setVisibility(
        userId != null
            ? View.VISIBLE
            : View.GONE);

    TextView title =
        view.findViewById(
            R.id
                .header_title);
    title.setText(
        R.string.profile_label);

    View more =
            view.findViewById(
                R.id
                    .header_more);
    more.setOnClickListener(
        new ProfileClickListener(
            ProfileFragment.this,
            1));

    SimpleDraweeView photo =
        view.findViewById(
            R.id.photo);
    photo.setOnClickListener(
        new ProfileClickListener(
            ProfileFragment.this,
            2));

    // The actions row (follow and chat) likewise shows only when a user id was passed.
    View actions =
        view.findViewById(
            R.id.actions);
    actions.setVisibility(
        userId != null
            ? View.VISIBLE
            : View.GONE);

    MaterialButton follow =
        view.findViewById(
            R.id.follow);
    follow.setOnClickListener(
        new ProfileClickListener(
            ProfileFragment.this,
            3));

    View chat =
        view.findViewById(
            R.id.chat);
    chat.setOnClickListener(
        new ProfileClickListener(
            ProfileFragment.this,
            4));

    View followersCount =
        view.findViewById(
            R.id.followers_count);
    followersCount.setOnClickListener(
        new ProfileClickListener(
            ProfileFragment.this,
            5));

    View followedCount =
        view.findViewById(
            R.id.followed_count);
    followedCount.setOnClickListener(
        new ProfileClickListener(
            ProfileFragment.this,
            6));

    final View progress =
        view.findViewById(
            R.id.loading);
    // Observers are tied to the view lifecycle, so they stop with the view and are added again for
    // a new one.
    viewModel.state.observe(
        getViewLifecycleOwner(),
        new EventRouter(
            ProfileFragment.this,
            progress));

    View qr =
        view.findViewById(
            R.id.qr);
    qr.setOnClickListener(
        new ProfileClickListener(
            ProfileFragment.this,
            7));

    // UiStateObserver receives the views it updates whenever profileUser changes.
    viewModel.profileUser.observe(
        getViewLifecycleOwner(),
        new UiStateObserver(
            ProfileFragment.this,
            view,
            photo,
            actions,
            follow,
            qr));
  }

  /**
   * Attaches a ProfilePagerAdapter for userData and links the tab strip to it; userData.me at this
   * moment fixes the page count and so the tabs.
   */
  public final void setupTabs(
      User userData) {
    TabLayout tabs =
        getView()
            .findViewById(
                R.id.tabs);
    ViewPager2 pager =
        getView()
            .findViewById(
                R.id.pager);
    pager.setAdapter(
        new ProfilePagerAdapter(
            userData,
            ProfileFragment
                .this));
    new com.google
        .android
        .material
        .tabs
        .TabLayoutMediator(
            tabs,
            pager,
            new ProfileTabTitles(
                ProfileFragment
                    .this,
                0))
        .attach();
  }

  /**
   * The "hashtags" argument gets the tag without its first character, e.g. "#sun" becomes "sun",
   * while showClips receives the tag as given; an empty tag would make substring(1) throw.
   */
  @Override
  public void onHashtagClick(
      String tag) {
    ArrayList<String>
        hashtags =
            new ArrayList<>();
    hashtags.add(
        tag.substring(1));

    Bundle arguments =
        new Bundle();
    arguments.putStringArrayList(
        "hashtags",
        hashtags);

    MainActivity activity =
        (MainActivity)
            requireActivity();
    activity.showClips(
        tag,
        arguments);
  }

  @Override
  public void onMentionClick(
      String name) {
    ((MainActivity)
            requireActivity())
        .showProfile(name.substring(1));
  }

  /**
   * Forwarded to the activity with a null second argument and false.
   */
  @Override
  public void onLinkClick(
      String url) {
    ((MainActivity)
            requireActivity())
        .openLink(
            url,
            null,
            false);
  }

  /**
   * Holds the profile screen's data across configuration changes.
   */
  public static class ProfileViewModel
      extends ViewModel {

    /**
     * Starts at IDLE; onResume sets LOADING before sending a request.
     */
    public final MutableLiveData<LoadState>
        state =
            new MutableLiveData<>(
                LoadState.IDLE);

    /**
     * Null until a profile is loaded, which onResume treats as needing a load.
     */
    public final MutableLiveData<User>
        profileUser =
            new MutableLiveData<>();

    /** The same profile LiveData, under the name the unblock dialog reads. */
    public final MutableLiveData<User>
        userLiveData =
            profileUser;
  }

  /**
   * Pages for the profile's tab pager: four for the own profile, one for any other user.
   */
  public static class ProfilePagerAdapter
      extends
      FragmentStateAdapter {

    /**
     * The profile the pages are built for; its me flag decides the page count and the arguments of
     * page 0.
     */
    public final User user;

    public ProfilePagerAdapter(
        User userData,
        Fragment fragment) {

      super(
          fragment);
      user =
          userData;
    }

    /**
     * Every page except position 3 is a ClipGridFragment whose "params" bundle picks the clips: 1
     * liked, 2 saved, and 0 either "mine" for the own profile or the user's id. For example,
     * another user with id 42 gets a single page with params user=42.
     */
    @Override
    public Fragment
        createFragment(
            int position) {

      Bundle arguments =
          new Bundle();

      switch (
          position) {

        case 1:
          arguments
              .putBoolean(
                  "liked",
                  true);
          break;

        case 2:
          arguments
              .putBoolean(
                  "saved",
                  true);
          break;

        case 3:
          return new ProfileExtraFragment();

        default:
          if (user.me) {
            arguments
                .putBoolean(
                    "mine",
                    true);
          } else {
            arguments
                .putInt(
                    "user",
                    user.id);
          }
      }

      // Wraps the filter under "params", with a null title and ads turned off.
      Fragment fragment =
          new ClipGridFragment();
      Bundle fragmentArguments =
          new Bundle();
      fragmentArguments.putBundle(
          "params",
          arguments);
      fragmentArguments.putString(
          "title",
          null);
      fragmentArguments.putBoolean(
          "ads",
          false);
      fragment.setArguments(
          fragmentArguments);

      return fragment;
    }

    /**
     * Must agree with the positions createFragment handles; for other users only position 0
     * exists, so the liked, saved and extra pages never appear.
     */
    @Override
    public int getItemCount() {

      return user.me
          ? 4
          : 1;
    }
  }
}
