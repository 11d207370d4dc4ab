/*
 * Uploads a file over a plain socket on a new background thread and can resume a partial upload.
 * It sends one header line with the file length, the name, a token from Md5Utils and the device
 * id, then waits one second and reads a reply line with StreamTool.readLine. If the reply's exist
 * field is "0", it seeks to the offset the server reported, streams the rest of the file, and
 * sends the "break..." marker. The outcome is reported through LoadCallBack on the worker thread,
 * not on the main thread.
 */
package com.ixberix.yingji.util.socket;

import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.Socket;

import net.obvitra.common.util.LogUtil;

public class UpLoadUtil {
    private static String ip = "172.17.17.79";
    private static int port = 5113;

    public interface LoadCallBack {
        /**
         * result is the server's result field, or "" when an exception occurred; status is a
         * success or failure text.
         */
        void loadFinish(String result, String status);
    }

    /**
     * synchronized covers only creating and starting the thread, so several uploads can still run
     * at the same time.
     */
    public synchronized void uploadFile(final File file, final LoadCallBack loadCallBack) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                Socket socket = new Socket();
                try {
                    Long start = 0L;
                    // Gives up with an exception after a 5-second connect timeout, and the catch
                    // then reports failure.
                    socket.connect(new InetSocketAddress(ip, port), 5000);//连接指定服务器
                    OutputStream socketOut = socket.getOutputStream();
                    String deviceId = DeviceUtils.getUniquePsuedoID();
                    String Content_Length = "" + file.length();
                    String filenName = file.getName();
                    String token = Md5Utils.getHeaderMd5(Content_Length, filenName, deviceId);
                    // Fields are separated by ";" and the line ends with "\r\n", so the other side
                    // can read the header as one line.
                    String head = "Content-Length=" + file.length() + ";filename=" + file.getName() + ";token=" + token + ";deviceId=" + deviceId + "\r\n";
                    socketOut.write(head.getBytes());
                    Thread.currentThread().sleep(1000);
                    //读取服务器返回的 上传进度
                    PushbackInputStream inStream = new PushbackInputStream(socket.getInputStream());

                    String response = StreamTool.readLine(inStream);
                    LogUtil.d(response);
                    // The reply is expected as, for example, "result=ok;size=2048;exist=0", giving
                    // result "ok", start 2048 and exist "0". A null reply or a missing field
                    // throws, and the catch reports failure.
                    String[] items = response.split(";");
                    String[] resultItems = items[0].split("=");
                    String[] sizeItems = items[1].split("=");
                    String exist = items[2].split("=")[1];

                    if (exist.equals("0")) {
                        System.out.println(response.equals("0"));
                        System.out.println(response + "--star--" + file.length());
                        start = Long.valueOf("" + sizeItems[1]);
                        System.out.println(response + "--end--" + file.length());
                        System.out.println(start == 0);
                        RandomAccessFile fileOutStream = new RandomAccessFile(file, "rw");
                        try {
                        System.out.println(response + "--seekstart--" + file.length());
                        // Skips the bytes the server already holds, so only the remainder of the
                        // file is sent.
                        fileOutStream.seek(start);//移动读写指针
                        System.out.println(response + "--seekend--" + file.length());
                        byte[] buffer = new byte[1024 * 10];
                        int len = 0;
                        System.out.println("开始写文件" + fileOutStream.length());
                        while (true) {
                            len = fileOutStream.read(buffer);
                            if (len == -1)
                                break;
                            System.out.println("len =" + len);
                            socketOut.write(buffer, 0, len);//写服务器
                            start += len;
                        }
                        } finally {
                            fileOutStream.close();
                        }
                        socketOut.flush();
                        System.out.println("长度=" + start);
                        System.out.println("while");
                        // The marker is sent after the file bytes to end the data.
                        socketOut.write("break...".getBytes());
                        fileOutStream.close();
                        System.out.println("写文件结束");
                        socketOut.close();
                        socket.close();
                        loadCallBack.loadFinish(resultItems[1], "上传成功");
                    } else {
                        // Any exist value other than "0" reports failure with the server's result
                        // and sends no file data.
                        loadCallBack.loadFinish(resultItems[1], "上传失败");
                        socketOut.close();
                        socket.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d(e.toString());
                    // Exceptions carry no server result, so an empty string is passed.
                    loadCallBack.loadFinish("", "上传失败");
                } finally {
                    try {
                        // Runs on every path; closing a socket that is already closed has no
                        // effect.
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
            }

        }).start();


    }

}
