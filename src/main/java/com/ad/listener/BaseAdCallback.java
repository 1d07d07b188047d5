package com.ad.listener;

/**
 * Common state of the Pangle load callbacks: the caller's listener (may be null) and the slot id
 * and ad type the load is reported and wrapped with.
 */
public abstract class BaseAdCallback<T> {

    protected final T mListener;
    protected final String slotId;
    protected final int adType;

    protected BaseAdCallback(T listener, String slotId, int adType) {
        this.mListener = listener;
        this.slotId = slotId;
        this.adType = adType;
    }
}
