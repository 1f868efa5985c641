package ucux.app.v4.mgr.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import ucux.entity.common.fileshare.FileEntity;

/**
 * Downloads stored files (remote URL to the entity's local path), one at a time per URL; the
 * listener hears of progress, failure and completion on the main thread. The file appears at its
 * local path only when complete.
 */
public class OssDownloadManager {

    private static OssDownloadManager instance;

    public static synchronized OssDownloadManager getInstance() {
        if (instance == null) instance = new OssDownloadManager();
        return instance;
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Call> calls = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public synchronized void start(FileEntity file, final DownloadListener listener) {
        final String url = file.getRemoteUrl();
        final File target = new File(file.getLocalUrl());
        stop(url);
        Call call = client.newCall(new Request.Builder().url(url).build());
        calls.put(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finished(call, url);
                if (!call.isCanceled()) post(listener, url, e, -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File part = new File(target.getPath() + ".part");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null)
                        throw new IOException("下载失败(" + response.code() + ")");
                    long total = body.contentLength();
                    target.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) post(listener, url, null, (double) done / total);
                        }
                    }
                    if (!part.renameTo(target)) throw new IOException("无法保存文件");
                    finished(call, url);
                    post(listener, url, null, 2);
                } catch (IOException e) {
                    part.delete();
                    finished(call, url);
                    if (!call.isCanceled()) post(listener, url, e, -1);
                }
            }
        });
    }

    public synchronized void stop(String url) {
        Call call = calls.remove(url);
        if (call != null) call.cancel();
    }

    private synchronized void finished(Call call, String url) {
        if (calls.get(url) == call) calls.remove(url);
    }

    /** progress in [0, 1] is progress, 2 completion, -1 with error a failure. */
    private void post(final DownloadListener l, final String url, final Throwable error, final double progress) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) l.onError(url, error);
                else if (progress > 1) l.onComplete(url);
                else l.onProgress(url, progress);
            }
        });
    }
}
