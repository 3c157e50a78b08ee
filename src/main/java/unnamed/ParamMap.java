/*
 * A request's parameters as a HashMap, plus the form encoding that LoginTask posts as its body.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** A request's parameters. */
public class ParamMap extends HashMap<String, Object> {

    /** The parameters form-encoded, as a request body. */
    public static String toQueryString(Map<String, Object> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // '&' is added only before the second and later pairs, so there is never a leading
                // or trailing one.
                if (query.length() != 0) {
                    query.append('&');
                }
                // For example, {service=mbLogin, user=a b} gives "service=mbLogin&user=a+b", with
                // the pairs in HashMap order and not insertion order. A null value becomes "null".
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
