/*
 * Pairs one top-level CourseTag with its sub-tags; CourseTagActivity shows parent as a group
 * header and children as its rows.
 */
package ucux.live.activity.coursetag;

import java.util.List;

import ucux.live.bean.CourseTag;

/**
 * A top-level category with its sub-categories.
 */
public class CourseTagItemData {
    public CourseTag parent;
    public List<CourseTag> children;

    public CourseTagItemData(CourseTag parent, List<CourseTag> children) {
        this.parent = parent;
        this.children = children;
    }
}
