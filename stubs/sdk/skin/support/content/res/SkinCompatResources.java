/*
 * Stand-in for Android-skin-support 3.x's SkinCompatResources (skin-support is not served by any
 * registry reachable here): the colours of the current skin. For a non-default skin such as
 * "skin_night.skin", a colour <name> is taken from the app's colour resource <name>_skin_night
 * (the skin name without its extension) when that exists, else from <name> itself.
 */
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import skin.support.SkinCompatManager;

public class SkinCompatResources {
    private static final SkinCompatResources sInstance = new SkinCompatResources();

    public static SkinCompatResources getInstance() {
        return sInstance;
    }

    public int getColor(int resId) {
        Context context = SkinCompatManager.getInstance().getContext();
        String skin = SkinCompatManager.getInstance().getCurSkinName();
        if (!TextUtils.isEmpty(skin)) {
            int dot = skin.indexOf('.');
            Resources res = context.getResources();
            int skinned = res.getIdentifier(res.getResourceEntryName(resId) + "_"
                    + (dot < 0 ? skin : skin.substring(0, dot)), "color", context.getPackageName());
            if (skinned != 0)
                resId = skinned;
        }
        return ContextCompat.getColor(context, resId);
    }
}
