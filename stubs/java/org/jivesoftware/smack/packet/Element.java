// Stand-in for Smack (XMPP client library): something that can be sent as XML.
package org.jivesoftware.smack.packet;

public interface Element {

    CharSequence toXML();
}
