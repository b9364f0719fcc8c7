// Stand-in for the author's Galvidex Commons library: a permission group as a permissions hook sees it.
package net.galvidex.commons.util.hook.group;

public class PermissionsGroup {
    private final String groupName;
    private int weight;
    private String prefix;
    private String colorStr = "";
    private boolean whitelistBypass;

    public PermissionsGroup(String groupName) {
        this(groupName, 0, "");
    }

    public PermissionsGroup(String groupName, int weight, String prefix) {
        this.groupName = groupName;
        this.weight = weight;
        this.prefix = prefix;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /** An '&' colour string such as "&a" (empty for none). */
    public String getColorStr() {
        return colorStr;
    }

    /** Takes "a" or "&a" and keeps "&a"; null or empty clears the colour. */
    public void setColorStr(String color) {
        if (color == null || color.isEmpty()) {
            this.colorStr = "";
        } else {
            this.colorStr = color.startsWith("&") ? color : "&" + color;
        }
    }

    public boolean isWhitelistBypass() {
        return whitelistBypass;
    }

    public void setWhitelistBypass(boolean whitelistBypass) {
        this.whitelistBypass = whitelistBypass;
    }
}
