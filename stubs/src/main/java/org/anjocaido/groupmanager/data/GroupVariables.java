// Stand-in for GroupManager: a group's info variables (e.g. prefix) from its "info" section in groups.yml.
package org.anjocaido.groupmanager.data;

import java.util.HashMap;
import java.util.Map;

public class GroupVariables {
    private final Map<String, Object> variables;

    public GroupVariables(Map<String, Object> variables) {
        this.variables = new HashMap<String, Object>(variables);
    }

    /** The variable as text, or "" when the group does not set it. */
    public String getVarString(String key) {
        Object value = variables.get(key);
        return value == null ? "" : value.toString();
    }
}
