package com.valdanix.school;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the user name and sends it to the forgotPassword service; the answer is shown below
 * the button and in a toast.
 */
public class ForgotPassword extends Activity
{
    private EditText username;
    private Button submit;
    private TextView message;
    private ProgressDialog dialog;
    private Webservices webservices;
    String uname;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        username = (EditText) findViewById(R.id.forgot_username);
        submit = (Button) findViewById(R.id.forgot_submit);
        message = (TextView) findViewById(R.id.forgot_message);
        webservices = new Webservices();

        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                uname = username.getText().toString().trim();
                if (uname.equalsIgnoreCase(""))
                {
                    Toast.makeText(ForgotPassword.this, "Please enter username", Toast.LENGTH_SHORT).show();
                } else if (!Webservices.isInternetConnected(ForgotPassword.this))
                {
                    Toast.makeText(ForgotPassword.this, R.string.errorconnection, Toast.LENGTH_SHORT).show();
                } else
                {
                    new SendRequest().execute(uname);
                }
            }
        });
    }

    class SendRequest extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog = ProgressDialog.show(ForgotPassword.this, "", "Please wait...");
        }

        @Override
        protected String doInBackground(String... params)
        {
            NameValuePair[] ValuePairs = {new NameValuePair("uname", params[0])};
            return webservices.callWebserviceforgetpass(ValuePairs, Webservices.FORGETPASS);
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if (dialog != null)
                dialog.dismiss();

            String answer;
            try
            {
                JSONObject status = new JSONObject(result).getJSONObject("status");
                if (status.getString("success").equalsIgnoreCase("false"))
                {
                    answer = status.getString("errormsg");
                } else
                {
                    answer = "Your password request has been sent.";
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
                answer = getString(R.string.errorconnection);
            }
            message.setText(answer);
            Toast.makeText(ForgotPassword.this, answer, Toast.LENGTH_LONG).show();
        }
    }
}
