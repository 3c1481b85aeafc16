/*
 * Fragment that shows one section of stickers in a three-column paged grid. The section number
 * from the arguments reaches StickerViewModel through its factory. The model builds a paged
 * sticker list and a load-state LiveData from the same StickerDataSource factory. onViewCreated
 * binds both to the grid adapter and to the empty and loading views, and the adapter loads each
 * sticker image with Fresco and attaches a click listener that receives the sticker.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch2.EventDispatcher;
import app.listeners.ActionClickListener;
import app.mappers.LoadStateMapper;
import app.paging.StickerDataSource;
import app.runner.DispatchFunction;
import app.widget.KeyedDiffCallback;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Sticker;

import java.util.Collections;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class StickerPickerFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Created in onCreate from this fragment's own ViewModelStore, so it is kept across
     * configuration changes and is not shared with other picker fragments.
     */
    public StickerViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = requireArguments();
        // Bundle.getInt returns 0 when the key is missing, so a picker without a section argument
        // asks for section 0.
        int section = arguments.getInt("section");
        ViewModelProvider.Factory factory = new StickerViewModel.StickerViewModelFactory(section);
        ViewModelProvider viewModelProvider = new ViewModelProvider(getViewModelStore(), factory);
        viewModel = viewModelProvider.get(StickerViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_picker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        StickerAdapter adapter = new StickerAdapter();

        RecyclerView recyclerView = view.findViewById(R.id.stickers);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);

        View emptyView = view.findViewById(R.id.empty);
        View progress = view.findViewById(R.id.loading);

        LiveData<PagedList<Sticker>> stickers = viewModel.stickers;
        // Both observers use the view lifecycle owner, so they are removed with the view and do
        // not pile up when the view is recreated; each new PagedList goes to CallbackDispatcher
        // with this adapter.
        stickers.observe(getViewLifecycleOwner(), new CallbackDispatcher(adapter));

        LiveData<LoadState> status = viewModel.status;
        // Load states go to EventDispatcher together with the empty view and the loading view.
        status.observe(getViewLifecycleOwner(), new EventDispatcher(this, emptyView, progress));
    }

    /**
     * Holds the image view and shimmer layout, looked up once per inflated item, so binding needs
     * no repeated findViewById calls.
     */
    public static final class StickerViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public ShimmerFrameLayout shimmer;

        public StickerViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            shimmer = view.findViewById(R.id.shimmer);
        }
    }

    /**
     * An inner class, so onCreateViewHolder can use the enclosing fragment's requireContext; the
     * fragment field holds that same enclosing instance.
     */
    public class StickerAdapter extends PagedListAdapter<Sticker, StickerViewHolder> {

        public final StickerPickerFragment fragment;

        public StickerAdapter() {
            // The diff callback decides which rows change between page loads, and it is built from
            // DispatchFunction.READ_INDEX.
            super(new KeyedDiffCallback<Sticker>(DispatchFunction.READ_INDEX));
            this.fragment = StickerPickerFragment.this;
        }

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = requireContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            int layout = R.layout.item_sticker;
            View view = inflater.inflate(layout, parent, false);
            return new StickerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
            Sticker sticker = getItem(position);

            com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
            builder.setControllerListener(new ImageLoadListener(this, holder));
            // The holder's previous controller is passed in so Fresco can reuse it when a recycled
            // row is bound again.
            builder.setOldController(holder.image.getController());

            String url = sticker.image;
            // A null or empty URL leaves the request null, so the controller is built without an
            // image source; any other URL is loaded with setUri.
            if (url == null || url.isEmpty()) {
                com.facebook.imagepipeline.request.ImageRequest request = null;
                if (url != null && url.length() != 0) {
                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri).build();
                    }
                }
                builder.setImageRequest(request);
            } else {
                Uri uri = Uri.parse(url);
                builder = builder.setUri(uri);
            }
            com.facebook.drawee.controller.AbstractDraweeController controller = builder.build();
            holder.image.setController(controller);

            // Each bind creates a new listener that carries the sticker at the current position,
            // so a recycled row never keeps an old sticker.
            holder.itemView.setOnClickListener(new ActionClickListener(this, sticker));
        }
    }

    public static class StickerViewModel extends ViewModel {

        public final LiveData<PagedList<Sticker>> stickers;
        public final LiveData<LoadState> status;

        public StickerViewModel(int section) {
            int max = Integer.MAX_VALUE;
            // Each page holds 15 stickers, and the other PagedList settings keep their defaults.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).build();
            List<Integer> sections = Collections.singletonList(section);
            // The factory receives a one-element section list and null as its second argument.
            StickerDataSource.StickerSourceFactory factory = new StickerDataSource.StickerSourceFactory(sections, null);
            // switchMap follows whichever data source the factory published last, so after an
            // invalidation the status reflects the new source.
            this.status = Transformations.switchMap(factory.sourceLiveData, LoadStateMapper.INSTANCE);

            // The built LiveData asks the factory for a new source each time the current one is
            // invalidated.
            this.stickers = new LivePagedListBuilder<>(factory, config).build();
        }

        public static class StickerViewModelFactory implements ViewModelProvider.Factory {

            public final int section;

            public StickerViewModelFactory(int section) {
                this.section = section;
            }

            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // modelClass is not checked, so this factory returns a StickerViewModel for any
                // class requested.
                return (T) new StickerViewModel(section);
            }
        }
    }
}
