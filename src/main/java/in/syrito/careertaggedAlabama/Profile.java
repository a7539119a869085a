/*
 * Shows and edits the signed-in user's profile inside a tab host: the parent TabGroupActivity
 * supplies the context for dialogs and alerts, hosts child screens, and receives the photo-picker
 * result. onCreate reads the stored preferences, shows only the rows for the user type, and wires
 * the buttons. Save, UpdatePrograms, the program submit, uploadImage and the password submit each
 * start a worker thread that calls CallWebMethods and stores the reply in returnValue. Each worker
 * then reads the reply as "status~message": a null or NOINTERNET reply alerts, status "0" alerts
 * the message, and any other status also writes the new values to preferences. Around the call,
 * the shared running flag and the posted runnable show and hide the loading popup.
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
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Profile tab for student (S), college (G), professor (P) and other department (O) users. It edits
 * the fields of the signed-in user's type, uploads a photo, lets a student pick a program, changes
 * the password, switches push notifications and logs out. Server calls run on worker threads, and
 * their results are shown on the UI thread.
 */
public class Profile extends Activity {
	/**
	 * Reply of the latest server call. It is shared by every worker thread, and each worker reads
	 * it back right after its own call.
	 */
	Object returnValue;
	/**
	 * One of "S", "G", "P" or "O", read in onCreate. It chooses which rows are shown, what
	 * SaveData checks and which server method is called. With any other value no type rows show
	 * and SaveData does nothing.
	 */
	String UserType;

	/**
	 * The parent activity, set in init and passed to UnregisterDevice on logout.
	 */
	private Activity mActivity;

	ImageView imgCompanyLogo, imgUserPic;
	TextView tviCollegeName, tviChangePassword, tviLogout, tviAddImage;
	TextView tviYear, tviFollowersCount, tviProgram;
	EditText txtName, txtJobTitle, txtOtherJobTitle, txtProgram, txtDepartment;
	EditText txtCollegeEmail, txtCollegePhone, txtAddress, txtPhoneNo;
	LinearLayout llaCollege, llaStudentsInfo, llaStudentsInfo2, llaProfessorView,
			llaStudentsPayment;
	RelativeLayout rlaGraduationYear, rlaProgramOfInterest;
	Button btnSave, btnStudent, btnAmumni, btnViewFollowers, btnMakePayment,
			btnShowStudentIDCard;
	CheckBox chkPushNotification;
	/**
	 * Holds whichever of the password or program dialogs opened last. The success callbacks
	 * dismiss it through this field.
	 */
	Dialog myDialog;

	/**
	 * imgloader draws the user picture and imgloader2 the college logo. updateImages replaces both
	 * each time it runs.
	 */
	ImageLoader imgloader, imgloader2;

	/** "S" for a student, "A" for an alumnus; sent as the type of UpdateStudentProfile. */
	String StudentType = "S";
	/**
	 * Stored or chosen year as text, with "" meaning none. Save sends it only for students.
	 */
	String GraduationYear = "";
	/**
	 * Empty until UpdatePrograms loads them. Index 0 is then the placeholder entry with ID "0".
	 */
	String[] programNames = new String[0];
	String[] programIDs = new String[0];
	/**
	 * ID picked in SelectProgram. "0" is the placeholder entry and blocks the program submit.
	 */
	String ProgramID = "0";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up layout_root for the loading
		// popup.
		setContentView(R.layout.profile);
		// init creates objGeneral and mContext, so it has to run before any preference is read
		// below.
		init();
		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		imgUserPic = (ImageView) findViewById(R.id.imgUserPic);
		tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
		tviChangePassword = (TextView) findViewById(R.id.tviChangePassword);
		tviLogout = (TextView) findViewById(R.id.tviLogout);
		tviAddImage = (TextView) findViewById(R.id.tviAddImage);
		tviYear = (TextView) findViewById(R.id.tviYear);
		tviFollowersCount = (TextView) findViewById(R.id.tviFollowersCount);
		tviProgram = (TextView) findViewById(R.id.tviProgram);
		txtName = (EditText) findViewById(R.id.txtName);
		txtJobTitle = (EditText) findViewById(R.id.txtJobTitle);
		txtOtherJobTitle = (EditText) findViewById(R.id.txtOtherJobTitle);
		txtProgram = (EditText) findViewById(R.id.txtProgram);
		txtDepartment = (EditText) findViewById(R.id.txtDepartment);
		txtCollegeEmail = (EditText) findViewById(R.id.txtCollegeEmail);
		txtCollegePhone = (EditText) findViewById(R.id.txtCollegePhone);
		txtAddress = (EditText) findViewById(R.id.txtAddress);
		txtPhoneNo = (EditText) findViewById(R.id.txtPhoneNo);
		llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
		llaStudentsInfo = (LinearLayout) findViewById(R.id.llaStudentsInfo);
		llaStudentsInfo2 = (LinearLayout) findViewById(R.id.llaStudentsInfo2);
		llaProfessorView = (LinearLayout) findViewById(R.id.llaProfessorView);
		llaStudentsPayment = (LinearLayout) findViewById(R.id.llaStudentsPayment);
		rlaGraduationYear = (RelativeLayout) findViewById(R.id.rlaGraduationYear);
		rlaProgramOfInterest = (RelativeLayout) findViewById(R.id.rlaProgramOfInterest);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnStudent = (Button) findViewById(R.id.btnStudent);
		btnAmumni = (Button) findViewById(R.id.btnAmumni);
		btnViewFollowers = (Button) findViewById(R.id.btnViewFollowers);
		btnMakePayment = (Button) findViewById(R.id.btnMakePayment);
		btnShowStudentIDCard = (Button) findViewById(R.id.btnShowStudentIDCard);
		chkPushNotification = (CheckBox) findViewById(R.id.chkPushNotification);

