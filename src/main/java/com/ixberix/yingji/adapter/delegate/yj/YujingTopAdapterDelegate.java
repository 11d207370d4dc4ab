/*
 * Supplies a RecyclerView row that hosts a horizontally paged carousel of recommended entries.
 * isForViewType claims a position only when the item is a YJNewsPublishClassBean whose catalog id
 * is the fixed value "15333". onBindViewHolder gives the row's ViewPager a fresh MyAdapter over
 * that bean's data and returns it to the first page. MyAdapter reports a hundred times as many
 * pages as entries and maps each page back onto the data by remainder, so swiping forward keeps
 * cycling through the same entries. Each page shows a title, a background chosen by its data
 * index, and the jump behaviour set by NewsListUtil.
 */
package com.ixberix.yingji.adapter.delegate.yj;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.YJNewsPublishClassBean;
import com.ixberix.yingji.bean.YJRecommendFirstBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.LogUtil;

@SuppressLint("SimpleDateFormat")
public class YujingTopAdapterDelegate extends AdapterDelegate<List> {

    private String mKeyWord;
    private boolean showFrom = false;


    public YujingTopAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object object = items.get(position);
        if (object.getClass().isAssignableFrom(YJNewsPublishClassBean.class)) {
            YJNewsPublishClassBean beans = (YJNewsPublishClassBean) object;
            // Logs the catalog id, name and type of every bean checked, including those that do
            // not match.
            LogUtil.d("isfor " + "---" + beans.getCatalogId() + "---" + beans.getCatalogName() + "---" + beans.getType());
            // TextUtils.equals tolerates a null catalog id: null compared with the fixed id gives
            // false.
            return TextUtils.equals("15333", beans.getCatalogId());
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new SmallPicViewHolder(mInflater.inflate(R.layout.item_yjlist_yujing, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        SmallPicViewHolder viewHolder = (SmallPicViewHolder) holder;
        YJNewsPublishClassBean item = (YJNewsPublishClassBean) items.get(position);

        ViewPager vp = viewHolder.vp_common;
        // A new adapter is built on every bind, so a recycled row never shows pages left over from
        // its previous bean.
        vp.setAdapter(new MyAdapter(item.getData()));
        // Page 0 maps to data index 0, so every bind starts on the first entry.
        vp.setCurrentItem(0);
    }

    class MyAdapter extends PagerAdapter {

        List<YJRecommendFirstBean> list; // 数据源的

        public MyAdapter(List<YJRecommendFirstBean> arrs) {
            list = arrs;
        }

        /**
         * For example, 3 entries give 300 pages. An empty list gives 0, so instantiateItem is
         * never reached.
         */
        @Override
        public int getCount() {
            //在此，将getCount设置为数据源item长度的100倍
            return list.size() * 100;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, with 3 entries page 7 gives 7 % 3 = 1, the second entry, and pages 1,
            // 4, 7 and so on all show that entry.
            int newPosition = position % list.size();//数据源的角标（实际显示的ViewPage的索引值）
            View view = mInflater.inflate(R.layout.item_yjlist_yujing_page, container, false);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);// 标题
            LinearLayout ll_main = (LinearLayout) view.findViewById(R.id.ll_main);

            // Data indexes 0, 1 and 2 each get their own background; index 3 and above keep
            // whatever the page layout declares.
            if(newPosition==0){
                ll_main.setBackgroundResource(R.drawable.shape_yujingtop);
            }
            if(newPosition==1){
                ll_main.setBackgroundResource(R.drawable.shape_yujingsecond);
            }
            if(newPosition==2){
                ll_main.setBackgroundResource(R.drawable.shape_yujingthird);
            }


            tv_title.setText(list.get(newPosition).getTitle());// 标题

            // 列表上的跳转相关
            NewsListUtil.setNewsJump(view, list.get(newPosition));

            // The page must be added to the container here, and the returned view is the key that
            // isViewFromObject compares by identity and destroyItem later removes.
            container.addView(view);

            return view;

        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView((View) obj);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Replaces the data source and tells the ViewPager to recount its pages, which become a
         * hundred times the new size.
         */
        public void setData(List<YJRecommendFirstBean> arr) {
            list = arr;
            notifyDataSetChanged();
            LogUtil.d("notify");
        }
    }


    static class SmallPicViewHolder extends AbstractViewHolder {

        /**
         * Each row's pager is taken from the inflated item_yjlist_yujing layout once, when the
         * holder is built.
         */
        ViewPager vp_common = getView(R.id.vp_common);

        SmallPicViewHolder(View itemView) {
            super(itemView);
        }
    }

}
