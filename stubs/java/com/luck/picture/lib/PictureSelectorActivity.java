// Stand-in for PictureSelector 2.x (not served by a registry): the picker screen the selector opens.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

/**
 * No gallery or camera here: the "chosen" pictures are the image files the system property
 * xfete.pictures names (path,path,...), those that exist, at most maxSelectNum of them (a camera
 * takes one). Without any, or for a video request, the screen closes cancelled.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MIME_TYPE = "mime_type";
    static final String EXTRA_MAX_SELECT_NUM = "max_select_num";
    private static final String PICTURES_PROPERTY = "xfete.pictures";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 9);
        String setting = System.getProperty(PICTURES_PROPERTY);
        if (setting != null && getIntent().getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage()) != PictureMimeType.ofVideo()) {
            for (String path : setting.split(",")) {
                if (chosen.size() < max && !path.trim().isEmpty() && new File(path.trim()).isFile()) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(new File(path.trim()).getAbsolutePath());
                    chosen.add(media);
                }
            }
        }
        if (chosen.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, chosen));
        }
        finish();
    }
}
