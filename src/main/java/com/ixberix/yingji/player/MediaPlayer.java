/*
 * Player operations the list delegate drives: a path or URL to load, a TextureView or SurfaceView
 * to draw on, a controller for on-screen controls, and queries for playback state and position.
 * prepareAsync may throw IllegalStateException, which callers are expected to handle.
 */
package com.ixberix.yingji.player;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ixberix.yingji.widget.video.MediaController;

public interface MediaPlayer {

    void reset();

    void release();

    void releaseDisplay();

    void setSurface(SurfaceView surface);

    void setTexture(TextureView texture);

    void setUrl(String url);

    void setPath(String path);

    void setUri(Context context, Uri uri);

    void setController(MediaController controller);

    void stop();

    void play();

    void pause();

    void seek(long pos);

    boolean isPlaying();

    boolean isPrepared();

    long getDuration();

    long getCurrentPosition();

    void prepare();


    void prepareAsync() throws IllegalStateException;

    String getPath();

    void setId(String id);

}
