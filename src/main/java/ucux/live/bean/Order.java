package ucux.live.bean;

import java.util.Date;

/**
 * A course order: what was paid and when.
 */
public class Order {
    public double Amount;
    public Date PDate;
}
