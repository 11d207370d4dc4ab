/*
 * Registration callback for the push service: a non-empty register ID is posted, as a form, to the
 * server's push-token endpoint. The unregister, push-time and status callbacks do nothing.
 */
package com.ixberix.yingji.receiver;

import android.text.TextUtils;
import android.util.Log;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.util.RomUtil;
import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.HashMap;
import java.util.Map;

import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.util.LogUtil;

import okhttp3.Call;

public class OppoPushReceiver implements ICallBackResultService {
	private String TAG = getClass().getName();
	@Override
	public void onRegister(int responseCode, String registerID) {
		// responseCode is only logged; whether the ID is sent depends only on the ID being
		// non-empty.
		Log.e("sssss", responseCode + "---" + registerID);
		//注册OPPO结果
		if (!TextUtils.isEmpty(registerID)) {
			refreshedTokenToServer(registerID);
		}
	}

	@Override
	public void onUnRegister(int responseCode) {

	}

	@Override
	public void onSetPushTime(int responseCode, String s) {

	}

	@Override
	public void onGetPushStatus(int responseCode, int status) {

	}

	@Override
	public void onGetNotificationStatus(int responseCode, int status) {

	}

	/**
	 * The form uses the same fields as the other channels, with this device type and channel
	 * value; the response is only logged, and a failed request is dropped without a retry.
	 */
	private void refreshedTokenToServer(String token) {
		Map<String, Object> params = new HashMap<>();

		params.put("deviceType", "OPPO");
		params.put("deviceId", ProjectApplication.getDeviceId_2());
		params.put("pushToken", token);
		params.put("pushChannel", "oppotuisong");
		params.put("osType", "android");
		params.put("osVersion", RomUtil.getVersion());

		HttpManager.getInstance().postAsyncByForm("http://api.example/sxtoutiao/addPushToken", params, new HttpCallBack() {

			@Override
			public void onStart() {//网络请求开始的时候回调

			}

			@Override
			public void onResponse(Call call, String string, int requestCode, String url) {
				LogUtil.d(string);
			}

			@Override
			public void onFailure(Call call, Exception e) {//网络请求失败的时候回调

			}

			@Override
			public boolean isRequesting() {
				return false;
			}
		});
	}
}
