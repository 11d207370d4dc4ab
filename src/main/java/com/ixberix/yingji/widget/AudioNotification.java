/*
 * Posts an ongoing, silent, custom-layout radio notification whose play/pause and close buttons
 * send ACTION_BUTTON broadcasts back to an inner receiver registered by initAndNotify.
 * setRadioIntentBean must be called before initAndNotify, which sets up the channel on Android
 * 8.0+, builds the RemoteViews, registers the receiver, posts the notification and then loads a
 * cover image asynchronously and posts again. The contentView, notification and notify_id fields
 * are shared: onPlayClick, pausePlayer and showPlay change the play icon on contentView and post
 * the same notification under the same id. isPlay holds the playing state, and each change is
 * published on EventBus as an AudioPlay event. cancel removes the notification, unregisters the
 * receiver and clears isShow.
 */
package com.ixberix.yingji.widget;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.RadioIntentBean;
import com.ixberix.yingji.eventbus.AudioPlay;
import com.ixberix.yingji.player.RadioPlayer;

import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 音频提示通知工具类
 **/
public class AudioNotification {
    /**
     * True means playing, so the button shows the pause drawable; it starts true, so the first tap
     * on the play button pauses.
     */
    public boolean isPlay = true;
    /**
     * Only cancel() clears this; pausePlayer and showPlay change the icon only while it is true,
     * and nothing re-posts the notification once it is false.
     */
    public boolean isShow = true;
    /**
     * These ids travel in the INTENT_BUTTONID_TAG extra and are also the PendingIntent request
     * codes. PendingIntent matching ignores extras, so sharing one code under FLAG_UPDATE_CURRENT
     * would make both buttons carry the same id. Because they are final with constant
     * initializers, they can be used as switch case labels.
     */
    private final int IV_PLAY = 1;
    private final int IV_PAUSE = 2;
    private final int IV_CLOSE = 3;
    /**
     * One action serves both buttons; the receiver tells them apart by the extra.
     */
    public static final String ACTION_BUTTON = "com.notification.intent.action.ButtonClick";
    public static final String INTENT_BUTTONID_TAG = "ButtonId";
    private static final String TAG = "ProgressNotification";
    //通知ID
    private int notify_id = 200;
    /**
     * With FLAG_UPDATE_CURRENT, a later initAndNotify reuses this code and replaces the extras of
     * the earlier click intent.
     */
    private final int REQUEST_CODE = 2817; //点击通知跳转的请求码
    private Context context;
    private RemoteViews contentView;
    private NotificationManager notificationManager;
    private String now;
    private Notification notification;
    private RadioPlayer mPlayer;
    private RadioIntentBean radioIntentBean;
    private Bitmap bitmap;//图片bitmap
    public ButtonBroadcastReceiver receiver;

    /**
     * notificationManager and contentView stay null until initAndNotify runs, so that must come
     * before cancel, pausePlayer or showPlay.
     */
    public AudioNotification(Context context, RadioPlayer mPlayer) {
        this.context = context;
        this.mPlayer = mPlayer;
    }

    /**
     * initAndNotify reads path, channel and picture URL from this bean, and onPlayClick reads its
     * path, so it must be non-null before either runs.
     */
    public void setRadioIntentBean(RadioIntentBean radioIntentBean) {
        this.radioIntentBean = radioIntentBean;
    }

