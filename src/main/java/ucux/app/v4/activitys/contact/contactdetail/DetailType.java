package ucux.app.v4.activitys.contact.contactdetail;

/** Which page of a user a link opens. */
public enum DetailType {
    /** The user's circle (FBlog) topics. */
    FBlog
}
