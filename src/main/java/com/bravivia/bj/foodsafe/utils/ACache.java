/*
 * Stores string values as files under the cache directory's ACache folder, with one file per key.
 * get makes sure the folder exists and returns a new instance bound to it. put overwrites the
 * key's file, and getAsString reads the whole file back. Both methods only print I/O errors, and
 * getAsString then returns null.
 */
package com.bravivia.bj.foodsafe.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 文件缓存:每个key一个文件,存于应用缓存目录下的ACache文件夹
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so a failure here only shows up later as an
            // IOException in put.
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    private File file(String key) {
        // The file name is the key's hashCode, so keys with equal hashes share one file: "Aa" and
        // "BB" both hash to 2112. Negative hashes give names such as "-5".
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            // A null value throws NullPointerException here, which the IOException catch does not
            // handle.
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取缓存的字符串,没有时为null
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Sized from the file's length at this moment; the cast to int limits this to files
            // under 2 GB.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                // read may return fewer bytes than asked, so the loop continues until the buffer
                // is full. On an early end of file it stops, and only the bytes read so far are
                // decoded.
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
