package ucux.entity.relation.user;

/** The user's settings. */
public class UserSetting {
}
