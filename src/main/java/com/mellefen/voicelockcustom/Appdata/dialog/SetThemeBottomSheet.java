/*
 * Asks the user to confirm a theme in a bottom sheet that cannot be cancelled, and on confirmation
 * saves a lock background path under the "lockbg" preference. newInstance puts a path and an
 * optional image URI into the fragment arguments. onCreateView binds the views, reads those
 * arguments and wires both buttons, in that order. On Yes, a URI causes the image to be copied
 * into a fixed temp file and that file's path to be stored; with no URI, the given path is stored
 * as is; a toast then reports the result.
 */
package com.mellefen.voicelockcustom.Appdata.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.Appdata.utils.AppUtils;
import com.mellefen.voicelockcustom.Appdata.utils.FileUtils;
import com.mellefen.voicelockcustom.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SetThemeBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    private String path;
    private Button noBtn;
    private Button yesBtn;
    private TextView alertTitle;
    private TextView alertMessage;
    private File tempFile;
    private Uri imageUri = null;

    /**
     * Values go through the fragment arguments rather than fields, so they survive re-creation.
     * The URI is stored as a string and is left out when null, which makes readArguments leave
     * imageUri null.
     */
    public static SetThemeBottomSheet newInstance(String mPath, Uri imgUri) {
        SetThemeBottomSheet fragment = new SetThemeBottomSheet();
        Bundle args = new Bundle();
        args.putString("Path", mPath);
        if (imgUri != null)
        {
            args.putString("ImageUri", imgUri.toString());
        }
        fragment.setArguments(args);

        return fragment;
    }

    private void readArguments() {
        // Every gallery pick is copied to the same file name, so a later pick overwrites the image
        // an earlier one saved.
        tempFile = new File(FileUtils.getTempDirectory(getActivity()), "tempGalleryImage.jpg");
        path = getArguments().getString("Path");
        // A missing "ImageUri" key keeps imageUri null, which sends onClick down the branch that
        // stores the plain path.
        if (getArguments().getString("ImageUri") != null) {
            imageUri = Uri.parse(getArguments().getString("ImageUri"));
        }
    }

    private void setListeners() {
        noBtn.setOnClickListener(this);
        yesBtn.setOnClickListener(this);
    }

    // Copies the picked gallery image into a temp file and stores its path as the lock background
    private boolean saveImageToLock() {
        // Try-with-resources closes both streams whether the copy finishes or throws.
        try (InputStream inputStream = getActivity().getContentResolver().openInputStream(imageUri);
             FileOutputStream outputStream = new FileOutputStream(tempFile)) {
            AppUtils.copyStream(inputStream, outputStream);
        } catch (Exception ignored){
            // Nothing is stored, and onClick reports the failure.
            return false;
        }
        // The preference is written only after the copy and both closes succeed.
        PreferenceHelper.getInstance(getActivity()).putString("lockbg", tempFile.getAbsolutePath());
        return true;
    }

    private void bindViews(View view) {
        noBtn = view.findViewById(R.id.btnNo);
        yesBtn = view.findViewById(R.id.btnYes);
        alertTitle = view.findViewById(R.id.tv_title);
        alertMessage = view.findViewById(R.id.tv_message);

        alertTitle.setText(getResources().getString(R.string.theme_title));
        alertMessage.setText(getResources().getString(R.string.theme_message));
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Blocks back-press and outside-touch dismissal, so only the two buttons close the sheet.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exit_bottom_sheet, container,false);

        // bindViews must run before setListeners, which uses the buttons it assigns. readArguments
        // runs here so that imageUri and path are set before any click.
        bindViews(view);
        readArguments();
        setListeners();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before onCreateDialog builds the dialog, so it goes here in
        // onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.bottomDialog);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // One listener serves both buttons, so the view id picks the action; No closes the sheet
        // without writing anything.
        if (view.getId() == R.id.btnNo) {
            dismiss();
        }
        else if (view.getId() == R.id.btnYes) {
            dismiss();
            // Starts true because storing a plain path cannot fail here; only a failed image copy
            // turns it false.
            boolean saved = true;
            if (imageUri != null) {
                saved = saveImageToLock();
            } else {
                PreferenceHelper.getInstance(getActivity()).putString("lockbg", path);
            }
            Toast.makeText(getActivity(), saved ? "Theme set successfully" : "Something went wrong try again later", Toast.LENGTH_SHORT).show();
        }
    }
}
