/*
 * Builds player options and error texts shared by the player view and activity. buildOptions fills
 * an AVOptions with a 10 s timeout and a 4 s maximum cache buffer, plus the stream type, decoder
 * and a log level based on debuggability. It adds a start position when one is given.
 * getMediaPlayerErrorMessage maps known error codes to user-facing messages, with a generic
 * unknown-error text for any other code.
 */
package ucux.share.base

import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLMediaPlayer

import ucux.frame.FrameApp

/**播放器管理类*/
object PlayerManager{

    /**
     * Always software decoding; this is buildOptions' default decoder.
     */
    val defaultCodeEc: Int
        get() {
            return AVOptions.MEDIA_CODEC_SW_DECODE
        }


    @JvmOverloads
    fun buildOptions(streamType: Int, codeEc: Int = defaultCodeEc, startPosition: Int = 0): AVOptions {

        val options = AVOptions()
        // 解码方式:
        // codec=AVOptions.MEDIA_CODEC_HW_DECODE, 硬解
        // codec=AVOptions.MEDIA_CODEC_SW_DECODE, 软解
        // codec=AVOptions.MEDIA_CODEC_AUTO, 硬解优先，失败后自动切换到软解
        options.setInteger("timeout", 10 * 1000)
        options.setInteger("live-streaming", streamType)
        options.setInteger("mediacodec", codeEc)
        // Debuggable builds use log level 0; all other builds use 5.
        options.setInteger("log-level", if (FrameApp.instance().isDebuggable) 0 else 5)
        options.setInteger("max-cache-buffer-duration", 4 * 1000)
        // 直播流（1）不设置起始位置
        if(streamType != 1 && startPosition > 0)
            // Only a positive position is written, so 0 leaves the player's own default start.
            options.setInteger("start-position", startPosition)
        return options
    }


    fun getMediaPlayerErrorMessage(errorCode: Int): String{
        return when (errorCode) {
            -4 -> "拖动失败"
            PLMediaPlayer.ERROR_CODE_OPEN_FAILED -> "播放失败（OpenFailed）."
            -3 -> "连接失败（IoError），正在重连..."
            -9527 -> "播放失败(VERSION_NOT_MATCH)"
            -2003 -> "编码失败"
            -2008 -> "播放失败（PlayerDestroyed）"
            else -> "未知错误."
        }
    }
}
