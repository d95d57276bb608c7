/*
 * QBEntityCallback base whose success and error methods do nothing, so subclasses override only
 * the methods they need.
 */
package com.teltavik.worldrugbyconfex.utils.qb.callback;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class QbEntityCallbackImpl<T> implements QBEntityCallback<T> {

    @Override
    public void onSuccess(T t, Bundle bundle) {}

    @Override
    public void onError(QBResponseException e) {}
}
