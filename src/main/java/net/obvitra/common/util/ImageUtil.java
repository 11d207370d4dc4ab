/*
 * Static helpers that decode, downscale, rotate and recolor Android bitmaps, encode them as bytes
 * or Base64, save them to files, and shrink large photos into new JPEG files. The decode paths
 * usually read only the image bounds first, pick an inSampleSize, decode, and then apply a Matrix
 * for EXIF rotation or scaling. Each intermediate bitmap goes through replaceBitmap, which
 * recycles the previous one only when a new object came back. A bitmap passed to
 * resizeBitmap(Bitmap, float) or resizeBitmapAndSave may therefore be recycled and must not be
 * used afterwards. The CompressAndSave pair reads a file Uri, writes a re-encoded JPEG to a new
 * file from createImageFile, and falls back to the original file when writing fails.
 */
package net.obvitra.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All members are static. The only fields are the log tag, the two resize mode constants and the
 * two compression limits, so calls share no mutable state.
 */
public class ImageUtil {
  private static final String TAG = ImageUtil.class.getSimpleName();
  
  /**
   * Resize bitmap with a specified factor.
   * 
   * @param source
   *          Bitmap to be scaled,
   * @param factor
   *          Scale factor
   * @return The scaled bitmap, {@code null} if source is null or memory runs out
   */
  public static Bitmap resizeBitmap(Bitmap source, float factor) {
    // Stays null when source is null or when the scaled copy cannot be allocated.
    Bitmap bitmap = null;
    
    if (source != null) {
      // Both sides are truncated toward zero: 1001x500 at factor 0.5 gives 500x250.
      int width = (int) (source.getWidth() * factor);
      int height = (int) (source.getHeight() * factor);
	  //进一步处理图片尺寸
        try {
            bitmap = Bitmap.createScaledBitmap(source, width, height, true);
        } catch (OutOfMemoryError e) {
            Log.w(TAG, String.format("resizeBitmap -- OutOfMemoryError occur with weight=%s, height=%s", width, height));
        }
	  //释放bitmap资源
      if (source != bitmap) {
        // The caller's bitmap is recycled whenever a distinct result was made. That includes an
        // out-of-memory failure, where bitmap is null, so the caller must not touch source after
        // this call.
        safeReleaseBitmap(source);
      }
    }
    
    return bitmap;
  }
  
