// Stand-in for the VPN SDK (unified.vpn.sdk), which cannot be had here: a plain in-memory
// fake, not the real service; no tunnel is made. The README names this stand-in.
package unified.vpn.sdk;

/** Transport error carrying a numeric code (e.g. 181 connection lost, 191 traffic exceeded). */
public class HydraVpnTransportException extends VpnException {
    private final int code;

    public HydraVpnTransportException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
