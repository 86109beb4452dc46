/*
 * Lets a user apply for leave by picking a leave type, from and to dates, and typing a reason. The
 * spinner list comes from the "leavetype" parcelable extra in the launching intent. Date picks and
 * the spinner choice are written into the fields FromeDate, TOdate and leaves, which both submit
 * handlers read. Both the Submit button and the send image button run the same checks and then
 * call Apply_Leave_PUT_Methode, which sends a JSON PUT through the shared Volley queue. A success
 * reply clears the form and closes the screen; any other reply shows the server's error text.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valdanix.schoolAdapter.AddLeaveAdpter;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLeave extends Activity {

    private Spinner spinnerDropDown;
    private ArrayList<LeaveTypeUtils> leaveTypeArrayList;
    private EditText fromDate, ToDate;
    private Button Submit;
    private ImageButton applysendbutton;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    private EditText Massageleave_editbox;
    /**
     * Dates as sent to the server, in yyyy-MM-dd form. They stay empty until a date is picked, and
     * the submit checks treat an empty value as missing.
     */
    private String FromeDate = "", TOdate = "";
    private TextView errormsg, select_date;
    /**
     * The last status strings read from the server reply. ErrorMSG is shown when success is not
     * "true".
     */
    private String ErrorMSG, SucessMSG;
    private ProgressDialog pDialog;
    private AddLeaveAdpter addLeaveAdpter;
    /**
     * A single Calendar that both date listeners write into. The to-date dialog opens at whatever
     * date it last held.
     */
    Calendar newDate;
    private SimpleDateFormat simpleDateFormat;
    String id;
    String Meds;
    String Oths;
    String leaves;
    /**
     * The index of the current spinner choice. validation() reads it.
     */
    int position;
    private String fontPath = "fonts/Roboto-Bold.ttf";
    private String fontPath1 = "fonts/Roboto-Regular.ttf";

    /**
     * The result flag for validation(). It starts as true.
     */
    boolean temp = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.initAndStartSession(AddLeave.this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.addnewleave);

        // This must run before errormsg or any other looked-up view is touched, because it is what
        // finds them.
        allId();
        errormsg.setVisibility(View.GONE);
        leaveTypeArrayList = new ArrayList<LeaveTypeUtils>();
        // The list passed in the intent replaces the empty one. The spinner adapter and the
        // selection listener both index into it.
        leaveTypeArrayList = this.getIntent().getParcelableArrayListExtra("leavetype");
        addLeaveAdpter = new AddLeaveAdpter(AddLeave.this, leaveTypeArrayList);
        spinnerDropDown.setAdapter(addLeaveAdpter);

        Submit = (Button) findViewById(R.id.submite_button);
        applysendbutton = (ImageButton) findViewById(R.id.apply_send_btn);
        select_date = (TextView) findViewById(R.id.select_date);

        // Two formats are used: dd-MM-yyyy for the text the user sees, and yyyy-MM-dd for the
        // values stored and sent. The second puts the year first and pads with zeros, so plain
        // string comparison follows calendar order, and the to-date check relies on that.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        id = this.getIntent().getStringExtra("studentid");

        newDate = Calendar.getInstance();

        // Gives Submit a rounded background in a fixed color.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#cf9f0d"));

        shape.setCornerRadius(10);
        Submit.setBackgroundDrawable(shape);
        Typeface applycalender = Typeface.createFromAsset(getAssets(), fontPath);
        select_date.setTypeface(applycalender);
        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errormsg.setVisibility(View.GONE);
                // The dialogs are rebuilt on every click. The from picker opens at today, and the
                // to picker opens at the latest date picked.
                setDateTimeField();
                fromDatePickerDialog.show();
            }
        });
        ToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errormsg.setVisibility(View.GONE);

                setDateTimeField();
                toDatePickerDialog.show();
            }
        });
        spinnerDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {

                errormsg.setVisibility(View.GONE);

                // Records the chosen entry's leave type. The label "Choose Leave Type" counts as
                // no choice in the submit checks.
                position = spinnerDropDown.getSelectedItemPosition();
                leaves = leaveTypeArrayList.get(position).getLeavetype();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String Massage = Massageleave_editbox.getText().toString();
                // The id is read again from the intent at each click, rather than reusing the
                // value from onCreate.
                id = AddLeave.this.getIntent().getStringExtra("studentid");
                // Any missing piece stops the submit with a toast: a null or empty student id, an
                // empty message, the placeholder leave type, or an unset date.
                if (id == null || id.equalsIgnoreCase("") || Massage.equalsIgnoreCase("")
                        || leaves.equalsIgnoreCase("Choose Leave Type") || FromeDate.equalsIgnoreCase("") || TOdate.equalsIgnoreCase("")) {
                    Toast.makeText(AddLeave.this, "Please provide all your information.", Toast.LENGTH_LONG).show();
                } else {
                    // Compares the yyyy-MM-dd strings directly. Equal dates pass, so a leave of a
                    // single day is accepted.
                    if (TOdate.compareTo(FromeDate) >= 0) {

                        // The request is sent only when Webservices.isInternetConnected returns
                        // true; otherwise this click does nothing more.
                        if (Webservices.isInternetConnected(AddLeave.this)) {
                            Apply_Leave_PUT_Methode(id, FromeDate, TOdate, leaves, Massage);
                        }
                    } else {
                        Toast.makeText(AddLeave.this, "To date should be after From date.", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        applysendbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the soft keyboard for this button's window before the checks run.
                InputMethodManager imm = (InputMethodManager) AddLeave.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(applysendbutton.getWindowToken(), 0);
                String Massage = Massageleave_editbox.getText().toString();
                id = AddLeave.this.getIntent().getStringExtra("studentid");

                // Uses the same checks and the same request as the Submit handler, but here the id
                // is compared with the text "null".
                if (id.equalsIgnoreCase("null") || Massage.equalsIgnoreCase("")
                        || leaves.equalsIgnoreCase("Choose Leave Type") || FromeDate.equalsIgnoreCase("") || TOdate.equalsIgnoreCase("")) {
                    Toast.makeText(AddLeave.this, "Please provide all your information.", Toast.LENGTH_LONG).show();

                } else {
                    if (TOdate.compareTo(FromeDate) >= 0) {
                        if (Webservices.isInternetConnected(AddLeave.this)) {
                            Apply_Leave_PUT_Methode(id, FromeDate, TOdate,
                                    leaves, Massage);
                        }
                    } else {

                        Toast.makeText(AddLeave.this,
                                "To date should be after From date.", Toast.LENGTH_LONG)
                                .show();
                    }
                }

            }
        });

    }

    /**
     * Builds fresh from and to date dialogs. Each listener writes the picked day into the shared
     * newDate, stores it in yyyy-MM-dd form in FromeDate or TOdate, and shows it in dd-MM-yyyy
     * form in the matching text field. The picker's month is zero-based, as Calendar.set expects.
     */
    protected void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();
        // The from picker always opens at the current day.
        fromDatePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        newDate.set(year, monthOfYear, dayOfMonth);
                        FromeDate = simpleDateFormat.format(newDate.getTime());
                        fromDate.setText(dateFormatter.format(newDate.getTime()));

                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // The to picker opens at newDate. Right after a from pick this is the from date, so the
        // user starts from there.
        toDatePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        newDate.set(year, monthOfYear, dayOfMonth);
                        TOdate = simpleDateFormat.format(newDate.getTime());
                        ToDate.setText(dateFormatter.format(newDate.getTime()));

                    }
                }, newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Looks up the views that onCreate and the listeners use. The buttons and the date label are
     * looked up separately in onCreate.
     */
    private void allId() {
        errormsg = (TextView) findViewById(R.id.errormsgtxt);
        Massageleave_editbox = (EditText) findViewById(R.id.apply_leave_editbox);
        spinnerDropDown = (Spinner) findViewById(R.id.leaveType);
        fromDate = (EditText) findViewById(R.id.form_date_edit);
        ToDate = (EditText) findViewById(R.id.to_date_edit);
    }

    /**
     * Sends a PUT to Webservices.APPROVEREJECT with a JSON body holding studentid, fromdate,
     * todate, leavetype and leavereason. A progress dialog stays up until either listener hides
     * it.
     */
    private void Apply_Leave_PUT_Methode(String student_id, String fdt, String tdt, String ltype, String lreason) {

        JSONObject json = new JSONObject();
        try {
            json.put("studentid", student_id);
            json.put("fromdate", fdt);
            json.put("todate", tdt);
            json.put("leavetype", ltype);
            json.put("leavereason", lreason);

        } catch (JSONException ignored) {
        }
        // A new dialog is made for each request and is stored in pDialog, which onPause reads.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("submitting...");
        pDialog.show();
        String url = Webservices.APPROVEREJECT;

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.PUT, url,
                json, new Response.Listener<JSONObject>() {
            private String successMSG;
            private String errorMSG;

            @Override
            public void onResponse(JSONObject response) {
                Log.d("Response", response.toString());
                JSONObject response_json;

                try {
                    // The reply must hold a "status" object with "success" and "errormsg" strings.
                    // If any of these is missing, the exception is printed and the form is left as
                    // it was.
                    response_json = new JSONObject(response.toString());
                    JSONObject responseobj = response_json
                            .getJSONObject("status");
                    successMSG = responseobj.getString("success");
                    errorMSG = responseobj.getString("errormsg");
                    ErrorMSG = errorMSG;
                    SucessMSG = successMSG;
                    // Only the exact text "true" counts as success.
                    if ("true".equals(successMSG)) {
                        fromDate.setText("");
                        ToDate.setText("");
                        Massageleave_editbox.setText("");
                        // Resets the spinner to its first entry.
                        spinnerDropDown.setSelection(0);
                        Toast.makeText(AddLeave.this, "Leave applied sucessfully", Toast.LENGTH_LONG).show();
                        // finish only asks for the screen to close, so the lines after it still
                        // run.
                        finish();

                        errormsg.setVisibility(View.GONE);
                    } else {
                        errormsg.setVisibility(View.VISIBLE);
                        // The server's errormsg text is shown exactly as received.
                        errormsg.setText(ErrorMSG);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs on both the success path and the parse-failure path, because it comes
                // after the try/catch.
                pDialog.hide();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Error", "Error: " + error.getMessage());
                // A network or HTTP failure is logged and the user is told the leave was not
                // submitted.
                Toast.makeText(AddLeave.this, R.string.errorconnection, Toast.LENGTH_LONG).show();
                pDialog.hide();
            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

            @Override
            public byte[] getBody() {
                try {
                    Log.i("json", json.toString());
                    return json.toString().getBytes("UTF-8");
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                    return null;
                }
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * Puts an inline error on each empty date or message field and sets temp to false; the
     * placeholder leave type adds a toast instead. Each call also attaches new watchers to the
     * three fields; on any edit they clear that field's error and set temp to false. It returns
     * temp, which nothing here sets back to true.
     */
    private boolean validation() {

        if (leaveTypeArrayList.get(position).getDescription() == "Choose Leave Type") {
            temp = false;
            Toast.makeText(AddLeave.this, "Please select Leave Type", Toast.LENGTH_SHORT).show();
        }

        if (fromDate.getText().toString().length() == 0) {
            fromDate.setError(" Please enter valid Date");
            temp = false;
        }
        fromDate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                fromDate.setError(null);
                temp = false;
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                fromDate.setError(null);
                temp = false;
            }
        });
        if (ToDate.getText().toString().length() == 0) {
            ToDate.setError(" Please enter valid Date");
            temp = false;
        }
        ToDate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                ToDate.setError(null);
                temp = false;
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ToDate.setError(null);
                temp = false;

            }
        });
        if (Massageleave_editbox.getText().toString().length() == 0) {
            temp = false;
            Massageleave_editbox.setError(" Please enter your message");
        }
        Massageleave_editbox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                Massageleave_editbox.setError(null);
                temp = false;

            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                Massageleave_editbox.setError(null);
                temp = false;
            }
        });
        return temp;

    }


}
