/*
 * Feeds the discovery banner pager with one full-size image page per news bean, and repeats the
 * list endlessly when it holds more than one bean. Tapping a page posts a
 * ClickDiscoveryBannerEvent carrying that bean on the default EventBus, so subscribers handle the
 * tap instead of the adapter.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.eventbus.ClickDiscoveryBannerEvent;

import java.util.List;

import net.obvitra.common.adapter.BaseVPAdapter;
import net.obvitra.common.util.MyGlideUtils;

import org.greenrobot.eventbus.EventBus;

public class DiscoveryBannerAdapter extends BaseVPAdapter<NewsListBean> {

    /**
     * One MATCH_PARENT layout-params object shared by every page this adapter creates.
     */
    private ViewGroup.LayoutParams params;
    public DiscoveryBannerAdapter(List<NewsListBean> list, Context context) {
        super(list, context);
        params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getCount() {
        // A null or empty list gives no pages and a single bean gives one fixed page. Only two or
        // more beans get Integer.MAX_VALUE pages, which lets the banner keep scrolling in one
        // direction.
        if (mList == null || mList.isEmpty()) {
            return 0;
        }else if(mList.size() == 1){
            return 1;
        }else{
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img = new ImageView(mContext);
        container.addView(img,params);
        // Pages map onto beans by modulo: with 3 beans, page 7 shows bean 1.
        final int index=position%mList.size();
        if (index<mList.size()){
            final NewsListBean newsListBean=mList.get(index);
            if (newsListBean!=null){
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickDiscoveryBannerEvent event=new ClickDiscoveryBannerEvent();
                        event.obj=newsListBean;
                        EventBus.getDefault().post(event);
                    }
                });
                // Only the bean's first picture URL is loaded, center-cropped.
                MyGlideUtils.loadIvCenterCrop(mContext,newsListBean.getListPicUrl().get(0),img);
            }
        }
        return img;
    }
}
