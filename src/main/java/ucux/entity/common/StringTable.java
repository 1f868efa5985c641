/*
 * A plain row bean with an id, a type and a value. The three-argument constructor fills all of
 * them, and the empty one leaves id null, type 0 and val null for the setters.
 */
package ucux.entity.common;

/** A typed string row (STRING_TABLE); subjects are the rows of Type 100. */
public class StringTable {

    private Long id;
    private int type;
    private String val;

    public StringTable() {
    }

    public StringTable(Long id, int type, String val) {
        this.id = id;
        this.type = type;
        this.val = val;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
