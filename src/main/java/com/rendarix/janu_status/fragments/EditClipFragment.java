/*
 * Shows a form that loads one clip's editable fields, records the user's edits and sends them back
 * to the server. EditClipViewModel holds everything that must outlive a view: the fetched clip,
 * the load state, field errors, the ClipState being edited and whether the form was already
 * filled. onCreate starts a single fetch, and onViewCreated wires each widget to write into
 * ClipState. save() sends ClipState as it stands. If the server rejects the fields,
 * showValidationErrors posts its messages to errors, and an observer places them under the
 * matching fields.
 */
package com.rendarix.janu_status.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Clip;

import app.api.ApiService;
import app.listeners.ErrorVisibilityObserver;
import app.runner.EventRouter;
import app.ui.ClipFieldsObserver;
import app.ui.ClipUpdateCallback;
import app.ui.EditClipTextWatcher;
import app.ui.UiStateObserver;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the signed-in user's clip (argument "clip", its id): the fields of the upload form. The
 * form is filled from the server (EditClipCallback, ClipFieldsObserver) and edits go to state;
 * the header's check button saves them.
 */
public class EditClipFragment extends Fragment {

    /**
     * Both are taken from the ViewModel in onCreate, so state survives configuration changes along
     * with it.
     */
    public EditClipViewModel viewModel;
    public ClipState state;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /** The server's "errors" (field to messages) under the fields they are about. */
    public static void showValidationErrors(EditClipFragment fragment, JSONObject object) throws JSONException {
        Map<String, CharSequence> errors = new HashMap<>();
        JSONObject fields = object.getJSONObject("errors");
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            errors.put(key, fields.getJSONArray(key).getString(0));
        }
        fragment.viewModel.errors.postValue(errors);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(EditClipViewModel.class);
        state = viewModel.state;
        // The ViewModel outlives a recreated fragment. Moving to LOADING before enqueuing makes a
        // later onCreate skip the fetch, so the clip is requested once. getInt returns 0 if the
        // "clip" argument is missing.
        if (viewModel.loadState.getValue() == LoadState.IDLE) {
            viewModel.loadState.setValue(LoadState.LOADING);
            MainApplication.services.get(ApiService.class).getClip(requireArguments().getInt("clip"))
                    .enqueue(new EditClipCallback(this));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_clip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.header_back).setOnClickListener(v -> ((MainActivity) requireActivity()).goBack());
        ((TextView) view.findViewById(R.id.header_title)).setText(R.string.edit_label);
        // The header's generic "more" button is reused as the save button, with a check icon.
        ImageButton save = view.findViewById(R.id.header_more);
        save.setImageResource(R.drawable.ic_baseline_check_24);
        save.setOnClickListener(v -> save());

        TextInputLayout location = view.findViewById(R.id.location);
        TextInputLayout description = view.findViewById(R.id.description);
        TextInputLayout ctaLink = view.findViewById(R.id.cta_link);
        SwitchMaterial isPrivate = view.findViewById(R.id.private2);
        SwitchMaterial comments = view.findViewById(R.id.comments);
        SwitchMaterial duet = view.findViewById(R.id.duet);
        // Location and duet fields appear only when their feature flags are on. The call-to-action
        // section appears only when the stored "business_user" preference is true.
        location.setVisibility(getResources().getBoolean(R.bool.locations_enabled) ? View.VISIBLE : View.GONE);
        duet.setVisibility(getResources().getBoolean(R.bool.duet_enabled) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.cta).setVisibility(Prefs.getBoolean("business_user", false) ? View.VISIBLE : View.GONE);

        // Each spinner shows a names array but reports the code at the same position in its codes
        // array. Both arrays must be the same length and order, or codes.get(position) picks the
        // wrong code or throws.
        final List<String> languages = Arrays.asList(getResources().getStringArray(R.array.language_codes));
        Spinner language = spinner(view, R.id.language, R.array.language_names, code -> state.language = code, languages);
        final List<String> ctaLabels = Arrays.asList(getResources().getStringArray(R.array.cta_label_codes));
        // The label is written to LiveData, not a plain field, so the observer on state.ctaLabel
        // can react whenever the label changes.
        Spinner ctaLabel = spinner(view, R.id.cta_label, R.array.cta_label_names, code -> state.ctaLabel.setValue(code), ctaLabels);

