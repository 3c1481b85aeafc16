package app.ui2;

import app.ui.ClipGridFragment2;

/**
 * The own profile's drafts tab: the drafts grid.
 */
public final class ProfileExtraFragment extends ClipGridFragment2 {
}
