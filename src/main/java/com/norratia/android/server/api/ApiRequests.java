/*
 * Wraps a set of server calls and one media-timing helper. Each static method builds a request
 * object from its arguments and runs it on a fresh DefaultHttpClient. On an HTTP 200 it reads the
 * body as UTF-8 JSON and maps it with Gson to the type given by a matching response-type helper.
 * Any other status, or any thrown exception, yields null, so callers must check for null. The one
 * instance method splits a track's samples into fixed-width time segments, sized by the longest
 * track of the movie passed to the constructor.
 */
package com.norratia.android.server.api;

import com.google.gson.Gson;
import com.norratia.android.NorratiaMetadata;
import com.norratia.android.NorratiaSortModel;
import com.norratia.android.server.common.types.FeedKind;
import com.norratia.android.server.request.http.FeedRequest;
import com.norratia.android.server.request.http.PostRequest;
import com.norratia.android.server.request.http.UploadRequest;
import com.norratia.android.server.common.types.UserVideosSource;
import com.norratia.android.server.request.http.VideoInfoRequest;
import com.norratia.android.server.model.sdk.AddedCommentModel;
import com.norratia.android.server.model.sdk.CreateProfileModel;
import com.norratia.android.server.model.sdk.DeviceInfoBuilderModel;
import com.norratia.android.server.model.sdk.GenericResponseModel;
import com.norratia.android.server.model.sdk.ReservedVideoModel;
import com.norratia.android.server.model.sdk.SearchVideosResultModel;
import com.norratia.android.server.model.sdk.ShareModel;
import com.norratia.android.server.model.sdk.VideoFeedModel;
import com.norratia.android.server.model.sdk.metadata.MetadataFacet;
import com.norratia.android.server.model.sdk.metadata.MetadataFilter;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class ApiRequests {
    /**
     * Segment width in seconds used by computeSegmentOffsets; the constructor sets it to 2 and
     * nothing shown changes it afterwards.
     */
    private int divisor;
    /**
     * Movie whose longest track, measured in seconds, decides how many segments
     * computeSegmentOffsets produces.
     */
    private com.googlecode.mp4parser.authoring.Movie refresher;

    public ApiRequests(com.googlecode.mp4parser.authoring.Movie refresher) {
        this.divisor = 2;
        this.refresher = refresher;
        this.divisor = 2;
    }

    // Start sample of each segment; segments left empty take the start of the following one.
    public final long[] computeSegmentOffsets(com.googlecode.mp4parser.authoring.Track track) {
        // Running maximum of the track durations in seconds. If the movie has no tracks it stays
        // 0.0, which later gives an offsets array of length 1.
        double maxDuration = 0.0d;
        Iterator it = this.refresher.getTracks().iterator();
        while (true) {
            // previous holds the maximum so far, so the comparison below keeps whichever is
            // larger, it or this track's duration.
            double previous = maxDuration;
            if (!it.hasNext()) {
                break;
            }
            com.googlecode.mp4parser.authoring.Track other = (com.googlecode.mp4parser.authoring.Track) it.next();
            // Duration in seconds is the track's duration in its own timescale units divided by
            // that timescale, in double arithmetic; for example, 90000 units at timescale 30000
            // gives 3.0.
            maxDuration = ((double) other.getDuration()) / other.getTrackMetaData().getTimescale();
            if (previous >= maxDuration) {
                maxDuration = previous;
            }
        }
        // The length is one less than the number of divisor-wide segments needed to cover the
        // maximum, capped at track.getSamples().size(). For example, a maximum of 6 gives ceil(6 / 2) - 1 =
        // 2. A value of 0 or less falls back to a length of 1.
        int min = Math.min(((int) Math.ceil(maxDuration / ((double) this.divisor))) - 1, track.getSamples().size());
        long[] offsets = new long[(min <= 0 ? 1 : min)];
        // Every slot starts as -1 to mark a segment that no sample has reached; slot 0 is then
        // fixed at 1, the first sample's 1-based number.
        Arrays.fill(offsets, -1);
        offsets[0] = 1;
        // elapsed is the start time of the current sample in timescale units; sampleCount is how
        // many samples have been placed so far.
        long elapsed = 0;
        int sampleCount = 0;
        for (long duration : track.getSampleDurations()) {
            // Whole seconds (integer division truncates) divided by divisor, plus one. With the
            // width of 2, samples starting in [0, 2) seconds write slot 1, those in [2, 4) write
            // slot 2, and so on.
            int segment = ((int) ((elapsed / track.getTrackMetaData().getTimescale()) / this.divisor)) + 1;
            // Stops at the first sample whose slot lies past the array, so samples beyond the
            // covered span are not counted in sampleCount.
            if (segment >= offsets.length) {
                break;
            }
            int next = sampleCount + 1;
            // Each sample in the same window overwrites the slot, so the slot ends holding the
            // 1-based number of the last sample starting in that window. With six 1-second samples
            // at timescale 1 and length 2, samples 1 and 2 write slot 1, leaving 2 there. Sample 3
            // maps to slot 2 and ends the loop, giving [1, 2].
            offsets[segment] = (long) next;
            sampleCount = next;
            elapsed += duration;
        }
        // The backward fill starts one past the last placed sample, so trailing empty slots
        // receive sampleCount + 1.
        long value = (long) (sampleCount + 1);
        // Walking from the end, value always carries the nearest filled slot to the right, so
        // every -1 slot takes that number. For example, [1, 2, -1, 3] after three placed samples
        // becomes [1, 2, 3, 3].
        for (int index = offsets.length - 1; index >= 0; index--) {
            if (offsets[index] == -1) {
                offsets[index] = value;
            }
            value = offsets[index];
        }
        return offsets;
    }

    /**
     * Runs the request built from the user, feed kind and page token. A null return means a
     * non-200 status, an I/O or parse failure, or a body that Gson reads as null.
     */
    public static GenericResponseModel<VideoFeedModel> fetchFollowingFeed(String userId, FeedKind feedKind, String pageToken) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            // A new DefaultHttpClient per call means no connection or cookie state carries over
            // from one call to the next.
            response = new DefaultHttpClient().execute(new FeedRequest(userId, feedKind, pageToken));
            if (response.getStatusLine().getStatusCode() == 200) {
                // The body is read in full as UTF-8 before parsing; the helper's type() tells Gson
                // which generic model to build.
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new FollowingFeedResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * Same pattern, with the request built from a UserVideosSource and a user id; the result comes
     * back as a wildcard model typed by UserVideosResponseType.
     */
    public static GenericResponseModel<?> fetchUserVideos(UserVideosSource userVideosSource, String userId) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new PostRequest(userVideosSource, userId));
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new UserVideosResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * Feed without a user id: the two-argument FeedRequest form, parsed with
     * VideoFeedResponseType.
     */
    public static GenericResponseModel<VideoFeedModel> fetchVideoFeed(FeedKind feedKind, String pageToken) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new FeedRequest(feedKind, pageToken));
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new VideoFeedResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * Posting goes through the two-argument VideoInfoRequest form. A null return does not
     * distinguish a rejected comment from a network error.
     */
    public static GenericResponseModel<AddedCommentModel> postComment(String videoId, String comment) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new VideoInfoRequest(videoId, comment));
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new AddCommentResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * Uses the single-argument VideoInfoRequest; the same request class backs postComment with a
     * different constructor.
     */
    public static GenericResponseModel<?> fetchVideoInfo(String videoId) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new VideoInfoRequest(videoId));
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new VideoInfoResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * The three strings go straight into PostRequest, and a 200 body becomes the create-profile
     * response.
     */
    public static GenericResponseModel<CreateProfileModel> createProfile(String name, String email, String password) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new PostRequest(name, email, password));
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new CreateProfileResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * The metadata list, tag list and token are handed to PostRequest unchanged; on a 200 the
     * reserved-video response is parsed.
     */
    public static GenericResponseModel<ReservedVideoModel> reserveVideo(String title, List<NorratiaMetadata> metadata, List<String> tags, String description, String token) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new PostRequest(title, metadata, tags, description, token));
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new ReserveVideoResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * reshare and the share list go to PostRequest, and the result is typed by ShareResponseType.
     */
    public static GenericResponseModel<?> shareVideo(String videoId, boolean reshare, List<ShareModel> shares) {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new PostRequest(videoId, reshare, shares));
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new ShareResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    public static GenericResponseModel<SearchVideosResultModel> searchVideos(String query, NorratiaSortModel norratiaSortModel, List<NorratiaMetadata> metadata, String pageToken) {
        GenericResponseModel genericResponseModel = null;
        try {
            HttpResponse response = new DefaultHttpClient().execute(new PostRequest(query, pageToken, norratiaSortModel, metadata));
            if (response.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(response.getEntity(), "UTF-8");
                Type type = new SearchResponseType().type();
                // Only this call builds Gson with custom adapters, for MetadataFilter and
                // MetadataFacet. nullSafe() wraps each adapter, so a JSON null for those fields
                // becomes null without reaching the adapter.
                genericResponseModel = (GenericResponseModel) new com.google.gson.GsonBuilder()
                        .registerTypeAdapter(MetadataFilter.class, MetadataFilter.newTypeAdapter().nullSafe())
                        .registerTypeAdapter(MetadataFacet.class, MetadataFacet.newTypeAdapter().nullSafe()).create().fromJson(json, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a parse failure inside one of the adapters, returns null.
            genericResponseModel = null;
        }
        return genericResponseModel;
    }

    /**
     * Executes the no-argument UploadRequest and parses a 200 body with ConfigResponseType.
     */
    public static GenericResponseModel<?> fetchConfig() {
        HttpResponse response;
        GenericResponseModel genericResponseModel = null;
        try {
            response = new DefaultHttpClient().execute(new UploadRequest());
            if (response.getStatusLine().getStatusCode() == 200) {
                genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new ConfigResponseType().type());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return genericResponseModel;
    }

    /**
     * Returns the device-info model itself rather than a wrapper, parsing twice: first the
     * envelope, then its response field as a JSON string.
     */
    public static DeviceInfoBuilderModel fetchDeviceInfo() {
        HttpResponse response;
        DeviceInfoBuilderModel deviceInfoBuilderModel = null;
        try {
            response = new DefaultHttpClient().execute(new FeedRequest());
            if (response.getStatusLine().getStatusCode() == 200) {
                GenericResponseModel genericResponseModel = (GenericResponseModel) new Gson().fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"), new DeviceInfoResponseType().type());
                // response must be a String holding JSON, or the cast throws; if the envelope
                // parsed as null, the field access throws. Both cases are caught and give null,
                // and an empty string there also gives null from Gson.
                deviceInfoBuilderModel = new Gson().fromJson((String) genericResponseModel.response, DeviceInfoBuilderModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceInfoBuilderModel = null;
        }
        return deviceInfoBuilderModel;
    }
}
