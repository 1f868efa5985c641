package ucux.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/**
 * README's start: runs the app as a user would. The application comes from the manifest; the
 * screen is LauncherActivity, or -Dstart.screen (an Activity class, or a URI that the manifest's
 * filters take) with -Dstart.extras=key=value,key=value (a whole number goes as a long). Each
 * screen that the one before starts is opened in turn, and runs until it settles; the last one's texts are printed and its
 * picture written to target/start.png. -Dstart.tap=<text> first taps what shows that text on the
 * last screen (a list row through its list) and goes on to the screen it opens.
 * -Dstart.push=<message JSON> then sends that message as the push service's broadcast.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        StartServer.start()
        val screen = System.getProperty("start.screen").orEmpty().ifBlank { "ucux.app.v4.activitys.entrance.LauncherActivity" }
        var intent = if (screen.contains("://")) Intent(Intent.ACTION_VIEW, Uri.parse(screen))
        else Intent().setClassName("ucux.app", screen)
        System.getProperty("start.extras").orEmpty().split(',').filter { it.contains('=') }.forEach {
            val (k, v) = it.split('=', limit = 2)
            v.toLongOrNull()?.let { n -> intent.putExtra(k, n) } ?: intent.putExtra(k, v)
        }
        var tap = System.getProperty("start.tap").orEmpty().ifBlank { null }
        var activity: Activity? = null
        for (step in 0 until 5) {
            val target = intent.component?.className ?: resolve(intent)
            println("[start] opening $target")
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(target) as Class<out Activity>
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle(activity)
            intent = shadowOf(activity).nextStartedActivity ?: tap?.let {
                println("[start] tap $it")
                Ui.tap(activity!!.window.decorView, it)
                tap = null
                shadowOf(activity).nextStartedActivity
            } ?: break
        }
        System.getProperty("start.push").orEmpty().ifBlank { null }?.let {
            val app = org.robolectric.RuntimeEnvironment.getApplication()
            println("[start] push broadcast $it")
            app.sendBroadcast(Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app.packageName).putExtra("content", it))
            settle(activity!!)
        }
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { println("[start] toast: $it") }
        val decor = activity!!.window.decorView
        println("[start] screen ${activity.javaClass.name} shows:")
        Ui.texts(decor).filter { it.isNotBlank() }.forEach { println("  $it") }
        val bmp = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        File("target").mkdirs()
        FileOutputStream("target/start.png").use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] picture: target/start.png")
    }

    /** Screens load their data in the background: run until the texts stay the same for 3 s (15 s at most) or a next screen starts. */
    private fun settle(activity: Activity) {
        var shown = Ui.texts(activity.window.decorView)
        var still = 0
        repeat(300) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(50)
            if (shadowOf(activity).peekNextStartedActivity() != null) return
            val now = Ui.texts(activity.window.decorView)
            still = if (now == shown) still + 1 else 0
            shown = now
            if (still >= 60) return
        }
    }

    private fun resolve(intent: Intent): String {
        val pm = org.robolectric.RuntimeEnvironment.getApplication().packageManager
        return pm.resolveActivity(intent, 0)?.activityInfo?.name ?: error("no screen takes $intent")
    }
}
