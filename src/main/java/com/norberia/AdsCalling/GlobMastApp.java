/*
 * Application subclass that, at process start, schedules four polling loops on the main thread,
 * one per ad source. Each loop checks every 1000 ms until CommonAdsUtility holds a usable ad ID or
 * list, then preloads that source's full-screen or open-app ad. It also keeps a static reference
 * to itself for a connectivity check. When initHydraSdk is called, it configures the VPN SDK with
 * three transports and a notification channel.
 */
package com.norberia.AdsCalling;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.HydraTransportConfig;
import unified.vpn.sdk.OpenVpnTransportConfig;
import unified.vpn.sdk.SdkNotificationConfig;
import unified.vpn.sdk.TransportConfig;
import unified.vpn.sdk.UnifiedSDK;

public class GlobMastApp extends Application {

    /**
     * Created once by the open-ad polling loop, and only after an open-ad ID is present and ads
     * are enabled; it stays null until then.
     */
    AppOpenManager appOpenManager;
    Handler handler;
    Handler handlepopup, handlepopupFAN;
    Handler handlepopupIRON;

    /**
     * Set in onCreate, and hasNetwork dereferences it, so static callers must run after the
     * Application has been created.
     */
    private static GlobMastApp mInstance;

    public static synchronized GlobMastApp getInstance() {
        return mInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        try {
            mInstance = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each Handler is built on the thread running onCreate, which is the main thread, so every
        // polling Runnable below runs there.
        handler = new Handler();
        handlepopup = new Handler();
        handlepopupFAN = new Handler();
        handlepopupIRON = new Handler();


        //Ad admob Interstellal Pre_Load
        startinitfullscreenpreload();

        //Ad Facebook Interstellal Pre_Load
        startfullFANpreload();

        //OpenAds Pre Load
        startinitopenads();

        //IRONSS Full screen pre load
        startfullIRNSpreload();

    }

    /**
     * While CommonAdsUtility.admob_openAds_ID is null or empty, this calls itself again, which
     * posts a fresh Runnable after another 1000 ms. Once the ID is present the loop ends either
     * way: with ads off it returns, otherwise it creates AppOpenManager with this Application.
     */
    public void startinitopenads() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommonAdsUtility.admob_openAds_ID != null && !CommonAdsUtility.admob_openAds_ID.equals("")) {
                    // This flag is read only once, when the ID first arrives, so an ID that
                    // arrives while ads are off means no open-ad manager is created in this
                    // process.
                    if (!CommonAdsUtility.show_ads_current) {
                        return;
                    } else {
                        appOpenManager = new AppOpenManager(GlobMastApp.this);
                        handler.removeCallbacks(this);
                    }
                } else {
                    startinitopenads();
                }
            }
        }, 1000);
    }

    /**
     * Same polling pattern, but it waits for list_admobinstrial to be non-null and non-empty
     * before preloading AdMob full-screen ads.
     */
    public void startinitfullscreenpreload() {
        handlepopup.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommonAdsUtility.list_admobinstrial != null && CommonAdsUtility.list_admobinstrial.size() > 0) {
                    if (!CommonAdsUtility.show_ads_current) {
                        return;
                    } else {

                        CommonAdsUtility.PreLoad_FullScreen_admob(GlobMastApp.this);
                        handlepopup.removeCallbacks(this);
                    }
                } else {
                    startinitfullscreenpreload();
                }
            }
        }, 1000);
    }

    /**
     * Same polling pattern, keyed on a non-empty Facebookinstrial_id.
     */
    public void startfullFANpreload() {
        handlepopupFAN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommonAdsUtility.Facebookinstrial_id != null && !CommonAdsUtility.Facebookinstrial_id.equals("")) {
                    if (!CommonAdsUtility.show_ads_current) {
                        return;
                    } else {

                        CommonAdsUtility.PreLoad_FullScreen_FAN(GlobMastApp.this);
                        handlepopupFAN.removeCallbacks(this);
                    }
                } else {
                    startfullFANpreload();
                }
            }
        }, 1000);
    }

    /**
     * Same polling pattern, keyed on a non-empty IronSourceAPP_id; here pending callbacks are
     * removed before the preload call rather than after it.
     */
    public void startfullIRNSpreload() {
        handlepopupIRON.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommonAdsUtility.IronSourceAPP_id != null && !CommonAdsUtility.IronSourceAPP_id.equals("")) {
                    if (!CommonAdsUtility.show_ads_current) {
                        return;
                    } else {
                        handlepopupIRON.removeCallbacks(this);
                        CommonAdsUtility.PreLoad_IrsFullScrenn(GlobMastApp.this);
                    }
                } else {
                    startfullIRNSpreload();
                }
            }
        }, 1000);
    }


    /**
     * Static shortcut over the saved instance, so code without a Context can ask about
     * connectivity.
     */
    public static boolean hasNetwork() {
        return mInstance.checkIfHasNetwork();
    }

    public boolean checkIfHasNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; no active network,
        // as in airplane mode, gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Used both as the Android channel ID and as the SDK notification's channel, so the two stay
     * matched.
     */
    private static final String CHANNEL_ID = "vpn";

    /**
     * The channel is created first, so the channel named in the SDK notification config already
     * exists on API 26+. Transports are registered in the order Hydra, OpenVPN over TCP, OpenVPN
     * over UDP. The update passes an empty completion callback, so its result is not observed.
     */
    public void initHydraSdk() {
        createNotificationChannel();

        List<TransportConfig> transportConfigList = new ArrayList<>();

        HydraTransportConfig hydraTransportConfig = HydraTransportConfig.create();
        transportConfigList.add(hydraTransportConfig);

        TransportConfig openVpnTcp = OpenVpnTransportConfig.tcp();
        transportConfigList.add(openVpnTcp);

        TransportConfig openVpnUdp = OpenVpnTransportConfig.udp();
        transportConfigList.add(openVpnUdp);

        UnifiedSDK.update(transportConfigList, CompletableCallback.EMPTY);

        UnifiedSDK.update(
                SdkNotificationConfig.newBuilder()
                        .title(getResources().getString(R.string.app_name))
                        .channelId(CHANNEL_ID)
                        .build());

        UnifiedSDK.setLoggingLevel(2);
    }

    /**
     * Only re-runs the full SDK setup, which re-creates the channel and re-registers the same
     * three transports and notification config.
     */
    public void setNewHostAndCarrier() {
        initHydraSdk();
    }

    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26 (O), so older versions skip channel creation
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, "Sample VPN", NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setDescription("VPN notification");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
