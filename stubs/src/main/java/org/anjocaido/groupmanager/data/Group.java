// Stand-in for GroupManager: a permission group as read from groups.yml.
package org.anjocaido.groupmanager.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * These groups keep no inherited groups, which GroupManager's groups have.
 */
public class Group {
    private final String name;
    private final List<String> permissions;
    private final GroupVariables variables;

    public Group(String name, List<String> permissions, GroupVariables variables) {
        this.name = name;
        this.permissions = new ArrayList<String>(permissions);
        this.variables = variables;
    }

    public String getName() {
        return name;
    }

    public List<String> getPermissionList() {
        return Collections.unmodifiableList(permissions);
    }

    public GroupVariables getVariables() {
        return variables;
    }
}
