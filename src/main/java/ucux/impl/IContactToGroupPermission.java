package ucux.impl;

import ucux.entity.relation.contact.GroupPermission;

/** A contact that can be granted a group permission. */
public interface IContactToGroupPermission {

    GroupPermission toGroupPermissionModel();
}
