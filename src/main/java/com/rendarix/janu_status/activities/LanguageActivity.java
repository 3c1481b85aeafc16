/*
 * Lists the language_codes and language_names pairs and keeps the codes the user ticks in one
 * shared set. onCreate seeds that set from the saved "preferred_languages" preference, then builds
 * a Language per index for the LanguageAdapter. The adapter holds the very Set object in
 * selection.codes, so any change made through one is seen by the other and by the next bind. Each
 * row's click goes to a MultiActionClickListener given the adapter, the language and the holder.
 * The header check button goes to a DispatchClickListener, and firstLaunch keeps the "splash"
 * extra, false when absent.
 */
package com.rendarix.janu_status.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DispatchClickListener;
import app.listeners.MultiActionClickListener;

import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lets the user pick the languages of the clips the feed shows. A tap toggles a language, and the
 * done button saves the set as "preferred_languages" (sent with every clip query) and, on the first
 * launch (extra "splash"), goes on to MainActivity.
 */
public class LanguageActivity extends AppCompatActivity {

    /** The chosen language codes, shared by the adapter (as selectedLanguages) and the rows. */
    public final Selection selection = new Selection();

    public LanguageAdapter adapter;

    public boolean firstLaunch;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        firstLaunch = getIntent().getBooleanExtra("splash", false);
        // The preference is null until a set has been saved; the selection then starts empty
        // instead of failing on addAll.
        final Set<String> saved = Prefs.getStringSet("preferred_languages", null);
        if (saved != null) {
            selection.codes.addAll(saved);
        }

        final TextView title = findViewById(R.id.header_title);
        title.setText(R.string.language_label);
        // Without a back button the first launch can only go on through done.
        findViewById(R.id.header_back).setVisibility(View.GONE);
        final ImageButton done = findViewById(R.id.header_more);
        done.setImageResource(R.drawable.ic_baseline_check_24);
        done.setOnClickListener(new DispatchClickListener(this));

        final String[] codes = getResources().getStringArray(R.array.language_codes);
        final String[] names = getResources().getStringArray(R.array.language_names);
        final List<Language> languages = new ArrayList<>();
        // Codes and names are paired by index, so both arrays list the languages in the same
        // order; the loop runs over the length of the codes array.
        for (int i = 0; i < codes.length; i++) {
            languages.add(new Language(codes[i], names[i]));
        }
        adapter = new LanguageAdapter(this, languages);
        final RecyclerView list = findViewById(R.id.languages);
        list.setAdapter(adapter);
    }

    /**
     * Wraps the set so it can be shared by reference: the final field never changes, only its
     * contents.
     */
    public static class Selection {
        public final Set<String> codes = new HashSet<>();
    }

    public static class Language {
        public final String code;
        public final String name;

        public Language(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    public static class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder> {
        public final LanguageActivity owner;
        public final List<Language> languages;
        public final Set<String> selectedLanguages;

        public LanguageAdapter(LanguageActivity owner, List<Language> languages) {
            this.owner = owner;
            this.languages = languages;
            // The adapter takes the activity's own set rather than a copy, so both always see the
            // same selection.
            this.selectedLanguages = owner.selection.codes;
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        @NonNull
        @Override
        public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LanguageViewHolder(LayoutInflater.from(owner).inflate(R.layout.item_language, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
            final Language language = languages.get(position);
            holder.name.setText(language.name);
            // A row shows its tick only while its code is in the set; after the set changes, the
            // row shows the new state only once it is bound again.
            holder.selectedIcon.setVisibility(selectedLanguages.contains(language.code) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new MultiActionClickListener(this, language, holder));
        }
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View selectedIcon;

        /**
         * Looks up the name and tick views once per holder, so binding does no view searches.
         */
        public LanguageViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            selectedIcon = view.findViewById(R.id.selected);
        }
    }
}
