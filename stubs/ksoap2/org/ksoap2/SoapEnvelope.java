/*
 * Stand-in for the ksoap2-android library (not served by any registry): a small SOAP 1.1 client
 * with only the members this app calls. See README.md, "Stand-ins".
 */
package org.ksoap2;

import org.ksoap2.serialization.SoapObject;

/** A SOAP envelope: the request body to send and the result read back. */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The request written into the body. */
    public Object bodyOut;
    /** The text of the operation's result element, or null when the reply had none. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The operation's result: the text of its {@code <op>Result} element. */
    public Object getResponse() {
        return bodyIn;
    }
}
