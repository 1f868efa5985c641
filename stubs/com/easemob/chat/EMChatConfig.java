// Stand-in for the EaseMob chat SDK (vendor jar, not served): the chat configuration.
package com.easemob.chat;

/** The chat server's settings; the file storage address is not configured on this device. */
public class EMChatConfig {
    private static final EMChatConfig INSTANCE = new EMChatConfig();
    private String storageUrl;

    public static EMChatConfig getInstance() {
        return INSTANCE;
    }

    public String getStorageUrl() {
        return storageUrl;
    }
}
