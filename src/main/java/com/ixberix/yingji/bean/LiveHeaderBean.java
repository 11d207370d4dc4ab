/*
 * Pairs a title with a MediaBean and a selection index, and derives a cover image string from the
 * media's picture URL field.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;
import java.util.List;

import net.obvitra.common.util.StrParseUtil;

public class LiveHeaderBean implements Serializable {

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    /**
     * -1 is the starting value until setSelect is called.
     */
    int select = -1;

    /**
     * Returns "" when there is no MediaBean or the split list is empty. Otherwise it returns the
     * first element that StrParseUtil.splitByOperator gives for getPicUrl() with a comma
     * separator. If it splits on commas, "a.jpg,b.jpg" yields "a.jpg". Because getPicUrl never
     * returns null, the splitter is never handed null from here.
     */
    public String getVideoCover(){
        String videoCover = "";
        MediaBean mediaBean = getmVideoUrl();
        if (mediaBean != null) {
            List<String> videoCovers =
                    StrParseUtil.splitByOperator(mediaBean.getPicUrl(), ",");
            if (!videoCovers.isEmpty()) {
                videoCover = videoCovers.get(0);
            }
        }
        return videoCover;
    }

    public MediaBean getmVideoUrl() {
        return mVideoUrl;
    }

    public void setmVideoUrl(MediaBean mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    private MediaBean mVideoUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
}
