// Stand-in for the QuickBlox SDK: the error a request reports.
package com.quickblox.core.exception;

public class QBResponseException extends Exception {

    public QBResponseException(String message) {
        super(message);
    }
}
