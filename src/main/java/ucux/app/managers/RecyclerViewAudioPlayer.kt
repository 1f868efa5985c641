/*
 * Plays voice clips for list rows through one shared AudioPlayer, so starting a clip stops the
 * previous one. play first tries the local file, then a cached copy named by the MD5 of the URL.
 * Failing both, it downloads the URL on a new thread into the cache and posts progress, completion
 * or the error to the main thread before playing. A set of URLs being downloaded, guarded by its
 * own lock, keeps a URL from being fetched twice at once.
 */
package ucux.app.managers

import android.content.Context
import android.os.Handler
import android.os.Looper

import java.io.File
import java.io.IOException
import java.security.MessageDigest

import okhttp3.OkHttpClient
import okhttp3.Request

import ucux.app.v4.mgr.download.DownloadListener

/**
 * The one audio player of the lists' voice clips. A clip plays from its local file; a remote clip
 * is downloaded to the cache first (once), with the download reported to its listener.
 */
object RecyclerViewAudioPlayer {

    private val player = AudioPlayer()
    private val downloading = HashSet<String>()
    private val main = Handler(Looper.getMainLooper())
    /**
     * Set on the first play; until then cacheFile returns null, so isPlaying can match only local
     * paths.
     */
    private var cacheDir: File? = null

    fun isDownloading(url: String): Boolean = synchronized(downloading) { url in downloading }

    fun isPlaying(localPath: String?, dataUrl: String?): Boolean {
        if (!player.isPlaying) return false
        val path = player.path ?: return false
        // The player's path is compared with both the clip's local path and its cache file, since
        // either one may be playing.
        return path == localPath || (dataUrl != null && path == cacheFile(dataUrl)?.absolutePath)
    }

    fun play(ctx: Context, localPath: String?, dataUrl: String?,
             l: AudioPlayer.AudioPlayerListener, d: DownloadListener) {
        if (cacheDir == null) cacheDir = File(ctx.applicationContext.cacheDir, "voice")
        if (!localPath.isNullOrEmpty() && File(localPath).exists()) {
            player.play(localPath, l)
            return
        }
        if (dataUrl.isNullOrEmpty()) {
            l.onPlayError("语音文件不存在")
            return
        }
        // Cannot be null here, because cacheDir was set at the top of play.
        val cached = cacheFile(dataUrl)!!
        if (cached.exists()) {
            player.play(cached.absolutePath, l)
            return
        }
        synchronized(downloading) {
            // A second tap while the URL is downloading does nothing; only the first request's
            // listeners get the result.
            if (!downloading.add(dataUrl)) return
        }
        // The clip that is playing now stops while the new one downloads.
        player.stop()
        Thread({ download(dataUrl, cached, l, d) }, "voice-download").start()
    }

    fun pause() = player.pause()

    fun stop() = player.stop()

    private fun download(url: String, target: File, l: AudioPlayer.AudioPlayerListener, d: DownloadListener) {
        try {
            target.parentFile?.mkdirs()
            // Writing to a side file and renaming it at the end keeps a half-downloaded file from
            // ever satisfying cached.exists().
            val tmp = File(target.path + ".part")
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) throw IOException("服务器返回 ${response.code()}")
                val total = body.contentLength()
                body.byteStream().use { input ->
                    tmp.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            // contentLength is -1 when the server gives no length, and then no
                            // progress is posted. For 4000 of 16000 bytes, the posted fraction is
                            // 0.25.
                            if (total > 0) {
                                val progress = done.toDouble() / total
                                main.post { d.onProgress(url, progress) }
                            }
                        }
                    }
                }
            }
            if (!tmp.renameTo(target)) throw IOException("无法保存语音文件")
            // The URL leaves the set before the callbacks are posted, so a later tap finds the
            // cached file and plays it.
            finish(url)
            main.post {
                d.onComplete(url)
                player.play(target.absolutePath, l)
            }
        } catch (e: Exception) {
            // Removing the URL on failure lets a later tap try the download again.
            finish(url)
            main.post {
                d.onError(url, e)
                l.onPlayError("语音下载失败：${e.message}")
            }
        }
    }

    private fun finish(url: String) = synchronized(downloading) { downloading.remove(url) }

    private fun cacheFile(url: String): File? {
        val dir = cacheDir ?: return null
        // The cache name is the 32-digit lowercase hex of the URL's MD5, with .amr added.
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray())
        return File(dir, digest.joinToString("") { "%02x".format(it) } + ".amr")
    }
}
