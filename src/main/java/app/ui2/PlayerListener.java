package app.ui2;

import android.widget.Toast;

import com.lorromex.samiptv.PlayerActivity;
import com.lorromex.samiptv.R;

import java.util.List;

/**
 * Receives player callbacks for PlayerActivity. Only c (state change), e (video size) and m
 * (error) do anything; every other callback is deliberately empty.
 */
public final class PlayerListener implements W.M_2 {
    public final PlayerActivity activity;

    public PlayerListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void A(int timeline, boolean reason) {
    }

    @Override
    public final void F(boolean shuffle) {
    }

    @Override
    public final void a(int count) {
    }

    @Override
    public final void b(W.A_2 item, int i) {
    }

    @Override
    public final void c(int state) {
        Object item;
        String title;
        // Playback ended: remember the finished entry and move on to the next one
        if (state == 4 && !this.activity.live) {
            PlayerActivity playerActivity = this.activity;
            item = playerActivity.titles;
            title = (String) c2.g_2.W(playerActivity.index, (List) item);
            // A null title skips the record, but the advance below still happens.
            if (title != null) {
                I2.d_2.m(playerActivity, title);
            }
            // Advances only when another entry follows. At the last entry playback simply stops
            // there.
            if (playerActivity.index < ((List) playerActivity.titles).size() - 1) {
                // Starts the next entry at position 0.
                playerActivity.playItem(playerActivity.index + 1, 0L, true);
            }
        }
    }

    @Override
    public final void d(int state) {
    }

    @Override
    public final void e(W.e0_2 videoSize) {
        PlayerActivity playerActivity = this.activity;
        // The work is posted to the activity's handler instead of being run inside the player
        // callback.
        playerActivity.handler.post(new V1.h_2(playerActivity, 4, videoSize));
    }

    @Override
    public final void f(W.D_2 value) {
    }

    @Override
    public final void g(W.L_2 value) {
    }

    @Override
    public final void h(W.J_2 value) {
    }

    @Override
    public final void i(W.K_2 value) {
    }

    @Override
    public final void j(Y.c_2 value) {
    }

    @Override
    public final void l(boolean value) {
    }

    @Override
    public final void m(W.I_2 error) {
        Object videos;
        PlayerActivity playerActivity = this.activity;
        videos = playerActivity.titles;
        String current = (String) c2.g_2.W(playerActivity.index, (List) videos);
        // Decoder, audio track and parsing failures may be recovered by switching the player
        if (c2.h_2.O(new Integer[]{Integer.valueOf(4001), Integer.valueOf(4002), Integer.valueOf(4003), Integer.valueOf(4004), Integer.valueOf(4005), Integer.valueOf(5001), Integer.valueOf(3003), Integer.valueOf(3004), Integer.valueOf(3001), Integer.valueOf(3002)}).contains(Integer.valueOf(error.h))) {
            PlayerActivity playerActivity2 = this.activity;
            // Recovery is tried at most once per title. A second listed error on the same title
            // skips it and shows the error toast. Audio-only playback, an unknown title or a
            // nonzero G result also skip it.
            if (!playerActivity2.audioOnly && current != null && com.bumptech.glide.c_2.G(playerActivity2) == 0 && !current.equals(this.activity.currentTitle)) {
                PlayerActivity playerActivity3 = this.activity;
                // currentTitle is set before the switch is attempted. So even if H fails, the next
                // error on this title goes to the toast.
                playerActivity3.currentTitle = current;
                String name = com.bumptech.glide.c_2.F(playerActivity3, com.bumptech.glide.c_2.z(playerActivity3));
                // When H returns false, control falls through to the error toast below.
                if (com.bumptech.glide.c_2.H(playerActivity3, current, (String) c2.g_2.W(playerActivity3.index, (List) playerActivity3.streamUrls))) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.player_switched, name), 1).show();
                    d0.C_2 player = this.activity.player;
                    if (player != null) {
                        player.X();
                        player.I.c(1, player.B());
                        player.S(null);
                        Object obj = Y.c_2.b;
                        P1.Y_2 updatePlaying = P1.Y_2.l;
                        long updateTime = player.n0_3.s;
                        player.h0 = new Y.c_2(updatePlaying);
                    }
                    // A successful switch returns early, so no error toast is shown for this
                    // failure.
                    return;
                }
            }
        }
        String errorCodeName;
        switch (error.h) {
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
                // Codes of 1000000 and up are reported as custom. Any other unlisted code is
                // reported as invalid.
                if (error.h >= 1000000) {
                    errorCodeName = "custom error code";
                } else {
                    errorCodeName = "invalid error code";
                }
                break;
        }
        // Every error not recovered above ends here as a long toast with the symbolic code name.
        Toast.makeText(this.activity, this.activity.getString(R.string.player_error, errorCodeName), 1).show();
    }

    @Override
    public final void n(int i, int i2) {
    }

    @Override
    public final void o(int state) {
    }

    @Override
    public final void p(W.I_2 error) {
    }

    @Override
    public final void q(boolean isPlaying) {
    }

    @Override
    public final void r() {
    }

    @Override
    public final void s(W.b0_2 videoSize) {
    }

    @Override
    public final void u(boolean shuffle) {
    }

    @Override
    public final void v(W.F_2 value) {
    }

    @Override
    public final void w(List list) {
    }

    @Override
    public final void x(W.Z_2 mediaMetadata) {
    }

    @Override
    public final void y(int reason, W.N_2 oldPosition, W.N_2 newPosition) {
    }

    @Override
    public final void z(int offset, boolean peak) {
    }
}
