/*
 * Opens a screen that shows a short "Coming Soon" toast and closes itself at once, so the user
 * stays on the previous screen.
 */
package com.Jaldalix.user.railmaster.Cancel_Train;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Jaldalix.user.railmaster.R;

public class Cancel_train extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_train);
        Toast.makeText(this, "Coming Soon", Toast.LENGTH_SHORT).show();
        finish();
    }
}
