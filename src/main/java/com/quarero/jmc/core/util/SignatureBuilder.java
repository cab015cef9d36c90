/*
 * Builds a canonical string from a prefix, the map's entries sorted by key, and a suffix. It
 * URL-encodes that string as UTF-8, passes it to ParamSigner.sign, and returns the result, or an
 * empty string if encoding or signing throws.
 */
package com.quarero.jmc.core.util;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SignatureBuilder {

    public static String buildSignature(String prefix, Map<String, String> keyValues, String suffix) {
        List<Map.Entry<String, String>> infoIds = new LinkedList<Map.Entry<String, String>>(keyValues.entrySet());
        // Keys sort by String.compareTo, so uppercase letters come before lowercase; a null key
        // throws here, outside the try, and propagates.
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });

        StringBuilder signBuffer = new StringBuilder();
        signBuffer.append(prefix);
        signBuffer.append("_");

        for (Map.Entry<String, String> item : infoIds) {
            signBuffer.append(item.getKey());
            signBuffer.append("=");
            signBuffer.append(item.getValue());
            signBuffer.append("_");
        }
        // Example: prefix "p", map {b=2, a=1} and suffix "s" give "p_a=1_b=2_s", which encodes to
        // "p_a%3D1_b%3D2_s"; an empty map gives "p_s".
        signBuffer.append(suffix);
        String signString = "";
        String unsignString = "";
        try {
            unsignString = URLEncoder.encode(signBuffer.toString(), "UTF-8");
            signString = ParamSigner.sign(unsignString);

        } catch (Exception e) {
            // any failure yields an empty signature
        }
        return signString;
    }
}
