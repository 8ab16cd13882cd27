/*
 * Abstract base activity that ties a subclass's layout, start and stop views and status text view
 * to a VPN session run through the unified VPN SDK. onCreate builds the SDK client from host and
 * carrier ids kept in PrefStorageManager, and an anonymous login follows a second later. A start
 * click either reports "connect" to the subclass callback or goes through a login check and a
 * country lookup, then starts a session at a randomly picked country. While connected, a
 * main-thread handler refreshes status and remaining traffic every ten seconds, and SDK listeners
 * held between onStart and onStop trigger extra refreshes. handleError turns errors into toasts.
 */
package com.norberia.AdsCalling;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import unified.vpn.sdk.AuthMethod;
import unified.vpn.sdk.AvailableCountries;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.ClientInfo;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.Country;
import unified.vpn.sdk.HydraVpnTransportException;
import unified.vpn.sdk.NetworkRelatedException;
import unified.vpn.sdk.PartnerApiException;
import unified.vpn.sdk.RemainingTraffic;
import unified.vpn.sdk.SessionConfig;
import unified.vpn.sdk.SessionInfo;
import unified.vpn.sdk.TrafficListener;
import unified.vpn.sdk.TrafficRule;
import unified.vpn.sdk.UnifiedSDK;
import unified.vpn.sdk.User;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnPermissionDeniedException;
import unified.vpn.sdk.VpnPermissionRevokedException;
import unified.vpn.sdk.VpnState;
import unified.vpn.sdk.VpnStateListener;

public abstract class GLOBVPShowActivity extends AppCompatActivity {

    UnifiedSDK unifiedSDK;
    /**
     * Virtual location last picked in connectToVpn; logOutFromVnp resets it, and getCurrentServer
     * returns it when no connected server IP is available.
     */
    private String selectedCountry="";
    PrefStorageManager pref;

