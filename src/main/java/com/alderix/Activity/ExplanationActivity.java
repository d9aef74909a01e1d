/*
 * Shows the review of the last quiz. It reads the answers HomeActivity saved in shared preferences
 * under "bnhbm", turns each entry into a FinalResultModel and lists the entries through
 * FinalResultAdapter. It also loads a banner ad and sets up a toolbar; the toolbar's up button and
 * the back key both return to MainPageActivity. Once the list is built, HomeActivity's static
 * correct and wrong counters go back to zero, so the next quiz starts fresh.
 */
package com.alderix.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.alderix.Adapter.FinalResultAdapter;
import com.alderix.Model.FinalResultModel;
import com.alderix.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExplanationActivity extends AppCompatActivity {
    int cor=0;
    private Toolbar toolbar;
    ListView listView;
    private List<FinalResultModel>alList ;
    public static final String KEY_QUIZ_SIZE = "quizSize";
    public static final String KEY_QUIZ_NUMBER = "questionScorers";
    private int mQuizSize;
    private int mQuizNumber;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explanation);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // findViews must run before configureToolbar, which uses the toolbar field it sets.
        findViews();
        configureToolbar();
        Intent intent = getIntent();
        // The default of 10 applies only when the extra is absent; mQuizSize is overwritten with
        // the number of parsed entries further down.
        mQuizSize = intent.getIntExtra(KEY_QUIZ_SIZE, 10);
        mQuizNumber = intent.getIntExtra(KEY_QUIZ_NUMBER, 0);

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The default is used when HomeActivity has stored nothing yet. If the text is missing or
        // not the expected object, the JSONException below is caught and the list keeps only the
        // entries added before the failure.
        String storedAnswers=preferences.getString("bnhbm","");

        // Copied before the reset at the end of onCreate, so cor keeps this quiz's correct count
        // after HomeActivity.correct is cleared.
        cor=HomeActivity.correct;

        JSONArray jsonArray = null;

        alList = new ArrayList<>();

        try {
            // stored answers are the Gson form of a JSONArray: {"values":[{"nameValuePairs":{...}}]}
            JSONObject jsnobject = new JSONObject(storedAnswers);
            jsonArray = jsnobject.getJSONArray("values");

            if (jsonArray != null) {
                for (int i=0;i<jsonArray.length();i++){
                    // Each entry keeps its fields inside a nested "nameValuePairs" object. A
                    // missing key throws, which ends the loop and keeps the rows already added.
                    // The key "AnserDescription" must match the spelling written by
                    // HomeActivity.storeSession.
                    JSONObject jsb=jsonArray.getJSONObject(i);
                    jsb=jsb.getJSONObject("nameValuePairs");
                    String question=jsb.getString("Question");
                    String answer_key=jsb.getString("Answer");
                    String answer_selected=jsb.getString("UserAnswer");
                    String answer_description = jsb.getString("AnserDescription");
                    FinalResultModel finalResultModel= new FinalResultModel(question,answer_key,answer_selected,answer_description);
                    alList.add(finalResultModel);

                }
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
        // The adapter is set even after a parse failure, so the list shows the rows parsed so far,
        // or none.
        listView.setAdapter(new FinalResultAdapter(this,alList));

        mQuizSize = alList.size();
        // Reset only after the values are read, so the next quiz started from HomeActivity counts
        // from zero.
        HomeActivity.correct = 0;
        HomeActivity.wrong = 0;
    }

    private void configureToolbar() {

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(ExplanationActivity.this, MainPageActivity.class);
                // CLEAR_TOP reuses a MainPageActivity already on the stack and removes the
                // activities above it; finish then removes this screen as well.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(i);
                finish();
            }
        });
    }

    private void findViews(){
        toolbar =  findViewById(R.id.toolbar);
        listView=(ListView) findViewById(R.id.listView1);

    }

    /**
     * The back key does the same as the toolbar's up button: it opens MainPageActivity with the
     * same flags and finishes this activity.
     */
    @Override
    public void onBackPressed() {

        {
            Intent i = new Intent();
            i.setClass(ExplanationActivity.this, MainPageActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            startActivity(i);
            finish();

        }

        super.onBackPressed();
    }
}
