package com.ixberix.yingji.media;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberix.yingji.ContainerActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.MediaAdapter;

import net.obvitra.common.BasePresenter;

/** Test helpers for the video and audio screens. */
final class Media {
    private Media() {
    }

    /** Whether a TextView under the view shows the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void assertShows(View view, String... texts) {
        for (String text : texts) {
            assertTrue("not shown: " + text, shows(view, text));
        }
    }

    /** The row view at a list position, scrolled into view. */
    static View row(View root, int position) {
        RecyclerView rv = root.findViewById(R.id.rv_common);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Hosts the media tab page at the intent's "tab" position as MediaAdapter builds it, or else the
     * page that a test supplies.
     */
    public static class Tab extends ContainerActivity<Fragment> {
        static java.util.function.Supplier<Fragment> page;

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
