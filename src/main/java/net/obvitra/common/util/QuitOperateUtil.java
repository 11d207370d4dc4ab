/*
 * Implements a press-twice-to-exit flow and a helper that opens another app's activity. The first
 * quitProgram call sets a static flag and shows a prompt. A background thread then waits three
 * seconds and posts to a main-looper handler that clears the flag. Only a second call inside that
 * window stops the audio notification and finishes the activity stack.
 */
package net.obvitra.common.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;

import com.ixberix.yingji.ProjectApplication;

public class QuitOperateUtil {
	private static int time=3000;
	private static boolean isAgain;
	/**
	 * Bound to the main looper, so the flag reset runs on the UI thread rather than on the
	 * sleeping worker thread.
	 */
	private static Handler mHandler=new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			if(isAgain)isAgain=false;
		};
	};

	/**
	 * 快速点击2次 退出app
	 * @param activity
	 */
	public static void quitProgram(final Activity activity) {
		if(!isAgain){
			isAgain=true;
			//退出时吐司提示
			ToastUtil.showToast("再点击一次退出");
			final Thread thread=new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// An interrupt is only logged, and the reset message is still sent, just
						// earlier than three seconds.
						Thread.sleep(time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mHandler.sendEmptyMessage(0);
				}
			});
			thread.start();
		}else{
			// Audio is paused and cancelled only when the application holds a notification object;
			// without one, the app just finishes the affinity.
			if (ProjectApplication.getInstance().getAudioNotification()!=null){
				ProjectApplication.getInstance().getAudioNotification().pausePlayer();
				ProjectApplication.getInstance().getAudioNotification().cancel();
			}
			ActivityCompat.finishAffinity(activity);
		}
	}

	/**
	 * 判断自己的app中 启动的第三方 app
	 * @param context Context
	 * @param packageName 包名
	 * @param entryActivityPackageName Activity全称
	 * @param entryActivityName Activity名称
	 */
	public static void startApp(Context context,String packageName,String entryActivityPackageName,String entryActivityName) {
		boolean str = IntentUtil.isAppStart(context, packageName);
		// The activity is launched only when IntentUtil.isAppStart returns false.
		if (!str){
			Intent in=new Intent();
			ComponentName cn=new ComponentName(entryActivityPackageName, entryActivityName);
			in.setComponent(cn);
			context.startActivity(in);
		}
	}
}
