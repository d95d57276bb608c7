// Stand-in for Smack (XMPP client library): a builder of XML text; append() escapes its text.
package org.jivesoftware.smack.util;

public class XmlStringBuilder {

    private final StringBuilder sb = new StringBuilder();

    public XmlStringBuilder halfOpenElement(String name) {
        sb.append('<').append(name);
        return this;
    }

    public XmlStringBuilder rightAngleBracket() {
        sb.append('>');
        return this;
    }

    /**
     * Escapes here, unlike Smack, whose append adds text as it is and leaves escaping to escape().
     */
    public XmlStringBuilder append(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                default: sb.append(c);
            }
        }
        return this;
    }

    public XmlStringBuilder closeElement(String name) {
        sb.append("</").append(name).append('>');
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
