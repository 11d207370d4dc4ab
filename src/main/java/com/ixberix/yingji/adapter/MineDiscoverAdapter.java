/*
 * Shows a grid or list of discover menu entries, each with a logo and a name taken from a
 * MenuInfoBean. The host sets an OnItemClickListener, and a tap on an entry's image reports that
 * entry's adapter position to it.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.MenuInfoBean;

import java.util.List;

public class MineDiscoverAdapter extends RecyclerView.Adapter{

    private Context mContext;
    /**
     * The adapter holds this list by reference, so changes the caller makes to it are shown after
     * a notify call.
     */
    private List<MenuInfoBean> listData;
    private OnItemClickListener mOnItemClickListener;

    public MineDiscoverAdapter(Context mContext, List<MenuInfoBean> listData) {
        this.mContext = mContext;
        this.listData = listData;
    }

    public interface OnItemClickListener{
        void onClick(int postion);
    }

    /**
     * Looks up the image and title views once per inflated row, so binding does not search the
     * view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;
        private TextView tvTitle;
        ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_discover, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final MenuInfoBean bean = listData.get(position);

        // While the logo URL loads, the find_img placeholder is shown. On recycled rows, this also
        // replaces the previous entry's logo right away.
        Glide.with(mContext).load(bean.getWbtLogopicurl()).placeholder(R.mipmap.find_img).into(viewHolder.ivImage);
        viewHolder.tvTitle.setText(bean.getWbtName());
        // Only the image takes taps, not the title or the rest of the row. The position is the one
        // captured at bind time.
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Replaces any earlier listener. Every bound row reads this field when it is clicked, so the
     * newest listener gets all later taps.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
