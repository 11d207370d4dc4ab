package net.obvitra.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.concurrent.ExecutionException;

/**
 * Glide 图片加载. Placeholders are drawable resource ids and also stand in when the load fails,
 * radii are in px.
 */
public class MyGlideUtils {

    public static void loadIv(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadIv(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadIv(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).apply(holder(placeholder)).into(imageView);
    }

    /**
     * Hands the decoded bitmap to the target instead of a view.
     */
    public static void loadIv(Context context, String url, SimpleTarget<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }

    /**
     * url is anything Glide can load (String, Uri, File, ...).
     */
    public static void loadIvCenterCrop(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    public static void loadIvCenterCrop(Context context, String url, ImageView imageView,
            int placeholder) {
        Glide.with(context).load(url).apply(holder(placeholder).centerCrop()).into(imageView);
    }

    /**
     * No transformation at all: the picture keeps its pixels and the view's own scale type does
     * the cropping.
     */
    public static void loadIvCenterCropDontTransform(Context context, String url,
            ImageView imageView, int placeholder) {
        Glide.with(context).load(url).apply(holder(placeholder).dontTransform()).into(imageView);
    }

    public static void loadIvFitCenter(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().fitCenter()).into(imageView);
    }

    /**
     * Centre-cropped to a square, then cut to a circle.
     */
    public static void loadIvCircleBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new CircleCrop()))
                .into(imageView);
    }

    public static void loadIvCircleBitmap(Context context, String url, ImageView imageView,
            int placeholder) {
        Glide.with(context).load(url)
                .apply(holder(placeholder).transforms(new CenterCrop(), new CircleCrop()))
                .into(imageView);
    }

    /**
     * Cut to a circle without the centre crop first.
     */
    public static void loadIvNoCenterCropCircleBitmap(Context context, String url,
            ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().circleCrop()).into(imageView);
    }

    public static void loadIvRoundRectBitmap(Context context, String url, ImageView imageView,
            int radius) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * Placeholder while loading only; a failed load leaves the view empty.
     */
    public static void loadIvRoundRectBitmapHolder(Context context, String url, int placeholder,
            ImageView imageView, int radius) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder)
                        .transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * Placeholder while loading and after a failed load.
     */
    public static void loadIvRoundRectBitmapWithHolder(Context context, String url,
            int placeholder, ImageView imageView, int radius) {
        Glide.with(context).load(url)
                .apply(holder(placeholder).transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * Animated GIF with rounded corners (10 px). There is no placeholder drawable: the view's
     * background shows until the first frame.
     */
    public static void loadIvRoundRectGIFWithHolder(Context context, String url,
            ImageView imageView) {
        Glide.with(context).asGif().load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                .into(imageView);
    }

    /**
     * Loads the picture at the given size without a view; the listener learns when it is ready
     * or has failed.
     */
    public static void loadIvListener(Context context, String url,
            RequestListener<Drawable> listener, int width, int height) {
        Glide.with(context).load(url).listener(listener).preload(width, height);
    }

    /**
     * Blocks until the bitmap is decoded, so it must not run on the main thread. url is anything
     * Glide can load (String, Uri, ...).
     */
    public static Bitmap getBitMap(Context context, Object url, int placeholder, int width,
            int height) throws ExecutionException, InterruptedException {
        return Glide.with(context).asBitmap().load(url).apply(holder(placeholder))
                .submit(width, height).get();
    }

    public static void clear(Context context, View view) {
        Glide.with(context).clear(view);
    }

    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    public static void pauseRequests(Activity activity) {
        Glide.with(activity).pauseRequests();
    }

    public static void pauseRequests(Fragment fragment) {
        Glide.with(fragment).pauseRequests();
    }

    public static void resumeRequests(Activity activity) {
        Glide.with(activity).resumeRequests();
    }

    private static RequestOptions holder(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }
}
