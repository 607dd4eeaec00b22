/*
 * Loads an image packed inside a classpath resource under res/drawable. The resource holds a
 * 4-byte big-endian length at the given offset, followed by that many image bytes, which are
 * decoded into a BitmapDrawable. Any failure while reading returns null.
 */
package com.pelrimex.xlpay.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 资源读取
 * 
 */
public final class DrawableLoader {
    /**
     * 读取程序包中res/drawable中的资源.Gif.png/Jpeg等图片，但不包括.xml描述的背景
     * 
     * @param context 上下文对象
     * @param resName 资源文件名
     * @param offset  资源偏移量
     * @return        根据资源加载的图片，读取失败时返回null
     */
    public static Drawable loadDrawable(Context context, String resName, int offset) {
        Drawable d = null;
        byte[] data = null;
        try {
            InputStream is = context.getClassLoader().
                    getResourceAsStream("res/drawable/" + resName);
            // The offset must point at the length header. skip may skip fewer bytes than asked,
            // and that result is not checked.
            is.skip(offset);
            //读取byte[]的长度，这个长度不包含此4byte
            int length = is.read() & 0xff;
            // Each shift moves the bytes read so far up 8 bits. For example, the bytes 0x00 0x00
            // 0x01 0x2C give 300. A read past the end returns -1, which the mask turns into 255.
            length <<= 8;
            length |= is.read() & 0xff;
            length <<= 8;
            length |= is.read() & 0xff;
            length <<= 8;
            length |= is.read() & 0xff;
            data = new byte[length];
            int read = 0;
            // read may return fewer bytes than asked, so the loop continues until length bytes
            // arrive. At end of stream it stops early, and the unread tail of data stays zero.
            while (read < length) {
                int n = is.read(data, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            is.close();
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.gc();
            return d;
        }
        // 读取的数据为空时不解码
        Bitmap bmp = null;
        if (data.length != 0) {
            bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        // When length is 0, or decodeByteArray cannot decode the bytes, the drawable wraps a null
        // bitmap rather than returning null.
        d = new BitmapDrawable(bmp);
        return d;
    }
}
