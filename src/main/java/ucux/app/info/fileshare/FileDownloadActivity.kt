/*
 * Downloads one group file with a progress bar and hands the saved record back to the caller.
 * onCreate parses the passed file and reuses an earlier download when its local file still exists.
 * Otherwise it builds a new record and starts the download manager with this screen as listener.
 * onProgress, onError and onComplete then update the screen, and onComplete sets the result and
 * closes the screen. Leaving the screen stops the download, unless the screen is only being
 * recreated.
 */
package ucux.app.info.fileshare

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import ucux.app.R
import ucux.app.info.fileshare.utils.FileShareUtil
import ucux.app.v4.mgr.download.DownloadListener
import ucux.app.v4.mgr.download.OssDownloadManager
import ucux.biz.FileShareBiz
import ucux.entity.common.fileshare.FileEntity
import ucux.entity.common.fileshare.GroupFile
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.frame.app.showExceptionMsg
import ucux.lib.converter.toJson
import ucux.lib.converter.toObject
import java.io.File

/**
 * Downloads a group file (extra "extra_data" = its JSON) into the app's files, with progress,
 * and returns RESULT_OK with the saved FileEntity under "extra_data". A file already saved here
 * returns at once.
 */
class FileDownloadActivity : BaseActivityWithSkin(), DownloadListener {

    private lateinit var progressBar: ProgressBar
    private lateinit var stateText: TextView
    /**
     * Set before the download starts or before the early return, so onComplete can put it in the
     * result. It stays unset when the extra cannot be read.
     */
    private lateinit var entity: FileEntity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_download)
        applyThemeColorStatusBar()
        (findViewById(ucux.bl.R.id.navTitle) as TextView).text = "下载文件"
        findViewById<View>(ucux.bl.R.id.navBack).setOnClickListener { finish() }
        progressBar = findViewById(R.id.pb_download) as ProgressBar
        stateText = findViewById(R.id.tv_state) as TextView
        try {
            // If parsing gives null, the !! throws and control lands in the catch, which shows the
            // error and leaves the screen open.
            val file = intent.getStringExtra(EXTRA_DATA).toObject(GroupFile::class.java)!!
            (findViewById(R.id.tv_name) as TextView).text = file.name
            (findViewById(R.id.tv_size) as TextView).text = FileShareUtil.formatFileSize(file.size)

            val saved = FileShareBiz.queryFileByFid(file.fid)
            // A saved record is reused only while its file is still on disk; a record whose file
            // is gone is downloaded again.
            if (saved != null && File(saved.localUrl.orEmpty()).exists()) {
                entity = saved
                // Calls the completion callback directly, which sets the result and finishes
                // without any download.
                onComplete(saved.remoteUrl)
                return
            }
            val dir = File(getExternalFilesDir(null) ?: filesDir, "fileshare")
            entity = FileEntity(null, file.fid, file.name, file.remoteUrl,
                    File(dir, "${file.fid}_${file.name}").absolutePath, file.size, SCENE_GROUP_FILE)
            stateText.text = "正在下载..."
            OssDownloadManager.getInstance().start(entity, this)
        } catch (e: Exception) {
            e.printStackTrace()
            e.showExceptionMsg(this)
        }
    }

    override fun onProgress(url: String, progress: Double) {
        // The manager reports a fraction, which is scaled to the bar: 0.37 becomes 37, the same
        // scale onComplete uses when it sets 100.
        progressBar.progress = (progress * 100).toInt()
    }

    override fun onError(url: String, error: Throwable) {
        stateText.text = "下载失败"
        error.showExceptionMsg(this)
    }

    override fun onComplete(url: String) {
        progressBar.progress = 100
        stateText.text = "下载完成"
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DATA, entity))
        finish()
    }

    override fun onDestroy() {
        // Skipped on a configuration change. Also skipped when onCreate failed before the record
        // was set, since reading an unset lateinit would throw.
        if (::entity.isInitialized && !isChangingConfigurations)
            OssDownloadManager.getInstance().stop(entity.remoteUrl)
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_DATA = "extra_data"
        /** FileEntity.scene of a group's shared file. */
        const val SCENE_GROUP_FILE = 1

        fun newIntent(ctx: Activity, file: GroupFile): Intent =
                Intent(ctx, FileDownloadActivity::class.java).putExtra(EXTRA_DATA, file.toJson())
    }
}
