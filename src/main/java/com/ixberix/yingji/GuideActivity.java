/*
 * Runs an intro screen built on a Lottie animation that pauses at fixed playback times, is stepped
 * with horizontal swipes, and then hands off to WelcomeActivity. initView wires the animation: an
 * update listener pauses playback once at each of four time checkpoints, tracked by the isFirst to
 * isFourth flags, and the touch listener resumes or rewinds playback based on those same flags.
 * goToWelcome is the exit used by the launch check, the tap listener, a left swipe after the last
 * checkpoint and the pager adapter's last page. Push extras carrying a json payload are turned
 * into a NewsListBean whose intent is launched instead.
 */
package com.ixberix.yingji;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.gson.NewsReceiverGsonAdapter;

import net.obvitra.common.template.BaseActivity;
import net.obvitra.common.util.Json2ObjUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.UpdateUtil;

public class GuideActivity extends BaseActivity {

    /**
     * When true, a click on the last pager image only finishes this activity instead of opening
     * WelcomeActivity.
     */
    boolean isFromSetting = false;
    private ViewPager pager;
    private LinearLayout llIndicator;
    private int[] pics = new int[]{R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};
    private LottieAnimationView lottieAnimationView;
    /**
     * Checkpoint flags: true means that checkpoint has not yet paused playback; the update
     * listener clears each one as it pauses, and a right swipe sets some back to true so a segment
     * plays again.
     */
    private boolean isFirst = true;
    private boolean isSecond = true;
    private boolean isThird = true;
    private boolean isFourth = true;


    /**
     * Set by jump before parsing starts, so it stays true even when parsing fails.
     */
    private boolean fromPush = false;

    public GuideActivity() {
        super(R.layout.act_guide);
    }


    /**
     * 跳转至...
     */
    public void goToWelcome(Context context) {
        // Starts WelcomeActivity from the given context and then always finishes this activity,
        // whatever context is passed; the timestamp log pairs with the one at the start of
        // initView.
        Intent mainIntent = new Intent(context, WelcomeActivity.class);
        context.startActivity(mainIntent);
        LogUtil.d(System.currentTimeMillis() + "-------");
        finish();
    }

    private void getIntentData(Intent intent) {
        if (intent == null) {
            return;
        }
        // These three push fields are read only for the log line after the loop; a missing notify
        // id shows as -1.
        String msgId = intent.getStringExtra("_push_msgid");
        String cmd = intent.getStringExtra("_push_cmd_type");
        int notifyId = intent.getIntExtra("_push_notifyid", -1);
        Bundle extras = intent.getExtras();
        if (null != extras) {
            for (String key : extras.keySet()) {
                // Concatenating with an empty string turns a null extra into the text null, so a
                // json key with a null value still passes the emptiness check below.
                String content = "" + extras.get(key);
                LogUtil.d("receive data from push, key = " + key
                        + ", content = " + content);
                // Only the extra named json triggers navigation; every other key is just logged,
                // and the loop keeps going after jump returns.
                if ("json".equals(key)) {
                    if (!TextUtils.isEmpty(content)) {
                        jump(this, content);
                    }
                }
            }
            LogUtil.d("receive data from push，msgId = " + msgId
                    + ", cmd = " + cmd
                    + ", notifyId = " + notifyId);
        } else {
            LogUtil.d("intent = null");
        }
    }

    private void jump(Context context, String content) {

        fromPush = true;
        // The bean builds its own target intent; NEW_TASK allows starting from a non-activity
        // context, and CLEAR_TOP removes activities above an existing instance of the target. Any
        // exception, including a parse failure, is printed and this activity stays open.
        try {
            NewsListBean newsListBean = Json2ObjUtil.json2ObjByType(content, new NewsReceiverGsonAdapter(), NewsListBean.class);
            Intent intent = newsListBean.getIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("fromPush = " + fromPush);
    }


    public void setHideVirtualKey(Window window) {
        // On KitKat and later the immersive sticky flag keeps the bars hidden after a swipe shows
        // them briefly; older versions fall back to low profile, which only dims the bars.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        window.getDecorView().setSystemUiVisibility(flag);
    }


    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }

    /**
     * lottie animation
     */

