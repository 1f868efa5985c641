package ucux.app.flavors

import android.support.annotation.BoolRes
import android.support.annotation.StringRes

import halo.stdlib.kotlin.util.orDefault

import ucux.app.App
import ucux.app.R
import ucux.lib.config.PFConfigs

object PFConfigsImpl : PFConfigs {
    /**
     * Returned as a constant rather than read from resources like the other values.
     */
    override val applicationId: String
        get() = "cn.example.txkt"

    /**
     * Lazy values are read from resources once, on first access, and cached; App.instance must
     * already be set by then.
     */
    override val appCopyRight: String by lazy {
        getString(R.string.app_copyright)
    }


    override val appCloudId: String by lazy {
        getString(R.string.service_name)
    }

    override val appName: String by lazy {
        getString(R.string.app_name_cn)
    }

    override val appLiteName: String by lazy {
        getString(R.string.app_name_brow_cn)
    }

    override val appEnName: String by lazy {
        getString(R.string.app_name_en)
    }

    override val appUriSchema: String by lazy {
        getString(R.string.url_schema_name)
    }

    /**
     * Unlike the lazy values, each getter re-reads its resource on every call.
     */
    override fun getAppServiceTel(): String {
        return getString(R.string.app_service_tel)
    }

    override fun getAppUserCode(): String {
        return getString(R.string.app_user_code)
    }

    override fun getAppContactBookMenuName(): String {
        return getString(R.string.menu_name_contact_book)
    }

    override fun getBrowserUserAgent(): String {
        return getString(R.string.app_browser_agent)
    }

    override fun getAppIntroductionUrl(): String {
        return getString(R.string.url_introduction)
    }

    override fun getAppUriSchemaUrlPre(): String {
        return getString(R.string.url_schema_pre)
    }

    override fun getAppUrlHelp(): String {
        return getString(R.string.url_help)
    }

    override fun getAppUrlAgreement(): String {
        return getString(R.string.url_agreement)
    }

    override fun getShowMineSubsService(): Boolean {
        return getBoolean(R.bool.enable_mine_service_center)
    }

    override fun getShowMineMidLayout(): Boolean {
        return getBoolean(R.bool.enable_mine_horizontal_grid_menu)
    }

    /**
     * The root directory name follows the English app name resource, so changing that string moves
     * the directory.
     */
    override fun getDirRoot(): String {
        return appEnName
    }

    override fun getAppId(): Int {
        return App.instance.resources.getInteger(R.integer.env_config_app_id)
    }

    override fun getDevAppSecret(): String {
        return getString(R.string.env_config_app_secret_dev)
    }

    override fun getTestAppSecret(): String {
        return getString(R.string.env_config_app_secret_test)
    }

    override fun getPrdAppSecret(): String {
        return getString(R.string.env_config_app_secret_prd)
    }

    override fun getDevXGAccessId(): Long {
        // A missing, non-numeric or out-of-Long-range string gives null from toLongOrNull, so the
        // id falls back to 0L instead of throwing; "12ab" yields 0.
        return getString(R.string.env_config_xg_access_id_dev).toLongOrNull().orDefault(0L)
    }

    override fun getDevXGAccessKey(): String {
        return getString(R.string.env_config_xg_access_key_dev)
    }

    override fun getDevXGSecretKey(): String {
        return getString(R.string.env_config_xg_secret_key_dev)
    }

    override fun getTestXGAccessId(): Long {
        // Same fallback as the dev id: any unparsable value becomes 0L.
        return getString(R.string.env_config_xg_access_id_test).toLongOrNull().orDefault(0L)
    }

    override fun getTestXGAccessKey(): String {
        return getString(R.string.env_config_xg_access_key_test)
    }

    override fun getTestXGSecretKey(): String {
        return getString(R.string.env_config_xg_secret_key_test)
    }

    override fun getPrdXGAccessId(): Long {
        // Same fallback as the dev id: any unparsable value becomes 0L.
        return getString(R.string.env_config_xg_access_id_prd).toLongOrNull().orDefault(0L)
    }

    override fun getPrdXGAccessKey(): String {
        return getString(R.string.env_config_xg_access_key_prd)
    }

    override fun getPrdXGSecretKey(): String {
        return getString(R.string.env_config_xg_secret_key_prd)
    }

    override fun getTencentMTAKey(): String {
        return getString(R.string.env_config_tencent_mta_key)
    }

    override fun getWxAppId(): String {
        return getString(R.string.env_config_wx_app_id)
    }

    override fun getQqAppId(): String {
        return getString(R.string.env_config_qq_app_id)
    }

    override fun getHuaweiPushId(): String {
        return getString(R.string.env_config_huawei_push_id)
    }

    /**
     * Resources.getString throws Resources.NotFoundException for an unknown id rather than
     * returning an empty string.
     */
    private fun getString(@StringRes resId: Int): String {
        return App.instance.resources.getString(resId)
    }

    private fun getBoolean(@BoolRes resId: Int): Boolean {
        return App.instance.resources.getBoolean(resId)
    }
}
