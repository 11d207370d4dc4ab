/*
 * Stand-in for PhotoView (uk.co.senab.photoview). The served com.github.chrisbanes.photoview 1.2.4
 * lacks OnPhotoTapListener.onOutsidePhotoTap and no registry here serves a later support-library
 * build, so this replaces it: an ImageView whose taps are reported through PhotoViewAttacher.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private final PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }
}
