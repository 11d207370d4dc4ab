package com.ixberix.yingji.media;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberix.yingji.ContainerActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.adapter.MediaAdapter;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.stub.StubRequest;

import java.util.List;
import java.util.function.Supplier;

import net.obvitra.common.BasePresenter;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** Base of the video and audio tests: opens screens and reads what they show. */
public abstract class MediaScreens extends ServerTest {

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
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A parameter of the latest request the server stand-in answered. */
    String last(String name) {
        List<StubRequest> served = server.served();
        return served.get(served.size() - 1).param(name);
    }

    /** Hosts the media tab page at the intent's "tab" position as MediaAdapter builds it, else {@link #page}. */
    public static class Tab extends ContainerActivity<Fragment> {
        static Supplier<Fragment> page;

        static Intent at(int tab) {
            return new Intent().putExtra("tab", tab);
        }

        @Override
        protected BasePresenter getPresenter() {
            return null;
        }

        @Override
        protected Fragment getFragment() {
            int tab = getIntent().getIntExtra("tab", -1);
            return tab < 0 ? page.get() : new MediaAdapter(getSupportFragmentManager()).getItem(tab);
        }

        @Override
        protected String getTag() {
            return "media";
        }
    }
}
