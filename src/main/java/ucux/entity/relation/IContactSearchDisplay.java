package ucux.entity.relation;

/** A contact as a search result row. */
public interface IContactSearchDisplay {

    String getContactSearchHead();

    String getContactSearchTitle();

    String getContactSearchDesc();

    String getContactSearchTypeText();

    String getContactSearchKey();
}
