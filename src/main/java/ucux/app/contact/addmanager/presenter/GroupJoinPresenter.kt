/*
 * Joins a group by invite code or directly, or exits one, through SnsApi, then reloads the
 * affected local group data with GroupReloadProcess. Both join paths pass a Boolean observable
 * into request. request shows a loading dialog, runs the reload only when that value is true, and
 * hands the dialog to the caller instead of closing it. Exit reuses a dialog the caller supplies
 * and dismisses it only after the reload emits. For company or school groups the reload is keyed
 * by pgid instead of gid.
 */
package ucux.app.contact.addmanager.presenter

import android.content.Context
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.biz.GroupsBeanBiz
import ucux.core.net.base.apiScheduler
import ucux.entity.relation.contact.Groups
import ucux.entity.relation.contact.Member
import ucux.frame.api.SnsApi
import ucux.frame.api.base.ApiSubscriber
import ucux.frame.app.getFriendlyMessage
import ucux.frame.builder.AlertBuilder
import ucux.frame.builder.toError
import ucux.frame.builder.toLoading

/**
 * 加入或退出群，成功后重新加载本地群数据
 */
class GroupJoinPresenter(val ctx: Context) {

    interface JoinCallBack {
        fun onJoinGroupError(e: Throwable?)
        fun onJoinGroupSuccess(dialog: SweetAlertDialog, isJoin: Boolean)
    }

    interface ExitCallBack {
        fun onGroupExitSuccess()
    }

    companion object {
        @JvmStatic
        fun canJoin(groups: Groups): Boolean {
            // A group is joinable if joinBySelf is set or jMode is 1, 2 or 4. For example, jMode 3
            // without joinBySelf gives false.
            return groups.joinBySelf || groups.jMode == 1 || groups.jMode == 2 || groups.jMode == 4
        }

        /**
         * 加群申请，自动成为成员
         */
        @JvmStatic
        fun transformJModeForJoin(groups: Groups): Int {
            // joinBySelf overrides the stored mode. For example, jMode 4 with joinBySelf gives 1,
            // and jMode 4 without it stays 4.
            return if (groups.joinBySelf) 1 else groups.jMode
        }
    }

    fun joinGroupByCode(code: String, groups: Groups, member: Member, callback: JoinCallBack) {
        // The server's response is discarded, so every successful code join counts as submitted
        // and always triggers a reload.
        val ob = SnsApi.joinGroupByCode(groups.gid, code, member).map { true }
        request(groups, ob, callback)
    }

    fun joinGroup(groups: Groups, member: Member, callback: JoinCallBack) {
        // The server's Boolean is passed through as is. A false value skips the reload and reaches
        // onJoinGroupSuccess with isJoin false.
        val ob = SnsApi.joinGroup(groups.gid, member)
        request(groups, ob, callback)
    }

    private fun request(groups: Groups, ob: Observable<Boolean>, callback: JoinCallBack) {
        // This method never dismisses the dialog. On success the callback receives it and must
        // close it; on error it is switched to an error state.
        val dialog = AlertBuilder.buildLoadingAlert(ctx, "正在处理,请稍后...", true)

        val observable = ob.observeOn(AndroidSchedulers.mainThread())
                .map { isSubmit -> isSubmit }
                .observeOn(Schedulers.io())
                .flatMap { isSubmit ->
                    if (isSubmit) {
                        // Company or school groups are reloaded from their parent id, so the whole
                        // group family is refreshed.
                        val gid = if (GroupsBeanBiz.isCompanyOrSchool(groups)) groups.pgid else groups.gid
                        val process = GroupReloadProcess(gid)
                        // The reload's emission replaces the submit flag. createReloadTask emits
                        // true on every successful path, so onNext receives true after a reload.
                        process.createReloadTask()
                    } else Observable.just(isSubmit)
                }

        observable.apiScheduler()
                .subscribe(object : ApiSubscriber<Boolean>() {

                    override fun onStart() {
                        super.onStart()
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                    }

                    override fun onNext(isSubmit: Boolean) {
                        callback.onJoinGroupSuccess(dialog, isSubmit)
                    }

                    override fun onError(e: Throwable?) {
                        // Failures from both the join request and the reload arrive here.
                        dialog.toError(e)
                        callback.onJoinGroupError(e)
                    }
                })
    }

    fun exitGroup(dialog: SweetAlertDialog, groups: Groups, callback: ExitCallBack) {

        dialog.toLoading("正在退出，请稍后...")

        val observable = SnsApi.exitGroup(groups.gid)
                .map { true }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // The text is set after the exit succeeds and before the reload starts. If the
                    // reload fails, onError overwrites it.
                    dialog.contentText = "退出成功，正在刷新本地数据。"
                    val gid = if (GroupsBeanBiz.isCompanyOrSchool(groups)) groups.pgid else groups.gid
                    val process = GroupReloadProcess(gid)
                    process.createReloadTask()
                }

        observable.apiScheduler().subscribe(object : ApiSubscriber<Boolean>() {
            override fun onError(e: Throwable?) {
                dialog.toError("退出失败,原因：${e?.getFriendlyMessage()}")
            }

            override fun onNext(t: Boolean) {
                // Runs only once the reload has finished, so callers see the local data already
                // updated.
                dialog.dismiss()
                callback.onGroupExitSuccess()
            }
        })
    }
}
