package responses;

/**
 * Reply to an event sent on an item (like, bookmark, view ...).
 */
public class ActionResponse extends BaseResponse {
}
