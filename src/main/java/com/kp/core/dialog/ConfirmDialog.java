/*
 * Shows a two-button alert built from the constructor's strings and forwards each press to the
 * matching callback method. The dialog itself keeps no answer.
 */
package com.kp.core.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Yes/no question with a title. The answer goes to the IDialogCallback given to the constructor.
 */
public class ConfirmDialog extends DialogFragment {

	public static interface IDialogCallback {
		void onConfirmDialogYesClick();

		void onConfirmDialogNoClick();
	}

	/**
	 * Held only in fields, not in the fragment's arguments Bundle, so an instance made through the
	 * no-argument constructor has them all null.
	 */
	private String yesText, noText, title, message;
	private IDialogCallback callback;

	/**
	 * Needed by the system to rebuild the fragment (e.g. after rotation).
	 */
	public ConfirmDialog() {
	}

	public ConfirmDialog(String yesText, String noText, String title, String message, IDialogCallback callback) {
		this.yesText = yesText;
		this.noText = noText;
		this.title = title;
		this.message = message;
		this.callback = callback;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(yesText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Either button also closes the dialog, as AlertDialog buttons do; the
						// callback only learns which one was pressed.
						callback.onConfirmDialogYesClick();
					}
				})
				.setNegativeButton(noText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmDialogNoClick();
					}
				})
				.create();
	}
}
