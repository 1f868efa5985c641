package ucux.impl;

/** Style hook of a contact book's sticky header. */
public interface IStickHeader {
}
