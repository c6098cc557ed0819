/*
 * Reacts to ExoPlayer events by reading and writing PlayerActivity's public fields: index, urls,
 * titles, live, audioOnly, currentTitle and player. When a non-live item ends, its URL is recorded
 * as watched and the next title plays. Video size changes are posted to the activity's handler.
 * Listed decoding, audio-track and parsing errors try a switch to an external player once per
 * title. Every other error, and every failed or skipped switch, ends in a toast naming the error
 * code. urls and titles are both read at the same index, so the two lists are expected to line up.
 */
package app.ui2;

import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import app.data.PlaybackProgress;

import com.lorromex.samiptv.PlayerActivity;
import com.lorromex.samiptv.R;

import kotlin.collections.CollectionsKt;

/**
 * Receives player callbacks for PlayerActivity. Only the state change, video size and error
 * callbacks do anything; every other Player.Listener callback keeps its empty default.
 */
public final class PlayerListener implements Player.Listener {
    /**
     * The activity's fields are not copied, so each callback reads the state current at the moment
     * it fires.
     */
    public final PlayerActivity activity;

    public PlayerListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        String url;
        // Playback ended: remember the finished entry and move on to the next one
        if (state == Player.STATE_ENDED && !this.activity.live) {
            PlayerActivity playerActivity = this.activity;
            // getOrNull yields null when index lies outside urls, instead of throwing.
            url = CollectionsKt.getOrNull(playerActivity.urls, playerActivity.index);
            // A null URL skips the record, but the advance below still happens. Positions are
            // keyed by URL, so another item of the same title keeps its own.
            if (url != null) {
                PlaybackProgress.markWatched(playerActivity, url);
            }
            // The bound comes from titles. Example: with 5 titles, index 3 advances to 4, and at
            // index 4 playback stops after the last item.
            if (playerActivity.index < playerActivity.titles.size() - 1) {
                playerActivity.playItem(playerActivity.index + 1, 0L, true);
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        PlayerActivity playerActivity = this.activity;
        // The aspect update is posted to the activity's handler, so it runs later on that
        // handler's thread rather than inside this player callback.
        playerActivity.handler.post(() -> playerActivity.updateAspectRatio(videoSize));
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        PlayerActivity playerActivity = this.activity;
        // Null when index lies outside titles. A null title also blocks the recovery branch below.
        String current = CollectionsKt.getOrNull(playerActivity.titles, playerActivity.index);
        // Decoder, audio track and parsing failures may be recovered by switching the player
        if (CollectionsKt.listOf(new Integer[]{PlaybackException.ERROR_CODE_DECODER_INIT_FAILED, PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED, PlaybackException.ERROR_CODE_DECODING_FAILED, PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES, PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED, PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED, PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED, PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED, PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED, PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED}).contains(Integer.valueOf(error.errorCode))) {
            // Recovery is tried at most once per title. A second listed error on the same title
            // skips it and shows the error toast. Audio-only playback, an unknown title or a
            // nonzero player mode also skip it.
            if (!playerActivity.audioOnly && current != null && ExternalPlayer.mode(playerActivity) == 0 && !current.equals(playerActivity.currentTitle)) {
                // currentTitle is set before the switch is attempted. So even if open fails, the next
                // error on this title goes to the toast.
                playerActivity.currentTitle = current;
                // The label is computed from the key current before open runs, and it is used only
                // in the success toast.
                String name = ExternalPlayer.label(playerActivity, ExternalPlayer.currentKey(playerActivity));
                // When open returns false, control falls through to the error toast below.
                if (ExternalPlayer.open(playerActivity, current, CollectionsKt.getOrNull(playerActivity.urls, playerActivity.index))) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.player_switched, name), Toast.LENGTH_LONG).show();
                    // After a successful switch, the in-app player is stopped if one exists. The
                    // return then skips the error toast.
                    ExoPlayer player = this.activity.player;
                    if (player != null) {
                        player.stop();
                    }
                    return;
                }
            }
        }
        String errorCodeName;
        // Turns the numeric code into a readable name for the toast; for example, 2001 becomes
        // ERROR_CODE_IO_NETWORK_CONNECTION_FAILED and 4003 becomes ERROR_CODE_DECODING_FAILED. The
        // names are fixed strings, so codes added to the library later fall through to the default
        // branch.
        switch (error.errorCode) {
            case -100:
                errorCodeName = "ERROR_CODE_DISCONNECTED";
                break;
            case -6:
                errorCodeName = "ERROR_CODE_NOT_SUPPORTED";
                break;
            case -4:
                errorCodeName = "ERROR_CODE_PERMISSION_DENIED";
                break;
            case -3:
                errorCodeName = "ERROR_CODE_BAD_VALUE";
                break;
            case -2:
                errorCodeName = "ERROR_CODE_INVALID_STATE";
                break;
            case -102:
                errorCodeName = "ERROR_CODE_AUTHENTICATION_EXPIRED";
                break;
            case -103:
                errorCodeName = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
                break;
            case -104:
                errorCodeName = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
                break;
            case -105:
                errorCodeName = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
                break;
            case -106:
                errorCodeName = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
                break;
            case -107:
                errorCodeName = "ERROR_CODE_SKIP_LIMIT_REACHED";
                break;
            case -108:
                errorCodeName = "ERROR_CODE_SETUP_REQUIRED";
                break;
            case -109:
                errorCodeName = "ERROR_CODE_END_OF_PLAYLIST";
                break;
            case -110:
                errorCodeName = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
                break;
            case 1000:
                errorCodeName = "ERROR_CODE_UNSPECIFIED";
                break;
            case 1001:
                errorCodeName = "ERROR_CODE_REMOTE_ERROR";
                break;
            case 1002:
                errorCodeName = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                break;
            case 1003:
                errorCodeName = "ERROR_CODE_TIMEOUT";
                break;
            case 1004:
                errorCodeName = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                break;
            case 2000:
                errorCodeName = "ERROR_CODE_IO_UNSPECIFIED";
                break;
            case 2001:
                errorCodeName = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                break;
            case 2002:
                errorCodeName = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                break;
            case 2003:
                errorCodeName = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                break;
            case 2004:
                errorCodeName = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                break;
            case 2005:
                errorCodeName = "ERROR_CODE_IO_FILE_NOT_FOUND";
                break;
            case 2006:
                errorCodeName = "ERROR_CODE_IO_NO_PERMISSION";
                break;
            case 2007:
                errorCodeName = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                break;
            case 2008:
                errorCodeName = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                break;
            case 3001:
                errorCodeName = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                break;
            case 3002:
                errorCodeName = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                break;
            case 3003:
                errorCodeName = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                break;
            case 3004:
                errorCodeName = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                break;
            case 4001:
                errorCodeName = "ERROR_CODE_DECODER_INIT_FAILED";
                break;
            case 4002:
                errorCodeName = "ERROR_CODE_DECODER_QUERY_FAILED";
                break;
            case 4003:
                errorCodeName = "ERROR_CODE_DECODING_FAILED";
                break;
            case 4004:
                errorCodeName = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                break;
            case 4005:
                errorCodeName = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                break;
            case 4006:
                errorCodeName = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
                break;
            case 5001:
                errorCodeName = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                break;
            case 5002:
                errorCodeName = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                break;
            case 5003:
                errorCodeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
                break;
            case 5004:
                errorCodeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
                break;
            case 6000:
                errorCodeName = "ERROR_CODE_DRM_UNSPECIFIED";
                break;
            case 6001:
                errorCodeName = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                break;
            case 6002:
                errorCodeName = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                break;
            case 6003:
                errorCodeName = "ERROR_CODE_DRM_CONTENT_ERROR";
                break;
            case 6004:
                errorCodeName = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                break;
            case 6005:
                errorCodeName = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                break;
            case 6006:
                errorCodeName = "ERROR_CODE_DRM_SYSTEM_ERROR";
                break;
            case 6007:
                errorCodeName = "ERROR_CODE_DRM_DEVICE_REVOKED";
                break;
            case 6008:
                errorCodeName = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                break;
            case 7000:
                errorCodeName = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
                break;
            case 7001:
                errorCodeName = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
                break;
            default:
                // Unlisted codes split at 1000000. Example: 1000001 is named "custom error code".
                // An unlisted value such as 5, 2009 or -1 is named "invalid error code".
                if (error.errorCode >= 1000000) {
                    errorCodeName = "custom error code";
                } else {
                    errorCodeName = "invalid error code";
                }
                break;
        }
        // Three kinds of error reach this toast: codes outside the recoverable list, listed codes
        // whose recovery was skipped, and switches where open returned false. Each shows one long
        // toast with the name filled into the player_error string.
        Toast.makeText(this.activity, this.activity.getString(R.string.player_error, errorCodeName), Toast.LENGTH_LONG).show();
    }
}
