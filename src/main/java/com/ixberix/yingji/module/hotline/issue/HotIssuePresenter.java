/*
 * Sends a new issue post, and uploads single files, to the server for the issue screen, reporting
 * the outcomes to a HotIssueUi. Submitting needs a logged-in user: the current login bean supplies
 * the nickname and the token pair used to sign the request, and with no login nothing is sent and
 * no callback is made. Uploads carry no signature and hand the parsed UploadFileBean back together
 * with the caller's isImage flag. Both requests share the same failure handling, where a re-login
 * response also clears the login state, broadcasts a LogoutEvent and opens the login screen.
 */
package com.ixberix.yingji.module.hotline.issue;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.LoginBean;
import com.ixberix.yingji.bean.UploadFileBean;
import com.ixberix.yingji.eventbus.LogoutEvent;
import com.ixberix.yingji.httpcommon.AppMD5Util;
import com.ixberix.yingji.httpcommon.base.BasePresenterCml;
import com.ixberix.yingji.httpcommon.base.DefaultSubscriber;
import com.ixberix.yingji.httpcommon.http.RetrofitTools;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.obvitra.common.util.IntentUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class HotIssuePresenter extends BasePresenterCml<HotIssueUi> {

    public HotIssuePresenter(HotIssueUi ui, Context context) {
        super(ui, context);
    }

    public void submit(String title, String text, List<String> files, int column_id, String videoCover) {
        LoginBean currentLoginBean = ProjectApplication.getCurrentLoginBean();
        if (currentLoginBean != null) {
            String token_id = currentLoginBean.getToken_id();
            String token = currentLoginBean.getToken();
            // The secret is the MD5 of the login token followed by t, and the query also carries t
            // and the token_id as k; for example, token 'abc' and t '1700' give MD5('abc1700').
            String t = getSecondTime();
            String md5 = AppMD5Util.getMD5(token + t);

            // Every field goes into one body built by getRequestBody from the base params map;
            // column_id and the files list are put in as objects, not as strings.
            Map<String, Object> params = getParams();
            params.put("ck", "YOUR_CK");
            params.put("name", currentLoginBean.getNickname());
            params.put("title", title);
            params.put("text", text);
            params.put("column_id", column_id);
            params.put("file", files);
            params.put("videoCover", videoCover);

            // On success the response body is not read; only the UI's onSubmit is called.
            transform(RetrofitTools.getInstance().getService("https://console.example/api/").postCommon("index.php?m=user_comment&action=sub&k=" + token_id + "&t=" + t + "&secret=" + md5, getRequestBody(params)))
                    .subscribe(new DefaultSubscriber<JsonElement>() {
                        @Override
                        public void _onNext(JsonElement jsonElement) {
                            ui.onSubmit();
                        }

                        @Override
                        public void _onError(String reason) {
                            ui.fail(reason);
                        }

                        @Override
                        public void reLogin(String message) {
                            // The UI is told first. Then the ShareSDK authorisation cookie is
                            // removed, the stored login cleared, a LogoutEvent posted and the
                            // login activity started from the presenter's context.
                            ui.fail(message);
                            ShareSDK.removeCookieOnAuthorize(true);
                            ProjectApplication.setCurrentLoginBean(null);
                            EventBus.getDefault().post(new LogoutEvent());
                            IntentUtil.startIntent(mContext, LoginActivity.class);
                        }

                    });
        }
    }


    public void uploadFile(String path, boolean isImage) {

        File file = new File(path);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Builds one form part named 'file' with the file's own name and its contents; the path is
        // not checked before the request is built.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));

        transform(RetrofitTools.getInstance().getService("https://console.example/api/").postCommon("index.php?m=upload_file", builder.build()))
                .subscribe(new DefaultSubscriber<JsonElement>() {
                    @Override
                    public void _onNext(JsonElement jsonElement) {
                        // isImage is passed through unchanged so the UI can tell which kind of
                        // file this result belongs to.
                        ui.uploadSuccess(gson.fromJson(jsonElement.toString(), UploadFileBean.class), isImage);
                    }

                    @Override
                    public void _onError(String reason) {
                        ui.fail(reason);
                    }

                    @Override
                    public void reLogin(String message) {
                        // Same logout sequence as in submit.
                        ui.fail(message);
                        ShareSDK.removeCookieOnAuthorize(true);
                        ProjectApplication.setCurrentLoginBean(null);
                        EventBus.getDefault().post(new LogoutEvent());
                        IntentUtil.startIntent(mContext, LoginActivity.class);
                    }

                });

    }
}
