/*
 * Maps the integer tab codes in the server's tab list to everything the home screen needs for a
 * tab: the fragment class, the fragment arguments, a skinned icon, an unread node and an unread
 * key. Every lookup goes through the private isXxxByActType predicates, so codes 2 to 8 are native
 * tabs, 1 is a web tab and Int.MAX_VALUE is the "more" tab. Each lookup handles a different subset
 * of codes, and unmatched codes get null, an empty key or the browser fragment. syncUserTabs
 * fetches the tab list, unwraps it, and stores it as a side effect before emitting it.
 */
package ucux.app.v4.activitys.home

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.v4.app.Fragment

import easy.skin.SkinManager

import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

import ucux.app.R
import ucux.app.activitys.contact.ContactFragment
import ucux.app.browser.v2.InnerBrowserFragment
import ucux.app.entity.InnerBrowserEntity
import ucux.app.v4.activitys.home.fragment.CircleFragment
import ucux.app.v4.activitys.home.fragment.DiscoverFragment
import ucux.app.v4.activitys.home.fragment.MsgFragment
import ucux.app.v4.activitys.home.fragment.ZiXunFragment
import ucux.app.v4.activitys.user.mine.MineFragment
import ucux.app.v4.index.IndexFragment
import ucux.app.v4.mgr.unread.UnreadNode
import ucux.app.v4.mgr.unread.menu.UnreadContactMenu
import ucux.app.v4.mgr.unread.menu.UnreadFblogMenu
import ucux.app.v4.mgr.unread.menu.UnreadFoundAppMenu
import ucux.app.v4.mgr.unread.menu.UnreadIndexMenu
import ucux.app.v4.mgr.unread.menu.UnreadMessageMenu
import ucux.app.v4.mgr.unread.menu.UnreadZiXunMenu
import ucux.core.net.base.ApiWrapper
import ucux.entity.base.TabApiModel
import ucux.frame.api.PublicApi
import ucux.frame.manager.SkinRes
import ucux.lib.util.SkinUtil

object TabBiz {

    /**
     * Keeps only the Result list of the API wrapper, so subscribers never see the wrapper itself.
     */
    private val syncUserTabsMapper = Func1<ApiWrapper<List<TabApiModel>>, List<TabApiModel>> {
        it.Result
    }

    /**
     * Runs on each emitted list before subscribers receive it. An empty list writes nothing, and a
     * skin change is broadcast only when insertGroup reports at least one inserted row.
     */
    private val syncUserTabsAction = Action1<List<TabApiModel>> {
        if (it.isNotEmpty()) {
            val insertCount = UserTabApiModel.insertGroup(it)
            if (insertCount > 0) {
                SkinManager.sharedInstance().notifySkinChange()
            }
        }
    }

    private fun isIndexTabByActType(actType: Int): Boolean {
        return actType == 2
    }

    private fun isContactTabByActType(actType: Int): Boolean {
        return actType == 3
    }

    private fun isCircleTabByActType(actType: Int): Boolean {
        return actType == 4
    }

    private fun isMsgTabByActType(actType: Int): Boolean {
        return actType == 5
    }

    private fun isSubAppTabByActType(actType: Int): Boolean {
        return actType == 6
    }

    fun isMineTabByActType(actType: Int): Boolean {
        return actType == 7
    }

    private fun isMoreTabByActType(actType: Int): Boolean {
        // This code matches no fragment predicate, so getTabFragClassByActType gives it the
        // browser fragment, yet it still gets its own icon and unread key.
        return actType == Int.MAX_VALUE
    }

    private fun isWebTabByActType(actType: Int): Boolean {
        return actType == 1
    }

    private fun isZiXunByActType(actType: Int): Boolean {
        return actType == 8
    }

    /**
     * Code 8 (ZiXun) counts as native here, while 1, Int.MAX_VALUE and unknown codes do not. That
     * decides whether getTabFragArgsByTabModel builds browser arguments.
     */
    fun isNativeTabByActType(actType: Int): Boolean {
        return isIndexTabByActType(actType) || isContactTabByActType(actType) || isCircleTabByActType(actType)
                || isMsgTabByActType(actType) || isSubAppTabByActType(actType)
                || isMineTabByActType(actType) || isZiXunByActType(actType)
    }

    /**
     * Any unmatched code, including 1, Int.MAX_VALUE and for example 9, resolves to
     * InnerBrowserFragment. Pair this with getTabFragArgsByTabModel for the same model so the
     * browser fragment receives its URL.
     */
    fun getTabFragClassByActType(actType: Int): Class<out Fragment> {
        return when {
            isIndexTabByActType(actType) -> IndexFragment::class.java
            isContactTabByActType(actType) -> ContactFragment::class.java
            isCircleTabByActType(actType) -> CircleFragment::class.java
            isMsgTabByActType(actType) -> MsgFragment::class.java
            isSubAppTabByActType(actType) -> DiscoverFragment::class.java
            isMineTabByActType(actType) -> MineFragment::class.java
            isZiXunByActType(actType) -> ZiXunFragment::class.java
            else -> InnerBrowserFragment::class.java
        }
    }

