/*
 * Builds a mixed discovery feed in one recycler list, where each item's runtime type picks one of
 * five row kinds, each with its own layout and holder. A List item becomes a banner header, news
 * beans become live rows, title beans become section headings, menu beans become small icon cells,
 * and a MoreMenuBean becomes an expand or fold toggle. Span sizes are registered per type, so menu
 * cells sit side by side while every other kind fills the row. Clicks on live rows, menu icons and
 * the toggle report the row position through the base class.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.MenuInfoBean;
import com.ixberix.yingji.bean.MoreMenuBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.TitleInfoBean;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.MyViewUtil;
import net.obvitra.common.widget.BannerPager;

public class DiscoveryAdapter extends BaseListRecyclerAdapter{
    /**
     * Distinct view-type codes: getCustomItemViewType returns them and onCreateCustomViewHolder
     * switches on them, so the two methods must stay in step.
     */
    private static final int HEAD_ITEM=117;
    private static final int LIVE_ITEM=118;
    private static final int TITLE_ITEM=119;
    private static final int MENU_ITEM=120;
    private static final int MORE_ITEM=121;

    public DiscoveryAdapter(Context context, List list) {
        super(context, list);
        // Span per view type: header, live, title and more rows take 4 and a menu cell takes 1, so
        // four menu cells fit in the width of one full row.
        mSpanMap.put(HEAD_ITEM,4);
        mSpanMap.put(LIVE_ITEM,4);
        mSpanMap.put(TITLE_ITEM,4);
        mSpanMap.put(MORE_ITEM,4);
        mSpanMap.put(MENU_ITEM,1);
    }

    @Override
    protected int getCustomItemViewType(int pos) {
        // Checks run in order and the first match wins; a List is tested before the beans, so a
        // list of news beans becomes the banner header and not a live row.
        Object object=getItem(pos);
        if (object instanceof List){
            return HEAD_ITEM;
        }
        // Matches when the item's own class is NewsListBean or a supertype of it; an item whose
        // class is a subclass of NewsListBean falls through to the next check.
        if (object.getClass().isAssignableFrom(NewsListBean.class)){
            return LIVE_ITEM;
        }
        if (object.getClass().isAssignableFrom(TitleInfoBean.class)){
            return TITLE_ITEM;
        }
        if (object.getClass().isAssignableFrom(MenuInfoBean.class)){
            return MENU_ITEM;
        }
        if (object.getClass().isAssignableFrom(MoreMenuBean.class)){
            return MORE_ITEM;
        }
        // Anything unmatched gets type 0, and onCreateCustomViewHolder creates no holder for that
        // type.
        return 0;
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        if (viewType==HEAD_ITEM){
            // Each type inflates its own layout with no parent, and the matching holder class
            // below binds it.
            return new HeadViewHolder(inflateItemView(R.layout.frg_discover_head_rv_item,null,false));
        }
        if (viewType==TITLE_ITEM){
            return new TitleViewHolder(inflateItemView(R.layout.frg_discover_title_rv_item,null,false));
        }
        if (viewType==LIVE_ITEM){
            return new LiveViewHolder(inflateItemView(R.layout.frg_discover_live_rv_item,null,false));
        }
        if (viewType==MENU_ITEM){
            return new MenuViewHolder(inflateItemView(R.layout.frg_discover_menu_rv_item,null,false));
        }
        if (viewType==MORE_ITEM){
            return new MoreViewHolder(inflateItemView(R.layout.frg_discover_more_rv_item,null,false));
        }
        return null;

    }

    /**
     * Header row: a banner pager sized to 16:9, whose page adapter is created once with an empty
     * list and refilled on every bind.
     */
    class HeadViewHolder extends AbstractViewHolder {
        private LinearLayout ll_indicator;
        private BannerPager mPager;
        private DiscoveryBannerAdapter mAdapter;
        public HeadViewHolder(View itemView) {
            super(itemView);
            mPager= itemView.findViewById(R.id.bp_banner);
            MyViewUtil.setViewRatio(itemView.getContext(),mPager,16,9);
            // The adapter starts empty, and setData replaces its contents instead of building a
            // new adapter, so the pager keeps one adapter across rebinds.
            mAdapter=new DiscoveryBannerAdapter(new ArrayList(),mContext);
            mPager.setAdapter(mAdapter);
            ll_indicator=itemView.findViewById(R.id.ll_indicator);
        }

        @Override
        public void setData(int position) {
            // The header item is itself the banner's list of news beans; a null item leaves the
            // previous banner content in place.
            List<NewsListBean> list=(List<NewsListBean>) getItem(position);
            if (list!=null){
                // The list is cleared, refilled, then notified, so the page count follows the new
                // list. With 3 beans the banner adapter reports an endless count, and the
                // indicator gets 3 dots.
                mAdapter.getData().clear();
                mAdapter.getData().addAll(list);
                mAdapter.notifyDataSetChanged();
                // The indicator row gets one dot per bean drawn from the dot selector, and paging
                // then restarts at the first page.
                mPager.setOvalLayout(ll_indicator,list.size(),R.drawable.selector_banner_dot);
                mPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Live row: read count, title, first picture and a state badge, all taken from one news bean.
     */
    class LiveViewHolder extends AbstractViewHolder {
        private TextView tv_num,tv_more,tv_info;
        private ImageView iv_live_pic,iv_live_state;
        public LiveViewHolder(View itemView) {
            super(itemView);
            tv_info=itemView.findViewById(R.id.tv_info);
            tv_more=itemView.findViewById(R.id.tv_more);
            tv_num=itemView.findViewById(R.id.tv_num);
            iv_live_pic=itemView.findViewById(R.id.iv_live_pic);
            iv_live_state=itemView.findViewById(R.id.iv_live_state);
        }

        @Override
        public void setData(int position) {
            NewsListBean newsListBean=(NewsListBean)getItem(position);
            // Concatenating with an empty string turns the read count into text before it is
            // shown.
            tv_num.setText(""+newsListBean.getReadNum());
            tv_info.setText(newsListBean.getTitle());
            // Only the first picture of the bean is loaded, center-cropped.
            MyGlideUtils.loadIvCenterCrop(mContext,newsListBean.getPicUrlByIndex(0),iv_live_pic);
            iv_live_state.setImageResource(newsListBean.getLiveStateLogoResId());
            // Three views report clicks with the same position, so the click listener must tell
            // them apart by view.
            setClickListener(tv_more,position);
            setClickListener(iv_live_pic,position);
            setClickListener(tv_info,position);
        }
    }

    class TitleViewHolder extends AbstractViewHolder {

        private TextView tv_title;
        public TitleViewHolder(View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void setData(int position) {
            TitleInfoBean titleInfoBean =(TitleInfoBean)getItem(position);
            // The heading text comes from the bean's web class name.
            tv_title.setText(titleInfoBean.getWebClassName());
        }
    }

    class MenuViewHolder extends AbstractViewHolder {

        private ImageView iv_logo;
        private TextView tv_name;
        public MenuViewHolder(View itemView) {
            super(itemView);
            iv_logo=itemView.findViewById(R.id.iv_logo);
            tv_name=itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(int position) {
            MenuInfoBean menuInfoBean=(MenuInfoBean) getItem(position);
            tv_name.setText(menuInfoBean.getWbtName());
            MyGlideUtils.loadIv(mContext,menuInfoBean.getWbtLogopicurl(),iv_logo);
            // Only the logo reports clicks; the name text does not.
            setClickListener(iv_logo,position);
        }
    }

    class MoreViewHolder extends AbstractViewHolder {

        private ImageView iv_more_menu;
        public MoreViewHolder(View itemView) {
            super(itemView);
            iv_more_menu=getView(R.id.iv_more_menu);
        }


        @Override
        public void setData(int position) {
            MoreMenuBean moreMenuBean=(MoreMenuBean)getItem(position);
            // The icon shows the fold image while expanded and the unfold image otherwise. The
            // expand flag is read on each bind, so flipping it changes the icon only after this
            // row is rebound.
            if (moreMenuBean.isExpand()){
                iv_more_menu.setImageResource(R.mipmap.frg_discover_fold);
            }else {
                iv_more_menu.setImageResource(R.mipmap.frg_discover_unfold);
            }
            setClickListener(iv_more_menu,position);
        }
    }
}
