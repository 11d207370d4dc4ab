/*
 * Stand-in for PictureSelector 2.x's bundled PhotoView (the only served builds of PictureSelector
 * extend AndroidX views): an ImageView that shows the picked image, without pinch zoom.
 */
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
