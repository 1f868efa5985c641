/*
 * A plain bean for one saved draft. The five-argument constructor sets every field at once, and
 * the empty one leaves them at their defaults for the setters. id is a boxed Long and may be null,
 * unlike the int fields, which default to 0.
 */
package ucux.entity.common;

import java.util.Date;

/** A saved post: Value is the post's JSON; Status 1 while sending, 2 when sending failed. */
public class DraftBox {

    /** Type of a circle post's draft. */
    public static final int TYPE_FBLOG = 1;

    private Long id;
    private int type;
    /**
     * Only 1 and 2 carry a meaning here; a draft built with the empty constructor starts at 0.
     */
    private int status;
    private String value;
    private Date date;

    public DraftBox() {
    }

    public DraftBox(Long id, int type, int status, String value, Date date) {
        this.id = id;
        this.type = type;
        this.status = status;
        this.value = value;
        this.date = date;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
