// Stand-in for the vivo ad SDK's load reporter (com.vivo.mobilead.util.k0): d(slotId, adType) records each report so tests can read them.
package com.vivo.mobilead.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class k0 {

    /** One {@link #d(String, int)} call. */
    public static final class Report {
        public final String slotId;
        public final int adType;

        public Report(String slotId, int adType) {
            this.slotId = slotId;
            this.adType = adType;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Report)) {
                return false;
            }
            Report r = (Report) o;
            return adType == r.adType && Objects.equals(slotId, r.slotId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(slotId, adType);
        }

        @Override
        public String toString() {
            return slotId + "/" + adType;
        }
    }

    private static final List<Report> REPORTS = new ArrayList<>();

    private k0() {
    }

    public static synchronized void d(String slotId, int adType) {
        REPORTS.add(new Report(slotId, adType));
    }

    /** The reports since the last {@link #clear()}, oldest first. */
    public static synchronized List<Report> reports() {
        return Collections.unmodifiableList(new ArrayList<>(REPORTS));
    }

    public static synchronized void clear() {
        REPORTS.clear();
    }
}
