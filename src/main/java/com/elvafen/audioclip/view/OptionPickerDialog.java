/*
 * Wraps a single-choice AlertDialog around a list of strings. Each showPicker builds a new dialog
 * from the current options and selectedIndex. A tap stores the index before dismissing, so the
 * next call reopens with that row checked. The listener is optional.
 */
package com.elvafen.audioclip.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * A list of options to pick one from, the current one marked. A pick closes the list, is told to
 * the listener and is marked the next time the list shows.
 */
public class OptionPickerDialog {
    private Context context;
    private List<String> options;
    /**
     * Index of the checked row; the two-argument constructor starts it at 0, and -1 shows no row
     * checked.
     */
    private int selectedIndex;
    private OnOptionSelectedListener onOptionSelectedListener;

    public OptionPickerDialog(Context context, List<String> options) {
        this(context, options, 0);
    }

    public OptionPickerDialog(Context context, List<String> options, int selectedIndex) {
        this.context = context;
        this.options = options;
        this.selectedIndex = selectedIndex;
    }

    public OptionPickerDialog setOnOptionSelectedListener(OnOptionSelectedListener onOptionSelectedListener) {
        this.onOptionSelectedListener = onOptionSelectedListener;
        return this;
    }

    public void showPicker() {
        // The list is copied to an array on each call, so changes to options appear the next time
        // the picker is shown.
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(options.toArray(new String[0]), selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before anything else, so the choice is remembered even when no
                        // listener is set.
                        selectedIndex = which;
                        dialog.dismiss();
                        if (onOptionSelectedListener != null) {
                            onOptionSelectedListener.onSelected(options.get(which), which);
                        }
                    }
                })
                .show();
    }

    public interface OnOptionSelectedListener {
        void onSelected(String text, int position);
    }
}
