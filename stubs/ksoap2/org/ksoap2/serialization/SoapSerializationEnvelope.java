/*
 * Stand-in for the ksoap2-android library: writes the request as SOAP 1.1 XML and reads the
 * operation's result string back.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: the parameters are written in the operation's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The request document. */
    public String toXml() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:soap=\""
                + ENV + "\"><soap:Body>");
        String prefix = dotNet ? "" : "n0:";
        xml.append('<').append(prefix).append(request.getName())
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.getNamespace())).append("\">");
        for (Object[] property : request.getProperties()) {
            // Without dotNet the parameters also get the n0: prefix here, whereas ksoap2 writes
            // them with no namespace.
            String name = prefix + property[0];
            if (property[1] == null) {
                xml.append('<').append(name).append(" xsi:nil=\"true\"/>");
            } else {
                xml.append('<').append(name).append('>').append(escape(property[1].toString()))
                        .append("</").append(name).append('>');
            }
        }
        xml.append("</").append(prefix).append(request.getName()).append("></soap:Body></soap:Envelope>");
        return xml.toString();
    }

    /** Reads a reply: the text of the {@code <op>Result} element, or a fault. */
    public void parseResponse(byte[] reply) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
        } catch (Exception e) {
            throw new IOException("Not a SOAP reply: " + e.getMessage());
        }
        NodeList faults = document.getElementsByTagNameNS(ENV, "Fault");
        if (faults.getLength() > 0) {
            NodeList text = ((Element) faults.item(0)).getElementsByTagName("faultstring");
            // Here parseResponse throws the fault, so call itself throws it; ksoap2 instead keeps
            // the SoapFault in bodyIn and throws it from getResponse.
            throw new SoapFault(text.getLength() > 0 ? text.item(0).getTextContent() : "SOAP fault");
        }
        String resultName = ((SoapObject) bodyOut).getName() + "Result";
        NodeList all = document.getElementsByTagNameNS("*", "*");
        bodyIn = null;
        for (int i = 0; i < all.getLength(); i++) {
            if (resultName.equals(all.item(i).getLocalName())) {
                bodyIn = all.item(i).getTextContent();
                break;
            }
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
