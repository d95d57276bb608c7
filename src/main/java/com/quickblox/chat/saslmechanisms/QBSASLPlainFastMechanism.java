package com.quickblox.chat.saslmechanisms;

import javax.security.auth.callback.CallbackHandler;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.sasl.packet.SaslStreamElements;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smack.util.stringencoder.Base64;

public class QBSASLPlainFastMechanism extends SASLMechanism {
    public static final String NAME = "PLAIN_FAST";

    protected QBSASLPlainFastMechanism newInstance() {
        return new QBSASLPlainFastMechanism();
    }

    protected void authenticateInternal() throws SmackException {
    }

    protected void authenticateInternal(CallbackHandler cbh) throws SmackException {
        throw new UnsupportedOperationException("CallbackHandler not (yet) supported");
    }

    protected byte[] getAuthenticationText() throws SmackException {
        return new byte[0];
    }

    public void checkIfSuccessfulOrThrow() throws SmackException {
    }

    public int getPriority() {
        return 400;
    }

    public String getName() {
        return NAME;
    }

    protected void authenticate() throws SmackException {
        String additionalXmlParameters = buildAdditionalXmlParameters(authenticationId, password,
                ((XMPPTCPConnection) connection).getResource());
        connection.send(new SaslStreamElements.AuthMechanism(getName(), additionalXmlParameters));
    }

    private String buildAdditionalXmlParameters(String jidLocalpart, String password, String resource) {
        XmlStringBuilder xmlStringBuilder = new XmlStringBuilder();

        // construct password string to auth
        xmlStringBuilder.halfOpenElement("password").rightAngleBracket()
                .append(Base64.encode("\u0000" + jidLocalpart + "\u0000" + password))
                .closeElement("password");

        // construct resource string to auth
        xmlStringBuilder.halfOpenElement("resource").rightAngleBracket()
                .append(resource)
                .closeElement("resource");

        return xmlStringBuilder.toString();
    }
}
