/*
 * Carries only the common BaseRequest fields, and its command stays null until setCommand is
 * called.
 */
package crtv.crtvnews.models.requests;

public class SimpleRequest extends BaseRequest {

    public SimpleRequest() {
        super();
    }
}
