/*
 * Asks for a name and ID number, rejects empty fields locally, and otherwise posts both as a JSON
 * object, encrypted by AESUtils, to the real_name_url address. The answer is handled on the
 * activity's UI thread: its msg is shown as a toast, and the dialog closes only when the answer's
 * code is 200.
 */
package com.rentafen.xlxdd.bd.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.rentafen.xlxdd.bd.R;
import com.rentafen.xlxdd.bd.http.Http;
import com.rentafen.xlxdd.bd.utils.AESUtils;
import com.rentafen.xlxdd.bd.utils.JSON;
import com.rentafen.xlxdd.bd.utils.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RealNameDialog extends DialogFragment {

    public void show(FragmentManager manager) {
        show(manager, "RealNameDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_real_name, container, false);
        TextView name = view.findViewById(R.id.name);
        TextView idNumber = view.findViewById(R.id.id_number);
        // The field text is read at click time, so each tap submits what is currently typed.
        view.findViewById(R.id.submit).setOnClickListener(v -> submit(name.getText().toString(), idNumber.getText().toString()));
        return view;
    }

    private void submit(String name, String idNumber) {
        // The activity is taken before the request, so the callback never calls requireActivity,
        // which throws once the fragment is detached.
        Activity activity = requireActivity();
        if (name.isEmpty() || idNumber.isEmpty()) {
            // If both fields are empty, only the name message is shown.
            ToastUtils.show(activity, name.isEmpty() ? "Please enter your name" : "Please enter your ID number");
            return;
        }
        Map<String, Object> json = new HashMap<>();
        json.put("name", name);
        json.put("idNumber", idNumber);
        Http.create(getString(R.string.real_name_url)).setBody(AESUtils.encode(JSON.toJSONString(json))).post(content -> activity.runOnUiThread(() -> {
            JSONObject result = JSON.toJSONObject(content);
            ToastUtils.show(activity, content == null ? "The real-name service did not answer" : JSON.getString(result, "msg"));
            // Any other code, such as 400 for an invalid ID number, leaves the dialog open for
            // another try.
            if (JSON.getInt(result, "code") == 200) {
                dismiss();
            }
        }));
    }
}
