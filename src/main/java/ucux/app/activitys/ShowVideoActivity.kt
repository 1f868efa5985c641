/*
 * Plays a video full-screen after finding a playable file. It tries three sources in order: an
 * existing local file, then a download to a path built from the remote URL, then a server lookup
 * by file id that leads to that download. onCreate takes paths from the intent extras, or from the
 * local database when an fid is given. tryToDownloadVideo checks the network and asks before
 * downloading off Wi-Fi, and downloadVideo fetches the file through the OSS manager when there is
 * an fid, or through HttpFileManager on a plain thread otherwise. Both download routes end in
 * handleComplete or handleError, which move to the UI thread, and lookMovie hands the file to
 * SurfaceVideoView. onPause and onResume share mNeedResume, so playback resumes only if it was
 * running at pause.
 */
package ucux.app.activitys

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import com.easemob.chat.EMChatConfig
import com.easemob.cloud.CloudOperationCallback
import com.easemob.cloud.HttpFileManager

import easy.android.anko.runOnSafeUIThread

import java.io.File
import java.util.Collections

import kotlin.jvm.JvmStatic

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import self.lucio.component.sweetdialog.SweetAlertDialog
import self.lucio.component.ui.widgets.CenterLayout

import ucux.app.R
import ucux.app.hxchat.MediaController
import ucux.app.hxchat.MediaUtil
import ucux.app.info.fileshare.utils.FileShareUtil
import ucux.app.utils.NetworkUtil
import ucux.app.v4.mgr.download.DownloadListener
import ucux.app.v4.mgr.download.OssDownloadManager
import ucux.biz.FileShareBiz
import ucux.core.util.ExceptionUtil
import ucux.entity.common.fileshare.FileEntity
import ucux.frame.api.PublicApi
import ucux.frame.app.showExceptionMsg
import ucux.live.activity.monitor.timerbar.DeviceUtil

/**
 * Listens to its own MediaPlayer events and clicks, so the overrides below are wired to mVideoView
 * and the two icons in onCreate.
 */
class ShowVideoActivity : FragmentActivity(), MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, View.OnClickListener {

    internal var progressBar: ProgressBar? = null

    /**
     * Remote URL of the video; a literal "null" string is treated the same as an empty one in
     * onCreate.
     */
    internal var mRemotePath: String? = null
    /**
     * Local file path; tryToDownloadVideo replaces it with a path derived from mRemotePath, so a
     * value from the intent only matters if that file already exists.
     */
    internal var mLocalFilePath: String? = null
    private var mSecret: String? = null
    internal var mFileSize: Long = 0

    /**
     * A nonzero fid makes onCreate load paths from the database and makes downloadVideo use the
     * OSS manager instead of HttpFileManager.
     */
    private var mFid: Long = 0

    private var mVideoView: SurfaceVideoView? = null
    private var ct_lyout: CenterLayout? = null
    private var loadingLayout: RelativeLayout? = null
    private var ivPlayStatus: ImageView? = null //播放按钮
    internal var ivBack: ImageView? = null //返回按钮

    /**
     * Set only in onPause when the video was playing, and cleared in onResume once playback is
     * restored.
     */
    private var mNeedResume: Boolean = false

    /**
     * Builds a new manager on each access, and falls back to the default constructor if reading
     * the storage URL from the chat config throws.
     */
    private val httpFileManager: HttpFileManager
        get() {
            try {
                return HttpFileManager(this, EMChatConfig.getInstance().storageUrl)
            } catch (ex: Exception) {
                return HttpFileManager(this)
            }

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.showvideo_activity)
        mVideoView = findViewById(R.id.surface_view) as SurfaceVideoView
        ct_lyout = findViewById(R.id.ct_lyout) as CenterLayout
        loadingLayout = findViewById(R.id.loading_layout) as RelativeLayout
        progressBar = findViewById(cn.turui.txkt.R.id.progressBar) as ProgressBar

        ivPlayStatus = findViewById(R.id.iv_play_status) as ImageView
        ivBack = findViewById(R.id.iv_back) as ImageView
        ivBack!!.setOnClickListener(this)
        ivPlayStatus!!.setOnClickListener(this)

        // The play icon is shown while the video is stopped or paused and hidden while it plays.
        mVideoView!!.setOnPlayStateListener(SurfaceVideoView.OnPlayStateListener { state -> ivPlayStatus!!.visibility = if (state) View.GONE else View.VISIBLE })

        // Playback starts only here, once the player is prepared, so lookMovie just sets the path.
        mVideoView!!.setOnPreparedListener { mediaPlayer ->
            mVideoView!!.setVolume(SurfaceVideoView.getSystemVolumn(this@ShowVideoActivity))
            mVideoView!!.start()
        }
        // Each touch shows the back icon and schedules a hide 4 s later. Returning false lets the
        // view still handle the touch itself.
        mVideoView!!.setOnTouchListener(View.OnTouchListener { v, _ ->
            ivBack!!.visibility = View.VISIBLE
            Handler().postDelayed({ ivBack!!.visibility = View.GONE }, 4000)
            false
        })

