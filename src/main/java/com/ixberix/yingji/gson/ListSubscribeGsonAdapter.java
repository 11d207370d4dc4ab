/*
 * Gson TypeAdapter that reads a JSON array of subscription objects into a list of
 * SubscriptionBean, keeping array order. Each object's known keys are copied onto a fresh bean,
 * and unknown keys are skipped so the reader stays aligned on names. Compared with
 * SubscribeGsonAdapter, which reads a single object, this adapter expects the subscribed flag
 * under issubscribe and also reads createTime.
 */
package com.ixberix.yingji.gson;

import com.ixberix.yingji.bean.SubscriptionBean;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListSubscribeGsonAdapter extends TypeAdapter<List<SubscriptionBean>> {

    @Override
    public void write(JsonWriter out, List<SubscriptionBean> value) throws IOException {

    }

    @Override
    public List<SubscriptionBean> read(JsonReader in) throws IOException {
        List<SubscriptionBean> list=new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            SubscriptionBean bean=new SubscriptionBean();
            // A new bean is made per element, so keys absent from one object leave that bean's
            // defaults and never carry over from the previous element.
            in.beginObject();
            while (in.hasNext()) {
                String tagName=in.nextName();
                switch (tagName){
                    case "avatar":
                        bean.setAvatar(in.nextString());
                        break;
                    case "accountId":
                        bean.setAccountId(in.nextString());
                        break;
                    case "accountName":
                        bean.setAccountName(in.nextString());
                        break;
                    case "is_verify":
                        // is_verify is kept as a string; nextString also accepts a JSON number and
                        // returns its text.
                        bean.setIsVerify(in.nextString());
                        break;
                    case "content_thumb":
                        bean.setContentThumb(in.nextString());
                        break;
                    case "content_id":
                        bean.setContentId(in.nextString());
                        break;
                    case "content_title":
                        // content_title is stored as the bean's title.
                        bean.setTitle(in.nextString());
                        break;
                    case "issubscribe":
                        // issubscribe is read as an int. Gson's nextInt also parses a quoted
                        // numeric string, but it throws on null or non-integer text.
                        bean.setIsSubscribed(in.nextInt());
                        break;
                    case "createTime":
                        bean.setCreateTime(in.nextString());
                        break;
                    default:
                        // Skipping consumes the whole unknown value, nested structures included,
                        // before the next name is read.
                        in.skipValue();
                }

            }
            in.endObject();
            list.add(bean);
        }
        in.endArray();
        return list;
    }
}