  /** After bitmap resizing, the width/height won't exceed the max. */
  public static Bitmap resizeBitmap(String filename, int expectedWidth, int expectedHeight) {
    if (filename == null) {
      throw new IllegalArgumentException("Image file path should not be null");
    }
    
    Bitmap resizedBitmap = null;
    
    // Decode image size only.
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPurgeable = true;
    options.inJustDecodeBounds = true;
    // With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns no
    // pixels.
    BitmapFactory.decodeFile(filename, options);
    
    // Sampling is keyed to the longer requested side. A 4000x3000 file with 800x600 expected gets
    // inSampleSize 5 from getClosestResampleSize for the real decode below.
    options.inJustDecodeBounds = false;
    //进一步处理图片尺寸(原来的尺寸最长距离/预期的尺寸最长距离)
    options.inSampleSize = getClosestResampleSize(options.outWidth, options.outHeight, Math.max(expectedWidth, expectedHeight));
    
    try {
      // A missing or undecodable file gives null here, and the method then returns null.
      Bitmap source = BitmapFactory.decodeFile(filename, options);
      
      if (source != null) {
        int exifOrientation = getExifOrientation(filename);
        Matrix matrix = new Matrix();
        // Scaling runs only when a side exceeds its limit; smaller images keep their size and are
        // only rotated. The smaller factor wins so both sides fit: a decoded 1000x750 bitmap with
        // 800x400 expected gets factorW 0.8 and factorH about 0.53, giving 533x400.
        if (source.getWidth() > expectedWidth || source.getHeight() > expectedHeight) {
          float factorW = (float) expectedWidth / source.getWidth();
          float factorH = (float) expectedHeight / source.getHeight();
		  //保证有一边相等
          if (factorH < factorW) {
              //高度相差更大 就取高度差值
              source = replaceBitmap(source, Bitmap.createScaledBitmap(source, (int) (factorH * source.getWidth()), expectedHeight, true));
          } else {
              source = replaceBitmap(source, Bitmap.createScaledBitmap(source, expectedWidth, (int) (factorW * source.getHeight()), true));
          }
        }
        // Rotation turns about the centre, and createBitmap sizes its output to the rotated
        // bounds, so 90 and 270 swap width and height. With orientation 0 the matrix stays
        // identity and the last step keeps the scaled size.
        if (exifOrientation != 0) {
          matrix.setRotate(exifOrientation, source.getWidth() / 2f, source.getHeight() / 2f);
        }
        //进一步处理图片尺寸
        resizedBitmap = replaceBitmap(source, Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
      }
    } catch (OutOfMemoryError e) {
      // Running out of memory while decoding or scaling yields a null result instead of an error.
      Log.e(TAG, "resizeBitmap -- outofMemoryError.", e);
    }
    
    return resizedBitmap;
  }

  /**
   * Same pipeline as resizeBitmap(String, int, int), but it always scales, enlarging as well. A
   * 200x100 image with 800x800 expected gets factorW 4 and factorH 8, takes the width branch and
   * becomes 800x400.
   */
  public static Bitmap resizeBitmapForce(String filename, int expectedWidth, int expectedHeight) {
    if (filename == null) {
      throw new IllegalArgumentException("Image file path should not be null");
    }

    Bitmap resizedBitmap = null;

    // Decode image size only.
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPurgeable = true;
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filename, options);

    options.inJustDecodeBounds = false;
    //进一步处理图片尺寸(原来的尺寸最长距离/预期的尺寸最长距离)
    options.inSampleSize = getClosestResampleSize(options.outWidth, options.outHeight, Math.max(expectedWidth, expectedHeight));

    try {
      Bitmap source = BitmapFactory.decodeFile(filename, options);

      if (source != null) {
        int exifOrientation = getExifOrientation(filename);
        Matrix matrix = new Matrix();
        // One side lands exactly on its expected value and the other stays within its limit.
        float factorW = (float) expectedWidth / source.getWidth();
        float factorH = (float) expectedHeight / source.getHeight();
        //保证有一边相等
        if (factorH < factorW) {
          //高度相差更大 就取高度差值
          source = replaceBitmap(source, Bitmap.createScaledBitmap(source, (int) (factorH * source.getWidth()), expectedHeight, true));
        } else {
          source = replaceBitmap(source, Bitmap.createScaledBitmap(source, expectedWidth, (int) (factorW * source.getHeight()), true));
        }

        if (exifOrientation != 0) {
          matrix.setRotate(exifOrientation, source.getWidth() / 2f, source.getHeight() / 2f);
        }
        //进一步处理图片尺寸
        resizedBitmap = replaceBitmap(source, Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
      }
    } catch (OutOfMemoryError e) {
      Log.e(TAG, "resizeBitmap outofMemoryError.", e);
    }

    return resizedBitmap;
  }

  /**
   * Forced resize of an in-memory bitmap with no rotation; the matrix stays identity, so the last
   * createBitmap keeps the scaled size. The scaled copy replaces source locally without recycling
   * the caller's bitmap at that step.
   */
  public static Bitmap resizeBitmapForce(Bitmap source, int expectedWidth, int expectedHeight) {
    if (source == null) {
      throw new IllegalArgumentException("Image file path should not be null");
    }

    Bitmap resizedBitmap = null;

    try {
      Matrix matrix = new Matrix();
      float factorW = (float) expectedWidth / source.getWidth();
      float factorH = (float) expectedHeight / source.getHeight();
      //保证有一边相等
      if (factorH < factorW) {
        //高度相差更大 就取高度差值
        source = Bitmap.createScaledBitmap(source, (int) (factorH * source.getWidth()), expectedHeight, true);
      } else {
        source = Bitmap.createScaledBitmap(source, expectedWidth, (int) (factorW * source.getHeight()), true);
      }

      //进一步处理图片尺寸
      resizedBitmap = replaceBitmap(source, Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
    } catch (OutOfMemoryError e) {
      Log.e(TAG, "resizeBitmap -- outofMemoryError.", e);
    }

    return resizedBitmap;
  }

  /**
   * Scales with resizeBitmap(Bitmap, float) and writes PNG through saveStickerBitmap. Returns null
   * when scaling failed. After a successful save the caller's bitmap is recycled either way: by
   * resizeBitmap when a new bitmap was made, or here when the result is source itself.
   */
  public static File resizeBitmapAndSave(Bitmap source, String savePath, float factor) throws IOException {
    File savedFile = null;
    
    Bitmap resizedBmp = resizeBitmap(source, factor);
    if (resizedBmp != null) {
      savedFile = saveStickerBitmap(resizedBmp, savePath);
      resizedBmp.recycle();
    }
    
    return savedFile;
  }
  
  /**
   * Returns the largest whole i with i * maxDim not above the longer side, with 1 as the floor.
   * For 4000x3000 and maxDim 1000, 4000 is not above 4000 at i=4 but 5000 is at i=5, so 4 is
   * returned. When maxDim is at least the longer side, i=1 passes at once, giving 0 and thus 1.
   * With maxDim zero or below, no i passes and Integer.MAX_VALUE is returned.
   */
  private static int getClosestResampleSize(int cx, int cy, int maxDim) {
    int max = Math.max(cx, cy);
    
    int resampleSize = Integer.MAX_VALUE;
    for (int i = 1; i < Integer.MAX_VALUE; i++) {    
      if (i * maxDim > max) {
        resampleSize = i - 1;
        break;
      }   
    }   

    if (resampleSize > 0) {
      return resampleSize;
    }   

    return 1;
  }
  
  /**
   * Image orientation not changed when using "createBitmap", need take care of that later.
   */
  private static int getExifOrientation(String imagePath) {
    ExifInterface exif = null;
    try {
       exif = new ExifInterface(imagePath);
    } catch (IOException e) {
      Log.e(TAG, "cannot read exif", e);
    }
    
    if (exif != null) {
      // A missing tag reads as -1 and, like the mirrored orientations, falls to the default case
      // and yields 0, meaning no rotation.
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          return 90;
          
        case ExifInterface.ORIENTATION_ROTATE_180:
          return 180;
          
        case ExifInterface.ORIENTATION_ROTATE_270:
          return 270;
          
        default:
          break;
      }
    }
    
    return 0;
  }
  
  /**
   * Mode values read by get1DResizeFactor; any other mode leaves the factor at 1.0.
   */
  public final static int RESIZE_MODE_WIDTH_LIMIT = 1;
  public final static int RESIZE_MODE_HEIGHT_LIMIT = 2;
  
  /** Try to limit width or height to a specified value. */
  public static float get1DResizeFactor(Bitmap source, int mode, int targetValue) {
    // Only shrinks: 1600 wide with width limit 800 gives 0.5, while 600 wide gives 1.0. A null
    // source also gives 1.0.
    float factor = 1.0f;
    
    if (source != null) {
      float sourceWeight = source.getWidth();
      float sourceHeight = source.getHeight();
      
      switch (mode) {
        case RESIZE_MODE_WIDTH_LIMIT:
          if (sourceWeight > targetValue) {
            factor = targetValue / sourceWeight;
          }
          break;
          
        case RESIZE_MODE_HEIGHT_LIMIT:
          if (sourceHeight > targetValue) {
            factor = targetValue / sourceHeight;
          }
          break;
          
        default:
          break;
      }
    }
    
    return factor;
  }

  /**
   * Returns the smaller of the two fit factors unless both sides are strictly below target. For
   * 2000x1000 into 1000x800 the factors are 0.5 and 0.8, so 0.5 is returned. For positive sizes
   * the result never exceeds 1.0, since past the early return at least one side is at or above its
   * target.
   */
  public static float get2DResizeFactor(Bitmap source, int targetWeight, int targetHeight) {
    float factor = 1.0f;
    if (source != null) {
      float sourceWeight = source.getWidth();
      float sourceHeight = source.getHeight();
		//宽高均小于预期 直接返回 1.0f
      if (sourceWeight < targetWeight && sourceHeight < targetHeight) {
        return factor;
      }
		//任一大于预期取较小的factor
      factor = targetWeight / sourceWeight;
      float factorH = targetHeight / sourceHeight;
      if (factor > factorH) {
        factor = factorH;
      }
    }
    return factor;
  }

  /** Try to get the resize factor to fit the target value of width or height. */
  public static float get1DResizeFactor(String imagePath, int mode, int targetValue) {
    if (imagePath == null) {
      throw new IllegalArgumentException("Image file path should not be null");
    }
    
    // Unlike the 2D path variant, this decodes the full pixels only to read the width and height.
    Bitmap source = BitmapFactory.decodeFile(imagePath);
    return get1DResizeFactor(source, mode, targetValue);
  }

  public static float get2DResizeFactor(String imagePath, int targetWeight, int targetHeight) {
    if (imagePath == null) {
      throw new IllegalArgumentException("Image file path should not be null");
    }
    // Reads only the bounds, then applies the same rule as get2DResizeFactor(Bitmap, int, int).
    float factor = 1.0f;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(imagePath, options);
    float sourceWeight = options.outWidth;
    float sourceHeight = options.outHeight;
    //宽高均小于预期 直接返回 1.0f
    if (sourceWeight < targetWeight && sourceHeight < targetHeight) {
      return factor;
    }
    //任一大于预期取较小的factor
    factor = targetWeight / sourceWeight;
    float factorH = targetHeight / sourceHeight;
    if (factor > factorH) {
      factor = factorH;
    }
    return factor;
  }

  /**
   * Writes JPEG at quality 100, creating the file if it is absent. FileOutputStream truncates an
   * existing file. IOException from creating or writing the file propagates to the caller.
   */
  public static File saveBitmap(Bitmap bitmap, String localfilepath) throws IOException {
    if (bitmap == null) {
      throw new IllegalArgumentException("Image should not be null");
    }
    
    if (localfilepath == null) {
      throw new IllegalArgumentException("File path should not be null");
    }
    
    File file = new File(localfilepath);
    if (!file.exists()) {      
      file.createNewFile();      
    }
    
    FileOutputStream fos = new FileOutputStream(file);
    if (null == bitmap) {
    	return file;
    }
    
    BufferedOutputStream bos = new BufferedOutputStream(fos, 1024 * 4);
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
    // Closing the buffered stream flushes its last bytes into fos before fos is closed.
    bos.close(); 
    fos.close();
    
    return file;
  }

  /**
   * Same as saveBitmap but encodes PNG, which keeps the alpha channel; the quality argument does
   * not change PNG output.
   */
  public static File saveStickerBitmap(Bitmap bitmap, String localfilepath) throws IOException {
    if (bitmap == null) {
      throw new IllegalArgumentException("Image should not be null");
    }

    if (localfilepath == null) {
      throw new IllegalArgumentException("File path should not be null");
    }

    File file = new File(localfilepath);
    if (!file.exists()) {
      file.createNewFile();
    }

    FileOutputStream fos = new FileOutputStream(file);
    if (null == bitmap) {
      return file;
    }

    BufferedOutputStream bos = new BufferedOutputStream(fos, 1024 * 4);
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
    bos.close();
    fos.close();

    return file;
  }
  
  /**
   * Releases old once next has been made from it, and returns next. createBitmap and
   * createScaledBitmap may return old itself, which must not be recycled.
   */
  private static Bitmap replaceBitmap(Bitmap old, Bitmap next) {
    if (next != old) {
      safeReleaseBitmap(old);
    }
    return next;
  }

  /**
   * Null and already-recycled bitmaps are ignored, so repeated calls on the same bitmap are
   * harmless.
   */
  public static void safeReleaseBitmap(Bitmap bitmap) {
    if (bitmap == null) {
      return;
    }
    
    if (!bitmap.isRecycled()) {
      bitmap.recycle();
    }
  }

  /**
   * Decodes through resizeBitmap(String, int, int), so the thumbnail fits within maxWidth x
   * maxHeight and is EXIF-rotated, then returns its JPEG bytes. Returns null if decoding failed.
   * The bitmap is recycled only after compress has written its bytes.
   */
  public static byte[] getThumbData(String imagePath, int maxWidth, int maxHeight) {
    byte[] thumbData = null;
    
    Bitmap thumbBmp = resizeBitmap(imagePath, maxWidth, maxHeight);
    if (thumbBmp != null) {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      
      thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
      safeReleaseBitmap(thumbBmp);
      thumbData = output.toByteArray();
    }
    
    return thumbData;
  }

  /**
   * Returns the file's raw bytes unchanged, without decoding or resizing. Returns null when the
   * file is missing or a read fails.
   */
  public static byte[] getThumbData(String imagePath) {
    File file = new File(imagePath);
    if (!file.exists()) {
      return null;
    }

    // The file length only sizes the buffer up front; the loop below still reads until end of
    // stream.
    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream((int) file.length());
    BufferedInputStream bufInputStream = null;
    byte[] buf = null;
    try {
      bufInputStream = new BufferedInputStream(new FileInputStream(file));

      byte[] temp = new byte[1024];
      int size = 0;
      while (-1 != (size = bufInputStream.read(temp, 0, temp.length))) {
        byteOutputStream.write(temp, 0, size);
      }

      buf = byteOutputStream.toByteArray();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (bufInputStream != null) {
          bufInputStream.close();
        }
        byteOutputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return buf;
  }

  /** 把图片的四个边角变成圆角 */
  public static Drawable cutImgToRoundCorner(Bitmap bitmap) {
    Drawable drawable = null;

    // The radius is in bitmap pixels and does not scale with image size.
    final int corner_radius = 10;

    if (null == bitmap)
      return drawable;

    // ARGB_8888 lets the corners outside the rounded rectangle stay transparent.
    Bitmap clipBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(clipBmp);

    Paint paint = new Paint();
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    final RectF rectF = new RectF(rect);
    paint.setAntiAlias(true);

    // 先把画布设为全透明
    canvas.drawARGB(0, 0, 0, 0);

    // Only this paint's opaque alpha matters, because the rounded rectangle marks where the next
    // draw may land.
    paint.setColor(0xff424242);
    canvas.drawRoundRect(rectF, corner_radius, corner_radius, paint);

    // 只保留圆角区域内的原图像素
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    // src and rect both span the full bitmap, so the image is copied one to one without scaling.
    final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

    canvas.drawBitmap(bitmap, src, rect, paint);

    if (clipBmp != null) {
      drawable = new BitmapDrawable(clipBmp);
    }

    return drawable;
  }

  /**
   * 把彩色图像转变为灰度图像
   */
  public static Bitmap convertToBlackWhite(Bitmap bmp) {

    // bmp must not be null. Its alpha is dropped and every output pixel is opaque.
    int WIDTH = bmp.getWidth() ;                     // 获得图片的宽高
    int HEIGHT = bmp.getHeight();

    int[] pixels = new int[WIDTH * HEIGHT];      // 通过位图的大小创建像素点数组

    bmp.getPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
    int alpha = 0xFF << 24;
    for (int i = 0; i < HEIGHT; i++) {
      for (int j = 0; j < WIDTH; j++) {
        int grey = pixels[WIDTH * i + j];

        int red = ((grey & 0x00FF0000) >> 16);
        int green = ((grey & 0x0000FF00) >> 8);
        int blue = (grey & 0x000000FF);

        // The weights 0.3, 0.59 and 0.11 sum to 1, so grey stays within 0 to 255. Pure red 255
        // gives 76.5, truncated to 76.
        grey = (int)((float) red * 0.3 + (float)green * 0.59 + (float)blue * 0.11);
        // The same grey goes into red, green and blue under a fixed 0xFF alpha.
        grey = alpha | (grey << 16) | (grey << 8) | grey;
        pixels[WIDTH * i + j] = grey;
      }
    }
    // RGB_565 keeps 5 or 6 bits per channel, so the 8-bit grey levels are coarsened when stored.
    Bitmap newBmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.RGB_565);
    newBmp.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);

    return newBmp;
  }


