// Stand-in for the maker's "ms" framework base Application (not served): a plain Application.
package ms.frame.app

import android.app.Application

abstract class MSApp : Application()
