// Stand-in for the ksoap2-android library (not served by any registry): the SOAP 1.1 envelope a transport writes and reads.
package org.ksoap2;

import java.io.InputStream;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public SoapEnvelope(int version) { }

    /** The whole request document. */
    public abstract String write();

    /** Reads a response document; a SOAP Fault is thrown as an IOException. */
    public abstract void parse(InputStream in) throws Exception;
}
