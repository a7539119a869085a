/*
 * Holds app-wide state as public fields of one shared instance that screens read and write
 * directly, such as the chat partner the message screen records while resumed.
 */
package in.syrito.careertaggedAlabama;

import android.widget.TabHost;

public class ApplicationProperties {
		
	private static ApplicationProperties mInstance = null;
	public String ForUserType;
	public String ForUserID;
	public String ForUserTypeC;
	public String ForUserIDC;
	TabHost tabHost;
	public String CompanyTitle;
	public Integer InboxCount;
    public String SelectedCommunities;
    public String SeletedCollegeID;
    public String SeletedCollegeName;
    public Integer SelectedIndustry;
    public String[] Industries;
    public Boolean fromUser;
    public String chatingWithUserID, chatingWithUserType;
    
    public boolean notification = false;
    public String notificationText;
    
    
	protected ApplicationProperties(){}
	
	/**
	 * Synchronized so that two threads making the first call cannot each create an instance. Later
	 * calls return the same instance.
	 */
	public static synchronized ApplicationProperties getInstance(){
		if(null == mInstance){
			mInstance = new ApplicationProperties();
		}
		return mInstance;
	}
	
}
