package ucux.entity.relation.user;

/** The user's message settings, kept per user by UserCache as JSON. */
public class UserMsgSetting {
}
