/*
 * Callback that asks the listener to load the next page of history.
 */
package com.teltavik.worldrugbyconfex.utils.qb;

public interface PaginationHistoryListener {
    void downloadMore();
}
