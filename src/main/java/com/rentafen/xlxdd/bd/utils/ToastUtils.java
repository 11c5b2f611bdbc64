/*
 * Shows a long, centered toast. Its view is a custom text view styled from the app's dimension and
 * drawable resources, in place of the system toast layout. Each call builds a new view and a new
 * toast.
 */
package com.rentafen.xlxdd.bd.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.rentafen.xlxdd.bd.R;

public class ToastUtils {

    public static void show(Context context, String text) {
        AppCompatTextView textView = new AppCompatTextView(context);
        // toast_left pads both horizontal sides and toast_top both vertical sides, which keeps the
        // text centered on its background.
        int left = context.getResources().getDimensionPixelSize(R.dimen.toast_left);
        int top = context.getResources().getDimensionPixelSize(R.dimen.toast_top);
        textView.setPadding(left, top, left, top);
        // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.toast_text_size));
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundResource(R.drawable.toast_background);

        // WRAP_CONTENT in both directions sizes the toast to its text plus padding.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(lp);
        textView.setText(text);

        Toast toast = new Toast(context);
        // Gravity CENTER with zero offsets puts the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(textView);
        toast.show();
    }
}
