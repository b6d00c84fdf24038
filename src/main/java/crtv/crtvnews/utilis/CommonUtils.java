package crtv.crtvnews.utilis;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import items.ListItem;

/**
 * Helpers of the older screens.
 */
public class CommonUtils {

    /**
     * The notifications setting, the same key the settings screen writes.
     */
    public static String NOTIFICATION_PREF = AppUtils.notificationsKey;

    public static void share(Context context, String text) {
        AppUtils.shareText(context, text);
    }

    /**
     * Row types: 0 is an item, 1 is an ad with null data (after the items at index 4, 8, ... of
     * this page, only when withAds is set), 2 is the load-more row, added while loadedCount is
     * below totalCount.
     */
    public static <T> List<ListItem> toListItems(List<T> values, int totalCount, int loadedCount, boolean withAds) {
        List<ListItem> items = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            ListItem item = new ListItem(values.get(i));
            item.setViewType(0);
            items.add(item);
            if (withAds && i % 4 == 0 && i != 0) {
                ListItem ad = new ListItem(null);
                ad.setViewType(1);
                items.add(ad);
            }
        }
        if (loadedCount < totalCount) {
            ListItem loader = new ListItem(false);
            loader.setViewType(2);
            items.add(loader);
        }
        return items;
    }
}
