// Stand-in for GroupManager: a user (by UUID) and the group they belong to, as kept in users.yml.
package org.anjocaido.groupmanager.data;

public class User {
    private final String uuid;
    private String groupName;
    private String lastName;

    public User(String uuid, String groupName, String lastName) {
        this.uuid = uuid;
        this.groupName = groupName;
        this.lastName = lastName;
    }

    public String getUUID() {
        return uuid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
