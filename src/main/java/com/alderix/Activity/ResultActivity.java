/*
 * Reads the quiz totals from HomeActivity's static correct and wrong counters, which must still
 * hold the finished quiz's numbers when this screen is created. It shows them in a dialog during
 * onCreate and passes the same numbers to ExplanationActivity when btnExplanation is pressed.
 */
package com.alderix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alderix.R;

/**
 * Shows the score of the quiz just taken in a CustomDialog; its button opens the review of the answers.
 */
public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // With correct 1 and wrong 0 this gives two lines, "Correct: 1" and "Wrong: 0".
        String score = "Correct: " + HomeActivity.correct + "\nWrong: " + HomeActivity.wrong;
        CustomDialog dialog = new CustomDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.dialog_score, score);
        ((TextView) dialog.findViewById(R.id.tvScore)).setText(score);
        dialog.setCancelBtnClick((ImageView) dialog.findViewById(R.id.imgClose));
        dialog.show();

        findViewById(R.id.btnExplanation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResultActivity.this, ExplanationActivity.class);
                // The size is the count of answered questions, so 2 correct and 1 wrong send 3.
                intent.putExtra(ExplanationActivity.KEY_QUIZ_SIZE, HomeActivity.correct + HomeActivity.wrong);
                intent.putExtra(ExplanationActivity.KEY_QUIZ_NUMBER, HomeActivity.correct);
                startActivity(intent);
            }
        });
    }
}
