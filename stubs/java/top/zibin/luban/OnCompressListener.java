// Stand-in for Luban, written from the app's callers.
package top.zibin.luban;

import java.io.File;

/** Called on the main thread: onStart, then onSuccess with the output file or onError, per file. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
