// Stand-in for the VPN SDK (unified.vpn.sdk), which cannot be had here: a plain in-memory
// fake, not the real service; no tunnel is made. The README names this stand-in.
package unified.vpn.sdk;

/** VPN control of one UnifiedSDK instance. The state itself is shared (see UnifiedSDK). */
public final class Vpn {
    private final String host;

    Vpn(String host) {
        this.host = host;
    }

    /**
     * Moves through CONNECTING_VPN to CONNECTED, then complete(). If UnifiedSDK.setStartError
     * set an error, goes back to IDLE, tells listeners vpnError, then error(e).
     */
    public void start(SessionConfig config, CompletableCallback callback) {
        UnifiedSDK.changeState(VpnState.CONNECTING_VPN);
        VpnException error = UnifiedSDK.startError;
        if (error != null) {
            UnifiedSDK.changeState(VpnState.IDLE);
            for (VpnStateListener listener : UnifiedSDK.stateListeners) {
                listener.vpnError(error);
            }
            callback.error(error);
            return;
        }
        UnifiedSDK.connectedHost = host;
        UnifiedSDK.changeState(VpnState.CONNECTED);
        callback.complete();
    }

    /** Goes back to IDLE, then complete(). */
    public void stop(String reason, CompletableCallback callback) {
        UnifiedSDK.changeState(VpnState.IDLE);
        callback.complete();
    }
}