  //压缩时需要的参数
  private static final int MAX_IMG_HEIGHT = 1080;//压缩时图片高度
  private static final int MAX_IMG_WIDTH = 1920;//压缩时图片宽度
  /**
   * Re-encodes a local photo as JPEG quality 90 only when it is at least 1048576 bytes; smaller
   * files, including a missing one of length 0, are returned as they are. The Uri's path is used
   * directly as a file path. Decoding goes through loadOrientationBitmap(String), which caps the
   * size and rotates the image. The original file comes back when decoding fails or the JPEG could
   * not be written.
   */
  public static File CompressAndSave(Uri imageUri){
    String picturePath = imageUri.getPath();
    File photoFile = new File(picturePath);
    long photoFileSize = photoFile.length();
    LogUtil.d("fileSize  ="+photoFileSize);
    if (photoFileSize >= 1048576) {//把1M作为阀值 1024*1024
      LogUtil.d("图片尺寸大于1M，开始压缩");
      Bitmap bitmap = loadOrientationBitmap(picturePath);
      if (bitmap == null) {
        return photoFile;
      }

      // The compressed copy goes to a new file from createImageFile rather than over the original.
      photoFile = new File(createImageFile().getPath());
      LogUtil.d("图片高度="+bitmap.getWidth()+"，图片宽度 ="+bitmap.getHeight());
      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(photoFile);
        // compress returns false when encoding fails. In that case, or on an I/O error, the new
        // file is abandoned and the original path is returned.
        boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        fos.close();
        if (!written) {
          photoFile = new File(picturePath);
        }
      } catch (IOException e) {
        e.printStackTrace();
        photoFile = new File(picturePath);
      }
      LogUtil.d("压缩成功，压缩后大小为："+photoFile.length());

      if (!bitmap.isRecycled()) {
        bitmap.recycle();
      } else {
        File photoFile2 = new File(createImageFile().getPath());
        copyFileUsingFileChannels(photoFile, photoFile2);
        photoFile = photoFile2;
      }
    } else {
      LogUtil.d("图片尺寸小于1M，直接原图上传");
    }

