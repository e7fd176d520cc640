/*
 * Shows a two-button confirmation popup that back presses and outside touches cannot dismiss. The
 * caller passes both click listeners to the constructor. Subject, message and button texts must be
 * set before the dialog is first shown, because onCreate copies them into the layout only then. An
 * empty subject hides its view.
 */
package kr.fenletec.mottolib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;

import kr.fenletec.mottolib.databinding.PopupConfirmBinding;

public class MLPopupConfirmDialog extends Dialog {
  public PopupConfirmBinding binding;
  /**
   * The text fields start as empty strings, not null, because onCreate calls isEmpty on subject
   * and message. Passing null to setSubject or setMessage makes that call throw.
   */
  public String subject = "";
  public String message = "";
  public String positiveBtnText = "";
  public String negativeBtnText = "";

  public View.OnClickListener positiveClickListener;
  public View.OnClickListener negativeClickListener;

  public MLPopupConfirmDialog(@NonNull Context context, View.OnClickListener positiveClickListener, View.OnClickListener negativeClickListener) {
    super(context);
    this.positiveClickListener = positiveClickListener;
    this.negativeClickListener = negativeClickListener;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public void setMessage(String message) {
    this.message = message;

  }

  public void setPositiveButtonText(String positiveBtnText) {
    this.positiveBtnText = positiveBtnText;
  }

  public void setNegativeButtonText(String negativeBtnText) {
    this.negativeBtnText = negativeBtnText;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The window background is cleared to transparent. After the content is set, the window is
    // sized to full width and to the height of its content.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    binding = PopupConfirmBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    if (!subject.isEmpty()) binding.subjectText.setText(subject);
    else binding.subjectText.setVisibility(View.GONE);

    if (!message.isEmpty()) binding.messageText.setText(message);
    // Button texts, like the message, keep the layout's when empty.
    if (!TextUtils.isEmpty(positiveBtnText)) binding.positiveButton.setText(positiveBtnText);
    if (!TextUtils.isEmpty(negativeBtnText)) binding.negativeButton.setText(negativeBtnText);

    // Both listeners are attached as given; a null listener leaves that button with no click
    // action.
    binding.buttonLayout.setVisibility(View.VISIBLE);
    binding.positiveButton.setOnClickListener(positiveClickListener);
    binding.negativeButton.setOnClickListener(negativeClickListener);

    // Back presses and outside touches do not close the dialog, so only code run by the button
    // listeners can.
    setCancelable(false);
  }
}
