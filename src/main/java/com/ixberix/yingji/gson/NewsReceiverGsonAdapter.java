/*
 * Gson TypeAdapter that reads one news object into a NewsListBean from the newsid, newsshowtype,
 * newstitle, summary, topicid and bbsurl keys, skipping the rest. Once the object is fully read, a
 * bean for which isTopicNews holds has its topic id moved into id and its topic id cleared.
 */
package com.ixberix.yingji.gson;

import com.ixberix.yingji.bean.NewsListBean;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import net.obvitra.common.util.LogUtil;

public class NewsReceiverGsonAdapter extends TypeAdapter<NewsListBean> {

    @Override
    public void write(JsonWriter out, NewsListBean value) throws IOException {

    }

    /**
     * 接受页面数据，需要的字段请求的时候名字修改掉
     */
    @Override
    public NewsListBean read(JsonReader in) throws IOException {
        NewsListBean bean=new NewsListBean();

        in.beginObject();
        while (in.hasNext()) {
            // The inner loop drains every name, so the outer loop makes only one pass before
            // endObject.
            while (in.hasNext()) {
                String tagName=in.nextName();
                switch (tagName) {
                    case "newsid":
                        // The id is parsed from text, and parseInt throws on an empty or
                        // non-numeric value.
                        bean.setId(Integer.parseInt(in.nextString()));
                        break;
                    case "newsshowtype":
                        // newsshowtype arrives as text, is parsed as an int and is then narrowed
                        // to a byte; for example, "2" gives 2.
                        bean.setShowType((byte) Integer.parseInt(in.nextString()));
                        break;
                    case "newstitle":
                        bean.setTitle(in.nextString());
                        break;
                    case "summary":
                        bean.setSummary(in.nextString());
                        break;
                    case "topicid":
                        String news=in.nextString();
                        LogUtil.d("news ="+news);
                        // An empty topicid leaves the topic id at the bean's default instead of
                        // failing in parseInt.
                        if (news.equals("")) break;
                        bean.setTopicClassId(Integer.parseInt(news));
                        break;
                    case "bbsurl":
                        bean.setOutUrl(in.nextString());
                        break;
                    default:
                        in.skipValue();
                }
            }
        }
        in.endObject();

        // This runs after the whole object is read, so it sees the final ids whatever the key
        // order. For example, when isTopicNews holds, topicid 42 with newsid 7 ends as id 42 and
        // topic id 0.
        if (bean.isTopicNews()) {
            bean.setId(bean.getTopicClassId());
            bean.setTopicClassId(0);
        }

        return bean;
    }
}
