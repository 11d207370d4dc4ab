/*
 * Static helpers around the android.hardware.Camera API: choosing a preview size close to a
 * requested one, opening the first camera with a given facing, and changing zoom and focus. Each
 * setting helper reads the camera's Parameters, changes them and writes them back with
 * setParameters, so it needs an open camera and returns early on null. MySize wraps Camera.Size so
 * preview sizes can be sorted by area.
 */
package com.cydarex.clientsdk.live;

import android.graphics.Rect;
import android.hardware.Camera;

import com.cydarex.clientsdk.utils.QLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraHelper {
    private CameraHelper() {

    }

    /**
     * Picks the size whose area is nearest to w*h among sizes of the requested aspect ratio.
     * Returns null for a null or empty list.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        QLog.d("getFitSize() called");
        if (sizes == null || sizes.isEmpty()) return null;

        List<MySize> mySizes = new ArrayList<>();
        // Only an exact 16:9 request keeps 16:9 sizes. Every other ratio is matched against exact
        // 4:3 sizes.
        if (w * 9 == h * 16) {
            // 16:9
            for (Camera.Size s : sizes) {
                if (s.width * 9 == s.height * 16) {
                    mySizes.add(new MySize(s));
                }
            }
        } else {
            // 4:3
            for (Camera.Size s : sizes) {
                if (s.width * 3 == s.height * 4) {
                    mySizes.add(new MySize(s));
                }
            }
        }

        // When no size has the chosen ratio, all sizes are considered, so a result is still
        // returned.
        if (mySizes.isEmpty()){
            for (Camera.Size s : sizes) {
                mySizes.add(new MySize(s));
            }
        }

        // sort
        Collections.sort(mySizes);

        // Sizes ascend by area; stop once the area difference stops shrinking
        int minSubtraction = Integer.MAX_VALUE;
        for (int i=0; i<mySizes.size(); i++){
            MySize ms = mySizes.get(i);
            int subtraction = Math.abs(ms.getWidth() * ms.getHeight() - w * h);
            if (subtraction == 0) {
                return ms.getSize();
            }
            // Example: for 1280x720 (area 921600) with sizes 640x360, 960x540 and 1920x1080, the
            // differences are 691200, 403200 and 1152000, so the third step returns 960x540. A tie
            // in difference also returns the smaller size.
            if (minSubtraction <= subtraction){
                return mySizes.get(i-1).getSize();
            }
            minSubtraction = subtraction;
        }

        // Reached only while the differences keep shrinking, so the largest size is the closest.
        return mySizes.get(mySizes.size()-1).getSize();
    }

    public static Camera getDefaultBackFacingCameraInstance() {
        return getDefaultCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static Camera getDefaultFrontFacingCameraInstance() {
        return getDefaultCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Returns the lowest-index camera with the given facing. Returns null when none matches or any
     * call throws, such as Camera.open on a camera already in use.
     */
    private static Camera getDefaultCamera(int position) {
        try {
            int cameraCount = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == position) {
                    return Camera.open(i);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean switchCameraSupport() {
        QLog.d("switchCameraSupport() called");
        // True with two or more cameras of any facing. It does not check that one faces front and
        // one faces back.
        return Camera.getNumberOfCameras() > 1;
    }

    public static void setZoom(Camera mCamera, double scale) {
        QLog.d("setZoom() called");
        if (mCamera == null)
            return;
        Camera.Parameters parameters = mCamera.getParameters();
        boolean isZoomSupported = parameters.isZoomSupported();
        int maxZoom = parameters.getMaxZoom();
        if (isZoomSupported && maxZoom > 0) {
            // scale is a fraction of the maximum and is not clamped: maxZoom 30 and scale 0.5 give
            // zoom 15.
            parameters.setZoom((int) Math.round(maxZoom * scale));
            mCamera.setParameters(parameters);
            QLog.i("set zoom value=" + scale);
        } else {
            QLog.i("--------this camera not support zoom");
        }
    }

    public static List<String> getSupportedFocusModes(Camera mCamera) {
        if (mCamera == null) {
            QLog.w("mCamera is NULL");
            return null;
        }
        // The list comes straight from the camera's parameters.
        Camera.Parameters cameraParam = mCamera.getParameters();
        List<String> supportModes = cameraParam.getSupportedFocusModes();
        return supportModes;
    }

    public static void setCameraFocusMode(Camera mCamera, boolean focusing) {
        if (mCamera == null) {
            QLog.w("mCamera is NULL");
            return;
        }
        try {
            // Sets continuous-video focus and starts autoFocus without a callback. Any failure is
            // logged and swallowed.
            Camera.Parameters cameraParam = mCamera.getParameters();
            if (focusing) {
                cameraParam.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                mCamera.setParameters(cameraParam);
                mCamera.autoFocus(null);
            } else {
                cameraParam.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                mCamera.setParameters(cameraParam);
                mCamera.autoFocus(null);
            }
        } catch (Exception e) {
            QLog.e(e);
            return;
        }

    }

    /**
     * 手动对焦
     * @param w Preview宽度
     * @param h Preview高度
     */
    public static void manulFocus(Camera mCamera, float x, float y, int w, int h, Camera.AutoFocusCallback callback) {
        QLog.d("manulFocus() called");
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        int mm = parameters.getMaxNumFocusAreas();
        QLog.d("manulFocus() mm=" + mm);
        // Without focus-area support the call ends without touching the camera or invoking
        // callback.
        if (mm <= 0) {
            return;
        }
        List<Camera.Area> areas = new ArrayList<>();
        // Maps view coordinates to the camera's -1000..1000 area space. x=540 on w=1080 gives 0,
        // and x=1080 gives 1000, clamped to 980.
        int left = Math.max(-980, Math.min(980, (int) (x / w * 2000 - 1000)));
        int top = Math.max(-980, Math.min(980, (int) (y / h * 2000 - 1000)));
        // A 40-unit square around the point, shifted to stay within -1000..1000. Any exception
        // below is caught and callback is not invoked.
        Rect rect = new Rect(left - 20, top - 20, left + 20, top + 20);
        // 1000 is the highest weight Camera.Area accepts. With a single area the weight has
        // nothing to compete with.
        areas.add(new Camera.Area(rect, 1000));
        try {
            parameters.setFocusAreas(areas);
            // Auto focus mode makes the autoFocus call below focus once on the given area and
            // report the result to callback.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            mCamera.setParameters(parameters);
            mCamera.autoFocus(callback);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Sortable wrapper over Camera.Size. compareTo orders by area, ascending, and equal areas
     * compare as equal.
     */
    static class MySize implements Comparable<MySize> {
        public MySize(Camera.Size size) {
            this.size = size;
        }

        private Camera.Size size;

        public int getWidth() {
            return size.width;
        }

        public int getHeight() {
            return size.height;
        }

        public Camera.Size getSize() {
            return size;
        }

        @Override
        public int compareTo(MySize mySize) {
            int subtraction = getWidth() * getHeight() - mySize.getWidth() * mySize.getHeight();
            return subtraction;
        }

    }

}
