/*
 * Lists the branding, link, contact and directory values each app must supply; appUrlService is
 * the only member with a default, so implementers may leave it out.
 */
package ucux.lib.config

interface PFCommonConfig {

    val applicationId:String

    val appLiteName: String

    val appName: String

    val appEnName: String

    val appCopyRight: String

    val appUriSchema: String


    val appUrlAgreement: String

    val appUrlHelp: String

    val appUrlService: String
        get() = "https://lapp.service.example/charge/index.html"

    val appServiceTel: String

    val appContactBookMenuName: String

    val browserUserAgent: String

    val showMineMidLayout: Boolean

    val showMineSubsService: Boolean

    val appUriSchemaUrlPre: String

    val appIntroductionUrl: String

    val appUserCode: String

    val dirRoot: String
}
