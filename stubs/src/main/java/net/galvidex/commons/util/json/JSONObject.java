// Stand-in for the author's Galvidex Commons library: the library's JSON object (org.json's).
package net.galvidex.commons.util.json;

public class JSONObject extends org.json.JSONObject {
    public JSONObject() {
        super();
    }

    public JSONObject(String source) {
        super(source);
    }
}