    /**
     * 初始化并且进行通知推送
     *
     * @param headUrl      广播head
     * @param radioName    广播名
     * @param now          现在正在播放的节目
     * @param startActivity 点击通知栏之后进行跳转的activity
     * @param myNotifyId   通知id
     */
    @SuppressLint("NewApi")
    public void initAndNotify(String headUrl, String radioName, String now, Class startActivity, int myNotifyId) {
        // Stored so that later updates and cancel target the same notification.
        this.notify_id = myNotifyId;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //适配android8.0进行广播显示
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //group的名字唯一标识
            String group_id = "group_radio";
            String group_id_number = "广播";
            // 通知渠道的id
            String id = "channel_radio";
            // 用户可以看到的通知渠道的名字.
            CharSequence ch_name = "起点广播";
            // On 8.0+ the channel importance decides how the notification appears, so the
            // builder's PRIORITY_MAX only affects older devices. Creating a channel that already
            // exists does not change its importance.
            int importance = android.app.NotificationManager.IMPORTANCE_MIN;
            NotificationChannelGroup group = new NotificationChannelGroup(group_id, group_id_number);
            notificationManager.createNotificationChannelGroup(group);
            NotificationChannel mChannel = new NotificationChannel(id, ch_name, importance);
            mChannel.setGroup(group_id);
            notificationManager.createNotificationChannel(mChannel);
        }
        //创建通知标题栏
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channel_radio");
        mBuilder.setSmallIcon(R.mipmap.app_logo);
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        //设置点击或滑动后不消失
        mBuilder.setOngoing(true);
        // Clears sound, vibration, lights and defaults so that each repeated notify for an icon
        // change stays silent.
        mBuilder.setSound(null);
        mBuilder.setVibrate(null);
        mBuilder.setVibrate(new long[]{0});
        mBuilder.setSound(null);
        mBuilder.setLights(0, 0, 0);
        mBuilder.setDefaults(0);

        //自定义布局文件
        contentView = new RemoteViews(context.getPackageName(), R.layout.audio_notice);
        //当前节目
        contentView.setTextViewText(R.id.tv_name, now);
        // Kept for getNow.
        this.now = now;
        //广播名
        contentView.setTextViewText(R.id.tv_title, radioName);

        //绑定点击广播事件
        receiver = new ButtonBroadcastReceiver();
        // The filter admits only ACTION_BUTTON, which both button intents use.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_BUTTON);
        // cancel clears this application reference and unregisters the same receiver.
        ProjectApplication.getInstance().setButtonBroadcastReceiver(receiver);
        context.registerReceiver(receiver, filter);

        //绑定播放按键的点击PendingIntent
        Intent playIntent = new Intent(ACTION_BUTTON);
        playIntent.putExtra(INTENT_BUTTONID_TAG, IV_PLAY);
        PendingIntent pendPlayIntent = PendingIntent.getBroadcast(context, IV_PLAY, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.iv_audio_play, pendPlayIntent);

        //绑定关闭按键的点击PendingIntent
        Intent closeIntent = new Intent(ACTION_BUTTON);
        closeIntent.putExtra(INTENT_BUTTONID_TAG, IV_CLOSE);
        PendingIntent pendCloseIntent = PendingIntent.getBroadcast(context, IV_CLOSE, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.iv_audio_close, pendCloseIntent);

        // The built notification keeps this contentView, so later setImageViewResource calls
        // followed by notify change what is shown.
        mBuilder.setContent(contentView);
        notification = mBuilder.build();

