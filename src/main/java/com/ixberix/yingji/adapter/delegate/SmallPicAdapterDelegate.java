/*
 * Binds single-picture news rows for the delegating list adapter. isForViewType claims
 * NewsListBean items of list type 2, 5 or 7, and onCreateViewHolder inflates the single-picture
 * layout. onBindViewHolder fills the title, source, date, mark, image and a duration badge. The
 * keyword, listener and showFrom flag are fields on the delegate shared by every row it binds, so
 * a change only affects rows bound afterwards. Each row carries two copies of its source and date
 * labels, one per bottom bar, and a posted task picks the bar once the title has been laid out.
 */
package com.ixberix.yingji.adapter.delegate;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.MediaBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.TimeUtil;

@SuppressLint("SimpleDateFormat")
public class SmallPicAdapterDelegate extends AdapterDelegate<List> {

    /**
     * Receives the not-interested action through NewsListUtil.setLoseListener together with the
     * row position on every bind; it may still be null when rows are bound.
     */
    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener mOnCustomListener){
        this.mListener = mOnCustomListener;
    }

    public SmallPicAdapterDelegate(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        // isAssignableFrom is called on the item's runtime class, so this is true when that class
        // is NewsListBean or a supertype of it; an instance of a subclass of NewsListBean is not
        // claimed here.
        if(item.getClass().isAssignableFrom(NewsListBean.class)){
            byte listType = ((NewsListBean) item).getListType();

            // Type 5 rows get the video duration and type 7 rows the audio duration and play icon
            // in onBindViewHolder; type 2 rows show neither.
            return listType == 2 || listType == 5 || listType == 7;
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new SmallPicViewHolder(mInflater.inflate(R.layout.item_newslist_singlepic, parent, false));
    }

    /**
     * Passed with the title to NewsListUtil.setColorKeyWord on each bind.
     */
    private String mKeyWord;
    public void setKeyWord(String keyWord){
        mKeyWord = keyWord;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final SmallPicViewHolder smallPicViewHolder = (SmallPicViewHolder) holder;

        NewsListBean newsListBean = (NewsListBean) (items.get(position));
        //标题
        NewsListUtil.setNewsTitleTextSize(smallPicViewHolder.tv_title);
        NewsListUtil.setColorKeyWord(smallPicViewHolder.tv_title, newsListBean.getTitle(), mKeyWord);
        //栏目名
        smallPicViewHolder.tv_from.setText(newsListBean.getFrom());
        // Both bottom bars get the same source and date text, so whichever bar the posted task
        // shows below is already filled.
        smallPicViewHolder.tv_from_2.setText(newsListBean.getFrom());
        NewsListUtil.setNewsDate(smallPicViewHolder.tv_num, newsListBean.getCreateTime());
        NewsListUtil.setNewsDate(smallPicViewHolder.tv_num_2, newsListBean.getCreateTime());




        //标识
        NewsListUtil.setNewsListMark(smallPicViewHolder.itemView, newsListBean.getMark());
        //不喜欢
        NewsListUtil.setLoseListener(smallPicViewHolder.itemView, newsListBean, position, mListener);
        //跳转
        NewsListUtil.setNewsJump(smallPicViewHolder.itemView, newsListBean);
        //收藏
        NewsListUtil.setCollectView(smallPicViewHolder.itemView, position);
        //图片
        List<String> picUrl = newsListBean.getListPicUrl();
        // Only the first URL is loaded. A null or empty list shows the placeholder.
        if(picUrl != null && !picUrl.isEmpty()){
            String url = picUrl.get(0);
            MyGlideUtils.loadIvRoundRectBitmapWithHolder(mInflater.getContext(), url, R.mipmap.bg_preloadbig, smallPicViewHolder.iv_pic, 10);
        } else {
            MyGlideUtils.clear(mInflater.getContext(), smallPicViewHolder.iv_pic);
            smallPicViewHolder.iv_pic.setImageResource(R.mipmap.bg_preloadbig);
        }
        //时长
        if(newsListBean.getListType() == 5){

            // Each branch sets the visibility of all three duration views because holders are
            // recycled: a holder last bound to an audio row would otherwise keep its play icon on
            // a video row.
            smallPicViewHolder.tv_audio_time.setVisibility(View.GONE);
            smallPicViewHolder.iv_audio_play.setVisibility(View.GONE);
            // A type 5 row without a video media bean hides the video time instead of showing an
            // empty badge, unlike the audio case below.
            if(newsListBean.getVideoUrl() != null){
                MediaBean videoUrl = newsListBean.getVideoUrl();
                smallPicViewHolder.tv_video_time.setVisibility(View.VISIBLE);
                smallPicViewHolder.tv_video_time.setText(videoUrl.getTime());
            } else {
                smallPicViewHolder.tv_video_time.setVisibility(View.GONE);
            }
        } else if(newsListBean.getListType() == 7){

            smallPicViewHolder.tv_video_time.setVisibility(View.GONE);
            // Audio items show both the time and the play icon. The text is empty when no media
            // bean is present.
            smallPicViewHolder.tv_audio_time.setVisibility(View.VISIBLE);
            smallPicViewHolder.iv_audio_play.setVisibility(View.VISIBLE);

            if(newsListBean.getAudioUrl() != null){
                MediaBean audioUrl = newsListBean.getAudioUrl();
                smallPicViewHolder.tv_audio_time.setText(audioUrl.getTime());
            } else {
                smallPicViewHolder.tv_audio_time.setText("");
            }
        } else {
            // Type 2 rows, the only other type this delegate claims, hide every duration view.
            smallPicViewHolder.tv_video_time.setVisibility(View.GONE);
            smallPicViewHolder.tv_audio_time.setVisibility(View.GONE);
            smallPicViewHolder.iv_audio_play.setVisibility(View.GONE);
        }
        //时间
        if(showFrom){
            // With showFrom set, the date labels show only for items created today, and the source
            // labels are not changed in this branch.
            if(TimeUtil.isToday(newsListBean.getCreateTime())){
                smallPicViewHolder.tv_num.setVisibility(View.VISIBLE);
                smallPicViewHolder.tv_num_2.setVisibility(View.VISIBLE);
            } else {
                smallPicViewHolder.tv_num.setVisibility(View.GONE);
                smallPicViewHolder.tv_num_2.setVisibility(View.GONE);
            }
        } else {
            // Without showFrom, date and source swap: an item from today shows its date and hides
            // its source, and any other item shows its source and hides its date.
            if(TimeUtil.isToday(newsListBean.getCreateTime())){
                smallPicViewHolder.tv_num.setVisibility(View.VISIBLE);
                smallPicViewHolder.tv_num_2.setVisibility(View.VISIBLE);
                smallPicViewHolder.tv_from.setVisibility(View.GONE);
                smallPicViewHolder.tv_from_2.setVisibility(View.GONE);
            } else {
                smallPicViewHolder.tv_num.setVisibility(View.GONE);
                smallPicViewHolder.tv_num_2.setVisibility(View.GONE);
                smallPicViewHolder.tv_from.setVisibility(View.VISIBLE);
                smallPicViewHolder.tv_from_2.setVisibility(View.VISIBLE);
            }
        }
        // The line count is only known after the title has been laid out with its new text and
        // size, so the check runs in a task posted to the title view rather than inline.
        smallPicViewHolder.tv_title.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = smallPicViewHolder.tv_title.getLineCount();
                // Three or more title lines select the second bottom bar and hide the first; one
                // or two lines keep the first. For example, a four-line title shows ll_bottom_2.
                if(lineCount > 2){
                    smallPicViewHolder.ll_bottom_2.setVisibility(View.VISIBLE);
                    smallPicViewHolder.ll_bottom.setVisibility(View.GONE);
                } else {
                    smallPicViewHolder.ll_bottom_2.setVisibility(View.GONE);
                    smallPicViewHolder.ll_bottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Read on every bind by the date block; the default false makes date and source alternate.
     */
    private boolean showFrom = false;
    //设置来源
    public void setShowFrom(boolean showFrom){
        this.showFrom = showFrom;
    }

    /**
     * The views are looked up in field initializers, which Java runs right after super(rootView)
     * returns, so each lookup happens once, when the holder is created.
     */
    static class SmallPicViewHolder extends AbstractViewHolder{
        ImageView iv_lose = (ImageView) getView(R.id.iv_lose);
        ImageView iv_lose_2 = (ImageView) getView(R.id.iv_lose_2);
        LinearLayout ll_bottom_2 = (LinearLayout) getView(R.id.ll_bottom_2);
        LinearLayout ll_bottom = (LinearLayout) getView(R.id.ll_bottom);
        TextView tv_title = (TextView) getView(R.id.tv_title);
        ImageView ll_view = (ImageView) getView(R.id.ll_view);
        TextView tv_num_2 = (TextView) getView(R.id.tv_num_2);
        TextView tv_num = (TextView) getView(R.id.tv_num);
        TextView tv_from_2 = (TextView)getView(R.id.tv_from_2);
        TextView tv_from = (TextView) getView(R.id.tv_from);
        ImageView iv_pic = (ImageView) getView(R.id.iv_pic);
        TextView tv_video_time = (TextView) getView(R.id.tv_video_time);
        TextView tv_audio_time = (TextView) getView(R.id.tv_audio_time);
        ImageView iv_audio_play = (ImageView) getView(R.id.iv_audio_play);
        LinearLayout rl_left = (LinearLayout) getView(R.id.rl_left);
        RelativeLayout rl_small_video = (RelativeLayout) getView(R.id.rl_small_video);
        SmallPicViewHolder(View rootView) {
            super(rootView);
        }
    }
}
