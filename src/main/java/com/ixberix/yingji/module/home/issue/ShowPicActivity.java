/*
 * Full-screen image viewer that pages through a list of image strings passed in the launching
 * Intent. initView reads the extras "imageList", "position" and "imgLength", copies the first
 * imgLength entries into mPicList, gives them to ImageAdapter and opens the pager at the given
 * position. Tapping the back icon or any image closes the activity. A page listener keeps
 * currentPosition and the "n/total" title in step with the pager.
 */
package com.ixberix.yingji.module.home.issue;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseActivity;
import net.obvitra.common.widget.CustomViewPager;

public class ShowPicActivity extends BaseActivity {
    private CustomViewPager customViewPager;
    private ImageAdapter imageAdapter;
    private List<String> mPicList = new ArrayList<>();
    private ImageView iv_left, iv_delete;
    /**
     * Raw list from the Intent; only its first imgLength entries are used, each cast to String.
     */
    private List mArticleContent;
    private int currentPosition;
    private TextView tv_text;

    /**
     * The layout goes to BaseActivity here, and the findViewById lookups in initView depend on the
     * ids it defines.
     */
    public ShowPicActivity() {
        super(R.layout.act_showpic);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        customViewPager = (CustomViewPager) findViewById(R.id.vp_pic);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        tv_text = (TextView) findViewById(R.id.tv_title);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_delete.setVisibility(View.GONE);
        // The extras bundle must be present, and "position" and "imgLength" must hold ints, or the
        // unboxing casts below throw.
        mArticleContent = (List) getIntent().getExtras().get("imageList");
        currentPosition = (int) getIntent().getExtras().get("position");
        // imgLength must not exceed the size of imageList, or get(i) throws
        // IndexOutOfBoundsException.
        int imgLength = (int) getIntent().getExtras().get("imgLength");
        for (int i = 0; i < imgLength; i++) {
            mPicList.add((String) mArticleContent.get(i));
        }
        imageAdapter = new ImageAdapter(mPicList, this);
        imageAdapter.setOnCustomListener(new OnCustomClickListener() {
            @Override
            public void onCustomerListener(View view, int position) {
                finish();
            }

            @Override
            public void onErrorClick() {

            }
        });
        customViewPager.setAdapter(imageAdapter);
        customViewPager.setCurrentItem(currentPosition);
        customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Wraps the pager position into the list: with 3 images, position 4 gives index 1
                // and the title "2/3". The title is rewritten on every scroll callback, so it
                // changes while a swipe is still in progress.
                currentPosition = position % mPicList.size();
                tv_text.setText(position % mPicList.size() + 1 + "/" + mPicList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }

    @Override
    protected void getData() {

    }
}
