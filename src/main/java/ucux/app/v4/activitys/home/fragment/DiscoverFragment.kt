/*
 * Shows the locally stored sub apps as a four-column grid, with each category header followed by
 * its apps. loadSubApp queries the categories on an IO thread and flattens them into wrapper rows,
 * then on the main thread shows either the grid or the empty view. Clicking an app either prompts
 * for a client update or resolves the app's action, then marks the app as not new, saves it and
 * clears its tip. The fragment is registered on the event bus from onCreate to onDestroy, and a
 * tagged event resets the unread count and reloads the list.
 */
package ucux.app.v4.activitys.home.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import ucux.app.R
import ucux.app.UXApp
import ucux.app.adapters.base.BaseRecyclerAdapter
import ucux.app.biz.SubAppBiz
import ucux.app.managers.UnreadHelper
import ucux.app.managers.uri.UriHelper
import ucux.app.managers.uri.UriResolver
import ucux.app.utils.AppUtil
import ucux.app.v4.activitys.home.HomeActivity
import ucux.app.v4.index.SimpleDivider
import ucux.app.v4.index.SubAppAdapter
import ucux.app.v4.index.SubAppWrapper
import ucux.app.v4.mgr.unread.UnreadManager
import ucux.entity.common.SubAppCategory
import ucux.frame.activity.base.BaseCacheViewFragment
import ucux.frame.manager.mta.MtaManager
import ucux.frame.mvp.DefaultSubscriber

class DiscoverFragment : BaseCacheViewFragment() {

    private lateinit var mEmptyView: TextView
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Holds the running load so that starting a new load can cancel the previous one.
     */
    private var mLoadAppSubscription: Subscription? = null
    /**
     * Created on first access, which needs the fragment to be attached, because context!! throws
     * otherwise.
     */
    private val subAppAdapter: SubAppAdapter by lazy { SubAppAdapter(context!!) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtil.registEventBus(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtil.unregistEventBus(this)
    }

    /**
     * Compares exact classes, so a subclass of HomeActivity does not count as home.
     */
    private fun isAttachToHome(): Boolean {
        return this.activity?.javaClass == HomeActivity::class.java
    }

    /**
     * The Int argument is ignored. The reload runs only while an activity is attached, and any
     * exception is printed rather than thrown.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "EVENT_UPDATE_FOUND_SUB_APP")
    fun updateFoundApp(temp: Int?) {
        try {
            if (this.activity != null) {
                UnreadManager.resetFoundAppUnread()
                loadSubApp()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_discover2, container, false)
    }

    override fun initViews(view: View) {
        val titleTxt= mRootView.findViewById<TextView>(ucux.bl.R.id.navTitle)
        titleTxt.text="应用"
        view.findViewById<View>(ucux.bl.R.id.navBack).apply {
            // In the home screen the back button stays in the layout but is hidden. Elsewhere it
            // finishes the host activity.
            if (isAttachToHome()) {
                this.visibility = View.INVISIBLE
            } else {
                this.visibility = View.VISIBLE
                this.setOnClickListener { activity!!.finish() }
            }
        }
        mEmptyView = mRootView.findViewById(R.id.empty_view)
        mEmptyView.text = "暂无应用信息。"
        // The adapter's span lookup decides how many of the 4 columns each row takes, so header
        // rows can span differently from app cells.
        val layoutManager = GridLayoutManager(context, 4).apply { this.spanSizeLookup = subAppAdapter.getSizeLookup() }
        mRecyclerView = view.findViewById(cn.turui.txkt.R.id.recycler)
        mRecyclerView.let {
            it.layoutManager = layoutManager
            it.adapter = subAppAdapter
            val simpleDivider = SimpleDivider(context, R.color.divider_gray, 0.5f)
            it.addItemDecoration(simpleDivider)
        }
        loadSubApp()
        subAppAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int, itemViewType: Int) {
                val subAppWrapper = subAppAdapter.getItem(position)
                val subApp = subAppWrapper.subApp
                if (subApp != null) {
                    val app = UXApp.instance()
                    // Reads the installed version name so it can be compared with the sub app's
                    // required appVer.
                    val packInfo = app.packageManager.getPackageInfo(app.packageName, 0)
                    val curVersionName = packInfo.versionName

                    // Ask for a client update instead of opening the sub app when it needs a newer version
                    openSubApp@ run {
                        // An empty appVer skips the version check, so the app opens directly.
                        if (!TextUtils.isEmpty(subApp.appVer)) {
                            val appVer = subApp.appVer
                            if (AppUtil.compareVersion(curVersionName, appVer) < 0) {
                                UriHelper.alertToUpdateApp(context)
                                // This leaves only the run block, so the not-new marking, the save
                                // and the tip clearing below still happen after an update prompt.
                                return@run
                            }
                        }
                        UriResolver.resolver(context!!, subApp.action)
                        MtaManager.trackSubAppEvent(context!!, subApp)
                    }
                    subApp.setIsNew(false)
                    SubAppBiz.saveSubApp(subApp)
                    subAppAdapter.notifyDataSetChanged()
                    UnreadHelper.instance().clearFoundSubAppTip(subApp)
                }
            }
        })
    }

    private fun loadSubApp() {
        // Cancels a load that is still running, so an older result cannot overwrite a newer one.
        mLoadAppSubscription?.let {
            if (!it.isUnsubscribed) it.unsubscribe()
        }
        // The query runs inside the subscribe call, so it executes on the IO scheduler set below,
        // and its exceptions are passed to onError.
        mLoadAppSubscription = Observable.create(Observable.OnSubscribe<List<SubAppCategory>> { subscriber ->
            try {
                subscriber.onNext(SubAppBiz.querySubAppCategories())
                subscriber.onCompleted()
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }).map { subAppCategories ->
            val result = mutableListOf<SubAppWrapper>();
            // Categories with a null or empty app list are dropped. For example, A with 2 apps and
            // B with 0 apps give the rows A-header, a1, a2.
            subAppCategories.forEach { subAppCategory ->
                val subAppList = subAppCategory.subAppList
                if (subAppList != null && subAppList.size > 0) {
                    result.add(SubAppWrapper.convertCategory(subAppCategory))
                    result.addAll(SubAppWrapper.convertSubAppList(subAppCategory.subAppList))
                }
            }
            result
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultSubscriber<List<SubAppWrapper>>() {
                    override fun onNext(subApps: List<SubAppWrapper>) {
                        // On an empty result the adapter is not refreshed, so its earlier rows
                        // stay in it behind the visible empty view.
                        if (subApps.isEmpty()) {
                            mRecyclerView.visibility = View.INVISIBLE
                            mEmptyView.visibility = View.VISIBLE
                        } else {
                            mRecyclerView.visibility = View.VISIBLE
                            mEmptyView.visibility = View.INVISIBLE
                            subAppAdapter.refreshList(subApps)
                        }
                    }
                })
    }
}
