/*
 * Shows the signed-in student's professors as tappable rows and sends the chosen ones back to the
 * server. On resume, until a reply has been drawn, updateProfessors fetches the list on a worker
 * thread, parses the JSON after the "~" in the reply and fills llaCommunities. It records each
 * row's ID in professors and each preselected ID in selectedIDs at the same index. Tapping a row
 * toggles its slot in selectedIDs; Save joins the non-null slots with commas and posts them on
 * another worker thread. Both threads set the shared running flag and post runnable, which shows
 * or hides the loading popup.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentProfessors extends Activity{

	ImageView imgCompanyLogo;
	Button btnBack;
	Button btnSave;
	ImageLoader imgloader,imgloader2;
	TabGroupActivity parentActivity;
	
	private clsGeneral objGeneral;
	
	Dialog myDialog;
	
	TextView tviCollegeName;
	LinearLayout llaCollege;
	LinearLayout llaCommunities;
	
	/**
	 * Indexed in step with professors: a slot holds that row's ProfessorID while the row is ticked
	 * and null otherwise; the array stays null until the list has loaded.
	 */
	String[] selectedIDs;
	String[] professors;
	/**
	 * Read by runnable to choose between showing and hiding the load popup; worker threads set it
	 * before each post.
	 */
	Boolean running = false;
	Handler handler =new Handler();
	private Runnable runnable;
	private Context mContext;
	private Activity mActivity;
	Object returnValue;
	/**
	 * Set once a list reply starts being drawn, so later onResume calls stop refetching and the
	 * user's taps are kept.
	 */
	Boolean updated = false;
	String StudentType = "";
	/**
	 * SelectedProfessors holds the comma-joined IDs built by SaveProfessors, for example "4,9".
	 */
	String CollegeID="0",SelectedProfessors="";
	String UserType;
	
	String selectedImagePath="";
	String encodedimage1=null;
	Bitmap bm=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.studentprofessors);
	    // init must run first, because it creates objGeneral and sets mContext, which the header
	    // and preference reads below use.
	    init();
	    
	    imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
	    tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
	    btnSave = (Button) findViewById(R.id.btnSave);
		btnBack = (Button)findViewById(R.id.btnBack);	
		
		llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
		llaCommunities = (LinearLayout) findViewById(R.id.llaCommunities);
		
		btnBack.setVisibility(View.VISIBLE);
    	btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();	
				}
			});
	    refreshHeader();
	    
	    btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SaveProfessors();
			}
		});	    
	    UserType = objGeneral.getSharedPreferencesValue(mContext,"UserType");
	    
	}

	
	/**
	 * Takes the college name, colours and logo URL from shared preferences; each colour is parsed
	 * only when non-empty, since Color.parseColor throws on an empty string.
	 */
	private void refreshHeader() {
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,"CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext,"CollegeColor");
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext,"TitleColor");
		if (TitleColor.length() > 0) {
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		} 
		if (CollegeColor.length() > 0) {
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
		}

	    imgloader2 = new ImageLoader(getApplicationContext());
	    String imageurl2 = objGeneral.getSharedPreferencesValue(mContext,"CollegeLogo");
	    imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
		
	}
	
	/**
	 * Builds the ID list by skipping null slots, so selectedIDs {"4", null, "9"} gives "4,9" with
	 * no stray commas; an empty list only shows an alert and sends nothing.
	 */
	private void SaveProfessors() {
		// Make Selected Ids String
		SelectedProfessors = "";
		// The null check in the loop condition lets Save be pressed before the list has loaded;
		// the empty result then leads to the alert.
		for (int i = 0; selectedIDs != null && i < selectedIDs.length	; i++) {
			if (selectedIDs[i] != null) {
				if (SelectedProfessors.length() > 0) {
					SelectedProfessors += ",";
				}
				SelectedProfessors += selectedIDs[i];	
			}
		}
		if (SelectedProfessors.length() == 0){
			clsGeneral.ShowAlert(mContext, "Please select at least one professor.");
		} else {
			// The web call runs off the UI thread, and every alert is sent back through
			// runOnUiThread.
			Thread thread = new Thread(new Runnable() { 
				@Override
	        	public void run() {
					running = true;
					handler.post(runnable);
					// The joined list is stored in the application-wide SelectedCommunities before
					// the call, whatever the server replies.
					ApplicationProperties.getInstance().SelectedCommunities = SelectedProfessors;
					CallWebMethods oCallWebMethods = new CallWebMethods();
					returnValue = oCallWebMethods.UpdateStudentProfessors(mContext, objGeneral.getSharedPreferencesValue(mContext,"UserID"), SelectedProfessors);
			      
			        // A null reply and the NOINTERNET marker both show the no-internet alert.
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
			        } else {
			        	// The reply has the form "status~text"; for "1~Saved" the status is "1"
			        	// and the alert shows "Saved". Both status branches show the text after
			        	// the "~".
			        	String ReturnStatus = returnValue.toString().split("~")[0];
			        	if (ReturnStatus.equals("0")) {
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
								}
							});
			        	}
			        }    
					// Clearing running and posting runnable again hides the load popup.
					running = false;
					handler.post(runnable);
			     }	 
			    });
			    thread.start(); 
		}
	}
	
	/**
	 * Fetches the professor list for the stored UserID on a worker thread; a reply with status "0"
	 * only shows its message, and any other status draws the rows.
	 */
	private void updateProfessors() {
		Thread thread = new Thread(new Runnable() { 
			@Override
        	public void run() {
				running = true;
				handler.post(runnable);
				
				CallWebMethods oCallWebMethods = new CallWebMethods();
				returnValue = oCallWebMethods.StudentProfessors(mContext, objGeneral.getSharedPreferencesValue(mContext,"UserID"));
		      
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
		        } else {
		        	String ReturnStatus = returnValue.toString().split("~")[0];
		        	if (ReturnStatus.equals("0")) {
		        		final String tmpVal = returnValue.toString().split("~")[1];
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
				        		clsGeneral.ShowAlert(mContext, tmpVal);
							}
						});
		        	} else {		
		        		// On success the text after "~" is JSON shaped as
		        		// {"TABLE":[{"ROW":[{"COL":{"Name","Selected","ProfessorID"}}]}]}.
		        		final String tmpVal = returnValue.toString().split("~")[1];
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
						        LayoutInflater inflater;
								// Old rows are removed first, so a reload does not add a second
								// copy of each row.
								llaCommunities.removeAllViews();
								updated = true;
								try {
							        JSONArray table = new JSONObject(tmpVal).getJSONArray("TABLE");
									for (int i = 0; i < table.length(); i++) {
										JSONArray row = table.getJSONObject(i).getJSONArray("ROW");
										// Both arrays are sized to this ROW array, one slot per
										// row view, and are created again for each TABLE entry.
										selectedIDs = new String[row.length()];
										professors = new String[row.length()];
										for (int j = 0; j < row.length(); j++) {
											JSONObject colValue = row.getJSONObject(j).getJSONObject("COL");
											inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
											View itemLayout = inflater.inflate(R.layout.professoritem, null);
											TextView tviProfessorName = (TextView) itemLayout.findViewById(R.id.tviProfessorName);
											TextView tviBoxSelected = (TextView) itemLayout.findViewById(R.id.tviBoxSelected);
											tviProfessorName.setText(colValue.getString("Name"));
											String selected = colValue.getString("Selected");
											tviBoxSelected.setVisibility(View.GONE);
											
											professors[j] = colValue.getString("ProfessorID");
											// Only a Selected value of "1" shows the tick and
											// copies the ID into selectedIDs; any other value
											// leaves the slot null.
											if (selected.equals("1")) {
												tviBoxSelected.setVisibility(View.VISIBLE);
												selectedIDs[j]= colValue.getString("ProfessorID");
											}
											// The row index is stored as the tag so the click
											// handler can find the matching slot in both arrays.
											itemLayout.setTag(j);
											itemLayout.setOnClickListener(new View.OnClickListener() {	
												@Override
												public void onClick(View v) {
													TextView tviBoxSelected = (TextView) v.findViewById(R.id.tviBoxSelected);
													// Toggles the slot: a set slot is cleared and its
													// tick hidden, and an empty one gets the ID from
													// professors. Tapping row 2 holding "9" twice gives
													// "9", then null.
													if (selectedIDs[Integer.valueOf(v.getTag().toString())] != null) {
														selectedIDs[Integer.valueOf(v.getTag().toString())] = null;
														tviBoxSelected.setVisibility(View.GONE);
													} else {
														selectedIDs[Integer.valueOf(v.getTag().toString())] = professors[Integer.valueOf(v.getTag().toString())];
														tviBoxSelected.setVisibility(View.VISIBLE);
													}
												}
											});
											llaCommunities.addView(itemLayout);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
		        	}
		        }    
				running = false;
				handler.post(runnable);
		     }	 
		    });
		    thread.start(); 
		}
	@Override
	protected void onResume() {
		super.onResume();
		// The header is refreshed on every resume, but the list is fetched only while updated is
		// still false.
		refreshHeader();
		if (!updated) {
			updateProfessors();
		}
	}
	
	/**
	 * Creates objGeneral and attaches the load popup to the parent activity, which then also
	 * serves as mContext and mActivity for alerts and preference reads.
	 */
	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(this.getParent(), (ViewGroup) this.findViewById(R.id.layout_root));
		mContext = this.getParent();
		mActivity = this.getParent();
    	// runnable checks running again on the UI thread before hiding, so a hide queued behind a
    	// newer show leaves the popup up.
    	runnable = new Runnable() { 
			 public void run() {
				 if (running) {
					 runOnUiThread(new Runnable() {
						@Override
						public void run() {
							objGeneral.ShowLoadPopup();
						}
					 });
				 } else {
					 runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!running) {
								objGeneral.HideLoadPopup();
							}
						}
					 });
				 }
			 }
	    };       
    	running = false;
    	// The first post hides any popup left showing.
    	handler.post(runnable);
	}
}
