// Stand-in for the VPN SDK (unified.vpn.sdk), which cannot be had here: a plain in-memory
// fake, not the real service; no tunnel is made. The README names this stand-in.
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.List;

public final class SessionConfig {
    final String reason;
    final String transport;
    final String virtualLocation;
    final List<String> transportFallback;
    final List<TrafficRule> dnsRules;

    private SessionConfig(Builder b) {
        reason = b.reason;
        transport = b.transport;
        virtualLocation = b.virtualLocation;
        transportFallback = new ArrayList<>(b.transportFallback);
        dnsRules = new ArrayList<>(b.dnsRules);
    }

    public static final class Builder {
        private String reason;
        private String transport;
        private String virtualLocation;
        private final List<String> transportFallback = new ArrayList<>();
        private final List<TrafficRule> dnsRules = new ArrayList<>();

        public Builder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder withTransportFallback(List<String> transports) {
            transportFallback.clear();
            transportFallback.addAll(transports);
            return this;
        }

        public Builder withVirtualLocation(String location) {
            this.virtualLocation = location;
            return this;
        }

        public Builder withTransport(String transport) {
            this.transport = transport;
            return this;
        }

        public Builder addDnsRule(TrafficRule rule) {
            dnsRules.add(rule);
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(this);
        }
    }
}
