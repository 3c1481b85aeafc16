/*
 * Shows one page per string of the intro_pages array in a ViewPager2. That same array feeds both
 * the PageAdapter and the bounds check of the next button, so both agree on the page count.
 * Finishing returns control to whichever screen started this one.
 */
package com.rendarix.janu_status.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.rendarix.janu_status.R;

/**
 * The intro shown once on first start: a few pages of text, paged with the next button, which
 * finishes the screen on the last page. SplashActivity marks it shown before starting it and goes
 * on in its onResume.
 */
public class IntroductionActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        final String[] pages = getResources().getStringArray(R.array.intro_pages);
        final ViewPager2 pager = findViewById(R.id.pager);
        pager.setAdapter(new PageAdapter(pages));

        final Button next = findViewById(R.id.next);
        next.setOnClickListener(view -> {
            final int page = pager.getCurrentItem();
            // Example with 3 pages: a tap on page 1 moves to page 2 because 2 < 3, and a tap on
            // page 2 finishes because 3 < 3 fails. With an empty array the first tap finishes.
            if (page + 1 < pages.length) {
                pager.setCurrentItem(page + 1);
            } else {
                finish();
            }
        });
        findViewById(R.id.skip).setOnClickListener(view -> finish());
    }

    /** One page per text, each a full-size TextView. */
    public static class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final String[] pages;

        public PageAdapter(String[] pages) {
            this.pages = pages;
        }

        @Override
        public int getItemCount() {
            return pages.length;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intro_page, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * The cast needs the root view of item_intro_page to be a TextView.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(pages[position]);
        }
    }
}
