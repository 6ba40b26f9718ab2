/*
 * Animator listener that, when the animation ends, tags its view with FALSE under
 * scale_animator_id, so code that checks that tag sees no animation running.
 */
package org.bitspark.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.beens.android.tv.R;

/** After a tab's grow animation: clears the view's running-animation mark (scale_animator_id). */
public final class ScaleAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public ScaleAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so the mark is cleared in both cases.
        view.setTag(R.id.scale_animator_id, Boolean.FALSE);
    }
}
