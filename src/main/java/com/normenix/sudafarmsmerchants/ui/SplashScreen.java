/*
 * Shows a splash image spinning with a rotate animation. After a fixed delay it opens the home
 * page when a saved login is found, or the sign-in screen otherwise, and then closes itself. The
 * delayed step is posted on a handler, and onDestroy drops it.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.utils.UserData;

public class SplashScreen extends AppCompatActivity {

    /**
     * Delay in milliseconds, so the splash lasts four seconds.
     */
    public static final int SPLASH_TIME_OUT = 4000;
    Intent intent;
    Handler handler = new Handler();

    @BindView(R.id.image_loading)
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        // Binding must follow setContentView, because the image is looked up in the layout that
        // call sets.
        ButterKnife.bind(this);

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.forward_rotate);
        imageView.setAnimation(animation);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkIsUserLogin()) {
                    intent = new Intent(SplashScreen.this, HomePage.class);
                } else {
                    intent = new Intent(SplashScreen.this, SignIn.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing keeps the splash off the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // A splash closed before its time opens no next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private boolean checkIsUserLogin() {
        // All three conditions must hold. loadData() is called first, and the short-circuit means
        // the id and email are read only after it returns true.
        if (UserData.getInstance(this).loadData() && UserData.USER_ID != 0 && UserData.USER_EMAIL != null) {
            return true;
        }
        return false;
    }
}
