// Stand-in for the QuickBlox SDK: which page (from 1) of how many entries a list request asks for.
package com.quickblox.core.request;

public class QBPagedRequestBuilder {

    private int perPage;
    private int page;

    public QBPagedRequestBuilder(int perPage, int page) {
        this.perPage = perPage;
        this.page = page;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getPage() {
        return page;
    }
}
