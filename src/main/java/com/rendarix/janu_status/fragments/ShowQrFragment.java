package com.rendarix.janu_status.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.User;

import app.listeners.DispatchClickListener;
import app.play.TextBuilder;

/**
 * Shows the signed-in user's name, photo and a QR code linking to their profile.
 */
public class ShowQrFragment extends Fragment {

  public MainActivity.MainViewModel
      sharedViewModel;

  @Override
  public void onCreate(
      Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    sharedViewModel =
        new ViewModelProvider(
                requireActivity())
            .get(
                MainActivity
                    .MainViewModel
                    .class);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    return inflater.inflate(
        R.layout
            .fragment_show_qr,
        container,
        false);
  }

  @Override
  public void onViewCreated(
      View view,
      Bundle savedInstanceState) {

    super.onViewCreated(
        view,
        savedInstanceState);

    View back =
            view.findViewById(
                R.id
                    .header_back);
    back.setOnClickListener(
        new DispatchClickListener(
            ShowQrFragment
                .this));

    TextView title =
        view.findViewById(
            R.id
                .header_title);
    title.setText(
        R.string
            .qr_label);

    View more =
            view.findViewById(
                R.id
                    .header_more);
    more.setVisibility(
        View.GONE);

    // Assumes currentUser has been loaded. A null value fails at the first field access below.
    User user =
        sharedViewModel.currentUser
            .getValue();

    SimpleDraweeView photo =
            view.findViewById(
                R.id.photo);
    // An empty or null photo falls back to the placeholder.
    if (TextUtils.isEmpty(
        user.photo))
      photo.setActualImageResource(
          R.drawable.photo_placeholder);
    else
      photo.setImageURI(
          user.photo);

    ((TextView)
            view.findViewById(
                R.id.name))
        .setText(
            user.name);

    ((TextView)
            view.findViewById(
                R.id.username))
        .setText(
            TextBuilder.startWith(
                    '@')
                .append(
                    user.username)
                .toString());

    // The link is the server url with path "links/users" and a query like
    // "?user=42&package=com.rendarix.janu_status".
    Uri uri =
        Uri.parse(
                getString(
                    R.string
                        .server_url))
            .buildUpon()
            .path(
                "links/users")
            .appendQueryParameter(
                "user",
                Integer.toString(
                    user.id))
            .appendQueryParameter(
                "package",
                "com.rendarix.janu_status")
            .build();

    e8.a_2
        options =
            new e8.a_2();
    f8.a_2 drawOptions =
        new f8
            .a_2(
            false,
            0,
            0,
            0,
            15);
    drawOptions.b =
        Color.WHITE;
    drawOptions.d =
        Color.BLACK;
    drawOptions.c =
        Color.WHITE;
    options.d =
        drawOptions;
    options.a =
        uri.toString();
    options.c =
        1.0f;
    options.b =
        1024;

    Bitmap qrCode = null;
    // Any exception leaves qrCode null, so the image stays empty instead of the screen crashing.
    try {
      qrCode =
          new d8.b_2(
                  d8.a_2
                      .b(
                          options,
                          null),
                  null,
                  d8.b_2
                      .a_2
                      .Still)
              .a;
    } catch (Exception e) {
      // Non-fatal.
    }

    if (qrCode != null)
      ((ImageView)
              view.findViewById(
                  R.id
                      .image))
          .setImageBitmap(
              qrCode);
  }
}
