/*
 * Shows one photo full screen, with the "title" argument as the header and the "url" argument, a
 * Uri, as the image. The header's "more" button is hidden, and back is handled by
 * DispatchClickListener.
 */
package com.rendarix.janu_status.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.R;

import app.listeners.DispatchClickListener;

/**
 * A photo full screen (arguments "title" and "url"), such as a profile's photo.
 */
public class PhotoViewerFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_viewer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        view.findViewById(R.id.header_back).setOnClickListener(new DispatchClickListener(this));
        ((TextView) view.findViewById(R.id.header_title)).setText(args.getString("title"));
        view.findViewById(R.id.header_more).setVisibility(View.INVISIBLE);
        // The URL is stored as a Parcelable Uri, not a string; getParcelable returns null if it is
        // missing.
        Uri url = args.getParcelable("url");
        ((SimpleDraweeView) view.findViewById(R.id.photo)).setImageURI(url);
    }
}
