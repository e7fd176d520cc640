/*
 * Shows a ViewBinding's root view as a full-width dialog pinned to the bottom of the screen, and
 * moves it with two loaded slide animations. slidingUp and slidingDown flip isOpen and start the
 * matching animation on the root view. One shared listener then calls dismiss when an animation
 * ends while isOpen is false. Since the dialog cannot be cancelled, closing goes through
 * slidingDown, and the dismiss follows only after the slide finishes.
 */
package kr.fenletec.mottolib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import kr.fenletec.mottolib.R;

/**
 * Bottom-anchored dialog that slides its bound layout in when shown and slides it out before
 * dismissing. The isOpen flag stops either slide from running twice in a row.
 */
public class SlidingUpDialog<V extends ViewBinding> extends Dialog {
    private V binding;
    private boolean isOpen;
    private Animation transUpAnim;
    private Animation transDownAnim;

    /**
     * Only stored and returned; nothing in this class reads it. Starts at 0.
     */
    private int guideType = 0;

    public SlidingUpDialog(@NonNull Context context, V binding) {
        super(context);
        this.binding = binding;

        // Both animations share this listener, which tells them apart by isOpen, not by the
        // Animation it receives.
        SlidingAnimationListener mAnimationListener = new SlidingAnimationListener();
        transUpAnim = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_to_up);
        transDownAnim = AnimationUtils.loadAnimation(context, R.anim.slide_up_to_bottom);
        transUpAnim.setAnimationListener(mAnimationListener);
        transDownAnim.setAnimationListener(mAnimationListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // Back presses and outside touches no longer close the dialog.
        setCancelable(false);

        // onCreate runs before the first onStart, so on a first show this call sets isOpen and the
        // call in onStart returns early.
        slidingUp();
    }

    // A dialog shown again after its slide-down is not created again, so it slides up here.
    @Override
    protected void onStart() {
        super.onStart();
        slidingUp();
    }

    public void slidingUp() {
        if (isOpen)
            return;

        // Set before starting so that when the up slide ends, the listener sees true and does not
        // dismiss.
        isOpen = true;

        binding.getRoot().startAnimation(transUpAnim);
    }

    public void slidingDown() {
        if (!isOpen)
            return;

        // Cleared first so the listener dismisses when this slide ends.
        isOpen = false;

        binding.getRoot().startAnimation(transDownAnim);
    }

    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }

    public int getGuideType() {
        return guideType;
    }

    public class SlidingAnimationListener implements Animation.AnimationListener {
        private SlidingAnimationListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        // Dismisses the dialog once the slide-down animation has finished
        @Override
        public void onAnimationEnd(Animation animation) {
            if (!isOpen) {
                dismiss();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
