// Stand-in for the author's Galvidex Commons library: an object with a JSON form.
package net.galvidex.commons.util.interf;

import net.galvidex.commons.util.json.JSONObject;

public interface JsonSerializable {
    JSONObject serialize();

    void deserialize(JSONObject object);
}
