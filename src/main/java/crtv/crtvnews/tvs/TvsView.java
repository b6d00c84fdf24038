package crtv.crtvnews.tvs;

import crtv.crtvnews.entities.TVCategory;
import crtv.crtvnews.entities.TvChannel;
import crtv.crtvnews.utilis.BaseView;

import java.util.List;

/**
 * These are the callbacks TvsPresenter drives. Categories use the shared BaseView loading and
 * error pair, while channels and events have their own.
 */
public interface TvsView extends BaseView {
    void showCategories(List<TVCategory> categories);
    void showChannelsLoading();
    void showChannels(List<TvChannel> channels);
    void showChannelsError(String message);
    void onActionSuccess(String type, int position);
    void onActionError(String errorMessage);
}
