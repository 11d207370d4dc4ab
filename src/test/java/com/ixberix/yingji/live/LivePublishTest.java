/*
 * Drives the live-streaming screens end to end under Robolectric against the stub server: the
 * stream list, its settings, stream creation, runtime permission prompts and the push screen with
 * its camera controls. Two helpers collect visible text from a view tree and find the newest
 * served request by path. The tests read screen state through these helpers and through
 * Robolectric shadows. Most tests sign in through ProjectApplication's static current user, which
 * signOut clears after each test. The last test checks the software encoder's 270-degree YUV turn
 * directly on a tiny frame.
 */
package com.ixberix.yingji.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;

import com.cydarex.clientsdk.ClientSdk;
import com.cydarex.clientsdk.LiveContext;
import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.live.codec.H264SoftEncoder;

import com.google.gson.Gson;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.module.home.issue.issuevideo.CreateVideoActivity;
import com.ixberix.yingji.module.home.issue.issuevideo.IssueVideoSetActivity;
import com.ixberix.yingji.module.home.issue.issuevideo.PushVideoActivity;
import com.ixberix.yingji.module.home.issue.issuevideo.videoentry.IssueVideoEntryActivity;
import com.ixberix.yingji.stub.StubRequest;
import com.ixberix.yingji.stub.StubServer;
import com.ixberix.yingji.util.qk.PushConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class LivePublishTest extends ServerTest {

    /**
     * The current user is static on ProjectApplication, so it is cleared after each test to keep
     * the signed-in state from leaking into the next one.
     */
    @After
    public void signOut() {
        ProjectApplication.setCurrentUser(null);
    }

    /**
     * Depth-first walk that appends the text of every TextView (EditText and Button included)
     * whose isShown() is true. Views inside a hidden parent are therefore skipped, and a parent's
     * text comes before its children's.
     */
    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    /**
     * Scans served requests newest first and returns the latest whose encoded path ends with the
     * suffix. It returns null when none match, so a following param call fails the test with a
     * NullPointerException.
     */
    public static StubRequest last(StubServer server, String path) {
        List<StubRequest> served = server.served();
        for (int i = served.size() - 1; i >= 0; i--) {
            if (served.get(i).url.encodedPath().endsWith(path)) {
                return served.get(i);
            }
        }
        return null;
    }

    /** The licence refusal (9999005) closes the push screen; recording needs mounted storage (9999002). */
    @Test
    public void createStreamThenPushEndsInLicenceRefusal() throws Exception {
        // The request assertions expect this uid (8001), not the userId, as memberid.
        ProjectApplication.setCurrentUser(new Gson().fromJson("{\"userId\":\"u7\",\"uid\":\"8001\"}", UserBean.class));
        // Granting both permissions up front keeps the flow from stopping at a request. A
        // CameraInfo left at its default facing is a back camera, registered at id 0 for the
        // pusher to open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);

        Activity entry = Robolectric.buildActivity(IssueVideoEntryActivity.class).setup().get();
        await(() -> texts(entry).contains("应急演练现场直播"));
        assertTrue(texts(entry).contains("汛期防汛会商直播"));
        // The entry list's first load must ask for page 1.
        assertEquals("1", last(server, "getPushUrl").param("pageIndex"));
        assertEquals("8001", last(server, "getPushUrl").param("memberid"));

        // settings: record while live
        entry.findViewById(R.id.iv_set).performClick();
        // The settings screen is built from the intent the click started. Child 8 of the list must
        // already be laid out by setup, and tapping it turns on recording while live.
        Activity set = Robolectric.buildActivity(IssueVideoSetActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        ((RecyclerView) set.findViewById(R.id.rv_common)).getChildAt(8).performClick();
        assertTrue(PushConfigUtils.getRecordSwitch(set));

        entry.findViewById(R.id.iv_add).performClick();
        Activity creator = Robolectric.buildActivity(CreateVideoActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        ((EditText) creator.findViewById(R.id.et_title)).setText("暴雨红色预警发布会");
        creator.findViewById(R.id.tv_complete).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it after the wait.
        await(() -> shadowOf(creator).peekNextStartedActivity() != null);
        assertEquals("暴雨红色预警发布会", last(server, "createPush").param("name"));
        assertEquals("8001", last(server, "createPush").param("memberid"));
        Intent push = shadowOf(creator).getNextStartedActivity();
        assertEquals(PushVideoActivity.class.getName(), push.getComponent().getClassName());
        // The created stream's push address reaches PushVideoActivity as the url extra.
        assertTrue(push.getStringExtra("url").startsWith("rtmp://push.live.portal.example/live/"));

        PushVideoActivity pusher = Robolectric.buildActivity(PushVideoActivity.class, push).setup().get();
        List<Integer> codes = new ArrayList<>();
        // Records every SDK message code on the main looper. The listener is removed once the
        // screen finishes so that it gathers no codes in other tests.
        Handler sdkMessages = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };
        ClientSdk.addMsgListener(sdkMessages);
        SurfaceView preview = (SurfaceView) ((ViewGroup) pusher.findViewById(R.id.fl_preView)).getChildAt(0);
        // surfaceCreated is called by hand with the first preview child's holder to open the
        // camera and start the preview.
        pusher.surfaceCreated(preview.getHolder());
        // liveContext is read by reflection to reach the camera and the media info.
        LiveContext live = ReflectionHelpers.getField(pusher, "liveContext");
        Camera camera = live.getCamera();
        assertTrue(shadowOf(camera).isPreviewing());
        pusher.findViewById(R.id.iv_flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        pusher.findViewById(R.id.iv_start).performClick();
        // snapshot of the next preview frame, then push that picture instead of the camera's
        pusher.findViewById(R.id.iv_switch_picture).performClick();
        // One preview frame in YUV420 size is width times height times 3/2 bytes, so a 640 by 480
        // source gives 460800. It feeds the snapshot that the picture switch waits for.
        shadowOf(camera).invokePreviewCallback(new byte[live.getMediaInfo().videoSrcWidth * live.getMediaInfo().videoSrcHeight * 3 / 2]);
        assertEquals(View.VISIBLE, pusher.findViewById(R.id.rl_push_image).getVisibility());
        pusher.findViewById(R.id.tv_start_push_pic).performClick();
        assertTrue(texts(pusher).contains("推流中"));

        // The screen closes itself on the licence refusal, so the wait for isFinishing marks the
        // end of the run before the collected codes are checked.
        await(pusher::isFinishing);
        ClientSdk.removeMsgListener(sdkMessages);
        // not licensed; the host has no mounted storage to record on
        assertTrue(codes.contains(9999005));
        assertTrue(codes.contains(9999002));
    }

    /** Camera and audio are asked one at a time; once both are granted the push screen opens. */
    @Test
    public void grantingCameraThenAudioOpensThePushScreen() throws Exception {
        ProjectApplication.setCurrentUser(new Gson().fromJson("{\"userId\":\"u7\",\"uid\":\"8001\"}", UserBean.class));
        Activity creator = Robolectric.buildActivity(CreateVideoActivity.class).setup().get();
        ((EditText) creator.findViewById(R.id.et_title)).setText("暴雨红色预警发布会");
        creator.findViewById(R.id.tv_complete).performClick();
        await(() -> shadowOf(creator).getLastRequestedPermission() != null);
        // Order matters here. Each round first checks that the pending request is for this
        // permission, then grants it in the shadow application and delivers the result, so the
        // second request appears only after CAMERA is granted.
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            assertEquals(permission, shadowOf(creator).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            creator.onRequestPermissionsResult(shadowOf(creator).getLastRequestedPermission().requestCode,
                    new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        assertEquals(PushVideoActivity.class.getName(), shadowOf(creator).getNextStartedActivity().getComponent().getClassName());
    }

    /** Tapping a stream asks for the camera; granting it starts that stream's pusher. */
    @Test
    public void grantingTheCameraStartsThePusher() throws Exception {
        ProjectApplication.setCurrentUser(new Gson().fromJson("{\"userId\":\"u7\",\"uid\":\"8001\"}", UserBean.class));
        Activity entry = Robolectric.buildActivity(IssueVideoEntryActivity.class).setup().get();
        await(() -> texts(entry).contains("应急演练现场直播"));
        ((RecyclerView) entry.findViewById(R.id.rv_common)).getChildAt(0).performClick();
        // Only CAMERA is asked, but both permissions are granted before the result is delivered,
        // so the screen needs no second request before starting the pusher.
        ShadowActivity.PermissionsRequest asked = shadowOf(entry).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        entry.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(new ComponentName(entry, PushVideoActivity.class), shadowOf(entry).getNextStartedActivity().getComponent());
    }

    @Test
    public void frontCameraRefusesFlashAndManualFocus() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A default back camera at id 0 and a front camera at id 1, so the switch lands on the
        // front one.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        Intent push = new Intent().putExtra("url", "rtmp://push.live.portal.example/live/drill");
        PushVideoActivity pusher = Robolectric.buildActivity(PushVideoActivity.class, push).setup().get();
        ViewGroup previews = pusher.findViewById(R.id.fl_preView);
        pusher.surfaceCreated(((SurfaceView) previews.getChildAt(0)).getHolder());
        pusher.findViewById(R.id.iv_switch_camera).performClick();
        // After the switch the preview surface is reported again, with child 0 read anew, so the
        // context opens camera 1.
        pusher.surfaceCreated(((SurfaceView) previews.getChildAt(0)).getHolder());
        LiveContext live = ReflectionHelpers.getField(pusher, "liveContext");
        assertEquals(1, live.getCameraId());
        pusher.findViewById(R.id.iv_flash).performClick();
        assertEquals("前置摄像机不能打开闪光灯", ShadowToast.getTextOfLatestToast());
        pusher.findViewById(R.id.iv_focus).performClick();
        assertEquals("前置摄像机不能手动聚焦", ShadowToast.getTextOfLatestToast());
        // Refusing manual focus must leave the focus label that the screen shows unchanged.
        assertTrue(texts(pusher).contains("自动聚焦"));
    }

    /** A snapshot taken at -90 is turned a quarter the other way, not mirrored. */
    @Test
    public void snapshotAtMinus90IsTurnedNotMirrored() {
        // luma rows "1 2" / "3 4", one chroma pair
        byte[] frame = {1, 2, 3, 4, 5, 6};
        // For width 2 and height 2, a quarter turn gives luma rows 2 4 / 1 3 and leaves the chroma
        // pair 5 6 in place; a mirror would give 2 1 / 4 3 instead.
        byte[] turned = new H264SoftEncoder(0, new MediaInfo()).rotateYUV420Degree270(frame, 2, 2);
        assertArrayEquals(new byte[]{2, 4, 1, 3, 5, 6}, turned);
    }
}
