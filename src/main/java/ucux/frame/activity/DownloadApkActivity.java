/*
 * Runs one APK download per attempt and then hands the file to the system installer. onCreate
 * either asks for storage permission or goes straight to startDownload; startDownload runs the
 * blocking download on an io thread and relays its percentages to the main thread, where the
 * status text, progress bar and action button are updated. mApkFile is the shared state that ties
 * these together: it stays null until a download completes, and the action button installs when it
 * is set and downloads again otherwise.
 */
package ucux.frame.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ucux.core.util.ExceptionUtil;
import ucux.entity.base.VersionInfo;
import ucux.frame.R;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.lib.LibApp;
import ucux.mgr.cache.AppDataCache;

/**
 * The update screen: shows the installed and the announced version, downloads the new APK from
 * the server ("app/apk" under the API address) with its progress, and then offers to install it.
 */
public class DownloadApkActivity extends BaseActivityWithSkin {

    public static final String EXTRA_NEED_PERMISSION = "extra_need_permission";
    /**
     * Request code for the storage prompt; onRequestPermissionsResult only reacts to this code.
     */
    private static final int REQUEST_STORAGE = 0x0D01;

    private TextView mStatus;
    private ProgressBar mProgress;
    private Button mAction;
    private File mApkFile;

    public static Intent newIntent(Context ctx, boolean needPermission) {
        Intent intent = new Intent(ctx, DownloadApkActivity.class);
        intent.putExtra(EXTRA_NEED_PERMISSION, needPermission);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_apk);
        applyThemeColorStatusBar();
        ((TextView) findViewById(R.id.navTitle)).setText("版本更新");
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mStatus = (TextView) findViewById(R.id.apk_status);
        mProgress = (ProgressBar) findViewById(R.id.apk_progress);
        mAction = (Button) findViewById(R.id.apk_action);
        ((TextView) findViewById(R.id.apk_version)).setText(versionText());
        mAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApkFile != null) {
                    install(mApkFile);
                } else {
                    startDownload();
                }
            }
        });
        // The prompt is shown only when the caller asks for it and the permission is missing; in
        // every other case the download begins at once.
        if (getIntent().getBooleanExtra(EXTRA_NEED_PERMISSION, false) && !hasStoragePermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        } else {
            startDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The APK goes to the app's own files, so the download also runs without the permission.
        if (requestCode == REQUEST_STORAGE) startDownload();
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds the two-line version label: the installed version name, empty if the package lookup
     * fails, and the cached announced version, or "未知" when the cache holds no update info or no
     * version.
     */
    private String versionText() {
        String current;
        try {
            current = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            current = "";
        }
        VersionInfo info = AppDataCache.instance().getUpdateVer();
        String latest = info != null && info.getCurAppVer() != null ? info.getCurAppVer() : "未知";
        return "当前版本：" + current + "\n最新版本：" + latest;
    }

    static String apkUrl() {
        // Plain concatenation with no separator, so the base address resource has to end with its
        // own slash.
        return LibApp.Companion.instance().getString(R.string.api_base_url) + "app/apk";
    }

    private void startDownload() {
        // The button stays disabled for the whole download so a second tap cannot start a parallel
        // one.
        mAction.setEnabled(false);
        mAction.setText("下载中...");
        mStatus.setText("正在下载...");
        mProgress.setProgress(0);
        // getExternalFilesDir returns null when shared storage is unavailable, so the file then
        // goes to internal storage instead.
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        // One fixed name per package, so each new download overwrites the last one.
        final File target = new File(dir, getPackageName() + ".apk");
        addSubscription(Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    // download blocks this io thread and emits percentages through the subscriber;
                    // onCompleted is reached only when it returns without throwing.
                    download(apkUrl(), target, subscriber);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // mApkFile is set only here, so after any failure the action button still
                        // leads back to startDownload.
                        mApkFile = target;
                        mProgress.setProgress(100);
                        mStatus.setText("下载完成");
                        mAction.setEnabled(true);
                        mAction.setText("立即安装");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStatus.setText("下载失败：" + ExceptionUtil.getMessage(e));
                        mAction.setEnabled(true);
                        mAction.setText("重新下载");
                    }

                    @Override
                    public void onNext(Integer percent) {
                        mProgress.setProgress(percent);
                        mStatus.setText("正在下载 " + percent + "%");
                    }
                }));
    }

    /**
     * Streams the body to target in 8 KB chunks, emitting a percentage only when it differs from
     * the last one sent. With a 1,000,000 byte body the first chunk gives 8192 * 100 / 1000000 =
     * 0, which is still sent because last starts at -1, and the second gives 1; so at most 101
     * values, 0 to 100, reach the main thread.
     */
    private static void download(String url, File target, Subscriber<? super Integer> progress) throws IOException {
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            // A non-success status or missing body becomes an IOException carrying the status
            // code, which ends up in the subscriber's onError.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("服务器返回 " + response.code());
            }
            long total = response.body().contentLength();
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked once per chunk: when the subscriber has gone away the read stops by
                    // throwing, and the finally blocks still close the file and the response.
                    if (progress.isUnsubscribed()) throw new IOException("下载已取消");
                    out.write(buffer, 0, n);
                    done += n;
                    // done is a long, so done * 100 cannot overflow for large files; an unknown
                    // length (total of -1 or 0) keeps the percentage at 0 throughout.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != last) {
                        last = percent;
                        progress.onNext(percent);
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 on a file:// URI may not leave the app: the installer reads it through the provider.
        boolean provider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        // The authority must match a FileProvider declared for this package, and the file's folder
        // must be one it shares, or getUriForFile throws.
        intent.setDataAndType(provider ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (provider) {
            // Without this grant the installer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivity(intent);
    }
}
