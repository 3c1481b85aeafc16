/*
 * Builds the upload form for a recorded video and shows the frame at 3 s as its thumbnail. The
 * form is filled from a Draft passed in the intent, or else from the song id and video path
 * extras. Form state lives in UploadViewModel: spinners and switches write into it directly, text
 * fields feed change events to UploadFieldListener subscriptions kept in disposables, and buttons
 * use UploadClickListener with a per-button index. A place picker result fills in the location. On
 * destroy the subscriptions are disposed, and for a non-draft upload the input video is deleted
 * unless shouldDeleteVideo was cleared or the activity is only being recreated.
 */
package com.rendarix.janu_status.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.entities.Draft;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.InitialValueObservable;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;

import java.io.File;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.pixplicity.easyprefs.library.Prefs;
import app.util.MediaUtils;
import app.util.MentionAutocomplete;
import util.TextSpans;
import app.listeners.ErrorVisibilityObserver;
import app.listeners.UploadClickListener;
import app.listeners.UploadSwitchListener;
import app.listeners.UploadFieldListener;

public class UploadActivity extends androidx.appcompat.app.AppCompatActivity {
    /** The index of a list's first entry (the first locale, the first language code). */
    public final static int FIRST = 0;

    public UploadViewModel viewModel;

    /**
     * Non-null only when a saved draft was opened; it picks the back button's icon and index, the
     * source of the form values, and whether onDestroy may delete the video.
     */
    public Draft draft;

    /**
     * -1 when neither the draft nor the intent supplies a song.
     */
    public int songId;
    public String videoPath;

