/*
 * Callbacks an application implements for resolving a url, alerting an exception and scanning an
 * image.
 */
package ucux.core.app

import android.content.Context

import ucux.entity.content.ImageContent

interface FuncDelegate {

	fun resolveUrl(ctx: Context, url: String?)

	fun alertException(ctx: Context, e: Throwable)

	fun scanImage(ctx: Context, content: ImageContent)
}
