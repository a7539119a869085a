/*
 * Shows one web page, taken from the "url" extra, in a WebView under the college header, with the
 * "title" extra as the heading. onCreate wires the header, builds the WebView in code inside
 * llawebview, turns on JavaScript, wide viewport and zoom, and starts the load. The WebViewClient
 * callbacks set running and post runnable to h, so the shared load popup shows while a page loads
 * and hides when it finishes or fails. A failed load is replaced by a page bundled in the app's
 * assets.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Web_View extends Activity {
    final Context myApp = this;
    ProgressDialog _dialog;
    WebView webView;
    TextView contentView;
    private int mProgressStatus = 0;
     
    Handler mHandler;
    clsGeneral objGeneral = new clsGeneral();
    String url;
    String title;
    Boolean running = false;
	Handler h = new Handler();
	Runnable runnable;
	Context mContext;
	Activity mActivity;
	boolean loading=false;
	LinearLayout llaCollege,llawebview;
	Button btnBack;
	TextView tviTitle;
	ImageView imgCompanyLogo;
	ImageLoader imgloader2;
	TextView tviCollegeName;
	/**
	 * Fills the header from stored preferences; each color is applied only when its stored value
	 * is non-empty.
	 */
	private void refreshHeader()
    {
   	 tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
   	String CollegeColor = objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
   	String TitleColor = objGeneral.getSharedPreferencesValue(mContext, "TitleColor");
	     	  	if(TitleColor.length()>0){
	     		  	 tviCollegeName.setTextColor(Color.parseColor(TitleColor));
	     	   	}
	     	    	if(CollegeColor.length()>0 ){
	     	    		llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
	     	    	}
	     	    	imgloader2 = new ImageLoader(getApplicationContext());
	     	       	String imageurl2 = objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
	     	    		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.web_view);
       init();
   	 
        contentView = new TextView(this);
        
   	 	imgCompanyLogo = (ImageView)findViewById(R.id.imgCompanyLogo);
   	 	tviCollegeName = (TextView)findViewById(R.id.tviCollegeName);
   	 	tviTitle = (TextView)findViewById(R.id.tviTitle);
   	 	llaCollege=(LinearLayout)findViewById(R.id.llaCollege);
   	 btnBack =(Button)findViewById(R.id.btnBack);
   	 llawebview=(LinearLayout)findViewById(R.id.llawebview);
   		btnBack.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});

        mHandler = new Handler();
        
        // getExtras returns null when the intent carries no extras, so the opener must pass "url"
        // and "title".
        Bundle bundle = getIntent().getExtras(); 
       url= bundle.getString("url");
       title= bundle.getString("title");
	     tviTitle.setText(title);      
		// Built with the parent activity as its context, the same activity that init stores in
		// mContext.
		webView = new WebView(getParent());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // Leaves a 5-pixel margin on each side inside llawebview.
        params.setMargins(5, 5, 5, 5);
        webView.setLayoutParams(params);
        llawebview.addView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Together with setUseWideViewPort, overview mode zooms out so that a wide page first fits
        // the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        refreshHeader();
        webView.setPadding(0, 0, 0,0);
        webView.loadUrl(url);
        
        webView.setWebViewClient(new WebViewClient() {
        	 
  		  @Override
  		  public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
  		  {
  		    // Answers each HTTP authentication challenge here instead of prompting the user.
  		    handler.proceed("", "");
  		  }
    @Override
    public void onReceivedSslError(WebView view,
                                                    final SslErrorHandler handler, SslError error) {
 
               // Any TLS certificate error stops that load, and the page is not shown.
               handler.cancel();
 
}

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                       // Hides the popup and loads the bundled error page, so the user sees it
                       // instead of the WebView's own error text.
                       if (_dialog != null)
                       _dialog.dismiss();
       				running = false;
       				h.post(runnable);
                       view.loadUrl("file:///android_asset/errPage.html");
      }
            @Override
      		public void onPageStarted(WebView view, String url, Bitmap favicon) {		
      			super.onPageStarted(view, url, favicon);
      			// Each page start shows the popup; onPageFinished or onReceivedError hides it
      			// again.
      			running = true;
				h.post(runnable);
      		}
            @Override
      		public void onPageFinished(WebView view, String url) {
      			super.onPageFinished(view, url);
        				running = false;
        				h.post(runnable);
      			// Clears the cache, disk files included, after each finished page, so later loads
      			// fetch everything again.
      			view.clearCache(true);
      			webView.requestLayout();
      		}
            // Loads the link in this same view and returns true so the system does not open it
            // elsewhere; the popup is shown before the load starts.
            @Override
    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
    			running = true;
				h.post(runnable);
    			view.loadUrl(url);
                return true;
            }
	  		  });

   }
    /**
     * Asks for confirmation before closing: Yes closes this screen, and No closes only the dialog.
     * The later setCancelable(true) is the one in force, so the back key also dismisses the
     * dialog.
     */
    private void showExitPopup()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setCancelable(false);
		builder.setMessage("Are you sure, you want to cancel?")
				.setCancelable(true)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
								finish();
							}
						})

				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		AlertDialog alert = builder.create();
		// If the dialog cannot be shown, the exception is printed and otherwise ignored.
		try {
			alert.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    /**
     * Must run before any client callback posts runnable. It builds the popup on the parent
     * activity and posts once so the popup starts hidden.
     */
    private void init(){
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(getParent(), (ViewGroup)findViewById(R.id.layout_root));
		mContext = getParent();
		mActivity = getParent();
		
		
		
		runnable = new Runnable()
		{
	        	// this will be run as soon as handler.post is called
	        	public void run()
	        	{
	        		// This screen has no llaLoading strip, so only the popup is toggled.
	        		if (running){
	        			runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								objGeneral.ShowLoadPopup();
							}
						});
	        
	        		}
	        		else{
	        			runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if (!(running))
				         			objGeneral.HideLoadPopup();
							}
						});
	        			
	        		}
	        	}
		 
			};
			running = false;
			h.post(runnable);
    }
    /**
     * Takes page text through processContent, returns it to the caller as the "result" extra with
     * RESULT_OK, and then closes this screen.
     */
    class MyJavaScriptInterface
        {
 
            /**
             * Replaces the activity's contentView with the given view.
             */
            public MyJavaScriptInterface(TextView aContentView)
            {
                 contentView = aContentView;
            }
 
        public void processContent(String aContent)
            {
                 contentView.setText(aContent);
                 final Intent returnIntent = new Intent();
                 returnIntent.putExtra("result",contentView.getText());
                 setResult(RESULT_OK,returnIntent);
                 finish();
            }
 
        }
}