		// Only the rows of the signed-in user's type are shown. Every type-specific view starts
		// gone in the layout.
		UserType = objGeneral.getSharedPreferencesValue(mContext, "UserType");
		if (UserType.equals("S")) {
			txtName.setVisibility(View.VISIBLE);
			txtJobTitle.setVisibility(View.VISIBLE);
			llaStudentsInfo.setVisibility(View.VISIBLE);
			llaStudentsInfo2.setVisibility(View.VISIBLE);
			llaStudentsPayment.setVisibility(View.VISIBLE);
		} else if (UserType.equals("G")) {
			txtCollegeEmail.setVisibility(View.VISIBLE);
			txtCollegePhone.setVisibility(View.VISIBLE);
		} else if (UserType.equals("P")) {
			txtName.setVisibility(View.VISIBLE);
			txtProgram.setVisibility(View.VISIBLE);
			llaProfessorView.setVisibility(View.VISIBLE);
		} else if (UserType.equals("O")) {
			txtName.setVisibility(View.VISIBLE);
			txtDepartment.setVisibility(View.VISIBLE);
			txtOtherJobTitle.setVisibility(View.VISIBLE);
		}

		// The fields start from the values LoginSignup stored. Keys a type does not have read as "".
		txtName.setText(objGeneral.getSharedPreferencesValue(mContext, "Name"));
		txtJobTitle.setText(objGeneral.getSharedPreferencesValue(mContext,
				"MajorJobTitle"));
		txtAddress.setText(objGeneral.getSharedPreferencesValue(mContext,
				"MailingAddress"));
		txtPhoneNo.setText(objGeneral.getSharedPreferencesValue(mContext,
				"PhoneNumber"));
		txtCollegeEmail.setText(objGeneral.getSharedPreferencesValue(mContext,
				"Email"));
		txtCollegePhone.setText(objGeneral.getSharedPreferencesValue(mContext,
				"PhoneNo"));
		txtProgram.setText(objGeneral.getSharedPreferencesValue(mContext,
				"Program"));
		txtDepartment.setText(objGeneral.getSharedPreferencesValue(mContext,
				"Department"));
		txtOtherJobTitle.setText(objGeneral.getSharedPreferencesValue(mContext,
				"Title"));
		// The count comes from preferences only; this screen does not refresh it from the server.
		tviFollowersCount.setText("Followers: "
				+ objGeneral.getSharedPreferencesValue(mContext,
						"TotalFollowerCount"));
		GraduationYear = objGeneral.getSharedPreferencesValue(mContext,
				"GraduationYear");
		// With no stored year, tviYear keeps the text it has in the layout.
		if (GraduationYear.length() > 0) {
			tviYear.setText(GraduationYear);
		}
		// An empty StudentType counts as a student, as on the ID card.
		if (!objGeneral.getSharedPreferencesValue(mContext, "StudentType")
				.equals("")) {
			StudentType = objGeneral.getSharedPreferencesValue(mContext,
					"StudentType");
		}
		// Applied for every type so the pair always shows one choice, though only students can see
		// it.
		setStudentType(StudentType);
		// Only a student's program goes into tviProgram. For a professor the same key fills
		// txtProgram above.
		if (UserType.equals("S")
				&& objGeneral.getSharedPreferencesValue(mContext, "Program")
						.length() > 0) {
			tviProgram.setText(objGeneral.getSharedPreferencesValue(mContext,
					"Program"));
		}

