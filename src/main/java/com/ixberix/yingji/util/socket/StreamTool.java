/*
 * Byte-stream helpers for the socket upload: writing a byte array to a file, reading one text line
 * from a pushback stream, and draining a stream into a byte array. readLine accepts "\n", "\r" or
 * "\r\n" as a line end. After a lone "\r" it pushes the following byte back, so the next read
 * still sees that byte.
 */
package com.ixberix.yingji.util.socket;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * 数据流操作工具类
 */
public class StreamTool {

    /**
     * 保存指定的数据流内容到指定的文件中
     *
     * @param file 要保存的文件
     * @param data 数据流
     * @throws Exception
     */
    public static void save(File file, byte[] data) throws Exception {
        // FileOutputStream replaces any existing content of the file.
        FileOutputStream outStream = new FileOutputStream(file);
        try {
            outStream.write(data);
        } finally {
            outStream.close();
        }
    }

    /**
     * 从流中读取下来一行
     */
    public static String readLine(PushbackInputStream in) throws IOException {
        char buf[] = new char[128];
        int room = buf.length;  //缓存剩余空间的大小。
        int offset = 0;
        int c;
        loop:
        while (true) {
            // Each byte becomes one char directly, so multi-byte UTF-8 sequences are not decoded
            // into single characters.
            switch (c = in.read()) {
                case -1:
                case '\n':
                    break loop;
                case '\r':
                    // Looks ahead one byte; anything other than "\n" or end of stream is pushed
                    // back so it is not lost.
                    int c2 = in.read();
                    if ((c2 != '\n') && (c2 != -1))
                        in.unread(c2);
                    break loop;
                default:
                    // room counts free slots. When it runs out, the buffer grows by 128: at offset
                    // 128 the new array holds 256, and room becomes 256-128-1=127 because the
                    // current char takes one slot.
                    if (--room < 0) {
                        char[] lineBuffer = new char[offset + 128];
                        room = lineBuffer.length - offset - 1;
                        System.arraycopy(buf, 0, lineBuffer, 0, offset);
                        buf = lineBuffer;
                    }
                    buf[offset++] = (char) c;
                    break;
            }
        }
        // null only at end of stream with nothing read; an empty line gives "".
        if ((c == -1) && (offset == 0))
            return null;
        return String.copyValueOf(buf, 0, offset);
    }

    /**
     * 将一个输入流中的内容转化成字节数组
     **/
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStr = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Reads until end of stream, so a socket stream that is never closed keeps this loop
        // waiting.
        while ((len = inStream.read(buffer)) != -1) {
            outStr.write(buffer, 0, len);
        }
        // Also closes the caller's input stream.
        outStr.close();
        inStream.close();
        return outStr.toByteArray();
    }
}
