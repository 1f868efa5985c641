// Stand-in for the Tencent XG push SDK's XGPushClickedResult (not served): the result of a tap on an XG notification.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