    return photoFile;
  }


  /**
   * Variant with a caller-supplied size threshold that downsamples while decoding instead of using
   * loadOrientationBitmap(String)'s caps. Portrait or square images are checked against
   * MAX_IMG_HEIGHT and landscape ones against MAX_IMG_WIDTH, each only on the longer side. JPEG
   * quality is 85.
   */
  public static File CompressAndSave(Uri imageUri, long size){
    String picturePath = imageUri.getPath();
    File photoFile = new File(picturePath);
    long photoFileSize = photoFile.length();
    // Files smaller than size are returned unchanged without being decoded.
    if(photoFileSize >= size){
      BitmapFactory.Options newOpts = new BitmapFactory.Options();
      // 先只读取图片的宽高
      newOpts.inJustDecodeBounds = true;
      Bitmap bitmap = null;
      BitmapFactory.decodeFile(picturePath,newOpts);
      // 读取图片长宽
      int src_height = newOpts.outHeight;
      int src_width = newOpts.outWidth;
      // 缩放的比例
      double ratio = 1;
      //先判断图片的高度是否大于1080 如果大于就开始压缩
      if (src_height>=src_width&&src_height>MAX_IMG_HEIGHT){
        // inSampleSize is the truncated ratio: a 3024x4032 portrait gives a ratio of about 3.73
        // and inSampleSize 3.
        ratio = src_height / (float) MAX_IMG_HEIGHT;
        newOpts.outHeight = MAX_IMG_HEIGHT;
        newOpts.outWidth = (int) (src_width/ratio);
        newOpts.inSampleSize = (int) ratio;
      }else{//判断宽度是否大于1920,如果大于1920，那么就按照宽度压缩图片
        if (src_width>=src_height&&src_width>MAX_IMG_WIDTH){
          // A 4032x3024 landscape gives ratio 2.1 and inSampleSize 2.
          ratio = src_width / (float) MAX_IMG_WIDTH;
          newOpts.outHeight = (int)(src_height/ratio);
          newOpts.outWidth = MAX_IMG_WIDTH;
          newOpts.inSampleSize = (int) ratio;
        }else{
          // Images within their limit decode at full size. A 1900x1100 landscape passes neither
          // check and lands here.
          newOpts.inSampleSize = 1;
        }
      }
      newOpts.inJustDecodeBounds = false;
      // Rotation is applied after the sampled decode, so the limits above refer to the stored,
      // unrotated sides.
      bitmap =loadOrientationBitmap(picturePath,newOpts);
      if (bitmap == null) {
        return photoFile;
      }
      LogUtil.d("图片实际宽度= "+bitmap.getWidth()+"--图片实际高度= "+bitmap.getHeight());
      photoFile=new File(createImageFile().getPath());
      FileOutputStream fos = null;
      try {
        fos = new FileOutputStream(photoFile);
        boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
        fos.close();
        if (!written) {
          photoFile = new File(picturePath);
        }
      } catch (IOException e) {
        e.printStackTrace();
        photoFile = new File(picturePath);
      }
      LogUtil.d(photoFile.length()+"");

      if (!bitmap.isRecycled()) {
        bitmap.recycle();
      } else {
        File photoFile2 = new File(createImageFile().getPath());
        copyFileUsingFileChannels(photoFile, photoFile2);
        photoFile = photoFile2;
      }

    }
    return photoFile;
  }


  /**
   * Creates an empty, uniquely named .jpg in the public Pictures directory, making the directory
   * if needed, and returns it as a file Uri. createTempFile inserts a generated part between the
   * timestamp prefix and the suffix, so two calls in the same second still get different files.
   */
  public static Uri createImageFile() {
    // Create an image file name
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = "JPEG_" + timeStamp + "_";
    File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    if (!file.exists()){
      file.mkdirs();
    }
    // If no temp file can be created, a path in the same folder is handed on instead of null; if
    // writing to it fails too, the callers fall back to the original picture.
    File image = new File(file, imageFileName + ".jpg");
    try {
      image = File.createTempFile(
              imageFileName,  /* prefix */
              ".jpg",         /* suffix */
              file      /* directory */
      );
    } catch (IOException e) {
      e.printStackTrace();
    }

    return Uri.fromFile(image);
  }

  /**
   * Copies source into dest with one transferFrom call from position 0, after FileOutputStream has
   * truncated dest. I/O errors are printed and not rethrown, so the caller gets no failure signal.
   * Both channels are closed either way.
   */
  public static void copyFileUsingFileChannels(File source, File dest){

    FileChannel inputChannel = null;
    FileChannel outputChannel = null;
    try{
      inputChannel = new FileInputStream(source).getChannel();
      outputChannel = new FileOutputStream(dest).getChannel();
      outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
    }catch (IOException e){
      e.printStackTrace();
    }finally {
      try {
        if (inputChannel != null) {
          inputChannel.close();
        }
        if (outputChannel != null) {
          outputChannel.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }

    }

  }
  /**
   * Decodes with the caller's options, then turns the bitmap upright by its EXIF orientation; an
   * unreadable EXIF block means no rotation. postRotate turns about the origin, and createBitmap
   * places the result within its rotated bounds, so a decoded 4000x3000 bitmap tagged ROTATE_90
   * comes back 3000x4000.
   */
  public static Bitmap loadOrientationBitmap(String picturePath,BitmapFactory.Options newOpts){

    Bitmap bitmap = BitmapFactory.decodeFile(picturePath,newOpts);
    ExifInterface exif = null;
    try {
      exif = new ExifInterface(picturePath);
    } catch (Exception e) {
      // 读取失败时不旋转
    }

    int angle = 0;
    if (exif != null) {
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          angle = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          angle = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          angle = 270;
          break;
        default:
          break;
      }
    }
    if (angle != 0) {
      Matrix m = new Matrix();
      m.postRotate(angle);
      bitmap = replaceBitmap(bitmap, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }
    return bitmap;
  }

  /**
   * Decodes a file with a 3000-pixel cap, rotates it upright by EXIF, then scales it so the longer
   * side is at most 1680.
   */
  public static Bitmap loadOrientationBitmap(String filePath ){

    //获取图片的宽高，并不把图片加载到内存中
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, options);
    LogUtil.d("原始宽度 = "+options.outWidth+"--原始高度 = "+options.outHeight);
    int bitmapHeight =  options.outHeight;
    int bitmapWidth = options.outWidth;
    Bitmap bitmap = null;
    //如果图片的宽高都不大于3000,那么直接加载原图
    if(options.outHeight<=3000&&options.outWidth<=3000) {
       bitmap = BitmapFactory.decodeFile(filePath);
    }else {
      //如果有一边大于3000,那么计算采样比例
      if (options.outHeight>options.outWidth) {
        // The sample size is the longer side divided by 3000, plus 1. A 6000x4000 file gets 3 and
        // a 3001-pixel side gets 2, while exactly 3000 loads unsampled.
        options.inSampleSize = options.outHeight / 3000 + 1;
      }else{
        options.inSampleSize = options.outWidth / 3000 + 1;
      }
      //定义完采样比例之后,把options.inJustDecodeBounds修改为false,否则不会加载Bitmap到内存
      options.inJustDecodeBounds = false;
       bitmap = BitmapFactory.decodeFile(filePath, options);
      // The decoded size replaces the header size for the scaling step below.
      bitmapHeight = bitmap.getHeight();
      bitmapWidth = bitmap.getWidth();
      LogUtil.d(bitmap.getWidth()+"-----"+bitmap.getHeight());
    }
    ExifInterface exif = null;
    try {
      exif = new ExifInterface(filePath);
    } catch (Exception e) {
      // 读取失败时不旋转
    }

    int angle = 0;
    if (exif != null) {
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          angle = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          angle = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          angle = 270;
          break;
        default:
          break;
      }
    }
    if (angle != 0) {
      Matrix m = new Matrix();
      m.postRotate(angle);
      bitmap = replaceBitmap(bitmap, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }
    Matrix matrix = new Matrix();
    // bitmapWidth and bitmapHeight come from before the rotation. The scale is uniform and keyed
    // to the longer side, which rotation does not change. A 2000x1333 bitmap gets factor 0.84 and
    // becomes about 1680x1120.
    int maxsize = 1680;
    if (bitmapWidth>maxsize&&bitmapWidth>=bitmapHeight){
      float scaleWidht=((float)maxsize/bitmapWidth);
      matrix.postScale(scaleWidht, scaleWidht);

      return replaceBitmap(bitmap, Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true));
    }else if(bitmapHeight>maxsize&&bitmapHeight>=bitmapWidth){
      float scaleWidht=((float)maxsize/bitmapHeight);
      matrix.postScale(scaleWidht, scaleWidht);
      return replaceBitmap(bitmap, Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true));
    }else{
      // Bitmaps whose longer side is at most 1680 are returned with rotation only.
      return bitmap;
    }
  }

  //将一个Bitmap转化成base64编码字符串
  public static String BitMap2StrByBase64(Bitmap temparAvatarBitmap) {
    // Encoding as JPEG quality 60 drops alpha. Base64.DEFAULT wraps the output with line breaks.
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    temparAvatarBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
    return Base64.encodeToString(bos.toByteArray(),Base64.DEFAULT);
  }

  /**
   * Returns the file's bytes Base64-encoded. Returns null for a null or empty path or on an I/O
   * error. The array is sized from available() on the opened stream.
   */
  public static String getImageStr(String imgFile){
    if (TextUtils.isEmpty(imgFile))
      return null;
    InputStream inputStream = null;
    byte[] data = null;
    try {
      inputStream = new FileInputStream(imgFile);
      data = new byte[inputStream.available()];
      inputStream.read(data);
      return Base64.encodeToString(data, Base64.DEFAULT);
    } catch (IOException e) {
      e.printStackTrace();
    }finally{
      if (inputStream != null){
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

    }
    return null;
  }


    /**
     * Encodes the given bytes directly, without decoding or recompressing them.
     */
    public static String BitMap2StrByBase64(byte[] headImgByte) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        return Base64.encodeToString(headImgByte,Base64.DEFAULT);
    }
}
