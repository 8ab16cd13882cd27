/*
 * Shows a yes/no end screen: Yes ends the whole process, and No returns to one of two screens
 * chosen by the shared flag CommonAdsUtility.call_back_from, finishing this one.
 */
package com.mellefen.voicelockcustom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norberia.AdsCalling.CommonAdsUtility;
import com.mellefen.voicelockcustom.R;

public class EndActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView yesButton,noButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end_activity_screen);
        yesButton=findViewById(R.id.btn_yes);
        yesButton.setOnClickListener(this);
        noButton=findViewById(R.id.btn_no);
        noButton.setOnClickListener(this);


    }


    /**
     * Left empty so the system back key does nothing here; the screen can only be left through its
     * two buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_yes:
                System.exit(0);
                break;
            case R.id.btn_no:
                // OpenVPNActivity sets this flag to 0 just before opening this screen, so that
                // path leads back to OpenVPNActivity; only a value of 1 leads to Voice_StartApp.
                if(CommonAdsUtility.call_back_from!=1) {
                    startActivity(new Intent(this, OpenVPNActivity.class));
                    finish();
                }else{
                    startActivity(new Intent(this, Voice_StartApp.class));
                    finish();
                }
                break;
            default:
                break;

        }
    }
}
