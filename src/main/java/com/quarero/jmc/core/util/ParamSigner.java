package com.quarero.jmc.core.util;

import com.garrelio.utils.digest.DigestUtils;

/**
 * Last step of request signing: the digest of the encoded parameter text.
 */
public class ParamSigner {

    public static String sign(String text) {
        return DigestUtils.digest(text);
    }
}
