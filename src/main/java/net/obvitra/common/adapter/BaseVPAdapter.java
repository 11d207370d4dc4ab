/*
 * Generic ViewPager adapter base that keeps a list of items, an optional context and inflater, and
 * a click listener for subclasses to use. The page count follows the list size. A page matches its
 * key object only by identity, so each page's key object has to be its own View. When the pager
 * destroys a page, it is removed from the container only if that key object is a View.
 */
package net.obvitra.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BaseVPAdapter<T> extends PagerAdapter{
    protected List<T>             mList;
    protected Context             mContext;
    protected OnCustomClickListener mListener;
    protected LayoutInflater      mInflater;


    public BaseVPAdapter(List<T> list) {
        this.mList = list;
    }

    public BaseVPAdapter(List<T> list, Context context){
        this.mList = list;
        this.mContext =context;
        // Only this constructor creates the inflater; the list-only constructor leaves both
        // mContext and mInflater null.
        mInflater = LayoutInflater.from(mContext);
    }

    public List getData() {
        return mList;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    public void setOnCustomListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
