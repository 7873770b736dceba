// Stand-in for the ksoap2-android library (not served by any registry): posts a SOAP 1.1 envelope over HttpURLConnection.
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) { this.url = url; this.timeout = timeout; }

    /** Sends envelope's request with the SOAPAction header and the given headers, then reads the reply into it. */
    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers) throws IOException {
        // Unlike ksoap2, whose call returns the list of response headers, this call returns
        // nothing, so the reply reaches the caller only through envelope.
        byte[] body = envelope.write().getBytes("UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            c.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            if (headers != null) for (HeaderProperty h : headers) c.setRequestProperty(h.getKey(), h.getValue());
            c.setFixedLengthStreamingMode(body.length);
            OutputStream os = c.getOutputStream();
            os.write(body);
            os.close();
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            if (in == null) throw new IOException("HTTP " + code + " " + c.getResponseMessage());
            try {
                envelope.parse(in);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException("HTTP " + code + ": not a SOAP response", e);
            } finally {
                in.close();
            }
        } finally {
            c.disconnect();
        }
    }
}
