/*
 * Gson TypeAdapter that reads a single JSON object into a SubscriptionBean, mapping avatar,
 * account, verification, content and subscription keys and skipping all others. It matches the
 * per-element logic of ListSubscribeGsonAdapter, except that the flag key here is issubscribed and
 * createTime is not read.
 */
package com.ixberix.yingji.gson;

import com.ixberix.yingji.bean.SubscriptionBean;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SubscribeGsonAdapter extends TypeAdapter<SubscriptionBean> {

    @Override
    public void write(JsonWriter out, SubscriptionBean value) throws IOException {

    }

    @Override
    public SubscriptionBean read(JsonReader in) throws IOException {
        SubscriptionBean bean=new SubscriptionBean();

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
                    bean.setIsVerify(in.nextString());
                    break;
                case "content_thumb":
                    bean.setContentThumb(in.nextString());
                    break;
                case "content_id":
                    bean.setContentId(in.nextString());
                    break;
                // content_title fills the bean's title.
                case "content_title":
                    bean.setTitle(in.nextString());
                    break;
                // With the spelling issubscribed, a payload that uses issubscribe falls through to
                // skipValue and leaves the flag at its default.
                case "issubscribed":
                    bean.setIsSubscribed(in.nextInt());
                    break;
                default:
                    // Skipping consumes the whole unknown value so the next nextName call reads a
                    // name.
                    in.skipValue();
            }
        }
        in.endObject();

        return bean;
    }
}
