/*
 * Lists the user's comment and like messages with two row layouts. A MyMessageBean whose msgType
 * is "1" is a comment on a news article and uses the news layout. Every other item uses the
 * message layout. The type is chosen in getCustomItemViewType, mapped to a layout in
 * onCreateCustomViewHolder, and filled by each holder's setData from mList. While data loads, a
 * full-size placeholder image is shown instead of list rows.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.MyMessageBean;
import com.ixberix.yingji.util.NewsListUtil;
import com.ixberix.yingji.widget.skin.SkinImageView;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.TimeUtil;

/**
 * 我的消息 评论赞
 */
public class MyMessageAdapter extends BaseListRecyclerAdapter {

    //这条新闻刚好是当前用户的评论的新闻 msgType=1 【评论类型 1 对有文章的评论  2 对评论的评论  3 对回复的回复 】
    private static int MY_COMMENT_NEWS = 201;
    //其它消息
    private static int OTHER_NEWS = 202;

    public MyMessageAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected int getCustomItemViewType(int position) {
        Object object = getItem(position);
        if(object.getClass().isAssignableFrom(MyMessageBean.class)){
            MyMessageBean bean = (MyMessageBean)object;
            if(TextUtils.equals("1",bean.getMsgType())){
                return MY_COMMENT_NEWS;
            }
        }
        return OTHER_NEWS;
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup viewGroup, int viewType) {
        // These two values are the only types getCustomItemViewType returns, so the null branch is
        // not reached from this adapter's own types.
        if (viewType == MY_COMMENT_NEWS) {
            return new MessageNewsViewHolder(inflateItemView(R.layout.item_message_news, viewGroup, false));
        } else if (viewType == OTHER_NEWS) {
            return new MessageCommentViewHolder(inflateItemView(R.layout.item_message_msg, viewGroup, false));
        } else {
            return null;
        }
    }

    @Override
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup parent) {
        // The placeholder fills the parent and shows the homepage preload image. Its holder comes
        // from AbstractViewHolder itself and gets no data.
        SkinImageView imageView = new SkinImageView(mContext);
        imageView.setImageResource(R.mipmap.preload_homepage);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new AbstractViewHolder(imageView);
    }

    /**
     * 这条新闻刚好是当前用户的评论的新闻
     */
    private class MessageNewsViewHolder extends AbstractViewHolder {

        private ImageView iv_user_icon;
        private ImageView iv_user_icon_night;
        private ImageView iv_news_pic;
        private ImageView iv_news_pic_night;
        private TextView tv_nick_name;
        private TextView tv_time;
        private TextView tv_my_comment;
        private TextView tv_news_title;

        public MessageNewsViewHolder(View itemView) {
            super(itemView);
            iv_user_icon = getView(R.id.iv_user_icon);
            iv_user_icon_night = getView(R.id.iv_user_icon_night);
            iv_news_pic = getView(R.id.iv_news_pic);
            iv_news_pic_night = getView(R.id.iv_news_pic_night);
            tv_nick_name = getView(R.id.tv_nick_name);
            tv_time = getView(R.id.tv_time);
            tv_my_comment = getView(R.id.tv_my_comment);
            tv_news_title = getView(R.id.tv_news_title);
        }

        @Override
        public void setData(int position) {
            // The item at this position has to be a MyMessageBean, and the view type rule
            // guarantees this for rows using this holder.
            MyMessageBean bean = (MyMessageBean) mList.get(position);
            tv_nick_name.setText(bean.getNickName());
            tv_time.setText(TimeUtil.getShowDate(bean.getCreateTime()));
            tv_my_comment.setText(bean.getComContent());
            // When the message has no news, the title is set to null, which clears text left over
            // from a recycled row.
            tv_news_title.setText(bean.getNews() != null ? bean.getNews().getTitle() : null);
            MyGlideUtils.loadIvCircleBitmap(mContext,bean.getFacePicurl(),iv_user_icon);
            // The night overlays are only shown or hidden here, over the avatar and the picture,
            // and are never drawn.
            iv_user_icon_night.setVisibility(ProjectApplication.isInNightMode() ? View.VISIBLE : View.GONE);
            // Only the first picture of the news item is shown. The picture and its night overlay
            // are set only when a non-empty picture list exists; otherwise they are cleared.
            if (bean.getNews() != null && bean.getNews().getListPicUrl() != null && !bean.getNews().getListPicUrl().isEmpty()) {
                iv_news_pic_night.setVisibility(ProjectApplication.isInNightMode() ? View.VISIBLE : View.GONE);
                MyGlideUtils.loadIv(mContext,bean.getNews().getListPicUrl().get(0),iv_news_pic);
            } else {
                iv_news_pic.setImageDrawable(null);
                iv_news_pic_night.setVisibility(View.GONE);
            }
            // The news jump is set up only when the message has news. A recycled row keeps
            // whatever handler was set the last time it was bound.
            if(bean.getNews() != null){
                NewsListUtil.setNewsJump(itemView, bean.getNews());
            }
        }
    }

    /**
     * 自己的其他消息
     */
    private class MessageCommentViewHolder extends AbstractViewHolder {

        private ImageView iv_user_icon;
        private TextView tv_nick_name;
        private TextView tv_time;
        private TextView tv_my_comment;
        private TextView tv_reply;
        private TextView tv_msg;
        private LinearLayout ll_user_top;

        public MessageCommentViewHolder(View itemView) {
            super(itemView);
            iv_user_icon = getView(R.id.iv_user_icon);
            tv_nick_name = getView(R.id.tv_nick_name);
            tv_time = getView(R.id.tv_time);
            tv_my_comment = getView(R.id.tv_my_comment);
            // Unlike the other views, this one is looked up with findViewById and not the holder's
            // getView.
            tv_reply = itemView.findViewById(R.id.tv_reply);//回复的回复时候需要显示
            tv_msg = getView(R.id.tv_msg);
            ll_user_top = getView(R.id.ll_user_top);
        }

        @Override
        public void setData(final int position) {
            final MyMessageBean bean = (MyMessageBean) mList.get(position);
            tv_nick_name.setText(bean.getNickName());
            tv_time.setText(TimeUtil.getShowDate(bean.getCreateTime()));
            tv_my_comment.setText(bean.getComContent());
            // This line reads getToUserInfo without a null check, so every item shown in this
            // layout needs a value there. The text is that user's nickname and comment, joined by
            // a colon.
            tv_msg.setText(bean.getToUserInfo().getNickName() + ":" + bean.getToUserInfo().getComContent());
            MyGlideUtils.loadIvCircleBitmap(mContext,bean.getFacePicurl(),iv_user_icon);

            //是3的时候是回复的回复,多了回复两个字
            if (TextUtils.equals("3", bean.getMsgType())) {
                tv_reply.setVisibility(View.VISIBLE);
            } else {
                tv_reply.setVisibility(View.GONE);
            }

            // Taps on the quoted message and on the user header go to the base adapter's click
            // handling, tagged with this row's position.
            setClickListener(tv_msg,position);
            setClickListener(ll_user_top,position);
        }
    }
}
