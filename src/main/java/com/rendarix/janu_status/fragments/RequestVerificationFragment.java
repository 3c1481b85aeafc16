/*
 * Collects a verification request made of a chosen document and a business switch, with back,
 * browse and submit wired to RequestVerificationClickListener by index 0, 1 and 2. The picked
 * document comes back through onActivityResult, is copied into the cache and kept in the view
 * model. That lets onViewCreated restore the file label after the view is recreated.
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
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.R;

import app.ui.RequestVerificationClickListener;
import listeners.BusinessToggleListener;
import app.util.CacheFiles;

import java.io.File;
import java.util.Locale;

public class RequestVerificationFragment
    extends Fragment {

  /**
   * Scoped to the fragment, so the selected file and the switch state survive view recreation.
   */
  public RequestVerificationViewModel viewModel;

  /**
   * Acts only on the document request's result with RESULT_OK and a non-null intent; any other
   * result is ignored.
   */
  @Override
  public void onActivityResult(
      int requestCode,
      int resultCode,
      Intent data) {

    if (requestCode
            == RequestVerificationClickListener.REQUEST_DOCUMENT
        && resultCode
            == Activity
                .RESULT_OK
        && data != null) {

      Uri file =
          data.getData();
      if (file != null) {
        String fileType =
            requireContext()
                .getContentResolver()
                .getType(
                    file);
        // The extension comes from the content's MIME type, e.g. application/pdf gives "pdf"; an
        // unknown or null type gives none, and the code falls back to "txt".
        String extension =
            MimeTypeMap
                .getSingleton()
                .getExtensionFromMimeType(
                    fileType);
        if (TextUtils
            .isEmpty(
                extension))
          extension =
              "txt";

        // The copy takes the extension as its suffix, so the path read back in onViewCreated still
        // carries the type.
        File cacheFile =
            CacheFiles
                .copyUriToCache(
                    requireContext(),
                    file,
                    "."
                        + extension);
        // Deletes the previous copy before replacing it, so at most one picked document stays in
        // the cache.
        if (viewModel.file
            != null)
          viewModel.file
              .delete();
        viewModel.file =
            cacheFile;

        ((TextInputLayout)
                getView()
                    .findViewById(
                        R.id
                            .file))
            .getEditText()
            .setText(
                getString(
                    R.string
                        .verification_file_selected,
                    extension
                        .toUpperCase(
                            Locale.US)));
      }
    }
  }

  @Override
  public void onCreate(
      Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    viewModel =
        new ViewModelProvider(
                RequestVerificationFragment
                    .this)
            .get(
                RequestVerificationViewModel
                    .class);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    return inflater.inflate(
        R.layout
            .fragment_request_verification,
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
        new RequestVerificationClickListener(
            RequestVerificationFragment
                .this,
            0));

    TextView title =
        view.findViewById(
            R.id
                .header_title);
    title.setText(
        R.string
            .verification_label);

    View more =
            view.findViewById(
                R.id
                    .header_more);
    more.setVisibility(
        View.GONE);

    TextInputLayout
        file =
            view.findViewById(
                R.id
                    .file);
    // Rebuilds the label from the cached file's path, because only the File is kept, not the
    // extension.
    File selectedFile =
        viewModel.file;
    if (selectedFile
        != null) {
      String absolutePath =
          selectedFile
              .getAbsolutePath();
      char separator =
          File.separatorChar;
      String extension;
      if (absolutePath == null) {
        extension = null;
      } else {
        // On Windows, a ':' after the last separator marks an alternate data stream
        if (File.separatorChar == '\\') {
          int lastSeparator =
              absolutePath.lastIndexOf(
                  File.separatorChar);
          int lastOtherSeparator =
              absolutePath.lastIndexOf(
                  File.separatorChar == '\\' ? '/' : '\\');
          // Looks for ':' only after the last separator of either kind, so "C:\dir\a:b.pdf" throws
          // while "C:\dir\a.pdf" passes, its drive colon lying before the separator.
          if (absolutePath.indexOf(
                  ':',
                  lastSeparator == -1
                      ? lastOtherSeparator == -1 ? 0 : lastOtherSeparator + 1
                      : (lastOtherSeparator != -1
                              ? Math.max(lastSeparator, lastOtherSeparator)
                              : lastSeparator)
                          + 1)
              != -1) {
            throw new IllegalArgumentException(
                "NTFS ADS separator (':') in file name is forbidden.");
          }
        }
        // A dot before the last separator belongs to a directory and is not used:
        // "/cache/v1.2/doc" gives "", while "/cache/doc.pdf" gives "pdf".
        int dotIndex =
            absolutePath.lastIndexOf('.');
        if (Math.max(
                absolutePath.lastIndexOf('/'),
                absolutePath.lastIndexOf('\\'))
            > dotIndex) {
          dotIndex = -1;
        }
        extension =
            dotIndex == -1
                ? ""
                : absolutePath.substring(
                    dotIndex + 1);
      }
      // Locale.US keeps the uppercasing the same on every device locale, e.g. "pdf" always becomes
      // "PDF".
      file.getEditText()
          .setText(
              getString(
                  R.string
                      .verification_file_selected,
                  extension
                      .toUpperCase(
                          Locale.US)));
    }
    else
      file.getEditText()
          .setText(
              R.string
                  .verification_file_none);

    Button browse =
        view.findViewById(
            R.id.browse);
    browse.setOnClickListener(
        new RequestVerificationClickListener(
            RequestVerificationFragment
                .this,
            1));

    SwitchMaterial business =
        view.findViewById(
            R.id.business);
    // Set before the listener is attached, so restoring the saved state does not trigger
    // BusinessToggleListener.
    business.setChecked(
        viewModel.business);
    business.setOnCheckedChangeListener(
        new BusinessToggleListener(
            RequestVerificationFragment
                .this));

    Button submit =
        view.findViewById(
            R.id
                .submit);
    submit.setOnClickListener(
        new RequestVerificationClickListener(
            RequestVerificationFragment
                .this,
            2));
  }

  /**
   * A plain holder with no LiveData; the fragment reads and writes its fields directly.
   */
  public static class RequestVerificationViewModel
      extends ViewModel {

    /**
     * Cached copy of the picked document, null until one is chosen.
     */
    public File file;
    /**
     * State of the business switch, false until toggled.
     */
    public boolean business;
  }
}
