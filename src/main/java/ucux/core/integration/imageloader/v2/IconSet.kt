package ucux.core.integration.imageloader.v2

/**
 * The image address that the loader fetches: the server's own address, trimmed; a blank one
 * gives null, so the placeholder shows.
 */
fun String?.replaceIconSet(): String? = this?.trim()?.takeIf { it.isNotEmpty() }
