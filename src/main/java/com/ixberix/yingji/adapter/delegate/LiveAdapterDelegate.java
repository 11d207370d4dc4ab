/*
 * Binds the LiveHeaderBean row, a header with a video cover and four tabs. Each tab is a text view
 * paired with an indicator image. On each bind, the theme color is read from preferences and
 * handed with the bean's select value to changeClass. changeClass paints the chosen tab's text and
 * indicator in that color and resets the other three to the frg_news_list_from color with their
 * indicators hidden. The cover and the four tabs all share one click listener, which passes the
 * clicked view and the row position to the listener given through setListener. The receiver can
 * tell the targets apart only by the view.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.LiveHeaderBean;
import com.ixberix.yingji.constant.Constants;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.PreferencesUtil;

public class LiveAdapterDelegate extends AdapterDelegate<List> {



    /**
     * The suffixes pair text and indicator for each tab: tv_jx with iv_jx, tv_gz with iv_gz, tv_sn
     * with iv_sn, and tv_sb with iv_sb.
     */
    static class LiveViewHolder extends AbstractViewHolder{
        public TextView tv_jx=getView(R.id.tv_jx);
        public TextView tv_gz=getView(R.id.tv_gz);
        public TextView tv_sn=getView(R.id.tv_sn);
        public TextView tv_sb=getView(R.id.tv_sb);
        public ImageView iv_jx=getView(R.id.iv_jx);
        public ImageView iv_gz=getView(R.id.iv_gz);
        public ImageView iv_sn=getView(R.id.iv_sn);
        public ImageView iv_sb=getView(R.id.iv_sb);
        public ImageView iv_pic=getView(R.id.iv_pic);
        public ImageView iv_play=getView(R.id.iv_play);

        public LiveViewHolder(View itemView) {
            super(itemView);
        }

        // highlights the selected tab in the theme color; -1 means nothing selected yet, so the first tab
        void changeClass(int color,int select){
            // Select values map to tabs as follows: 45 is jx, 46 is gz, 47 is sn, and 48 is sb.
            // For example, select 47 colors tv_sn and shows iv_sn, and greys and hides the rest.
            if (select!=-1)
            switch (select) {
                case 46:
                    tv_jx.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                    iv_jx.setVisibility(View.GONE);
                    // The same int serves as a text color and as the indicator's background color,
                    // so the caller must pass a resolved color value.
                    tv_gz.setTextColor(color);
                    iv_gz.setBackgroundColor(color);
                    iv_gz.setVisibility(View.VISIBLE);
                    tv_sb.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                    iv_sb.setVisibility(View.GONE);
                    tv_sn.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                    iv_sn.setVisibility(View.GONE);
                    break;
                case 47:
                    tv_jx.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                    iv_jx.setVisibility(View.GONE);
                    tv_gz.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                    iv_gz.setVisibility(View.GONE);
                    tv_sb.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                    iv_sb.setVisibility(View.GONE);
                    tv_sn.setTextColor(color);
                    iv_sn.setBackgroundColor(color);
                    iv_sn.setVisibility(View.VISIBLE);
                    break;
                case 48:
                    tv_jx.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                    iv_jx.setVisibility(View.GONE);
                    tv_gz.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                    iv_gz.setVisibility(View.GONE);
                    tv_sb.setTextColor(color);
                    iv_sb.setBackgroundColor(color);
                    iv_sb.setVisibility(View.VISIBLE);
                    tv_sn.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                    iv_sn.setVisibility(View.GONE);
                    break;
                case 45:
                    tv_jx.setTextColor(color);
                    iv_jx.setBackgroundColor(color);
                    iv_jx.setVisibility(View.VISIBLE);
                    tv_gz.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                    iv_gz.setVisibility(View.GONE);
                    tv_sb.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                    iv_sb.setVisibility(View.GONE);
                    tv_sn.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                    iv_sn.setVisibility(View.GONE);
                    break;
                // Any other value, such as 0, changes nothing. The tabs keep whatever colors and
                // indicators the holder had from its last bind.
                default:
                    break;

            } else {
                tv_jx.setTextColor(color);
                iv_jx.setBackgroundColor(color);
                iv_jx.setVisibility(View.VISIBLE);
                tv_gz.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                iv_gz.setVisibility(View.GONE);
                tv_sb.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                iv_sb.setVisibility(View.GONE);
                tv_sn.setTextColor(rootView.getContext().getResources().getColor(R.color.frg_news_list_from));
                iv_sn.setVisibility(View.GONE);
            }

        }
    }


    public LiveAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        // Only LiveHeaderBean itself or a superclass of it passes this runtime class test.
        // Subclasses do not.
        if (items.get(position).getClass().isAssignableFrom(LiveHeaderBean.class)) {
            return true;
        }
        return false;
    }


    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new LiveViewHolder(mInflater.inflate(R.layout.item_newslist_live, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
        LiveHeaderBean mLiveHeaderBean = (LiveHeaderBean) items.get(position);

        LogUtil.d(mLiveHeaderBean.getTitle() + "---live");
        if (!(items.get(position) instanceof LiveHeaderBean)) {
            return;
        }

        // One listener instance is shared by the cover and all four tabs. Each target therefore
        // reports the same position, and the clicked view is the only way to tell them apart.
        final View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCustomerListener(v, position);
                }
            }
        };

        LiveHeaderBean bean = (LiveHeaderBean) items.get(position);
        // The cover is loaded only when the bean has a video URL, but the image comes from
        // getVideoCover. Without a video, the cover keeps any image and click listener left from
        // an earlier bind of this holder.
        if (bean.getmVideoUrl() != null) {
            MyGlideUtils.loadIvCenterCropDontTransform(liveViewHolder.itemView.getContext(), bean.getVideoCover(), liveViewHolder.iv_pic, R.mipmap.bg_preloadbig);
            liveViewHolder.iv_pic.setOnClickListener(listener);
        }
        // The preference is read on every bind, so a changed theme color shows the next time the
        // row is rebound. When no value is stored, THEME_COLOR_BLUE is used.
        int color_type=PreferencesUtil.getIntPreferences(liveViewHolder.itemView.getContext(),"themeColor", Constants.THEME_COLOR_BLUE);
        liveViewHolder.changeClass(color_type,bean.getSelect());
        // The tabs get the listener unconditionally, unlike the cover, so they stay clickable even
        // without a video.
        liveViewHolder.tv_jx.setOnClickListener(listener);
        liveViewHolder.tv_gz.setOnClickListener(listener);
        liveViewHolder.tv_sn.setOnClickListener(listener);
        liveViewHolder.tv_sb.setOnClickListener(listener);

    }


}
