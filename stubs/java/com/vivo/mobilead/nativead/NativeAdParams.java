// Stand-in for the vivo ad SDK (com.vivo.mobilead): the load parameters of a self-render native ad.
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    private final String positionId;
    private final int adCount;

    private NativeAdParams(Builder builder) {
        positionId = builder.positionId;
        adCount = builder.adCount;
    }

    String getPositionId() {
        return positionId;
    }

    int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final String positionId;
        private int adCount = 1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /** Accepted; the stand-in shows no privacy or permission pages. */
        public Builder setUsePrivacyAndPermission(boolean usePrivacyAndPermission) {
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
