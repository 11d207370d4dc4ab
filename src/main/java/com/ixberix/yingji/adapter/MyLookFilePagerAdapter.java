/*
 * Pages through local images and videos, with each page built as a PhotoView or a VideoView. A
 * video starts playing by itself only if it is at the position chosen at construction. The stop,
 * pause and start methods act on mVideoView, which is the VideoView most recently created by
 * instantiateItem.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class MyLookFilePagerAdapter extends PagerAdapter {
    private List<LocalMedia> fileList;
    private Context context;

    private int mSelectPosition;

    /**
     * Overwritten each time a video page is instantiated. Because a ViewPager also creates
     * neighbouring pages, this may be a page next to the visible one.
     */
    private VideoView mVideoView ;

    public MyLookFilePagerAdapter(Context context, List<LocalMedia> fileList, int selectPosition) {
        this.fileList = fileList;
        this.context = context;
        this.mSelectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself serves as the key, so the object returned by instantiateItem is
        // that view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LocalMedia path = fileList.get(position);
        // Any picture type that contains "video", such as "video/mp4", counts as video. Everything
        // else is loaded as an image.
        if(path.getPictureType().contains("video")){
            mVideoView = new VideoView(context);
            // Only the page at mSelectPosition gets a path and starts. Other video pages stay
            // empty until startVideo gives them a path.
            if(mSelectPosition == position){
                mVideoView.setVideoPath(path.getPath());
                mVideoView.start();
            }
            container.addView(mVideoView);
            return mVideoView;
        }else{
            PhotoView view = new PhotoView(context);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(context).load(path.getPath()).into(view);
            container.addView(view);
            return view;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public void stopVideo(){
        if(null != mVideoView){
            mVideoView.stopPlayback();
            // After stopPlayback, suspend also frees the player's resources. A later startVideo
            // call sets a new path before starting again.
            mVideoView.suspend();
        }
    }

    public void pauseVideo(){
        if(null != mVideoView){
            mVideoView.pause();
        }
    }

    public void startVideo(String url){
        if(null != mVideoView){
            mVideoView.setVideoPath(url);
            mVideoView.start();
        }
    }
}
