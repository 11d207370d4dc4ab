/*
 * Client for the 12345 hotline: synchronous fetches of the request columns and of administrative
 * divisions, and an asynchronous submission. upLoadBegin runs on its own thread, uploads each
 * picture through Retrofit to get its server value, then posts the bean's fields with the joined
 * picture values, user id and device id as a form, and reports the outcome by posting an
 * IssueHotEvent on EventBus from that thread.
 */
package com.ixberix.yingji.api.cnhot;

import android.text.TextUtils;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.HotPhoneBean;
import com.ixberix.yingji.eventbus.IssueHotEvent;
import com.ixberix.yingji.httpcommon.base.BaseEntity;
import com.ixberix.yingji.httpcommon.http.RetrofitTools;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obvitra.common.http.HttpManager;
import net.obvitra.common.util.LogUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 12345 热线诉求：栏目、行政区划与诉求提交。服务端以 code == 1 表示成功。
 */
public class CnHotApi {

    private static String COMMON_URL_HEAD = "http://hotline.cnhot.portal.example/api/";
    //诉求栏目
    private static String GET_COLUMN = COMMON_URL_HEAD + "getColumn";
    //行政区划
    private static String GET_DIVISION = COMMON_URL_HEAD + "getDivision";
    //上传图片（相对 COMMON_URL_HEAD）
    private static String UPLOAD_PIC = "uploadPic";
    //提交诉求
    private static String ISSUE_HOT = COMMON_URL_HEAD + "addHotLine";

    /**
     * 获取诉求栏目
     */
    public static Response getColumn() throws IOException {
        // Blocks until the reply arrives; the open Response is handed back for the caller to read
        // and close.
        return HttpManager.getInstance().getSync(GET_COLUMN, null);
    }

    /**
     * 获取行政区划：isRoot 取顶级，isParent 取 id 的上级一层，否则取 id 的下级
     */
    public static Response getDivision(String id, boolean isRoot, boolean isParent) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // isRoot wins over isParent: (true, true) asks for root, (false, true) for parent, (false,
        // false) for child.
        params.put("type", isRoot ? "root" : isParent ? "parent" : "child");
        return HttpManager.getInstance().getSync(GET_DIVISION, params);
    }

    /**
     * 在后台先逐张上传图片（路径），再提交诉求；结果以 IssueHotEvent 发出
     */
    public static void upLoadBegin(final List pics, final HotPhoneBean bean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays FAIL unless the server answers code 1, so any exception on the way, a
                // failed picture upload included, still ends in a FAIL event.
                int code = IssueHotEvent.FAIL;
                try {
                    List<String> urls = new ArrayList<>();
                    if (pics != null) {
                        for (Object pic : pics) {
                            // Each entry becomes a path through String.valueOf; one failed upload
                            // throws and aborts the whole submission before the form is posted.
                            urls.add(uploadPic(new File(String.valueOf(pic))));
                        }
                    }
                    Map<String, Object> params = new HashMap<>();
                    JsonObject fields = new Gson().toJsonTree(bean).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
                        JsonElement value = entry.getValue();
                        // Strings and numbers are sent as their text, nested objects or arrays as
                        // JSON text; fields Gson leaves out of the tree, such as nulls, are not
                        // sent.
                        params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                    params.put("pics", TextUtils.join(",", urls));
                    // Needs a signed-in legacy user: with none getCurrentUser() is null, this line
                    // throws and the catch turns it into a FAIL event.
                    params.put("userId", ProjectApplication.getCurrentUser().getUserId());
                    params.put("deviceId", ProjectApplication.getDeviceId_2());
                    Response response = HttpManager.getInstance().postSyncByForm(ISSUE_HOT, params);
                    try {
                        if (response.isSuccessful()) {
                            JsonObject result = new Gson().fromJson(response.body().string(), JsonObject.class);
                            if (result.get("code").getAsInt() == 1) {
                                code = IssueHotEvent.SUCCESS;
                            }
                        }
                    } finally {
                        // Closed in finally so the response is released even when reading or
                        // parsing the body throws.
                        response.close();
                    }
                } catch (Exception e) {
                    LogUtil.e("upLoadBegin: " + e);
                }
                EventBus.getDefault().post(new IssueHotEvent(code));
            }
        }).start();
    }

    private static String uploadPic(File file) throws IOException {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        BaseEntity<JsonElement> entity = RetrofitTools.getInstance().getService(COMMON_URL_HEAD)
                .putFile(UPLOAD_PIC, part).toBlocking().first();
        // Only code 1 with data counts as an upload; the data element is then read as a string and
        // joined into the pics field.
        if (entity == null || entity.code != 1 || entity.data == null) {
            throw new IOException("upload failed: " + file.getName());
        }
        return entity.data.getAsString();
    }
}
