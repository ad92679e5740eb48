package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Stand-in for the loading-button library's CircularProgressButton (no registry serves it): a
 * button that is disabled while its request runs and enabled again when it reverts.
 */
public class CircularProgressButton extends AppCompatButton {

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        setEnabled(false);
    }

    public void revertAnimation() {
        setEnabled(true);
    }

    public void dispose() {
        clearAnimation();
    }
}
