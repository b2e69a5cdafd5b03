package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the picture library's network-image preview screen, which the served pictureselector
 * does not have: it hands the "urlList" extra, opened at "position", on to the library's own
 * external preview and closes.
 */
public class PictureNetPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> urls = getIntent().getStringArrayListExtra("urlList");
        List<LocalMedia> medias = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                medias.add(LocalMedia.parseHttpLocalMedia(url, "image/jpeg"));
            }
        }
        if (!medias.isEmpty()) {
            PictureSelector.create(this).externalPicturePreview(getIntent().getIntExtra("position", 0), medias, 0);
        }
        finish();
    }
}
