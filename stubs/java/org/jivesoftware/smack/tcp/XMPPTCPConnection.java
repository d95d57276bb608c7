// Stand-in for Smack (XMPP client library): a TCP connection without the network; it keeps what it is sent.
package org.jivesoftware.smack.tcp;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Element;

import java.util.ArrayList;
import java.util.List;

public class XMPPTCPConnection extends XMPPConnection {

    private final String resource;
    private final List<String> sent = new ArrayList<>();

    public XMPPTCPConnection(String resource) {
        this.resource = resource;
    }

    public String getResource() {
        return resource;
    }

    @Override
    public void send(Element element) {
        sent.add(element.toXML().toString());
    }

    /** The XML of every element sent, oldest first. */
    public List<String> getSent() {
        return sent;
    }
}
