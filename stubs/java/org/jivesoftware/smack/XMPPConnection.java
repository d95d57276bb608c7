// Stand-in for Smack (XMPP client library): a connection that elements are sent over.
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Element;

public abstract class XMPPConnection {

    public abstract void send(Element element);
}
