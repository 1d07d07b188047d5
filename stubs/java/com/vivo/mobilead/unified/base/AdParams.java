// Stand-in for the vivo ad SDK (com.vivo.mobilead): the load parameters of a unified ad (only the position id matters here).
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {
    private final String positionId;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /** Accepted; the stand-in opens no landing pages. */
        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            return this;
        }

        /** Accepted; the stand-in banner does not refresh itself. */
        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        /** Accepted; the stand-in plays no video. */
        public Builder setVideoPolicy(int videoPolicy) {
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
