// Stand-in for the VPN SDK (unified.vpn.sdk), which cannot be had here: a plain in-memory
// fake, not the real service; no tunnel is made. The README names this stand-in.
package unified.vpn.sdk;

import java.util.List;

public final class AvailableCountries {
    private final List<Country> countries;

    AvailableCountries(List<Country> countries) {
        this.countries = countries;
    }

    public List<Country> getCountries() {
        return countries;
    }
}
