package ucux.enums;

/** The scene an upload belongs to; its name is sent to the server. */
public enum Scence {
    Fblog,
    DNSce,
    Course
}
