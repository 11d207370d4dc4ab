/*
 * Robolectric tests cover app start: the privacy dialog that MainActivity shows at launch, and
 * leaving the app with the back key. Accepting needs the agreement toggle before OK. Then the
 * choice is saved in the "is_ok" preference and three permissions are requested in a set order.
 * Declining finishes the activity, and two back presses in a row finish it too.
 */
package com.ixberix.yingji.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.ixberix.yingji.LaunchApp;
import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;

import net.obvitra.common.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends ServerTest {

    /**
     * The permissions expected in the launch request, in the exact order assertArrayEquals
     * compares.
     */
    private static final String[] ASKED = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void privacyAgreementNeedsTheToggleThenAsksForPermissions() throws Exception {
        Activity main = LaunchApp.launch();
        assertTrue(main instanceof MainActivity);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Tapping OK before the toggle only shows a toast; the dialog stays open.
        privacy.findViewById(R.id.tv_ok).performClick();
        assertEquals("请同意隐私策略和用户协议", ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.tv_select).performClick();
        privacy.findViewById(R.id.tv_ok).performClick();
        // Idling the main looper runs any work the tap posted before the dialog state and
        // permission request are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(privacy.isShowing());
        assertTrue(PreferencesUtil.getBooleanPreferences(main, "is_ok", false));
        assertArrayEquals(ASKED, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertFalse(main.isFinishing());
    }

    @Test
    public void decliningThePrivacyAgreementLeavesTheApp() throws Exception {
        Activity main = LaunchApp.launch();
        // The decline button closes the app without saving agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertFalse(PreferencesUtil.getBooleanPreferences(main, "is_ok", false));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        Activity main = LaunchApp.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The first back press only warns ("再点击一次退出"), and the second press right after it
        // finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
