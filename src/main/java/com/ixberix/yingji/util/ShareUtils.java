/*
 * Shares a title and link to a social platform through ShareSDK, chosen either in a share dialog
 * or fixed by one of the direct helpers. Every path ends in share, which builds webpage share
 * params, attaches a CustomShareActionListener and starts the share.
 */
package com.ixberix.yingji.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.widget.MyDetailShareDialog;

public class ShareUtils {

    public static void showShareDialog(Context context,String title,String shareUrl) {
        MyDetailShareDialog detailDialog = new MyDetailShareDialog(context);
        detailDialog.setListener(new MyDetailShareDialog.OnClickShareListener() {
            @Override
            public void onShare(String shareType) {
                // The dialog supplies the platform name. If ShareSDK returns null for it, share
                // does nothing, and the dialog is dismissed right after the call either way.
                share(ShareSDK.getPlatform(shareType),title,shareUrl);
                detailDialog.dismiss();

            }
        });
        detailDialog.show();
    }


    public static void shareWeibo(String title,String shareUrl){
        share(ShareSDK.getPlatform(SinaWeibo.NAME),title,shareUrl);
    }

    public static void shareWechat(String title,String shareUrl){
        share(ShareSDK.getPlatform(Wechat.NAME),title,shareUrl);
    }

    public static void shareWechatMoments(String title,String shareUrl){
        share(ShareSDK.getPlatform(WechatMoments.NAME),title,shareUrl);
    }

    public static void shareQQ(String title,String shareUrl){
        share(ShareSDK.getPlatform(QQ.NAME),title,shareUrl);
    }

    public static void share(Platform weibo,String title,String shareUrl) {
        if (weibo != null) {
            Platform.ShareParams weiboSP = new Platform.ShareParams();

            weiboSP.setTitle(title);
            // Weibo is detected by identity against the object ShareSDK returns for
            // SinaWeibo.NAME. Only Weibo gets the title and link in the text; other platforms get
            // a fixed line and receive the link through url and titleUrl.
            if (weibo == ShareSDK.getPlatform(SinaWeibo.NAME)) {
                weiboSP.setText("陕西应急：" + title + " " + shareUrl);
            } else {
                weiboSP.setText("来自陕西应急客户端");
            }

            weiboSP.setImageUrl("http://news.example/public/vi_logo.jpg");
            weiboSP.setUrl(shareUrl);
            weiboSP.setTitleUrl(shareUrl);
            weiboSP.setShareType(Platform.SHARE_WEBPAGE);

            weibo.setPlatformActionListener(new CustomShareActionListener());
            weibo.share(weiboSP);

        }
    }
}
