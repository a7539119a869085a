package in.syrito.careertaggedAlabama;

import android.content.Context;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.IOException;

/**
 * Posts one SOAP operation to the web service. Returns the operation's result text, the
 * NOINTERNET text when the service can't be reached, or null when it answers with a fault.
 */
public class clsWebService {
	private static final int TIMEOUT = 30000;

	public Object callWebmentodWithParameters(String url, String methodName, Context context, Object[][] objBody,
			SoapSerializationEnvelope envelope, SoapObject soRequest, Boolean readbody) {
		for (Object[] pair : objBody) {
			soRequest.addProperty((String) pair[0], pair[1]);
		}
		envelope.setOutputSoapObject(soRequest);
		try {
			new HttpTransportSE(url, TIMEOUT).call(soRequest.getNamespace() + methodName, envelope);
			return readbody ? envelope.getResponse() : null;
		} catch (SoapFault e) {
			return null;
		} catch (IOException e) {
			return clsGeneral.NOINTERNET;
		}
	}
}
