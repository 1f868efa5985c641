/*
 * Defines the integer action codes for app menu entries as constants on an annotation with source
 * retention, so the annotation itself is dropped at compile time while its int constants stay
 * usable as compile-time values.
 */
package ucux.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AppMenuActType {

    int NONE = 0;
    int H5 = 1;
    int FAVORITE = 2;
    int ACCOUNTCONFIG = 3;
    int MsgConfig = 4;
    /**
     * Codes are unique but not declared in numeric order: ClearCache is 6 while Recommend,
     * declared after it, is 5.
     */
    int ClearCache = 6;
    int Recommend = 5;
    int Help = 7;
    int CheckUpdate = 8;
    int Exit = 9;

    /**
     * 扫码
     */
    int Scan = 10;

    /**
     * 刷新好友标签
     */
    int RefreshContact = 11;

    /**
     * 好友添加请求
     */
    int FriendRequest = 12;

    /**
     * 加群请求
     */
    int GroupRequest = 13;

    /**
     * 创建群聊
     */
    int CreateGroup = 14;

    /**
     * 加入群聊
     */
    int JoinGroup = 15;

    /**
     * 邀请加入群聊
     */
    int InviteJoinGroup = 16;

    int SearchMP = 17;
}
