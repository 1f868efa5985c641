/*
 * Writes touch coordinates on an ad view into its click tracking URLs, then triggers the click
 * report. ACTION_DOWN fills the down placeholders with the event's view-relative and raw
 * coordinates, and ACTION_UP fills the up ones before calling tryResponseClick. urlArrays is
 * overwritten each time, so after the first down/up pair no placeholders remain and later touches
 * leave the URLs unchanged.
 */
package ucux.mdl.common.ad

import android.view.MotionEvent

import ucux.entity.common.AD
import ucux.lib.converter.toObjectList
import ucux.mdl.common.ad.ADResponseManager.downRawXPH
import ucux.mdl.common.ad.ADResponseManager.downRawYPH
import ucux.mdl.common.ad.ADResponseManager.downXPH
import ucux.mdl.common.ad.ADResponseManager.downYPH
import ucux.mdl.common.ad.ADResponseManager.upRawXPH
import ucux.mdl.common.ad.ADResponseManager.upRawYPH
import ucux.mdl.common.ad.ADResponseManager.upXPH
import ucux.mdl.common.ad.ADResponseManager.upYPH

class ADTouchHandler(var ad: AD) {

    /**
     * Parsed once from ad.clickUrl. A null result trips the !! and is caught like a parse error,
     * giving an empty list, so no click is reported.
     */
    var urlArrays: List<String> = try{
        ad.clickUrl.toObjectList(String::class.java)!!
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList<String>()
    }

    fun handleTouch(event: MotionEvent){
        if(event.action == MotionEvent.ACTION_DOWN){
            val xDown = event.x
            val yDown = event.y
            val xDownRaw = event.rawX
            val yDownRaw = event.rawY
            // Float.toString formats the coordinates, so 12.5 becomes "12.5".
            urlArrays = urlArrays.map {
                var u = it.replace(downXPH, xDown.toString())
                u = u.replace(downYPH, yDown.toString())
                u = u.replace(downRawXPH, xDownRaw.toString())
                u = u.replace(downRawYPH, yDownRaw.toString())

                u
            }
        }else if(event.action == MotionEvent.ACTION_UP){
            val xUp = event.x
            val yUp = event.y
            val xUpRaw = event.rawX
            val yUpRaw = event.rawY
            // The up coordinates complete the URLs, and the filled list is then handed to the
            // click report.
            urlArrays = urlArrays.map {
                var u = it.replace(upXPH, xUp.toString())
                u = u.replace(upYPH, yUp.toString())
                u = u.replace(upRawXPH, xUpRaw.toString())
                u = u.replace(upRawYPH, yUpRaw.toString())

                u
            }
            //调用本地反馈记录
            ADResponseManager.tryResponseClick(ad, urlArrays)

        }
    }
}
