/*
 * Screen for editing the signed-in user's profile: onResume fetches the profile once through
 * ApiService, and the fragment then collects edits to the form, a cropped photo and a chosen
 * place. Form state lives in EditProfileViewModel, scoped to this fragment, while MainViewModel is
 * shared with the host activity. onCreate must run first, because onViewCreated and onResume both
 * read the view models it obtains. onViewCreated wires each input to an EditFieldListener and its
 * LiveData observers, and onDestroyView disposes those subscriptions. Server validation errors
 * reach the input layouts through fieldErrors, which applyServerErrors fills and FragmentObserver
 * watches.
 */
package com.rendarix.janu_status.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;
import com.theartofdev.edmodo.cropper.CropImage;

import app.api.ApiService;
import app.runner.EventRouter;
import util.InputBinder;
import app.util.MentionAutocomplete;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.InitialValueObservable;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;

import app.ui2.ButtonListener;
import app.ui2.RedemptionNoneListener;
import app.ui2.RedemptionModeListener;
import app.ui.EditProfileObserver;
import app.ui.EditFieldListener;
import app.ui.FragmentObserver;

import java.io.File;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileFragment extends Fragment {

    /**
     * Used as index zero: the first message in applyServerErrors and the start of the
     * redemption-mode loop.
     */
    public static final int NONE = 0;

    /**
     * Both view-model fields stay null until onCreate assigns them, so no method below may run
     * before it.
     */
    public MainActivity.MainViewModel sharedViewModel;
    public EditProfileViewModel viewModel;
    /**
     * Subscriptions to field text changes; they are disposed and cleared with their view, in
     * onDestroyView.
     */
    public final List<Disposable> disposables = new ArrayList<>();

    /**
     * Only fieldErrors, loadState and user are LiveData and notify observers; the plain fields
     * below change silently and are read back when something needs them.
     */
    public static class EditProfileViewModel extends ViewModel {
        public final MutableLiveData<Map<String, String>> fieldErrors = new MutableLiveData<>();
        public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
        public final MutableLiveData<User> user = new MutableLiveData<>();

        /**
         * Boxed so that null can mean no place has been picked; in this file only the
         * place-autocomplete result sets them.
         */
        public Double latitude;
        public Double longitude;
        public String locationName;
        /**
         * Local file path of the cropped image; when it is non-empty, showPhoto prefers it over
         * the server photo.
         */
        public String photoPath;
        public String redemptionMode;
        public String redemptionAddress;
        public String name;
        public String username;
        public String email;
        public String phone;
        public String bio;
        public String facebook;
        public String instagram;
        public String linkedin;
        public String twitter;
        public String snapchat;
        public String tiktok;
        public String youtube;
    }

    /**
     * Requires an "errors" object, since getJSONObject throws JSONException when it is absent. For
     * each of the eight listed keys whose value is an array, only the first message is kept; other
     * keys are ignored. For example, {"errors":{"email":["taken","invalid"]}} becomes
     * {email=taken}. An empty array makes getString(0) throw. postValue allows a call from a
     * background thread, and the new map replaces the previous one, so a field missing from this
     * response loses its old error.
     */
    public static void applyServerErrors(final EditProfileFragment fragment, final JSONObject data) throws JSONException {
        JSONObject errorsJSON = data.getJSONObject("errors");
        Map<String, String> errorsMap = new HashMap<>();
        String[] errorFields = {
            "username",
            "bio",
            "name",
            "email",
            "phone",
            "location",
            "latitude",
            "longitude"
        };

        for (String field : errorFields) {
            JSONArray messages = errorsJSON.optJSONArray(field);
            if (null != messages) {
                errorsMap.put(field, messages.getString(NONE));
            }
        }

        fragment.viewModel.fieldErrors.postValue(errorsMap);
    }

    /**
     * Linear scan that returns the first link whose type matches, or null when links is null or
     * nothing matches. TextUtils.equals treats two nulls as equal, so a null type matches a link
     * with a null type.
     */
    public static User.UserLink findLinkByType(final String type, final List<User.UserLink> links) {
        if (null != links) {
            for (User.UserLink link : links) {
                if (TextUtils.equals(link.type, type)) return link;
            }
        }

        return null;
    }

    /**
     * Picks the image in order: the cropped local file, then the user's server photo, then the
     * placeholder. getView() must be non-null, so call this only while the view exists.
     */
    public final void showPhoto() {
        User user = viewModel.user.getValue();
        SimpleDraweeView photoView = getView().findViewById(R.id.photo);
        if(!TextUtils.isEmpty(viewModel.photoPath)) {
            photoView.setImageURI(Uri.fromFile(new File(viewModel.photoPath)));
        } else if (null != user && !TextUtils.isEmpty(user.photo)) {
            photoView.setImageURI(user.photo);
        } else {
            photoView.setActualImageResource(R.drawable.photo_placeholder);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The crop result (request code 203) arrives as a CropImage.ActivityResult parcelable; a
        // null intent or result leaves resultUri null.
        if (203 == requestCode && Activity.RESULT_OK == resultCode) {
            CropImage.ActivityResult result = (null != data) ? data.<CropImage.ActivityResult>getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            Uri resultUri = null != result ? result.uri : null;
            new StringBuilder().append("Copped image as saved to ").append(resultUri);
            // Stored in the view model so the chosen photo outlasts a configuration change, and
            // showPhoto then shows it at once.
            viewModel.photoPath = resultUri.getPath();
            showPhoto();
        } else if (60605 == requestCode && Activity.RESULT_OK == resultCode) {
            // A place result fills the location name and coordinates in the view model before the
            // text field is updated.
            Place place = Autocomplete.getPlaceFromIntent(data);
            place.getId();
            viewModel.locationName = place.getName();
            viewModel.latitude = place.getLatLng().latitude;
            viewModel.longitude = place.getLatLng().longitude;
            ((TextInputLayout)getView().findViewById(R.id.location)).getEditText().setText(viewModel.locationName);
        }

        // Every result, handled or not, is still passed on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) gives a model scoped to this fragment; the requireActivity()
        // scope returns the same MainViewModel instance to every fragment of that activity.
        viewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        for (Disposable disposable : disposables) {
            disposable.dispose();
        }

        // onViewCreated adds a fresh set of subscriptions each time the view is rebuilt, for
        // example when the fragment returns from the back stack; without the clear the list would
        // keep growing with already-disposed entries.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadState state = viewModel.loadState.getValue();
        User user = viewModel.user.getValue();

        // Load the profile only once, when it is missing and not already loading.
        if (null != user || LoadState.LOADING == state) return;

        // LOADING is set synchronously before the request is enqueued, so a second onResume before
        // the response arrives hits the guard and does not send a duplicate request.
        viewModel.loadState.setValue(LoadState.LOADING);

        // The response is handed to EditProfileCallback, which receives this fragment.
        MainApplication.services
            .get(ApiService.class)
            .getProfile()
            .enqueue(new EditProfileCallback(this));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The shared header is reused with close and check icons; each ButtonListener is told
        // apart by its integer index, 0 to 3 across this method.
        ImageButton backButton = view.findViewById(R.id.header_back);
        backButton.setImageResource(R.drawable.ic_baseline_close_24);
        backButton.setOnClickListener(new ButtonListener(this, 0));

        TextView titleView = view.findViewById(R.id.header_title);
        titleView.setText(R.string.edit_label);

        ImageButton moreButton = view.findViewById(R.id.header_more);
        moreButton.setImageResource(R.drawable.ic_baseline_check_24);
        moreButton.setOnClickListener(new ButtonListener(this, 1));

        SimpleDraweeView photoView = view.findViewById(R.id.photo);
        photoView.setOnClickListener(new ButtonListener(this, 2));

        TextInputLayout locationLayout = view.findViewById(R.id.location);
        // afterTextChangeEvents emits the field's current state on subscribe; skipInitialValue
        // drops that, so only later changes reach the listener. The integer chooses the field: 8
        // location, 9 name, 10 username, 11 email, 12 phone, 13 bio, 0 to 6 the social links, 7
        // the redemption address.
        InitialValueObservable<TextViewAfterTextChangeEvent> locationChanges = RxTextView.afterTextChangeEvents(locationLayout.getEditText());
        Disposable locationChangesDisposable = locationChanges
            .skipInitialValue()
            .subscribe(new EditFieldListener(this, 8));
        // Kept so that onDestroyView can dispose it.
        disposables.add(locationChangesDisposable);

        // Hiding the layout leaves its change subscription and end-icon listener in place.
        if (!getResources().getBoolean(R.bool.locations_enabled)) {
            locationLayout.setVisibility(View.GONE);
        }

        locationLayout.setEndIconOnClickListener(new ButtonListener(this, 3));

        TextInputLayout nameLayout = view.findViewById(R.id.name);
        InitialValueObservable<TextViewAfterTextChangeEvent> nameChanges = RxTextView.afterTextChangeEvents(nameLayout.getEditText());
        Disposable nameChangesDisposable = nameChanges
            .skipInitialValue()
            .subscribe(new EditFieldListener(this, 9));
        disposables.add(nameChangesDisposable);

        TextInputLayout usernameLayout = view.findViewById(R.id.username);
        InitialValueObservable<TextViewAfterTextChangeEvent> usernameChanges = RxTextView.afterTextChangeEvents(usernameLayout.getEditText());
        Disposable usernameChangesDisposable = usernameChanges
            .skipInitialValue()
            .subscribe(new EditFieldListener(this, 10));
        disposables.add(usernameChangesDisposable);

        TextInputLayout emailLayout = view.findViewById(R.id.email);
        InitialValueObservable<TextViewAfterTextChangeEvent> emailChanges = RxTextView.afterTextChangeEvents(emailLayout.getEditText());
        Disposable emailChangesDisposable = emailChanges
            .skipInitialValue()
            .subscribe(new EditFieldListener(this, 11));
        disposables.add(emailChangesDisposable);

        TextInputLayout phoneLayout = view.findViewById(R.id.phone);
        InitialValueObservable<TextViewAfterTextChangeEvent> phoneChanges = RxTextView.afterTextChangeEvents(phoneLayout.getEditText());
        Disposable phoneChangesDisposable = phoneChanges
            .skipInitialValue()
            .subscribe(new EditFieldListener(this, 12));
        disposables.add(phoneChangesDisposable);

        TextInputLayout bioLayout = view.findViewById(R.id.bio);
        InitialValueObservable<TextViewAfterTextChangeEvent> bioChanges = RxTextView.afterTextChangeEvents(bioLayout.getEditText());
        Disposable bioChangesDisposable = bioChanges
            .skipInitialValue()
            .subscribe(new EditFieldListener(this, 13));
        disposables.add(bioChangesDisposable);

        TextInputLayout facebookLayout = view.findViewById(R.id.facebook);
        InitialValueObservable<TextViewAfterTextChangeEvent> facebookChanges = RxTextView.afterTextChangeEvents(facebookLayout.getEditText());
        Disposable facebookChangesDisposable = facebookChanges
            .skipInitialValue()
            .subscribe(new EditFieldListener(this, 0));
        disposables.add(facebookChangesDisposable);

        TextInputLayout instagramLayout = view.findViewById(R.id.instagram);
        InitialValueObservable<TextViewAfterTextChangeEvent> instagramChanges = RxTextView.afterTextChangeEvents(instagramLayout.getEditText());
        Disposable instagramChangesDisposable = instagramChanges
            .skipInitialValue()
            .subscribe(new EditFieldListener(this, 1));
        disposables.add(instagramChangesDisposable);

        TextInputLayout linkedinLayout = view.findViewById(R.id.linkedin);
        InitialValueObservable<TextViewAfterTextChangeEvent> linkedinChanges = RxTextView.afterTextChangeEvents(linkedinLayout.getEditText());
        Disposable linkedinChangesDisposable = linkedinChanges
            .skipInitialValue()
            .subscribe(new EditFieldListener(this, 2));
        disposables.add(linkedinChangesDisposable);

        TextInputLayout snapchatLayout = view.findViewById(R.id.snapchat);
        InitialValueObservable<TextViewAfterTextChangeEvent> snapchatChanges = RxTextView.afterTextChangeEvents(snapchatLayout.getEditText());
        Disposable snapchatChangesDisposable = snapchatChanges
            .skipInitialValue()
            .subscribe(new EditFieldListener(this, 3));
        disposables.add(snapchatChangesDisposable);

        TextInputLayout tiktokLayout = view.findViewById(R.id.tiktok);
        InitialValueObservable<TextViewAfterTextChangeEvent> tiktokChanges = RxTextView.afterTextChangeEvents(tiktokLayout.getEditText());
        Disposable tiktokChangesDisposable = tiktokChanges
            .skipInitialValue()
            .subscribe(new EditFieldListener(this, 4));
        disposables.add(tiktokChangesDisposable);

        TextInputLayout twitterLayout = view.findViewById(R.id.twitter);
        InitialValueObservable<TextViewAfterTextChangeEvent> twitterChanges = RxTextView.afterTextChangeEvents(twitterLayout.getEditText());
        Disposable twitterChangesDisposable = twitterChanges
            .skipInitialValue()
            .subscribe(new EditFieldListener(this, 5));
        disposables.add(twitterChangesDisposable);

        TextInputLayout youtubeLayout = view.findViewById(R.id.youtube);
        InitialValueObservable<TextViewAfterTextChangeEvent> youtubeChanges = RxTextView.afterTextChangeEvents(youtubeLayout.getEditText());
        Disposable youtubeChangesDisposable = youtubeChanges
            .skipInitialValue()
            .subscribe(new EditFieldListener(this, 6));
        disposables.add(youtubeChangesDisposable);

        TextInputLayout redemptionLayout = view.findViewById(R.id.redemption_address);
        InitialValueObservable<TextViewAfterTextChangeEvent> redemptionChanges = RxTextView.afterTextChangeEvents(redemptionLayout.getEditText());
        Disposable redemptionChangesDisposable = redemptionChanges
            .skipInitialValue()
            .subscribe(new EditFieldListener(this, 7));
        disposables.add(redemptionChangesDisposable);

        // Observing with getViewLifecycleOwner() removes the observer when the view is destroyed,
        // so rebuilding the view does not stack duplicate observers on the same LiveData.
        viewModel.fieldErrors.observe(getViewLifecycleOwner(), new FragmentObserver(
            locationLayout,
            nameLayout,
            usernameLayout,
            emailLayout,
            phoneLayout,
            bioLayout,
            redemptionLayout
        ));

        View content = view.findViewById(R.id.content);
        View loading = view.findViewById(R.id.loading);
        // EventRouter receives both the loading and content views, which it switches as loadState
        // changes.
        viewModel.loadState.observe(getViewLifecycleOwner(), new EventRouter(loading, content));

        RadioButton redemptionNone = view.findViewById(R.id.redemption_mode_none);
        redemptionNone.setOnCheckedChangeListener(new RedemptionNoneListener(this, redemptionLayout));

        final RadioGroup redemptionModes = view.findViewById(R.id.redemption_modes);
        // Codes and names are paired by index; the loop is bounded by the codes array, so the
        // names array must have at least as many entries.
        final String[] redemptionModeValues = getResources().getStringArray(R.array.redemption_mode_codes);
        final String[] redemptionModeNames = getResources().getStringArray(R.array.redemption_mode_names);

        for (int ix = NONE; ix < redemptionModeValues.length; ix++) {
            // These buttons are built in code without ids, and each one's tag carries its mode
            // code.
            RadioButton option = new RadioButton(this.requireContext());
            option.setText(redemptionModeNames[ix]);
            option.setOnCheckedChangeListener(new RedemptionModeListener(
                this,
                redemptionModeValues,
                ix,
                redemptionLayout,
                redemptionModeNames
            ));
            option.setTag(redemptionModeValues[ix]);
            redemptionModes.addView(option);
        }

        // Registered after the dynamic radio buttons exist, so the observer can find them.
        // LiveData sends its latest value to a new active observer, so a rebuilt view is filled
        // again from a user loaded earlier without another request.
        viewModel.user.observe(this.getViewLifecycleOwner(), new EditProfileObserver(
            this,
            locationLayout,
            nameLayout,
            usernameLayout,
            emailLayout,
            phoneLayout,
            bioLayout,
            redemptionNone,
            redemptionModes,
            redemptionModeValues,
            redemptionLayout,
            redemptionModeNames,
            facebookLayout, instagramLayout, linkedinLayout, snapchatLayout, tiktokLayout, twitterLayout, youtubeLayout
        ));

        // Each social-link field is shown or removed by its own boolean resource, but its change
        // subscription above stays active either way.
        facebookLayout.setVisibility(getResources().getBoolean(R.bool.profile_link_facebook) ? View.VISIBLE : View.GONE);
        instagramLayout.setVisibility(getResources().getBoolean(R.bool.profile_link_instagram) ? View.VISIBLE : View.GONE);
        linkedinLayout.setVisibility(getResources().getBoolean(R.bool.profile_link_linkedin) ? View.VISIBLE : View.GONE);
        snapchatLayout.setVisibility(getResources().getBoolean(R.bool.profile_link_snapchat) ? View.VISIBLE : View.GONE);
        tiktokLayout.setVisibility(getResources().getBoolean(R.bool.profile_link_tiktok) ? View.VISIBLE : View.GONE);
        twitterLayout.setVisibility(getResources().getBoolean(R.bool.profile_link_twitter) ? View.VISIBLE : View.GONE);
        youtubeLayout.setVisibility(getResources().getBoolean(R.bool.profile_link_youtube) ? View.VISIBLE : View.GONE);

        EditText bio = bioLayout.getEditText();
        // viewModel.bio is passed by value, so assigning a new string to the field later is not
        // seen by this binding.
        InputBinder.bind(bio, viewModel.bio, null);

        // Hashtag and user mentions are both attached to the same bio EditText, and only when the
        // autocomplete flag is set.
        if (getResources().getBoolean(R.bool.autocomplete_enabled)) {
            MentionAutocomplete.enableHashtagMentions(this.requireContext(), bio);
            MentionAutocomplete.enableUserMentions(this.requireContext(), bio);
        }
    }
}
