/*
 * Runs the app's main screen: a bottom bar of Lottie-animated tabs that show one of several tagged
 * fragments in a shared container, a floating mini player, a location lookup, and the
 * privacy-consent and permission prompts. The string mCurrentTag is the single selection state:
 * tab clicks and RadioGroup changes set it, then setCurrentFragment shows the matching fragment
 * and recolors the status bar, while resetTab and setTabTextColor bring icons and labels in line
 * with it. Floating playback arrives as FloatingEvent over EventBus, builds a player into the
 * static mPlusDelegate, and jumpVideoPlay routes a tap on the panel back to the screen named by
 * the static mPlayFragmentName. initView must register EventBus, build the fragments and set up
 * the location client before later callbacks read those fields, and onDestroy undoes the
 * registration and stops the client.
 */
package com.ixberix.yingji;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.UpdateBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.CityChangeEvent;
import com.ixberix.yingji.eventbus.FloatingEvent;
import com.ixberix.yingji.eventbus.LoginEvent;
import com.ixberix.yingji.eventbus.NewListFragmentCurrentItem;
import com.ixberix.yingji.eventbus.NewsBeginEvent;
import com.ixberix.yingji.eventbus.NightModeEvent;
import com.ixberix.yingji.eventbus.OnLineBeginEvent;
import com.ixberix.yingji.eventbus.ThemeChangeEvent;
import com.ixberix.yingji.eventbus.VideoBeginEvent;
import com.ixberix.yingji.module.home.news.NewsFragment;
import com.ixberix.yingji.module.hotline.InformFragment;
import com.ixberix.yingji.module.media.MediaFragment;
import com.ixberix.yingji.module.media.live.LiveActivity;
import com.ixberix.yingji.module.media.radio.RadioActivity;
import com.ixberix.yingji.module.media.recommend.recommend_details.RecommendDetailsActivity;
import com.ixberix.yingji.module.media.recommend.recommend_details.RecommendDetailsForFullActivity;
import com.ixberix.yingji.module.media.video.VideoActivity;
import com.ixberix.yingji.module.mine.MineFragment;
import com.ixberix.yingji.module.online.video.OnLineVideoFragment;
import com.ixberix.yingji.module.subscription.SubscriptionFragment;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.player.PlusListVideoDelegate;
import com.ixberix.yingji.util.ViewHelper;
import com.ixberix.yingji.widget.AudioNotification;
import com.ixberix.yingji.widget.UpdateApkDialog;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.reflect.TypeToken;
import com.microquation.linkedme.android.LinkedME;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import net.obvitra.common.http.HttpManager;
import net.obvitra.common.http.JsonHttpCallBack;
import net.obvitra.common.leak.LeakManager;
import net.obvitra.common.template.BaseActivity;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.OSUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.QuitOperateUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.util.UpdateUtil;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {


	/**
	 * Assigned in initFragment; every show and hide transaction in this class goes through it.
	 */
	private FragmentManager mManager;
	/**
	 * Panel holding the floating player. onShowFloating makes it visible; the close button,
	 * onPause, playback completion and a hide event make it GONE.
	 */
	public RelativeLayout rl_video_show;
	private TextView tvTitle;
	/**
	 * Request code for the coarse-location prompt; onRequestPermissionsResult matches it to start
	 * the location client.
	 */
	protected static final int ACCESS_LOCATION = 101;
	@BindView(R.id.rl_main)
	RelativeLayout rl_main;
	/**
	 * Static so other screens can read it: true once onShowFloating has shown the panel, false
	 * each time the panel is hidden here.
	 */
	public  static boolean isOutPlay = false;
	private FrameLayout flFrameLayout;
	/**
	 * Static holder of the current floating player, null when none. The close button and onPause
	 * set it back to null after resetting the player.
	 */
	public static PlusListVideoDelegate mPlusDelegate;
	private ImageView iv_image_top;
	private RadioButton rb_my;
	private RadioButton rb_video;
	private RadioButton rb_news;
	private RadioButton rb_hotline;
	private RadioButton rb_online_video;
	private RadioButton rb_subscription;
	private RadioGroup rg_group;
	/**
	 * Uses a "group-index" form. Starts as "1-0"; the Mine tab sets "6-0" and the online tab
	 * "4-0". jumpVideoPlay and onShowFloating compare it with mPlayFragmentName to tell whether
	 * playback came from the screen now shown.
	 */
	public static String mShowFragmentName = "1-0";
	/**
	 * Names the source of floating playback: either the "group-index" form or one of the fixed
	 * names matched in onShowFloating and jumpVideoPlay. Cleared to null whenever the player is
	 * torn down here.
	 */
	public static String mPlayFragmentName;
	public static String mShowFragmentId;
	private View nightBg;

	private LottieAnimationView sub_news;
	private LottieAnimationView sub_video;
	private LottieAnimationView sub_sub;
	private LottieAnimationView sub_online;
	private LottieAnimationView sub_me;
	private LinearLayout ll_news;
	private LinearLayout ll_video;
	private LinearLayout ll_sub;
	private LinearLayout ll_online;
	private LinearLayout ll_me;
	private TextView tv_news,tv_video,tv_sub,tv_online,tv_sub_me;
	/**
	 * Index order is news, video, subscription, online, mine; setTabTextColor addresses labels by
	 * these positions 0 to 4.
	 */
	private TextView[] tab_tv ;
	/**
	 * -1 means no list item is playing; reset to -1 each time the floating player is torn down
	 * here.
	 */
	public static int mPlayingPosition = -1;
	private AudioNotification audioNotification;
	private ImageView iv_video_pause;

	/**
	 * Static flag, true from initView until onDestroy.
	 */
	public static boolean isCreate;
	/**
	 * Hands the layout to BaseActivity, which inflates it.
	 */
	public MainActivity() {
		super(R.layout.act_main);
	}

	@Override
	protected void initCommonView(Bundle savedInstanceState) {
		StatusBarCompat.setFitsSystemWindows(getWindow(),true);
	}
	/**
	 * Each tag is both the FragmentManager tag of a fragment and a possible value of mCurrentTag,
	 * so the two must stay equal.
	 */
	private String mNewsTag = "news";
	private String mMediasTag = "media";
	private String mDiscoverTag = "discover";
	private String mMineTag = "mine";
	private String mSubscriptionTag = "subscription";
	private String mOnLineVideoTag = "online";
	private String mHotlineTag = "hotline";
	/**
	 * setCurrentFragment walks this array. initFragment adds no fragment under mDiscoverTag, so
	 * lookups for it return null and it is skipped.
	 */
	private String[] mTagArray = new String[]{mNewsTag, mMediasTag, mDiscoverTag,
			mHotlineTag,mMineTag,mSubscriptionTag,mOnLineVideoTag};

	/**
	 * Empty until initFragment sets the news tag or the saved tag.
	 */
	private String mCurrentTag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	/**
	 * Both branches hide the navigation bar and lay the content out under it. From KitKat on,
	 * immersive-sticky lets a swipe show the bars briefly; older versions fall back to low-profile
	 * mode.
	 */
	public void setHideVirtualKey(Window window){
		//保证在低版本不出问题
		int sdkInt = Build.VERSION.SDK_INT;
		int ui_flags = 0;
		if (sdkInt >= Build.VERSION_CODES.KITKAT) {
			ui_flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}else {
			ui_flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_LOW_PROFILE;
		}
		window.getDecorView().setSystemUiVisibility(ui_flags);
	}

	/**
	 * True between onResume and onPause; onShowFloating drops events while it is false.
	 */
	private boolean isShow = false;
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void initView(Bundle savedInstanceState) {
		isCreate = true;
		LogUtil.d(OSUtil.getDeviceBrand() + "-----");
		sub_news = (LottieAnimationView)findViewById(R.id.sub_news);
		ll_news = (LinearLayout)findViewById(R.id.ll_news);

		tv_sub_me = (TextView)findViewById(R.id.tv_sub_me);

		sub_video = (LottieAnimationView)findViewById(R.id.sub_video);
		ll_video = (LinearLayout)findViewById(R.id.ll_video);

		sub_sub = (LottieAnimationView)findViewById(R.id.sub_sub);
		ll_sub = (LinearLayout)findViewById(R.id.ll_sub);

		sub_online = (LottieAnimationView)findViewById(R.id.sub_online);
		ll_online = (LinearLayout)findViewById(R.id.ll_online);

		ll_me = (LinearLayout)findViewById(R.id.ll_me);
		sub_me = (LottieAnimationView)findViewById(R.id.sub_me);

		tv_news = (TextView)findViewById(R.id.tv_news);
		tv_sub = (TextView)findViewById(R.id.tv_sub);
		tv_online = (TextView)findViewById(R.id.tv_online);
		tv_video = (TextView)findViewById(R.id.tv_video);
		tab_tv = new TextView[]{
				tv_news,
				tv_video,
				tv_sub,
				tv_online,
				tv_sub_me};
		// News is the starting tab, so its icon is set to the last animation frame without
		// playing.
		sub_news.setProgress(1f);

		// The flag is raised before resetTab so a tab whose animation is running keeps its frame;
		// the end listener clears it.
		ll_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newsShow = true;

				mCurrentTag = mNewsTag;

				resetTab();
				setCurrentFragment();

				sub_news.playAnimation();
				// 新闻  通知Fragment
				if (mNewsFragment.isVisible()) {
					EventBus.getDefault().post(new NewsBeginEvent());
				}
			}
		});
		// When an icon animation finishes, the flag is dropped. If the user has switched away
		// meanwhile, the icon is reset to frame 0, which resetTab skipped while the flag was set.
		sub_news.addAnimatorListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				newsShow = false;
				if (!mCurrentTag.equals(mNewsTag)) {
					sub_news.setProgress(0);
				}
			}
		});

		sub_video.addAnimatorListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				videoShow = false;
				if (!mCurrentTag.equals(mMediasTag)) {
					sub_video.setProgress(0);
				}
			}
		});
		sub_sub.addAnimatorListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				subShow = false;
				if (!mCurrentTag.equals(mSubscriptionTag)) {
					sub_sub.setProgress(0);
				}
			}
		});
		sub_online.addAnimatorListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				onlineShow = false;
				if (!mCurrentTag.equals(mOnLineVideoTag)) {
					sub_online.setProgress(0);
				}

			}
		});
		sub_me.addAnimatorListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				meShow = false;
				if (!mCurrentTag.equals(mMineTag)) {
					sub_me.setProgress(0);
				}

			}
		});
		// Mine also records "6-0" as the shown screen, which jumpVideoPlay compares against.
		ll_me.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentTag = mMineTag;
				meShow = true;
				setCurrentFragment();
				resetTab();
				sub_me.playAnimation();
				mShowFragmentName = "6-0";
			}
		});
		// As with News, OnLineBeginEvent fires only when the online fragment was already visible
		// before this tap.
		ll_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentTag = mOnLineVideoTag;
				setCurrentFragment();
				onlineShow = true;
				resetTab();
				sub_online.playAnimation();
				mShowFragmentName = "4-0";
				if (mOnLineVideoFragment.isVisible()) {
					EventBus.getDefault().post(new OnLineBeginEvent());
				}
			}
		});
		// Subscription neither posts an event nor changes mShowFragmentName.
		ll_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentTag = mSubscriptionTag;
				setCurrentFragment();
				subShow = true;
				resetTab();
				sub_sub.playAnimation();
			}
		});
		// VideoBeginEvent is posted only for a repeat tap on an already visible media tab.
		ll_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentTag = mMediasTag;
				setCurrentFragment();
				videoShow = true;
				resetTab();
				sub_video.playAnimation();
				if (mMediaFragment.isVisible()) {
					EventBus.getDefault().post(new VideoBeginEvent());
				}
			}
		});
		// Needed before any @Subscribe method can receive FloatingEvent, LoginEvent and the
		// others; onDestroy unregisters.
		EventBus.getDefault().register(this);
		rg_group = (RadioGroup) findViewById(R.id.rg_bottom);
		// Selecting a radio button maps its view tag to mCurrentTag in onCheckedChanged.
		rg_group.setOnCheckedChangeListener(this);
		rl_video_show = (RelativeLayout) findViewById(R.id.rl_video_show);
		// A click listener makes the panel clickable, so taps on its empty area are consumed
		// instead of reaching views below.
		rl_video_show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		nightBg = findViewById(R.id.night_bg);
		boolean inNightMode = ProjectApplication.isInNightMode();
		setNightBG(inNightMode);
		iv_image_top = (ImageView) findViewById(R.id.iv_image_top);
		flFrameLayout = (FrameLayout) findViewById(R.id.fl_frameLayout);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		// Tapping the title opens the screen the floating playback came from.
		tvTitle.setOnClickListener((new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				jumpVideoPlay();
			}
		}));
		iv_video_pause = (ImageView) findViewById(R.id.iv_video_pause);
		// Expects mPlusDelegate to be set, as it is while the panel shows. Pausing the video calls
		// playPlayer on the application's audio notification and resuming calls pausePlayer, and
		// the icon is swapped to match.
		iv_video_pause.setOnClickListener((new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mPlusDelegate.isPlay()) {
					mPlusDelegate.getmPlayer().pause();
					if (ProjectApplication.getInstance().getAudioNotification() != null) {
						ProjectApplication.getInstance().getAudioNotification().playPlayer();
					}
					MyGlideUtils.loadIv(MainActivity.this, R.mipmap.iv_video_play, iv_video_pause);
				} else {
					mPlusDelegate.getmPlayer().play();
					if (ProjectApplication.getInstance().getAudioNotification() != null) {
						ProjectApplication.getInstance().getAudioNotification().pausePlayer();
					}
					MyGlideUtils.loadIv(MainActivity.this, R.mipmap.iv_video_pause, iv_video_pause);
				}
			}
		}));
		// Stops the floating player and clears the shared statics so other screens see that
		// nothing is playing, then hides the panel and blanks the cover image.
		findViewById(R.id.iv_video_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlusDelegate.reset();
				mPlusDelegate.onStop();
				mPlayingPosition = -1;
				mPlayFragmentName = null;
				mPlusDelegate = null;
				rl_video_show.setVisibility(View.GONE);
				iv_image_top.setVisibility(View.INVISIBLE);
				MyGlideUtils.loadIv(MainActivity.this, R.color.transparent, iv_image_top);
				isOutPlay = false;
			}
		});



		rb_my = (RadioButton) rg_group.findViewById(R.id.rb_my);
		rb_news = (RadioButton) rg_group.findViewById(R.id.rb_news);
		rb_hotline = (RadioButton) rg_group.findViewById(R.id.rb_hotline);
		rb_video = (RadioButton) rg_group.findViewById(R.id.rb_video);
		rb_subscription = (RadioButton) rg_group.findViewById(R.id.rb_subscription);

		// Only records the shown screen; the tab switch itself happens in onCheckedChanged.
		rb_my.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mShowFragmentName = "6-0";
			}
		});
		rb_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 新闻  通知Fragment

				if (mNewsFragment.isVisible()) {
					EventBus.getDefault().post(new NewsBeginEvent());
				}

			}
		});

		rb_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMediaFragment.isVisible()) {
					EventBus.getDefault().post(new VideoBeginEvent());
				}
			}
		});
		// The hotline tab posts VideoBeginEvent, the same event as the media tab, when its
		// fragment was already visible.
		rb_hotline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//热点  通知Fragment
				if (mHotFragment.isVisible()) {
					EventBus.getDefault().post(new VideoBeginEvent());
				}
			}
		});

		if (ProjectApplication.getCurrentUser() == null) {
			tv_sub_me.setText("未登录");
		}
		// Must run before setTabTextColor below, which reads the mCurrentTag set here, and before
		// any click reaches handlers that use the fragment fields.
		initFragment(savedInstanceState);
		// Builds and configures the client only; it starts here when permission is already
		// granted, otherwise from onRequestPermissionsResult.
		initLocation();
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestPermission(getString(R.string.mis_permission_rationale));
		} else {
			mLocationClient.start();

		}
		// The "is_ok" preference records acceptance of the privacy dialog. The extra permissions
		// (request code REQUEST_WRITE) are asked for only after that, and without it the dialog is shown
		// first.
		if(PreferencesUtil.getBooleanPreferences(MainActivity.this,"is_ok",false)) {
			ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE);

		}else{
			showPrivacyPolicy();
		}
		// Colors labels for the tab chosen by initFragment, whether fresh or restored.
		setTabTextColor();
	}

	/**
	 * Shows the rationale dialog first when the system asks for one, otherwise requests directly.
	 * Both paths call requestPermissions only from API 23 on, where that Activity method exists.
	 */
	private void requestPermission(String rationale) {

		if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.ACCESS_COARSE_LOCATION)) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.mis_location_permission_dialog_title)
					.setMessage(rationale)
					.setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								requestPermissions(
										new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
										ACCESS_LOCATION);
							}
						}
					})
					.setNegativeButton(R.string.mis_permission_dialog_cancel, null)
					.create().show();

		} else {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermissions(
						new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
						ACCESS_LOCATION);
			}
		}

	}
	/**
	 * The dialog cannot be cancelled, so it closes only through its buttons. While it shows, the
	 * activity window is dimmed to alpha 0.5, and on dismiss alpha returns to 1. If "is_ok" was
	 * stored the extra permissions are requested, otherwise the activity finishes. "Out" dismisses
	 * without storing, so it always ends in finish().
	 */
	private void showPrivacyPolicy(){
		View inflate = getLayoutInflater().inflate(R.layout.privacy_policy_layout, null);
		Dialog dialog = new Dialog(this,R.style.TransDialogTheme);
		dialog.setContentView(inflate);
		dialog.setCancelable(false);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha=0.5f;
		getWindow().setAttributes(params);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha=1f;
				getWindow().setAttributes(params);
				if(PreferencesUtil.getBooleanPreferences(MainActivity.this,"is_ok",false)) {
					ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE);

				}else{
					finish();
				}
			}
		});
		dialog.show();
		TextView msg = inflate.findViewById(R.id.tv_msg);
		TextView tv_out = inflate.findViewById(R.id.tv_out);
		TextView tv_ok = inflate.findViewById(R.id.tv_ok);
		TextView tv_select = inflate.findViewById(R.id.tv_select);
		tv_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selected state of this view acts as the consent checkbox that the OK button
				// checks.
				tv_select.setSelected(!tv_select.isSelected());
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// OK stores "is_ok" and dismisses only when the checkbox is selected; otherwise a
				// toast asks for agreement and the dialog stays.
				if(tv_select.isSelected()){
					PreferencesUtil.setPreferences(MainActivity.this,"is_ok",true);
					dialog.dismiss();
				}else{
					ToastUtil.showToast("请同意隐私策略和用户协议");
				}
			}
		});

		tv_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The span offsets are character positions in the privacy_policy string: 62 to 66 and 67
		// to 71, end exclusive. If that text changes the offsets must move with it, and setSpan
		// throws IndexOutOfBoundsException if the string is shorter than 71 characters.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(getString(R.string.privacy_policy));
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(MainActivity.this, WebActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("url", "http://app-portal.example/html/public/privacyPolicy.html");
				IntentUtil.startIntent(MainActivity.this, intent);
			}
		};
		ClickableSpan clickableSpan1 = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(MainActivity.this, WebActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("url", "http://app-portal.example/html/public/userAgreement.html");
				IntentUtil.startIntent(MainActivity.this, intent);
			}
		};
		builder.setSpan(clickableSpan,62,66,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(clickableSpan1,67,71,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3B89FF")),62,66,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3B89FF")),67,71,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what delivers taps to the ClickableSpans; the transparent
		// highlight hides the pressed background on the link.
		msg.setMovementMethod(LinkMovementMethod.getInstance());
		msg.setText(builder);
		msg.setHighlightColor(getResources().getColor(R.color.transparent));
	}

	/**
	 * In night mode every label gets t666666 whether selected or not. In day mode the label at the
	 * index of mCurrentTag gets frg_news_list_title and the rest t99222222; for example with
	 * mCurrentTag = "online" only tab_tv[3] is highlighted.
	 */
	public void setTabTextColor() {
		boolean inNightMode = ProjectApplication.isInNightMode();
		if(inNightMode) {
			if(mCurrentTag
					.equals(mNewsTag)) {
				tab_tv[0].setTextColor(ContextCompat.getColor(this, R.color.t666666));
			}else{
				tab_tv[0].setTextColor(ContextCompat.getColor(this, R.color.t666666));

			}
			if(mCurrentTag
					.equals(mMediasTag)) {
				tab_tv[1].setTextColor(ContextCompat.getColor(this, R.color.t666666));
			}else{
				tab_tv[1].setTextColor(ContextCompat.getColor(this, R.color.t666666));

			}
			if(mCurrentTag
					.equals(mSubscriptionTag)) {
				tab_tv[2].setTextColor(ContextCompat.getColor(this, R.color.t666666));
			}else{
				tab_tv[2].setTextColor(ContextCompat.getColor(this, R.color.t666666));

			}
			if(mCurrentTag
					.equals(mOnLineVideoTag)) {
				tab_tv[3].setTextColor(ContextCompat.getColor(this, R.color.t666666));
			}else{
				tab_tv[3].setTextColor(ContextCompat.getColor(this, R.color.t666666));

			}
			if(mCurrentTag
					.equals(mMineTag)) {
				tab_tv[4].setTextColor(ContextCompat.getColor(this, R.color.t666666));
			}else{
				tab_tv[4].setTextColor(ContextCompat.getColor(this, R.color.t666666));

			}
		}else {
			if(mCurrentTag
					.equals(mNewsTag)) {
				tab_tv[0].setTextColor(ContextCompat.getColor(this, R.color.frg_news_list_title));
			}else{
				tab_tv[0].setTextColor(ContextCompat.getColor(this, R.color.t99222222));

			}
			if(mCurrentTag
					.equals(mMediasTag)) {
				tab_tv[1].setTextColor(ContextCompat.getColor(this, R.color.frg_news_list_title));
			}else{
				tab_tv[1].setTextColor(ContextCompat.getColor(this, R.color.t99222222));

			}
			if(mCurrentTag
					.equals(mSubscriptionTag)) {
				tab_tv[2].setTextColor(ContextCompat.getColor(this, R.color.frg_news_list_title));
			}else{
				tab_tv[2].setTextColor(ContextCompat.getColor(this, R.color.t99222222));

			}
			if(mCurrentTag
					.equals(mOnLineVideoTag)) {
				tab_tv[3].setTextColor(ContextCompat.getColor(this, R.color.frg_news_list_title));
			}else{
				tab_tv[3].setTextColor(ContextCompat.getColor(this, R.color.t99222222));

			}
			if(mCurrentTag
					.equals(mMineTag)) {
				tab_tv[4].setTextColor(ContextCompat.getColor(this, R.color.frg_news_list_title));
			}else{
				tab_tv[4].setTextColor(ContextCompat.getColor(this, R.color.t99222222));

			}
		}
	}
	/**
	 * Each flag is true from a tab tap until that tab's icon animation ends; resetTab leaves icons
	 * with a raised flag alone so a running animation is not cut.
	 */
	private boolean newsShow = false;
	private boolean videoShow = false;
	private boolean subShow = false;
	private boolean onlineShow = false;
	private boolean meShow = false;
	/**
	 * Zeroes every icon that is neither current nor animating. Example: on News, tapping Video
	 * sets mCurrentTag to "media" and videoShow true; News is not current and newsShow is false,
	 * so its icon drops to frame 0 while Video plays.
	 */
	public void resetTab(){
		if(!mCurrentTag
				.equals(mNewsTag)&&!newsShow) {
			sub_news.setProgress(0);
		}
		if(!mCurrentTag
				.equals(mMediasTag)&&!videoShow) {
			sub_video.setProgress(0);
		}
		if(!mCurrentTag
				.equals(mSubscriptionTag)&&!subShow) {
			sub_sub.setProgress(0);
		}
		if(!mCurrentTag
				.equals(mOnLineVideoTag)&&!onlineShow) {
			sub_online.setProgress(0);
		}
		if(!mCurrentTag
				.equals(mMineTag)&&!meShow) {
			sub_me.setProgress(0);
		}
		setTabTextColor();
	}
	/**
	 * Syncs the play/pause icon with the player, since playback may have changed while another
	 * screen was in front, and refreshes the Mine label from the current user.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isShow = true;
		if(mPlusDelegate != null) {
			if (!mPlusDelegate.isPlay()) {
				MyGlideUtils.loadIv(this, R.mipmap.iv_video_play, iv_video_pause);
			} else {
				MyGlideUtils.loadIv(this, R.mipmap.iv_video_pause, iv_video_pause);

			}
		}
		if(audioNotification != null){
			audioNotification.cancel();
		}
		LinkedME.getInstance().setImmediate(true);
		if (ProjectApplication.getCurrentUser() == null) {
			tv_sub_me.setText("未登录");
		} else {
			tv_sub_me.setText("我的");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.d("onPause foreground = "+ProjectApplication.isApplicationBroughtToBackground(this));

		// Radio playback is left running with its panel kept; any other floating source is reset,
		// its view removed from the frame and the shared statics cleared.
		if (mPlusDelegate != null && !TextUtils.equals("radioFragment", mPlayFragmentName)) {
			mPlusDelegate.reset();
			mPlusDelegate.onPause();
			mPlayingPosition = -1;
			mPlayFragmentName = null;
			flFrameLayout.removeAllViews();
			mPlusDelegate = null;
			rl_video_show.setVisibility(View.GONE);
			iv_image_top.setVisibility(View.INVISIBLE);
			MyGlideUtils.loadIv(this, R.color.transparent, iv_image_top);
			isOutPlay = false;
		}

		isShow = false;
	}

	/**
	 * A fresh start creates all six fragments and adds them hidden in one transaction, showing
	 * only News. After a restore the FragmentManager has already re-added them under their tags,
	 * so they are looked up and visibility is reapplied from the saved tag.
	 * commitAllowingStateLoss avoids the exception a commit after state saving would throw.
	 */
	private void initFragment(Bundle savedInstanceState) {

		mManager = getSupportFragmentManager();
		if (savedInstanceState == null) {
			mNewsFragment =  new NewsFragment();
			mMediaFragment = new MediaFragment();
			mMineFragment = new MineFragment();
			mSubscriptionFragment = new SubscriptionFragment();
			mOnLineVideoFragment = new OnLineVideoFragment();
			mHotFragment = new InformFragment();
			FragmentTransaction transaction = mManager.beginTransaction();
			transaction.add(R.id.fl_container, mNewsFragment, mNewsTag)
					.hide(mNewsFragment);
			transaction.add(R.id.fl_container, mMediaFragment, mMediasTag)
					.hide(mMediaFragment);
			transaction.add(R.id.fl_container, mMineFragment, mMineTag)
					.hide(mMineFragment);
			transaction.add(R.id.fl_container, mSubscriptionFragment, mSubscriptionTag)
					.hide(mSubscriptionFragment);
			transaction.add(R.id.fl_container, mOnLineVideoFragment, mOnLineVideoTag)
					.hide(mOnLineVideoFragment);
			transaction.add(R.id.fl_container, mHotFragment, mHotlineTag)
					.hide(mHotFragment);
			transaction.show(mNewsFragment);
			transaction.commitAllowingStateLoss();
			mCurrentTag = mNewsTag;
			setStatusBarColor();
		} else {
			// Written by onSaveInstanceState under the key "tag".
			mCurrentTag = savedInstanceState.getString("tag");
			mNewsFragment = (NewsFragment) mManager.findFragmentByTag(mNewsTag);
			mMediaFragment = (MediaFragment) mManager.findFragmentByTag(mMediasTag);
			mMineFragment = (MineFragment) mManager.findFragmentByTag(mMineTag);
			mSubscriptionFragment = (SubscriptionFragment) mManager.findFragmentByTag(mSubscriptionTag);
			mOnLineVideoFragment = (OnLineVideoFragment) mManager.findFragmentByTag(mOnLineVideoTag);
			mHotFragment = (InformFragment) mManager.findFragmentByTag(mHotlineTag);
			setCurrentFragment();
		}
		// Only reads and logs the push registration ID.
		initPush();
	}

	/**
	 * Shows the fragment whose tag equals mCurrentTag and hides every other one found, in a single
	 * transaction, then updates the status bar for the new tab.
	 */
	public void setCurrentFragment() {
		FragmentTransaction transaction = mManager.beginTransaction();
		for (String temp : mTagArray) {
			Fragment fragment = mManager.findFragmentByTag(temp);
			if (fragment != null) {
				if (TextUtils.equals(mCurrentTag, temp)) {
					transaction.show(fragment);
				} else {
					transaction.hide(fragment);
				}
			}
		}
		transaction.commitAllowingStateLoss();
		setStatusBarColor();
	}

	/**
	 * News gets the theme color from preferences, defaulting to the blue constant, and
	 * layout-fullscreen flags. Hotline, media and subscription get white and Mine gets ea0. The
	 * online tab matches no branch, so the previous color stays.
	 */
	private void setStatusBarColor() {
		LogUtil.d("currentTag = "+mCurrentTag);
		if (TextUtils.equals(mCurrentTag, mNewsTag)) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			StatusBarCompat.setStatusBarColor(this,
					PreferencesUtil.getIntPreferences(this, "themeColor", Constants.THEME_COLOR_BLUE));

		} else if (TextUtils.equals(mCurrentTag, mHotlineTag)) {

			StatusBarCompat.setStatusBarColor(this,
					ContextCompat.getColor(ProjectApplication.getInstance(), R.color.white));
		} else if(TextUtils.equals(mCurrentTag, mMediasTag)) {

			StatusBarCompat.setStatusBarColor(this,
					ContextCompat.getColor(ProjectApplication.getInstance(), R.color.white));
		}else if(TextUtils.equals(mCurrentTag, mSubscriptionTag)) {


			StatusBarCompat.setStatusBarColor(this,
					ContextCompat.getColor(ProjectApplication.getInstance(), R.color.white));
		}else if(TextUtils.equals(mCurrentTag, mMineTag)) {


			StatusBarCompat.setStatusBarColor(this,
					ContextCompat.getColor(ProjectApplication.getInstance(), R.color.ea0));
		}
	}

	@Override
	protected void getData() {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			// Stored so initFragment can restore the selected tab after recreation.
			outState.putString("tag", mCurrentTag);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to QuitOperateUtil. The method returns false for every key and never calls
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}


	private void exitBy2Click() {
		QuitOperateUtil.quitProgram(this);
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		// The checked button's view tag must be one of the tag strings, since it becomes
		// mCurrentTag as is.
		RadioButton radioButton = (RadioButton) group.findViewById(checkedId);

		mCurrentTag = (String) radioButton.getTag();


		setCurrentFragment();


	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		MyGlideUtils.clearMemory(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		MyGlideUtils.clearMemory(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isCreate = false;
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mBDLocationListener);
			mLocationClient.stop();
		}
		LeakManager.getInstance().fixInputMethodManagerLeak(this);
	}

	/**
	 * 检查升级
	 */
	private void requestUpdateInfo() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("platform", "android");
		HttpManager.getInstance().postAsyncByForm(CNWestUrl.GET_UPDATE_INFO,
				params, new JsonHttpCallBack<ResultBean<UpdateBean>>("", false) {

					@Override
					public void onSuccess(Call call, ResultBean<UpdateBean> result) {
						if (result.isSuccess()) {
							if (UpdateUtil.needUpdate(result.getData().
									getUptVersion())) {
								UpdateApkDialog dialog = new UpdateApkDialog(MainActivity.this,
										result.getData().getUptDescribe(),
										result.getData().getUptUrl(),
										result.getData().isForeUpdate());
								dialog.show();
							}
						}

					}

					//定义接收的实体类
					@Override
					public Type getType() {
						// Generic type arguments are erased at runtime, so the anonymous TypeToken
						// subclass is what supplies ResultBean<UpdateBean> to the JSON parser.
						return new TypeToken<ResultBean<UpdateBean>>() {
				}.
						getType();
					}
				}

		);
	}


