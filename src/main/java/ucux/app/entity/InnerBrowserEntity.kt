package ucux.app.entity

import java.io.Serializable

/**
 * What an in-app browser page opens: its url.
 */
class InnerBrowserEntity(val url: String?) : Serializable