    /**
     * Every text-change subscription made in onCreate is added here so onDestroy can dispose them
     * all.
     */
    public final List<Disposable> disposables = new ArrayList<>();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the place autocomplete screen
        if (requestCode == 60605 && resultCode == RESULT_OK) {
            // Other request codes and cancelled results go straight to super.
            Place place = Autocomplete.getPlaceFromIntent(data);
            place.getId();

            // Name and coordinates go into the view model, then the name is echoed into the
            // location field; that setText emits a change event to the location subscription like
            // a typed edit.
            viewModel.locationName = place.getName();
            viewModel.latitude = place.getLatLng().latitude;
            viewModel.longitude = place.getLatLng().longitude;

            ((TextInputLayout) findViewById(R.id.location)).getEditText().setText(viewModel.locationName);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        // Null when the extra is absent, and that null selects the fresh-upload path throughout
        // onCreate and onDestroy.
        draft = getIntent().getParcelableExtra("draft");
        if (draft != null) {
            ImageButton backButton = findViewById(R.id.header_back);
            backButton.setImageResource(R.drawable.ic_baseline_delete_forever_24);
            // Each button gets the same listener class with its own index: 0 for a draft's delete
            // icon, 1 for the close icon, 2 for the check button, 3 for the thumbnail, 4 for the
            // location end icon.
            backButton.setOnClickListener(new UploadClickListener(this, 0));
        } else {
            ImageButton backButton = findViewById(R.id.header_back);
            backButton.setImageResource(R.drawable.ic_baseline_close_24);
            backButton.setOnClickListener(new UploadClickListener(this, 1));
        }

        TextView title = findViewById(R.id.header_title);
        title.setText(R.string.upload_label);

        ImageButton moreButton = findViewById(R.id.header_more);
        moreButton.setImageResource(R.drawable.ic_baseline_check_24);
        moreButton.setOnClickListener(new UploadClickListener(this, 2));

        viewModel = new ViewModelProvider(this).get(UploadViewModel.class);

        // Runs on every onCreate, so when a draft was opened its values are copied into the view
        // model again after a recreation too.
        if (draft != null) {
            // The draft's songId is a nullable Integer; null becomes -1, the same as the intent
            // default.
            songId = draft.songId != null ? draft.songId : -1;
            videoPath = draft.video;
            viewModel.description = draft.description;
            viewModel.language = draft.language;
            viewModel.isPrivate = draft.isPrivate;
            viewModel.commentsEnabled = draft.commentsEnabled;
            viewModel.duetEnabled = draft.duetEnabled;
            // ctaLabel is LiveData, unlike the plain fields; the ErrorVisibilityObserver attached
            // further down receives this value once it starts observing.
            viewModel.ctaLabel.setValue(draft.ctaLabel);
            viewModel.ctaLink = draft.ctaLink;
            viewModel.locationName = draft.locationName;
            viewModel.latitude = draft.latitude;
            viewModel.longitude = draft.longitude;
        } else {
            songId = getIntent().getIntExtra("song_id", -1);
            videoPath = getIntent().getStringExtra("video");
        }

        // The frame time is 3 seconds, passed as 3,000,000 microseconds.
        Bitmap thumbnail = MediaUtils.extractFrame(videoPath, TimeUnit.SECONDS.toMicros(3));
        ImageView thumbnailView = findViewById(R.id.thumbnail);
        thumbnailView.setImageBitmap(thumbnail);
        thumbnailView.setOnClickListener(new UploadClickListener(this, 3));

        TextInputLayout locationInput = findViewById(R.id.location);
        locationInput.getEditText().setText(viewModel.locationName);

        InitialValueObservable<TextViewAfterTextChangeEvent> locationFieldChanges = RxTextView.afterTextChangeEvents(locationInput.getEditText());
        // The text is set before subscribing, and skipInitialValue drops the emission of the
        // current text at subscribe time, so only later changes reach UploadFieldListener.
        Disposable locationFieldSubscription = locationFieldChanges.skipInitialValue().subscribe(new UploadFieldListener(this, 1));
        disposables.add(locationFieldSubscription);

        // Only the view is hidden; its subscription and end-icon listener are still in place.
        if (!getResources().getBoolean(R.bool.locations_enabled)) {
            locationInput.setVisibility(View.GONE);
        }

        locationInput.setEndIconOnClickListener(new UploadClickListener(this, 4));

        TextInputLayout descriptionInput = findViewById(R.id.description);
        descriptionInput.getEditText().setText(viewModel.description);

        InitialValueObservable<TextViewAfterTextChangeEvent> descriptionFieldChanges = RxTextView.afterTextChangeEvents(descriptionInput.getEditText());
        Disposable descriptionFieldSubscription = descriptionFieldChanges.skipInitialValue().subscribe(new UploadFieldListener(this, 2));
        disposables.add(descriptionFieldSubscription);

        ArrayAdapter<CharSequence> languageAdapter = ArrayAdapter.createFromResource(this, R.array.language_names, android.R.layout.simple_spinner_item);
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner language = findViewById(R.id.language);
        language.setAdapter(languageAdapter);

        // codes pairs with language_names by position: spinner position pos maps to
        // codes.get(pos), so both arrays need the same order and length.
        List<String> codes = Arrays.asList(getResources().getStringArray(R.array.language_codes));
        language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                viewModel.language = codes.get(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Chooses a default only when neither a draft nor an earlier pass set one. It uses the
        // system's first locale as a three-letter code, e.g. "eng", if codes lists it, and
        // otherwise the first code.
        if (TextUtils.isEmpty(viewModel.language)) {
            String systemLang = androidx.core.os.ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).
                    get(FIRST).getISO3Language();
            if (codes.contains(systemLang)) {
                viewModel.language = systemLang;
            } else {
                viewModel.language = codes.get(FIRST);
            }
        }

        // The stored code is mapped back to a spinner position through the same list, so it has to
        // be one of language_codes to be shown.
        language.setSelection(codes.indexOf(viewModel.language));

        SwitchMaterial privacySwitch = findViewById(R.id.private2);
        privacySwitch.setChecked(viewModel.isPrivate);
        // Each switch is set from the view model before its listener is attached, so restoring the
        // state does not fire UploadSwitchListener.
        privacySwitch.setOnCheckedChangeListener(new UploadSwitchListener(this, 0));

        SwitchMaterial commentsSwitch = findViewById(R.id.comments);
        commentsSwitch.setChecked(viewModel.commentsEnabled);
        commentsSwitch.setOnCheckedChangeListener(new UploadSwitchListener(this, 1));

        SwitchMaterial duetSwitch = findViewById(R.id.duet);
        duetSwitch.setChecked(viewModel.duetEnabled);
        duetSwitch.setOnCheckedChangeListener(new UploadSwitchListener(this, 2));
        // When duets are disabled the switch is hidden but keeps its checked state and listener.
        duetSwitch.setVisibility(getResources().getBoolean(R.bool.duet_enabled) ? View.VISIBLE : View.GONE);

        ArrayAdapter<CharSequence> ctaLabelAdapter = ArrayAdapter.createFromResource(this, R.array.cta_label_names, android.R.layout.simple_spinner_item);
        ctaLabelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner ctaLabel = findViewById(R.id.cta_label);
        ctaLabel.setAdapter(ctaLabelAdapter);

        // Same positional pairing as the language arrays: cta_label_codes must line up with
        // cta_label_names.
        List<String> ctaLabelCodes = Arrays.asList(getResources().getStringArray(R.array.cta_label_codes));
        ctaLabel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Going through the LiveData lets the link field's ErrorVisibilityObserver react
                // to each label choice.
                viewModel.ctaLabel.postValue(ctaLabelCodes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ctaLabel.setSelection(ctaLabelCodes.indexOf(viewModel.ctaLabel.getValue()));

        TextInputLayout ctaLinkInput = findViewById(R.id.cta_link);
        ctaLinkInput.getEditText().setText(viewModel.ctaLink);

        InitialValueObservable<TextViewAfterTextChangeEvent> ctaLinkFieldChanges = RxTextView.afterTextChangeEvents(ctaLinkInput.getEditText());
        Disposable ctaLinkFieldSubscription = ctaLinkFieldChanges.skipInitialValue().subscribe(new UploadFieldListener(this, 0));
        disposables.add(ctaLinkFieldSubscription);

        // Bound to this activity's lifecycle, so LiveData removes the observer on destroy.
        viewModel.ctaLabel.observe(this, new ErrorVisibilityObserver(ctaLinkInput, 1));

        EditText descriptionEditText = descriptionInput.getEditText();
        TextSpans.apply(descriptionEditText, viewModel.description, null);

        if (getResources().getBoolean(R.bool.autocomplete_enabled)) {
            MentionAutocomplete.enableHashtagMentions(this, descriptionEditText);
            MentionAutocomplete.enableUserMentions(this, descriptionEditText);
        }

        // The stored "business_user" preference defaults to false, so the call-to-action section
        // stays hidden unless it was saved as true.
        boolean isBusinessUser = Prefs.getBoolean("business_user", false);
        findViewById(R.id.cta).setVisibility(isBusinessUser ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts true. onDestroy deletes the input video unless this is set to false, a draft was
     * opened or the screen is only being recreated (a rotation).
     */
    public boolean shouldDeleteVideo = true;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The field listeners were built with this activity, so disposing their subscriptions
        // releases those references.
        for (Disposable d : disposables) {
            d.dispose();
        }

        disposables.clear();

        // isChangingConfigurations is true during a rotation, when the new instance reuses the
        // same videoPath; a draft's video is never deleted here, and a failed delete is only
        // logged.
        if (shouldDeleteVideo && draft == null && !isChangingConfigurations()) {
            File video = new File(videoPath);
            boolean deleted = video.delete();
            if (!deleted) {
                util.FileLog.warnNotDeleted("Could not delete input video: ", video);
            }
        }
    }

    /**
     * Defaults describe a new upload: public, comments and duets on, and no language, link or
     * location yet; only ctaLabel is observable.
     */
    public static class UploadViewModel extends ViewModel {
        public String description = null;
        public String language = null;
        public boolean isPrivate = false;
        public boolean commentsEnabled = true;
        public boolean duetEnabled = true;
        public MutableLiveData<String> ctaLabel = new MutableLiveData<>();
        public String ctaLink = null;
        public String locationName;
        /**
         * Boxed so latitude and longitude stay null until a place is picked or a draft supplies
         * them.
         */
        public Double latitude;
        public Double longitude;
    }
}
