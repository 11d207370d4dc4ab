package com.ixberix.yingji.media;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
}
