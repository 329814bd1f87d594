// Part of the small replacement of the rating-prompt library, which no registry here serves.
package app.prompt.dialog;

public interface OnPromptButtonClickListener {

    /** number is the pressed button: DialogInterface.BUTTON_POSITIVE (Rate), BUTTON_NEUTRAL (Later) or BUTTON_NEGATIVE (No thanks). */
    void onPromptButtonClick(int number);
}
