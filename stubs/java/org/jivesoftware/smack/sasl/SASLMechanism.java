// Stand-in for Smack (XMPP client library): the base of a SASL mechanism; authenticate(...) stores the
// credentials and calls the mechanism's authenticate().
package org.jivesoftware.smack.sasl;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;

import javax.security.auth.callback.CallbackHandler;

public abstract class SASLMechanism {

    protected XMPPConnection connection;
    protected String authenticationId;
    protected String password;

    /** A fresh mechanism of the same kind that authenticates over the given connection. */
    public SASLMechanism instanceForAuthentication(XMPPConnection connection) {
        SASLMechanism mechanism = newInstance();
        mechanism.connection = connection;
        return mechanism;
    }

    public void authenticate(String username, String password) throws SmackException {
        this.authenticationId = username;
        this.password = password;
        authenticate();
    }

    protected abstract void authenticate() throws SmackException;

    protected abstract SASLMechanism newInstance();

    protected abstract void authenticateInternal() throws SmackException;

    protected abstract void authenticateInternal(CallbackHandler cbh) throws SmackException;

    protected abstract byte[] getAuthenticationText() throws SmackException;

    public abstract void checkIfSuccessfulOrThrow() throws SmackException;

    public abstract int getPriority();

    public abstract String getName();
}
