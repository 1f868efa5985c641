// Stand-in for the Tencent XG push SDK's XGPushRegisterResult (not served): the result of registering the device with XG.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
