package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetails extends Activity {

	/**
	 * Posted once from init; it switches to the UI thread and shows the load popup while running
	 * is true and hides it otherwise, so here, where running stays false, it only hides it.
	 */
	private Runnable runnable;
	private Context mContext;
	private Activity mActivity; 
	String Data;
	private clsGeneral objGeneral;
	Object returnValue;
	TextView tviTitle, tviCollegeName, lblTime, lblTitle, lblArticleType;
//	btn
	Button btnBack, btnWatch, btnApplyJob, btnOpenFile, btnOpenLink1, btnOpenLink2, btnOpenLink3 ;
//	img
	ImageView imgCompanyLogo, imgArticle;
	RelativeLayout llaimgArticle;
//	web
	WebView webView1;
	Dialog myDialog ;
	ImageLoader imgloader2, imgloader;
	Handler h = new Handler();
	Boolean running = false;
	String line3;
	LinearLayout llaCollege, llaLine;
	String VideoURL="";
	/**
	 * Empty defaults let the click handlers test length() safely when the JSON has not been parsed
	 * or a key was missing.
	 */
	String FileLink = "", Link1 = "", Link2 = "", Link3 = "";
	TextView tviFileName, tviLink1, tviLink2, tviLink3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.articledetails);
		// Must run before the code below, which uses the objGeneral, mContext and mActivity that
		// init assigns.
		init();
		Intent i = getIntent();
		Data = i.getStringExtra("data");
		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
	    imgArticle = (ImageView) findViewById(R.id.imgArticle);
	    tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
	    tviTitle = (TextView) findViewById(R.id.tviTitle);
	    lblTime = (TextView) findViewById(R.id.lblTime);
	    tviFileName = (TextView) findViewById(R.id.tviFileName);
	    tviLink1 = (TextView) findViewById(R.id.tviLink1);
	    tviLink2 = (TextView) findViewById(R.id.tviLink2);
	    tviLink3 = (TextView) findViewById(R.id.tviLink3);
	    lblTitle = (TextView) findViewById(R.id.lblTitle);
	    lblArticleType = (TextView) findViewById(R.id.lblArticleType);
	    webView1 = (WebView) findViewById(R.id.webView1);
	    llaimgArticle = (RelativeLayout) findViewById(R.id.llaimgArticle);
	    llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
	    llaLine = (LinearLayout) findViewById(R.id.llaLine);
