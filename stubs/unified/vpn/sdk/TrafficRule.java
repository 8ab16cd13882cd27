// Stand-in for the VPN SDK (unified.vpn.sdk), which cannot be had here: a plain in-memory
// fake, not the real service; no tunnel is made. The README names this stand-in.
package unified.vpn.sdk;

import java.util.List;

/** A DNS rule of a session; the stand-in makes no tunnel, so it applies none. */
public final class TrafficRule {

    public static final class Builder {
        public static Builder bypass() {
            return new Builder();
        }

        public TrafficRule fromDomains(List<String> domains) {
            return new TrafficRule();
        }
    }
}
