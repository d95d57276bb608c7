// Stand-in for Smack (XMPP client library): the SASL <auth> element.
package org.jivesoftware.smack.sasl.packet;

import org.jivesoftware.smack.packet.Element;

public class SaslStreamElements {

    public static class AuthMechanism implements Element {

        private final String mechanism;
        private final String authenticationText;

        /** authenticationText is put inside the element as it is (it may be XML). */
        public AuthMechanism(String mechanism, String authenticationText) {
            this.mechanism = mechanism;
            this.authenticationText = authenticationText;
        }

        @Override
        public CharSequence toXML() {
            return "<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='" + mechanism + "'>"
                    + authenticationText + "</auth>";
        }
    }
}
