/*
 * Verifies that policy links open WebActivity on the right page, both from the clickable spans of
 * the privacy dialog shown at launch and from the About screen. shown builds the next WebActivity
 * from the Intent its caller started and reports the URL last loaded into the platform WebView
 * that the wrapper returns from getView.
 */
package com.ixberix.yingji.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ixberix.yingji.LaunchApp;
import com.ixberix.yingji.R;
import com.ixberix.yingji.WebActivity;
import com.ixberix.yingji.module.mine.usercenter.AboutActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WebPagesTest extends YjScreens {

    private static String shown(Activity from) throws Exception {
        WebView web = next(from, WebActivity.class).findViewById(R.id.wv_web);
        // The cast to android.webkit.WebView lets Robolectric's shadow report the last loaded URL.
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    @Test
    public void privacyDialogAndAboutOpenThePolicyPages() throws Exception {
        Activity main = LaunchApp.launch();
        TextView terms = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        // Spans come back in text order: the first opens the privacy policy and the second the
        // user agreement.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        links[0].onClick(terms);
        assertEquals("http://app-portal.example/html/public/privacyPolicy.html", shown(main));
        links[1].onClick(terms);
        assertEquals("http://app-portal.example/html/public/userAgreement.html", shown(main));

        // Goes through the me tab to About; its user-agreement link loads a page on a different
        // host than the dialog's links.
        main.findViewById(R.id.ll_me).performClick();
        main.findViewById(R.id.tv_about_us).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        about.findViewById(R.id.tv_yhxy).performClick();
        assertEquals("http://www.agency.example/html/public/userAgreement.html", shown(about));
    }
}
