/*
 * Builds long-press menus for topics and posts topic update events on the default EventBus. The
 * two post helpers send a TopicDisplay under a string tag, so only subscribers registered for that
 * tag react: one tag is for a refreshed topic, the other for a sub-topic's comment count. The menu
 * builders return labels in a fixed order. onTopicLongClick maps the tapped index back to that
 * label and passes the label and topic to the caller, so callers should compare the label against
 * the MENU_ constants.
 */
package ucux.app.dns.base.topic

import android.support.v4.app.FragmentActivity

import org.simple.eventbus.EventBus

import ucux.app.utils.AppUtil
import ucux.frame.builder.AlertBuilder
import ucux.impl.TopicDisplay
import ucux.mgr.cache.AppDataCache

object TopicDisplayMgr {

    const val EVENT_UPDATE_TOPIC         = "update_topic"
    const val EVENT_UPDATE_SUBTOPIC_CMT_CNT         = "update_sub_topic_cmt_cnt"

    const val MENU_SET_TOP     = "设置置顶"
    const val MENU_CANCEL_TOP  = "取消置顶"
    const val MENU_SET_HOT     = "设置精华帖"
    const val MENU_CANCEL_HOT  = "取消精华帖"
    const val SET_GAG          = "禁言"
    const val CANCEL_GAG       = "取消禁言"
    const val MENU_COPY        = "复制"
    const val MENU_DELETE      = "删除"


    fun registerEvent(obj: Any) = AppUtil.registEventBus(obj)

    fun unregisterEvent(obj: Any) = AppUtil.unregistEventBus(obj)

    fun postUpdateTopicEvent(data: TopicDisplay) = EventBus.getDefault().post(data, EVENT_UPDATE_TOPIC)

    fun postUpdateSubTopicCmtCntEvent(data: TopicDisplay) = EventBus.getDefault().post(data, EVENT_UPDATE_SUBTOPIC_CMT_CNT)

    /**
     * Admins get the top and hot toggles chosen by the current state, then delete and copy. For
     * example, a topic that is top but not hot gives MENU_CANCEL_TOP, MENU_SET_HOT, MENU_DELETE,
     * MENU_COPY. Non-admins get delete only when the cached uid equals the topic's uid.
     */
    fun getMainTopicLongClickMenus(data: TopicDisplay, isAdmin: Boolean): Array<String> {

        val menus = ArrayList<String>()
        if (isAdmin) {
            if (data.isTop) {
                menus.add(MENU_CANCEL_TOP)
            } else {
                menus.add(MENU_SET_TOP)
            }
            if (data.isHotArtical) {
                menus.add(MENU_CANCEL_HOT)
            } else {
                menus.add(MENU_SET_HOT)
            }
        }

        if (!isAdmin) {
            val cache = AppDataCache.instance()
            if (cache.uid == data.uid) {
                menus.add(MENU_DELETE)
            }

        } else {
            menus.add(MENU_DELETE)
        }
        // Copy is added on every path, so the returned array always has at least one entry.
        menus.add(MENU_COPY)

        return menus.toTypedArray()
    }

    /**
     * Same delete and copy rule as the main-topic menu, without the top and hot toggles.
     */
    fun getSubTopicLongClickMenus(data: TopicDisplay, isAdmin: Boolean): Array<String> {
        val menus = ArrayList<String>()

        if (!isAdmin) {
            val cache = AppDataCache.instance()
            if (cache.uid == data.uid) {
                menus.add(MENU_DELETE)
            }

        } else {
            menus.add(MENU_DELETE)
        }
        menus.add(MENU_COPY)

        return menus.toTypedArray()
    }

    @JvmStatic
    fun onTopicLongClick(ctx:FragmentActivity, topic: TopicDisplay, isAdmin: Boolean, listener: (String, TopicDisplay) -> Unit) {
        val menus = getMainTopicLongClickMenus(topic, isAdmin)
        if (menus.isNotEmpty()) {
            // The action sheet's index points into this same menus array, so menus[index] recovers
            // the label that was tapped.
            AlertBuilder
                    .buildActionSheet(ctx, items = *menus, lisener = { _, index -> listener(menus[index], topic) })
                    .show()
        }
    }

}