    /**
     * Bound to the main looper, so the refresh loop and its updateUI calls run on the UI thread
     * whichever thread starts them.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Self-rescheduling refresh: each run updates state and traffic, then posts itself again 10000
     * ms later, so it loops until stopUIUpdateTask removes it.
     */
    final Runnable mUIUpdateRunnable = new Runnable() {
        public void run() {
            updateUI();
            checkRemainingTraffic();
            mUIHandler.postDelayed(mUIUpdateRunnable, 10000L);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the window already has it when it
        // is first laid out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

       // The content view is set first so that setStartView and setOffVPNView, called further
       // down, can return views from this layout.
       setContentView(setLayoutResourceId());
        pref=new PrefStorageManager(GLOBVPShowActivity.this);

       // initSDK reads host and carrier ids through pref, so pref has to be created on the line
       // above.
       initSDK();


        setStartView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onConnectBtnClick();



            }
        });
        setOffVPNView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                disconnectFromVnp();

            }
        });

    }

    /**
     * Builds the SDK client only when both stored ids are non-empty; otherwise unifiedSDK keeps
     * its old value, and onConnectBtnClick calls this method again while it is null.
     */
    private void initSDK() {
        String host_id=pref.getStringvalue("VPN_HOST_ID");
        String carrier_id=pref.getStringvalue("VPN_CARRIER_ID");
        Log.e("coonectedvpn","host : "+host_id +"   , carrier  : "+carrier_id);
        if (!TextUtils.isEmpty(host_id) && !TextUtils.isEmpty(carrier_id)) {
            ClientInfo info = ClientInfo.newBuilder()
                    .addUrl(host_id)
                    .carrierId(carrier_id)
                    .build();


            // Earlier instances are cleared first, because initSDK can run again from
            // onConnectBtnClick after new ids have been stored.
            UnifiedSDK.clearInstances();

            unifiedSDK = UnifiedSDK.getInstance(info);
        }

        ((GlobMastApp) getApplication()).setNewHostAndCarrier();

        // new Handler() uses the looper of the calling thread, which is the main thread when this
        // runs from onCreate or from a click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without host and carrier ids no SDK was built, and the connect button retries.
                if (unifiedSDK != null) {
                    loginToVpn();
                }

            }
        },1000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume the refresh loop restarts only when the VPN is already connected; isConnected
        // reports query failures as false rather than calling failure.
        isConnected(new Callback<Boolean>() {
            @Override
            public void success(Boolean result) {
                if (result) {
                    startUIUpdateTask();
                }
            }

            @Override
            public void failure(VpnException e) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loop without a final updateUI, because the screen is leaving the foreground.
        stopUIUpdateTask(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    protected abstract int setLayoutResourceId();

    protected abstract TextView setStatusView();


    protected abstract View setStartView();

    protected abstract callingfromVPN setParentstatusnext();


    protected abstract View setOffVPNView();

    /**
     * Supplied by the subclass through setParentstatusnext; it receives "connect" from
     * onConnectBtnClick and updateUI, and "disconnect" from disconnectFromVnp.
     */
    public interface callingfromVPN {
        public void callgetstatus(String result);
    }

    // The same two listener objects are added in onStart and removed in onStop, so a stopped
    // screen is no longer told of traffic, state changes or errors.
    private final TrafficListener trafficListener = new TrafficListener() {
        public void onTrafficUpdate(long bytesIn, long bytesOut) {
            updateUI();
        }
    };

    private final VpnStateListener vpnStateListener = new VpnStateListener() {
        public void vpnStateChanged(VpnState state) {
            updateUI();
        }

        public void vpnError(VpnException e) {
            updateUI();
            handleError(e);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();


        UnifiedSDK.addTrafficListener(trafficListener);

        UnifiedSDK.addVpnStateListener(vpnStateListener);
    }

    protected void onStop() {
        super.onStop();
        UnifiedSDK.removeVpnStateListener(vpnStateListener);

        UnifiedSDK.removeTrafficListener(trafficListener);
    }



    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Uses the default SDK instance, so it depends on initSDK having created one.
     */
    protected void isLoggedIn(Callback<Boolean> callback) {
        UnifiedSDK.getInstance().getBackend().isLoggedIn(callback);
    }

    /**
     * Requires unifiedSDK to be non-null; both outcomes hide progress and refresh the status, and
     * a failure is also passed to handleError.
     */
    protected void loginToVpn() {
        showConnectProgress();

        AuthMethod authMethod = AuthMethod.anonymous();
        unifiedSDK.getBackend().login(authMethod,new Callback<User>() {
            public void success(User response) {
                hideConnectProgress();
               updateUI();
            }

            public void failure(VpnException e) {
                hideConnectProgress();
                updateUI();
                handleError(e);
            }
        });
    }

    protected void logOutFromVnp() {
        showConnectProgress();


        UnifiedSDK.getInstance().getBackend().logout(new CompletableCallback(){

            public void complete() {
                hideConnectProgress();
                updateUI();
            }

            public void error(VpnException e) {
                hideConnectProgress();
               updateUI();

            }
        });
        // Cleared right after the logout request is sent, not inside its callback, so the reset
        // happens whether the logout succeeds or fails.
        this.selectedCountry = "";

    }

    /**
     * With no SDK yet, setup is retried and the user asked to wait instead of connecting;
     * otherwise an existing connection is only reported as "connect" to the subclass, and no new
     * session is started.
     */
    public void onConnectBtnClick() {
        if (unifiedSDK == null) {
            initSDK();
            Toast.makeText(this,"Please wait for some times", Toast.LENGTH_LONG).show();
            return;
        }

         Log.e("coonectedvpn","::click 1");

        isConnected(new Callback<Boolean>() {
            @Override
            public void success(Boolean connected) {
                Log.e("coonectedvpn","::click 2");
                if (connected) {
                    setParentstatusnext().callgetstatus("connect");

                } else {
                    connectToVpn();
                }

            }

            @Override
            public void failure(VpnException e) {

            }
        });

    }

    /**
     * Turns the state query into a boolean that is true only for CONNECTED; a failed query gives
     * false, so callers of this method never get failure.
     */
    protected void isConnected(Callback<Boolean> callback) {
        UnifiedSDK.getVpnState(new Callback<VpnState>() {
            @Override
            public void success(VpnState result) {
                callback.success(result == VpnState.CONNECTED);
            }

            @Override
            public void failure(VpnException e) {
                callback.success(false);
            }
        });
    }


    /**
     * Chain of login check, then country list, then session start; when the user is logged out
     * only "Login please" is shown, and a failed login check goes to handleError.
     */
    protected void connectToVpn() {
        isLoggedIn(new Callback<Boolean>() {
            @Override
            public void success(Boolean isLoggedIn) {
                Log.e("coonectedvpn","::click 3 "+isLoggedIn);
                if (isLoggedIn) {
                    // Fallback transports in order, with hydra also set as the main transport in
                    // the session config below.
                    List<String> transportFallback = new ArrayList<>();
                    transportFallback.add("hydra");
                    transportFallback.add("openvpn_tcp");
                    transportFallback.add("openvpn_udp");

                    showConnectProgress();

                    // Wildcard domains for a bypass DNS rule, so lookups for these domains are
                    // exempted from the tunnel.
                    List<String> domains = new LinkedList<>();
                    domains.add("*facebook.com");
                    domains.add("*wtfismyip.com");


                    // The session starts once, when the country list has answered.
                    UnifiedSDK.getInstance().getBackend().countries(new Callback<AvailableCountries>() {
                        @Override
                        public void success(AvailableCountries response) {

                            // pick a random available country as the virtual location
                            List<Country> contryList=response.getCountries();
                            // Since min is 0, nextInt(max - min) + min equals nextInt(size); with
                            // 5 countries the index is 0 to 4.
                            int max = contryList.size();
                            int min = 0;
                            Random random = new Random();
                            int randomNumber = random.nextInt(max - min) + min;

                            selectedCountry=contryList.get(randomNumber).getCountry();

                            // On success the progress indicator is hidden and the refresh loop
                            // started; on error the status is refreshed and the error passed to
                            // handleError.
                            UnifiedSDK.getInstance().getVpn().start(
                                    new SessionConfig.Builder()
                                            .withReason("m_ui")
                                            .withTransportFallback(transportFallback).withVirtualLocation(selectedCountry)
                                            .withTransport("hydra")
                                            .addDnsRule(TrafficRule.Builder.bypass().fromDomains(domains))
                                            .build(),
                                    new CompletableCallback() {
                                        @Override
                                        public void complete() {
                                            hideConnectProgress();
                                            startUIUpdateTask();
                                        }

                                        @Override
                                        public void error(VpnException e) {
                                            hideConnectProgress();
                                            updateUI();
                                            handleError(e);
                                        }
                                    });



                        }

                        @Override
                        public void failure(VpnException e) {

                            // When the country list fails, the session still starts with the same
                            // config, using whatever selectedCountry holds from an earlier pick or
                            // reset.
                            UnifiedSDK.getInstance().getVpn().start(
                                    new SessionConfig.Builder()
                                            .withReason("m_ui")
                                            .withTransportFallback(transportFallback).withVirtualLocation(selectedCountry)
                                            .withTransport("hydra")
                                            .addDnsRule(TrafficRule.Builder.bypass().fromDomains(domains))
                                            .build(),
                                    new CompletableCallback() {
                                        @Override
                                        public void complete() {
                                            hideConnectProgress();
                                            startUIUpdateTask();
                                        }

                                        @Override
                                        public void error(VpnException e) {
                                            hideConnectProgress();
                                            updateUI();
                                            handleError(e);
                                        }
                                    });

                        }
                    });
                } else {
                    showMessage("Login please");
                }
            }

            @Override
            public void failure(VpnException e) {
                handleError(e);
            }
        });
    }

    /**
     * A successful stop ends the refresh loop with one last updateUI; a failed stop refreshes the
     * status and reports the error.
     */
    protected void disconnectFromVnp() {
        Log.e("coonectedvpn","::click 4 dicoonect");
        showConnectProgress();
        UnifiedSDK.getInstance().getVpn().stop("m_ui", new CompletableCallback() {
            @Override
            public void complete() {
                hideConnectProgress();
                stopUIUpdateTask(true);
            }

            @Override
            public void error(VpnException e) {
                hideConnectProgress();
               updateUI();
                handleError(e);
            }
        });
        // Runs right after the stop request, before its callback, so the subclass hears
        // "disconnect" even if the stop later fails.
        setParentstatusnext().callgetstatus("disconnect");
    }

    /**
     * chooseServer only checks login and prompts when the user is logged out.
     */
    public void onServerChooserClick(View view) {
        if (unifiedSDK == null) {
            Toast.makeText(this,"SDK is not configured", Toast.LENGTH_LONG).show();
            return;
        }
        chooseServer();
    }

    protected void chooseServer() {
        isLoggedIn(new Callback<Boolean>() {
            @Override
            public void success(Boolean isLoggedIn) {
                if (!isLoggedIn) {
                    showMessage("Login please");
                }
            }

            @Override
            public void failure(VpnException e) {

            }

        });
    }

    /**
     * Gives the first server IP from the session credentials when connected, otherwise
     * selectedCountry; a failed status lookup also falls back to selectedCountry, and only a
     * failed state query reaches callback.failure.
     */
    protected void getCurrentServer(Callback<String> callback) {
        UnifiedSDK.getVpnState(new Callback<VpnState>() {
            @Override
            public void success(VpnState result) {
                if (result == VpnState.CONNECTED) {
                    UnifiedSDK.getStatus(new Callback<SessionInfo>() {
                        @Override
                        public void success(SessionInfo result) {
                            callback.success(result.getCredentials().getFirstServerIp());
                        }

                        @Override
                        public void failure(VpnException e) {
                            callback.success(selectedCountry);
                        }
                    });
                } else {
                    callback.success(selectedCountry);
                }
            }

            @Override
            public void failure(VpnException e) {
                callback.failure(e);
            }
        });
    }

    /**
     * Removing any pending post first keeps a single loop running. requestNow true adds an
     * immediate updateUI, and the posted runnable runs another straight after, followed by a
     * repeat every 10 s.
     */
    protected void startUIUpdateTask() {
        stopUIUpdateTask(true);
        mUIHandler.post(mUIUpdateRunnable);
    }

    protected void stopUIUpdateTask(boolean requestNow) {
        mUIHandler.removeCallbacks(mUIUpdateRunnable);
        if (requestNow) {
           updateUI();
        }
    }

    /**
     * Called on each loop pass, so while the backend keeps failing, the error toast from
     * handleError comes back every ten seconds.
     */
    protected void checkRemainingTraffic() {
        UnifiedSDK.getInstance().getBackend().remainingTraffic(new Callback<RemainingTraffic>() {
            @Override
            public void success(RemainingTraffic response) {
                updateRemainingTraffic(response);
            }

            @Override
            public void failure(VpnException e) {
               updateUI();
                handleError(e);
            }
        });
    }

    /**
     * Sends three separate asynchronous queries. The state query alone sets the status text, the
     * progress hooks and the subclass notification: CONNECTED sends "connect" on every refresh,
     * and a failed state query also sends "connect".
     */
    protected void updateUI() {
        UnifiedSDK.getVpnState(new Callback<VpnState>() {
            @Override
            public void success(VpnState vpnState) {
                // Any state without a case here leaves the status text and progress as they were.
                switch (vpnState) {
                    case IDLE:
                        setStatusView().setText(R.string.disconnected);
                        hideConnectProgress();
                        Log.e("coonectedvpn", "::  "+vpnState);
                        break;
                    case CONNECTED:
                        setParentstatusnext().callgetstatus("connect");
                        setStatusView().setText(R.string.connected);
                        hideConnectProgress();
                        Log.e("coonectedvpn", "::  "+vpnState);
                        break;

                    case CONNECTING_PERMISSIONS:
                    case CONNECTING_CREDENTIALS:
                    case CONNECTING_VPN:
                        setStatusView().setText(R.string.connecting);
                        showConnectProgress();
                        Log.e("coonectedvpn", "::  "+vpnState);

                        break;

                    case PAUSED:
                        setStatusView().setText(R.string.paused);
                        Log.e("coonectedvpn", "::  "+vpnState);
                        break;
                }
            }

            @Override
            public void failure(VpnException e) {
                setParentstatusnext().callgetstatus("connect");
                Log.e("coonectedvpn", "failur ::  "+e.getMessage());

            }
        });

        UnifiedSDK.getInstance().getBackend().isLoggedIn(new Callback<Boolean>() {
            @Override
            public void success(Boolean response) {

            }

            @Override
            public void failure(VpnException e) {

            }
        });

        getCurrentServer(new Callback<String>() {
            @Override
            public void success(String serverIp) {
                runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                  }
                              }
                );
            }

            @Override
            public void failure(VpnException e) {

            }
        });


    }

    /**
     * Unlimited plans skip the megabyte conversion of the used and limit byte counts.
     */
    protected void updateRemainingTraffic(RemainingTraffic response) {
        if (!response.isUnlimited()) {
            Converter.megabyteCount(response.getTrafficUsed());
            Converter.megabyteCount(response.getTrafficLimit());
        }
    }

    /**
     * No-op hooks a subclass can override; they are called around login, logout, connect and
     * disconnect, and from updateUI on state changes.
     */
    protected void showConnectProgress() {
    }

    protected void hideConnectProgress() {
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Network errors are checked first and return early; then VpnException subtypes are tested in
     * turn, and a VpnException matching none of the four subtypes shows no message; anything that
     * is not a VpnException gets the generic service message.
     */
    public void handleError(Throwable throwable) {
        Log.w("handle_error", throwable);
        if (throwable instanceof NetworkRelatedException) {

            showMessage("Check internet connection");
            return;
        }
        if (throwable instanceof VpnException) {

            if (throwable instanceof VpnPermissionRevokedException) {

                showMessage("User revoked vpn permissions");
            } else if (throwable instanceof VpnPermissionDeniedException) {

                showMessage("User canceled to grant vpn permissions");
            } else if (throwable instanceof HydraVpnTransportException) {

                HydraVpnTransportException te = (HydraVpnTransportException)throwable;
                // Hydra codes 181 and 191 get their own messages; any other code gets the general
                // transport message.
                if (te.getCode() == 181) {

                    showMessage("Connection with vpn server was lost");
                } else if (te.getCode() == 191) {

                    showMessage("Client traffic exceeded");
                } else {
                    showMessage("Error in VPN transport");
                }
            } else if (throwable instanceof PartnerApiException) {

                PartnerApiException apiException = (PartnerApiException)throwable;
                String content = apiException.getContent();

                // The content string picks the message: "TRAFFIC_EXCEED" shows the server message,
                // "NOT_AUTHORIZED" the unauthorized one, and any other content the generic text.
                if (content.equals("TRAFFIC_EXCEED")) {
                    showMessage("Server unavailable");
                } else if (content.equals("NOT_AUTHORIZED")) {
                    showMessage("User unauthorized");
                } else {
                    showMessage("Other error. Check PartnerApiException constants");
                }
            }
        } else {

            showMessage("Error in VPN Service");
        }
    }

}
