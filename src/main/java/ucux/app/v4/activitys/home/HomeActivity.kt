/*
 * Builds a bottom bar with one view per stored tab, each bound to an UnreadNode for its badge. The
 * selected tab's fragment is shown in grp_content; it is created on first selection, and the
 * previous one is hidden rather than removed. buildTabs tears down the old views, nodes and tab
 * fragments before laying out new ones. It runs on create and on every skin change, keeping the
 * selected tab by its actType. onCreate also starts sync, which fetches tabs, the Discover
 * catalogue and the home web page on the io scheduler and starts the push task.
 */
package ucux.app.v4.activitys.home

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import org.simple.eventbus.EventBus

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import ucux.app.R
import ucux.app.biz.SubAppBiz
import ucux.app.push2.PushCommandBiz
import ucux.app.v4.mgr.unread.UnreadManager
import ucux.app.v4.mgr.unread.UnreadNode
import ucux.entity.base.TabApiModel
import ucux.frame.activity.base.BaseActivityWithSkin
import ucux.frame.api.OtherApi
import ucux.frame.mvp.DefaultSubscriber
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.UserCache

/**
 * The home screen: the user's tabs (as stored, see TabBiz) along the bottom, each showing its
 * fragment above and its unread badge. On start it syncs the tabs (a change rebuilds them through
 * the skin-change signal), the Discover catalogue and the home web page, and pulls the pending
 * push commands.
 */
class HomeActivity : BaseActivityWithSkin() {

