/*
 * Loads a 3D picture's details by id, makes sure its zip archive is on local storage, extracts it
 * and hands the sorted image paths to the view. Control runs from find3DPicture to resolve, which
 * either downloads the zip or goes straight to decompression. Decompression unzips only when the
 * picture's folder looks empty, and every successful route ends in listFilePaths. A single
 * CancellationTokenSource is created in the constructor, shared by the Bolts tasks and cancelled
 * in detach, so pending continuations and UI updates stop once the presenter detaches.
 */
package cn.zenmedor.app.modules.material.picture.presenter;

import android.os.Environment;
import android.support.annotation.NonNull;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import cn.zenmedor.app.app.App;
import cn.zenmedor.app.base.BasePresenter;
import cn.zenmedor.app.modules.material.picture.entity.Picture3D;
import cn.zenmedor.app.modules.material.picture.entity.Picture3DPaths;
import cn.zenmedor.app.modules.material.picture.viewfeatures.Picture3DPreviewView;
import cn.zenmedor.app.okgo.DataResponse;
import cn.zenmedor.app.okgo.JsonCallback;
import cn.zenmedor.app.utils.LogUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Picture3DPreviewPresenter extends BasePresenter<Picture3DPreviewView> {

    /**
     * Shared by every Bolts task below; cancelling it in detach skips queued UI updates and
     * chained steps.
     */
    private CancellationTokenSource cancellationTokenSource;
    private CancellationToken cancellationToken;

    public Picture3DPreviewPresenter(@NonNull Picture3DPreviewView view) {
        super(view);
        cancellationTokenSource = new CancellationTokenSource();
        cancellationToken = cancellationTokenSource.getToken();
    }

    /**
     * Posts the id and shows a loading state. A success result with a non-null root goes on to
     * resolve; any other outcome leaves the progress shown with a failure title.
     */
    public void find3DPicture(int threeDPhotoId) {
        HttpParams params = new HttpParams();
        params.put("id", threeDPhotoId);
        updateProgress(true, "加载中...", null);
        OkGo.<DataResponse<Picture3D>>post("https://www.app.example/mobile/interface/findThreeDPhoto.do")
                .tag(this)
                .params(params)
                .execute(new JsonCallback<DataResponse<Picture3D>>() {

                    @Override
                    public void onSuccess(Response<DataResponse<Picture3D>> response) {
                        DataResponse<Picture3D> body = response.body();
                        // A success flag with a null root counts as a failure, because every later
                        // step reads fields of the root.
                        if ("success".equals(body.result) && body.root != null) {
                            resolve(body.root);
                        } else {
                            mView.message(body.message);
                            updateProgress(true, "加载失败", null);
                        }
                    }

                    @Override
                    public void onError(Response<DataResponse<Picture3D>> response) {
                        expenseErrorData();
                        updateProgress(true, "加载失败", null);
                    }
                });
    }

    /**
     * Whether the zip is already on disk decides the route: an existing archive skips the network,
     * otherwise it is fetched first. The download target and this check both name the same file
     * through getZipPath.
     */
    private void resolve(Picture3D picture3D) {
        String zipPath = getZipPath(picture3D);
        File file = new File(zipPath);
        if (file.exists()) {
            decompression(picture3D);
        } else {
            download(picture3D);
        }
    }

    /**
     * Saves the archive into the picture's own folder as '<id>.zip', the exact name getZipPath
     * checks, so a later call finds it and skips the download.
     */
    private void download(Picture3D picture3D) {
        OkGo.<File>get(picture3D.zipUrl)
                .tag(this)
                .execute(new FileCallback(getFolderPath(picture3D), picture3D.id + ".zip") {

                    @Override
                    public void onSuccess(Response<File> response) {
                        decompression(picture3D);
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1; for example 0.457 becomes 45 after the int
                        // cast and is shown as '45%'.
                        int percent = (int) (progress.fraction * 100);
                        updateProgress(true, "正在下载...", String.format("%s%s", percent, "%"));
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        updateProgress(true, "加载失败", null);
                    }
                });
    }

    /**
     * Moves view updates onto the UI thread, because callers include background tasks and network
     * callbacks; once the token is cancelled the update is skipped.
     */
    private void updateProgress(final boolean showProgress, final String title, final String progress) {
        Task.call(() -> {
            mView.updateProgress(showProgress, title, progress);
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    /**
     * The folder also holds the downloaded zip, so more than two entries is taken to mean
     * extracted images are already present and listing starts directly; otherwise the archive is
     * extracted.
     */
    private void decompression(Picture3D picture3D) {
        String folderPath = getFolderPath(picture3D);
        File folderFile = new File(folderPath);
        File[] files = folderFile.listFiles();
        if (files != null && files.length > 2) {
            listFilePaths(picture3D);
        } else {
            decompressionTask(picture3D);
        }
    }

    /**
     * Extracts in the background, then lists the files on the UI thread. onSuccess runs only when
     * extraction did not fault, and the final continueWith shows the failure title for a fault
     * from either step.
     */
    private void decompressionTask(Picture3D picture3D) {
        updateProgress(true, "正在解压...", null);
        Task.callInBackground(() -> {
            // Opened outside the try, so the finally block only closes a ZipFile that was actually
            // created; a failure to open faults the task directly.
            ZipFile zip = new ZipFile(getZipPath(picture3D));
            try {
            Enumeration<? extends ZipEntry> zipEntryEnumeration = zip.entries();
            String folderPath = getFolderPath(picture3D);
            while (zipEntryEnumeration.hasMoreElements()) {
                ZipEntry entry = zipEntryEnumeration.nextElement();
                // 获得一个ZIP实体的名称
                String entryName = entry.getName();
                String filePath = folderPath + File.separator + entryName;
                // 如果是文件夹，就创建个文件夹
                if (entry.isDirectory()) {
                    File folder = new File(filePath);
                    // Directory entries that resolve outside the picture folder, such as names
                    // containing '../', are skipped.
                    if (!isInsideFolder(folderPath, folder)) {
                        continue;
                    }
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                } else { // 如果是文件，就按文件名写到目标文件夹下
                    // Recreates the target folder if it is missing before any file is written into
                    // it.
                    File folder = new File(folderPath);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // Keeps only the part after the last separator, so entries are written flat
                    // into the picture folder: 'a/b/PS1.jpg' becomes '<folder>/PS1.jpg'. Two
                    // entries with the same base name write to the same file, and the later one
                    // wins.
                    int index = entryName.lastIndexOf(File.separator);
                    String fileName = entryName.substring(index + 1);
                    filePath = folderPath + File.separator + fileName;
                    // Checked again after flattening, since a base name such as '..' can still
                    // resolve outside the folder.
                    if (!isInsideFolder(folderPath, new File(filePath))) {
                        continue;
                    }
                    // 输入/输出流
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
                         BufferedInputStream bis = new BufferedInputStream(zip.getInputStream(entry))) {
                        // Copies in 1 KB chunks; try-with-resources closes both streams even when
                        // a read or write throws.
                        byte[] buf = new byte[1024];
                        int count;
                        while ((count = bis.read(buf)) != -1) {
                            bos.write(buf, 0, count);
                        }
                    }
                }
            }
            } finally {
                zip.close();
            }
            return null;
        }, cancellationToken).onSuccess(task -> {
            listFilePaths(picture3D);
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken).continueWith(task -> {
            if (task.isFaulted()) {
                if (task.getError() != null) {
                    task.getError().printStackTrace();
                }
                updateProgress(true, "加载失败", null);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    /**
     * Groups the extracted files by a marker in their names, picks out the best-angle files, then
     * shows the result. The markers are checked in the order PS, YS, FS, so a name with several
     * markers lands only in the first matching list. The best-angle test is separate, so a file
     * can appear in both.
     */
    private void listFilePaths(final Picture3D picture3D) {
        updateProgress(true, "加载中...", null);
        Task.call(() -> {
            // bestAngle is a comma-separated list of exact file names; 'a.jpg,b.jpg' matches only
            // files named exactly that, and spaces are not trimmed.
            List<String> bestAngle = Arrays.asList(picture3D.bestAngle.split(","));
            List<String> bestAnglePaths = new ArrayList<>();
            List<String> paths = new ArrayList<>();
            List<String> ysPaths = new ArrayList<>();
            List<String> fsPaths = new ArrayList<>();
            Picture3DPaths threeDPaths = new Picture3DPaths(bestAnglePaths, paths, ysPaths, fsPaths);

            String folderPath = getFolderPath(picture3D);
            File folderFile = new File(folderPath);
            File[] fs = folderFile.listFiles();
            if (fs != null && fs.length > 0) {
                for (File file : fs) {
                    String path = file.getAbsolutePath();
                    String name = file.getName();
                    if (name.contains("PS")) {
                        paths.add(path);
                    } else if (name.contains("YS")) {
                        ysPaths.add(path);
                    } else if (name.contains("FS")) {
                        fsPaths.add(path);
                    }
                    // bestAnglePaths keeps the directory listing order; unlike the other three
                    // lists it is not sorted.
                    if (bestAngle.contains(name)) {
                        bestAnglePaths.add(path);
                        LogUtil.w("Best Picture 3D File:" + path);
                    }
                    LogUtil.w("List Picture 3D File:" + path);
                }
            }
            // Each list is ordered by the number in its file names; see sort.
            sort(paths);
            sort(ysPaths);
            sort(fsPaths);

            return threeDPaths;
        }, cancellationToken).onSuccess(task -> {
            Picture3DPaths result = task.getResult();
            // Throwing here faults the task, which sends control to the failure title in
            // continueWith.
            if (result == null) {
                throw new Exception("Picture3DPaths is null");
            }
            // Hides the progress indicator before handing the paths to the view.
            updateProgress(false, null, null);
            mView.showPicture3DPaths(result);
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken).continueWith(task -> {
            if (task.isFaulted()) {
                if (task.getError() != null) {
                    task.getError().printStackTrace();
                }
                updateProgress(true, "加载失败", null);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, cancellationToken);
    }

    /**
     * Returns '<external downloads dir>/picture3d/<id>' and creates the folder if needed. It
     * returns an empty string when external storage is unavailable or the folder cannot be
     * created.
     */
    private String getFolderPath(Picture3D picture3D) {
        File folder = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (folder == null) {
            return "";
        }
        String folderPath = folder.getAbsolutePath() + File.separator + "picture3d" + File.separator + picture3D.id;
        File folderFile = new File(folderPath);
        if (!folderFile.exists()) {
            boolean mkdirs = folderFile.mkdirs();
            if (!mkdirs) {
                return "";
            }
        }
        LogUtil.w(TAG, "folderPath:" + folderPath);
        return folderFile.getAbsolutePath();
    }

    /**
     * Compares canonical paths, which resolve '..' and symlinks. The target must equal the base or
     * start with the base plus a separator; the separator stops '/x/12' from matching a sibling
     * such as '/x/123'.
     */
    private static boolean isInsideFolder(String folderPath, File target) throws IOException {
        String base = new File(folderPath + File.separator).getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Builds '<folder>/<id>.zip', the same file name given to the download callback.
     */
    private String getZipPath(Picture3D picture3D) {
        String folderPath = getFolderPath(picture3D);
        return folderPath + File.separator + picture3D.id + ".zip";
    }

    /**
     * Orders paths numerically by the last run of digits in each file name, so 'PS2.jpg' comes
     * before 'PS10.jpg', where a string sort would reverse them. A name without digits counts as
     * 0.
     */
    private void sort(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            //正则表达式：用于匹配字符串中的数字
            Pattern pattern = Pattern.compile("\\d*");
            Collections.sort(paths, (o1, o2) -> {
                File o1File = new File(o1);
                File o2File = new File(o2);
                String o1Name = o1File.getName();
                String o2Name = o2File.getName();
                Matcher o1Matcher = pattern.matcher(o1Name);
                Matcher o2Matcher = pattern.matcher(o2Name);

                int i1 = 0, i2 = 0;
                // \d* also matches empty strings between characters, so empty groups are skipped.
                // Each later digit run overwrites the earlier one, so 'PS3_12.jpg' gives 12.
                while (o1Matcher.find()) {
                    if (!"".equals(o1Matcher.group())) {
                        i1 = Integer.parseInt(o1Matcher.group());
                    }
                }
                while (o2Matcher.find()) {
                    if (!"".equals(o2Matcher.group())) {
                        i2 = Integer.parseInt(o2Matcher.group());
                    }
                }

                // Sorts ascending by that number; equal numbers keep their relative order because
                // Collections.sort is stable.
                return i1 - i2;
            });
        }
    }

    @Override
    public void detach() {
        if (cancellationTokenSource != null) {
            cancellationTokenSource.cancel();
        }
        super.detach();
    }
}
