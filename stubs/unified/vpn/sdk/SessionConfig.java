// Stand-in for the VPN SDK (unified.vpn.sdk), which cannot be had here: a plain in-memory
// fake, not the real service; no tunnel is made. The README names this stand-in.
package unified.vpn.sdk;

import java.util.List;

/** The session's options; the stand-in makes no tunnel, so it keeps none of them. */
public final class SessionConfig {

    public static final class Builder {
        public Builder withReason(String reason) {
            return this;
        }

        public Builder withTransportFallback(List<String> transports) {
            return this;
        }

        public Builder withVirtualLocation(String location) {
            return this;
        }

        public Builder withTransport(String transport) {
            return this;
        }

        public Builder addDnsRule(TrafficRule rule) {
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig();
        }
    }
}
