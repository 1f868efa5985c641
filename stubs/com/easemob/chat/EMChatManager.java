// Stand-in for the EaseMob chat SDK (vendor jar, not served): the chat manager, reduced to the
// local message store (no chat server here).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final List<EMMessage> saved = new ArrayList<>();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the message in the local store; nothing is sent. */
    public synchronized void saveMessage(EMMessage message, boolean notify) {
        if (message != null && !saved.contains(message)) saved.add(message);
    }
}
