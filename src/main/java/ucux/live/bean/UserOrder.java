/*
 * Pairs an order with its course and exposes display getters for a purchase row, taking cover and
 * title from the course and the date and price from the order.
 */
package ucux.live.bean;

import halo.stdlib.kotlin.util.Util_dateKt;

import ucux.live.biz.CourseBiz;

public class UserOrder {
    public Order Order;
    public CourseDisplay Course;

    /**
     * Course must be non-null for the course getters and Order for the date and price getters, or
     * they throw.
     */
    public String getHolderCoverUrl(){
        return Course.getCoverUrl();
    }
    public int getHolderDefaultCover(){
        return Course.getConverDefault();
    }
    public String getHolderTitle(){
        return Course.getTitleText();
    }
    public String getHolderCreateDate(){
        return Util_dateKt.format(Order.PDate, "yyyy-MM-dd");
    }
    /**
     * Price comes from the order's Amount, not from the course, so it can differ from the course's
     * own price text.
     */
    public String getHolderPrice(){
        return CourseBiz.getCoursePriceDisplay(Order.Amount);
    }
}
