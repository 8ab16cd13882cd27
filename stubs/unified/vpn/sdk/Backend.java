// Stand-in for the VPN SDK (unified.vpn.sdk), which cannot be had here: a plain in-memory
// fake, not the real service; no tunnel is made. The README names this stand-in.
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.List;

/** Backend of one UnifiedSDK instance. Every callback is answered at once on the caller thread. */
public final class Backend {
    private boolean loggedIn;

    Backend() {
    }

    /** Any method (only anonymous exists) logs in and answers a User. */
    public void login(AuthMethod method, Callback<User> callback) {
        loggedIn = true;
        callback.success(new User());
    }

    public void isLoggedIn(Callback<Boolean> callback) {
        callback.success(loggedIn);
    }

    public void logout(CompletableCallback callback) {
        loggedIn = false;
        callback.complete();
    }

    /** Answers the list set by UnifiedSDK.setCountries; an empty list answers failure. */
    public void countries(Callback<AvailableCountries> callback) {
        List<Country> countries = new ArrayList<>();
        for (String code : UnifiedSDK.countries) {
            countries.add(new Country(code));
        }
        if (countries.isEmpty()) {
            callback.failure(new VpnException("No countries available"));
        } else {
            callback.success(new AvailableCountries(countries));
        }
    }

    /** Always unlimited: the stand-in counts no traffic. */
    public void remainingTraffic(Callback<RemainingTraffic> callback) {
        callback.success(new RemainingTraffic(0, 0));
    }
}
