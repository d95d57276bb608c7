// Stand-in for Smack (XMPP client library): Base64 of a string's UTF-8 bytes.
package org.jivesoftware.smack.util.stringencoder;

import java.nio.charset.Charset;

public class Base64 {

    public static String encode(String string) {
        return java.util.Base64.getEncoder().encodeToString(string.getBytes(Charset.forName("UTF-8")));
    }
}
