/*
 * Shared helpers for the media tests, built on ServerTest. One group opens activities fully set
 * up, turns MediaActivity to a page, finds that page's fragment by its adapter tag and reaches a
 * list row by forcing a layout. Another searches a view tree for exact text, pulls the
 * IjkMediaPlayer out of a CustomIjkPlayer field or out of the app's radio player, and reads the
 * newest request that carries a parameter. Only last reads instance state: the server's list of
 * served requests.
 */
package com.ixberix.yingji.media;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.adapter.MediaAdapter;
import com.ixberix.yingji.module.media.MediaActivity;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.stub.StubRequest;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** Base of the video and audio tests: opens screens and reads what they show. */
public abstract class MediaScreens extends ServerTest {

    /**
     * Depth-first search for a TextView whose text equals the string exactly. contentEquals also
     * compares styled CharSequence text, and visibility is not checked, so hidden views count too.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static void assertShows(View view, String... texts) {
        for (String text : texts) {
            // The message names the missing text, so a failure shows which one was absent.
            assertTrue("not shown: " + text, shows(view, text));
        }
    }

    /** The ijkplayer stand-in inside a CustomIjkPlayer field of the owner. */
    static IjkMediaPlayer ijk(Object owner, String field) {
        return ((CustomIjkPlayer) ReflectionHelpers.getField(owner, field)).getmPlayer();
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The ijkplayer stand-in of the app's shared radio player. */
    static IjkMediaPlayer radio() {
        return ((CustomIjkPlayer) ProjectApplication.getRadioPlayer()).getmPlayer();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view at a list position, scrolled into view and laid out. */
    static View row(View root, int position) {
        RecyclerView rv = root.findViewById(R.id.rv_common);
        // Scrolling alone does not bind the row; a fixed 480 by 800 measure and layout make the
        // RecyclerView create the holder. A position that is still not laid out gives a null
        // holder and a NullPointerException.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A parameter of the latest request that has it (MediaActivity's pages load side by side). */
    String last(String name) {
        // Matches on the parameter name alone, whatever the path, and returns the newest value, or
        // null when no request has it.
        List<StubRequest> served = server.served();
        for (int i = served.size() - 1; i >= 0; i--) {
            if (served.get(i).param(name) != null) {
                return served.get(i).param(name);
            }
        }
        return null;
    }

    /** MediaActivity turned to MediaAdapter's page at the position. */
    static ActivityController<MediaActivity> media(int position) {
        ActivityController<MediaActivity> media = Robolectric.buildActivity(MediaActivity.class).setup();
        ((ViewPager) media.get().findViewById(R.id.vp_media)).setCurrentItem(position);
        return media;
    }

    /** The page MediaActivity shows. */
    static Fragment page(MediaActivity media) {
        ViewPager pager = media.findViewById(R.id.vp_media);
        // The fragment is looked up by the tag MediaAdapter reports for the current item, so the
        // result is null if that page has not been added yet.
        String tag = ((MediaAdapter) pager.getAdapter()).getFragmentTag(pager.getCurrentItem());
        return media.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
