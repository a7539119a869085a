/*
 * Wraps each operation of one SOAP web service in a Java method that returns the service's reply
 * as a String. Every method follows the same path: it packs its arguments into an Object[n][2]
 * table of parameter name and value, writes the operation name into the shared METHOD_NAME field,
 * builds a SOAP 1.1 envelope flagged for .NET and an empty request object under NAMESPACE, and
 * hands all of these, with URL and the Android Context, to
 * clsWebService.callWebmentodWithParameters. The reply is then turned into text: a reply equal to
 * clsGeneral.NOINTERNET comes back as that constant, any other reply becomes its toString(), and a
 * null reply or an exception while reading it yields null. Notification and UnregisterDevice also
 * read the user's id and type from clsGeneral's shared-preference helper instead of taking them as
 * arguments.
 */
package in.syrito.careertaggedAlabama;

import android.content.Context;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Holds no per-call state beyond METHOD_NAME, so one instance can serve many sequential calls.
 * Each public method is a self-contained request/reply round trip that blocks until the helper
 * call returns a value.
 */
public class CallWebMethods 
{
	/**
	 * Namespace under which every request object is created. It has to match the namespace the
	 * service declares, or the operation element will not be recognised on the server side.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Endpoint shared by every method. It is an instance field, so each CallWebMethods object
	 * carries its own copy and changing it affects only that object.
	 */
	private String URL = "https://webservice.example/appwebservice.asmx";
	/**
	 * Starts empty and is overwritten at the top of every method before the envelope and request
	 * are built. Its value after a call is the name of the last operation sent.
	 */
	private String METHOD_NAME = "";
	/**
	 * Transport helper that performs the actual call. Every method here delegates to its
	 * callWebmentodWithParameters with the same seven arguments in the same order.
	 */
	clsWebService objWebService = new clsWebService();
	/**
	 * Used only by Notification and UnregisterDevice, to read the stored "UserID" and "UserType"
	 * values. The NOINTERNET constant is read statically from clsGeneral, not through this
	 * instance.
	 */
	clsGeneral objGeneral=new clsGeneral();
	/**
	 * Sends the "AppLogin" operation with the email and password and returns the raw reply text.
	 * This class does no parsing, so any interpretation of the reply (success, error text, user
	 * data) is left to the caller. The steps below are the template every other method in the
	 * class repeats.
	 */
	public String AppLogin(Context context,String email,String password)
	{
		Object[][] objBody = new Object[2][2];
		objBody[0][0]="email";objBody[0][1]=email;
		objBody[1][0]="password";objBody[1][1]=password;
		METHOD_NAME = "AppLogin";	
		
		// A fresh envelope per call; SoapEnvelope.VER11 selects SOAP 1.1.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		// Switches ksoap2 to the encoding a .NET service expects; dropping it changes how ksoap2
		// writes the request body.
		envelope.dotNet = true;
		// The request object is created empty; the parameter values travel separately in objBody
		// and are handed to the helper alongside it.
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		// Passed unchanged to the helper; every method in this class passes true.
		Boolean readbody=true;
		// Stays null unless one of the branches below assigns it, so null is what the method
		// returns when the reply is null or cannot be read.
		String returnData =null;
		// This call sits outside the try block, so an unchecked exception thrown by the helper
		// propagates to the caller instead of turning into a null return.
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			// Compares the reply text with clsGeneral.NOINTERNET. If objResult is null, toString()
			// throws here, the empty catch swallows it, and returnData stays null.
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				// Any reply other than the no-internet marker is returned as its toString() text.
				// Since a null objResult has already left through the catch, this branch only runs
				// for a non-null reply.
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		// Three outcomes reach here: the NOINTERNET constant, the reply's text, or null.
		return returnData;
	}	
	
