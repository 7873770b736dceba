// Stand-in for the ksoap2-android library (not served by any registry): a simple (text) value of a SOAP response.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    SoapPrimitive(String value) { this.value = value; }

    @Override
    public String toString() { return value; }
}
