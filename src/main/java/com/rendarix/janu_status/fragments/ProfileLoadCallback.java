package com.rendarix.janu_status.fragments;

/**
 * Loads the profile shown by ProfileFragment; the work is ProfileCallback's.
 */
public final class ProfileLoadCallback extends ProfileCallback {

    public ProfileLoadCallback(ProfileFragment fragment) {
        super(fragment);
    }
}
