// Stand-in for the Tencent XG push SDK's XGPushShowedResult (not served): the result of showing an XG notification.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
