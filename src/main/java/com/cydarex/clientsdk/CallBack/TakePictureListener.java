/*
 * Single-method callback that receives a path string once a picture completes.
 */
package com.cydarex.clientsdk.CallBack;

public interface TakePictureListener {
    public void takePictureComplete(String path);
}
