/*
 * Displays comments as a RecyclerView list from frg_comment_rv_item, using the single view type
 * 113, and replaces the base empty view with common_comment_rv_item. Each row shows an avatar,
 * nickname, time, like state and count, and text that may be a reply to another user. Long text
 * starts collapsed with an expand link. Taps on the content and the like button go through the
 * base adapter's setClickListener with the row position.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.widget.ExpandableTextView;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.StrParseUtil;
import net.obvitra.common.util.TimeUtil;

public class CommentAdapter extends BaseListRecyclerAdapter {

    public CommentAdapter(Context c, List data) {
        super(c, data);
    }


    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(inflateItemView(R.layout.frg_comment_rv_item, parent, false));

    }


    @Override
    protected AbstractViewHolder getDefaultEmptyView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_comment_rv_item, parent, false);
        return new AbstractViewHolder(view) {
            @Override
            public void setData(int position) {
            }
        };
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return 113;
    }

    class CommentViewHolder extends AbstractViewHolder {
        private ImageView iv_logo;
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_like;
        private ExpandableTextView tv_content;
        private TextView tv_expand;

        public CommentViewHolder(View view) {
            super(view);
            iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_like = (TextView) view.findViewById(R.id.tv_like);
            tv_content = (ExpandableTextView) view.findViewById(R.id.tv_content);
            tv_expand = (TextView) view.findViewById(R.id.tv_expand);
        }

        @Override
        public void setData(final int position) {

            CommentBean entity = (CommentBean) getItem(position);
            MyGlideUtils.loadIvCircleBitmap(mContext, entity.getFacePicurl(), iv_logo);
            tv_name.setText(entity.getNickname());
            String date = entity.getCreateTime();
            // Dates of three characters or fewer count as absent and leave the field blank instead
            // of going through TimeUtil.getShowDate.
            if (date != null && date.length() > 3) {
                tv_date.setText(TimeUtil.getShowDate(date));
            } else {
                tv_date.setText("");
            }
            // The like view is selected only when isLike is exactly "1"; null or any other value
            // leaves it unselected.
            tv_like.setSelected(TextUtils.equals("1", entity.getIsLike()));
            String count = entity.getComLikeNum();
            // The count text is shown only when it parses above zero.
            if (StrParseUtil.parseInt(count) > 0) {
                tv_like.setText(count);
            } else {
                tv_like.setText("");
            }
            String content = entity.getComContent();
            // Collapsing before setting the new text resets a recycled holder that was expanded
            // for an earlier comment.
            tv_content.collapse();
            String parentName = entity.getParUsernickanme();
            if (!TextUtils.isEmpty(parentName)) {
                String content2 = String.format("回复%s:%s", parentName, content);
                SpannableString ss = new SpannableString(content2);
                // The span starts after the two-character reply prefix and covers only the name:
                // for the parent "Ann" the text is "回复Ann:hi", and characters 2 to 5 are colored.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#56b2ff")), 2, 2 + parentName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_content.setText(ss);
            } else {
                tv_content.setText(content);
            }
            // The check is made after setText so it applies to this comment's text.
            if (tv_content.canExpand()) {
                tv_expand.setVisibility(View.VISIBLE);
                tv_expand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_content.expand();
                    }
                });
            } else {
                tv_expand.setVisibility(View.GONE);
                // The listener is removed as well as the link hidden, so a recycled row keeps no
                // handler from an earlier comment.
                tv_expand.setOnClickListener(null);
            }
            // Both views are registered on every bind so the base adapter's handler receives this
            // row's current position.
            setClickListener(tv_content, position);
            setClickListener(tv_like, position);
        }
    }
}
