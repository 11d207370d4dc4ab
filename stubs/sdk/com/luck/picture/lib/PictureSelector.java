/*
 * Stand-in for PictureSelector 2.x's PictureSelector (the only served builds of PictureSelector
 * need AndroidX). The gallery is the system picker (see PictureSelectionModel);
 * obtainMultipleResult turns the Uris it returns (ClipData items, else the data Uri) into
 * LocalMedia: the file path for file Uris, else the Uri string, and the mime type the content
 * resolver gives, else the one asked for. At most the requested number of items is kept.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static Context sContext;
    private static String sMimeType;
    private static int sMaxSelectNum = Integer.MAX_VALUE;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    static void onRequest(Activity activity, String mimeType, int maxSelectNum) {
        sContext = activity.getApplicationContext();
        sMimeType = mimeType;
        sMaxSelectNum = maxSelectNum;
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null)
                        uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            if (result.size() == sMaxSelectNum)
                break;
            String type = sContext != null ? sContext.getContentResolver().getType(uri) : null;
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
            result.add(new LocalMedia(path, type != null ? type : sMimeType));
        }
        return result;
    }
}