        isPrivate.setOnCheckedChangeListener((button, checked) -> state.isPrivate = checked);
        comments.setOnCheckedChangeListener((button, checked) -> state.allowComments = checked);
        duet.setOnCheckedChangeListener((button, checked) -> state.allowDuet = checked);
        // skipInitialValue drops the event RxBinding emits with the current text on subscription,
        // so only real edits reach state. The subscriptions are held in disposables so
        // onDestroyView can end them.
        disposables.add(RxTextView.afterTextChangeEvents(location.getEditText()).skipInitialValue().subscribe(new EditClipTextWatcher(this, 0)));
        disposables.add(RxTextView.afterTextChangeEvents(description.getEditText()).skipInitialValue().subscribe(new EditClipTextWatcher(this, 1)));
        disposables.add(RxTextView.afterTextChangeEvents(ctaLink.getEditText()).skipInitialValue().subscribe(new EditClipTextWatcher(this, 2)));

        state.ctaLabel.observe(getViewLifecycleOwner(), new ErrorVisibilityObserver(ctaLink, 1));
        viewModel.errors.observe(getViewLifecycleOwner(), new UiStateObserver(description, isPrivate, comments, duet, ctaLink, location));
        View loading = view.findViewById(R.id.loading);
        View content = view.findViewById(R.id.content);
        // The loading indicator and the form are switched by the load state.
        viewModel.loadState.observe(getViewLifecycleOwner(), new EventRouter(loading, content));
        // The form is filled once; after that it keeps the user's edits.
        if (savedInstanceState == null && !viewModel.filled) {
            // The observer is attached only on the first view creation. A view rebuilt from saved
            // state, or a later view, relies on the widgets' own restored values instead of the
            // server copy.
            viewModel.clip.observe(getViewLifecycleOwner(), new ClipFieldsObserver(this, location, description,
                    language, languages, isPrivate, comments, duet, ctaLabel, ctaLabels, ctaLink));
            viewModel.filled = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() ends the subscriptions to this view's text fields but keeps the container
        // usable, so a recreated view can add new ones.
        disposables.clear();
    }

    /**
     * Binds a spinner to a names resource and forwards each selection as the code at the same
     * index in codes. onNothingSelected does nothing, so state keeps its last code.
     */
    public Spinner spinner(View view, int id, int names, final CodeListener listener, final List<String> codes) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireContext(), names, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = view.findViewById(id);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long rowId) {
                listener.onCode(codes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return spinner;
    }

    /**
     * Every field in state is sent in one request, not just the changed ones. Booleans go as 1 or
     * 0, and fields never set are sent as null. The progress HUD is handed to the callback along
     * with the fragment.
     */
    public void save() {
        KProgressHUD hud = ((MainActivity) requireActivity()).progress();
        MainApplication.services.get(ApiService.class).updateClip(requireArguments().getInt("clip"), state.description,
                state.language, state.isPrivate ? 1 : 0, state.allowComments ? 1 : 0, state.allowDuet ? 1 : 0,
                state.ctaLabel.getValue(), state.ctaLink, state.location, state.latitude, state.longitude)
                .enqueue(new ClipUpdateCallback(this, hud));
    }

    public interface CodeListener {
        void onCode(String code);
    }

    /** The form's values as they will be saved. */
    public static class ClipState {
        public boolean isPrivate, allowComments, allowDuet;
        public String description, language, location, ctaLink;
        public Double latitude, longitude;
        public final MutableLiveData<String> ctaLabel = new MutableLiveData<>();
    }

    public static class EditClipViewModel extends ViewModel {
        public final MutableLiveData<Clip> clip = new MutableLiveData<>();
        /**
         * Starts IDLE so the first onCreate knows a fetch is still needed.
         */
        public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);
        public final MutableLiveData<Map<String, CharSequence>> errors = new MutableLiveData<>();
        public final ClipState state = new ClipState();
        /**
         * Set once the fill observer has been attached, so later views do not overwrite edits with
         * the server copy.
         */
        public boolean filled;
    }
}
