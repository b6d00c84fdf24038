package api;

import crtv.crtvnews.models.requests.ArticleRequest;
import crtv.crtvnews.models.requests.CategoriesRequest;
import crtv.crtvnews.models.requests.CategoryRequest;
import crtv.crtvnews.models.requests.CommentRequest;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.ItemDetailRequest;
import crtv.crtvnews.models.requests.JournalRequest;
import crtv.crtvnews.models.requests.PagedFeedRequest;
import crtv.crtvnews.models.requests.PagedSearchRequest;
import crtv.crtvnews.models.requests.SimpleRequest;
import crtv.crtvnews.models.requests.UserProfileRequest;

import responses.ActionResponse;
import responses.ApiResponse;
import responses.ArticleResponse;
import responses.ArticlesResponse;
import responses.CategoriesResponse;
import responses.ChannelsResponse;
import responses.CommentsResponse;
import responses.RadiosResponse;
import responses.ReplayListResponse;
import responses.ReplayResponse;
import responses.UserResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The news API. Each request is posted as a JSON body to the path of its resource, and its "cmd"
 * tells the server what to do there.
 */
public interface ApiService {

    /**
     * "get" lists a category's articles (cat_id 0 lists them all), "favs" the user's bookmarks.
     */
    @POST("articles")
    Call<ArticlesResponse> getArticles(@Body JournalRequest request);

    @POST("articles")
    Call<ArticleResponse> getArticle(@Body ItemDetailRequest request);

    @POST("categories")
    Call<CategoriesResponse> getCategories(@Body CategoriesRequest request);

    @POST("comments")
    Call<CommentsResponse> getComments(@Body ArticleRequest request);

    @POST("comments")
    Call<ApiResponse> postComment(@Body CommentRequest request);

    @POST("replays")
    Call<ReplayListResponse> getReplays(@Body PagedFeedRequest request);

    @POST("replays")
    Call<ReplayResponse> fetchItemDetail(@Body ItemDetailRequest request);

    @POST("radios")
    Call<RadiosResponse> getRadios(@Body PagedSearchRequest request);

    /**
     * The TV categories, in the data field of the reply.
     */
    @POST("tvs")
    Call<CategoriesResponse> fetchCategories(@Body SimpleRequest request);

    @POST("tvs")
    Call<ChannelsResponse> fetchChannels(@Body CategoryRequest request);

    @POST("events")
    Call<ActionResponse> sendEvent(@Body EventRequest request);

    /**
     * "get" loads the user of the firebase id and creates it the first time, "update" changes the
     * fields sent, "delete" removes the user.
     */
    @POST("users")
    Call<UserResponse> updateUser(@Body UserProfileRequest request);
}
