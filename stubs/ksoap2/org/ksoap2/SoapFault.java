/*
 * Stand-in for the ksoap2-android library: the fault a SOAP server answers instead of a result.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