		btnStudent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setStudentType("S");
			}
		});
		btnAmumni.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setStudentType("A");
			}
		});

		rlaGraduationYear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showYears();
			}
		});

		rlaProgramOfInterest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The program list is fetched once; the dialog opens when it has loaded.
				if (programNames.length == 0) {
					UpdatePrograms();
				} else {
					setProgram();
				}
			}
		});

		btnViewFollowers.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// UserList reads "title" and "type" from the extras. Starting it through the
				// parent keeps it inside this tab's stack.
				Intent intent = new Intent(mContext, UserList.class);
				Bundle b = new Bundle();
				b.putString("title", "FOLLOWERS");
				b.putString("type", "viewfollowers");
				intent.putExtras(b);
				((TabGroupActivity) getParent()).startChildActivity(
						"userlistfollowers", intent);
			}
		});

		btnMakePayment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent ittMakePayment = new Intent(mContext, MakePayment.class);
				((TabGroupActivity) getParent()).startChildActivity(
						"makePayment", ittMakePayment);
			}
		});

		btnShowStudentIDCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent ittStudentIDCard = new Intent(mContext,
						StudentIDCard.class);
				((TabGroupActivity) getParent()).startChildActivity(
						"studentIDCard", ittStudentIDCard);
			}
		});

		// Only "1" checks the box; "" or any other value leaves it unchecked. The state is set
		// before the listener is attached, so loading it does not write the preference back.
		if (objGeneral.getSharedPreferencesValue(mContext, "Notification")
				.equals("1")) {
			chkPushNotification.setChecked(true);
		} else {
			chkPushNotification.setChecked(false);
		}
		chkPushNotification
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// The switch only changes the local preference; no server call is made
							// here.
							objGeneral.setSharedPreferencesValue(mContext,
									"Notification", "1");
						} else {
							objGeneral.setSharedPreferencesValue(mContext,
									"Notification", "0");
						}
					}
				});

		tviChangePassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Create custom dialog object
				myDialog = new Dialog(mContext,
						R.style.ThemeDialogCustomPopups);
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Not cancelable, so only Cancel or a successful change closes it.
				myDialog.setCancelable(false);
				myDialog.setContentView(R.layout.changepassword);

				final EditText txtOldPassword = (EditText) myDialog
						.findViewById(R.id.txtOldPassword);
				final EditText txtNewpassword = (EditText) myDialog
						.findViewById(R.id.txtNewpassword);
				final EditText txtConfirmPassword = (EditText) myDialog
						.findViewById(R.id.txtConfirmPassword);
				final Button btnSubmit = (Button) myDialog
						.findViewById(R.id.btnSubmit);
				final Button btnCancel = (Button) myDialog
						.findViewById(R.id.btnCancel);
				btnSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The first failing check alerts and stops. The old password is only
						// tested for being non-empty here and is then sent to UpdateUserPassword.
						if (txtOldPassword.getText().toString().length() == 0) {
							clsGeneral
									.ShowAlert(mContext, "Please enter old password");
						} else if (txtNewpassword.getText().toString().length() == 0) {
							clsGeneral
									.ShowAlert(mContext, "Please enter new password");
						} else if (txtConfirmPassword.getText().toString()
								.length() == 0) {
							clsGeneral.ShowAlert(mContext,
									"Please enter confirm password");
						} else if (!txtConfirmPassword.getText().toString()
								.equals(txtNewpassword.getText().toString())) {
							clsGeneral.ShowAlert(mContext,
									"Please enter same password");
						} else {
							Thread t = new Thread(new Runnable() {

								@Override
								public void run() {
									// running is set before the post, so the runnable sees true
									// and shows the loading popup before the call blocks.
									running = true;
									h.post(runnable);
									CallWebMethods oCallWebMethods = new CallWebMethods();
									returnValue = oCallWebMethods
											.UpdateUserPassword(
													mContext,
													objGeneral
															.getSharedPreferencesValue(
																	mContext,
																	"UserID"),
													objGeneral
															.getSharedPreferencesValue(
																	mContext,
																	"UserType"),
													txtOldPassword.getText()
															.toString(),
													txtNewpassword.getText()
															.toString());

									// A null reply and a NOINTERNET reply both show the same
									// no-internet alert.
									if (returnValue == null) {
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												clsGeneral
														.ShowAlert(
																mContext,
																clsGeneral.NOINTERNET);

											}
										});
									} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												clsGeneral
														.ShowAlert(
																mContext,
																clsGeneral.NOINTERNET);
											}
										});
									} else if (returnValue.toString()
											.split("~")[0].equals("0")) {
										final String tmpVal = returnValue
												.toString().split("~")[1];
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												clsGeneral.ShowAlert(mContext,
														tmpVal);
											}
										});
									} else {
										final String tmpVal = returnValue
												.toString().split("~")[1];
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												clsGeneral.ShowAlert(mContext,
														tmpVal);
												// LoginSignup signs in again with the stored
												// password, so it must be the new one.
												objGeneral.setSharedPreferencesValue(
														getApplicationContext(),
														"UserPassword",
														txtNewpassword.getText()
																.toString());
												myDialog.dismiss();
											}
										});
									}
									// Cleared before posting, so the runnable hides the popup once
									// the reply has been handled.
									running = false;
									h.post(runnable);
								}
							});
							t.start();
						}
					}
				});

				// if button is clicked, close the custom dialog
				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});
				myDialog.show();
			}
		});

		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,
				"CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext,
				"CollegeColor");
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext,
				"TitleColor");
		// Color strings such as "#003366" go through Color.parseColor. Empty values keep the
		// layout's colors.
		if (TitleColor.length() > 0) {
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));

		}
		if (CollegeColor.length() > 0) {
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
		}

		// Drawn here from the stored URLs, and drawn again after a successful upload.
		updateImages();

		tviLogout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logout is left entirely to UnregisterDevice, called with the parent activity,
				// its context and false.
				objGeneral.UnregisterDevice(mActivity, mContext, false);

			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden first so it does not cover a validation alert or the
				// loading popup.
				hideKeyboard();
				SaveData();

			}

		});

		tviAddImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);

				// The picker is started from the parent, so the parent receives its result.
				// Keeping parentActivity non-null marks a pending pick, which onResume reads from
				// the parent's selectedImagePath.
				parentActivity = (TabGroupActivity) getParent();
				parentActivity.startActivityForResult(intent, SELECT_PHOTO);
			}

		});
	}

	/**
	 * Called on every resume, so a college name changed while away shows when the tab comes back.
	 */
	private void updatetitle() {
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,
				"CollegeName"));
	}

	/** Marks the chosen button of the student/alumnus pair. */
	private void setStudentType(String type) {
		// Only the local choice changes. The type reaches the server when Save sends StudentType.
		StudentType = type;
		if (type.equals("S")) {
			btnStudent.setBackgroundResource(R.drawable.boxbuttondarkgraywithoutboarder);
			btnAmumni.setBackgroundResource(R.drawable.boxbuttongraywithoutboarder);
		} else {
			btnStudent.setBackgroundResource(R.drawable.boxbuttongraywithoutboarder);
			btnAmumni.setBackgroundResource(R.drawable.boxbuttondarkgraywithoutboarder);
		}
	}

	private void showYears() {
		// Years from five years ahead back to 1950, newest first.
		int lastYear = Calendar.getInstance().get(Calendar.YEAR) + 5;
		// Holds lastYear - 1949 entries: index i holds lastYear - i, so the last index holds 1950.
		final String[] data = new String[lastYear - 1950 + 1];
		// -1 leaves no item checked when the stored year is empty or outside the range.
		Integer selectrow = -1;
		for (int i = 0; i < data.length; i++) {
			data[i] = String.valueOf(lastYear - i);
			if (data[i].equals(GraduationYear)) {
				selectrow = i;
			}
		}
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle("");
		alert.setSingleChoiceItems(data, selectrow,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Kept until Save sends it.
						GraduationYear = data[which];
						tviYear.setText(GraduationYear);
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

	private void SaveData() {
		// Only the fields shown for the type are checked, in the order they are shown, and the
		// first empty one alerts. For any other UserType nothing happens.
		if (UserType.equals("S")) {
			if (txtName.getText().toString().length() == 0) {
				clsGeneral.ShowAlert(mContext, "Please enter Name");
			} else if (txtJobTitle.getText().toString().length() == 0) {
				clsGeneral.ShowAlert(mContext, "Please enter Major / Job Title");
			} else {
				Save();
			}
		} else if (UserType.equals("G")) {
			if (txtCollegeEmail.getText().toString().length() == 0) {
				clsGeneral.ShowAlert(mContext, "Please enter Email");
			} else if (txtCollegePhone.getText().toString().length() == 0) {
				clsGeneral.ShowAlert(mContext, "Please enter Phone Number");
			} else {
				Save();
			}
		} else if (UserType.equals("P")) {
			if (txtName.getText().toString().length() == 0) {
				clsGeneral.ShowAlert(mContext, "Please enter Name");
			} else if (txtProgram.getText().toString().length() == 0) {
				clsGeneral.ShowAlert(mContext, "Please enter Program");
			} else {
				Save();
			}
		} else if (UserType.equals("O")) {
			if (txtName.getText().toString().length() == 0) {
				clsGeneral.ShowAlert(mContext, "Please enter Name");
			} else if (txtDepartment.getText().toString().length() == 0) {
				clsGeneral.ShowAlert(mContext, "Please enter Department");
			} else if (txtOtherJobTitle.getText().toString().length() == 0) {
				clsGeneral.ShowAlert(mContext, "Please enter Job Title");
			} else {
				Save();
			}
		}
	}

	private void Save() {
		// The field values are read here on the UI thread and sent from the worker.
		final String UserID = objGeneral.getSharedPreferencesValue(mContext,
				"UserID");
		final String Name = txtName.getText().toString();
		final String JobTitle = txtJobTitle.getText().toString();
		final String Address = txtAddress.getText().toString();
		final String PhoneNo = txtPhoneNo.getText().toString();
		final String CollegeEmail = txtCollegeEmail.getText().toString();
		final String CollegePhone = txtCollegePhone.getText().toString();
		final String Program = txtProgram.getText().toString();
		final String Department = txtDepartment.getText().toString();
		final String OtherJobTitle = txtOtherJobTitle.getText().toString();
		// StudentType and GraduationYear are copied here, so taps made while the call runs do not
		// change what is sent or stored.
		final String Type = StudentType;
		final String Year = GraduationYear;
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {

				running = true;
				h.post(runnable);
				CallWebMethods oCallWebMethods = new CallWebMethods();
				// Each type has its own server method. The else branch serves "O", since SaveData
				// calls Save for no other type.
				if (UserType.equals("S")) {
					returnValue = oCallWebMethods.UpdateStudentProfile(mContext,
							UserID, Type, Name, JobTitle, Address, PhoneNo, Year);
				} else if (UserType.equals("G")) {
					returnValue = oCallWebMethods.UpdateCollegeProfile(mContext,
							UserID, CollegeEmail, CollegePhone);
				} else if (UserType.equals("P")) {
					returnValue = oCallWebMethods.UpdateProfessorProfile(
							mContext, UserID, Name, Program);
				} else {
					returnValue = oCallWebMethods.UpdateOtherDeptProfile(
							mContext, UserID, Name, Department, OtherJobTitle);
				}

				if (returnValue == null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext,
									clsGeneral.NOINTERNET);
						}
					});
				} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext,
									clsGeneral.NOINTERNET);
						}
					});
				} else if (returnValue.toString().split("~")[0]
						.equals("0")) {
					final String tmpVal = returnValue.toString().split("~")[1];
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, tmpVal);

						}
					});

				} else {
					final String tmpVal = returnValue.toString().split("~")[1];
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, tmpVal);
							// The saved values go to the keys LoginSignup stores, which FeedHome
							// checks before it lets the user post.
							if (UserType.equals("S")) {
								// A student's program is not part of this save; setProgram sends
								// and stores it on its own.
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(), "Name", Name);
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(), "StudentType", Type);
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(), "MajorJobTitle",
										JobTitle);
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(), "GraduationYear",
										Year);
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(), "MailingAddress",
										Address);
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(), "PhoneNumber",
										PhoneNo);
							} else if (UserType.equals("G")) {
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(), "Email",
										CollegeEmail);
								// A college signs in with this e-mail, so the next automatic
								// sign-in must use it.
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(), "UserEmailID",
										CollegeEmail);
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(), "PhoneNo",
										CollegePhone);
							} else if (UserType.equals("P")) {
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(), "Name", Name);
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(), "Program", Program);
							} else {
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(), "Name", Name);
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(), "Department",
										Department);
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(), "Title",
										OtherJobTitle);
							}
						}
					});
				}
				running = false;
				h.post(runnable);
			}
		});
		t.start();
	}

	/**
	 * Fetches the programs of the student's college into programNames and programIDs, then opens
	 * the program dialog.
	 */
	private void UpdatePrograms() {
		// The call and JSON parsing run on the worker thread. Only setProgram is posted back to
		// the UI thread.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				running = true;
				h.post(runnable);
				CallWebMethods oCallWebMethods = new CallWebMethods();
				returnValue = oCallWebMethods.GetAdmissionCollegeProgramList(
						mContext, objGeneral.getSharedPreferencesValue(mContext,
								"CollegeID"));

				if (returnValue == null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext,
									clsGeneral.NOINTERNET);
						}
					});
				} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext,
									clsGeneral.NOINTERNET);
						}
					});
				} else if (returnValue.toString().split("~")[0]
						.equals("0")) {
					final String tmpVal = returnValue.toString().split("~")[1];
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, tmpVal);
						}
					});
				} else {
					final String tmpVal = returnValue.toString().split("~")[1];
					try {
						// The reply message is JSON of the form
						// {"TABLE":[{"ROW":[{"COL":{"ProgramName":..,"AdmissionCollegeProgramID":..}}]}]}.
						JSONArray table = new JSONObject(tmpVal)
								.getJSONArray("TABLE");
						for (int i = 0; i < table.length(); i++) {
							JSONArray row = table.getJSONObject(i).getJSONArray(
									"ROW");
							// Slot 0 is the placeholder. A ROW with two programs gives names
							// ["Select Program...", n1, n2] and ids ["0", id1, id2].
							final String[] names = new String[row.length() + 1];
							final String[] ids = new String[row.length() + 1];
							names[0] = "Select Program...";
							ids[0] = "0";
							for (int j = 0; j < row.length(); j++) {
								JSONObject colValue = row.getJSONObject(j)
										.getJSONObject("COL");
								names[j + 1] = colValue.getString("ProgramName");
								ids[j + 1] = colValue
										.getString("AdmissionCollegeProgramID");
							}
							// Both arrays are replaced together, so a name and its ID share an
							// index. With several TABLE entries the last one is kept.
							programNames = names;
							programIDs = ids;
						}
						// Posted even when TABLE is empty. The arrays then stay empty, and the
						// next tap on the row fetches again.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								setProgram();
							}
						});
					} catch (Exception e) {
						// A parse error only prints the trace: no dialog opens and the arrays keep
						// their earlier contents.
						e.printStackTrace();
					}
				}
				running = false;
				h.post(runnable);
			}
		});
		t.start();
	}

	/**
	 * Dialog in which a student picks a program and sends it with UpdateStudentProgram. The
	 * updateprogram layout also has a student-type row, which students do not have.
	 */
	private void setProgram() {
		myDialog = new Dialog(mContext, R.style.ThemeDialogCustomPopups);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setCancelable(true);
		myDialog.setContentView(R.layout.updateprogram);

		final TextView tviDialogProgram = (TextView) myDialog
				.findViewById(R.id.tviProgram);
		RelativeLayout rlaDialogProgram = (RelativeLayout) myDialog
				.findViewById(R.id.rlaProgramOfInterest);
		RelativeLayout rlaStudentType = (RelativeLayout) myDialog
				.findViewById(R.id.rlaStudentType);
		Button btnSubmit = (Button) myDialog.findViewById(R.id.btnSubmit);
		// The student-type row is hidden; only the program row and Submit are used here.
		rlaStudentType.setVisibility(View.GONE);
		// Shows the name of the current ProgramID, so a choice made earlier still shows when the
		// dialog opens again.
		for (int i = 0; i < programIDs.length; i++) {
			if (ProgramID.equals(programIDs[i])) {
				tviDialogProgram.setText(programNames[i]);
			}
		}

		rlaDialogProgram.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectProgram(tviDialogProgram);
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "0" is the ID of the placeholder slot, so at least one real program must be
				// picked.
				if (ProgramID.equals("0")) {
					clsGeneral.ShowAlert(mContext, "Please select program");
				} else {
					// The ID and name are copied before the thread starts, so the values sent and
					// stored are the ones on screen at Submit.
					final String SelectedID = ProgramID;
					final String SelectedName = tviDialogProgram.getText()
							.toString();
					Thread t = new Thread(new Runnable() {

						@Override
						public void run() {
							running = true;
							h.post(runnable);
							CallWebMethods oCallWebMethods = new CallWebMethods();
							returnValue = oCallWebMethods.UpdateStudentProgram(
									mContext, objGeneral.getSharedPreferencesValue(
											mContext, "UserID"), SelectedID);

							if (returnValue == null) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										clsGeneral.ShowAlert(mContext,
												clsGeneral.NOINTERNET);
									}
								});
							} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										clsGeneral.ShowAlert(mContext,
												clsGeneral.NOINTERNET);
									}
								});
							} else if (returnValue.toString().split("~")[0]
									.equals("0")) {
								final String tmpVal = returnValue.toString()
										.split("~")[1];
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										clsGeneral.ShowAlert(mContext, tmpVal);
									}
								});
							} else {
								final String tmpVal = returnValue.toString()
										.split("~")[1];
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// The name, not the ID, is stored under "Program". It is
										// the text onCreate shows in tviProgram.
										objGeneral.setSharedPreferencesValue(
												getApplicationContext(),
												"Program", SelectedName);
										tviProgram.setText(SelectedName);
										myDialog.dismiss();
										clsGeneral.ShowAlert(mContext, tmpVal);
									}
								});
							}
							running = false;
							h.post(runnable);
						}
					});
					t.start();
				}
			}
		});
		myDialog.show();
	}

	private void SelectProgram(final TextView tviDialogProgram) {
		// Starts at 0, the placeholder, unless the current ProgramID is found in the list.
		Integer selectrow = 0;
		for (int i = 0; i < programIDs.length; i++) {
			if (ProgramID.equals(programIDs[i])) {
				selectrow = i;
			}
		}
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle("");
		alert.setSingleChoiceItems(programNames, selectrow,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ProgramID changes as soon as an item is picked, even if the dialog is
						// then closed without Submit.
						ProgramID = programIDs[which];
						tviDialogProgram.setText(programNames[which]);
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

	private void updateImages() {
		imgloader2 = new ImageLoader(getApplicationContext());
		// The header logo always comes from "CollegeLogo", whatever the user type.
		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext,
				"CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);

		// A college user's picture is the college logo.
		imgloader = new ImageLoader(getApplicationContext());
		String imageurl = objGeneral.getSharedPreferencesValue(mContext,
				UserType.equals("G") ? "CollegeLogo" : "ProfileImage");
		imgloader.DisplayImage(imageurl, imgUserPic);
	}

	/**
	 * Set when the photo picker starts, and cleared by onResume once the pick has been handled.
	 */
	TabGroupActivity parentActivity;
	private Context mContext;
	private clsGeneral objGeneral;
	/**
	 * Read by the runnable when it runs to decide whether to show or hide the loading popup.
	 */
	Boolean running = false;
	/**
	 * Created with the activity on the UI thread, so posts from the workers run the runnable on
	 * that thread.
	 */
	Handler h = new Handler();
	/**
	 * Request code passed with the photo-picker intent to the parent.
	 */
	private static final int SELECT_PHOTO = 111;
	String selectedImagePath = "";

	@Override
	protected void onResume() {
		super.onResume();
		updatetitle();
		// parentActivity is non-null only after tviAddImage started the picker, so an ordinary
		// resume uploads nothing.
		if (parentActivity != null) {
			selectedImagePath = parentActivity.selectedImagePath;
			uploadImage();
			parentActivity = null;

		}

	}

	private void uploadImage() {
		// Nothing is sent when the path is empty.
		if (selectedImagePath.length() > 0) {
			// The file is decoded and encoded here on the UI thread, before the worker starts.
			final String encodedImage = getEncodeData(selectedImagePath);
			// The name is the last "/" segment of the path, so "/sdcard/DCIM/a.jpg" gives "a.jpg".
			final String FileName = selectedImagePath.split("/")[selectedImagePath
					.split("/").length - 1];
			final String UserID = objGeneral.getSharedPreferencesValue(mContext,
					"UserID");
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {

					running = true;
					h.post(runnable);
					CallWebMethods oCallWebMethods = new CallWebMethods();
					if (UserType.equals("S")) {
						returnValue = oCallWebMethods.UpdateStudentImage(mContext,
								UserID, FileName, encodedImage);
					} else if (UserType.equals("G")) {
						returnValue = oCallWebMethods.UpdateCollegeImage(mContext,
								UserID, FileName, encodedImage);
					} else if (UserType.equals("P")) {
						returnValue = oCallWebMethods.UpdateProfessorImage(
								mContext, UserID, FileName, encodedImage);
					} else {
						returnValue = oCallWebMethods.UpdateOtherDeptImage(
								mContext, UserID, FileName, encodedImage);
					}

					if (returnValue == null) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								clsGeneral.ShowAlert(mContext,
										clsGeneral.NOINTERNET);
							}
						});
					} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								clsGeneral.ShowAlert(mContext,
										clsGeneral.NOINTERNET);
							}
						});
					} else if (returnValue.toString().split("~")[0]
							.equals("0")) {
						final String tmpVal = returnValue.toString().split("~")[1];
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								clsGeneral.ShowAlert(mContext, tmpVal);

							}
						});

					} else {
						final String tmpVal = returnValue.toString().split("~")[1];
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								clsGeneral.ShowAlert(mContext, tmpVal);
								// The stored image name is UserID followed by the file name, in the
								// folder LoginSignup uses for the user type. For example, student
								// "42" and "a.jpg" give ".../StudentImages/42a.jpg".
								String NewFileName = UserID + FileName;
								String url;
								if (UserType.equals("S")) {
									url = "http://www.jobboard.example/Images/StudentImages/" + NewFileName;
								} else if (UserType.equals("G")) {
									url = "http://www.jobboard.example/Images/CollegeLogo/" + NewFileName;
									// A college's picture is its logo, which the header shows too.
									objGeneral.setSharedPreferencesValue(getApplicationContext(),
											"CollegeLogo", url);
								} else if (UserType.equals("P")) {
									url = "http://www.jobboard.example/Images/ProfessorImages/" + NewFileName;
								} else {
									url = "http://www.jobboard.example/Images/DepartmentImages/" + NewFileName;
								}
								// "ProfileImage" is set for every type. For a college,
								// updateImages reads "CollegeLogo" instead, which is why that key
								// is set above too.
								objGeneral.setSharedPreferencesValue(getApplicationContext(),
										"ProfileImage", url);
								ImageLoader imgloader = new ImageLoader(mContext);
								// The image cache is cleared before updateImages, and that call
								// redraws both pictures from the new preference values.
								imgloader.clearCache();
								updateImages();
							}
						});
					}
					running = false;
					h.post(runnable);
				}
			});
			t.start();
		}

	}

	/**
	 * Result of the latest getEncodeData call; "" when the path is empty or encoding fails.
	 */
	String encodedimage1 = null;
	Bitmap bm = null;

	private String getEncodeData(String filePath) {
		encodedimage1 = "";
		// A null or empty path returns "" without touching the file.
		if (filePath != null && filePath.length() > 0) {
			try {
				if (bm != null) {
					bm.recycle();
					bm = null;
				}
				// If decodeFile returns null, compress throws; the catch below leaves the result
				// as "".
				bm = decodeFile(new File(filePath));
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless, so Android ignores the quality value of 50 for this format.
				bm.compress(Bitmap.CompressFormat.PNG, 50, baos);
				byte[] b = baos.toByteArray();
				// Base64.DEFAULT breaks the output into lines, so the string sent contains
				// newlines.
				encodedimage1 = Base64.encodeToString(b, Base64.DEFAULT);
			} catch (Exception e) {
				System.out.println("Exception: In getEncodeData" + e.toString());
			}
		}
		return encodedimage1;

	}

	Bitmap b = null;

	private Bitmap decodeFile(File f) {
		try {
			if (b != null) {
				b.recycle();
				b = null;
			}
			// Decode image size only
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the width and height into outWidth and outHeight; no
			// pixels are loaded.
			o.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			// Find the correct scale value. It should be the power of 2.
			final int REQUIRED_SIZE = 512;
			int scale = 1;
			// Picks 2 raised to round(log2(longer side / 512)). A 2000x1500 image gives
			// log2(3.906) = 1.97, rounded to 2, so scale 4 and 500x375. An 800-pixel side gives
			// 0.64 rounded to 1, so scale 2 and 400. Images of 512 or less keep scale 1.
			if (o.outHeight > REQUIRED_SIZE || o.outWidth > REQUIRED_SIZE) {
				// Picks a power-of-two sample size so the longer side lands near 512.
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(
								REQUIRED_SIZE
										/ (double) Math.max(o.outHeight,
												o.outWidth)) / Math.log(0.5)));

			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// inSampleSize keeps every scale-th pixel in each direction, so memory drops by about
			// scale squared.
			o2.inSampleSize = scale;
			FileInputStream fis2 = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis2, null, o2);
			fis2.close();
		} catch (Exception e) {

			// On failure b has already been cleared or was never set, so the method returns null.
			Log.v("Exception in decodeFile() ", "" + e.toString());

		}
		return b;
	}

	private void init() {
		objGeneral = new clsGeneral();
		// The loading popup is installed on the parent, inside the view with id layout_root.
		objGeneral.InitLoadPopup(getParent(),
				(ViewGroup) findViewById(R.id.layout_root));
		// The tab host is used as the context, so alerts, dialogs and child activities are created
		// against the parent activity.
		mContext = getParent();
		mActivity = getParent();

		runnable = new Runnable() {
			@Override
			public void run() {
				// running is read when the runnable runs, not when it was posted. The second check
				// before hiding keeps the popup up if another call has started in between.
				if (running)
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							objGeneral.ShowLoadPopup();
						}
					});
				else
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!running)
								objGeneral.HideLoadPopup();
						}
					});
			}
		};
		// The first post, with running false, hides any popup left over from an earlier screen.
		running = false;
		h.post(runnable);
	}

	private Runnable runnable;

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// txtName's window token stands for the whole window, so the keyboard closes whichever
		// field has focus.
		imm.hideSoftInputFromWindow(txtName.getWindowToken(), 0);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the keyboard when the user leaves this tab or screen.
		hideKeyboard();
	}
}
