// Stand-in for the VPN SDK (unified.vpn.sdk), which cannot be had here: a plain in-memory
// fake, not the real service; no tunnel is made. The README names this stand-in.
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.List;

public final class ClientInfo {
    final List<String> urls;
    final String carrierId;

    private ClientInfo(List<String> urls, String carrierId) {
        this.urls = urls;
        this.carrierId = carrierId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** First url added, or null. */
    String host() {
        return urls.isEmpty() ? null : urls.get(0);
    }

    public static final class Builder {
        private final List<String> urls = new ArrayList<>();
        private String carrierId;

        public Builder addUrl(String url) {
            urls.add(url);
            return this;
        }

        public Builder carrierId(String carrierId) {
            this.carrierId = carrierId;
            return this;
        }

        public ClientInfo build() {
            return new ClientInfo(new ArrayList<>(urls), carrierId);
        }
    }
}
