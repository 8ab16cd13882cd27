// Stand-in for the VPN SDK (unified.vpn.sdk), which cannot be had here: a plain in-memory
// fake, not the real service; no tunnel is made. The README names this stand-in.
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Instances are kept per carrier id; the last one got with a ClientInfo is the default. The VPN
 * state, listeners and countries are shared statics, answered synchronously. The public static
 * methods marked "Test hook" are not part of the SDK; reset() puts everything back.
 */
public final class UnifiedSDK {
    private static final Map<String, UnifiedSDK> instances = new LinkedHashMap<>();
    private static UnifiedSDK defaultInstance;

    static VpnState state = VpnState.IDLE;
    static String connectedHost;
    static final List<VpnStateListener> stateListeners = new CopyOnWriteArrayList<>();
    static final List<TrafficListener> trafficListeners = new CopyOnWriteArrayList<>();
    static final List<String> countries = new ArrayList<>();
    static VpnException startError;

    private final Backend backend = new Backend();
    private final Vpn vpn;

    private UnifiedSDK(ClientInfo info) {
        vpn = new Vpn(info.host());
    }

    /** Returns the instance for this carrier (made if new) and makes it the default one. */
    public static synchronized UnifiedSDK getInstance(ClientInfo info) {
        UnifiedSDK sdk = instances.get(info.carrierId);
        if (sdk == null) {
            sdk = new UnifiedSDK(info);
            instances.put(info.carrierId, sdk);
        }
        defaultInstance = sdk;
        return sdk;
    }

    /** The default instance; one with no host or carrier if none was made yet. */
    public static synchronized UnifiedSDK getInstance() {
        if (defaultInstance == null) {
            return getInstance(ClientInfo.newBuilder().build());
        }
        return defaultInstance;
    }

    public static synchronized void clearInstances() {
        instances.clear();
        defaultInstance = null;
    }

    public Backend getBackend() {
        return backend;
    }

    public Vpn getVpn() {
        return vpn;
    }

    public static void getVpnState(Callback<VpnState> callback) {
        callback.success(state);
    }

    /** Answers the session (server = host of the starting instance) only while CONNECTED. */
    public static void getStatus(Callback<SessionInfo> callback) {
        if (state == VpnState.CONNECTED) {
            callback.success(new SessionInfo(connectedHost));
        } else {
            callback.failure(new VpnException("VPN is not connected"));
        }
    }

    public static void addVpnStateListener(VpnStateListener listener) {
        stateListeners.add(listener);
    }

    public static void removeVpnStateListener(VpnStateListener listener) {
        stateListeners.remove(listener);
    }

    public static void addTrafficListener(TrafficListener listener) {
        trafficListeners.add(listener);
    }

    public static void removeTrafficListener(TrafficListener listener) {
        trafficListeners.remove(listener);
    }

    public static void update(List<TransportConfig> transportConfigs, CompletableCallback callback) {
        // No tunnel is made, so the transports change nothing.
        callback.complete();
    }

    public static void update(SdkNotificationConfig config) {
    }

    public static void setLoggingLevel(int level) {
    }

    /** Sets the state and tells every state listener, only if it changed. */
    static void changeState(VpnState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (VpnStateListener listener : stateListeners) {
            listener.vpnStateChanged(newState);
        }
    }

    /** Test hook: the country codes Backend.countries answers; none makes it answer failure. */
    public static synchronized void setCountries(String... codes) {
        countries.clear();
        countries.addAll(Arrays.asList(codes));
    }

    /** Test hook: every later start fails with this error until it is set back to null. */
    public static void setStartError(VpnException error) {
        startError = error;
    }

    /** Test hook: forgets instances, listeners, countries and the start error; the state goes back to IDLE. */
    public static synchronized void reset() {
        clearInstances();
        state = VpnState.IDLE;
        connectedHost = null;
        stateListeners.clear();
        trafficListeners.clear();
        countries.clear();
        startError = null;
    }
}
