package ucux.frame.delegate;

/**
 * Told what happens in a live stream's chat room (the danmaku).
 */
public interface ILiveChatRoomListener {

    void onJoinRoom();

    void onReceiveMessage(String userName, String text);

    void onChatRoomError(String msg);
}
