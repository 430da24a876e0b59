package com.melrorel.utility;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker shown as a dialog fragment. The screen hands its callback in through
 * DatePickerDialogCustom(Context, GetPickerDailogDate) before show(); the picked date comes back
 * as dd-MM-yyyy.
 */
public class DatePickerDialogCustom extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface GetPickerDailogDate {
        void GetDate(String date);
    }

    private GetPickerDailogDate getPickerDailogDate;

    /**
     * Keeps the callback for the next pick; the dialog itself is made on the activity that shows it.
     */
    public void DatePickerDialogCustom(Context context, GetPickerDailogDate getPickerDailogDate) {
        this.getPickerDailogDate = getPickerDailogDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        getPickerDailogDate.GetDate(String.format(Locale.US, "%02d-%02d-%04d", dayOfMonth, month + 1, year));
    }
}
