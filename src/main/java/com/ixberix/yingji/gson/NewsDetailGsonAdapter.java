/*
 * Gson TypeAdapter that reads one JSON object into a NewsDetailBean, copying title, content,
 * praise count, share url and created time. All other keys are skipped. Any key that is absent
 * leaves the bean's default in place.
 */
package com.ixberix.yingji.gson;

import com.ixberix.yingji.bean.NewsDetailBean;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import net.obvitra.common.util.LogUtil;

public class NewsDetailGsonAdapter extends TypeAdapter<NewsDetailBean> {

    @Override
    public void write(JsonWriter out, NewsDetailBean value) throws IOException {

    }

    @Override
    public NewsDetailBean read(JsonReader in) throws IOException {
        NewsDetailBean detailBean=new NewsDetailBean();

        in.beginObject();
        while (in.hasNext()) {
            // The inner loop consumes every name in the object, so the outer loop then finds
            // hasNext false and ends after one pass.
            while (in.hasNext()) {
                String tagName=in.nextName();
                switch (tagName){
                    case "title":
                        detailBean.setTitle(in.nextString());
                        break;
                    case "content":
                        detailBean.setContent(in.nextString());
                        break;
                    case "praise":
                        // praise fills the like count and must be an integer, or nextInt throws.
                        detailBean.setLikeNum(in.nextInt());
                        break;
                    case "shareurl":
                        detailBean.setShareUrl(in.nextString());
                        break;
                    case "createdStr":
                        String createdStr =in.nextString();
                        // The raw createdStr text is logged at debug level and then stored
                        // unchanged.
                        LogUtil.d("time = "+createdStr);
                        detailBean.setCreateTime(createdStr);
                        break;
                    default:
                        in.skipValue();
                }
            }
        }
        in.endObject();

        return detailBean;
    }
}
