/*
 * Shows a screen of sticker sections under a header with a close button, with an empty view and a
 * loading view. The view model holds the section list and a load state, and onCreate observes both
 * through dispatchers; the load-state one also receives the empty and loading views. onResume
 * fetches sections from the API only when none are held and no load is running, and it marks the
 * state LOADING before the request is queued. The pager adapter reads the same view-model list and
 * builds one fragment per section, passing the section id under "section".
 */
package com.rendarix.janu_status.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.api.ApiService;
import app.dispatch.TaggedDispatcher;
import app.dispatch2.EventDispatcher;
import app.listeners.DispatchClickListener;
import app.ui.StickerPickerFragment;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.StickerSection;

import java.util.List;

public class StickerPickerActivity extends AppCompatActivity {
  public static final int DEFAULT_INDEX = 0;
  public StickerPickerViewModel viewModel;

  @Override
  public void attachBaseContext(Context baseContext) {
    super.attachBaseContext(util.LocaleHelper.wrap(baseContext));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sticker_picker);

    ImageButton close = findViewById(R.id.header_back);
    close.setImageResource(R.drawable.ic_baseline_close_24);
    close.setOnClickListener(new DispatchClickListener(this));

    TextView title = findViewById(R.id.header_title);
    title.setText(R.string.sticker_label);

    findViewById(R.id.header_more).setVisibility(View.GONE);

    View emptyView = findViewById(R.id.empty);
    View loadingView = findViewById(R.id.loading);

    // ViewModelProvider returns the same instance across configuration changes, so sections
    // already fetched survive a rotation and onResume then skips the request.
    viewModel = new ViewModelProvider(this).get(StickerPickerViewModel.class);
    viewModel.sections.observe(this, new TaggedDispatcher(this));
    viewModel.loadState.observe(this, new EventDispatcher(this, emptyView,
        loadingView));
  }

  @Override
  public void onResume() {
    super.onResume();

    List<StickerSection> sections = viewModel.sections.getValue();
    LoadState state = viewModel.loadState.getValue();

    // A list that was never set is null, and it counts as empty here as well.
    if (sections == null || sections.isEmpty()) {
      // Skipping while LOADING keeps a second resume from queuing a duplicate request while one is
      // still outstanding.
      if (state != LoadState.LOADING) {
        // postValue hands the new state to the main thread later rather than setting it in place.
        viewModel.loadState.postValue(LoadState.LOADING);

        MainApplication.services.get(ApiService.class)
            .getStickerSections(null, 1)
            .enqueue(new StickerPickerCallback(this));
      }
    }
  }

  /**
   * Inner class so it can read the enclosing activity's viewModel; the position passed in is an
   * index into that list.
   */
  public class StickerPagerAdapter extends FragmentStateAdapter {
    public StickerPagerAdapter(FragmentActivity activity) {
      super(activity.getSupportFragmentManager(), activity.getLifecycle());
    }

    @Override
    public Fragment createFragment(int position) {
      // Reads the list directly, so the sections must be set before the pager asks for a fragment
      // or item count.
      int sectionId = viewModel.sections.getValue().get(position).id;
      int defaultIndex = StickerPickerFragment.DEFAULT_INDEX;
      Bundle arguments = new Bundle();
      arguments.putInt("section", sectionId);
      Fragment fragment = new StickerPickerFragment();
      fragment.setArguments(arguments);
      return fragment;
    }

    @Override
    public int getItemCount() {
      return viewModel.sections.getValue().size();
    }
  }

  // View model

  public static class StickerPickerViewModel extends ViewModel {
    /**
     * Starts with no value, which onResume treats the same as an empty list.
     */
    public MutableLiveData<List<StickerSection>> sections = new MutableLiveData<>();
    /**
     * Starts at IDLE, so the first resume passes the LOADING check and fetches.
     */
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);
  }
}
