/*
 * Search screen with a query field above a two-page pager: users on page 0, hashtags on page 1.
 * The query text is restored from the activity-scoped MainViewModel, and later edits are debounced
 * and handed to a CallbackDispatcher. A banner ad shows only when the ad configuration has a
 * "search"/"banner" entry. Rx subscriptions made for a view are collected and disposed when that
 * view is destroyed.
 */
package com.rendarix.janu_status.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Advertisement;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.InitialValueObservable;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;

import ads.AdvertisementAdapter;
import app.listeners.DispatchClickListener;
import app.listeners.ViewStateObserver;
import app.runner.TabRegistry;
import app.ui.CallbackDispatcher;
import app.ui.HashtagSearchFragment;
import app.ui.UserSearchFragment;
import app.util.AdConfigs;

import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchFragment
    extends Fragment {

  public static final int DEFAULT_VALUE = 0;

  public MainActivity.MainViewModel
      sharedViewModel;

  /**
   * Null when no banner is configured for search, which skips ad loading in onViewCreated.
   */
  public AdvertisementAdapter
      advertisementAdapter;

  /**
   * Holds only the current view's subscriptions; emptied in onDestroyView.
   */
  public final List<Disposable>
      disposables =
          new ArrayList<>();

  @Override
  public void onCreate(
      Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Looked up once per fragment, not per view, so a recreated view reuses the same adapter.
    final Advertisement advertisement =
        AdConfigs.findAd(
            "search",
            "banner");
    if (advertisement != null)
      advertisementAdapter =
          new AdvertisementAdapter(
              advertisement);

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
        R.layout
            .fragment_search,
        container,
        false);
  }

  @Override
  public void onViewCreated(
      View view,
      Bundle savedInstanceState) {

    super.onViewCreated(
        view,
        savedInstanceState);

    View back =
            view.findViewById(
                R.id
                    .header_back);
    back.setOnClickListener(
        new DispatchClickListener(
            SearchFragment
                .this));

    TextView title =
        view.findViewById(
            R.id
                .header_title);
    title.setText(
        R.string
            .search_label);

    View more =
            view.findViewById(
                R.id
                    .header_more);
    more.setVisibility(
        View.GONE);

    ViewPager2 pager =
        view.findViewById(
            R.id.pager);
    pager.setAdapter(
        new SearchPagerAdapter(
            SearchFragment
                .this));

    TabLayout tabs =
        view.findViewById(
            R.id.tabs);
    // Tab labels come from TabRegistry.LABEL_MAPPER, one per pager position.
    new com.google
        .android
        .material
        .tabs
        .TabLayoutMediator(
            tabs,
            pager,
            TabRegistry
                .LABEL_MAPPER)
        .attach();

    TextInputLayout
        search =
            view.findViewById(
                R.id.q);
    // Shows the query kept in the shared view model, so returning to search shows the last text; a
    // null value leaves the field empty.
    search.getEditText()
        .setText(
            sharedViewModel.searchQuery
                .getValue());

    final com.jakewharton.rxbinding3
            .InitialValueObservable<
            TextViewAfterTextChangeEvent>
        searchChanges =
            RxTextView
                .afterTextChangeEvents(
                    search
                        .getEditText());
    // skipInitialValue drops the text present at subscription, so the restored query does not fire
    // a search. Debounce then waits for 250 ms without edits, so typing "cat" quickly emits once,
    // 250 ms after the "t". With this RxJava overload the events arrive on the computation
    // scheduler, not the main thread.
    final Disposable
        disposable =
            searchChanges
                .skipInitialValue()
                .debounce(
                    250L,
                    TimeUnit
                        .MILLISECONDS)
                .subscribe(
                    new CallbackDispatcher(
                        SearchFragment
                            .this));
    // Subscriptions are released with their view in onDestroyView, so a recreated view starts
    // with its own.
    disposables.add(
        disposable);

    // ViewStateObserver gets the root view and 5.
    if (advertisementAdapter
        != null)
      advertisementAdapter
          .load(
              requireContext(),
              new ViewStateObserver(
                  view,
                  5));
  }

  /**
   * Disposing stops callbacks into a view that no longer exists.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();

    for (final Disposable
        disposable :
        disposables)
      disposable.dispose();

    disposables.clear();
  }

  public static class SearchPagerAdapter
      extends
      FragmentStateAdapter {

    public SearchPagerAdapter(
        Fragment fragment) {
      super(fragment);
    }

    /**
     * Position 1 opens hashtag search; position 0, and any other, opens user search.
     */
    @Override
    public Fragment
        createFragment(
            int position) {

      switch (
          position) {

        case 1:
          return new HashtagSearchFragment();

        default:
          return new UserSearchFragment();
      }
    }

    @Override
    public int getItemCount() {

      // Must match the cases in createFragment. A third page would repeat user search.
      return 2;
    }
  }
}
