/*
 * Wires a QuickInputLayout to the screen that hosts it: send clicks, image-deletion events from
 * the event bus, image pick or capture results and taps on the page all go through here.
 * attachView must run first, because every other method works only while sendView is set, and
 * detach clears it and leaves the event bus. A send with non-empty text calls each supplied
 * callback, then clears the input and hides the keyboard. A quick tap between the app bar and the
 * input closes the plugin panel or the keyboard.
 */
package ucux.app.dns.base.topic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import halo.stdlib.android.util.hideSoftInput
import org.simple.eventbus.Subscriber
import ucux.app.utils.AppUtil
import ucux.entity.content.InfoCmtContent
import ucux.entity.content.InfoContent
import ucux.frame.view.QuickInputLayout

class TopicQuickSendHelper(val ctx: Context,
                           val infoContentCallBack: ((InfoContent) -> Unit)? = null,
                           val infoCmtCallBack: ((InfoCmtContent) -> Unit)? = null,
                           val textCallBack: ((String) -> Unit)? = null) {

    var sendView: QuickInputLayout? = null

    fun attachView(view: QuickInputLayout) {
        // Unregistering first means a second attachView call does not subscribe this helper twice.
        AppUtil.unregistEventBus(this)
        sendView = view;

        initView()

        AppUtil.registEventBus(this)
    }

    fun initView() {
        sendView?.apply {
            // Up to 8 images, laid out 4 per row.
            setMaxImageCount(8)
            setImageColumnCount(4)
            setSendClickListener ( View.OnClickListener{ onSendClick(it) })
        }
    }

    fun detach() {
        sendView = null
        AppUtil.unregistEventBus(this)
    }

    /**
     * Event bus delivers the image string published under this tag, and the input drops the
     * matching image.
     */
    @Subscriber(tag = "IMAGE_DELETE")
    fun delImageByScan(data: String) {
        sendView?.delImageByScan(data)
    }

    private fun onSendClick(view: View?) {
        sendView?.let {
            val contString = it.getInputEditText().getText()
            // Only the edit text is checked, so images with no text do not send.
            if (contString == null || contString.length == 0) {
                AppUtil.showTostMsg(ctx, "请输入内容")
                return;
            }

            // All three payloads are read from the same input state, so they must run before
            // clearContent empties it.
            infoContentCallBack?.invoke(it.prepareInfo())
            infoCmtCallBack?.invoke(it.prepareInfoCmtContent())
            textCallBack?.invoke(contString.toString())

            it.clearContent()

            ctx.hideSoftInput()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            // Only successful image pick or capture results reach the input, and any other result
            // is ignored.
            Activity.RESULT_OK -> when (requestCode) {
                QuickInputLayout.REQUEST_PICK_IMAGE, QuickInputLayout.REQUEST_CAPTURE_IMAGE -> {
                    sendView?.let { it.onActivityResult(requestCode, resultCode, data) }
                }
            }
        }
    }

    internal var lastX = 0.0f
    internal var lastY = 0.0f
    /**
     * Reused buffers for getLocationInWindow, so no array is allocated on each tap.
     */
    internal var headLoc = intArrayOf(0, 0)
    internal var bottomLoc = intArrayOf(0, 0)
    fun dispatchTouchEvent(ev: MotionEvent, appBar: View): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            this.lastX = ev.x
            this.lastY = ev.y
        } else if (ev.action == MotionEvent.ACTION_UP) {
            sendView?.let {
                val eventTime = ev.eventTime - ev.downTime
                // A tap is under 250 ms with less than 40 px of movement on each axis, e.g. down
                // at (100,500), up at (130,520) after 200 ms.
                if ((eventTime < 250) && Math.abs(ev.x - lastX) < 40 && Math.abs(ev.y - lastY) < 40) {

                    appBar.getLocationInWindow(headLoc)
                    it.getLocationInWindow(bottomLoc)
                    // The open band runs from the app bar's lower edge to the input's top edge.
                    val top = headLoc[1] + appBar.getHeight()
                    val bottom = bottomLoc[1]
                    val bot = bottom + it.getHeight()
                    if (ev.y > top && ev.y < bottom) {
                        var processed = false
                        if (it.isPlugShowing) {
                            it.hidePlugin()
                            processed = true
                        }
                        // The keyboard is hidden only if the input's bottom plus 50 px is above
                        // the display height, e.g. bottom 1000 on a 1920 px screen.
                        if ((bot + 50) < ctx.getResources().getDisplayMetrics().heightPixels) {
                            ctx.hideSoftInput()
                            processed = true
                        }
                        // True only if a panel or the keyboard was closed, so the caller can
                        // consume the event.
                        return processed
                    }
                }
            }

            // Clears the recorded down point once the gesture ends without being consumed.
            lastY = 0.0f
            lastX = lastY
        }

        return false
    }

}
