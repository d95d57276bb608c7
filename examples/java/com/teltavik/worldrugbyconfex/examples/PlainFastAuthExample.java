package com.teltavik.worldrugbyconfex.examples;

import com.quickblox.chat.saslmechanisms.QBSASLPlainFastMechanism;

import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * Authenticates a user through the PLAIN_FAST mechanism over the stand-in connection and prints
 * the <auth> element that was sent.
 */
public class PlainFastAuthExample {

    public static void main(String[] args) throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection("android-conference");

        SASLMechanism mechanism = new QBSASLPlainFastMechanism().instanceForAuthentication(connection);
        mechanism.authenticate("12345-67890", "attendee-password");

        for (String element : connection.getSent()) {
            System.out.println(element);
        }
    }
}
