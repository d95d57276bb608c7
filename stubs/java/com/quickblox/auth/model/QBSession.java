// Stand-in for the QuickBlox SDK: a session with the sign-in service.
package com.quickblox.auth.model;

public class QBSession {
}