	/**
	 * Sends "AdmissionStudentLoginSignup" with five values: the rep access code, email, first
	 * name, last name and password, in that row order. The array is sized 5 to match exactly;
	 * adding a parameter means growing the array and adding a row, or the unfilled row would carry
	 * null for both name and value.
	 */
	public String AdmissionStudentLoginSignup(Context context,String repAccessCode,String email,String firstName,String lastName,String password)
	{
		Object[][] objBody = new Object[5][2];
		objBody[0][0]="repAccessCode";objBody[0][1]=repAccessCode;
		objBody[1][0]="email";objBody[1][1]=email;
		objBody[2][0]="firstName";objBody[2][1]=firstName;
		objBody[3][0]="lastName";objBody[3][1]=lastName;
		objBody[4][0]="password";objBody[4][1]=password;
		METHOD_NAME = "AdmissionStudentLoginSignup";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "UpdateCollegeProfile" with collegeId, email and phoneNo as three rows. All values are
	 * strings, so the caller formats the id and phone number; nothing here validates them.
	 */
	public String UpdateCollegeProfile(Context context,String collegeId,String email,String phoneNo)
	{
		Object[][] objBody = new Object[3][2];
		objBody[0][0]="collegeId";objBody[0][1]=collegeId;
		objBody[1][0]="email";objBody[1][1]=email;
		objBody[2][0]="phoneNo";objBody[2][1]=phoneNo;
		METHOD_NAME = "UpdateCollegeProfile";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "UpdateAdmissionStudentProfile" with ten rows, from admissionStudentId at index 0 to
	 * parentEmailAddress2 at index 9. The two parent name/email pairs are always sent, so a caller
	 * with only one parent still passes values (possibly empty or null) for the second pair.
	 */
	public String UpdateAdmissionStudentProfile(Context context,String admissionStudentId,String firstName,String lastName,String email,String phoneNumber,String programInterested,String parentName1,String parentEmailAddress1,String parentName2,String parentEmailAddress2)
	{
		// Ten rows for the ten non-Context arguments; indices 0 to 9 are all filled below.
		Object[][] objBody = new Object[10][2];
		objBody[0][0]="admissionStudentId";objBody[0][1]=admissionStudentId;
		objBody[1][0]="firstName";objBody[1][1]=firstName;
		objBody[2][0]="lastName";objBody[2][1]=lastName;
		objBody[3][0]="email";objBody[3][1]=email;
		objBody[4][0]="phoneNumber";objBody[4][1]=phoneNumber;
		objBody[5][0]="programInterested";objBody[5][1]=programInterested;
		objBody[6][0]="parentName1";objBody[6][1]=parentName1;
		objBody[7][0]="parentEmailAddress1";objBody[7][1]=parentEmailAddress1;
		objBody[8][0]="parentName2";objBody[8][1]=parentName2;
		objBody[9][0]="parentEmailAddress2";objBody[9][1]=parentEmailAddress2;
		
		METHOD_NAME = "UpdateAdmissionStudentProfile";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "UpdateProfessorProfile" with userId, name and program as three rows. The professor is
	 * identified by userId, the same key name the other-department and image methods use.
	 */
	public String UpdateProfessorProfile(Context context,String userId,String name,String program)
	{
		Object[][] objBody = new Object[3][2];
		objBody[0][0]="userId";objBody[0][1]=userId;
		objBody[1][0]="name";objBody[1][1]=name;
		objBody[2][0]="program";objBody[2][1]=program;
		METHOD_NAME = "UpdateProfessorProfile";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "UpdateOtherDeptProfile" with userId, name, department and jobTitle as four rows,
	 * following the same reply handling as AppLogin.
	 */
	public String UpdateOtherDeptProfile(Context context,String userId,String name,String department,String jobTitle)
	{
		Object[][] objBody = new Object[4][2];
		objBody[0][0]="userId";objBody[0][1]=userId;
		objBody[1][0]="name";objBody[1][1]=name;
		objBody[2][0]="department";objBody[2][1]=department;
		objBody[3][0]="jobTitle";objBody[3][1]=jobTitle;
		METHOD_NAME = "UpdateOtherDeptProfile";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends the service operation "UpdateStudentProfileNew", not one named after this method, with
	 * seven rows. The rows do not follow the parameter order: gradYear is written at index 4,
	 * before mailAddress and phoneNo.
	 */
	public String UpdateStudentProfile(Context context,String studentId,String type,String name,String jobtitle,String mailAddress,String phoneNo,String gradYear)
	{
		Object[][] objBody = new Object[7][2];
		objBody[0][0]="studentId";objBody[0][1]=studentId;
		objBody[1][0]="type";objBody[1][1]=type;
		objBody[2][0]="name";objBody[2][1]=name;
		objBody[3][0]="jobtitle";objBody[3][1]=jobtitle;
		// gradYear takes row 4 although it is the last Java parameter; each row is keyed by name,
		// so the position only fixes the order the values are handed to the helper.
		objBody[4][0]="gradYear";objBody[4][1]=gradYear;
		objBody[5][0]="mailAddress";objBody[5][1]=mailAddress;
		objBody[6][0]="phoneNo";objBody[6][1]=phoneNo;
		
		// The operation name carries the suffix "New"; changing it back to the method's own name
		// would call a different service operation.
		METHOD_NAME = "UpdateStudentProfileNew";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "ScheduleNewAppointmentNew" with eight rows covering student, college, date, time,
	 * reason and the three Skype fields. isSkype is passed as a String, so the caller decides its
	 * text form; the two Skype ids are always sent even when isSkype marks the appointment as not
	 * being a Skype call.
	 */
	public String ScheduleNewAppointment(Context context,String studentId,String collegeId,String appointmentDate,String appointmentTime,String reason,String isSkype,String departmentSkype,String studentSkype)
	{
		Object[][] objBody = new Object[8][2];
		objBody[0][0]="studentId";objBody[0][1]=studentId;
		objBody[1][0]="collegeId";objBody[1][1]=collegeId;
		objBody[2][0]="appointmentDate";objBody[2][1]=appointmentDate;
		objBody[3][0]="appointmentTime";objBody[3][1]=appointmentTime;
		objBody[4][0]="reason";objBody[4][1]=reason;
		objBody[5][0]="isSkype";objBody[5][1]=isSkype;
		objBody[6][0]="departmentSkype";objBody[6][1]=departmentSkype;
		objBody[7][0]="studentSkype";objBody[7][1]=studentSkype;
		
		// As with UpdateStudentProfile, the service operation name differs from the Java method
		// name by the "New" suffix.
		METHOD_NAME = "ScheduleNewAppointmentNew";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "ScheduleNewInterview" with seven rows: studentId, interview date and time, alert
	 * time, company, interviewer name and additional info. Date, time and alert time are plain
	 * strings; their format is whatever the service accepts, and nothing here checks them.
	 */
	public String ScheduleNewInterview(Context context,String studentId,String interviewDate,String interviewTime,String alertTime,String company,String interviewerName,String additionalInfo)
	{
		Object[][] objBody = new Object[7][2];
		objBody[0][0]="studentId";objBody[0][1]=studentId;
		objBody[1][0]="interviewDate";objBody[1][1]=interviewDate;
		objBody[2][0]="interviewTime";objBody[2][1]=interviewTime;
		objBody[3][0]="alertTime";objBody[3][1]=alertTime;
		objBody[4][0]="company";objBody[4][1]=company;
		objBody[5][0]="interviewerName";objBody[5][1]=interviewerName;
		objBody[6][0]="additionalInfo";objBody[6][1]=additionalInfo;
		
		METHOD_NAME = "ScheduleNewInterview";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "SendStudentResumeEmail" with studentId, the recipient address emailTo and a free-text
	 * message. The reply text is returned as is.
	 */
	public String SendStudentResumeEmail(Context context,String studentId,String emailTo,String message)
	{
		Object[][] objBody = new Object[3][2];
		objBody[0][0]="studentId";objBody[0][1]=studentId;
		objBody[1][0]="emailTo";objBody[1][1]=emailTo;
		objBody[2][0]="message";objBody[2][1]=message;
		
		METHOD_NAME = "SendStudentResumeEmail";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "UpdateInterview" with the same seven fields as ScheduleNewInterview plus
	 * studentInterviewId at row 0, eight rows in all. The extra id selects which stored interview
	 * is changed; the rest follow in the same order as ScheduleNewInterview.
	 */
	public String UpdateInterview(Context context,String studentInterviewId,String studentId,String interviewDate,String interviewTime,String alertTime,String company,String interviewerName,String additionalInfo)
	{
		Object[][] objBody = new Object[8][2];
		objBody[0][0]="studentInterviewId";objBody[0][1]=studentInterviewId;
		objBody[1][0]="studentId";objBody[1][1]=studentId;
		objBody[2][0]="interviewDate";objBody[2][1]=interviewDate;
		objBody[3][0]="interviewTime";objBody[3][1]=interviewTime;
		objBody[4][0]="alertTime";objBody[4][1]=alertTime;
		objBody[5][0]="company";objBody[5][1]=company;
		objBody[6][0]="interviewerName";objBody[6][1]=interviewerName;
		objBody[7][0]="additionalInfo";objBody[7][1]=additionalInfo;
		
		METHOD_NAME = "UpdateInterview";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "GetAvailableTimes" with a single collegeId row and returns the reply text unparsed.
	 */
	public String GetAvailableTimes(Context context,String collegeId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="collegeId";objBody[0][1]=collegeId;
		METHOD_NAME = "GetAvailableTimes";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "GetAvailableHolidays" with a single collegeId row; the returned text is whatever
	 * toString() of the reply produces.
	 */
	public String GetAvailableHolidays(Context context,String collegeId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="collegeId";objBody[0][1]=collegeId;
		METHOD_NAME = "GetAvailableHolidays";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "GetUnlockFeatureStatus" with a single companyId row and returns the reply text.
	 */
	public String GetUnlockFeatureStatus(Context context,String companyId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="companyId";objBody[0][1]=companyId;
		METHOD_NAME = "GetUnlockFeatureStatus";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "SendUnlockFeatureRequest" with a single companyId row; it shares its parameter set
	 * with GetUnlockFeatureStatus and differs only in the operation name.
	 */
	public String SendUnlockFeatureRequest(Context context,String companyId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="companyId";objBody[0][1]=companyId;
		METHOD_NAME = "SendUnlockFeatureRequest";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "UpdateCompanyProfile" with companyId, industryId, companyName and companyWebsite as
	 * four rows. industryId is a string like the others, so a numeric id is sent as its text, for
	 * example "3".
	 */
	public String UpdateCompanyProfile(Context context,String companyId,String industryId,String companyName,String companyWebsite)
	{
		Object[][] objBody = new Object[4][2];
		objBody[0][0]="companyId";objBody[0][1]=companyId;
		objBody[1][0]="industryId";objBody[1][1]=industryId;
		objBody[2][0]="companyName";objBody[2][1]=companyName;
		objBody[3][0]="companyWebsite";objBody[3][1]=companyWebsite;
		
		METHOD_NAME = "UpdateCompanyProfile";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "GetAdmissionCollegeProgramList" with one collegeId row and returns the reply text.
	 */
	public String GetAdmissionCollegeProgramList(Context context,String collegeId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="collegeId";objBody[0][1]=collegeId;
		METHOD_NAME = "GetAdmissionCollegeProgramList";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "GetAdmissionsCollegeStudentTypesList" with one collegeId row. The operation name uses
	 * "Admissions" with an s, unlike GetAdmissionCollegeProgramList, and must be kept exactly as
	 * written.
	 */
	public String GetAdmissionsCollegeStudentTypesList(Context context,String collegeId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="collegeId";objBody[0][1]=collegeId;
		METHOD_NAME = "GetAdmissionsCollegeStudentTypesList";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "GetAdmissionStudentBadges" with one studentId row and returns the reply text.
	 */
	public String GetAdmissionStudentBadges(Context context,String studentId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="studentId";objBody[0][1]=studentId;
		METHOD_NAME = "GetAdmissionStudentBadges";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "GetRepresentativeStatus" with one row. The parameter key is spelled
	 * "reprensentativeId" and is sent exactly so; the key string has to match the service's
	 * parameter name character for character.
	 */
	public String GetRepresentativeStatus(Context context,String reprensentativeId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="reprensentativeId";objBody[0][1]=reprensentativeId;
		METHOD_NAME = "GetRepresentativeStatus";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "UpdateStudentImage" with studentId, fileName and fileByte. The image content arrives
	 * already as a String in fileByte; this method does no encoding or size check and puts the
	 * whole string into one parameter.
	 */
	public String UpdateStudentImage(Context context,String studentId,String fileName,String fileByte)
	{
		Object[][] objBody = new Object[3][2];
		objBody[0][0]="studentId";objBody[0][1]=studentId;
		objBody[1][0]="fileName";objBody[1][1]=fileName;
		objBody[2][0]="fileByte";objBody[2][1]=fileByte;
		METHOD_NAME = "UpdateStudentImage";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
		
	}	
	
	/**
	 * Sends "UpdateAdmissionStudentImage" with admissionStudentId, fileName and fileByte; the same
	 * three-row layout as UpdateStudentImage but keyed by the admission student id.
	 */
	public String UpdateAdmissionStudentImage(Context context,String admissionStudentId,String fileName,String fileByte)
	{
		Object[][] objBody = new Object[3][2];
		objBody[0][0]="admissionStudentId";objBody[0][1]=admissionStudentId;
		objBody[1][0]="fileName";objBody[1][1]=fileName;
		objBody[2][0]="fileByte";objBody[2][1]=fileByte;
		METHOD_NAME = "UpdateAdmissionStudentImage";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
		
	}	
	
	/**
	 * Sends "UpdateCollegeImage" with collegeId, fileName and fileByte. As with the other image
	 * methods, fileByte is passed through as the caller's string.
	 */
	public String UpdateCollegeImage(Context context,String collegeId,String fileName,String fileByte)
	{
		Object[][] objBody = new Object[3][2];
		objBody[0][0]="collegeId";objBody[0][1]=collegeId;
		objBody[1][0]="fileName";objBody[1][1]=fileName;
		objBody[2][0]="fileByte";objBody[2][1]=fileByte;
		METHOD_NAME = "UpdateCollegeImage";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
		
	}
	
	

	/**
	 * Sends "UpdateProfessorImage" with userId, fileName and fileByte, keyed by userId like
	 * UpdateProfessorProfile.
	 */
	public String UpdateProfessorImage(Context context,String userId,String fileName,String fileByte)
	{
		Object[][] objBody = new Object[3][2];
		objBody[0][0]="userId";objBody[0][1]=userId;
		objBody[1][0]="fileName";objBody[1][1]=fileName;
		objBody[2][0]="fileByte";objBody[2][1]=fileByte;
		METHOD_NAME = "UpdateProfessorImage";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
		
	}
	
	/**
	 * Sends "UpdateOtherDeptImage" with userId, fileName and fileByte; it matches
	 * UpdateProfessorImage except for the operation name.
	 */
	public String UpdateOtherDeptImage(Context context,String userId,String fileName,String fileByte)
	{
		Object[][] objBody = new Object[3][2];
		objBody[0][0]="userId";objBody[0][1]=userId;
		objBody[1][0]="fileName";objBody[1][1]=fileName;
		objBody[2][0]="fileByte";objBody[2][1]=fileByte;
		METHOD_NAME = "UpdateOtherDeptImage";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
		
	}
	
	/**
	 * Sends "UpdateCompanyImage" with companyId, fileName and fileByte, the last of the six image
	 * uploads that share this three-row layout.
	 */
	public String UpdateCompanyImage(Context context,String companyId,String fileName,String fileByte)
	{
		Object[][] objBody = new Object[3][2];
		objBody[0][0]="companyId";objBody[0][1]=companyId;
		objBody[1][0]="fileName";objBody[1][1]=fileName;
		objBody[2][0]="fileByte";objBody[2][1]=fileByte;
		METHOD_NAME = "UpdateCompanyImage";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
		
	}	
	
	/**
	 * Sends "PostFeed" with six rows: sender id and type, recipient id and type, parentMessageId
	 * and the message text. Ids and types are strings, so a reply to an existing thread and a new
	 * post differ only in the parentMessageId value the caller supplies.
	 */
	public String PostFeed(Context context,String fromUserId,String fromUserType,String toUserId,String toUserType,String parentMessageId,String message)
	{
		Object[][] objBody = new Object[6][2];
		objBody[0][0]="fromUserId";objBody[0][1]=fromUserId;
		objBody[1][0]="fromUserType";objBody[1][1]=fromUserType;
		objBody[2][0]="toUserId";objBody[2][1]=toUserId;
		objBody[3][0]="toUserType";objBody[3][1]=toUserType;
		objBody[4][0]="parentMessageId";objBody[4][1]=parentMessageId;
		objBody[5][0]="message";objBody[5][1]=message;
		METHOD_NAME = "PostFeed";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
		
	}
	
	/**
	 * Sends "AdmissionPostFeed" with the same six rows in the same order as PostFeed; only the
	 * operation name differs.
	 */
	public String AdmissionPostFeed(Context context,String fromUserId,String fromUserType,String toUserId,String toUserType,String parentMessageId,String message)
	{
		Object[][] objBody = new Object[6][2];
		objBody[0][0]="fromUserId";objBody[0][1]=fromUserId;
		objBody[1][0]="fromUserType";objBody[1][1]=fromUserType;
		objBody[2][0]="toUserId";objBody[2][1]=toUserId;
		objBody[3][0]="toUserType";objBody[3][1]=toUserType;
		objBody[4][0]="parentMessageId";objBody[4][1]=parentMessageId;
		objBody[5][0]="message";objBody[5][1]=message;
		METHOD_NAME = "AdmissionPostFeed";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
		
	}
	
	/**
	 * Sends "UpdateUserPassword" with userId, userType, oldpassword and newpassword. Both
	 * passwords are sent as plain string parameters inside the SOAP body.
	 */
	public String UpdateUserPassword(Context context,String userId,String userType,String oldpassword,String newpassword)
	{
		Object[][] objBody = new Object[4][2];
		objBody[0][0]="userId";objBody[0][1]=userId;
		objBody[1][0]="userType";objBody[1][1]=userType;
		objBody[2][0]="oldpassword";objBody[2][1]=oldpassword;
		objBody[3][0]="newpassword";objBody[3][1]=newpassword;
		METHOD_NAME = "UpdateUserPassword";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;		
	}
	
	/**
	 * Sends "UpdateStudentProgram" with studentId and programId as two rows.
	 */
	public String UpdateStudentProgram(Context context,String studentId,String programId)
	{
		Object[][] objBody = new Object[2][2];
		objBody[0][0]="studentId";objBody[0][1]=studentId;
		objBody[1][0]="programId";objBody[1][1]=programId;
		METHOD_NAME = "UpdateStudentProgram";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;		
	}
	
	/**
	 * Sends "UpdateStudentProgramAndStudentType" with studentId, programId and studentTypeId;
	 * UpdateStudentProgram plus a third row.
	 */
	public String UpdateStudentProgramAndStudentType(Context context,String studentId,String programId,String studentTypeId)
	{
		Object[][] objBody = new Object[3][2];
		objBody[0][0]="studentId";objBody[0][1]=studentId;
		objBody[1][0]="programId";objBody[1][1]=programId;
		objBody[2][0]="studentTypeId";objBody[2][1]=studentTypeId;
		METHOD_NAME = "UpdateStudentProgramAndStudentType";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;		
	}
	
	/**
	 * Registers a device id by sending the "AddDevice" operation, not one named Notification. The
	 * user id and type are read from shared preferences at call time, so the values stored under
	 * "UserID" and "UserType" must already be in place; the declared return type is Object, but
	 * the value returned is a String or null.
	 */
	public Object Notification(Context context,String DeviceID)
	{
		Object[][] objBody = new Object[4][2];
		// Values come from objGeneral.getSharedPreferencesValue with the keys "UserID" and
		// "UserType"; whatever that helper returns for a missing key is sent unchanged.
		objBody[0][0]="userId";objBody[0][1]=objGeneral.getSharedPreferencesValue(context, "UserID");
		objBody[1][0]="userType";objBody[1][1]=objGeneral.getSharedPreferencesValue(context, "UserType");
		objBody[2][0]="deviceId";objBody[2][1]=DeviceID;
		// deviceType is the fixed literal "A", sent on every call; UnregisterDevice sends the same
		// literal.
		objBody[3][0]="deviceType";objBody[3][1]="A";
		METHOD_NAME = "AddDevice";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				// Uses a literal null where the other methods reuse returnData; both are null at
				// this point, so the result is the same.
				returnData = objResult!=null?	objResult.toString():null;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}

	/**
	 * Sends "UnregisterDevice" with the stored user id and type and deviceType "A". Unlike
	 * Notification it sends no deviceId, so three rows are sent; like Notification it returns a
	 * String or null typed as Object.
	 */
	public Object UnregisterDevice(Context context)
	{
		Object[][] objBody = new Object[3][2];
		objBody[0][0]="userId";objBody[0][1]=objGeneral.getSharedPreferencesValue(context, "UserID");
		objBody[1][0]="userType";objBody[1][1]=objGeneral.getSharedPreferencesValue(context, "UserType");
		objBody[2][0]="deviceType";objBody[2][1]="A";
		METHOD_NAME = "UnregisterDevice";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				// As in Notification, the fallback is a literal null, equal to returnData's
				// current value.
				returnData = objResult!=null?	objResult.toString():null;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}

	/**
	 * Sends "AppAdmissionsForgotPassword" with one email row and returns the reply text.
	 */
	public String AppAdmissionsForgotPassword(Context context,String email)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="email";objBody[0][1]=email;
		METHOD_NAME = "AppAdmissionsForgotPassword";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;		
	}
	
	/**
	 * Sends "AppForgotPassword" with one email row; the same shape as AppAdmissionsForgotPassword
	 * with a different operation name.
	 */
	public String AppForgotPassword(Context context,String email)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="email";objBody[0][1]=email;
		METHOD_NAME = "AppForgotPassword";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;		
	}
	
	/**
	 * Sends "StudentCompanies" with one collegeId row and returns the reply text.
	 */
	public String StudentCompanies(Context context,String collegeId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="collegeId";objBody[0][1]=collegeId;
		METHOD_NAME = "StudentCompanies";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends the operation "ArticleDetailById" with one articleId row; the Java method name does
	 * not match the service operation name.
	 */
	public String GetArticleDetails(Context context,String articleId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="articleId";objBody[0][1]=articleId;
		// The operation name differs from the method name; callers find this call under
		// GetArticleDetails.
		METHOD_NAME = "ArticleDetailById";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "AdmissionArticleDetailById" with one articleId row; here the Java name and operation
	 * name match.
	 */
	public String AdmissionArticleDetailById(Context context,String articleId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="articleId";objBody[0][1]=articleId;
		METHOD_NAME = "AdmissionArticleDetailById";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	
	/**
	 * Sends "GetJobDetailsCollege" with jobPostId, userId and userType as three rows.
	 */
	public String GetJobDetailsCollege(Context context,String jobPostId,String userId,String userType)
	{
		Object[][] objBody = new Object[3][2];
		objBody[0][0]="jobPostId";objBody[0][1]=jobPostId;
		objBody[1][0]="userId";objBody[1][1]=userId;
		objBody[2][0]="userType";objBody[2][1]=userType;
		METHOD_NAME = "GetJobDetailsCollege";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "GetJobDetails" with the same three rows in the same order as GetJobDetailsCollege;
	 * only the operation name differs.
	 */
	public String GetJobDetails(Context context,String jobPostId,String userId,String userType)
	{
		Object[][] objBody = new Object[3][2];
		objBody[0][0]="jobPostId";objBody[0][1]=jobPostId;
		objBody[1][0]="userId";objBody[1][1]=userId;
		objBody[2][0]="userType";objBody[2][1]=userType;
		METHOD_NAME = "GetJobDetails";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "DeleteMessage" with messageId, userId, userType and flag. flag is forwarded as the
	 * caller's string without any check of its value.
	 */
	public String DeleteMessage(Context context,String messageId,String userId,String userType,String flag)
	{
		Object[][] objBody = new Object[4][2];
		objBody[0][0]="messageId";objBody[0][1]=messageId;
		objBody[1][0]="userId";objBody[1][1]=userId;
		objBody[2][0]="userType";objBody[2][1]=userType;
		objBody[3][0]="flag";objBody[3][1]=flag;
		METHOD_NAME = "DeleteMessage";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "MessageRead" with one messageId row and returns the reply text.
	 */
	public String MessageRead(Context context,String messageId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="messageId";objBody[0][1]=messageId;
		METHOD_NAME = "MessageRead";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "ApplyForJob" with studentId then jobPostId as two rows.
	 */
	public String ApplyForJob(Context context,String studentId,String jobPostId)
	{
		Object[][] objBody = new Object[2][2];
		objBody[0][0]="studentId";objBody[0][1]=studentId;
		objBody[1][0]="jobPostId";objBody[1][1]=jobPostId;
		METHOD_NAME = "ApplyForJob";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
		
	}
	
	/**
	 * Sends "ApplyForEvent". The rows are written eventId first and studentId second, the reverse
	 * of the Java parameter order; each value is still paired with its own name.
	 */
	public String ApplyForEvent(Context context,String studentId,String eventId)
	{
		Object[][] objBody = new Object[2][2];
		// Row 0 holds eventId although eventId is the second Java parameter; swapping the
		// arguments at a call site would send each id under the other's name.
		objBody[0][0]="eventId";objBody[0][1]=eventId;
		objBody[1][0]="studentId";objBody[1][1]=studentId;
		METHOD_NAME = "ApplyForEvent";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "ApplyForAdmissionEvent" with the same reversed row order as ApplyForEvent: eventId at
	 * row 0, studentId at row 1.
	 */
	public String ApplyForAdmissionEvent(Context context,String studentId,String eventId)
	{
		Object[][] objBody = new Object[2][2];
		objBody[0][0]="eventId";objBody[0][1]=eventId;
		objBody[1][0]="studentId";objBody[1][1]=studentId;
		METHOD_NAME = "ApplyForAdmissionEvent";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "ApplyForJobCollege" with studentId then jobPostId, the same layout as ApplyForJob.
	 */
	public String ApplyForJobCollege(Context context,String studentId,String jobPostId)
	{
		Object[][] objBody = new Object[2][2];
		objBody[0][0]="studentId";objBody[0][1]=studentId;
		objBody[1][0]="jobPostId";objBody[1][1]=jobPostId;
		METHOD_NAME = "ApplyForJobCollege";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "UserComunities" with collegeId, userId and userType. The operation name is spelled
	 * with one m and must stay exactly as written to reach the same operation.
	 */
	public String UserComunities(Context context,String collegeId,String userId,String userType)
	{
		Object[][] objBody = new Object[3][2];
		objBody[0][0]="collegeId";objBody[0][1]=collegeId;
		objBody[1][0]="userId";objBody[1][1]=userId;
		objBody[2][0]="userType";objBody[2][1]=userType;
		METHOD_NAME = "UserComunities";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "StudentProfessors" with one studentId row and returns the reply text.
	 */
	public String StudentProfessors(Context context,String studentId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="studentId";objBody[0][1]=studentId;
		METHOD_NAME = "StudentProfessors";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "GetCollegesForCompany" with one companyId row.
	 */
	public String GetCollegesForCompany(Context context,String companyId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="companyId";objBody[0][1]=companyId;
		METHOD_NAME = "GetCollegesForCompany";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "GetCompanyProfile" with one companyId row and returns the reply text unparsed.
	 */
	public String GetCompanyProfile(Context context,String companyId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="companyId";objBody[0][1]=companyId;
		METHOD_NAME = "GetCompanyProfile";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "SendRequestToCollege" with companyId then collegeId as two rows.
	 */
	public String SendRequestToCollege(Context context,String companyId,String collegeId)
	{
		Object[][] objBody = new Object[2][2];
		objBody[0][0]="companyId";objBody[0][1]=companyId;
		objBody[1][0]="collegeId";objBody[1][1]=collegeId;
		METHOD_NAME = "SendRequestToCollege";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "GetFeeds" with eight rows: the viewer's userId and userType, paging values fromRow
	 * and count, the onlyMine switch, searchText, and forUserID/forUserType. Paging values are
	 * strings, so fromRow "0" with count "20" are sent as the text 0 and 20 and this class checks
	 * neither for being numeric.
	 */
	public String GetFeeds(Context context,String userId,String userType,String fromRow,String count,String onlyMine,String searchText,String forUserID,String forUserType)
	{
		Object[][] objBody = new Object[8][2];
		objBody[0][0]="userId";objBody[0][1]=userId;
		objBody[1][0]="userType";objBody[1][1]=userType;
		objBody[2][0]="fromRow";objBody[2][1]=fromRow;
		objBody[3][0]="count";objBody[3][1]=count;
		objBody[4][0]="onlyMine";objBody[4][1]=onlyMine;
		objBody[5][0]="searchText";objBody[5][1]=searchText;
		objBody[6][0]="forUserID";objBody[6][1]=forUserID;
		objBody[7][0]="forUserType";objBody[7][1]=forUserType;
		METHOD_NAME = "GetFeeds";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "GetCampusDirectory" with collegeId and searchText; an empty or null searchText is
	 * forwarded unchanged.
	 */
	public String GetCampusDirectory(Context context,String collegeId,String searchText)
	{
		Object[][] objBody = new Object[2][2];
		objBody[0][0]="collegeId";objBody[0][1]=collegeId;
		objBody[1][0]="searchText";objBody[1][1]=searchText;
		
		METHOD_NAME = "GetCampusDirectory";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "GetProfessorFollowers" with one professorId row.
	 */
	public String GetProfessorFollowers(Context context,String professorId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="professorId";objBody[0][1]=professorId;
		METHOD_NAME = "GetProfessorFollowers";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "GetStudentAppointmentList" with one studentId row and returns the reply text.
	 */
	public String GetStudentAppointmentList(Context context,String studentId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="studentId";objBody[0][1]=studentId;
		METHOD_NAME = "GetStudentAppointmentList";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "GetStudentInterview" with one studentId row.
	 */
	public String GetStudentInterview(Context context,String studentId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="studentId";objBody[0][1]=studentId;
		METHOD_NAME = "GetStudentInterview";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}	
	
	/**
	 * Sends "DeleteInterview" with one studentInterviewId row, the same id key UpdateInterview
	 * uses at row 0.
	 */
	public String DeleteInterview(Context context,String studentInterviewId)
	{
		Object[][] objBody = new Object[1][2];
		objBody[0][0]="studentInterviewId";objBody[0][1]=studentInterviewId;
		METHOD_NAME = "DeleteInterview";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "GetMessageThread" with parentMessageId, the paging pair fromRow and count, and the
	 * viewer's userId and userType, five rows in all. Paging values are passed through as strings,
	 * as in GetFeeds.
	 */
	public String GetMessageThread(Context context,String parentMessageId,String fromRow,String count,String userId,String userType)
	{
		Object[][] objBody = new Object[5][2];
		objBody[0][0]="parentMessageId";objBody[0][1]=parentMessageId;
		objBody[1][0]="fromRow";objBody[1][1]=fromRow;
		objBody[2][0]="count";objBody[2][1]=count;
		objBody[3][0]="userId";objBody[3][1]=userId;
		objBody[4][0]="userType";objBody[4][1]=userType;
		METHOD_NAME = "GetMessageThread";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "AdmissionGetMessageThread" with the five GetMessageThread rows in the same order plus
	 * toUserId and toUserType at rows 5 and 6, seven rows in all.
	 */
	public String AdmissionGetMessageThread(Context context,String parentMessageId,String fromRow,String count,String userId,String userType,String toUserId,String toUserType)
	{
		Object[][] objBody = new Object[7][2];
		objBody[0][0]="parentMessageId";objBody[0][1]=parentMessageId;
		objBody[1][0]="fromRow";objBody[1][1]=fromRow;
		objBody[2][0]="count";objBody[2][1]=count;
		objBody[3][0]="userId";objBody[3][1]=userId;
		objBody[4][0]="userType";objBody[4][1]=userType;
		objBody[5][0]="toUserId";objBody[5][1]=toUserId;
		objBody[6][0]="toUserType";objBody[6][1]=toUserType;
		METHOD_NAME = "AdmissionGetMessageThread";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "UpdateUserComunities" with communitiesIds, userId, userType and collegeId.
	 * communitiesIds is a single string, so several ids travel as one value in whatever joined
	 * form the caller builds.
	 */
	public String UpdateUserComunities(Context context,String communitiesIds,String userId,String userType,String collegeId)
	{
		Object[][] objBody = new Object[4][2];
		objBody[0][0]="communitiesIds";objBody[0][1]=communitiesIds;
		objBody[1][0]="userId";objBody[1][1]=userId;
		objBody[2][0]="userType";objBody[2][1]=userType;
		objBody[3][0]="collegeId";objBody[3][1]=collegeId;
		METHOD_NAME = "UpdateUserComunities";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
	
	/**
	 * Sends "UpdateStudentProfessors" with studentId and professorIds. professorIds is one string
	 * parameter, so several ids are sent together as one value in whatever form the caller joins
	 * them.
	 */
	public String UpdateStudentProfessors(Context context,String studentId,String professorIds)
	{
		Object[][] objBody = new Object[2][2];
		objBody[0][0]="studentId";objBody[0][1]=studentId;
		objBody[1][0]="professorIds";objBody[1][1]=professorIds;
		METHOD_NAME = "UpdateStudentProfessors";	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);         
		envelope.dotNet = true;
		SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);
		Boolean readbody=true;
		String returnData =null;
		Object objResult = objWebService.callWebmentodWithParameters(URL,METHOD_NAME,context,objBody, envelope,soRequest,readbody);
		
		try{
			if(objResult.toString().equals(clsGeneral.NOINTERNET))
			{
				returnData=clsGeneral.NOINTERNET;
			}
			else 
			{
				returnData = objResult!=null?	objResult.toString():returnData;
			}
		}catch(Exception e)
		{
			
		}
		return returnData;
	}
}