/**
 * Created in initLocation; started from initView or from onRequestPermissionsResult.
 */
private LocationClient mLocationClient;

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the location request code is acted on; results for REQUEST_WRITE get only the super
		// call.
		if (requestCode == ACCESS_LOCATION) {

			// Only the first result is checked, the single coarse-location permission requested
			// with this code. A denial or empty result shows a toast and leaves the client
			// stopped.
			if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if(mLocationClient != null) {
					mLocationClient.start();
				}

			} else {
				ToastUtil.showToast("取消定位");

			}
		}
	}

	private class CustomListener implements BDLocationListener {

		/**
		 * 定位请求回调接口
		 *
		 * @param location 定位结果
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null results are ignored. Otherwise the city is stored under "location" and
			// CityChangeEvent is posted with it, for the city channel NewsFragment renames.
			if (location == null) {
				return;
			}
			LogUtil.d(  "城市 = "+location.getCity());
			CityChangeEvent cityEvent = new CityChangeEvent();
			cityEvent.name = location.getCity();
			// The id is the same constant for every fix; only the name varies.
			cityEvent.id = "15618";
			EventBus.getDefault()
					.post(cityEvent);
			PreferencesUtil.setPreferences(MainActivity.this, "location", location.getCity());
		}

	}
/**
 * High-accuracy mode uses GPS together with the network, and results come in bd09ll coordinates.
 * Address data must be on for getCity() to return a city. The listener field is set when the
 * object is built, so it is non-null when registered here.
 */
private void initLocation() {
	mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
	// 配置定位参数
	LocationClientOption option = new LocationClientOption();
	option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式。高精度模式：同时使用GPS与网络进行定位。网络模式和设备模式更省电，但精确度非常低。
	option.setCoorType("bd09ll");   // 设置定位结果类型
	option.setIsNeedAddress(true);  // 设置是否需要地址信息
	option.setOpenGps(true);    // 设置是否需要使用GPS
	option.setIsNeedLocationDescribe(true);
	option.setIgnoreKillProcess(false);
	option.SetIgnoreCacheException(false);
	option.setEnableSimulateGps(false);
	// 设置定位参数
	mLocationClient.setLocOption(option);

	// 注册监听部分
	mLocationClient.registerLocationListener(mBDLocationListener);

}

	private BDLocationListener mBDLocationListener = new CustomListener();



	/**
	 * Looks for a running process with this package name at foreground importance; a null process
	 * list yields false.
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}


	@Subscribe
	public void onLoginEvent(LoginEvent event) {
		if (ProjectApplication.getCurrentUser() == null) {

			tv_sub_me.setText("未登录");
		} else {

			tv_sub_me.setText("我的");
		}
	}

	/**
	 * 输出极光推送注册ID
	 */
	private void initPush() {



		String id = JPushInterface.getRegistrationID(ProjectApplication.getInstance());
		LogUtil.d("id = "+id);
	}

	/**
	 * Last accepted floating event; jumpVideoPlay reads its URL, id and position to open the
	 * source screen.
	 */
	private FloatingEvent mfloatingEvent;

	private MineFragment mMineFragment;

	private InformFragment mHotFragment;

	private MediaFragment mMediaFragment;

	private NewsFragment mNewsFragment;

	private SubscriptionFragment mSubscriptionFragment;

	private OnLineVideoFragment mOnLineVideoFragment;

	/**
	 * mPlayFragmentName must be set before a showing event arrives, since a switch on a null
	 * String throws NullPointerException. Fixed names each build a new player; "group-index" names
	 * match no case, so the delegate set by the poster is reused. Either way the player then gets
	 * a fresh delegate, its TextureView is placed in the panel, and the panel is shown with the
	 * title and a pause icon.
	 */
	@Subscribe
	public void onShowFloating(final FloatingEvent mfloatingEvent) {

		if(!isShow){
			return;
		}
		if (mfloatingEvent.isShow()) {
			if(ProjectApplication.getInstance().getAudioNotification() != null){
				ProjectApplication.getInstance().getAudioNotification().pausePlayer();
			}
			int position = -1;
			switch (mPlayFragmentName) {
				case "liveFragment":
					position = 0;
					break;
				case "videoFragment":
					position = 1;
					break;
				case "radioFragment":
					position = 2;
					break;
				case "newsDetailActivity":
					position = 3;
					break;
				case "RecommendDetailsFragment":
					position = 4;
					break;
			}
			switch (position){
				// Recommend details: the cover stays until the player is prepared, then playback
				// seeks to the saved position, and the cover is cleared unless the event is radio.
				case 4:
					this.mfloatingEvent = mfloatingEvent;
					MyGlideUtils.loadIv(this, this.mfloatingEvent.getPicUrl(), iv_image_top);
					iv_image_top.setVisibility(View.VISIBLE);
					CustomIjkPlayer mPlayer = new CustomIjkPlayer();
					mPlayer.setPath(mfloatingEvent.getUrl());
					try {
						mPlayer.prepareAsync();
					}catch (IllegalStateException e){
						e.printStackTrace();
						mPlayer.reset();
					}
					mPlayer.getmPlayer().setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(IMediaPlayer mp) {
							mPlayer.seek(MainActivity.this.mfloatingEvent.getCurrentPosition());
							flFrameLayout.setVisibility(View.VISIBLE);
							if(!MainActivity.this.mfloatingEvent.isRadio()){
								iv_image_top.setVisibility(View.INVISIBLE);
								MyGlideUtils.loadIv(MainActivity.this,R.color.transparent,iv_image_top);
							}


						}
					});
					mPlusDelegate = new PlusListVideoDelegate(mPlayer, this, null, null);
					break;
				// Radio uses a fixed background as cover and sets no prepared listener, so the
				// cover stays and playback starts from the beginning.
				case 2:
					this.mfloatingEvent = mfloatingEvent;
					MyGlideUtils.loadIv(this, R.mipmap.frg_radio_controller_bg, iv_image_top);
					iv_image_top.setVisibility(View.VISIBLE);
					CustomIjkPlayer mPlayer2 = new CustomIjkPlayer();
					mPlayer2.setPath(mfloatingEvent.getUrl());
					try {
						mPlayer2.prepareAsync();
					}catch (IllegalStateException e){
						e.printStackTrace();
						mPlayer2.reset();
					}
					mPlusDelegate = new PlusListVideoDelegate(mPlayer2, this, null, null);
					break;
				// Live sets no cover and no seek, as a live stream has no saved position.
				case 0:
					this.mfloatingEvent = mfloatingEvent;
					CustomIjkPlayer mPlayer0 = new CustomIjkPlayer();
					mPlayer0.setPath(mfloatingEvent.getUrl());
					try {
						mPlayer0.prepareAsync();
					}catch (IllegalStateException e){
						e.printStackTrace();
						mPlayer0.reset();
					}
					mPlusDelegate = new PlusListVideoDelegate(mPlayer0, this, null, null);
					break;

				case 3:
					this.mfloatingEvent = mfloatingEvent;
					MyGlideUtils.loadIv(this, this.mfloatingEvent.getPicUrl(), iv_image_top);
					iv_image_top.setVisibility(View.VISIBLE);
					CustomIjkPlayer mPlayer3 = new CustomIjkPlayer();
					mPlayer3.setPath(mfloatingEvent.getUrl());
					try {
						mPlayer3.prepareAsync();
					}catch (IllegalStateException e){
						e.printStackTrace();
						mPlayer3.reset();
					}
					mPlayer3.getmPlayer().setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(IMediaPlayer mp) {
							mPlayer3.seek(MainActivity.this.mfloatingEvent.getCurrentPosition());
							flFrameLayout.setVisibility(View.VISIBLE);
							if(!MainActivity.this.mfloatingEvent.isRadio()){
								iv_image_top.setVisibility(View.INVISIBLE);
								MyGlideUtils.loadIv(MainActivity.this,R.color.transparent,iv_image_top);
							}


						}
					});
					mPlusDelegate = new PlusListVideoDelegate(mPlayer3, this, null, null);
					break;

				// Video hides the frame until preparation ends so the cover shows instead of an
				// empty surface, then seeks and swaps the two.
				case 1:
					this.mfloatingEvent = mfloatingEvent;
					MyGlideUtils.loadIv(this, mfloatingEvent.getPicUrl(), iv_image_top);
					iv_image_top.setVisibility(View.VISIBLE);
					flFrameLayout.setVisibility(View.INVISIBLE);
					CustomIjkPlayer mPlayer1 = new CustomIjkPlayer();
					mPlayer1.setPath(mfloatingEvent.getUrl());
					try {
						mPlayer1.prepareAsync();
					}catch (IllegalStateException e){
						e.printStackTrace();
						mPlayer1.reset();
					}
					mPlayer1.getmPlayer().setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(IMediaPlayer mp) {
							mPlayer1.seek(MainActivity.this.mfloatingEvent.getCurrentPosition());
							iv_image_top.setVisibility(View.INVISIBLE);
							MyGlideUtils.loadIv(MainActivity.this,R.color.transparent,iv_image_top);
							flFrameLayout.setVisibility(View.VISIBLE);

						}
					});

					mPlusDelegate = new PlusListVideoDelegate(mPlayer1, this,null, null);
					break;
			}
			// Playback from the screen now shown, or from "2-0", stores the event even when no
			// case above did.
			if(TextUtils.equals(mPlayFragmentName,mShowFragmentName)
				||TextUtils.equals(mPlayFragmentName,"2-0")) {
				this.mfloatingEvent = mfloatingEvent;
			}
			rl_video_show.setVisibility(View.VISIBLE);
			CustomIjkPlayer mPlayer = (CustomIjkPlayer) mPlusDelegate.getmPlayer();
			mPlusDelegate = new PlusListVideoDelegate(mPlayer, this, null, null);
			TextureView mVideoView = mPlusDelegate.getmVideoView();
			// At the end of playback the panel is hidden, with the icon first set from the
			// player's playing state.
			mPlayer.getmPlayer().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(IMediaPlayer mp) {
					if(rl_video_show.getVisibility() == View.VISIBLE) {
						MyGlideUtils.loadIv(MainActivity.this
								, mPlusDelegate.getmPlayer().isPlaying() ? R.mipmap.iv_video_pause : R.mipmap.iv_video_play
								, iv_video_pause);
						rl_video_show.setVisibility(View.GONE);
					}
				}
			});
			// The video view is 150 by 86 dp, converted to pixels and centered in the frame.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(Float.parseFloat(150 + ""))
					, DensityUtil.dip2px(Float.parseFloat(86 + "")));
			params.gravity = Gravity.CENTER;
			ViewHelper.addViewToParent(flFrameLayout, mVideoView, params);
			mPlayer.setTexture(mVideoView);

			tvTitle.setText(TextUtils.isEmpty(mfloatingEvent.getTitle()) ? "" : mfloatingEvent.getTitle());
			MyGlideUtils.loadIv(this, R.mipmap.iv_video_pause, iv_video_pause);
			isOutPlay = true;
			mVideoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					jumpVideoPlay();

				}
			});
		} else {

			// A hide event only hides the panel and cover and clears isOutPlay; it does not reset
			// or release the player.
			if (rl_video_show.getVisibility() == View.VISIBLE) {

				rl_video_show.setVisibility(View.GONE);
				iv_image_top.setVisibility(View.INVISIBLE);
				MyGlideUtils.loadIv(this, R.color.transparent, iv_image_top);

				isOutPlay = false;
			}
		}
	}

	/**
	 * "group-index" names such as "1-3" give group "1", which opens News at index 3, or, if News
	 * is the shown screen, posts NewListFragmentCurrentItem. Group "2" opens recommend details.
	 * Other groups do nothing. Plain names map to one activity each. Where a position is passed,
	 * the current player position is copied into the event first so the target screen can resume
	 * there.
	 */
	private void jumpVideoPlay() {

		if(mPlayFragmentName.contains("-")) {

			String name[] = mPlayFragmentName.split("-");
			int type = -1;
			switch (name[0]) {
				case "1": {
					type = 0;
					break;
				}
				case "2": {
					type = 1;
					break;
				}
			}
			switch (type) {
				case 0:
					if(TextUtils.equals(mPlayFragmentName,mShowFragmentName)) {
						EventBus.getDefault()
								.post(new NewListFragmentCurrentItem());
					}else{
						if (mNewsFragment != null) {
							rb_news.setChecked(true);
							mCurrentTag = mNewsTag;
							setCurrentFragment();
							// The part after the dash must be digits, or Integer.valueOf throws
							// NumberFormatException.
							mNewsFragment.jumpPlayNewsFragment(Integer.valueOf(name[1]));
						}
					}
					break;
				case 1: {
					Intent intent;
					// Only API level 26 exactly uses the full-screen variant; all other versions
					// use the normal details screen.
					if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
						intent = new Intent(this, RecommendDetailsForFullActivity.class);
					} else {
						intent = new Intent(this, RecommendDetailsActivity.class);
					}
					mfloatingEvent.setCurrentPosition(mPlusDelegate.getmPlayer()
							.getCurrentPosition());

					intent.putExtra("floatingEvent", mfloatingEvent);
					IntentUtil.startIntent(this, intent);
					break;
				}
			}
		}else {

			int position = -1;
			switch (mPlayFragmentName) {

				case "liveFragment":
					position = 0;
					break;
				case "videoFragment":
					position = 1;
					break;
				case "radioFragment":
					position = 2;
					break;
				case "newsDetailActivity":
					position = 3;
					break;
				case "RecommendDetailsFragment":
					position = 4;
					break;
			}
			switch (position) {
				case 0:
					Intent intent1 = new Intent(this, LiveActivity.class);


					intent1.putExtra("id", mfloatingEvent.getLiveId());
					intent1.putExtra("path", mfloatingEvent.getUrl());
					IntentUtil.startIntent(this, intent1);
					break;
				case 1:

					Intent intent = new Intent(this, VideoActivity.class);
					mfloatingEvent.setCurrentPosition(mPlusDelegate.getmPlayer()
							.getCurrentPosition());
					intent.putExtra("floatingEvent", mfloatingEvent);
					IntentUtil.startIntent(this, intent);
					break;
				case 4:

					Intent intent4 = new Intent(this, RecommendDetailsActivity.class);
					mfloatingEvent.setCurrentPosition(mPlusDelegate.getmPlayer()
							.getCurrentPosition());

					intent4.putExtra("floatingEvent", mfloatingEvent);
					IntentUtil.startIntent(this, intent4);
					break;
				case 2:
					Intent ravioltent = new Intent(this, RadioActivity.class);


					ravioltent.putExtra("channel", mfloatingEvent.getLiveId());
					ravioltent.putExtra("path", mfloatingEvent.getUrl());

					IntentUtil.startIntent(this, ravioltent);
					break;
				case 3:

					// News details build their own intent from the news bean stored in the event.
					IntentUtil.startIntent(this, mfloatingEvent.getmNewsListBean().getIntent(this));

					break;
			}
		}
	}


	public void setNightBG(boolean isIn) {
		// The night overlay is shown or removed to follow the mode flag.
		nightBg.setVisibility(isIn?View.VISIBLE:View.GONE);
	}

	@Subscribe
	public void onNightEvent(NightModeEvent event) {
	}

	@Subscribe
	public void onThemeEvent(ThemeChangeEvent event) {

		RadioButton live = (RadioButton) rg_group.findViewById(R.id.rb_my);
	}
}
