// Stand-in for the VPN SDK (unified.vpn.sdk), which cannot be had here: a plain in-memory
// fake, not the real service; no tunnel is made. The README names this stand-in.
package unified.vpn.sdk;

public final class OpenVpnTransportConfig extends TransportConfig {
    public static OpenVpnTransportConfig tcp() {
        return new OpenVpnTransportConfig();
    }

    public static OpenVpnTransportConfig udp() {
        return new OpenVpnTransportConfig();
    }
}
