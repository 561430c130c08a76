/*
 * Shows the credits layout and makes its three credit text views respond to link taps.
 */
package com.fendelor.metrotrains.dubaimetroguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class Credits extends AppCompatActivity {

    private TextView authorCreditOne;
    private TextView authorCreditTwo;
    private TextView authorCreditThree;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);

        authorCreditOne = findViewById(R.id.author_credit_one);
        // LinkMovementMethod lets links inside the text be tapped and followed. Without it, the
        // links would display but not react to touch.
        authorCreditOne.setMovementMethod(LinkMovementMethod.getInstance());
        authorCreditTwo = findViewById(R.id.author_credit_two);
        authorCreditTwo.setMovementMethod(LinkMovementMethod.getInstance());
        authorCreditThree = findViewById(R.id.author_credit_three);
        authorCreditThree.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
