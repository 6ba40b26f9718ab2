/*
 * Turns any object into JSON text with fastjson's default settings.
 */
package app.json;

import com.alibaba.fastjson.JSON;

/** Object to JSON text. */
public final class JsonMapper {
    public String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