        mVideoView!!.setOnErrorListener(this)
        mVideoView!!.setOnInfoListener(this)
        mVideoView!!.setOnCompletionListener(this)

        // The zero check avoids dividing by zero; for example, 1280x720 gives an aspect ratio of
        // 1280/720 ≈ 1.78.
        mVideoView!!.setOnVideoSizeChangedListener { mediaPlayer: MediaPlayer, width: Int, height: Int ->
            if (width != 0 && height != 0) {
                ct_lyout!!.setAspectRatio(width * 1f / height)
            }
        }

        mLocalFilePath = intent.getStringExtra(EXTRA_LOCAL_PATH)
        mFileSize = intent.getLongExtra(EXTRA_FILE_SIZE, 0)

        mRemotePath = intent.getStringExtra(EXTRA_REMOTE_PATH)
        mSecret = intent.getStringExtra(EXTRA_SECRET)
        mFid = intent.getLongExtra(EXTRA_FID, 0)

        // With an fid, the database row replaces all three extras; if no row is found, they become
        // null and 0.
        if (mFid != 0L) {
            val fileInDB = FileShareBiz.queryFileByFid(mFid)
            mLocalFilePath = fileInDB?.localUrl
            mRemotePath = fileInDB?.remoteUrl
            mFileSize = fileInDB?.size ?: 0
        }

        // An existing local file plays at once, and the return skips any download.
        if (!TextUtils.isEmpty(mLocalFilePath)) {
            val file = File(mLocalFilePath!!)
            if (file.exists()) {
                lookMovie(mLocalFilePath)
                return
            }
        }

