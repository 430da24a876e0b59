/*
 * Posts the registration fields gathered in the shared RegisterActivity.valuePairsRegister as soon
 * as its view is made, then shows the server's answer. The request runs on the thread pool through
 * GetDataUsingWService. Its callback arrives on the main thread after onCreateView has already
 * assigned tvMessage and btnLogin, so both are ready to be written.
 */
package com.melrorel.banjarasamaj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melrorel.utility.GetDataUsingWService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Last registration step: posts RegisterActivity.valuePairsRegister to register.php and shows the
 * server's message. When the member is registered, its button goes back to sign in.
 */
public class FragmentRegComplete extends Fragment implements GetDataUsingWService.GetWebServiceData {
    private TextView tvMessage;
    private Button btnLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_complete, container, false);
        tvMessage = (TextView) view.findViewById(R.id.reg_complete_tv_message);
        btnLogin = (Button) view.findViewById(R.id.reg_complete_btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is only opened from sign in, which lies below it.
                getActivity().finish();
            }
        });

        // Started last, after tvMessage and btnLogin are assigned, because the answer writes to
        // both. Each call of onCreateView posts the pairs again.
        GetDataUsingWService getDataUsingWService = new GetDataUsingWService(getActivity(),
                "http://samaj-app.example/web_services/register.php", 0, RegisterActivity.valuePairsRegister, this);
        Application.StartAsyncTaskInParallel(getDataUsingWService);
        return view;
    }

    @Override
    public void getWebServiceData_JSON(JSONObject jsonObject, int serviceCounter) {
        try {
            // The answer is an array with the code at 0 and the message at 1. A failed request
            // yields an empty object with no "register" key, so getJSONArray throws and the catch
            // leaves the screen unchanged.
            JSONArray jsonarray = jsonObject.getJSONArray("register");

            int resCode = jsonarray.getInt(0);
            String resMsg = jsonarray.getString(1);

            Toast.makeText(getActivity(), "" + resMsg, Toast.LENGTH_SHORT).show();
            tvMessage.setText(resMsg);
            // Only code 1 shows the button; any other code leaves its visibility as it was, with
            // the server's message explaining why.
            if (resCode == 1)
                btnLogin.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
