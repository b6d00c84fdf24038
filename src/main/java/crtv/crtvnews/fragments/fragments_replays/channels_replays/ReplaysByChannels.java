/*
 * Fragment showing a horizontal strip of replay channels above a list of one channel's replays,
 * acting as the view that ReplaysByChannelsPresenter calls back. onCreateView sets up both
 * recyclers and asks for channels; showChannels picks the first channel and asks for its replays;
 * showReplays builds a new list adapter and appendReplays extends it when a further page arrives.
 * Loading and error panels are swapped in and out by visibility.
 */
package crtv.crtvnews.fragments.fragments_replays.channels_replays;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import crtv.crtvnews.R;
import crtv.crtvnews.adapters.ChannelSourcesAdapter;
import crtv.crtvnews.adapters.ReplayRecyclerAdapter;
import crtv.crtvnews.entities.ListItem;
import crtv.crtvnews.entities.Replay;
import crtv.crtvnews.entities.ReplaySource;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.utilis.AdHelper;
import crtv.crtvnews.utilis.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReplaysByChannels extends Fragment implements ReplaysByChannelsView {

    /**
     * These four panels are filled by the generated binding during onCreateView.
     */
    View loading_view;
    View loading_videos_view;
    View error_view;
    View error_videos_view;

    private RecyclerView replaysRecycler,channelsRecycler;
    ReplaysByChannelsPresenter presenter;
    private HomeActivity homeActivity;
    /**
     * All replays loaded for the current channel; appendReplays adds each new page to it.
     */
    private List<Replay> replays;
    private List<ReplaySource> channelSources;
    private ChannelSourcesAdapter channelsAdapter;
    private ReplayRecyclerAdapter replayAdapter;
    /**
     * Channel whose replays are shown; set to the first channel in showChannels.
     */
    ReplaySource selectedSource;

    // Item types: 0 replay, 1 native ad (after every 9th replay), 2 load more
    private List<ListItem> buildItems(List<Replay> replayList,int nb_max){
        List<ListItem> listItemList=new ArrayList<>();
        for(int i=0;i<replayList.size();i++){

            ListItem listItem=new ListItem<>(replayList.get(i));
            listItem.setType(0);
            listItemList.add(listItem);

            if(i%9==0 && i!=0){
                ListItem<String> adListItem=new ListItem<>(null);
                adListItem.setType(1);
                listItemList.add(adListItem);
            }
        }
        // Compares only this list's size: with nb_max 10, a list of 5 gets a trailing load-more
        // row and a list of 10 gets none.
        if(replayList.size()<nb_max){
            ListItem<Boolean> loadMoreListItem=new ListItem<>(false);
            loadMoreListItem.setType(2);
            listItemList.add(loadMoreListItem);
        }

        return listItemList;
    }

    @Override
    public void showReplays(List<Replay> replays,int nb_max) {

        this.replays=replays;
        List<ListItem> listItems=buildItems(replays,nb_max);

        //On initialise l'adapter
        replayAdapter=new ReplayRecyclerAdapter(homeActivity,listItems,homeActivity.bookmarkDatabase,new ReplaysLoadMoreListener(this,replays));
        replaysRecycler.setAdapter(replayAdapter);

        //Mettre a jour la source selectionnee
        selectedSource.setSelected(true);
        channelsAdapter.notifyDataSetChanged();

        loading_videos_view.setVisibility(View.GONE);
        replaysRecycler.setVisibility(View.VISIBLE);

        AdHelper.onUserAction();
    }

    @Override
    public void appendReplays(List<Replay> replays,int nb_max) {
        this.replays.addAll(replays);

        List<ListItem> listItems=replayAdapter.getItems();
        // Drops the last item, which is the load-more row whenever the previous page was shorter
        // than nb_max.
        listItems.remove(listItems.size()-1);

        // Indexes restart at 0 inside buildItems, so ad positions in the new page count from its
        // own start.
        listItems.addAll(buildItems(replays,nb_max));
        replayAdapter.notifyDataSetChanged();

    }

    @Override
    public void showVideosError() {
        loading_videos_view.setVisibility(View.GONE);
        error_videos_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideosLoading() {
        replaysRecycler.setVisibility(View.GONE);
        error_videos_view.setVisibility(View.GONE);
        loading_videos_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showChannels(List<ReplaySource> channelSources) {
        this.channelSources=channelSources;

        channelsAdapter=new ChannelSourcesAdapter(this.channelSources,homeActivity,new ChannelSelectionListener(this));
        channelsRecycler.setAdapter(channelsAdapter);

        // The first channel is chosen by default; get(0) throws on an empty list.
        selectedSource=this.channelSources.get(0);
        loading_view.setVisibility(View.GONE);
        channelsRecycler.setVisibility(View.VISIBLE);
        presenter.loadReplays(selectedSource.getChannelId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.replays_by_channels,container,false);
        ButterKnife.bind(this,view);

        //Recuperer l'activite
        homeActivity=(HomeActivity) t();
        //Recuperer le recyclerview
        replaysRecycler=view.findViewById(R.id.list_item);
        channelsRecycler=view.findViewById(R.id.recycler_channels);

        //Initialiser les attributs
        replays=new ArrayList<>();
        channelSources=new ArrayList<>();

        //Recuperer le presentateur
        presenter=new ReplaysByChannelsPresenter();
        // The presenter is attached before loadChannels so its callbacks reach this fragment.
        presenter.attachView(this);

        //Definir le LayoutManager des channels
        LinearLayoutManager layoutManager=new LinearLayoutManager(homeActivity,LinearLayoutManager.HORIZONTAL,false);
        channelsRecycler.addItemDecoration(new ItemSpacingDecoration());
        channelsRecycler.setLayoutManager(layoutManager);
        // channelsAdapter is still unset here; showChannels installs the real one.
        channelsRecycler.setAdapter(channelsAdapter);

        //Definir le layoutManager de la liste de replay
        replaysRecycler.addItemDecoration(new ItemSpacingDecoration());
        replaysRecycler.setLayoutManager(new LinearLayoutManager(homeActivity));



        // Starts the chain loadChannels, showChannels, loadReplays, showReplays.
        presenter.loadChannels();
        return view;
    }

    @Override
    public void showError(String error) {
        loading_view.setVisibility(View.GONE);
        error_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // Hides every list and panel except the main loading panel.
        channelsRecycler.setVisibility(View.GONE);
        replaysRecycler.setVisibility(View.GONE);
        error_videos_view.setVisibility(View.GONE);
        error_view.setVisibility(View.GONE);
        loading_videos_view.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);
    }
}
