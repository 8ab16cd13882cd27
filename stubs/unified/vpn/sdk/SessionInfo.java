// Stand-in for the VPN SDK (unified.vpn.sdk), which cannot be had here: a plain in-memory
// fake, not the real service; no tunnel is made. The README names this stand-in.
package unified.vpn.sdk;

public final class SessionInfo {
    private final Credentials credentials;

    SessionInfo(String serverIp) {
        this.credentials = new Credentials(serverIp);
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public static final class Credentials {
        private final String firstServerIp;

        Credentials(String firstServerIp) {
            this.firstServerIp = firstServerIp;
        }

        /** The host (addUrl) of the SDK instance that started the session. */
        public String getFirstServerIp() {
            return firstServerIp;
        }
    }
}
