/*
 * Collects a titled report with text and, for type 5, media items (at most one video, always
 * listed first), uploads each file, then submits. Picker results land in onActivityResult, which
 * refills mImageList and mVideoList. updateSelectFile then merges those two lists into
 * mSelectList, the adapter's backing list, and re-evaluates the submit state through isShowSubmit.
 * On submit, files go one by one to the presenter's uploadFile, and uploadSuccess gathers returned
 * URLs until their count matches mSelectList before calling submit. onSubmit and fail close the
 * loading dialog; mSelectList must be rebuilt only through updateSelectFile so the video-first
 * order holds.
 */
package com.ixberix.yingji.module.hotline.issue;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.HotIssueAdapter;
import com.ixberix.yingji.bean.UploadFileBean;
import com.ixberix.yingji.util.VideoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.LoadingDialog;

/**
 * Implements HotIssueUi so the presenter can report upload results, the final submit and errors
 * back through uploadSuccess, onSubmit and fail.
 */
public class HotIssueActivity extends BaseSlideCloseActivity implements HotIssueUi {
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.rv_file)
    RecyclerView rvFile;
    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    private HotIssueAdapter mHotIssueAdapter;
    /**
     * URLs of uploaded media (not the cover), in the order uploadSuccess receives them; it is
     * cleared before each upload round so its size can be compared with mSelectList.
     */
    private List<String> mFileList = new ArrayList<>();
    /**
     * The adapter's backing list: the video, if any, followed by the images. HotIssueAdapter holds
     * this same object, so it is cleared and refilled in place rather than replaced.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * The video picker is capped at one item and request 1002 adds only the first result, so this
     * list holds at most one video from that path.
     */
    private List<LocalMedia> mVideoList = new ArrayList<>();
    private List<LocalMedia> mImageList = new ArrayList<>();
    private HotIssuePresenter hotIssuePresenter;
    /**
     * Read from the "type" extra; 2 and 5 pick the layout variant, any other value (default -1)
     * leaves the layout as inflated, and the value is passed unchanged to submit.
     */
    private int mType;
    private LoadingDialog mLoadingDialog;
    /**
     * Tracks whether mVideoList holds a video; the delete handler's index shift and the image
     * picker's cap both depend on it.
     */
    private boolean isShowVideo;//是否显示视频
    /**
     * URL of the uploaded first-frame cover; reset to empty before each upload round, and a
     * non-empty value is what lets a video submission proceed.
     */
    private String videoCover = "";//视频封面

    public HotIssueActivity() {
        super(R.layout.activity_hot_issue);
    }

    @Override
    protected void getData() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.color_FF2647A8).autoDarkModeEnable(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)//隐藏底部导航栏
                .navigationBarColor(R.color.white)
                .fitsSystemWindows(true)
                .fullScreen(true).init();
        hotIssuePresenter = new HotIssuePresenter(this, this);
        // A missing extra yields -1, which matches neither case below.
        mType = getIntent().getIntExtra("type", -1);

        switch (mType) {
            case 2://我要咨询
                tvType.setText("我要咨询");
                // Consult mode hides the media bar, so mSelectList stays empty and submission
                // needs description text.
                llBottom.setVisibility(View.GONE);
                etDes.setHint("填写你的内容");
                break;
            case 5://随手拍
                tvType.setText("随手拍");
                llBottom.setVisibility(View.VISIBLE);
                etDes.setHint("填写你的内容，支持图、文、视频上传");
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mLoadingDialog = new LoadingDialog(this);
        initEditTextView();
        //多选图片
        rvFile.setLayoutManager(new GridLayoutManager(this, 3));
        // Three-column grid over mSelectList; because the adapter reads the same list object,
        // in-place changes show up after notifyDataSetChanged.
        mHotIssueAdapter = new HotIssueAdapter(R.layout.image_item, mSelectList);
        rvFile.setAdapter(mHotIssueAdapter);
        mHotIssueAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // Positions index mSelectList, whose slot 0 is the video when one exists. A
                    // video tile removes the single video; an image tile maps back to mImageList
                    // by subtracting one when a video occupies slot 0. Example: video plus three
                    // images, delete tapped at position 2 removes mImageList[1].
                    if (mHotIssueAdapter.getData().get(position).getPictureType().contains("video")) {
                        mVideoList.remove(0);
                        isShowVideo = false;
                    } else {
                        if (isShowVideo) {
                            mImageList.remove(position-1);
                        } else {
                            mImageList.remove(position);
                        }
                    }
                    // Rebuild the merged list so adapter positions stay aligned with the two
                    // source lists.
                    updateSelectFile();
                }
            }
        });
        mHotIssueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the preview with the whole list serialized as JSON plus the tapped index;
                // its result, request 1003, returns the items kept.
                Intent it = new Intent(HotIssueActivity.this, LookFileActivity.class);
                it.putExtra("fileList", new Gson().toJson(mSelectList));
                it.putExtra("position", position);
                startActivityForResult(it, 1003);
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.ll_image, R.id.tv_submit, R.id.ll_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_image:
                // The picker starts from the current images so earlier choices stay checked, and
                // its cap of 8 with a video keeps images plus video at nine.
                PictureSelector.create(HotIssueActivity.this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .selectionMedia(mImageList)
                        .previewImage(true)//是否可预览图片
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxSelectNum(isShowVideo ? 8 : 9)                              // 8 or 9
                        .forResult(1001);
                break;
            case R.id.ll_video:
                // Without a video, nine images leave no room for one; with a video already chosen,
                // the picker only replaces it, so the count does not grow.
                if (!isShowVideo) {
                    if (mSelectList.size() == 9) {
                        ToastUtil.showToast("你已选择了9张图片");
                        return;
                    }
                }
                PictureSelector.create(HotIssueActivity.this)
                        .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .selectionMedia(mVideoList)
                        .videoMaxSecond(16)
                        .recordVideoSecond(16)
                        .previewVideo(true)//是否可预览视频
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxSelectNum(1)
                        .forResult(1002);
                break;
            case R.id.tv_submit:
                // Titles over 30 characters pass this check but leave tvSubmit unselected, so the
                // click then does nothing and shows no message.
                if (etTitle.getText().toString().length() < 5) {
                    ToastUtil.showToast("标题不能少于5个字");
                    return;
                }
                // Either description text or at least one media item is required.
                if (etDes.getText().toString().length() == 0) {
                    if (mSelectList.size() == 0) {
                        ToastUtil.showToast("请填写内容");
                        return;
                    }
                }
                // isShowSubmit keeps the selected state as the ready flag, which also enforces the
                // 30-character title limit.
                if (tvSubmit.isSelected()) {
                    if (mSelectList.size() == 0) {
                        mLoadingDialog.show();
                        List<String> mList = new ArrayList<>();
                        // Text-only report: submitted at once with an empty file list and an empty
                        // cover.
                        hotIssuePresenter.submit(etTitle.getText().toString(), etDes.getText().toString(), mList, mType, "");
                    } else {
                        mLoadingDialog.show();
                        // Clear the previous round's results so uploadSuccess counts only this
                        // round.
                        mFileList.clear();
                        videoCover = "";
                        for (LocalMedia localMedia : mSelectList) {
                            // Each item uploads the path stored in compressPath by
                            // onActivityResult when present, otherwise its original path; the
                            // video is uploaded here too, so its URL counts toward mSelectList's
                            // size.
                            hotIssuePresenter.uploadFile(TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath(), false);
                        }
                        if (isShowVideo) {//截取视频第一帧
                            // The cover is a separate upload flagged true, whose URL goes to
                            // videoCover instead of mFileList.
                            Bitmap videoThumb = VideoUtils.getVideoThumb(TextUtils.isEmpty(mVideoList.get(0).getCompressPath()) ? mVideoList.get(0).getPath() : mVideoList.get(0).getCompressPath());
                            File coverFile = getFile(videoThumb);
                            // getFile deletes the file when writing fails, and a missing file
                            // reports length 0, so zero marks the failure.
                            if (coverFile.length() == 0) {
                                fail("视频封面生成失败");
                            } else {
                                hotIssuePresenter.uploadFile(coverFile.getPath(), true);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelling a picker or the preview leaves the lists
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The picker returns the full selection, started from mImageList, so the old list is
            // replaced rather than appended to.
            mImageList.clear();
            for (LocalMedia localMedia : selectList) {
                // Store the path resolved through getImageContentPath as compressPath, which the
                // upload loop prefers over getPath.
                localMedia.setCompressPath(getImageContentPath(localMedia.getPath()));
            }
            mImageList.addAll(selectList);
            updateSelectFile();
            // Posted so the scroll runs after the grid has laid out the new items.
            scrollView.post(new Runnable() { //滚动到底部
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        if (resultCode == RESULT_OK && requestCode == 1002) {
            // 视频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            mVideoList.clear();
            // Reset first so that an empty result also removes the previous video.
            isShowVideo = false;
            if (selectList.size() > 0) {
                isShowVideo = true;
                LocalMedia localMedia = selectList.get(0);
                // Same resolution as for images, through getVideoContentPath; this is also the
                // path used for the cover frame.
                localMedia.setCompressPath(getVideoContentPath(localMedia.getPath()));
                mVideoList.add(localMedia);
            }
            updateSelectFile();
            scrollView.post(new Runnable() { //滚动到底部
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        if (resultCode == RESULT_OK && requestCode == 1003) {
            // 预览页删除文件后，剩下的文件
            List<LocalMedia> keptList = new Gson().fromJson(data.getStringExtra("fileList"), new TypeToken<List<LocalMedia>>() {
            }.getType());
            // The preview returns the surviving items; they are split back by picture type, and
            // isShowVideo follows whether a video survived.
            mVideoList.clear();
            mImageList.clear();
            for (LocalMedia localMedia : keptList) {
                (localMedia.getPictureType().contains("video") ? mVideoList : mImageList).add(localMedia);
            }
            isShowVideo = !mVideoList.isEmpty();
            updateSelectFile();
        }
    }

    private void updateSelectFile() {
        mSelectList.clear();
        // The video is added before the images so it sits at position 0, as the delete handler's
        // index arithmetic assumes.
        mSelectList.addAll(mVideoList);
        mSelectList.addAll(mImageList);
        mHotIssueAdapter.notifyDataSetChanged();
        // The submit state depends on the item count, so it is refreshed after every rebuild.
        isShowSubmit();
    }

    private void initEditTextView() {
        //创建Handler对象，处理接收到的消息
        Handler myHandler = new Handler((new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                etTitle.setFocusable(true);
                etTitle.setFocusableInTouchMode(true);
                etTitle.requestFocus();
                return true;
            }
        }));
        myHandler.sendEmptyMessage(500);
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change in either field re-evaluates the submit state.
                isShowSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isShowSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 是否显示提交按钮
     */
    private void isShowSubmit() {
        // Ready when the title has 5 to 30 characters and there is description text or at least
        // one media item. Example: a 4-character title with media stays unselected; a 10-character
        // title with empty description and no media also stays unselected.
        int titleNum = etTitle.getText().toString().length();
        if (titleNum < 5 || titleNum > 30 || (etDes.getText().toString().length() <= 0 && mSelectList.size() <= 0)) {
            tvSubmit.setSelected(false);
        } else {
            tvSubmit.setSelected(true);
        }
    }

    @Override
    public void uploadSuccess(UploadFileBean bean, boolean isCover) {
        String url = bean.getFileUrl();
        if (isCover) {
            videoCover = url;
        } else {
            mFileList.add(url);
        }
        // With a video, submission waits for all media URLs and the cover URL, whichever arrives
        // last; video plus two images needs three entries in mFileList and a non-empty videoCover.
        // Without a video, reaching the count is enough and the empty cover is passed.
        if (isShowVideo) {
            if (mFileList.size() == mSelectList.size() && !TextUtils.isEmpty(videoCover)) {
                hotIssuePresenter.submit(etTitle.getText().toString(), etDes.getText().toString(), mFileList, mType, videoCover);
            }
        } else {
            if (mFileList.size() == mSelectList.size()) {
                hotIssuePresenter.submit(etTitle.getText().toString(), etDes.getText().toString(), mFileList, mType, videoCover);
            }
        }

    }

    @Override
    public void onSubmit() {
        // Closes the dialog opened on submit, then finishes the activity.
        mLoadingDialog.dismiss();
        ToastUtil.showToast("提交成功,等待审核");
        HotIssueActivity.this.finish();
    }

    @Override
    public void fail(String err) {
        mLoadingDialog.dismiss();
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    public String getVideoContentPath(String uriString) {
        String fileName = null;
        // On SDK versions above P the string is parsed as a content URI and the DATA column of its
        // first row is returned; on older versions the string is returned unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Cursor cursor = managedQuery(Uri.parse(uriString), new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.moveToFirst();
            fileName = cursor.getString(column_index);
            return fileName;
        } else {
            return uriString;
        }
    }

    public String getImageContentPath(String uriString) {
        String fileName = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Same lookup as getVideoContentPath, through the Images DATA column.
            Cursor cursor = managedQuery(Uri.parse(uriString), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            fileName = cursor.getString(column_index);
            return fileName;
        } else {
            return uriString;
        }
    }


    /**
     * Writes the bitmap as a quality-100 JPEG to the external storage root, named by the current
     * milliseconds. On an I/O error the trace is printed, the file is deleted and the File is still
     * returned, now absent.
     */
    public File getFile(Bitmap bm) {
        // The whole JPEG is encoded into memory first, then copied to the file in chunks of 100 *
        // 1024 = 102400 bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //输出流
        File file = new File(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            //输入流，以baos的二进制流为数据来源
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            int len = 0;
            byte[] buffer = new byte[100 * 1024];
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
        return file;
    }
}
