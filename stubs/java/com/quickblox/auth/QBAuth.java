// Stand-in for the QuickBlox SDK: session creation (always succeeds).
package com.quickblox.auth;

import com.quickblox.auth.model.QBSession;
import com.quickblox.core.server.Performer;

public class QBAuth {

    public static Performer<QBSession> createSession() {
        return new Performer<QBSession>() {
            @Override
            protected QBSession perform() {
                return new QBSession();
            }
        };
    }
}
