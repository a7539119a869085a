/*
 * Stand-in for the ksoap2-android library: a SOAP request, an operation name in a namespace with
 * its named parameters in order.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<Object[]> properties = new ArrayList<Object[]>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.add(new Object[] {name, value});
        return this;
    }

    /** The parameters as name/value pairs, in the order they were added. */
    public List<Object[]> getProperties() {
        return properties;
    }
}
