package ucux.app.dns.base.reply

import android.content.Context
import android.graphics.Bitmap
import android.text.style.ImageSpan

/**
 * The "回复 name:" label drawn as one image, so it is deleted as a whole; extra is the reply target.
 */
class ReplyBitmapSpan(ctx: Context, bitmap: Bitmap, val extra: Any? = null)
    : ImageSpan(ctx, bitmap, ImageSpan.ALIGN_BASELINE)
