/*
 * Shows a paged news feed with rows flagged as ads drawn from a native ad, a horizontal row of
 * checkable section chips, a banner, and an interstitial ad gated by a counter. onCreate reads the
 * ad configs, builds the ad objects and then the NewsViewModel, whose page size comes from the
 * native ad interval. onViewCreated wires the article and section adapters, the refresh control
 * and the load-state views to the view model's LiveData. onCreate must therefore run first, since
 * every later step reads viewModel. The view model also holds state shared across calls: the
 * interstitial counter read by openArticle and the selected section ids read when chips are bound.
 */
package com.rendarix.janu_status.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Advertisement;
import com.rendarix.janu_status.data.models.Article;
import com.rendarix.janu_status.data.models.ArticleSection;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import ads.AdsController;
import ads.BannerAd;
import listeners.ArticleTitleClickListener;
import listeners.BannerViewCallback;
import app.listeners.DispatchClickListener;
import app.listeners.ViewStateObserver;
import loaders.NativeAdLoader;
import nativeads.NativeAd;
import app.paging.ArticleListSource;
import app.paging.SectionListSource;
import runner.LoadStateMapper;
import app.runner.MapperRegistry;
import runner.SectionStateMapper;
import app.runner.TabRegistry;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import app.ui2.CallbackDispatcher;
import app.ui.NewsClickListener;
import app.ui.NewsListener;
import app.ui2.SectionCheckedListener;
import app.util.AdConfigs;
import app.widget.KeyedDiffCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class NewsFragment extends Fragment {

    // Shows an interstitial ad every few article opens, otherwise opens the article
    public static void openArticle(NewsFragment fragment, Article article) {
        // Counts opens against the interstitial interval. With interval 3 and a fresh counter,
        // opens 1 to 3 raise it to 3 and open links; open 4 sees 3 >= 3, resets to 0, shows the ad
        // and then counts to 1, so ads fall on opens 4, 7 and 10. An interval of 0 or less makes
        // every open show the ad.
        AdsController controller = fragment.interstitialAd;
        boolean show = false;
        if (controller != null) {
            if (fragment.viewModel.impressionCount >= controller.advertisement.getInterval()) {
                fragment.viewModel.impressionCount = 0;
                show = true;
            }

            // Runs on the ad path too, so the open that shows the ad counts as the first of the
            // next cycle.
            fragment.viewModel.impressionCount++;
        }

        if (show) {
            // On the ad path this method does not call openLink, and a null callback means nothing
            // at all happens for this open.
            Runnable callback = fragment.interstitialAd.prepareShow(fragment.requireActivity());
            if (callback != null) {
                callback.run();
            }
        } else {
            ((MainActivity) fragment.requireActivity()).openLink(article.link, article.title, true);
        }
    }

    /**
     * Set in onCreate; openArticle and both adapters read it, so none of them may run before
     * onCreate.
     */
    public NewsViewModel viewModel;

    public NativeAd nativeAd;
    public BannerAd bannerAd;
    /**
     * Stays null when no interstitial config exists, and openArticle then skips the counter
     * entirely.
     */
    public AdsController interstitialAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the ad controllers
        Advertisement bannerData = AdConfigs.getAdvertisement("news", "banner");
        if (bannerData != null) {
            bannerAd = new BannerAd(bannerData);
        }

        Advertisement interstitialData = AdConfigs.getAdvertisement("news", "interstitial");
        if (interstitialData != null) {
            interstitialAd = new AdsController(interstitialData);
        }

        // Create the native ad
        int adInterval = 15;
        Advertisement nativeData = AdConfigs.getAdvertisement("news", "native");
        if (nativeData != null) {
            nativeAd = NativeAdLoader.load(requireContext(), nativeData, 5);
            // The native ad interval is used as the page size
            if (nativeAd != null) {
                // A configured interval below 1 reaches the NewsViewModel constructor and throws
                // IllegalArgumentException from onCreate.
                adInterval = ((Advertisement) nativeAd.advertisement).getInterval();
            }
        }

        // Initialize the ViewModel
        ViewModelProvider.Factory factory = new NewsViewModel.ViewModelFactory(nativeAd != null, adInterval);
        // The provider is scoped to this fragment, so after a configuration change the existing
        // view model is returned and this new factory, with its page size, is not used.
        viewModel = new ViewModelProvider(this, factory).get(NewsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set-up the toolbar
        view.findViewById(R.id.header_back).setOnClickListener(
                new DispatchClickListener(this));

        TextView headerTitle = view.findViewById(R.id.header_title);
        headerTitle.setText(R.string.news_label);

        view.findViewById(R.id.header_more).setVisibility(View.INVISIBLE);

        // Add the article list and add the data source to the adapter
        RecyclerView articleList = view.findViewById(R.id.articles);
        ArticleAdapter articleAdapter = new ArticleAdapter();
        SlideInBottomAnimationAdapter adapter = new SlideInBottomAnimationAdapter(articleAdapter);
        articleList.setAdapter(adapter);
        // The observer gets the inner paged adapter, not the animation wrapper, because submitting
        // lists is done on the paged adapter.
        viewModel.articles.observe(getViewLifecycleOwner(), new CallbackDispatcher(articleAdapter));

        // Set-up the swipe to refresh
        SwipeRefreshLayout refresher = view.findViewById(R.id.swipe);
        // This refresh listener is told apart from the section listener below only by its index,
        // INDEX_START rather than INDEX_START + 1.
        refresher.setOnRefreshListener(new NewsListener(this, INDEX_START));

        // Adjust the state of the fragment based on the load state
        View errorView = view.findViewById(R.id.empty);
        View loadingView = view.findViewById(R.id.loading);
        // The load-state observer receives the refresher together with the empty and loading views
        // so it can toggle all three from one state.
        viewModel.loadState.observe(getViewLifecycleOwner(), new app.listeners.CallbackDispatcher(this, refresher,
                errorView, loadingView));

        // Add the sections list and add the data source to the adapter
        RecyclerView sectionList = view.findViewById(R.id.sections);
        sectionList.setLayoutManager(new LinearLayoutManager(requireContext(),
                LinearLayoutManager.HORIZONTAL, false));
        SectionAdapter sectionAdapter = new SectionAdapter();
        ScaleInAnimationAdapter sectionListAdapter = new ScaleInAnimationAdapter(sectionAdapter);
        sectionList.setAdapter(sectionListAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(sectionList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        viewModel.sections.observe(getViewLifecycleOwner(), new CallbackDispatcher(sectionAdapter));

        // Watch section changes
        viewModel.selectedSectionIds.observe(getViewLifecycleOwner(), new NewsListener(this,
                INDEX_START + 1));

        // Load the banner ad
        if (bannerAd != null) {
            bannerAd.load(requireContext(), new BannerViewCallback(view, 3));
        }
    }

    /**
     * Base index for the listener indices 0 and 1 passed in this class.
     */
    public static final int INDEX_START = 0;

    public class ArticleAdapter extends PagedListAdapter<Article, RecyclerView.ViewHolder> {

        public final NewsFragment fragment;

        public ArticleAdapter() {
            // Diffing is driven by keys taken through the mapper, so rows whose keys match are
            // treated as the same item across list updates.
            super(new KeyedDiffCallback<>(TabRegistry.ORDER_MAPPER));
            this.fragment = NewsFragment.this;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(requireContext());

            // 200 is the ad row type returned by getItemViewType; every other type, 100, inflates
            // an article row.
            if (viewType == 200) {
                View item = inflater.inflate(R.layout.item_native_ad, parent, false);
                return new AdViewHolder(item);
            }

            View item = inflater.inflate(R.layout.item_article, parent, false);
            return new ArticleViewHolder(item);
        }

        @Override
        public int getItemViewType(int position) {
            Article article = getItem(position);

            return article.ad ? 200 : 100;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            Article article = getItem(position);

            if (article.ad) {
                AdViewHolder holder = (AdViewHolder) viewHolder;

                // Get the ad view using the group that was created in onCreateViewHolder
                View adView = nativeAd.getView(getLayoutInflater(), holder.container);

                // Swap the view depending on the status
                if (adView != null) {
                    // Clearing first matters because a recycled holder may still hold an earlier
                    // ad view; when getView returns null the old children stay and the error view
                    // covers them.
                    holder.container.removeAllViews();
                    holder.container.addView(adView);
                }

                holder.errorView.setVisibility(adView != null ? View.GONE : View.VISIBLE);
                // The loading view is hidden in both outcomes, loaded or failed.
                holder.loadingView.setVisibility(View.GONE);
            } else {
                ArticleViewHolder holder = (ArticleViewHolder) viewHolder;

                // Load the image
                Glide.with(requireContext())
                        .load(article.image)
                        .placeholder(R.drawable.image_placeholder)
                        .into(holder.image);

                // Set the texts
                holder.title.setText(article.title);
                holder.snippet.setText(article.snippet);

                // A null or empty source hides both the name and its container; the else branch
                // sets them visible again because a recycled holder may have been hidden by an
                // earlier row.
                if (TextUtils.isEmpty(article.source)) {
                    holder.publisher.setVisibility(View.GONE);
                    holder.publisherContainer.setVisibility(View.GONE);
                } else {
                    holder.publisher.setText(article.source);
                    holder.publisher.setVisibility(View.VISIBLE);
                    holder.publisherContainer.setVisibility(View.VISIBLE);
                }

                // Shows the publish time relative to now, for example a few minutes ago;
                // publishedAt must be non-null here.
                holder.publishedTime.setText(DateUtils.getRelativeTimeSpanString(requireContext(),
                        article.publishedAt.getTime(),
                        true));

                // Add the click events
                holder.image.setOnClickListener(new NewsClickListener(this, article,
                        INDEX_START));
                holder.title.setOnClickListener(new ArticleTitleClickListener(this, article));
                holder.snippet.setOnClickListener(new NewsClickListener(this, article,
                        INDEX_START + 1));
            }
        }
    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, snippet, publisher;
        public View publisherContainer;
        public TextView publishedTime;

        public ArticleViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            snippet = itemView.findViewById(R.id.snippet);
            publisher = itemView.findViewById(R.id.publisher);
            publisherContainer = itemView.findViewById(R.id.publisher_container);
            publishedTime = itemView.findViewById(R.id.when);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public View errorView;
        public View loadingView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            errorView = itemView.findViewById(R.id.error);
            loadingView = itemView.findViewById(R.id.loading);
        }
    }

    /**
     * Chip state is not kept in the adapter; each bind recomputes it from the view model's
     * selected ids.
     */
    public class SectionAdapter extends PagedListAdapter<ArticleSection, SectionViewHolder> {

        public SectionAdapter() {
            super(new KeyedDiffCallback<>(MapperRegistry.SECTION_ID_MAPPER));
        }

        @Override
        public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(requireContext()).inflate(R.layout.item_article_section,
                    parent, false);
            return new SectionViewHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
            ArticleSection section = getItem(position);

            // Set the text and whether it's checked or not
            holder.chip.setText(section.name);

            // A null value is treated as nothing selected, so no chip is checked.
            List<Integer> checkedIds = viewModel.selectedSectionIds.getValue();

            // The recycled chip's listener still belongs to its previous section, so it goes first.
            holder.chip.setOnCheckedChangeListener(null);
            holder.chip.setChecked(checkedIds != null && checkedIds.contains(section.id));
            // Attached after setChecked, so no listener sees the state restored from the
            // selection.
            holder.chip.setOnCheckedChangeListener(new SectionCheckedListener(this, section));
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public Chip chip;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);

            chip = itemView.findViewById(R.id.chip);
            // Made checkable here, so the chips are checkable whatever the layout sets.
            chip.setCheckable(true);
        }
    }

    /**
     * Outlives the fragment's view and configuration changes, so the paged lists, the selection
     * and the interstitial counter persist while the fragment is recreated.
     */
    public static class NewsViewModel extends ViewModel {

        public static class ViewModelFactory implements ViewModelProvider.Factory {

            /**
             * Both values are fixed at construction and passed unchanged to each view model this
             * factory creates.
             */
            public final boolean hasNativeAd;
            public final int pageSize;

            public ViewModelFactory(boolean hasNativeAd, int pageSize) {
                this.hasNativeAd = hasNativeAd;
                this.pageSize = pageSize;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // The cast is unchecked; onCreate requests NewsViewModel.class, which matches the
                // object built here.
                return (T) new NewsViewModel(hasNativeAd, pageSize);
            }
        }

        public final ArticleListSource.Factory articleSource;
        /**
         * Follows whichever article data source is current, through the switchMap below.
         */
        public final LiveData<LoadState> loadState;
        public final LiveData<PagedList<Article>> articles;
        /** The same article list, under the name the empty/loading observer reads. */
        public final LiveData<PagedList<Article>> posts;
        public final LiveData<PagedList<ArticleSection>> sections;
        /**
         * Starts as an empty list rather than null, so the first chip bind finds no selected ids.
         */
        public final MutableLiveData<List<Integer>> selectedSectionIds = new MutableLiveData<>(new ArrayList<>());
        /**
         * Opens counted since the last interstitial; only openArticle reads and resets it.
         */
        public int impressionCount = 0;

        public NewsViewModel(boolean hasNativeAd, int pageSize) {
            // For example, a native interval of 0 fails here before any source is built.
            if (pageSize < 1) {
                throw new IllegalArgumentException("Page size must be a positive number");
            }
            // The first load is three pages, the builder's default.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(pageSize).build();

            // Create the data source
            articleSource = new ArticleListSource.Factory(null, hasNativeAd, pageSize);
            // Each time the factory publishes a new data source, as after a refresh, switchMap
            // moves to that source's state, so a stale source's state is never reported.
            this.loadState = Transformations.switchMap(articleSource.sourceLiveData, LoadStateMapper.INSTANCE);

            // Create the paged list of articles
            articles = new LivePagedListBuilder<>(articleSource, config).build();
            // The same LiveData instance as articles, so both names deliver identical list
            // updates.
            posts = articles;

            // Create the section list
            PagedList.Config sectionConfig = new PagedList.Config.Builder().setPageSize(100).build();
            SectionListSource.Factory sectionSource = new SectionListSource.Factory();
            Transformations.switchMap(sectionSource.sourceLiveData, SectionStateMapper.INSTANCE);
            // Sections page independently of articles, with their own factory and config.
            sections = new LivePagedListBuilder<>(sectionSource, sectionConfig).build();
        }
    }
}
