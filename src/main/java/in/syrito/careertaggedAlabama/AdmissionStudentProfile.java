/*
 * Shows and edits an admission student's profile inside a tab group, filling the form from shared
 * preferences and sending changes to a web service. Each server call (saving the profile, changing
 * the password, loading programs, uploading a photo, reading the representative's status) runs on
 * its own thread and posts its results back with runOnUiThread. Replies have the form
 * "status~message", where status "0" means the message is an error to show. The shared running
 * flag and the runnable posted to h show or hide one loading popup. init() must run before any
 * other setup, and onResume drives the program load, the pending image upload and the status
 * refresh.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs as a child of a tab group: contexts, dialogs and the image picker all go through
 * getParent() rather than this activity.
 */
public class AdmissionStudentProfile extends Activity {

    /**
     * Each of the three loaders feeds exactly one image view: this one the student photo,
     * imgloader2 the college logo, imgloader3 the representative photo.
     */
    ImageLoader imgloader;
    Button btnSave;
    TextView tviAddImage;
    String UserType;
    Button btnMessage;
    TextView tviLogout;
    Button btnEnrollmentLoginPage;
    RelativeLayout rlaProgramOfInterest;
    ImageView imgOnlineStatus;
    TextView tviChangePassword;
    TextView tviOnlineStatus;
    ImageView imgRepPic;
    EditText txtSutudentEmail;
    EditText txtParent1Name;
    EditText txtParent2Email;
    EditText txtPhoneNumber;
    EditText txtParent2Name;
    EditText txtParent1Email;
    EditText txtStartDate;
    EditText txtSutudentLastName;
    EditText txtStatus1;
    EditText txtSutudentFirstName;
    EditText txtStatus2;
    TextView tviRepCode;
    /**
     * Holds the parent activity from init(), so URLs and logout are started from the tab host and
     * not from the embedded child.
     */
    private Activity mActivity;
    TextView tviCollegeName;
    TextView tviProgram;
    /**
     * Created in init(); every preference read and alert in onCreate depends on it existing first.
     */
    private clsGeneral objGeneral;
    /**
     * Also the parent activity; AlertDialog and Dialog are built on it so they attach to a window
     * that can show them.
     */
    private Context mContext;
    /**
     * Request code for the picker, which the parent TabGroupActivity launches and receives.
     */
    private static final int SELECT_PHOTO = 111;
    ImageView imgUserPic;
    ImageView imgCompanyLogo;
    ImageLoader imgloader2;
    TextView tviRepName;
    /**
     * True while a server call is in flight; runnable reads it to decide whether to show or hide
     * the loading popup.
     */
    Boolean running = false;
    /**
     * Created when the activity is constructed on the main thread; background threads post
     * runnable through it.
     */
    Handler h = new Handler();
    ImageLoader imgloader3;
    /**
     * Built in init(); posted after every change to running so the popup matches the flag.
     */
    private Runnable runnable;
    LinearLayout llaCollege;
    CheckBox chkPushNotification;
    /**
     * Kept in a field so the success branch of the password call can dismiss it from the UI
     * thread.
     */
    Dialog myDialog;
    /**
     * Parallel to programIDs: index i names the program whose id is programIDs[i]. Both stay empty
     * until UpdatePrograms fills them, and onResume treats length 0 as "not loaded yet".
     */
    String[] programNames = new String[0];
    String[] programIDs = new String[0];
    /**
     * Id of the chosen program; "0" matches the placeholder entry at index 0 and is rejected by
     * SaveData just like a blank value.
     */
    String ProgramOfInterest = "0";
    /**
     * Copied from the parent tab group in onResume after the picker returns; an empty string means
     * nothing to upload.
     */
    String selectedImagePath = "";
    String encodedimage1 = null;
    /**
     * bm and b hold the last decoded bitmaps and are recycled before each new decode, so only one
     * of each is kept in memory.
     */
    Bitmap bm = null;
    Bitmap b = null;
    /**
     * Non-null only between launching the image picker and the next onResume, which uses it as the
     * signal that a picked image is waiting.
     */
    TabGroupActivity parentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), because init() looks up R.id.layout_root to attach
        // the loading popup.
        setContentView(R.layout.admissionstudentprofile);
        init();
        imgOnlineStatus = (ImageView) findViewById(R.id.imgOnlineStatus);
        imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
        imgUserPic = (ImageView) findViewById(R.id.imgUserPic);
        imgRepPic = (ImageView) findViewById(R.id.imgRepPic);
        txtStatus1 = (EditText) findViewById(R.id.txtStatus1);
        txtStatus2 = (EditText) findViewById(R.id.txtStatus2);
        txtSutudentFirstName = (EditText) findViewById(R.id.txtSutudentFirstName);
        txtSutudentLastName = (EditText) findViewById(R.id.txtSutudentLastName);
        txtSutudentEmail = (EditText) findViewById(R.id.txtSutudentEmail);
        txtPhoneNumber = (EditText) findViewById(R.id.txtPhoneNumber);
        txtParent1Name = (EditText) findViewById(R.id.txtParent1Name);
        txtParent1Email = (EditText) findViewById(R.id.txtParent1Email);
        txtParent2Name = (EditText) findViewById(R.id.txtParent2Name);
        txtParent2Email = (EditText) findViewById(R.id.txtParent2Email);
        tviOnlineStatus = (TextView) findViewById(R.id.tviOnlineStatus);
        tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
        tviProgram = (TextView) findViewById(R.id.tviProgram);
        tviRepCode = (TextView) findViewById(R.id.tviRepCode);
        tviRepName = (TextView) findViewById(R.id.tviRepName);
        tviChangePassword = (TextView) findViewById(R.id.tviChangePassword);
        tviLogout = (TextView) findViewById(R.id.tviLogout);
        tviAddImage = (TextView) findViewById(R.id.tviAddImage);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnMessage = (Button) findViewById(R.id.btnMessage);
        btnEnrollmentLoginPage = (Button) findViewById(R.id.btnEnrollmentLoginPage);
        btnEnrollmentLoginPage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty preference means no enrollment URL was provided, so an alert is shown
                // instead of opening a page.
                String ThirdPartyEnrollment = objGeneral.getSharedPreferencesValue(mContext, "ThirdPartyEnrollment");
                if (ThirdPartyEnrollment.length() > 0) {
                    objGeneral.startUrl(ThirdPartyEnrollment, mActivity);
                } else {
                    clsGeneral.ShowAlert(mContext, "Sorry, this page is not available.");
                }
            }
        });
        txtStartDate = (EditText) findViewById(R.id.txtStartDate);
        btnMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the shared tab host to the tab at index 4; nothing happens if the host
                // was never registered.
                if (ApplicationProperties.getInstance().tabHost != null)
                    ApplicationProperties.getInstance().tabHost.setCurrentTab(4);
            }
        });
        chkPushNotification = (CheckBox) findViewById(R.id.chkPushNotification);
        llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
        rlaProgramOfInterest = (RelativeLayout) findViewById(R.id.rlaProgramOfInterest);
        // The stored "Notification" value "1" checks the box; any other value, including empty,
        // leaves it unchecked.
        if (objGeneral.getSharedPreferencesValue(mContext, "Notification").equals("1")) {
            chkPushNotification.setChecked(true);
        } else {
            chkPushNotification.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so loading the saved state does
        // not write it straight back.
        chkPushNotification.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    objGeneral.setSharedPreferencesValue(mContext, "Notification", "1");


                } else {
                    objGeneral.setSharedPreferencesValue(mContext, "Notification", "0");


                }
            }
        });
        UserType = objGeneral.getSharedPreferencesValue(mContext, "UserType");
        tviChangePassword.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog = new Dialog(mContext, R.style.ThemeDialogCustomPopups);
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so the dialog closes only through Cancel or a successful change.
                myDialog.setCancelable(false);
                myDialog.setContentView(R.layout.changepassword);

                final EditText txtOldPassword = (EditText) myDialog.findViewById(R.id.txtOldPassword);
                final EditText txtNewpassword = (EditText) myDialog.findViewById(R.id.txtNewpassword);
                final EditText txtConfirmPassword = (EditText) myDialog.findViewById(R.id.txtConfirmPassword);
                Button btnSubmit = (Button) myDialog.findViewById(R.id.btnSubmit);
                Button btnCancel = (Button) myDialog.findViewById(R.id.btnCancel);

                btnSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Checks run in order and only the first failure is reported; for example
                        // new "abc" with confirm "abd" passes the empty checks and stops at
                        // "Please enter same password".
                        if (txtOldPassword.getText().toString().length() == 0) {

                            clsGeneral.ShowAlert(mContext, "Please enter old password");

                        } else if (txtNewpassword.getText().toString().length() == 0) {

                            clsGeneral.ShowAlert(mContext, "Please enter new password");

                        } else if (txtConfirmPassword.getText().toString().length() == 0) {

                            clsGeneral.ShowAlert(mContext, "Please enter confirm password");

                        } else if (!txtConfirmPassword.getText().toString().equals(txtNewpassword.getText().toString())) {

                            clsGeneral.ShowAlert(mContext, "Please enter same password");

                        } else {

                            // The request runs off the main thread, since Android forbids network
                            // access there; every view change inside goes back through
                            // runOnUiThread.
                            Thread t = new Thread(new Runnable() {

                                public void run() {
                                    // Setting the flag and posting runnable shows the loading
                                    // popup for the length of the call.
                                    running = true;
                                    h.post(runnable);

                                    CallWebMethods oCallWebMethods = new CallWebMethods();

                                    final String returnValue = oCallWebMethods.UpdateUserPassword(mContext, objGeneral.getSharedPreferencesValue(mContext, "UserID"), objGeneral.getSharedPreferencesValue(mContext, "UserType"), txtOldPassword.getText().toString(), txtNewpassword.getText().toString());
                                    // A null reply and the NOINTERNET marker both lead to the same
                                    // no-internet alert.
                                    if (returnValue == null) {

                                        runOnUiThread(new Runnable() {

                                            public void run() {
                                                clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);

                                            }
                                        });
                                    } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                                        runOnUiThread(new Runnable() {

                                            public void run() {
                                                clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);

                                            }
                                        });
                                    } else {
                                        // A reply such as "0~message" shows the message and leaves
                                        // the dialog open, so the user can correct the old
                                        // password.
                                        if (returnValue.toString().split("~")[0].equals("0")) {
                                            final String tmpVal = returnValue.toString().split("~")[1];
                                            runOnUiThread(new Runnable() {

                                                public void run() {
                                                    clsGeneral.ShowAlert(mContext, tmpVal);
                                                }
                                            });
                                        } else {
                                            // On success the new password replaces the stored
                                            // "UserPassword" and the dialog closes, both on the UI
                                            // thread.
                                            final String tmpVal = returnValue.toString().split("~")[1];
                                            runOnUiThread(new Runnable() {

                                                public void run() {
                                                    clsGeneral.ShowAlert(mContext, tmpVal);
                                                    objGeneral.setSharedPreferencesValue(getApplicationContext(), "UserPassword", txtNewpassword.getText().toString());
                                                    myDialog.dismiss();
                                                }
                                            });
                                        }
                                    }

                                    // Cleared on every path, including failures, so the popup is
                                    // always hidden when the thread ends.
                                    running = false;
                                    h.post(runnable);
                                }
                            });
                            t.start();

                        }

                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        myDialog.dismiss();

                    }
                });

                myDialog.show();
            }
        });
        tviRepName.setText(objGeneral.getSharedPreferencesValue(mContext, "REPFullName"));
        txtStatus1.setText(objGeneral.getSharedPreferencesValue(mContext, "Status1"));
        txtStatus2.setText(objGeneral.getSharedPreferencesValue(mContext, "Status2"));
        txtSutudentFirstName.setText(objGeneral.getSharedPreferencesValue(mContext, "FirstName"));
        txtSutudentLastName.setText(objGeneral.getSharedPreferencesValue(mContext, "LastName"));
        txtSutudentEmail.setText(objGeneral.getSharedPreferencesValue(mContext, "Email"));
        txtPhoneNumber.setText(objGeneral.getSharedPreferencesValue(mContext, "Telephone"));
        txtParent1Name.setText(objGeneral.getSharedPreferencesValue(mContext, "ParentName1"));
        txtParent1Email.setText(objGeneral.getSharedPreferencesValue(mContext, "ParentEmail1"));
        txtParent2Name.setText(objGeneral.getSharedPreferencesValue(mContext, "ParentName2"));
        txtParent2Email.setText(objGeneral.getSharedPreferencesValue(mContext, "ParentEmail2"));
        tviRepCode.setText(objGeneral.getSharedPreferencesValue(mContext, "AccessCode"));
        // Only the id is restored here; tviProgram shows the matching name after UpdatePrograms
        // has loaded the list.
        ProgramOfInterest = objGeneral.getSharedPreferencesValue(mContext, "ProgramInterested");
        tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));

        // Drops the fixed midnight time suffix, so a stored value ending in " 12:00:00 AM" shows
        // only its date part.
        txtStartDate.setText(objGeneral.getSharedPreferencesValue(mContext, "StartDateChar").replace(" 12:00:00 AM", ""));
        rlaProgramOfInterest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectProgram();
            }
        });
        // Colors are applied only when stored; Color.parseColor expects a form such as "#RRGGBB"
        // and throws IllegalArgumentException on text it cannot parse.
        String CollegeColor = objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
        String TitleColor = objGeneral.getSharedPreferencesValue(mContext, "TitleColor");
        if (TitleColor.length() > 0) {
            tviCollegeName.setTextColor(Color.parseColor(TitleColor));
        }
        if (CollegeColor.length() > 0) {
            llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
        }

        // Loads the logo, the student photo and the representative photo from URLs kept in
        // preferences.
        updateImages();
        tviLogout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                objGeneral.UnregisterDevice(mActivity, mContext, false);

            }
        });
        btnSave.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the soft keyboard before validation alerts or the loading popup appear.
                hideKeyboard();
                SaveData();


            }
        });
        tviAddImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Started from the parent so the result reaches the tab group. The parent stores
                // the chosen path, and onResume here reads it once parentActivity is set.
                parentActivity = (TabGroupActivity) getParent();

                parentActivity.startActivityForResult(intent,
                        SELECT_PHOTO);
            }
        });
    }

    /**
     * Pre-selects the row whose id equals ProgramOfInterest. With no match the placeholder row 0
     * stays selected, and if ids repeat the last match wins.
     */
    private void SelectProgram() {
        Integer selectrow = 0;
        if (!ProgramOfInterest.equals("")) {

            for (int i = 0; i < programIDs.length; i++) {
                if (ProgramOfInterest.equals(programIDs[i])) {
                    selectrow = i;
                }
            }

        }

        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

        alert.setTitle("");

        // Before UpdatePrograms finishes, programNames is empty and the dialog lists no choices.
        alert.setSingleChoiceItems(programNames, selectrow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing row 0 stores "0" and shows "Select Program...", which SaveData later
                // refuses.
                ProgramOfInterest = programIDs[which];
                tviProgram.setText(programNames[which]);

                dialog.dismiss();
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Requires first name, last name and phone in that order, then a real program; only the first
     * missing item is reported.
     */
    private void SaveData() {
        if (txtSutudentFirstName.getText().toString().length() == 0) {
            clsGeneral.ShowAlert(mContext, "Please enter First Name");
        } else if (txtSutudentLastName.getText().toString().length() == 0) {
            clsGeneral.ShowAlert(mContext, "Please enter Last Name");
        } else if (txtPhoneNumber.getText().toString().length() == 0) {
            clsGeneral.ShowAlert(mContext, "Please enter Telephone number");
        } else if (!ProgramOfInterest.equals("0") && !ProgramOfInterest.trim().equals("")) {
            Thread t = new Thread(new Runnable() {

                public void run() {
                    running = true;
                    h.post(runnable);

                    CallWebMethods oCallWebMethods = new CallWebMethods();

                    // The email sent is the stored "Email" preference, not the text of
                    // txtSutudentEmail, so edits to that field are not uploaded.
                    final String returnValue = oCallWebMethods.UpdateAdmissionStudentProfile(mContext, objGeneral.getSharedPreferencesValue(mContext, "UserID"), txtSutudentFirstName.getText().toString(), txtSutudentLastName.getText().toString(), objGeneral.getSharedPreferencesValue(mContext, "Email"), txtPhoneNumber.getText().toString(), ProgramOfInterest, txtParent1Name.getText().toString(), txtParent1Email.getText().toString(), txtParent2Name.getText().toString(), txtParent2Email.getText().toString());
                    if (returnValue == null) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);

                            }
                        });
                    } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);

                            }
                        });
                    } else {
                        if (returnValue.toString().split("~")[0].equals("0")) {
                            final String tmpVal = returnValue.toString().split("~")[1];
                            runOnUiThread(new Runnable() {

                                public void run() {
                                    clsGeneral.ShowAlert(mContext, tmpVal);
                                }
                            });
                        } else {
                            // The saved values are written back to preferences only after a
                            // non-"0" reply, so the next load of this screen shows what the server
                            // accepted. Email and the start date are not rewritten.
                            runOnUiThread(new Runnable() {

                                public void run() {
                                    final String tmpVal = returnValue.toString().split("~")[1];
                                    clsGeneral.ShowAlert(mContext, tmpVal);
                                    objGeneral.setSharedPreferencesValue(getApplicationContext(), "Telephone", txtPhoneNumber.getText().toString());
                                    objGeneral.setSharedPreferencesValue(getApplicationContext(), "ProgramInterested", ProgramOfInterest);
                                    objGeneral.setSharedPreferencesValue(getApplicationContext(), "FirstName", txtSutudentFirstName.getText().toString());
                                    objGeneral.setSharedPreferencesValue(getApplicationContext(), "LastName", txtSutudentLastName.getText().toString());
                                    objGeneral.setSharedPreferencesValue(getApplicationContext(), "ParentName1", txtParent1Name.getText().toString());
                                    objGeneral.setSharedPreferencesValue(getApplicationContext(), "ParentEmail1", txtParent1Email.getText().toString());
                                    objGeneral.setSharedPreferencesValue(getApplicationContext(), "ParentName2", txtParent2Name.getText().toString());
                                    objGeneral.setSharedPreferencesValue(getApplicationContext(), "ParentEmail2", txtParent2Email.getText().toString());
                                }
                            });
                        }
                    }

                    running = false;
                    h.post(runnable);
                }
            });
            t.start();
        } else {
            clsGeneral.ShowAlert(mContext, "Please select program of interest");
        }
    }

    /**
     * Builds fresh loaders on each call; uploadImage calls this again after changing
     * "ProfileImage" so the new photo is shown.
     */
    private void updateImages() {

        imgloader2 = new ImageLoader(getApplicationContext());

        String imageurl2 = objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");

        imgloader2.DisplayImage(imageurl2, imgCompanyLogo);

        imgloader = new ImageLoader(getApplicationContext());

        String imageurl = objGeneral.getSharedPreferencesValue(mContext, "ProfileImage");

        imgloader.DisplayImage(imageurl, imgUserPic);

        imgloader3 = new ImageLoader(getApplicationContext());

        String imageurl3 = objGeneral.getSharedPreferencesValue(mContext, "RepProfileImage");

        imgloader3.DisplayImage(imageurl3, imgRepPic);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The program list is fetched once per activity instance; later resumes reuse the arrays.
        if (programNames.length == 0) {
            UpdatePrograms();
        }
        // parentActivity is set only when tviAddImage launches the image picker. The picked path is
        // read from the tab group, uploaded once, and the field is cleared so later resumes don't
        // upload it again.
        if (parentActivity != null) {
            selectedImagePath = parentActivity.selectedImagePath;
            uploadImage();
            parentActivity = null;
        }

        // Runs on every resume, so the representative's status refreshes each time the tab is
        // shown.
        GetRepOnlineStatus();


    }

    /**
     * Shows no loading popup and ignores failed calls, leaving the indicator as it was. A "0"
     * status marks the representative offline, and any other status marks them online.
     */
    private void GetRepOnlineStatus() {
        Thread t = new Thread(new Runnable() {

            public void run() {
                CallWebMethods oCallWebMethods = new CallWebMethods();

                final String returnValue = oCallWebMethods.GetRepresentativeStatus(mContext, objGeneral.getSharedPreferencesValue(mContext, "AdmissionCollegeRepresentativeID"));
                if (returnValue == null) {

                    runOnUiThread(new Runnable() {

                        public void run() {



                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    runOnUiThread(new Runnable() {

                        public void run() {



                        }
                    });
                } else {
                    if (returnValue.toString().split("~")[0].equals("0")) {
                        runOnUiThread(new Runnable() {

                            public void run() {

                                UpdateStatus(false);


                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {

                            public void run() {

                                UpdateStatus(true);

                            }
                        });
                    }
                }
            }
        });
        t.start();
    }

    /**
     * Switches the icon, label and color as one unit, so the three never disagree; the offline
     * label invites leaving a message instead.
     */
    private void UpdateStatus(boolean value) {
        if (value) {

            imgOnlineStatus.setImageResource(R.drawable.online);
            tviOnlineStatus.setText("Online");
            tviOnlineStatus.setTextColor(getResources().getColor(R.color.blue));

        } else {

            imgOnlineStatus.setImageResource(R.drawable.offline);
            tviOnlineStatus.setText("Offline (Leave a Message)");
            tviOnlineStatus.setTextColor(getResources().getColor(R.color.lightgray));

        }
    }

    /**
     * Expects the message part to be JSON shaped as
     * {"TABLE":[{"ROW":[{"COL":{"ProgramName":...,"AdmissionCollegeProgramID":...}}]}]}. Each COL
     * becomes one entry in the parallel arrays after the placeholder. The arrays are assigned on
     * this background thread, and only the label change is posted to the UI thread.
     */
    private void UpdatePrograms() {
        Thread t = new Thread(new Runnable() {

            public void run() {
                running = true;
                h.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();

                final String returnValue = oCallWebMethods.GetAdmissionCollegeProgramList(mContext, objGeneral.getSharedPreferencesValue(mContext, "AdmissionCollegeID"));

                if (returnValue == null) {

                    runOnUiThread(new Runnable() {

                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);

                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    runOnUiThread(new Runnable() {

                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);

                        }
                    });
                } else {
                    if (returnValue.toString().split("~")[0].equals("0")) {
                        final String tmpVal = returnValue.toString().split("~")[1];
                        runOnUiThread(new Runnable() {

                            public void run() {
                                clsGeneral.ShowAlert(mContext, tmpVal);
                            }
                        });
                    } else {
                        final String tmpVal = returnValue.toString().split("~")[1];
                        try {
                            JSONArray table = new JSONObject(tmpVal).getJSONArray("TABLE");
                            for (int i = 0; i < table.length(); i++) {
                                JSONArray row = table.getJSONObject(i).getJSONArray("ROW");

                                // One extra slot for the placeholder: a ROW of 2 programs gives
                                // ["Select Program...", name1, name2] and ["0", id1, id2]. Each
                                // TABLE element allocates new arrays, so with several tables only
                                // the last one is kept.
                                programNames = new String[row.length() + 1];
                                programIDs = new String[row.length() + 1];
                                programNames[0] = "Select Program...";
                                programIDs[0] = "0";

                                for (int j = 0; j < row.length(); j++) {
                                    JSONObject colValue = row.getJSONObject(j).getJSONObject("COL");

                                    programNames[j + 1] = colValue.getString("ProgramName");
                                    programIDs[j + 1] = colValue.getString("AdmissionCollegeProgramID");

                                }
                            }
                            // Maps the stored id back to its name for the label. An empty stored
                            // id leaves the label untouched, and an id not in the list shows the
                            // placeholder name.
                            Integer selectrow = 0;
                            if (!ProgramOfInterest.equals("")) {
                                for (int i = 0; i < programIDs.length; i++) {
                                    if (ProgramOfInterest.equals(programIDs[i])) {
                                        selectrow = i;
                                    }
                                }
                                // Views may only be touched on the UI thread
                                final String selectedName = programNames[selectrow];
                                runOnUiThread(new Runnable() {

                                    public void run() {
                                        tviProgram.setText(selectedName);
                                    }
                                });
                            }


                        } catch (Exception ex) {
                            // A malformed reply is only logged; the arrays keep whatever was
                            // assigned before the failure.
                            ex.printStackTrace();
                        }

                    }
                }

                running = false;
                h.post(runnable);
            }
        });
        t.start();
    }

    /**
     * Does nothing when no path was picked. The file name is the text after the last "/", for
     * example "/storage/pics/me.png" gives "me.png". The image is encoded on the calling UI thread
     * before the upload thread starts.
     */
    private void uploadImage() {
        if (selectedImagePath.length() > 0) {
            String encodedImage = getEncodeData(selectedImagePath);
            final String FileName = selectedImagePath.split("/")[selectedImagePath.split("/").length - 1];
            Thread t = new Thread(new Runnable() {

                public void run() {
                    running = true;
                    h.post(runnable);

                    CallWebMethods oCallWebMethods = new CallWebMethods();

                    // Sends the user id, the bare file name and the Base64 PNG; an empty encoding
                    // from a failed decode is still sent.
                    final String returnValue = oCallWebMethods.UpdateAdmissionStudentImage(mContext, objGeneral.getSharedPreferencesValue(mContext, "UserID"), FileName, encodedImage);
                    if (returnValue == null) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);

                            }
                        });
                    } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);

                            }
                        });
                    } else {
                        if (returnValue.toString().split("~")[0].equals("0")) {
                            final String tmpVal = returnValue.toString().split("~")[1];
                            runOnUiThread(new Runnable() {

                                public void run() {

                                    clsGeneral.ShowAlert(mContext, tmpVal);

                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {

                                public void run() {
                                    final String tmpVal = returnValue.toString().split("~")[1];
                                    clsGeneral.ShowAlert(mContext, tmpVal);
                                    // The new profile URL is a fixed base path followed by the
                                    // user id joined directly to the file name, so user "42"
                                    // uploading "me.png" points to "42me.png".
                                    String NewFileName = objGeneral.getSharedPreferencesValue(mContext, "UserID") + FileName;
                                    objGeneral.setSharedPreferencesValue(getApplicationContext(), "ProfileImage", "http://www.studentportal.example/Images/AdmissionStudentImages/" + NewFileName);
                                    updateImages();

                                }
                            });
                        }
                    }

                    running = false;
                    h.post(runnable);
                }
            });
            t.start();

        }
    }

    /**
     * Returns "" for a null or empty path or for any failure while decoding or compressing,
     * otherwise the Base64 text of a PNG of the scaled bitmap.
     */
    private String getEncodeData(String filePath) {

        encodedimage1 = "";
        if (filePath != null && filePath.length() > 0) {
            try {
                // Frees the previous bitmap first so repeated uploads do not keep old pixel
                // buffers.
                if (bm != null) {
                    bm.recycle();
                    bm = null;
                }
                bm = decodeFile(new File(filePath));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // PNG is lossless, so the quality value 50 has no effect. A null bitmap from
                // decodeFile makes this call throw, and the catch below turns that into an empty
                // result.
                bm.compress(Bitmap.CompressFormat.PNG, 50, baos);

                // Base64.DEFAULT wraps lines every 76 characters, so the text sent contains line
                // breaks.
                encodedimage1 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            } catch (Exception e) {
                System.out.println("Exception: In getEncodeData" + e.toString());
            }
        }
        return encodedimage1;
    }

    /**
     * Decodes in two passes so large photos are scaled down before their pixels are loaded.
     * Returns the decoded bitmap, or null when the file cannot be read or decoded.
     */
    private Bitmap decodeFile(File f) {

        try {
            if (b != null) {
                b.recycle();
                b = null;
            }
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight and returns no bitmap. The stream
            // is used up afterwards, so the real decode below opens the file again.
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();
            int scale = 1;
            // Images with both sides at most 512 pixels load at full size. Larger ones get a power
            // of two: the exponent is round(log2(longest side / 512)). For 2048x1536, 512/2048 =
            // 0.25 gives exponent 2 and scale 4, which yields 512x384. For 1000 pixels, 0.512
            // gives about 0.97, which rounds to 1, so the scale is 2 and the result 500 pixels.
            if (o.outHeight > 512 || o.outWidth > 512) {
                scale = (int) Math.pow(
                        2,
                        (int) Math.round(Math.log(512 / (double) Math.max(
                                o.outHeight, o.outWidth))
                                / Math.log(0.5)));
            }
            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A second stream is opened because the bounds pass above has already consumed the
            // first one.
            FileInputStream fis1 = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis1, null, o2);
            fis1.close();

        } catch (Exception e) {
            Log.v("Exception in decodeFile() ", "" + e.toString());
        }
        return b;

    }

    /**
     * Sets up the state every other method relies on: the helper, the parent context and activity,
     * and the popup runnable. The popup is attached to R.id.layout_root, so the layout must
     * already be set.
     */
    private void init() {
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(getParent(), (ViewGroup) findViewById(R.id.layout_root));
        mContext = getParent();
        mActivity = getParent();

        // Shows the popup while running is true and hides it otherwise. The hide path checks
        // running again on the UI thread, so a call that starts between the post and its execution
        // keeps the popup visible.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (running) {
                    runOnUiThread(new Runnable() {

                        public void run() {
                            objGeneral.ShowLoadPopup();

                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {

                        public void run() {
                            if (!running) {
                                objGeneral.HideLoadPopup();
                            }
                        }
                    });
                }
            }
        };
        // Starts with the flag cleared and posts once, so the popup begins hidden.
        running = false;
        h.post(runnable);

    }

    /**
     * Deletes everything in the app's data directory except "lib".
     */
    public void clearApplicationData() {
        // The app data directory is found as the parent of the cache directory; each entry except
        // "lib" is removed recursively through deleteDir.
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                    Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
                }
            }
        }
    }

    /**
     * Deletes depth-first: the children of a directory are removed before the directory itself,
     * and the walk stops with false at the first child that fails. A plain file or an empty
     * directory goes straight to delete().
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    private void hideKeyboard() {
        // Each call uses the window token of one form field, covering the phone and parent fields
        // that may hold focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtPhoneNumber.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(txtParent1Name.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(txtParent2Name.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(txtParent1Email.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(txtParent2Email.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when another tab or screen takes over, so it is not left open over
        // that screen.
        hideKeyboard();
    }

}
