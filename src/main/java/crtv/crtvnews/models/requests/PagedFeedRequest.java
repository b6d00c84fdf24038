/*
 * A PagedRequest with no fields of its own, so it sends command "get", page 1 and max 15 unless
 * changed.
 */
package crtv.crtvnews.models.requests;

public class PagedFeedRequest extends PagedRequest {
}
