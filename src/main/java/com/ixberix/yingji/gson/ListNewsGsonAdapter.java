/*
 * Gson TypeAdapter that streams a JSON array of news objects into a list of NewsListBean, one bean
 * per element in array order. Each bean gets fixed defaults first. Known keys are then mapped onto
 * it, some with value remapping, and every other key is skipped. A malformed number or a null
 * where a string is expected makes read throw, so the caller gets no partial list.
 */
package com.ixberix.yingji.gson;

import com.ixberix.yingji.bean.NewsListBean;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListNewsGsonAdapter extends TypeAdapter<List<NewsListBean>> {

    @Override
    public void write(JsonWriter out, List<NewsListBean> value) throws IOException {

    }

    @Override
    public List<NewsListBean> read(JsonReader in) throws IOException {
        List<NewsListBean> list=new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            NewsListBean bean=new NewsListBean();
            // These defaults are set before any key is parsed, so every element gets them whatever
            // keys it contains.
            bean.setShowType((byte) 1);
            bean.setFromSub(true);

            in.beginObject();
            while (in.hasNext()) {
                String tagName=in.nextName();
                switch (tagName){
                    case "contentId":
                        // The id is read as text and then parsed. Integer.parseInt throws
                        // NumberFormatException on an empty or non-numeric value, which aborts the
                        // whole list.
                        bean.setId(Integer.parseInt(in.nextString()));
                        break;
                    case "title":
                        bean.setTitle(in.nextString());
                        break;
                    case "thumbs":
                        in.beginArray();
                        List<String> urlList=new ArrayList<>();
                        while (in.hasNext()){
                            urlList.add(in.nextString());
                        }
                        in.endArray();
                        // Only arrays of three or more thumbnails are kept. For example, a two-url
                        // array is dropped and listPicUrl stays as it was. A later thumb key can
                        // still replace the list, so key order matters.
                        if (urlList.size()>=3) bean.setListPicUrl(urlList);
                        break;
                    case "thumb":
                        String url=in.nextString();
                        // An empty thumb is ignored. Otherwise it becomes a one-element list that
                        // replaces any list set earlier, including one from thumbs.
                        if (!url.equals("")) {
                            List<String> thumbList=new ArrayList<>();
                            thumbList.add(url);
                            bean.setListPicUrl(thumbList);
                        }
                        break;
                    case "created":
                        bean.setCreateTime(in.nextString());
                        break;
                    case "account_name":
                        bean.setFrom(in.nextString());
                        break;
                    case "model":
                        String model=in.nextString();
                        // Server model codes are remapped: 0 becomes 3, 1 becomes 5, 2 becomes 4
                        // and 3 becomes 1. Any other value passes through unchanged, so "7" stays
                        // 7. Byte.parseByte then throws on non-numeric text or on values outside
                        // -128 to 127.
                        if (model.equals("0"))
                            model="3";//3组图
                        else if (model.equals("1"))
                            model="5"; //5视频
                        else if (model.equals("2"))
                            model="4";
                        else if (model.equals("3"))
                            model="1"; //3大图
                        bean.setListType(Byte.parseByte(model));
                        break;
                    case "newsListMark":
                        int mark=in.nextInt();
                        // A mark of 201 is stored as 101. Other values are narrowed to a byte,
                        // which wraps above 127; for example, 150 becomes -106.
                        if (mark==201)
                            bean.setMark((byte) 101);
                        else
                            bean.setMark((byte) mark);
                        break;
                    default:
                        // Unknown keys, nested objects and arrays included, must be skipped so
                        // that the next nextName call lands on a name rather than a value.
                        in.skipValue();
                }

            }
            in.endObject();

            // Each bean is appended only after its endObject, so list order matches the JSON array
            // and an element that fails midway is never added.
            list.add(bean);
        }
        in.endArray();
        return list;
    }
}
