// Stand-in for the VPN SDK (unified.vpn.sdk), which cannot be had here: a plain in-memory
// fake, not the real service; no tunnel is made. The README names this stand-in.
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.List;

public final class TrafficRule {
    private final boolean bypass;
    private final List<String> domains;

    private TrafficRule(boolean bypass, List<String> domains) {
        this.bypass = bypass;
        this.domains = domains;
    }

    public static final class Builder {
        private final boolean bypass;

        private Builder(boolean bypass) {
            this.bypass = bypass;
        }

        public static Builder bypass() {
            return new Builder(true);
        }

        public TrafficRule fromDomains(List<String> domains) {
            return new TrafficRule(bypass, new ArrayList<>(domains));
        }
    }
}