    @Override
    protected void initView(Bundle savedInstanceState) {
        LogUtil.d(System.currentTimeMillis() + "-------");

        /**
         * 引导动画
         */
        lottieAnimationView = findViewById(R.id.animation_view);
        // Lottie loads the animation by file name from the app assets.
        lottieAnimationView.setAnimation("data.json");
        try {
            // Both outcomes of isFirstOpen call goToWelcome, so this activity is finished right
            // away; finish does not return early, so the rest of initView still runs and sets up
            // the listeners. A NameNotFoundException skips the jump.
            if (UpdateUtil.isFirstOpen(this, this.getPackageName(), true))
                goToWelcome(GuideActivity.this);
            else
                goToWelcome(GuideActivity.this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Clears both translucent flags, re-adds only the translucent status bar, and
            // reapplies the hidden-navigation flags each time the system changes bar visibility.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    setHideVirtualKey(getWindow());
                }
            });
        }

        lottieAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A tap only leaves once the fourth checkpoint has paused the animation; before
                // that it does nothing.
                if (!isFourth) {
                    goToWelcome(GuideActivity.this);
                }


            }
        });


        lottieAnimationView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // mCurPosX is reset on ACTION_DOWN and updated on ACTION_MOVE, so a tap without
                // movement shows no travel.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        mPosX = event.getX();
                        mPosY = event.getY();
                        mCurPosX = mPosX;
                        mCurPosY = mPosY;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // A swipe needs more than 45 pixels of horizontal travel: down at x=300
                        // and up at x=200 gives -100, a left swipe, while up at x=280 gives -20
                        // and is ignored.
                        if (mCurPosX - mPosX < 0
                                && (Math.abs(mCurPosX - mPosX) > 45)) {
                            //向左滑动
                            LogUtil.d("向左滑动");

                            // After the last checkpoint a left swipe leaves, and returning true
                            // consumes the up event so the click listener does not also fire;
                            // before that the swipe resumes playback toward the next armed
                            // checkpoint.
                            if (!isFourth) {
                                goToWelcome(GuideActivity.this);
                                return true;
                            } else {
                                lottieAnimationView.resumeAnimation();
                            }

                        } else if (mCurPosX - mPosX > 0
                                && (Math.abs(mCurPosX - mPosX) > 45)) {
                            //向右滑动
                            if (!lottieAnimationView.isAnimating() && !isSecond) {
                                LogUtil.d("向右滑动");
                                LogUtil.d("isFourth =" + isFourth + "---" + "isThird =" + isThird + "---" + "isSecond = " + isSecond);

                                // Right swipes act only while paused and after the second
                                // checkpoint. The furthest checkpoint reached decides the rewind:
                                // from the fourth, progress goes to 0.47; from the third, to 0.23;
                                // from the second, to the start. In each case the two flags
                                // re-armed are the ones the replayed segment passes, so playback
                                // pauses at those checkpoints again.
                                if (!isFourth) {
                                    isThird = true;
                                    isFourth = true;
                                    lottieAnimationView.setProgress(0.47f);
                                } else {
                                    if (!isThird) {
                                        isSecond = true;
                                        isThird = true;
                                        lottieAnimationView.setProgress(0.23f);
                                    } else {
                                        if (!isSecond) {
                                            isFirst = true;
                                            isSecond = true;
                                            lottieAnimationView.setProgress(0.00f);
                                        }
                                    }

                                }
                                lottieAnimationView.resumeAnimation();
                            }
                        }
                        break;
                    }
                }


                // Returning false lets the view's own handling run, so a tap also reaches the
                // click listener.
                return false;
            }


        });

        lottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LogUtil.d("time =" + (animation.getAnimatedFraction() * animation.getDuration()));
                // Elapsed time is the animated fraction times the duration, in milliseconds; a
                // frame at 905 ms with isFirst true pauses playback and clears isFirst, so later
                // frames pass 900 ms without pausing. One frame past several armed thresholds
                // clears all of them with a single pause.
                float time = animation.getAnimatedFraction() * animation.getDuration();

                if (time > 900 && isFirst) {
                    lottieAnimationView.pauseAnimation();
                    isFirst = false;
                }
                if (time > 2770 && isSecond) {
                    lottieAnimationView.pauseAnimation();
                    isSecond = false;
                }
                if (time > 4700 && isThird) {
                    lottieAnimationView.pauseAnimation();
                    isThird = false;

                }
                if (time > 7000 && isFourth) {
                    lottieAnimationView.pauseAnimation();
                    isFourth = false;
                }


            }
        });

        // All callbacks here are empty; pausing is driven only by the update listener.
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


    /**
     * Start and latest touch positions, shared across the events of one gesture in the touch
     * listener.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;


    @Override
    protected void getData() {
    }


    /**
     * 适配器
     *
     */
    public class ViewPagerAdapter extends PagerAdapter {
        /**
         * Image resource ids, one per page; the page count is the array length.
         */
        private int[] imagesRsId;

        public ViewPagerAdapter(int[] imagesRsId) {
            this.imagesRsId = imagesRsId;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the page view itself, so the key can be removed from the
            // container directly.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent, then added to the container further down.
            View convertView = LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_vp_guide, null);
            ViewHold viewHold = new ViewHold();
            viewHold.ivPic = convertView.findViewById(R.id.givPic);
            viewHold.go = convertView.findViewById(R.id.goBtn);
            // The image is set only when the array has entries.
            if (imagesRsId != null && imagesRsId.length > 0) {
                viewHold.ivPic.setImageResource(imagesRsId[position]);
            }
            // Only the last page shows the go button and reacts to clicks on its image; with three
            // images that is position 2.
            if (position == imagesRsId.length - 1) {
                viewHold.go.setVisibility(View.VISIBLE);

                viewHold.ivPic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (isFromSetting) {
                            finish();
                        } else {
                            goToWelcome(GuideActivity.this);
                        }

                    }
                });
            } else {
                viewHold.go.setVisibility(View.GONE);
            }

            container.addView(convertView);
            return convertView;
        }

        @Override
        public int getCount() {
            return imagesRsId.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            // The page key and the page view are the same object, so an identity check is enough.
            return view == arg1;
        }

        private class ViewHold {
            private ImageView ivPic;
            private ImageView go;
        }
    }
}
