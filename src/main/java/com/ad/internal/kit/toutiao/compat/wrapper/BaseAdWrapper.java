package com.ad.internal.kit.toutiao.compat.wrapper;

/**
 * Common part of the Pangle ad wrappers: the wrapped ad and the slot id and ad type it was loaded
 * for. Each subclass implements its Pangle ad type by delegating to {@link #getAd()}.
 */
public abstract class BaseAdWrapper<T> {

    protected final T ad;
    protected final String slotId;
    protected final int adType;

    protected BaseAdWrapper(T ad, String slotId, int adType) {
        this.ad = ad;
        this.slotId = slotId;
        this.adType = adType;
    }

    public T getAd() {
        return ad;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getAdType() {
        return adType;
    }
}