    /**
     * lateinit because the bar comes from the layout set in onCreate, so buildTabs must not run
     * before setContentView.
     */
    private lateinit var tabBar: LinearLayout
    private var tabs: List<TabApiModel> = emptyList()
    private val tabViews = mutableListOf<View>()
    private val unreadNodes = mutableListOf<UnreadNode>()
    /**
     * Index into tabs, or -1 while none is shown; buildTabs resets it so selectTab does not treat
     * the new first tab as already shown.
     */
    private var selected = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        tabBar = findViewById(R.id.home_tab_bar)
        // Null on a fresh start; after a restore it is the actType saved below, so the same tab
        // comes back even if the stored order changed.
        val selectedActType = savedInstanceState?.getInt(STATE_SELECTED_ACT_TYPE)
        buildTabs(UserTabApiModel.queryGroup(), selectedActType)
        sync()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The actType is saved rather than the index, since the rebuilt tab list may be in a
        // different order.
        tabs.getOrNull(selected)?.let { outState.putInt(STATE_SELECTED_ACT_TYPE, it.actType) }
    }

    override fun onDestroy() {
        // Detaching stops UnreadManager from calling listeners that hold this screen's badge
        // views.
        unreadNodes.forEach { UnreadManager.detach(it) }
        super.onDestroy()
    }

    /** Stored tabs changed (TabBiz signals it as a skin change): the tab bar is built again. */
    override fun onSkinChanged() {
        super.onSkinChanged()
        buildTabs(UserTabApiModel.queryGroup(), tabs.getOrNull(selected)?.actType)
    }

    private fun sync() {
        // The result is not used here; a changed tab list reaches the bar only through
        // onSkinChanged.
        addSubscription(TabBiz.syncUserTabs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DefaultSubscriber<List<TabApiModel>>()))
        // No observeOn, since nothing in this sync touches views.
        addSubscription(Observable.fromCallable { SubAppBiz.syncFoundSubApps() }
                .subscribeOn(Schedulers.io())
                .subscribe(DefaultSubscriber<Unit>()))
        addSubscription(OtherApi.getHomeWebPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultSubscriber<ucux.entity.common.HomeWebPage>() {
                    override fun onNext(t: ucux.entity.common.HomeWebPage) {
                        // The page is stored under the signed-in user's id, and the event tells
                        // the home-grid app screens to redraw from it.
                        UserCache.saveHomeWebPage(AppDataCache.instance().uid, t)
                        EventBus.getDefault().post(0, SubAppBiz.EVENT_UPDATE_USER_APP)
                    }
                }))
        // Runs on every create, including a restore after the activity was recreated.
        PushCommandBiz.instance().doPushTask(false, null)
    }

    private fun buildTabs(newTabs: List<TabApiModel>, selectActType: Int?) {
        // Old nodes are detached first, or their listeners would keep writing to badge views that
        // are about to be removed.
        unreadNodes.forEach { UnreadManager.detach(it) }
        unreadNodes.clear()
        tabViews.clear()
        tabBar.removeAllViews()
        val transaction = supportFragmentManager.beginTransaction()
        // Only fragments whose tag starts with TAG_TAB are removed, leaving any other fragment of
        // the activity alone. Committing now means selectTab cannot find an old fragment under a
        // reused tag.
        supportFragmentManager.fragments.filter { it.tag?.startsWith(TAG_TAB) == true }.forEach { transaction.remove(it) }
        transaction.commitNowAllowingStateLoss()
        tabs = newTabs
        // The old index no longer points into the new list.
        selected = -1

        val inflater = LayoutInflater.from(this)
        newTabs.forEachIndexed { index, tab ->
            val view = inflater.inflate(R.layout.item_home_tab, tabBar, false)
            view.findViewById<ImageView>(R.id.home_tab_icon).setImageDrawable(
                    TabBiz.getTabImageDrawable(this, tab.actType, true))
            view.findViewById<TextView>(R.id.home_tab_text).apply {
                text = tab.name
                setTextColor(TabBiz.getTabTextColorStateList(this@HomeActivity))
            }
            val badge = view.findViewById<TextView>(R.id.home_tab_badge)
            // A tab without an unread node gets no listener, so its badge stays as the layout left
            // it.
            TabBiz.getUnreadNodeByActType(tab.actType)?.let { node ->
                node.listener = object : UnreadNode.OnUnreadChangedListener {
                    override fun onUnreadChanged(node: UnreadNode, count: Int) {
                        // Example: a count of 100 shows 99+, 5 shows 5, and 0 hides the badge.
                        badge.text = if (count > 99) "99+" else count.toString()
                        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
                    }
                }
                unreadNodes.add(node)
                UnreadManager.attach(node)
            }
            view.setOnClickListener { selectTab(index) }
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            tabViews.add(view)
        }
        // A null selectActType, or one no longer in the list, gives -1 and the first tab is
        // chosen; an empty list selects nothing.
        val first = newTabs.indexOfFirst { it.actType == selectActType }
        if (newTabs.isNotEmpty()) selectTab(if (first >= 0) first else 0)
    }

    /** Shows the tab's fragment (made on first use) and hides the one shown before. */
    fun selectTab(index: Int) {
        // Picking the current tab or an index outside the list does nothing.
        if (index == selected || index !in tabs.indices) return
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // The old fragment is hidden, not removed, so its views and state are kept for when the
        // tab is picked again.
        tabs.getOrNull(selected)?.let { old ->
            fm.findFragmentByTag(tagOf(selected, old))?.let { transaction.hide(it) }
        }
        val tab = tabs[index]
        val fragment = fm.findFragmentByTag(tagOf(index, tab))
        if (fragment == null) {
            // The fragment class and its arguments come from the tab's actType and model through
            // TabBiz.
            val newFragment = Fragment.instantiate(this, TabBiz.getTabFragClassByActType(tab.actType).name,
                    TabBiz.getTabFragArgsByTabModel(tab))
            transaction.add(R.id.grp_content, newFragment, tagOf(index, tab))
        } else {
            transaction.show(fragment)
        }
        // Committing now lets the next findFragmentByTag see a fragment added here.
        transaction.commitNowAllowingStateLoss()
        tabViews.forEachIndexed { i, v -> v.isSelected = i == index }
        selected = index
    }

    /**
     * For example, index 2 with actType 5 gives home_tab:2:5. The shared prefix lets buildTabs
     * find every tab fragment, and the actType keeps a fragment from being reused for a different
     * tab at the same position.
     */
    private fun tagOf(index: Int, tab: TabApiModel) = "$TAG_TAB$index:${tab.actType}"

    companion object {
        private const val TAG_TAB = "home_tab:"
        private const val STATE_SELECTED_ACT_TYPE = "selected_act_type"
    }
}
