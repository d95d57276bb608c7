// Stand-in for Smack (XMPP client library): its checked exception.
package org.jivesoftware.smack;

public class SmackException extends Exception {
}
