package ucux.app.v4.mgr.download;

/** Progress of one download, keyed by its remote URL; progress goes from 0 to 1. */
public interface DownloadListener {
    void onProgress(String url, double progress);

    void onError(String url, Throwable error);

    void onComplete(String url);
}
