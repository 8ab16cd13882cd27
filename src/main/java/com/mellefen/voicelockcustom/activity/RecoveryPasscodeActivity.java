/*
 * Lets the user pick a security question from a spinner and type an answer, then saves both
 * through PreferenceHelper. onCreate finds the views, loads the question array, the preference
 * helper and the Arial typeface, and then builds the spinner and the save button on top of them.
 * The spinner's adapter draws each row from securityQuestions with that typeface. A save click
 * checks the answer field, stores the spinner's current position and the answer text, returns
 * RESULT_OK and closes the screen.
 */
package com.mellefen.voicelockcustom.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mellefen.voicelockcustom.Appdata.utils.PreferenceHelper;
import com.mellefen.voicelockcustom.R;

/**
 * RESULT_OK is set only by a successful save. Leaving through Back or the back icon keeps the
 * Activity default of RESULT_CANCELED, so a caller can tell whether an answer was stored.
 */
public class RecoveryPasscodeActivity extends AppCompatActivity {
    Typeface typeface;
    private PreferenceHelper prefs;
    private Spinner spSecurityQuestion;
    private EditText answerInput;
    private Button saveButton;
    private TextView titleView;

    /**
     * Stays 0 until a save runs, and saveRecoveryAnswer is the only place that writes it.
     */
    private int selectedQuestion = 0;
    /**
     * Both adapter views and the item listener index this array by spinner position, so it has to
     * be the same array given to the adapter.
     */
    private String[] securityQuestions;

    /**
     * Stores the question's position within R.array.security_question, not its text. Reordering
     * that array changes which question a saved index means. The answer is stored exactly as
     * typed.
     */
    public void saveRecoveryAnswer(final String answer) {
        // Reads the spinner's current position at save time. The item listener does not update
        // this field.
        selectedQuestion = spSecurityQuestion.getSelectedItemPosition();
        // Both values sit under fixed keys, so any code that checks the answer later must read
        // "SECURITY_QUESTION" as an int and "SECURITY_QUESTION_ANSWER" as a string. A second save
        // overwrites both.
        prefs.putInt("SECURITY_QUESTION", selectedQuestion);
        prefs.putString("SECURITY_QUESTION_ANSWER", answer);
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_passcode);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Order matters here. initData sets typefaces on views found by bindViews, and
        // setupSpinner needs securityQuestions and typeface from initData.
        bindViews();
        initData();
        setupSpinner();
        setupSaveButton();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every item counts as handled, but only home goes back.
        if (item.getItemId() != android.R.id.home) {
            return true;
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initData() {
        // The order of this resource array decides the position saved for each question. For
        // example, picking its third entry stores 2.
        securityQuestions = getResources().getStringArray(R.array.security_question);
        prefs = PreferenceHelper.getInstance(this);
        // createFromAsset throws a RuntimeException if arial.ttf is not in assets.
        typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");
        answerInput.setTypeface(typeface);
        titleView.setTypeface(typeface);
        saveButton.setTypeface(typeface);
    }

    private void bindViews() {
        spSecurityQuestion = findViewById(R.id.spSecurityQuestion);
        answerInput = findViewById(R.id.edtAnswer);
        saveButton = findViewById(R.id.btnSaveAnswer);
        titleView = findViewById(R.id.tvSelectRecoveryPasscode);
    }

    private void setupSaveButton() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // A blank or whitespace-only answer is rejected. A non-blank one is saved with its
                // surrounding spaces.
                if (answerInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(RecoveryPasscodeActivity.this, "Please enter question answer", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The untrimmed text is passed on, so "  Paris " is stored with its spaces, while
                // "   " never reaches this line.
                saveRecoveryAnswer(answerInput.getText().toString());
                // Set before finish so the result is delivered with this activity's close.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void setupSpinner() {
        ArrayAdapter<String> securityQuestionAdapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_item, securityQuestions) {

            @Override
            public View getDropDownView(int position, View view, ViewGroup parent) {
                // Inflates a new row on every call and ignores the recycled view. The padding is
                // in pixels, 20 on the left and right and 15 on the top and bottom, so it does not
                // scale with screen density.
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.layout_spinner_item, parent, false);
                TextView tvSpinnerItem = view.findViewById(R.id.tvSpinnerItem);
                tvSpinnerItem.setPadding(20, 15, 20, 15);
                tvSpinnerItem.setText(securityQuestions[position]);
                tvSpinnerItem.setTypeface(typeface);
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, View view, @NonNull ViewGroup parent) {
                // Builds the collapsed spinner row the same way as a dropdown row but without the
                // extra padding. That is why the closed spinner looks tighter than its open list.
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.layout_spinner_item, parent, false);
                TextView tvSpinnerItem = view.findViewById(R.id.tvSpinnerItem);
                tvSpinnerItem.setText(securityQuestions[position]);
                tvSpinnerItem.setTypeface(typeface);
                return view;
            }
        };


        securityQuestionAdapter.setDropDownViewResource(R.layout.spinner_recovery_item);
        spSecurityQuestion.setSelection(0);
        spSecurityQuestion.setAdapter(securityQuestionAdapter);
        spSecurityQuestion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, final View view, final int position, final long id) {
                // Only logs. The selection is read when the answer is saved.
                Log.d("SpinnerItemSelected", "onItemSelected: " + securityQuestions[position]);
            }

            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
    }
}
