package ucux.impl;

/** Style hook a contact-book adapter hands to its items. */
public interface IContactBookAdapterStyle {
}
