// Stand-in for the EaseMob chat SDK (vendor jar, not served): plain HTTP file download.
package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads a chat file over HTTP with the given request headers; relative paths are taken from
 * the storage address. Runs on the caller's thread; progress is in percent.
 */
public class HttpFileManager {
    private final String storageUrl;

    public HttpFileManager(Context context) {
        this(context, null);
    }

    public HttpFileManager(Context context, String storageUrl) {
        this.storageUrl = storageUrl;
    }

    public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers, CloudOperationCallback callback) {
        File target = new File(localPath);
        File part = new File(localPath + ".part");
        try {
            String url = remoteUrl.startsWith("http") || storageUrl == null ? remoteUrl : storageUrl + remoteUrl;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null)
                for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
            if (conn.getResponseCode() / 100 != 2) throw new Exception("HTTP " + conn.getResponseCode());
            long total = conn.getContentLengthLong();
            target.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) callback.onProgress((int) (done * 100 / total));
                }
            }
            if (!part.renameTo(target)) throw new Exception("cannot save " + localPath);
            callback.onSuccess(localPath);
        } catch (Exception e) {
            part.delete();
            callback.onError(e.getMessage());
        }
    }
}
