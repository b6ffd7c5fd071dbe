/*
 * When the reveal animation ends, gets the host's reveal info, sets its field c to Float.MAX_VALUE
 * and passes that object back to the host through setRevealInfo.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.FabTransformationBehavior;

import c.c.a.a.n.c_2;

/**
 * End {@link AnimatorListenerAdapter} for
 * {@link FabTransformationBehavior} reveal animation.
 */
public class FabRevealEndListener extends AnimatorListenerAdapter {
    public final c_2 host;

    public FabRevealEndListener(FabTransformationBehavior b, c_2 host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
		c_2.e info = host.getRevealInfo();
		info.c = Float.MAX_VALUE;
		host.setRevealInfo(info);
    }

}
