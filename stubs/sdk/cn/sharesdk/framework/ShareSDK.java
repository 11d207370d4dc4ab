/*
 * Stand-in for ShareSDK's ShareSDK entry class (ShareSDK is not served by any registry reachable
 * here): one Platform instance per known platform name (callers compare them by identity), null
 * for other names.
 */
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> sPlatforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        if (sPlatforms.isEmpty()) {
            for (Platform p : new Platform[]{new Wechat(), new WechatMoments(), new SinaWeibo(), new QQ()})
                sPlatforms.put(p.getName(), p);
        }
        return sPlatforms.get(name);
    }

    /** No sign-in page is opened here, so there are no cookies to keep or remove. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
