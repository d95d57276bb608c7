package com.teltavik.worldrugbyconfex;

import com.quickblox.chat.saslmechanisms.QBSASLPlainFastMechanism;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;

public class SaslMechanismTest {

    @Test
    public void plainFastAuthSendsPasswordAndResource() throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection("android-conference");
        new QBSASLPlainFastMechanism().instanceForAuthentication(connection).authenticate("12345", "s3cret");

        String password = Base64.getEncoder().encodeToString("\u000012345\u0000s3cret".getBytes(StandardCharsets.UTF_8));
        assertEquals(1, connection.getSent().size());
        assertEquals("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN_FAST'>"
                + "<password>" + password + "</password><resource>android-conference</resource></auth>",
                connection.getSent().get(0));
    }
}
