/*
 * Stand-in for Android-skin-support 3.x's SkinCompatManager (skin-support is not served by any
 * registry reachable here). It keeps the name of the current skin as the app sets it through
 * loadSkin / restoreDefaultTheme ("" for the default skin, in memory); SkinCompatResources picks
 * the colours of that skin. withoutActivity gives it the application context those colours are
 * read from. The app's own Skin* views restyle themselves, so nothing else is applied here.
 */
package skin.support;

import android.app.Application;
import android.content.Context;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;

    private static final SkinCompatManager sInstance = new SkinCompatManager();
    private Context mContext;
    private String mSkinName = "";

    public static SkinCompatManager withoutActivity(Application application) {
        sInstance.mContext = application;
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void loadSkin(String skinName, int strategy) {
        mSkinName = skinName;
    }

    public void restoreDefaultTheme() {
        mSkinName = "";
    }

    public String getCurSkinName() {
        return mSkinName;
    }
}
