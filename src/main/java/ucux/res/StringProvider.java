/*
 * Returns user-facing prompt text: two fixed literal messages, a menu name from the app-wide
 * platform config, and two resource strings formatted with AppConfig constants.
 */
package ucux.res;

import android.content.Context;

import ucux.lib.LibApp;
import ucux.lib.config.AppConfig;

public class StringProvider {
    public static String NoAuthToSendInfo(){ return "你没有发送信息的权限。";}
    public static String NoAuthToSendHomeWork(){ return "你没有发送作业的权限。";}
    /**
     * Nothing is cached here, so each call reads the name again through the LibApp instance.
     */
    public static String getUxContackBookMenuString(){
        return LibApp.Companion.instance().getPfConfigs().getAppContactBookMenuName();
    }
    public static String getUCodeGuidString(Context context){
        // The format arguments are positional; APP_USER_CODE fills both the first and third slots,
        // so the resource's placeholders must match this order.
        return context.getString(R.string.register_ucode_info,
                AppConfig.APP_USER_CODE,
                AppConfig.APP_NAME_LITE,
                AppConfig.APP_USER_CODE);
    }
    public static String getChangePsdPromptString(Context context){
        return context.getString(R.string.change_psd_info,AppConfig.APP_USER_CODE);
    }
}
