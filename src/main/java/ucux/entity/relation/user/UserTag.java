package ucux.entity.relation.user;

/** A tag the user put on something (e.g. a favorite). */
public class UserTag {

    public String Name;
}
