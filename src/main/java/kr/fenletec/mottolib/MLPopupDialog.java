/*
 * Shows a popup that cannot be cancelled, in one of two modes chosen by type. Type 1 shows the
 * message section with the subject and message set before show. Type 2 shows the action section
 * and wires the second button. The first button gets its listener in every mode.
 */
package kr.fenletec.mottolib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;

import kr.fenletec.mottolib.databinding.PopupBinding;

public class MLPopupDialog extends Dialog {
  public PopupBinding binding;
  /**
   * The mode is read once, in onCreate. Only 1 and 2 are handled; any other value shows neither
   * section.
   */
  public int type = 0;
  public String subject = "";
  public String message = "";
  public View.OnClickListener firstClickListener;
  public View.OnClickListener secondClickListener;

  public MLPopupDialog(@NonNull Context context, int type, View.OnClickListener firstClickListener, View.OnClickListener secondClickListener) {
    super(context);
    this.type                = type;
    this.firstClickListener  = firstClickListener;
    this.secondClickListener = secondClickListener;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    binding = PopupBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    if (type==1) {
      if (!subject.isEmpty()) binding.subjectText.setText(subject);
      if (!message.isEmpty()) binding.messageText.setText(message);
      binding.messageLayout.setVisibility(View.VISIBLE);
    } else if (type==2) {
      binding.actionLayout.setVisibility(View.VISIBLE);
      // In type 2 a null second listener leaves that button without a handler; in type 1 the
      // second listener is not used.
      if (secondClickListener!=null) binding.secondButton.setOnClickListener(secondClickListener);
    }
    binding.firstButton.setOnClickListener(firstClickListener);

    setCancelable(false);
  }
}