        if (!TextUtils.isEmpty(mRemotePath) && mRemotePath != "null") {
            tryToDownloadVideo()
        } else if (mFid != 0L) {
            findFileContentByFid(mFid)
        }
    }

    private fun findFileContentByFid(fid: Long) {
        // The request runs on the IO scheduler and its callbacks on the main thread. A null entity
        // is ignored, so nothing plays in that case.
        PublicApi.getFileByFID(fid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<FileEntity?>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                e.showExceptionMsg(this@ShowVideoActivity)
            }

            override fun onNext(e: FileEntity?) {
                if (e != null) {
                    mLocalFilePath = e.localUrl
                    mRemotePath = e.remoteUrl
                    mFileSize = e.size
                    tryToDownloadVideo()
                }
            }
        })
    }

    internal fun tryToDownloadVideo() {
        // The local path is always rebuilt from the remote URL, so an earlier download of the same
        // URL is found and played without fetching again.
        mLocalFilePath = MediaUtil.createVideoLocalPath(this@ShowVideoActivity, mRemotePath)
        val file = File(mLocalFilePath!!)
        if (file.exists()) {
            lookMovie(mLocalFilePath)
        } else {
            // With no network, the dialog's only button closes the screen. On Wi-Fi, the download
            // starts directly; on other networks, the user must confirm first.
            if (!NetworkUtil.isNetworkActive(this)) {
                alertNoNetworkDialog()
            } else {
                if (NetworkUtil.isWifi(this)) {
                    downloadVideo()
                } else {
                    alertNoWifiDialog()
                }
            }
        }
    }

    private fun alertNoNetworkDialog() {
        NetworkUtil.alertNoNetworkDialog(this, "确定", object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                finish()
            }
        })
    }

    private fun alertNoWifiDialog() {
        // When the size is known, it is formatted into the message; a size of 0 uses the generic
        // text without a size.
        val msg = if (mFileSize != 0L) {
            String.format(getString(R.string.format_alert_no_wifi), FileShareUtil.formatFileSize(mFileSize))
        } else {
            getString(R.string.alert_no_wifi)
        }
        NetworkUtil.alertNoWifiDialog(this, msg, "确定", object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                downloadVideo()
            }
        }, "取消", object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                finish()
            }
        })
    }

    private fun downloadVideo() {
        // The loading overlay stays visible until handleComplete or handleError hides it.
        loadingLayout!!.visibility = View.VISIBLE
        if (mFid != 0L) {
            val fileEntity = FileEntity(mRemotePath, mLocalFilePath)
            fileEntity.size = mFileSize
            fileEntity.scene = 1
            OssDownloadManager.getInstance().start(fileEntity, object : DownloadListener {
                // Progress arrives as a fraction here; 0.42 becomes 42 on the bar.
                override fun onProgress(url: String, progress: Double) {
                    progressBar!!.progress = (progress * 100).toInt()
                }

                override fun onError(url: String, error: Throwable) {
                    handleError(ExceptionUtil.getMessage(error))
                }

                override fun onComplete(url: String) {
                    handleComplete()
                }
            })
        } else {
            // The share-secret header is sent only when a secret was passed in the intent.
            val header = HashMap<String, String>()
            if (!TextUtils.isEmpty(mSecret)) {
                header.put("share-secret", mSecret!!)
            }
            // Read once, so the callback and the thread use the same manager instance.
            val httpFileMgr = httpFileManager
            val callback = object : CloudOperationCallback {
                override fun onSuccess(result: String?) {
                    mLocalFilePath?.let { loadingPaths.remove(it) }
                    handleComplete()
                }

                override fun onError(msg: String?) {
                    mLocalFilePath?.let { loadingPaths.remove(it) }
                    handleError(msg ?: "")
                }

                override fun onProgress(progress: Int) {
                    progressBar!!.progress = progress
                }
            }
            // The path is registered before the thread starts, and both the success and error
            // callbacks remove it.
            loadingPaths.add(mLocalFilePath as String)
            // downloadFile runs on its own thread, so its callbacks may arrive off the UI thread;
            // handleComplete and handleError switch back.
            val thread = Thread(Runnable { httpFileMgr.downloadFile(mRemotePath, mLocalFilePath, header, callback) })
            thread.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the OSS route is stopped here, using the remote path as the key that start was
        // given.
        if (mFid != 0L && !TextUtils.isEmpty(mRemotePath)) {
            OssDownloadManager.getInstance().stop(mRemotePath as String)
        }
    }

    internal fun handleError(error: String) {
        // The partial file is deleted so that a later tryToDownloadVideo does not find it and try
        // to play it as a finished video.
        val file = File(mLocalFilePath!!)
        if (file.exists()) {
            file.delete()
        }

        // The overlay and progress are reset on the UI thread, because this can be called from the
        // download thread.
        runOnSafeUIThread(this) {
            loadingLayout!!.visibility = View.GONE
            progressBar!!.progress = 0
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        }
    }

    internal fun handleComplete() {
        // Playback begins from mLocalFilePath, the same path that tryToDownloadVideo set before
        // the download.
        runOnSafeUIThread(this) {
            loadingLayout!!.visibility = View.GONE
            progressBar!!.progress = 0
            lookMovie(mLocalFilePath)
        }
    }

    private fun lookMovie(path: String?) {
        ct_lyout!!.visibility = View.VISIBLE
        // A new controller is attached each time a path is loaded.
        mVideoView!!.setMediaController(MediaController(this@ShowVideoActivity))
        mVideoView!!.setVideoPath(path)
    }

    override fun onResume() {
        super.onResume()
        try {
            DeviceUtil.hideNavigationBar(window)
            // If the view released its player while paused, it is reopened; otherwise the paused
            // player simply continues.
            if (mVideoView != null && mNeedResume) {
                mNeedResume = false
                if (mVideoView!!.isRelease) {
                    mVideoView!!.reOpen()
                } else {
                    mVideoView!!.start()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // mNeedResume is set only when something was actually playing, so a video the user
            // paused stays paused after resume.
            if (mVideoView != null && mVideoView!!.isPlaying) {
                mNeedResume = true
                mVideoView!!.pause()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Returns false, leaving error handling to the player's default behavior.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return false
    }

    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        try {
            when (what) {
                // Once the first frame renders, the view's background is cleared so the video
                // shows through; API 16 and above use the background property, and older versions
                // use setBackgroundDrawable.
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mVideoView!!.background = null
                } else {
                    mVideoView!!.setBackgroundDrawable(null)
                }
                // Playback pauses during buffering and resumes when buffering ends, unless the
                // screen is closing.
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> if (!isFinishing) {
                    mVideoView!!.pause()
                }
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> if (!isFinishing) {
                    mVideoView!!.start()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // False marks the info event as unhandled.
        return false
    }

    override fun onCompletion(mp: MediaPlayer) {

    }

    override fun onClick(view: View) {
        try {
            when (view.id) {
                // The play icon restarts playback, and the state listener then hides it again.
                R.id.iv_play_status -> mVideoView!!.start()
                R.id.iv_back -> finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.showExceptionMsg(this)
        }

    }

    companion object {

        private val EXTRA_LOCAL_PATH = "localpath"
        private val EXTRA_REMOTE_PATH = "remotepath"
        private val EXTRA_SECRET = "secret"
        private val EXTRA_FILE_SIZE = "fileSize"
        private val EXTRA_FID = "fid"

        // local paths of videos currently being downloaded
        var loadingPaths: MutableList<String> = Collections.synchronizedList(ArrayList<String>())

        /**
         * Builds the intent for a known local or remote file; the local file is used first if it
         * exists.
         */
        @JvmStatic
        fun newIntent(context: Context, localPath: String, remotePath: String, fileSize: Long): Intent {
            val intent = Intent(context, ShowVideoActivity::class.java)
            intent.putExtra(EXTRA_LOCAL_PATH, localPath)
            intent.putExtra(EXTRA_REMOTE_PATH, remotePath)
            intent.putExtra(EXTRA_FILE_SIZE, fileSize)
            return intent
        }

        /**
         * Builds the intent for a file known only by its fid; paths and size then come from the
         * database or the server.
         */
        @JvmStatic
        fun newIntent(context: Context, fid: Long): Intent {
            val intent = Intent(context, ShowVideoActivity::class.java)
            intent.putExtra(EXTRA_FID, fid)
            return intent
        }
    }

}
