package ucux.entity.session.blog;

/** A circle post as listed across rooms: the post and the name of the room it was posted in. */
public class TopicWithRoom extends Topic {
    public String RoomName;
}
