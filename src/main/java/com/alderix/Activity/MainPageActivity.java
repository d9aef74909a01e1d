/*
 * Inflates the entry layout and, when btnStart is pressed, starts HomeActivity with an explicit
 * intent that carries no extras. It keeps no state and does not finish itself, so HomeActivity
 * opens on top of it.
 */
package com.alderix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alderix.R;

/**
 * The launcher screen; its button opens today's quiz.
 */
public class MainPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainPageActivity.this, HomeActivity.class));
            }
        });
    }
}