    /**
     * A null model or a native code gives null arguments. Any other code wraps the model's url in
     * an InnerBrowserEntity and builds browser arguments with the flag set to true.
     */
    fun getTabFragArgsByTabModel(tabModel: TabApiModel?): Bundle? {
        return when {
            tabModel == null || isNativeTabByActType(tabModel.actType) -> null
            else -> InnerBrowserFragment.newArgs(InnerBrowserEntity(tabModel.url), true)
        }
    }

    fun getTabImageColorStateList(context: Context): ColorStateList {
        return SkinRes.buildSelectColorStateList(context, R.color.skin_home_tab_tint, R.color.skin_home_tab_tint_focus)
    }

    fun getTabTextColorStateList(context: Context): ColorStateList {
        return SkinRes.buildSelectColorStateList(context, R.color.skin_home_tab_text, R.color.skin_home_tab_text_focus)
    }

    /**
     * Builds one drawable that switches between the default and focus resources by selection
     * state. When tint is true, the image tint color list is applied so both states follow the
     * current skin colors.
     */
    fun getTabImageDrawable(context: Context, @DrawableRes defRes: Int, @DrawableRes focusRes: Int, tint: Boolean): Drawable? {
        val drawable = SkinRes.buildMainTabSelectDrawableState(context, defRes, focusRes)
        return if (tint) {
            SkinUtil.tintDrawable(drawable, getTabImageColorStateList(context))
        } else {
            drawable
        }
    }

    /**
     * Codes 2 to 7, 1 and Int.MAX_VALUE each get an icon pair. Code 8 (ZiXun) and unknown codes
     * return null, so callers must handle a tab without an icon.
     */
    fun getTabImageDrawable(context: Context, actType: Int, tint: Boolean): Drawable? {
        return when {
            isIndexTabByActType(actType) ->  getTabImageDrawable(context, R.drawable.skin_home_tab_ux, R.drawable.skin_home_tab_ux_focus,tint)
            isContactTabByActType(actType) ->  getTabImageDrawable(context, R.drawable.skin_home_tab_contact, R.drawable.skin_home_tab_contact_focus,tint)
            isCircleTabByActType(actType) ->  getTabImageDrawable(context, R.drawable.skin_home_tab_circle, R.drawable.skin_home_tab_circle_focus,tint)
            isMsgTabByActType(actType) ->  getTabImageDrawable(context, R.drawable.skin_home_tab_news, R.drawable.skin_home_tab_news_focus,tint)
            isSubAppTabByActType(actType) ->  getTabImageDrawable(context, R.drawable.skin_home_tab_app, R.drawable.skin_home_tab_app_focus,tint)
            isMineTabByActType(actType) ->  getTabImageDrawable(context, R.drawable.skin_home_tab_mine, R.drawable.skin_home_tab_mine_focus,tint)
            isWebTabByActType(actType) ->  getTabImageDrawable(context, R.drawable.skin_home_tab_web, R.drawable.skin_home_tab_web_focus,tint)
            isMoreTabByActType(actType) ->  getTabImageDrawable(context, R.drawable.skin_home_tab_more, R.drawable.skin_home_tab_more_focus,tint)
            else -> null
        }
    }

    /**
     * Each call creates a new node instance. Mine (7), web (1), more and unknown codes get no node
     * and return null.
     */
    fun getUnreadNodeByActType(actType: Int): UnreadNode? {
        return when {
            isIndexTabByActType(actType) -> UnreadIndexMenu()
            isContactTabByActType(actType) -> UnreadContactMenu()
            isCircleTabByActType(actType) -> UnreadFblogMenu()
            isMsgTabByActType(actType) -> UnreadMessageMenu()
            isSubAppTabByActType(actType) -> UnreadFoundAppMenu()
            isZiXunByActType(actType) -> UnreadZiXunMenu()
            else -> null
        }
    }

    /**
     * The "More" tab has a key even though getUnreadNodeByActType gives it no node. Mine, web and
     * unknown codes get an empty string.
     */
    fun getTabUnreadNodeKey(actType: Int): String {
        return when {
            isIndexTabByActType(actType) -> "Index"
            isContactTabByActType(actType) -> "Contact"
            isCircleTabByActType(actType) -> "Fblog"
            isMsgTabByActType(actType) -> "Message"
            isSubAppTabByActType(actType) -> "FoundApp"
            isZiXunByActType(actType)-> "ZiXun"
            isMoreTabByActType(actType) -> "More"
            else -> ""
        }
    }

    /**
     * The result is cold: nothing is fetched or stored until it is subscribed, and each
     * subscription repeats the request and the insert. On an error nothing is stored, and the list
     * emitted downstream is the same list that was inserted.
     */
    fun syncUserTabs(): Observable<List<TabApiModel>> {
        return PublicApi.getUserTabs()
                .map(TabBiz.syncUserTabsMapper)
                .doOnNext(TabBiz.syncUserTabsAction)
    }
}
