/*
 * A request with command "update" that reports an event of a given type on an item.
 * SubjectsActivity sends it with "UNSUBSCRIBE", and SubjectsPresenter reads the type back through
 * getEventType.
 */
package crtv.crtvnews.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventRequest extends BaseRequest {

    @Expose
    @SerializedName("item_id")
    int itemId;

    @Expose
    @SerializedName("event_type")
    String eventType;

    public EventRequest() {
        super();
        setCommand("update");
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
