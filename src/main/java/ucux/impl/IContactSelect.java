package ucux.impl;

/** A contact that can be picked in a selection list; getMapKey identifies the pick. */
public interface IContactSelect {

    boolean isSelected();

    void setSelected(boolean selected);

    String getMapKey();

    String getSelectName();
}
