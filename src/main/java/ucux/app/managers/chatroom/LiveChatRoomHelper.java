/*
 * Keeps a process-wide map from stream key to the helpers that joined that room, and sends each
 * message to every member's listener by posting to the main looper. joinRoom must come before
 * sendMessage, which otherwise reports an error. leaveRoom takes the helper out and drops the room
 * when its last member goes. All map access locks the map itself, and sending copies the member
 * list under that lock so the posts run outside it. Every listener callback arrives on the main
 * thread, whichever thread made the call.
 */
package ucux.app.managers.chatroom;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ucux.frame.delegate.ILiveChatRoomListener;
import ucux.frame.delegate.ILiveChatRoomManager;
import ucux.mgr.cache.AppDataCache;

/**
 * The chat room (danmaku) of one live stream, keyed by its stream key. Rooms live in this process:
 * a message sent to a room reaches every member that joined it, on the main thread.
 */
public class LiveChatRoomHelper implements ILiveChatRoomManager {

    /**
     * Maps each stream key to its members in join order. Locking this map guards both the map and
     * every list in it, and leaveRoom removes empty lists.
     */
    private static final Map<String, List<LiveChatRoomHelper>> sRooms = new HashMap<>();
    /**
     * Main-looper handler, so join, message and error callbacks all reach listeners on the UI
     * thread.
     */
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private final String mStreamKey;
    private final ILiveChatRoomListener mListener;
    /**
     * Set and cleared under the sRooms lock; sendMessage reads it to refuse sending before
     * joinRoom.
     */
    private boolean mJoined;

    public LiveChatRoomHelper(String streamKey, ILiveChatRoomListener listener) {
        mStreamKey = streamKey;
        mListener = listener;
    }

    @Override
    public void joinRoom() {
        // A null or empty key names no room, so the listener gets an error and nothing is stored.
        if (TextUtils.isEmpty(mStreamKey)) {
            notifyError("直播间不存在");
            return;
        }
        synchronized (sRooms) {
            List<LiveChatRoomHelper> members = sRooms.get(mStreamKey);
            if (members == null) {
                members = new ArrayList<>();
                sRooms.put(mStreamKey, members);
            }
            // A second joinRoom by the same helper does not add it twice, so it still gets one
            // copy of each message, though onJoinRoom is posted again.
            if (!members.contains(this)) members.add(this);
            mJoined = true;
        }
        sMain.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onJoinRoom();
            }
        });
    }

    @Override
    public void sendMessage(final String text) {
        if (!mJoined) {
            notifyError("尚未进入直播间");
            return;
        }
        if (TextUtils.isEmpty(text)) return;
        // The sender is named by the signed-in user's id as text.
        final String userName = String.valueOf(AppDataCache.instance().getUID());
        List<LiveChatRoomHelper> members;
        synchronized (sRooms) {
            List<LiveChatRoomHelper> room = sRooms.get(mStreamKey);
            // Copying under the lock means a member leaving while the posts are queued cannot
            // change the list being looped over.
            members = room == null ? new ArrayList<LiveChatRoomHelper>() : new ArrayList<>(room);
        }
        // The sender is a member too, so it receives its own message back.
        for (final LiveChatRoomHelper member : members) {
            sMain.post(new Runnable() {
                @Override
                public void run() {
                    if (member.mListener != null) member.mListener.onReceiveMessage(userName, text);
                }
            });
        }
    }

    @Override
    public void leaveRoom() {
        synchronized (sRooms) {
            List<LiveChatRoomHelper> members = sRooms.get(mStreamKey);
            if (members != null) {
                members.remove(this);
                // With the empty list gone, the next joinRoom for this key starts a fresh room.
                if (members.isEmpty()) sRooms.remove(mStreamKey);
            }
            mJoined = false;
        }
    }

    private void notifyError(final String msg) {
        sMain.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onChatRoomError(msg);
            }
        });
    }
}
