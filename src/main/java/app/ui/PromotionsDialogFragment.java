/*
 * Shows a list of promotions as swipeable pages in a dialog with a transparent window, a close
 * button and a dot indicator. The list arrives in the arguments under "promotions". The inner
 * adapter builds one PromotionFragment per list entry and passes it that entry under "promotion".
 * When a page is selected, the dialog finds that page's fragment through the child fragment
 * manager and posts a TaskRunner to its view.
 */
package app.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.rendarix.janu_status.data.models.Promotion;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.List;

import app.listeners.DispatchClickListener;
import app.runner.TaskRunner;

public class PromotionsDialogFragment extends DialogFragment {
    public static final int INITIAL_PAGE = 0;
    /**
     * Read once in onCreate. The adapter uses it for both the page count and page content, so it
     * must not change while the pager shows it.
     */
    public List<Promotion> promotions;

    public class PromotionsPagerAdapter extends FragmentStateAdapter {
        public PromotionsPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            // Each page maps to the same list position. This must stay in step with getItemCount.
            Promotion promotion = PromotionsDialogFragment.this.promotions.get(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("promotion", promotion);
            PromotionFragment promotionFragment = new PromotionFragment();
            promotionFragment.setArguments(bundle);
            return promotionFragment;
        }

        @Override
        public int getItemCount() {
            return PromotionsDialogFragment.this.promotions.size();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing list leaves promotions null, and getItemCount then throws when the pager asks
        // for its size.
        this.promotions = requireArguments().getParcelableArrayList("promotions");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A ColorDrawable of colour 0 is fully transparent, so only the inflated layout is
        // visible. getDialog must return a dialog here or this line throws.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return layoutInflater.inflate(com.rendarix.janu_status.R.layout.fragment_promotions_dialog, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(com.rendarix.janu_status.R.id.close).setOnClickListener(new DispatchClickListener(this));
        final ViewPager2 viewPager = view.findViewById(com.rendarix.janu_status.R.id.pager);
        viewPager.setAdapter(new PromotionsPagerAdapter(this));
        // The default getItemId returns the position, so the position can stand in for the item
        // id in the tag. Overriding getItemId would break this lookup.
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // FragmentStateAdapter tags its page fragments "f" + item id
                Fragment fragment = PromotionsDialogFragment.this.getChildFragmentManager().findFragmentByTag("f" + position);
                // The page fragment may not exist yet, for example when the pager has not built
                // that page. Selecting such a page does nothing.
                if (fragment != null) {
                    View pageView = fragment.requireView();
                    ViewPager2 pager = viewPager;
                    // post runs the TaskRunner later on the main thread, after the current page
                    // change has been handled.
                    pageView.post(new TaskRunner(pageView, pager));
                }
            }
        };
        viewPager.registerOnPageChangeCallback(callback);
        ((WormDotsIndicator) view.findViewById(com.rendarix.janu_status.R.id.indicator)).setViewPager2(viewPager);
    }
}
