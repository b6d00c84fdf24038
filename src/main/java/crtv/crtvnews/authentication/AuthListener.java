/*
 * Receives the outcome of authentication; being Serializable lets it be stored in a Bundle.
 */
package crtv.crtvnews.authentication;

import java.io.Serializable;

public interface AuthListener extends Serializable {
    void onResult(AuthResultCode result);
}
