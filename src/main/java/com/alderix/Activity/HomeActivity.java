/*
 * Runs a multiple-choice quiz loaded from a web service. onCreate resets the score, loads a banner
 * ad, stores the signing-certificate hash in key2 and hides the question views. If the device is
 * offline, a dialog closes the activity; otherwise webCall sends a GET with key2 in an X-API-KEY
 * header, and parseQuestions turns the reply's DATA array into ListModel items before the first
 * one is shown. Each submit compares the chosen option text with the answer and updates correct or
 * wrong. storeSession appends the answer to a JSON list in preferences for ExplanationActivity,
 * then the next question or ResultActivity is shown. getKeyHash must run before webCall, and
 * findViews before any view is touched.
 */
package com.alderix.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.alderix.Model.ListModel;
import com.alderix.R;
import com.alderix.Utils.CheckConnection;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {
    ProgressDialog pdialog;
    /**
     * Endpoint for the GET in webCall. The reply must be a JSON object with a "DATA" array of
     * question objects.
     */
    String path = "https://api.example/ws/wordup/getTodaysQuiz";
    RadioGroup radio_g;
    RadioButton rb1,rb2,rb3,rb4;
    private Toolbar toolbar;
    private List<ListModel> alDataList;
    Button submitbutton, quitbutton;
    TextView tvque, tvquenum;
    public TextView score;
    private ListModel currentQuestion;
    /**
     * Set from the list size in onResponse and 0 until then; the submit handler compares the
     * question index against it.
     */
    private int quizCount;
    /**
     * Grows by one object per answer for the life of this activity. Each storeSession serializes
     * and saves the whole array again, so the stored text holds every answer given so far.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * Static so other activities can read them; each new quiz and ExplanationActivity reset correct
     * and wrong to 0.
     */
    public static int correct, wrong, marks;
    /**
     * Index in alDataList of the question on screen. It advances only after storeSession, so each
     * saved record belongs to the question just answered.
     */
    private int currentQuizQuestion = 0;
    /**
     * ansText holds the text of the last chosen option and is null until the first submit;
     * onBackPressed uses that. key2 stays null until getKeyHash succeeds.
     */
    String ansText,key2=null;
    ProgressBar progessbar;
    AdView mAdView;
    RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // A new quiz starts from zero, also when the last one's review was not opened.
        correct = 0;
        wrong = 0;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
// Must precede webCall, because getHeaders reads key2 when the request is sent.
getKeyHash(this);
        findViews();
        // Offline: no request is made, and the only way out is the dialog's Ok button, which
        // closes the activity.
        if (!CheckConnection.isConnected(HomeActivity.this)) {

            try {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);

                builder.setView(R.layout.custom);

                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish is posted 100 ms later instead of being called inside the dialog
                        // callback.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },100);
                    }
                });

                final AlertDialog dialog = builder.create();
                dialog.show();

                // The spinner stays on behind the dialog, since no response will ever hide it.
                progessbar.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            progessbar.setVisibility(View.VISIBLE);
            // webCall only enqueues the request; the response handler hides the bar and fills the
            // views later on the main thread.
            webCall();
        }
        // The button stays invisible until questions load, because findViews hides it, so
        // currentQuestion and alDataList are set before the first click.
        submitbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // View.NO_ID means no button in the group is checked.
                if (radio_g.getCheckedRadioButtonId() == View.NO_ID) {

                    Toast.makeText(getApplicationContext(), "Please select one choice", Toast.LENGTH_SHORT).show();

                    return;
                }

                String ansString = currentQuestion.getAnswer();

                // The checked id from the group is resolved to its button. The answer matches only
                // if vAnswer from the reply equals the option's text exactly, not the letter in
                // vAnswerOption.
                RadioButton rb = (RadioButton) findViewById(radio_g.getCheckedRadioButtonId());
                ansText = rb.getText().toString();

                // storeSession runs in both branches before the index moves on, so it records the
                // question that was just answered.
                if (ansText.equals(ansString)) {
                    correct = correct + 1;
                    storeSession();
                } else {
                    wrong = wrong + 1;
                    storeSession();
                }

                currentQuizQuestion = currentQuizQuestion + 1;

                if (score != null)
                    score.setText(correct + "");
                // For example, with quizCount 5: answering index 3 makes the index 4, and the
                // label becomes "Submit" for the last question. Answering index 4 makes the index
                // 5, which meets the check below and opens ResultActivity.
                if (currentQuizQuestion >= quizCount - 1) {
                    submitbutton.setText("Submit");
                }

                // After the last answer, marks takes the correct count, ResultActivity opens and
                // the quiz finishes.
                if (currentQuizQuestion >= quizCount) {
                    marks = correct;
                    Intent mIntent = new Intent(getApplicationContext(), ResultActivity.class);
                    startActivity(mIntent);
                    finish();
                } else {
                    currentQuestion = alDataList.get(currentQuizQuestion);
                    tvquenum.setText(currentQuestion.getId() + ". ");
                    tvque.setText(currentQuestion.getQuestion());
                    uncheckedRadioButton();
                    rb1.setText(currentQuestion.getOptionA());
                    rb2.setText(currentQuestion.getOptionB());
                    rb3.setText(currentQuestion.getOptionC());
                    // parseQuestions turns an empty option string into null, so the C and D
                    // buttons are hidden for questions with fewer options. A and B are not toggled
                    // here.
                    if (currentQuestion.getOptionC() == null)
                        rb3.setVisibility(View.INVISIBLE);
                    else
                        rb3.setVisibility(View.VISIBLE);
                    rb4.setText(currentQuestion.getOptionD());
                    if (currentQuestion.getOptionD() == null)
                        rb4.setVisibility(View.INVISIBLE);
                    else
                        rb4.setVisibility(View.VISIBLE);
                }
                // Clears the selection so the next question needs a fresh choice before the
                // no-selection check lets a submit through.
                radio_g.clearCheck();
            }
        });
    }
    // SHA hash of the signing certificate, stripped to alphanumerics; sent as the API key header
    public String getKeyHash(final Activity context) {
        PackageInfo packageInfo;
        try {
            // Every signature is hashed with SHA-1 and Base64 encoded, and key2 keeps the value
            // from the last signature in the loop. Flag 0 adds a trailing line break, and the
            // regex below removes it along with '+', '/' and '='; for example, "ab+c/d=\n" becomes
            // "abcd".
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    key2 = new String(Base64.encode(md.digest(), 0));
                    key2=key2.replaceAll("[^A-Za-z0-9]","");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            // On any failure key2 keeps its earlier value, which is null on the first call, and
            // the header is sent with that value.
            e.printStackTrace();
        }
        return key2;
    }
    private void webCall() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The question views become visible before parsing, so an empty or failed
                        // reply leaves them shown with no text.
                        progessbar.setVisibility(View.INVISIBLE);
                        tvque.setVisibility(View.VISIBLE);
                        submitbutton.setVisibility(View.VISIBLE);
                        tvquenum.setVisibility(View.VISIBLE);
                        // Besides returning the list, parseQuestions makes rb1 and rb2 visible for
                        // entries whose A and B options are not empty.
                        alDataList = parseQuestions(response);
                        // Null when the body is not JSON or has no DATA array, empty when no entry
                        // is whole; no question is shown.
                        if (alDataList == null || alDataList.isEmpty()) {
                            return;
                        }

                        // quizCount is fixed here for the whole quiz, because the list is not
                        // reloaded while this activity lives.
                        quizCount = alDataList.size();

                        currentQuestion = alDataList.get(0);

                        tvquenum.setText(currentQuestion.getId() + ". ");
                        tvque.setText(currentQuestion.getQuestion());


                        rb1.setText(currentQuestion.getOptionA());
                        rb2.setText(currentQuestion.getOptionB());
                        rb3.setText(currentQuestion.getOptionC());
                        if (currentQuestion.getOptionC() == null)
                            rb3.setVisibility(View.INVISIBLE);
                        else
                            rb3.setVisibility(View.VISIBLE);
                        rb4.setText(currentQuestion.getOptionD());
                        if (currentQuestion.getOptionD() == null)
                            rb4.setVisibility(View.INVISIBLE);
                        else
                            rb4.setVisibility(View.VISIBLE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progessbar.setVisibility(View.INVISIBLE);
                // On a network or server error a cancelable message dialog appears; nothing
                // retries, and the quiz views stay hidden.
                pdialog = ProgressDialog.show(HomeActivity.this, null,
                        Html.fromHtml("<font color='#434343' size='7'>The server is taking too long to respond, please try again later.</font>"));
                pdialog.setCancelable(true);
                error.printStackTrace();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("X-API-KEY", key2);

                return params;
            }
        };



        //Add the request to the RequestQUeue.
        mRequestQueue = Volley.newRequestQueue(HomeActivity.this );
        // A new queue is created on every call; onDestroy stops it.
        mRequestQueue.add(stringRequest);

    }

    /**
     * Returns null when the body is not a JSON object or has no "DATA" array, because optJSONArray
     * returns null rather than throwing. An entry with a missing or mistyped key throws inside its
     * own try, so only that entry is skipped and the loop continues. Empty option strings are
     * stored as null.
     */
    private List<ListModel> parseQuestions(String result) {

        JSONObject resultObject = null;
        List<ListModel> questions = new ArrayList<>();
        JSONArray jArray = null;

        try {
            resultObject = new JSONObject(result);
            jArray = resultObject.optJSONArray("DATA");

        } catch (JSONException e) {

            e.printStackTrace();
        }

        if (jArray == null) {
            return null;
        }

        for (int i = 0; i < jArray.length(); i++) {
            try {
                JSONObject jObject = jArray.getJSONObject(i);

                int id = jObject.getInt("id");
                String question = jObject.getString("tQuestion");
                String optionA = null;
                if (!jObject.getString("vOptionA").equals("")) {
                    optionA = jObject.getString("vOptionA");
                    rb1.setVisibility(View.VISIBLE);
                }
                String optionB = null;
                if (!jObject.getString("vOptionB").equals("")) {
                    optionB = jObject.getString("vOptionB");
                    rb2.setVisibility(View.VISIBLE);
                }

                String optionC = null;
                if (!jObject.getString("vOptionC").equals("")) {
                    optionC = jObject.getString("vOptionC");

                }

                String optionD = null;
                if (!jObject.getString("vOptionD").equals("")) {
                    optionD = jObject.getString("vOptionD");

                }
                String answerOption = jObject.getString("vAnswerOption");
                String answer = jObject.getString("vAnswer");
                String answerDescription = jObject.getString("tAnswerDescription");


                ListModel listModel = new ListModel(id, question, optionA, optionB, optionC, optionD, answerOption, answer, answerDescription);
                questions.add(listModel);


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return questions;

    }

    /**
     * Binds the views and hides the question, option and submit views so nothing shows until a
     * response arrives. It also sets the toolbar as the action bar.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        tvque = (TextView) findViewById(R.id.tvque);
        tvquenum = (TextView) findViewById(R.id.tvquenum);
        submitbutton = (Button) findViewById(R.id.button3);
        progessbar = (ProgressBar) findViewById(R.id.progessbar);

        setProgressBarIndeterminateVisibility(true);
        progessbar.setVisibility(View.VISIBLE);


        radio_g = (RadioGroup) findViewById(R.id.answersgrp);
        rb1 = (RadioButton) findViewById(R.id.radioButton);
        rb2 = (RadioButton) findViewById(R.id.radioButton2);
        rb3 = (RadioButton) findViewById(R.id.radioButton3);
        rb4 = (RadioButton) findViewById(R.id.radioButton4);
        // Hidden until loaded questions decide which options to show.
        rb1.setVisibility(View.INVISIBLE);
        rb2.setVisibility(View.INVISIBLE);
        rb3.setVisibility(View.INVISIBLE);
        rb4.setVisibility(View.INVISIBLE);
        tvque.setVisibility(View.INVISIBLE);
        submitbutton.setVisibility(View.INVISIBLE);
        tvquenum.setVisibility(View.INVISIBLE);

        toolbar.setTitle("Word Up - Word coach Game");
        setSupportActionBar(toolbar);
    }

    /**
     * Builds a record of the question at currentQuizQuestion and the user's ansText, appends it to
     * jsonArray and saves the whole array under "bnhbm". Gson writes the JSONArray's internal
     * fields, and ExplanationActivity parses that shape.
     */
    private void storeSession() {

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        JSONObject obj = new JSONObject();
        try {
            // These keys, including "AnserDescription", must match the names ExplanationActivity
            // reads.
            obj.put("Id", (alDataList.get(currentQuizQuestion).getId()));
            obj.put("Question", (alDataList.get(currentQuizQuestion).getQuestion()));
            obj.put("Answer", (alDataList.get(currentQuizQuestion).getAnswer()));
            obj.put("UserAnswer", (ansText));
            obj.put("AnserDescription", (alDataList.get(currentQuizQuestion).getAnswerDescription()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(obj);


        editor.putString("bnhbm", new Gson().toJson(jsonArray));

        // commit writes synchronously, so the saved list is complete before ResultActivity or the
        // review screen reads it.
        editor.commit();
    }

    private void uncheckedRadioButton() {
        rb1.setChecked(false);
        rb2.setChecked(false);
        rb3.setChecked(false);
        rb4.setChecked(false);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue created in webCall, so a late response no longer reaches this activity's
        // views.
        super.onDestroy();
        if (mRequestQueue != null)
            mRequestQueue.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the confirmation dialog, and returning true stops the default
        // handling from also closing the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm Exit..!!!");
        builder.setMessage("Are you sure, You want to exit?");
        builder.setCancelable(false);

        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        // ResultActivity opens only if at least one answer was submitted;
                        // otherwise the activity just closes.
                        if (ansText != null) {
                            Intent myIntent = new Intent(getApplicationContext(), ResultActivity.class);
                            startActivity(myIntent);
                        }
                        finish();
                        HomeActivity.super.onBackPressed();
                    }
                });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.cancel();

            }
        });
        builder.create().show();

    }

    public void onClick(View view) {

    }
}
