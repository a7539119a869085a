/*
 * Shows and edits a company's profile inside a tab-group parent activity, with fields prefilled
 * from shared preferences read through clsGeneral. From this screen the user can pick an industry,
 * change the password, save the company name and website, upload a logo and log out. Each network
 * action runs on its own thread through CallWebMethods, sets the shared running flag and posts
 * runnable to h to show or hide the load popup. Each reply is then split as "status~message": null
 * or NOINTERNET shows the no-internet alert, status "0" shows the server message, and anything
 * else counts as success and updates preferences. A logo upload starts with an image picker
 * launched on the parent, and onResume picks up the chosen path and uploads it.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class ProfileCompanies extends Activity {
	Object returnValue;
	String UserType;

	/**
	 * Set in init to the parent activity and passed to showCompanyDetail together with mContext.
	 */
	private Activity mActivity;

	Button btnCompanyProfile;
	ImageView imgCompanyLogo, imgUserPic;
	TextView tviCollegeName, lblSelect, tviChangePassword;
	EditText txtCompanyName, txtCompanyWebSite;
	LinearLayout llaCollege, llaIndustrylist, llaCollegeText;
	RelativeLayout rlaIndustry;
	TextView tviSelectedIndustry, tviLogout, tviAddImage;
	Button btnSave;
	Dialog myDialog;
	
	
	/**
	 * One loader per image view; updateImages feeds both of them from the same CollegeLogo
	 * preference.
	 */
	ImageLoader imgloader, imgloader2;
	
	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profilecompanies);
		// Must run before the lines below, because it sets objGeneral and mContext, which they
		// read, and it builds the runnable the worker threads post.
		init();
		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		imgUserPic = (ImageView) findViewById(R.id.imgUserPic);
		tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
		tviChangePassword = (TextView) findViewById(R.id.tviChangePassword);
		tviLogout = (TextView) findViewById(R.id.tviLogout);
		tviSelectedIndustry = (TextView) findViewById(R.id.tviSelectedIndustry);
		tviAddImage = (TextView) findViewById(R.id.tviAddImage);
		btnSave = (Button) findViewById(R.id.btnSave);
		// IndustryID holds an industry id as a string, where "0" or an empty value means none is
		// chosen. Industries entries read as "id~name", and the name is found at position id-1, so
		// "3" shows the name part of Industries[2]. This works only while ids match list
		// positions.
		if (!objGeneral.getSharedPreferencesValue(mContext,
				"IndustryID").equals("0")
				&& !objGeneral.getSharedPreferencesValue(mContext,
						"IndustryID").trim().equals("")) {
			tviSelectedIndustry.setText(ApplicationProperties.getInstance().Industries[Integer.parseInt(objGeneral.getSharedPreferencesValue(mContext,
					"IndustryID")) - 1].split("~")[1]);
		}
		txtCompanyName = (EditText) findViewById(R.id.txtCompanyName);
		txtCompanyWebSite = (EditText) findViewById(R.id.txtCompanyWebSite);
		llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
		llaCollegeText = (LinearLayout) findViewById(R.id.llaCollegeText);
		btnCompanyProfile = (Button) findViewById(R.id.btnCompanyProfile);
		btnCompanyProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the company detail view for the logged-in user's UserID with the fixed
				// arguments "PROFILE" and "C".
				objGeneral.showCompanyDetail(mContext, mActivity,
						objGeneral.getSharedPreferencesValue(mContext,
								"UserID"), "PROFILE", "C");
			}
		});

		rlaIndustry = (RelativeLayout) findViewById(R.id.rlaIndustry);
		rlaIndustry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click already runs on the UI thread, so runOnUiThread executes
				// showIndustries immediately rather than queueing it.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showIndustries();
					}
				});

			}
		});

		tviChangePassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Create custom dialog object
				myDialog = new Dialog(mContext,
						R.style.ThemeDialogCustomPopups);
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Not cancelable, so the back key does not close the dialog; only Cancel or a
				// successful update dismisses it.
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
						// Checks run in order and stop at the first failure with one alert.
						// Confirmation must equal the new password exactly (String.equals,
						// case-sensitive) before any request is sent.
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
							// The password update is network work, so it runs on a new thread
							// while the UI posts back through runOnUiThread.
							Thread t = new Thread(new Runnable() {

								@Override
								public void run() {
									// Setting running before posting runnable makes it show the
									// load popup; the matching false and post at the end hide it.
									running = true;
									h.post(runnable);
									CallWebMethods oCallWebMethods = new CallWebMethods();
									final Object returnValue = oCallWebMethods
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

									// A null reply and a NOINTERNET reply are handled the same
									// way, with the no-internet message.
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
										// Success, for example "1~Password updated": the text
										// after "~" is shown, the new password is stored under
										// UserPassword and the dialog closes.
										final String tmpVal = returnValue
												.toString().split("~")[1];
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												clsGeneral.ShowAlert(mContext,
														tmpVal);
												objGeneral.setSharedPreferencesValue(mContext, "UserPassword", txtNewpassword.getText().toString());
												myDialog.dismiss();
											}
										});
									}
									// Reached after every branch has queued its UI work, so the
									// popup is hidden whatever the outcome.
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
		txtCompanyName.setText(objGeneral.getSharedPreferencesValue(mContext,
				"CompanyName"));
		txtCompanyWebSite.setText(objGeneral.getSharedPreferencesValue(
				mContext, "CompanyWebsite"));

		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,
				"CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext,
				"CollegeColor");
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext,
				"TitleColor");
		// Empty color preferences leave the layout defaults. A non-empty value that
		// Color.parseColor cannot read makes it throw IllegalArgumentException.
		if (TitleColor.length() > 0) {
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));

		}
		if (CollegeColor.length() > 0) {
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
		}

		// Loads both image views from the stored logo URL.
		updateImages();

		tviLogout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UnregisterDevice();

			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The soft keyboard is closed first so that any alert or popup from SaveData is
				// not covered by it.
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

				// The picker is started on the tab-group parent, which receives the result and
				// keeps selectedImagePath. A non-null parentActivity also tells onResume that a
				// pick is pending.
				parentActivity = (TabGroupActivity) getParent();
				parentActivity.startActivityForResult(intent, SELECT_PHOTO);
			}

		});
	}

	/**
	 * Refreshes the header from CollegeName, which a successful SaveData rewrites to hold the
	 * company name and website.
	 */
	private void updatetitle() {
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,
				"CollegeName"));
	}

	/**
	 * Validates name, website and industry in that order, showing one alert and stopping at the
	 * first missing value. Only after all three pass does it send the update on a worker thread.
	 */
	private void SaveData() {
		if (txtCompanyName.getText().toString().length() == 0) {
			clsGeneral.ShowAlert(mContext, "Please enter Company Name");
		} else if (txtCompanyWebSite.getText().toString().length() == 0) {
			clsGeneral.ShowAlert(mContext, "Please enter Company Website");
		} else if (objGeneral.getSharedPreferencesValue(mContext,
				"IndustryID").equals("0")
				|| objGeneral.getSharedPreferencesValue(mContext,
						"IndustryID").equals("")) {
			clsGeneral.ShowAlert(mContext, "Please select your industry");
		} else {
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {

					running = true;
					h.post(runnable);
					CallWebMethods oCallWebMethods = new CallWebMethods();
					// EditText contents are read from the worker thread at call time, so the
					// values sent are whatever the fields hold when the thread runs.
					final Object returnValue = oCallWebMethods.UpdateCompanyProfile(
							mContext, objGeneral.getSharedPreferencesValue(
									mContext, "UserID"), objGeneral
									.getSharedPreferencesValue(mContext,
											"IndustryID"), txtCompanyName
									.getText().toString(), txtCompanyWebSite
									.getText().toString());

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
						// Success stores the new name and website, then sets CollegeName to
						// "name\nwebsite" (for example "Acme\nacme site"), so updatetitle shows a
						// two-line header.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								// Unlike the failure branch, this split runs inside the UI
								// runnable, on the final returnValue captured from the worker.
								final String tmpVal = returnValue.toString()
										.split("~")[1];
								clsGeneral.ShowAlert(mContext, tmpVal);
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(),
										"CompanyName", txtCompanyName
												.getText().toString());
								objGeneral.setSharedPreferencesValue(
										getApplicationContext(),
										"CompanyWebsite", txtCompanyWebSite
												.getText().toString());
								objGeneral
										.setSharedPreferencesValue(
												getApplicationContext(),
												"CollegeName",
												""
														+ txtCompanyName
																.getText()
																.toString()
														+ "\n"
														+ txtCompanyWebSite
																.getText()
																.toString());
								updatetitle();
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
	 * Builds fresh loaders on each call and shows the CollegeLogo URL in both the company logo
	 * view and the user picture view.
	 */
	private void updateImages() {
		imgloader2 = new ImageLoader(getApplicationContext());
		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext,
				"CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);

		imgloader = new ImageLoader(getApplicationContext());
		String imageurl = objGeneral.getSharedPreferencesValue(mContext,
				"CollegeLogo");
		imgloader.DisplayImage(imageurl, imgUserPic);
		
		
	}

	TabGroupActivity parentActivity;
	private Context mContext;
	private clsGeneral objGeneral;
	/**
	 * Shared between worker threads and runnable: true makes runnable show the load popup, and
	 * false lets it hide the popup.
	 */
	Boolean running = false;
	Handler h = new Handler();
	/**
	 * Request code passed to the parent with the image picker intent.
	 */
	private static final int SELECT_PHOTO = 111;
	String StudentType = "";
	String selectedImagePath = "";

	/**
	 * Always refreshes the title. If a picker was launched, it copies the parent's chosen path,
	 * uploads it and clears parentActivity, so a later resume without a new pick does not upload
	 * again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		updatetitle();
		if (parentActivity != null) {
			selectedImagePath = parentActivity.selectedImagePath;
			uploadImage();
			parentActivity = null;

		}

	}

	private void uploadImage() {
		// An empty path means nothing was picked, so no request is made.
		if (selectedImagePath.length() > 0) {
			final String encodedImage = getEncodeData(selectedImagePath);
			// Keeps the last path segment as the upload name, so "/sdcard/DCIM/logo.png" gives
			// "logo.png".
			final String FileName = selectedImagePath.split("/")[selectedImagePath
					.split("/").length - 1];
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {

					running = true;
					h.post(runnable);
					CallWebMethods oCallWebMethods = new CallWebMethods();
					// Sends the user id, the file name and the Base64 image text in one call.
					final Object returnValue = oCallWebMethods.UpdateCompanyImage(
							mContext, objGeneral.getSharedPreferencesValue(
									mContext, "UserID"), FileName, encodedImage);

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
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								final String tmpVal = returnValue.toString()
										.split("~")[1];
								clsGeneral.ShowAlert(mContext, tmpVal);
								// The stored name is UserID followed by the file name, so user
								// "42" with "logo.png" becomes "42logo.png". The same URL goes
								// under both CollegeLogo and CompanyLogo.
								String NewFileName = objGeneral.getSharedPreferencesValue(mContext,
										"UserID") + FileName;
								objGeneral.setSharedPreferencesValue(getApplicationContext(),
										"CollegeLogo", "http://www.images-host.example/Images/CompanyImages/"+NewFileName);
								objGeneral.setSharedPreferencesValue(getApplicationContext(),
										"CompanyLogo", "http://www.images-host.example/Images/CompanyImages/"+NewFileName);
								// Clears the loader cache so updateImages fetches the new logo
								// instead of a cached copy of the old one.
								ImageLoader imgloader = new ImageLoader(mContext);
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
	 * Kept across calls so the previous bitmap can be recycled before the next image is decoded.
	 */
	String encodedimage1 = null;
	Bitmap bm = null;

	/**
	 * Returns an empty string for a null or empty path and whenever decoding or compressing
	 * throws. Otherwise it returns a PNG of the down-sampled bitmap encoded in Base64; PNG is
	 * lossless, so the quality argument of 50 has no effect. Base64.DEFAULT inserts line breaks in
	 * the output.
	 */
	private String getEncodeData(String filePath) {
		encodedimage1 = "";
		if (filePath != null && filePath.length() > 0) {
			try {
				// Frees the previous bitmap's pixel memory before a new one is decoded.
				if (bm != null) {
					bm.recycle();
					bm = null;
				}
				bm = decodeFile(new File(filePath));
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.PNG, 50, baos);
				byte[] b = baos.toByteArray();
				encodedimage1 = Base64.encodeToString(b, Base64.DEFAULT);
			} catch (Exception e) {
				System.out.println("Exception: In getEncodeData" + e.toString());
			}
		}
		return encodedimage1;

	}

	Bitmap b = null;

	/**
	 * Decodes in two passes: the first reads only the dimensions, and the second decodes pixels
	 * with a power-of-two sample size. Images whose larger side exceeds 512 are shrunk to roughly
	 * that size.
	 */
	private Bitmap decodeFile(File f) {
		try {
			if (b != null) {
				b.recycle();
				b = null;
			}
			// Decode image size only
			BitmapFactory.Options o = new BitmapFactory.Options();
			// With inJustDecodeBounds, decodeStream fills outWidth and outHeight without
			// allocating pixels, so this stream is closed and the file is opened again below.
			o.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			// Find the correct scale value. It should be the power of 2.
			final int REQUIRED_SIZE = 512;
			int scale = 1;
			// Example: 2000x1500 gives 512/2000 = 0.256; log(0.256)/log(0.5) is about 1.97, which
			// rounds to 2, so scale is 4 and the decoded size is 500x375. When neither side
			// exceeds 512, scale stays 1.
			if (o.outHeight > REQUIRED_SIZE || o.outWidth > REQUIRED_SIZE) {
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(
								REQUIRED_SIZE
										/ (double) Math.max(o.outHeight,
												o.outWidth)) / Math.log(0.5)));

			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream fis2 = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis2, null, o2);
			fis2.close();
		} catch (Exception e) {

			// On an exception b can be null, and getEncodeData's compress call then throws, which
			// it catches, returning an empty string.
			Log.v("Exception in decodeFile() ", "" + e.toString());

		}
		return b;
	}

	/**
	 * Uses the tab-group parent as the context, so the load popup and dialogs attach to the
	 * parent's window. It ends by posting runnable with running false, so the popup starts hidden.
	 */
	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(getParent(),
				(ViewGroup) findViewById(R.id.layout_root));
		mContext = getParent();
		mActivity = getParent();

		// Reads running when it runs, not when it is posted. The hide path checks running again on
		// the UI thread, so a task that started in between keeps the popup visible.
		runnable = new Runnable() {
			@Override
			public void run() {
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
		running = false;
		h.post(runnable);
	}

	private Runnable runnable;

	/**
	 * Deletes every entry in the app's data directory, the parent of the cache directory, except
	 * "lib".
	 */
	public void clearApplicationData() {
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
	 * Deletes children depth-first and returns false at the first child that cannot be deleted,
	 * leaving the rest. Plain files skip the loop and are deleted directly.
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
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Any view in the window supplies the token; the website field is used here.
		imm.hideSoftInputFromWindow(txtCompanyWebSite.getWindowToken(), 0);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the keyboard when the screen leaves the foreground, for example on a tab switch.
		hideKeyboard();
	}

	/**
	 * Lists the name part of every Industries entry and preselects row IndustryID-1, or row 0 when
	 * no industry is stored. Choosing a row saves that entry's id and closes the dialog.
	 */
	private void showIndustries() {
		String[] data = new String[ApplicationProperties.getInstance().Industries.length];
		for (int i = 0; i < data.length; i++) {
			data[i] = ApplicationProperties.getInstance().Industries[i].split("~")[1];
		}
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle("");
		Integer selectrow = 0;
		if (!objGeneral.getSharedPreferencesValue(mContext,
				"IndustryID").equals("")
				&& !objGeneral.getSharedPreferencesValue(mContext,
						"IndustryID").equals("0")
				&& Integer.parseInt(objGeneral.getSharedPreferencesValue(
						mContext, "IndustryID")) > 0) {
			selectrow = Integer.parseInt(objGeneral.getSharedPreferencesValue(
					mContext, "IndustryID")) - 1;
		}
		alert.setSingleChoiceItems(data, selectrow,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the 0-based row. SelectedIndustry keeps that row, while
						// IndustryID gets the entry's own id taken from the text before "~".
						ApplicationProperties.getInstance().SelectedIndustry = which;
						tviSelectedIndustry.setText(ApplicationProperties.getInstance().Industries[which].split("~")[1]);
						objGeneral.setSharedPreferencesValue(mContext,
								"IndustryID",
								ApplicationProperties.getInstance().Industries[which].split("~")[0]);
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
	 * Logs out through the server. On failure the reply message is shown and the user stays signed
	 * in. On success it unregisters from GCM, starts LoginSignup with CLEAR_TOP, deletes local
	 * data and preferences, clears the session fields of ApplicationProperties and finishes.
	 */
	private void UnregisterDevice() {

		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {

				running = true;
				h.post(runnable);
				CallWebMethods oCallWebMethods = new CallWebMethods();
				final Object returnValue = oCallWebMethods.UnregisterDevice(mContext);

				if (returnValue == null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				} else if (returnValue.toString().split("~")[0].equals("0")) {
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
							GCMRegistrar.unregister(mContext);
							objGeneral.setSharedPreferencesValue(mContext, "UserType", "");
							Intent tab = new Intent(getApplicationContext(),
									LoginSignup.class);
							tab.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// The login screen is started before local data is deleted, and finish
							// runs last.
							startActivity(tab);

							clearApplicationData();
							objGeneral.setSharedPreferencesValue(mContext,
									"unreadMessageCount", "");
							objGeneral.clearSharedPreferencesValue(mContext);
							ApplicationProperties.getInstance().SelectedIndustry = null;
							ApplicationProperties.getInstance().SeletedCollegeID = null;
							ApplicationProperties.getInstance().Industries = null;
							ApplicationProperties.getInstance().chatingWithUserID = null;
							ApplicationProperties.getInstance().chatingWithUserType = null;
							ApplicationProperties.getInstance().ForUserID = null;
							ApplicationProperties.getInstance().ForUserType = null;
							ApplicationProperties.getInstance().InboxCount = null;
							ApplicationProperties.getInstance().notification = false;
							ApplicationProperties.getInstance().SeletedCollegeID = null;
							ApplicationProperties.getInstance().SeletedCollegeName = null;
							finish();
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
