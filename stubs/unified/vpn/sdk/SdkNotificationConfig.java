// Stand-in for the VPN SDK (unified.vpn.sdk), which cannot be had here: a plain in-memory
// fake, not the real service; no tunnel is made. The README names this stand-in.
package unified.vpn.sdk;

/** The SDK's notification; the stand-in shows none. */
public final class SdkNotificationConfig {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder title(String title) {
            return this;
        }

        public Builder channelId(String channelId) {
            return this;
        }

        public SdkNotificationConfig build() {
            return new SdkNotificationConfig();
        }
    }
}
