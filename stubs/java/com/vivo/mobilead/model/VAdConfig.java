// Stand-in for the vivo ad SDK (com.vivo.mobilead): the init configuration (only the media id matters here).
package com.vivo.mobilead.model;

public class VAdConfig {
    private final String mediaId;

    private VAdConfig(Builder builder) {
        mediaId = builder.mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public static class Builder {
        private String mediaId;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /** Accepted; the stand-in has no debug mode. */
        public Builder setDebug(boolean debug) {
            return this;
        }

        /** Accepted; the stand-in reads nothing from the device. */
        public Builder setCustomController(VCustomController customController) {
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(this);
        }
    }
}
