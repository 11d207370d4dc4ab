package com.ixberix.yingji.widget.imageWatcher;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.MyGlideUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen picture viewer laid over the article. It stays GONE until show() opens it on the
 * tapped picture; the pictures page sideways with an "n/N" index, a tap or back closes it.
 */
public class ImageWatcher extends FrameLayout {
    private ViewPager mViewPager;
    private TextView tv_index;
    private List<String> mUrls = new ArrayList<>();
    private PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt whenever a new list is shown.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(getContext());
            container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            MyGlideUtils.loadIv(getContext(), mUrls.get(position), photoView);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    dismiss();
                }

                @Override
                public void onOutsidePhotoTap() {
                    dismiss();
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Hidden until show(), so the page underneath gets its touches.
        setVisibility(GONE);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tv_index = new TextView(context);
        tv_index.setTextColor(Color.WHITE);
        tv_index.setTextSize(16);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = DensityUtil.dip2px(30);
        addView(tv_index, params);
    }

    /**
     * Opens the viewer on current within urls. A current not in the list opens the first picture.
     */
    public void show(String current, List<String> urls) {
        mUrls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
        mAdapter.notifyDataSetChanged();
        int index = Math.max(0, mUrls.indexOf(current));
        mViewPager.setCurrentItem(index, false);
        showIndex(index);
        setVisibility(VISIBLE);
    }

    /**
     * Closes the viewer if it is open. Returns false when it was closed already, so the caller
     * handles back itself.
     */
    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        dismiss();
        return true;
    }

    private void dismiss() {
        setVisibility(GONE);
        mUrls = new ArrayList<>();
        mAdapter.notifyDataSetChanged();
    }

    private void showIndex(int position) {
        tv_index.setText(String.format("%d/%d", position + 1, mUrls.size()));
    }
}
