// Stand-in for the EaseMob chat SDK (vendor jar, not served): a chat message with its type, chat
// type, bodies and string attributes. Nothing is sent: there is no chat server here.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {TXT, IMAGE, VIDEO, FILE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private final List<MessageBody> bodies = new ArrayList<>();
    private final Map<String, String> attributes = new HashMap<>();
    private String msgId = UUID.randomUUID().toString();
    private String receipt;
    private final long msgTime = System.currentTimeMillis();

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    /** The first body added, or null. */
    public MessageBody getBody() {
        return bodies.isEmpty() ? null : bodies.get(0);
    }

    public void addBody(MessageBody body) {
        bodies.add(body);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    /** @throws EaseMobException when the message has no such attribute */
    public String getStringAttribute(String key) throws EaseMobException {
        String v = attributes.get(key);
        if (v == null) throw new EaseMobException("attribute " + key + " not found");
        return v;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /** The user the message goes to. */
    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
