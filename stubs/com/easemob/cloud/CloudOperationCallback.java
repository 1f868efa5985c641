// Stand-in for the EaseMob chat SDK (vendor jar, not served): file transfer callback.
package com.easemob.cloud;

public interface CloudOperationCallback {
    void onSuccess(String result);

    void onError(String msg);

    void onProgress(int progress);
}
