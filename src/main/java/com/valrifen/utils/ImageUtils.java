package com.valrifen.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Starts the camera or the gallery for a picture; the fragment gets the answer in
 * onActivityResult under REQUEST_CAMERA (100) or REQUEST_ALBUM (200).
 */
public class ImageUtils {
    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_ALBUM = 200;
    private static final String FILE_PROVIDER = "com.valrifen.fileProvider";

    /** The camera writes the photo to path. */
    public static void openCamera(Fragment fragment, String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(fragment.requireContext(), FILE_PROVIDER, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void openAlbum(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_ALBUM);
    }
}
