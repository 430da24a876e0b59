package com.melrorel.utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's progress dialog: a spinning wheel with a message, shown while a web service runs.
 */
public class CProgressDialog extends ProgressDialog {

    public CProgressDialog(Context context) {
        super(context);
    }
}
