// Stand-in for OkGo 3 (com.lzy.okgo), written from the app's callers: a callback that saves the body to a file.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback implements Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** Writes the body to destFileDir/destFileName, reporting downloadProgress; a broken download leaves no file. */
    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty body");
        // A null folder or file name is not filled in here, while OkGo falls back to a default
        // download folder and to a name taken from the response.
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, destFileName);
        Progress progress = new Progress();
        progress.begin(0, body.contentLength());
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (progress.add(n)) report(progress);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        progress.finish();
        report(progress);
        return file;
    }

    private void report(Progress progress) {
        final Progress copy = progress.copy();
        OkGo.getInstance().runOnUiThread(() -> downloadProgress(copy));
    }
}
