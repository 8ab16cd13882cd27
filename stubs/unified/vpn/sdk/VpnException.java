// Stand-in for the VPN SDK (unified.vpn.sdk), which cannot be had here: a plain in-memory
// fake, not the real service; no tunnel is made. The README names this stand-in.
package unified.vpn.sdk;

/** Base of every error the stand-in reports. */
public class VpnException extends Exception {
    public VpnException(String message) {
        super(message);
    }
}
