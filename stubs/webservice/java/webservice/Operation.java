/*
 * Stand-in for the app maker's own SOAP web service (which can't be had): one SOAP operation.
 */
package webservice;

import java.util.Map;

/** Answers one call: the request's parameters by name (null for xsi:nil) to the operation's result text. */
public interface Operation {
    String call(Map<String, String> params) throws Exception;
}
