/*
 * Static helpers for binding news list rows and routing taps on them. They set the corner tag text
 * and colors from a mark code, highlight a search keyword, apply the title text size and
 * theme-based icons, wire the collect, dismiss and click listeners, and start the matching screen
 * or post an EventBus event for an item. State is shared through static fields:
 * switchNewsTitleTextSize sets GLOBAL_TEXT_SIZE and setNewsTitleTextSize reads it, while timeMap
 * keeps video play positions by id. Theme colors are read from the "themeColor" preference on
 * every call, with the blue constant as the default.
 */
package com.ixberix.yingji.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.bean.YJListBean;
import com.ixberix.yingji.bean.YJRecommendFirstBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.ClickNewsCollectEvent;
import com.ixberix.yingji.eventbus.JumpEvent;
import com.ixberix.yingji.module.home.news.detail.ExternalLinkNewsDetailFragment;
import com.ixberix.yingji.module.home.news.detail.NewsDetailActivity;
import com.ixberix.yingji.module.home.topic.TopicNewsListActivity;
import com.ixberix.yingji.module.media.video.VideoActivity;

import java.util.HashMap;
import java.util.Map;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.TimeUtil;
import net.obvitra.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class NewsListUtil {

    /**
     * Mark codes for the corner tag. Each maps to its label in NEWS_MARK, and MARK_LIVE_VIDEO
     * hides the tag instead of showing one.
     */
    private static final int MARK_SET_TOP = 1;//置顶
    private static final int MARK_LATEST = 2;//最新
    private static final int MARK_AD = 3;//广告
    private static final int MARK_SEMINAR = 4;//专题
    private static final int MARK_PIC = 5;//图文
    private static final int MARK_LIVE_VIDEO = 6;//视频直播

    private static final int MARK_RECOMMEND = 101;//推荐
    /**
     * Title text size in sp, passed to TextView.setTextSize. As a static float it is 0 until
     * switchNewsTitleTextSize matches one of its four labels, so that call should come before
     * setNewsTitleTextSize.
     */
    public static float GLOBAL_TEXT_SIZE;//新闻标题文字大小
    public static final float SMALL_TEXT_SIZE = 15;//小字
    public static final float MIDDLE_TEXT_SIZE = 19;//中字
    public static final float DEFAULT_TEXT_SIZE = 17;//默认字体大小
    public static final float BIG_TEXT_SIZE = 21;//大字体
    /**
     * Raw map from video id to its last play position. setNewsVideoPlayTime puts only Strings into
     * it, and getPlayTime casts what it reads back to String.
     */
    public static Map timeMap = new HashMap();//视频播放位置

    /**
     * Label shown for each mark code. A code with no entry yields null, and the tag is then
     * hidden.
     */
    private static final Map<Integer, String> NEWS_MARK = new HashMap<>();//新闻类型标识

    static {
        NEWS_MARK.put(MARK_SET_TOP, "置顶");
        NEWS_MARK.put(MARK_LATEST, "最新");
        NEWS_MARK.put(MARK_AD, "广告");
        NEWS_MARK.put(MARK_SEMINAR, "专题");
        NEWS_MARK.put(MARK_PIC, "图文");
        NEWS_MARK.put(MARK_LIVE_VIDEO, "视频直播");

        NEWS_MARK.put(MARK_RECOMMEND, "推荐");

    }

    /**
     * 新闻列表左上角标识
     *
     * @param root
     * @param mark
     */
    public static void setNewsListMark(View root, int mark) {
        // Applies the same mark to both tag views a row may hold. Either id may be absent from the
        // layout, so each view is looked up and styled only when it is found.
        Context context = root.getContext();
        TextView tvState = root.findViewById(R.id.tv_state);
        TextView tv_state_2 = root.findViewById(R.id.tv_state_2);

        if (tvState != null) {
            initStateView(mark, context, tvState);
        }
        if (tv_state_2 != null) {
            initStateView(mark, context, tv_state_2);
        }
    }

    /**
     * 置顶新闻标识
     *
     * @param root
     * @param mark
     */
    public static void setNewsTopMark(View root, int mark) {
        // Unlike initStateView, this also recolors the tag's background for the special group and
        // for the latest, recommend and top group. For other marks the background keeps the color
        // it already had.
        Context context = root.getContext();
        TextView tvState = root.findViewById(R.id.tv_state);

        if (tvState != null) {
            // Live video rows hide the tag and return before any color or text is set.
            if (mark == MARK_LIVE_VIDEO) {
                //视频直播不表示新闻标识
                if (tvState != null) {
                    tvState.setVisibility(View.GONE);
                }
                return;
            }

            if (mark == MARK_SEMINAR) {//专题

                tvState.setTextColor(ContextCompat.getColor(context, R.color.t039cec));
                // mutate() gives this view its own copy of the drawable state, so changing the
                // fill does not recolor other views that use the same background resource. The
                // background must be a GradientDrawable or the cast throws.
                GradientDrawable drawable = (GradientDrawable) tvState.getBackground().mutate();
                drawable.setColor(ContextCompat.getColor(context, R.color.tffd9e9ff));
            }
            if (mark == MARK_AD || mark == MARK_PIC || mark == MARK_LIVE_VIDEO) {
                tvState.setTextColor(ContextCompat.getColor(context, R.color.frg_news_list_from));
            }

            if (mark == MARK_LATEST || mark == MARK_RECOMMEND || mark == MARK_SET_TOP) {
                tvState.setTextColor(ContextCompat.getColor(context, R.color.tf85959));

                GradientDrawable drawable = (GradientDrawable) tvState.getBackground().mutate();
                drawable.setColor(ContextCompat.getColor(context, R.color.tfdcece));
            }

            // Example: mark 4 gives "专题", so the tag is shown with that text. Mark 0 or 7 gives
            // null, TextUtils.isEmpty is true, and the tag is hidden.
            String s = NEWS_MARK.get(mark);
            if (TextUtils.isEmpty(s)) {
                tvState.setVisibility(View.GONE);
            } else {
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(s);
            }
        }
    }

    /**
     * Sets only the text color, visibility and text; the background is left as it is.
     * setNewsListMark checks that tvState is non-null before calling this.
     */
    private static void initStateView(int mark, Context context, TextView tvState) {
        if (mark == MARK_LIVE_VIDEO) {
            //视频直播不表示新闻标识
            if (tvState != null) {
                tvState.setVisibility(View.GONE);
            }
            return;
        }

        if (mark == MARK_SEMINAR) {
            tvState.setTextColor(ContextCompat.getColor(context, R.color.t039cec));
        }
        if (mark == MARK_AD || mark == MARK_PIC || mark == MARK_LIVE_VIDEO) {
            tvState.setTextColor(ContextCompat.getColor(context, R.color.frg_news_list_from));
        }
        if (mark == MARK_LATEST || mark == MARK_RECOMMEND || mark == MARK_SET_TOP) {
            tvState.setTextColor(ContextCompat.getColor(context, R.color.tf85959));
        }

        // A mark without a label hides the view, and a labelled one sets it visible again, so a
        // view hidden by an earlier call shows once more.
        String s = NEWS_MARK.get(mark);
        if (TextUtils.isEmpty(s)) {
            tvState.setVisibility(View.GONE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(s);
        }
    }

    /**
     * 新闻列表查找关键字着色
     *
     * @param textView
     * @param text
     * @param keyWords
     */
    public static void setColorKeyWord(TextView textView, String text, String keyWords) {
        // Colors only the first occurrence of keyWords, found with a case-sensitive indexOf, in
        // the saved theme color. For example, text "应急新闻" with keyword "新闻" gives start 2, and the
        // span covers characters 2 to 4. An empty keyword or no match sets the plain text; text
        // must be non-null when a keyword is given.
        if (!TextUtils.isEmpty(keyWords)) {
            int themeColor = PreferencesUtil.getIntPreferences(ProjectApplication.getInstance(), "themeColor", Constants.THEME_COLOR_BLUE);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            ForegroundColorSpan span = new ForegroundColorSpan(themeColor);
            int start = text.indexOf(keyWords);
            if (start >= 0) {
                style.setSpan(span, start, start + keyWords.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(style);
            } else {
                textView.setText(text);
            }
        } else {
            textView.setText(text);
        }
    }

    /**
     * 切换新闻标题文字
     *
     * @param titleTextSize
     */
    public static void switchNewsTitleTextSize(String titleTextSize) {
        // Maps the four size labels to sp values: 小 15, 默认 17, 中 19, 大 21. Any other label leaves
        // GLOBAL_TEXT_SIZE unchanged, and a null label throws because a switch on a String calls
        // hashCode.
        switch (titleTextSize) {
            case "小":
                GLOBAL_TEXT_SIZE = SMALL_TEXT_SIZE;
                break;
            case "默认":
                GLOBAL_TEXT_SIZE = DEFAULT_TEXT_SIZE;
                break;
            case "中":
                GLOBAL_TEXT_SIZE = MIDDLE_TEXT_SIZE;
                break;
            case "大":
                GLOBAL_TEXT_SIZE = BIG_TEXT_SIZE;
                break;
        }
    }

    public static void setNewsTitleTextSize(TextView tv_news) {
        // A null view is ignored. The size is read at call time, so rows bound before a size
        // change keep their old size until they are bound again.
        if (tv_news != null) tv_news.setTextSize(GLOBAL_TEXT_SIZE);
    }

    public static void setNewsVideoPlayTime(String id, String playTime) {
        // A later call for the same id replaces the earlier position.
        timeMap.put(id, playTime);
    }

    public static String getPlayTime(String id) {
        // Returns "0" for an id with no recorded position.
        return timeMap.get(id) == null ? "0" : (String) timeMap.get(id);
    }

    public static void setNewsDate(TextView view, String publishDate) {
        // Dates without a hyphen go to TimeUtil.getCmsTopDate, and dates with one go to
        // TimeUtil.getShowDate. publishDate must be non-null, or the contains call throws.
        if (!publishDate.contains("-")) {
            view.setText(TimeUtil.getCmsTopDate(publishDate));
        } else {
            view.setText(TimeUtil.getShowDate(publishDate));
        }
    }

    /**
     * 按主题色设置图标背景
     *
     * @param mSet
     * @param topic
     * @param context
     */
    public static void setNewsSet(ImageView mSet, String topic, Context context) {
        // "topic" picks from the title settings icon set and "list" from the list shape set, each
        // choosing the image that matches the saved theme. Any other topic, or a theme color that
        // is none of the five constants, leaves the background untouched.
        if ("topic".equals(topic)) {
            int themeColor = PreferencesUtil.getIntPreferences(context, "themeColor", Constants.THEME_COLOR_BLUE);
            if (themeColor == Constants.THEME_COLOR_BLUE) {
                mSet.setBackgroundResource(R.mipmap.iv_title_set);
            } else if (themeColor == Constants.THEME_COLOR_RED) {
                mSet.setBackgroundResource(R.mipmap.iv_title_set_hong);
            } else if (themeColor == Constants.THEME_COLOR_GREEN) {
                mSet.setBackgroundResource(R.mipmap.iv_title_set_lv);
            } else if (themeColor == Constants.THEME_COLOR_QING) {
                mSet.setBackgroundResource(R.mipmap.iv_title_set_qing);
            } else if (themeColor == Constants.THEME_COLOR_DEEP) {
                mSet.setBackgroundResource(R.mipmap.iv_title_set_lan);
            }
        } else if ("list".equals(topic)) {
            int themeColor = PreferencesUtil.getIntPreferences(context, "themeColor", Constants.THEME_COLOR_BLUE);
            if (themeColor == Constants.THEME_COLOR_BLUE) {
                mSet.setBackgroundResource(R.mipmap.newslist_shape);
            } else if (themeColor == Constants.THEME_COLOR_RED) {
                mSet.setBackgroundResource(R.mipmap.newslist_shape_hong);
            } else if (themeColor == Constants.THEME_COLOR_GREEN) {
                mSet.setBackgroundResource(R.mipmap.newslist_shape_lv);
            } else if (themeColor == Constants.THEME_COLOR_QING) {
                mSet.setBackgroundResource(R.mipmap.newslist_shape_qing);
            } else if (themeColor == Constants.THEME_COLOR_DEEP) {
                mSet.setBackgroundResource(R.mipmap.newslist_shape_lan);
            }
        }
    }

    /**
     * 处理不同状态的颜色
     *
     * @param mSet
     * @param topic
     * @param context
     */
    public static void setDetailSet(ImageView mSet, String topic, Context context) {
        // Recolors the view's existing GradientDrawable background in place, using the full theme
        // colors for "topic" and the _80 variants for "list". The background must be a
        // GradientDrawable, and an unmatched topic or theme color changes nothing.
        if ("topic".equals(topic)) {
            int themeColor = PreferencesUtil.getIntPreferences(context, "themeColor", Constants.THEME_COLOR_BLUE);
            if (themeColor == Constants.THEME_COLOR_BLUE) {
                GradientDrawable drawable = (GradientDrawable) mSet.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.theme_color_blue));
            } else if (themeColor == Constants.THEME_COLOR_RED) {
                GradientDrawable drawable = (GradientDrawable) mSet.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.theme_color_red));
            } else if (themeColor == Constants.THEME_COLOR_GREEN) {
                GradientDrawable drawable = (GradientDrawable) mSet.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.theme_color_green));
            } else if (themeColor == Constants.THEME_COLOR_QING) {
                GradientDrawable drawable = (GradientDrawable) mSet.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.theme_color_qing));
            } else if (themeColor == Constants.THEME_COLOR_DEEP) {
                GradientDrawable drawable = (GradientDrawable) mSet.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.theme_color_deep));
            }
        }
        if ("list".equals(topic)) {
            int themeColor = PreferencesUtil.getIntPreferences(context, "themeColor", Constants.THEME_COLOR_BLUE);
            if (themeColor == Constants.THEME_COLOR_BLUE) {
                GradientDrawable drawable = (GradientDrawable) mSet.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.theme_color_blue_80));
            } else if (themeColor == Constants.THEME_COLOR_RED) {
                GradientDrawable drawable = (GradientDrawable) mSet.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.theme_color_red_80));
            } else if (themeColor == Constants.THEME_COLOR_GREEN) {
                GradientDrawable drawable = (GradientDrawable) mSet.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.theme_color_green_80));
            } else if (themeColor == Constants.THEME_COLOR_QING) {
                GradientDrawable drawable = (GradientDrawable) mSet.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.theme_color_qing_80));
            } else if (themeColor == Constants.THEME_COLOR_DEEP) {
                GradientDrawable drawable = (GradientDrawable) mSet.getBackground();
                drawable.setColor(context.getResources().getColor(R.color.theme_color_deep_80));
            }
        }
    }


    public static void setCollectView(View root, final int position) {

        // Shows the collect checkbox and reports each check change, using the row position
        // captured at this call. The listener also fires for setChecked calls made from code, so
        // any such call after this one posts an event too.
        CheckBox ivSelection = root.findViewById(R.id.iv_selection);

        if (ivSelection == null) return;
        ivSelection.setVisibility(View.VISIBLE);

        ivSelection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                ClickNewsCollectEvent event = new ClickNewsCollectEvent(position, isChecked);
                EventBus.getDefault().post(event);
            }
        });

    }

    public static void setNewsJump(Context context, NewsListBean newsListBean) {

        // Routes by showType. Each branch returns, so at most one runs: 1 to 4 open the bean's own
        // intent, 12 and 14 open video screens, 11 posts a JumpEvent, and 13 opens the topic list.
        // Values 0, 5 to 10 and above 14 do nothing.
        if (newsListBean.getShowType() > 0 && newsListBean.getShowType() < 5) {

            Intent intent = newsListBean.getIntent(context);
            // A bean flagged as unsupported shows a toast instead of starting the intent. The bean
            // is attached as the newsListBean extra only when the intent is started.
            if (newsListBean.isSupport) {
                intent.putExtra("newsListBean", newsListBean);
                IntentUtil.startIntent(context, intent);
            } else {
                ToastUtil.showToast("不支持的稿件类型！");
            }
            return;
        }
        if (newsListBean.getShowType() == 12) {
            Intent intent = new Intent(context, VideoActivity.class);
            // Concatenating with "" turns the numeric class id into text, so it is stored as a
            // String extra.
            intent.putExtra("id", "" + newsListBean.getmMoreNewsClassId());
            intent.putExtra("videoClassName", newsListBean.getTitle());
            IntentUtil.startIntent(context, intent);
            return;
        }

        if (newsListBean.getShowType() == 11) {

            // Type 11 starts no screen here. It posts the class id and title on the default
            // EventBus for a subscriber to handle.
            JumpEvent event = new JumpEvent();
            event.id = newsListBean.getmMoreNewsClassId();
            event.name = newsListBean.getTitle();
            EventBus.getDefault().post(event);

            return;
        }

        if (newsListBean.getShowType() == 13) {

            Intent intent = new Intent();
            intent.setClass(context, TopicNewsListActivity.class);
            intent.putExtra("catalogId", "" + newsListBean.getmMoreTopicClassId());
            intent.putExtra("title", newsListBean.getTitle());
            intent.putExtra("fromMain", "0");
            IntentUtil.startIntent(context, intent);
            return;
        }

        if (newsListBean.getShowType() == 14) {

            // Only the id is set on the new VideoBean before it is asked for its intent.
            VideoBean videoBean = new VideoBean();
            videoBean.setId("" + newsListBean.getId());
            IntentUtil.startIntent(context, videoBean.getIntent(context));
            return;
        }
    }

    /**
     * 设置回调跳转
     *
     * @param clickView
     * @param newsListBean
     */
    public static void setNewsJump(final View clickView, final NewsListBean newsListBean) {

        // Types 1 to 4 follow the same rules as the Context overload, but only when the view is
        // clicked, and they use the view's context. Every other showType, including 11 to 14,
        // opens the external link detail with outUrl as both url and shareUrl.
        if (newsListBean.getShowType() > 0 && newsListBean.getShowType() < 5) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent is built at click time, so any later change to the bean's fields
                    // is reflected in it.
                    Intent intent = newsListBean.getIntent(clickView.getContext());

                    if (newsListBean.isSupport) {
                        intent.putExtra("newsListBean", newsListBean);
                        IntentUtil.startIntent(clickView.getContext(), intent);
                    } else {
                        ToastUtil.showToast("不支持的稿件类型！");
                    }
                }
            });
        } else {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("flag", false);
                    intent.putExtra("postcard", "");
                    intent.putExtra("newsListBean", newsListBean);
                    // Concatenating with "" turns a null title or URL into the text "null" rather
                    // than leaving the extra out.
                    intent.putExtra("title", "" + newsListBean.getTitle());
                    intent.putExtra("url", "" + newsListBean.getOutUrl());
                    intent.putExtra("shareUrl", "" + newsListBean.getOutUrl());
                    intent.setClass(clickView.getContext(), NewsDetailActivity.class);
                    intent.putExtra("frg", ExternalLinkNewsDetailFragment.class.getSimpleName());
                    intent.putExtra("newsId", String.valueOf(newsListBean.getId()));
                    IntentUtil.startIntent(clickView.getContext(), intent);
                }
            });
        }
    }


    /**
     * Wires both dismiss icons to the same listener with this position, and shows them only when
     * isShowLose is true. The comment count text is set to the count followed by "评" only when
     * isShowCommentNum is true; otherwise it is left as it was.
     */
    public static void setLoseListener(View root, NewsListBean newsListBean, int position, OnCustomClickListener listener) {
        ImageView ivLose = root.findViewById(R.id.iv_lose);

        if (ivLose != null) {
            // The lambda captures listener, which must be non-null when a tap happens, not only at
            // binding time.
            ivLose.setOnClickListener(view -> listener.onCustomerListener(view, position));
            ivLose.setVisibility(newsListBean.isShowLose() ? View.VISIBLE : View.GONE);
        }

        ImageView ivLose_2 = root.findViewById(R.id.iv_lose_2);
        if (ivLose_2 != null) {
            ivLose_2.setVisibility(newsListBean.isShowLose() ? View.VISIBLE : View.GONE);
            ivLose_2.setOnClickListener(view -> listener.onCustomerListener(view, position));
        }

        TextView tv_comment_num = root.findViewById(R.id.tv_comment_num);
        if (tv_comment_num != null) {
            if (newsListBean.isShowCommentNum())
                tv_comment_num.setText(newsListBean.getNewsCommentNum() + "评");
        }
    }


    public static void setNewsJump(final View clickView, final YJListBean newsListBean) {

        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isShowPic picks the catalog link and catalog name for the url and title;
                // otherwise the item's own link and title are used. Both branches open the
                // external link detail with the same set of extras.
                if (newsListBean.isShowPic()) {
                    Intent intent = new Intent();
                    intent.putExtra("flag", false);
                    intent.putExtra("postcard", "");
                    intent.putExtra("newsListBean", newsListBean);
                    intent.putExtra("url", "" + newsListBean.getCatalogLink());
                    intent.putExtra("shareUrl", "" + newsListBean.getCatalogLink());
                    intent.putExtra("title", "" + newsListBean.getCatalogName());
                    intent.setClass(clickView.getContext(), NewsDetailActivity.class);
                    intent.putExtra("frg", ExternalLinkNewsDetailFragment.class.getSimpleName());
                    intent.putExtra("newsId", String.valueOf(newsListBean.getId()));
                    IntentUtil.startIntent(clickView.getContext(), intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("flag", false);
                    intent.putExtra("postcard", "");
                    intent.putExtra("newsListBean", newsListBean);
                    intent.putExtra("title", "" + newsListBean.getTitle());
                    intent.putExtra("url", "" + newsListBean.getLink());
                    intent.putExtra("shareUrl", "" + newsListBean.getLink());
                    intent.setClass(clickView.getContext(), NewsDetailActivity.class);
                    intent.putExtra("frg", ExternalLinkNewsDetailFragment.class.getSimpleName());
                    intent.putExtra("newsId", String.valueOf(newsListBean.getId()));
                    IntentUtil.startIntent(clickView.getContext(), intent);
                }
            }
        });
    }

    public static void setNewsJump(final View clickView, final YJRecommendFirstBean newsListBean) {

        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the article URL in the external link detail. Unlike the other overloads,
                // it passes no title or bean extra, only url, shareUrl and newsId.
                Intent intent = new Intent();
                intent.putExtra("flag", false);
                intent.putExtra("postcard", "");
                intent.putExtra("url", "" + newsListBean.getArtUrl());
                intent.putExtra("shareUrl", "" + newsListBean.getArtUrl());
                intent.setClass(clickView.getContext(), NewsDetailActivity.class);
                intent.putExtra("frg", ExternalLinkNewsDetailFragment.class.getSimpleName());
                intent.putExtra("newsId", String.valueOf(newsListBean.getArticleId()));
                IntentUtil.startIntent(clickView.getContext(), intent);

            }
        });
    }
}
