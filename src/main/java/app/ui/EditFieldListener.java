/*
 * Copies the text of one profile input into the matching field of EditProfileFragment's view model
 * each time RxBinding reports an after-text-change event. Each instance is bound to one input by
 * the integer given at construction, and accept switches on it to pick the field, so one class
 * serves every text input of the edit form. EditProfileObserver writes to the same view model when
 * a User arrives, so typed text replaces what was loaded. Indices 0 to 12 have their own branch,
 * the location index only clears, and any other index writes the bio.
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;

import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;
import io.reactivex.functions.Consumer;

import com.rendarix.janu_status.fragments.EditProfileFragment;

import java.util.Objects;

public final class EditFieldListener implements Consumer {
    /**
     * Selects which view model field accept writes. It is fixed for the life of the listener, so
     * each input needs its own instance.
     */
    public final int field;
    /**
     * Owner of the view model that every branch writes. A null reference is not caught in the
     * constructor, only when the first event arrives.
     */
    public final EditProfileFragment fragment;

    public EditFieldListener(EditProfileFragment fragment, int field) {
        this.field = field;
        this.fragment = fragment;
    }

    /**
     * Runs once per emitted event and returns after a single branch. No case falls through, so one
     * event changes only the fields tied to one input.
     */
    @Override
    public final void accept(Object event) {
        switch (this.field) {
            case 0: {
                EditProfileFragment editProfileFragment = this.fragment;
                // Throws NullPointerException at event time if the listener was built without a
                // fragment.
                Objects.requireNonNull(editProfileFragment);
                // Every case casts event to TextViewAfterTextChangeEvent, so any other payload throws.
                // A null Editable stores null rather than an empty string.
                Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
                // Example: typing "abc" leaves viewModel.facebook equal to "abc". Clearing the
                // input stores the empty string, not null, as long as an Editable is reported.
                editProfileFragment.viewModel.facebook = editable != null ? editable.toString() : null;
                return;
            }
            case 1: {
                EditProfileFragment editProfileFragment = this.fragment;
                Objects.requireNonNull(editProfileFragment);
                Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
                editProfileFragment.viewModel.instagram = editable != null ? editable.toString() : null;
                return;
            }
            case 2: {
                EditProfileFragment editProfileFragment = this.fragment;
                Objects.requireNonNull(editProfileFragment);
                Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
                editProfileFragment.viewModel.linkedin = editable != null ? editable.toString() : null;
                return;
            }
            case 3: {
                EditProfileFragment editProfileFragment = this.fragment;
                Objects.requireNonNull(editProfileFragment);
                Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
                editProfileFragment.viewModel.snapchat = editable != null ? editable.toString() : null;
                return;
            }
            case 4: {
                EditProfileFragment editProfileFragment = this.fragment;
                Objects.requireNonNull(editProfileFragment);
                Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
                editProfileFragment.viewModel.tiktok = editable != null ? editable.toString() : null;
                return;
            }
            case 5: {
                EditProfileFragment editProfileFragment = this.fragment;
                Objects.requireNonNull(editProfileFragment);
                Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
                editProfileFragment.viewModel.twitter = editable != null ? editable.toString() : null;
                return;
            }
            case 6: {
                EditProfileFragment editProfileFragment = this.fragment;
                Objects.requireNonNull(editProfileFragment);
                Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
                editProfileFragment.viewModel.youtube = editable != null ? editable.toString() : null;
                return;
            }
            case 7: {
                EditProfileFragment editProfileFragment = this.fragment;
                Objects.requireNonNull(editProfileFragment);
                Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
                // EditProfileObserver fills this same view model field from
                // user.redemptionAddress.
                editProfileFragment.viewModel.redemptionMode = editable != null ? editable.toString() : null;
                return;
            }
            case 8: {
                EditProfileFragment editProfileFragment = this.fragment;
                Objects.requireNonNull(editProfileFragment);
                // Clearing the location text also clears the stored coordinates
                if (TextUtils.isEmpty(((TextViewAfterTextChangeEvent) event).getEditable())) {
                    // Only the emptied case is handled. Non-empty text leaves locationName,
                    // latitude and longitude as they were, so typed text never becomes the stored
                    // location here.
                    EditProfileFragment.EditProfileViewModel editProfileViewModel = editProfileFragment.viewModel;
                    editProfileViewModel.locationName = null;
                    editProfileViewModel.latitude = null;
                    editProfileViewModel.longitude = null;
                    return;
                }
                return;
            }
            case 9: {
                EditProfileFragment editProfileFragment = this.fragment;
                Objects.requireNonNull(editProfileFragment);
                Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
                // Indices 9 to 12 copy name, username, email and phone as typed, with no trimming
                // or checking.
                editProfileFragment.viewModel.name = editable != null ? editable.toString() : null;
                return;
            }
            case 10: {
                EditProfileFragment editProfileFragment = this.fragment;
                Objects.requireNonNull(editProfileFragment);
                Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
                editProfileFragment.viewModel.username = editable != null ? editable.toString() : null;
                return;
            }
            case 11: {
                EditProfileFragment editProfileFragment = this.fragment;
                Objects.requireNonNull(editProfileFragment);
                Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
                editProfileFragment.viewModel.email = editable != null ? editable.toString() : null;
                return;
            }
            case 12: {
                EditProfileFragment editProfileFragment = this.fragment;
                Objects.requireNonNull(editProfileFragment);
                Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
                editProfileFragment.viewModel.phone = editable != null ? editable.toString() : null;
                return;
            }
            // Catch-all: index 13 or any unexpected value, such as -1 or 99, writes the bio, so a
            // wrong index edits the bio instead of failing.
            default: {
                EditProfileFragment editProfileFragment = this.fragment;
                Objects.requireNonNull(editProfileFragment);
                Editable editable = ((TextViewAfterTextChangeEvent) event).getEditable();
                editProfileFragment.viewModel.bio = editable != null ? editable.toString() : null;
                return;
            }
        }
    }
}
