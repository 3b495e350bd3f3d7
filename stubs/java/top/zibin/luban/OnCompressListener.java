/*
 * Stand-in for Luban's (top.zibin.luban) compression callback: what the app's MainActivity
 * implements. Luban (the library) is not served by a registry; this replacement is written from
 * the app's calls.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Called on the main thread before the work starts. */
    void onStart();

    /** Called on the main thread with the compressed file. */
    void onSuccess(File file);

    /** Called on the main thread when the image can't be read, decoded or written. */
    void onError(Throwable e);
}
