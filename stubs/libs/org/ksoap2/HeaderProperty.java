// Stand-in for the ksoap2-android library (not served by any registry): an extra HTTP header for HttpTransportSE.call.
package org.ksoap2;

public class HeaderProperty {
    private final String key, value;

    public HeaderProperty(String key, String value) { this.key = key; this.value = value; }

    public String getKey() { return key; }

    public String getValue() { return value; }
}