//	    btn
	    btnApplyJob = (Button) findViewById(R.id.btnApplyJob);
	    btnBack = (Button) findViewById(R.id.btnBack);
	    btnOpenFile = (Button) findViewById(R.id.btnOpenFile);
	    btnOpenLink1 = (Button) findViewById(R.id.btnOpenLink1);
	    btnOpenLink2 = (Button) findViewById(R.id.btnOpenLink2);
	    btnOpenLink3 = (Button) findViewById(R.id.btnOpenLink3);
	    
	    btnOpenFile.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty link means there is nothing to open, so the click does nothing.
				if (FileLink.length() > 0 ) {
					objGeneral.startUrl(FileLink, mActivity);
				}
			}
		});
	    
	    
	    btnOpenLink1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Link1.length() > 0 ) {
					objGeneral.startUrl(Link1, mActivity);
				}
			}
		});
	    
	    btnOpenLink2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Link2.length() > 0 ) {
					objGeneral.startUrl(Link2, mActivity);
				}
			}
		});
	    
	    btnOpenLink3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Link3.length() > 0 ) {
					objGeneral.startUrl(Link3, mActivity);
				}
			}
		});
	    
	    btnWatch = (Button) findViewById(R.id.btnWatch);
	    btnWatch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// There is no length check here; the button is hidden below when the parsed video
				// URL is empty.
				objGeneral.startUrl(VideoURL, mActivity);
			}
		});
	    
	    btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	    
	    tviTitle.setText("ARTICLE");
	    
	    tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
	    String CollegeColor = objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
	    String TitleColor = objGeneral.getSharedPreferencesValue(mContext, "TitleColor");
	    // An empty preference keeps the layout's own color; a non-empty one must be a string
	    // Color.parseColor accepts, such as "#RRGGBB".
	    if (TitleColor.length() > 0 ) {
	    	tviCollegeName.setTextColor(Color.parseColor(TitleColor));
	    }
		if (CollegeColor.length() > 0 ) {
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
		}
	    imgloader2 = new ImageLoader(getApplicationContext());
	    String imageurl2 = objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
	    try {
			// Expects {"TABLE":[{"ROW":[{"COL":{...}}]}]} and reads only the first table and first
			// row; a missing key throws JSONException, and fields set before it keep their values.
			JSONObject jobj = new JSONObject(Data);
	        JSONArray jarr = jobj.getJSONArray("TABLE");
	 
	        JSONObject rowO = jarr.getJSONObject(0);
	        JSONArray rowArr = rowO.getJSONArray("ROW");
	        JSONObject colO = rowArr.getJSONObject(0);
	        JSONObject colValue = colO.getJSONObject("COL");
		    lblTime.setText(colValue.getString("Date"));
		    lblTitle.setText(colValue.getString("Topic"));
		    VideoURL = colValue.getString("VideoUrl");
		    FileLink = colValue.getString("UploadedFile");
		    Link1 = colValue.getString("Link1");
		    Link2 = colValue.getString("Link2");
		    Link3 = colValue.getString("Link3");
		    // For user type "A" the Line1 value replaces the date as the article type; the inner
		    // catch stops a missing Line1 from skipping the link and body handling that follows.
		    if (objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("A")) {
		    	try {
		    		llaLine.setVisibility(View.VISIBLE);
		    		lblArticleType.setVisibility(View.VISIBLE);
		    		lblArticleType.setText(colValue.getString("Line1"));
				    lblTime.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }
		    if (VideoURL.length() == 0) {
		    	btnWatch.setVisibility(View.GONE);
		    } else {
		    	if (!VideoURL.contains("http") ) {
		    		VideoURL = "http://"+ VideoURL;
		    	}
		    }
		   
		    if (FileLink.length() > 0 ) {
			    if (!FileLink.contains("http") ) {
			    	FileLink = "http://"+ FileLink;
			    }
		    }
		    if (Link1.length() > 0 ) {
			    if (!Link1.contains("http") ) {
			    	Link1 = "http://"+ Link1;
			    }
		    }
		    if (Link2.length() > 0 ) {
			    if (!Link2.contains("http") ) {
			    	Link2 = "http://"+ Link2;
			    }
		    }
		    if (Link3.length() > 0 ) {
			    if (!Link3.contains("http") ) {
			    	Link3 = "http://"+ Link3;
			    }
		    }
		    // The labels show the normalized URLs, prefix included, which are the same strings the
		    // buttons open.
		    tviFileName.setText(FileLink);
		    tviLink1.setText(Link1);
		    tviLink2.setText(Link2);
		    tviLink3.setText(Link3);
		    
		    
		    
		    // The ArticleDetails value is an HTML fragment wrapped into a full page and loaded
		    // with no base URL.
		    String html = "<html><body>" + colValue.getString("ArticleDetails") + "</body></html>";
			webView1.loadDataWithBaseURL(null,html, "text/html", "utf-8", null);
			WebSettings webSettings = webView1.getSettings();
			webSettings.setDefaultFontSize(13);
			imgloader = new ImageLoader(getApplicationContext());


				
			


				// An empty Image value hides the whole image container, and so does an exception
				// from DisplayImage.
				if (colValue.getString("Image").length() < 1) {
					llaimgArticle.setVisibility(View.GONE);
				} else {
				    try {
						imgloader2.DisplayImage(colValue.getString("Image"), imgArticle);
					} catch (Exception e) {
						llaimgArticle.setVisibility(View.GONE);
					}
				}
				
			
		} catch (JSONException e) {
			// On a parse failure the screen keeps its header and whatever fields were already
			// filled.
			e.printStackTrace();
		}
	}

	/**
	 * Creates objGeneral, attaches its load popup to the parent activity, points both mContext and
	 * mActivity at that parent, and then posts the popup runnable once.
	 */
	private void init() {
		objGeneral=new clsGeneral();
		objGeneral.InitLoadPopup(getParent(), (ViewGroup)findViewById(R.id.layout_root));
		
		mContext=getParent();
		mActivity=getParent();
		
		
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
							// running is checked again here because the flag can change between
							// posting this and it running.
							if (!running) {
								objGeneral.HideLoadPopup();
							}
						}
					});
				}
			}
		};
		running = false;
		h.post(runnable);
	}
}