        //点击通知栏跳转的intent
        Intent notificationIntent = new Intent(context, startActivity);
        // NEW_TASK lets a non-activity context start the activity; SINGLE_TOP reuses an instance
        // already on top instead of stacking another one.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        LogUtil.d("path = " + radioIntentBean.getPath());
        notificationIntent.putExtra("path", radioIntentBean.getPath());
        notificationIntent.putExtra("channel", radioIntentBean.getChannel());
        LogUtil.d("radioName = " + radioIntentBean.getRadioName());
        // The extra takes radioName from the argument, not from the bean that the previous line
        // logs.
        notificationIntent.putExtra("radioName", radioName);
        notificationIntent.putExtra("radioPicurl", radioIntentBean.getRadioPicurl());
        PendingIntent contentIntent = PendingIntent.getActivity(context, REQUEST_CODE, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;

        // Posted at once without the cover; the Glide callback below posts again when the image
        // arrives.
        notificationManager.notify(notify_id, notification);
        //为通知栏内的RemoteViews加载图片
        MyGlideUtils.loadIv(ProjectApplication.getInstance(), headUrl, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                bitmap = resource;
                //替换大图的图片
                if (bitmap != null) {
                    // A recycled bitmap cannot be sent in RemoteViews, so it gets the same
                    // fallback drawable as a null one.
                    if (bitmap.isRecycled()) {
                        contentView.setImageViewResource(R.id.iv_audio, R.mipmap.iv_audio_notice);
                    } else {
                        contentView.setImageViewBitmap(R.id.iv_audio, bitmap);
                    }
                } else {
                    contentView.setImageViewResource(R.id.iv_audio, R.mipmap.iv_audio_notice);
                }
                // The isShow check stops a late image load from bringing back a notification that
                // cancel already removed.
                if (isShow) notificationManager.notify(notify_id, notification);
            }
        });
    }

    /**
     * Returns the programme text from the latest initAndNotify, or null before the first one.
     */
    public String getNow() {
        return now;
    }

    /**
     * 解除通知栏
     */
    public void cancel() {
        // unregisterReceiver throws if the receiver is not registered, so cancel must run only
        // once per initAndNotify.
        notificationManager.cancel(notify_id);
        context.unregisterReceiver(receiver);
        ProjectApplication.getInstance().setButtonBroadcastReceiver(null);
        isShow = false;
        // Tells listeners that playback stopped; isPlay itself is left as it was, as the log
        // shows.
        EventBus.getDefault().post(new AudioPlay(false));
        LogUtil.d("cancel =" + isPlay);
    }

    /**
     * 暂停/播放的点击效果
     */
    private void onPlayClick() {
        // Pausing sets the play icon, posts false and pauses the player.
        if (isPlay) {
            isPlay = false;
            contentView.setImageViewResource(R.id.iv_audio_play, R.mipmap.iv_audio_play);
            EventBus.getDefault().post(new AudioPlay(false));
            mPlayer.pause();
        } else {
            isPlay = true;
            // A prepared player resumes. Otherwise it is reset and prepared again from the bean's
            // path, and the pause icon appears before the asynchronous preparation finishes.
            if (mPlayer.isPrepared()) {
                mPlayer.play();
            } else {
                mPlayer.reset();
                mPlayer.setPath(radioIntentBean.getPath());
                mPlayer.prepareAsync();
            }
            contentView.setImageViewResource(R.id.iv_audio_play, R.mipmap.iv_audio_pause);
        }
        // Posts the new state for both branches; the pause branch has already posted false once
        // above.
        EventBus.getDefault().post(new AudioPlay(isPlay));
        notificationManager.notify(notify_id, notification);
    }

    public void playPlayer() {
    }

    /**
     * With a prepared player and a shown notification, playback pauses. Otherwise the player is
     * reset, which also covers one still preparing. isPlay is cleared only while shown, and the
     * icon changes every time but is posted only while shown.
     */
    public void pausePlayer() {
        if (mPlayer != null && mPlayer.isPrepared() && isShow) {
            isPlay = false;
            contentView.setImageViewResource(R.id.iv_audio_play, R.mipmap.iv_audio_play);
            mPlayer.pause();
            notificationManager.notify(notify_id, notification);
        } else {
            if (mPlayer != null && isShow) {
                isPlay = false;
            }
            mPlayer.reset();
            contentView.setImageViewResource(R.id.iv_audio_play, R.mipmap.iv_audio_play);
            if (isShow) notificationManager.notify(notify_id, notification);
        }
        EventBus.getDefault().post(new AudioPlay(isPlay));
    }

    /**
     * Changes only the flag and the icon to playing; it does not start the player.
     */
    public void showPlay() {
        if (mPlayer != null && isShow) {
            isPlay = true;
            contentView.setImageViewResource(R.id.iv_audio_play, R.mipmap.iv_audio_pause);
            notificationManager.notify(notify_id, notification);
        }
    }

    /**
     * Pauses only when playing; a player that is still preparing is left alone.
     */
    private void closeAudio() {
        if (mPlayer.isPlaying()) mPlayer.pause();
    }

    /**
     * Non-static so that it can reach the outer instance's player, views and flags.
     */
    public class ButtonBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_BUTTON)) {
                // A missing extra gives 0, which matches no case and is ignored.
                int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
                switch (buttonId) {
                    //播放或者暂停按键
                    case IV_PLAY:
                        onPlayClick();
                        break;

                    //关闭按键点击之后消失通知
                    case IV_CLOSE:
                        LogUtil.d("click close");
                        // Playback is paused first. cancel then removes the notification and
                        // unregisters this receiver from inside its own onReceive.
                        closeAudio();
                        cancel();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
