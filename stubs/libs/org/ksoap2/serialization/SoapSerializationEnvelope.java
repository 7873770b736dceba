// Stand-in for the ksoap2-android library (not served by any registry): writes a SoapObject request as a SOAP 1.1
// envelope and reads the response body back into SoapPrimitive/SoapObject values.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    /** .NET (ASMX) style: the parameters are qualified with the method's namespace. */
    public boolean dotNet;
    private Object bodyOut, bodyIn;

    public SoapSerializationEnvelope(int version) { super(version); }

    public void setOutputSoapObject(Object soapObject) { bodyOut = soapObject; }

    /** The result element of the response (its first part), or null when there is none or it is nil. */
    public Object getResponse() {
        return bodyIn instanceof SoapObject && !((SoapObject) bodyIn).values.isEmpty() ? ((SoapObject) bodyIn).values.get(0) : null;
    }

    @Override
    public String write() {
        SoapObject o = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"" + XSI
                + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"" + ENV + "\"><soap:Body>");
        String tag = dotNet ? o.name : "n0:" + o.name;
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(esc(o.namespace)).append("\">");
        for (int i = 0; i < o.names.size(); i++) {
            Object v = o.values.get(i);
            sb.append('<').append(o.names.get(i));
            if (v == null) sb.append(" xsi:nil=\"true\" />");
            else sb.append('>').append(esc(String.valueOf(v))).append("</").append(o.names.get(i)).append('>');
        }
        return sb.append("</").append(tag).append("></soap:Body></soap:Envelope>").toString();
    }

    @Override
    public void parse(InputStream in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element body = child(f.newDocumentBuilder().parse(in).getDocumentElement(), "Body");
        if (body == null) throw new IOException("No SOAP Body in the response");
        Element part = child(body, null);
        if (part != null && ENV.equals(part.getNamespaceURI()) && "Fault".equals(part.getLocalName())) {
            Element s = child(part, "faultstring");
            throw new IOException("SOAP Fault: " + (s == null ? part.getTextContent() : s.getTextContent()));
        }
        bodyIn = part == null ? null : read(part);
    }

    private static Object read(Element e) {
        if ("true".equals(e.getAttributeNS(XSI, "nil"))) return null;
        if (child(e, null) == null) return new SoapPrimitive(e.getTextContent());
        SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) o.addProperty(n.getLocalName(), read((Element) n));
        return o;
    }

    /** First child element, with the given local name when name is not null. */
    private static Element child(Element e, String name) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) return (Element) n;
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
