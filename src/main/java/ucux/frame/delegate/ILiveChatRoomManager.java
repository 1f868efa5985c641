package ucux.frame.delegate;

/**
 * The chat room (danmaku) of one live stream.
 */
public interface ILiveChatRoomManager {

    void joinRoom();

    void sendMessage(String text);

    void leaveRoom();
}
