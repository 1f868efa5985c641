package ucux.entity.session.blog;

/** A circle room; recommended rooms are kept per user by UserCache as JSON. */
public class Room {

    private long roomID;
    private String name;

    public long getRoomID() {
        return roomID;
    }

    public void setRoomID(long roomID) {
        this.roomID = roomID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
