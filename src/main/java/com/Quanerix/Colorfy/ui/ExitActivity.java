/*
 * Asks whether to leave the app: onCreate binds the layout, and both buttons route to OnClick,
 * which branches on the view id.
 */
package com.Quanerix.Colorfy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Quanerix.Colorfy.R;

/**
 * Exit confirmation screen. "yes" only calls supportFinishAfterTransition(). "no" starts
 * MainActivity first and then calls it.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // Binding has to follow setContentView so that the yes and no views exist.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.no, R.id.yes})
    void OnClick(View view) {
        int vId = view.getId();
        // An id other than yes or no falls through the switch and does nothing.
        switch (vId){

            case R.id.yes:
                supportFinishAfterTransition();
                break;

            case R.id.no:
                // MainActivity is started before supportFinishAfterTransition() runs.
                startActivity(new Intent(this, MainActivity.class));
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back keeps the default behaviour and leaves without starting MainActivity.
        super.onBackPressed();
    }
}
