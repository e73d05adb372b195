package com.ralvotra.weights;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载进度框: a row of spots that run across the dialog, fast at both ends and slow in the
 * middle (HesitateInterpolator), while a request is in flight.
 */
public class SpotsDialog extends AlertDialog {
    private static final int SPOTS = 5;
    private final List<ObjectAnimator> animators = new ArrayList<ObjectAnimator>();

    public SpotsDialog(Context context) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        int size = (int) (10 * density);
        int track = (int) (200 * density);
        FrameLayout frame = new FrameLayout(getContext());
        frame.setPadding(size, 2 * size, size, 2 * size);
        for (int i = 0; i < SPOTS; i++) {
            View spot = new View(getContext());
            spot.setBackgroundColor(Color.rgb(21, 174, 180));
            frame.addView(spot, new FrameLayout.LayoutParams(size, size));
            ObjectAnimator animator = ObjectAnimator.ofFloat(spot, "translationX", 0, track);
            animator.setInterpolator(new HesitateInterpolator());
            animator.setDuration(1500);
            animator.setStartDelay(i * 150);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animators.add(animator);
        }
        setContentView(frame, new FrameLayout.LayoutParams(track + 3 * size, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ObjectAnimator animator : animators) {
            animator.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ObjectAnimator animator : animators) {
            animator.cancel();
        }
    }
}
