/*
 * Full-screen pager for previewing picked pictures and videos, which arrive as a JSON list of
 * LocalMedia along with a start position. Paging updates the 'n/total' title and plays the
 * selected page's video, or pauses playback on a picture; the pager adapter handles the playback.
 * The right-hand button deletes the current item, returns the remaining list as JSON under the
 * same 'fileList' key with RESULT_OK, and closes the screen once nothing is left; back stops
 * playback and finishes.
 */
package com.ixberix.yingji.module.hotline.issue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.MyLookFilePagerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.obvitra.common.template.BaseSlideCloseActivity;

/**
 * 浏览文件，目前支持图片 视频
 */
@SuppressLint("SetTextI18n")
public class LookFileActivity extends BaseSlideCloseActivity {

    private MyLookFilePagerAdapter myLookFilePagerAdapter;
    /**
     * Items being previewed; deletes remove from this list, which is the list handed to the pager
     * adapter.
     */
    private List<LocalMedia> fileList = new ArrayList<>();
    /**
     * Index of the page on screen, kept in step by onPageSelected and clamped after a delete.
     */
    private int mSelectPosition;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.vp)
    ViewPager vp;

    public LookFileActivity() {
        super(R.layout.activity_look_file);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Expects the 'fileList' extra to be a Gson JSON array of LocalMedia; the 'position' extra
        // defaults to the first item.
        String stringExtra = getIntent().getStringExtra("fileList");
        fileList.addAll((Collection<LocalMedia>) new Gson().fromJson(stringExtra, new TypeToken<List<LocalMedia>>() {
        }.getType()));
        mSelectPosition = getIntent().getIntExtra("position", 0);
        // Titles are 1-based, so position 0 of 3 items reads '1/3'.
        tvTitle.setText(mSelectPosition + 1 + "/" + fileList.size());
        myLookFilePagerAdapter = new MyLookFilePagerAdapter(this, fileList, mSelectPosition);
        vp.setAdapter(myLookFilePagerAdapter);
        // Every page is kept alive, not only the neighbours of the current one.
        vp.setOffscreenPageLimit(fileList.size());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mSelectPosition = position;
                // A type containing 'video' starts playback of that item's path; any other page
                // pauses what was playing.
                String pictureType = fileList.get(position).getPictureType();
                if (pictureType.contains("video")) {
                    myLookFilePagerAdapter.startVideo(fileList.get(position).getPath());
                } else {
                    myLookFilePagerAdapter.pauseVideo();
                }
                tvTitle.setText(position + 1 + "/" + fileList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Moves to the requested start page after the listener is in place.
        vp.setCurrentItem(mSelectPosition);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Playback is stopped before finishing; this path sets no result, though an
                // earlier delete may already have set one.
                myLookFilePagerAdapter.stopVideo();
                finish();
                break;
            case R.id.tv_right:
                // Stops the player only when the item being removed is a video.
                String pictureType = fileList.get(mSelectPosition).getPictureType();
                if (pictureType.contains("video")) {
                    myLookFilePagerAdapter.stopVideo();
                }
                fileList.remove(mSelectPosition);
                // The result is set again on each delete, so the caller receives the list as it
                // stood after the last one.
                setResult(RESULT_OK, new Intent().putExtra("fileList", new Gson().toJson(fileList)));
                myLookFilePagerAdapter.notifyDataSetChanged();
                // Setting the adapter again rebuilds the pages for the shortened list.
                vp.setAdapter(myLookFilePagerAdapter);
                // Deleting the last page steps back one: with 3 items at index 2, the list drops
                // to 2 and the index becomes 1, titled '2/2'. Removing the only item leaves index
                // -1 and the title '0/0' just before finishing.
                if (mSelectPosition >= fileList.size()) {
                    mSelectPosition = fileList.size() - 1;
                }
                vp.setCurrentItem(mSelectPosition);
                tvTitle.setText(mSelectPosition + 1 + "/" + fileList.size());
                if (fileList.size() == 0) {
                    // The empty list '[]' has already been set as the result, so the caller still
                    // receives it.
                    finish();
                }
                break;
        }
    }
}
