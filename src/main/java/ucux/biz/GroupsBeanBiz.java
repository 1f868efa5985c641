package ucux.biz;

import ucux.entity.relation.contact.Groups;

/** Questions about a group record. */
public class GroupsBeanBiz {

    /**
     * Whether the group is part of a company's or school's tree, i.e. hangs under a parent group;
     * such a group's data is reloaded from the root of its tree.
     */
    public static boolean isCompanyOrSchool(Groups groups) {
        return groups.getPGID() != 0 && groups.getPGID() != groups.getGID();
    }
}
