/*
 * Outcome of authentication; AuthenticationFragment posts only RESULT_OK.
 */
package crtv.crtvnews.authentication;

public enum AuthResultCode {
    RESULT_OK, RESULT_ERROR
}
