package ucux.app.flavors

import android.support.annotation.BoolRes
import android.support.annotation.StringRes

import halo.stdlib.kotlin.util.orDefault

import ucux.app.App
import ucux.app.R
import ucux.lib.config.PFConfigs

object PFConfigsImpl : PFConfigs {
    /**
     * The package id is a literal, so unlike the other values it cannot change with resource
     * qualifiers.
     */
    override val applicationId: String
        get() = "cn.example.txkt"

    /**
     * Kotlin's default lazy is synchronized. If getString throws, nothing is cached and the next
     * read tries again. The cached text keeps the locale that was in effect on the first read.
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
     * A plain getter looks up the resource on every read, so a configuration change shows up here,
     * at the cost of one lookup per access.
     */
    override val appServiceTel: String
        get() {
            return getString(R.string.app_service_tel)
        }

    override val appUserCode: String
        get() {
            return getString(R.string.app_user_code)
        }

    override val appContactBookMenuName: String
        get() {
            return getString(R.string.menu_name_contact_book)
        }

    override val browserUserAgent: String
        get() {
            return getString(R.string.app_browser_agent)
        }

    override val appIntroductionUrl: String
        get() {
            return getString(R.string.url_introduction)
        }

    override val appUriSchemaUrlPre: String
        get() {
            return getString(R.string.url_schema_pre)
        }

    override val appUrlHelp: String
        get() {
            return getString(R.string.url_help)
        }

    override val appUrlAgreement: String
        get() {
            return getString(R.string.url_agreement)
        }

    override val showMineSubsService: Boolean
        get() {
            return getBoolean(R.bool.enable_mine_service_center)
        }

    override val showMineMidLayout: Boolean
        get() {
            return getBoolean(R.bool.enable_mine_horizontal_grid_menu)
        }

    /**
     * Reuses the cached English name, so the root directory name always matches appEnName.
     */
    override val dirRoot: String
        get() {
            return appEnName
        }

    /**
     * Resources.getInteger throws NotFoundException if the id has no value for the current
     * configuration.
     */
    override val appId: Int
        get() {
            return App.instance.resources.getInteger(R.integer.env_config_app_id)
        }

    /**
     * The dev, test and prd values are all exposed, and the caller chooses which one to use.
     */
    override val devAppSecret: String
        get() {
            return getString(R.string.env_config_app_secret_dev)
        }

    override val testAppSecret: String
        get() {
            return getString(R.string.env_config_app_secret_test)
        }

    override val prdAppSecret: String
        get() {
            return getString(R.string.env_config_app_secret_prd)
        }

    /**
     * toLongOrNull gives null for empty text, non-digits or values outside the Long range, such as
     * "12a". That null goes to orDefault with 0L, so a malformed entry reads as 0 instead of
     * throwing.
     */
    override val devXGAccessId: Long
        get() {
            return getString(R.string.env_config_xg_access_id_dev).toLongOrNull().orDefault(0L)
        }

    override val devXGAccessKey: String
        get() {
            return getString(R.string.env_config_xg_access_key_dev)
        }

    override val devXGSecretKey: String
        get() {
            return getString(R.string.env_config_xg_secret_key_dev)
        }

    override val testXGAccessId: Long
        get() {
            return getString(R.string.env_config_xg_access_id_test).toLongOrNull().orDefault(0L)
        }

    override val testXGAccessKey: String
        get() {
            return getString(R.string.env_config_xg_access_key_test)
        }

    override val testXGSecretKey: String
        get() {
            return getString(R.string.env_config_xg_secret_key_test)
        }

    override val prdXGAccessId: Long
        get() {
            return getString(R.string.env_config_xg_access_id_prd).toLongOrNull().orDefault(0L)
        }

    override val prdXGAccessKey: String
        get() {
            return getString(R.string.env_config_xg_access_key_prd)
        }

    override val prdXGSecretKey: String
        get() {
            return getString(R.string.env_config_xg_secret_key_prd)
        }

    override val tencentMTAKey: String
        get() {
            return getString(R.string.env_config_tencent_mta_key)
        }

    override val wxAppId: String
        get() {
            return getString(R.string.env_config_wx_app_id)
        }

    override val qqAppId: String
        get() {
            return getString(R.string.env_config_qq_app_id)
        }

    override val huaweiPushId: String
        get() {
            return getString(R.string.env_config_huawei_push_id)
        }

    /**
     * Resolves the id against the current Resources of App.instance, so the result follows the
     * active configuration.
     */
    private fun getString(@StringRes resId: Int): String {
        return App.instance.resources.getString(resId)
    }

    /**
     * Same lookup as getString, for bool resources.
     */
    private fun getBoolean(@BoolRes resId: Int): Boolean {
        return App.instance.resources.getBoolean(resId)
    }
}
