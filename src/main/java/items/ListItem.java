package items;

/**
 * One row of a mixed list: the row's data (an entity, a Boolean for the load-more footer, null for
 * an ad row) and the view type that picks its holder.
 */
public class ListItem<T> {

    private T data;

    private int viewType;

    public ListItem(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
