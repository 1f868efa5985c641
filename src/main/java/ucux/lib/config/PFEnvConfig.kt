/*
 * Declares the platform app IDs and keys an app provides; the push access ID, access key and
 * secret key, and the app secret, are each given separately for dev, test and prd.
 */
package ucux.lib.config

interface PFEnvConfig {

    //主应用ID
    val appId: Int

    //华为推送ID
    val huaweiPushId: String

    //腾讯应用ID
    val wxAppId: String

    //QQ应用ID
    val qqAppId: String

    //腾讯移动统计分析
    val tencentMTAKey: String

    //信鸽推送
    val devXGAccessId: Long

    val devXGAccessKey: String

    val devXGSecretKey: String

    /**
     * The test set mirrors the dev set above.
     */
    val testXGAccessId: Long

    val testXGAccessKey: String

    val testXGSecretKey: String

    /**
     * The prd set mirrors the dev and test sets.
     */
    val prdXGAccessId: Long

    val prdXGAccessKey: String

    val prdXGSecretKey: String

    val appCloudId: String

    val devAppSecret: String

    val testAppSecret: String

    val prdAppSecret: String
}
