/*
 * Runs one of several PlayerActivity follow-ups when posted, picked by mode: starting a queued
 * item, focusing the current channel row, hiding the title, saving the position on a timer, or
 * hiding the overlay. Each run reads the activity's fields as they are at that moment, not as they
 * were at construction.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorromex.samiptv.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Runnable {
    public final int mode;
    public final PlayerActivity player;

    public DeferredAction(PlayerActivity player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void run() {
        PlayerActivity player = this.player;
        switch (this.mode) {
            case 0:
                int target = player.pendingIndex;
                if (target >= 0) {
                    // The pending index is cleared before playback starts, so a later run of the
                    // same task does not play the item again; playback begins at 0 ms.
                    player.pendingIndex = -1;
                    player.playItem(target, 0L, false);
                }
                return;
            case 1:
                RecyclerView recyclerView = player.overlayChannels;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayChannels");
                    throw null;
                }

                // The holder is null when that row is not bound on screen, and focus then falls
                // back to the list itself.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(player.index);
                View focusTarget;
                if (holder == null || (focusTarget = holder.itemView) == null) {
                    RecyclerView fallbackTarget = player.overlayChannels;
                    if (fallbackTarget == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayChannels");
                        throw null;
                    }
                    focusTarget = fallbackTarget;
                }

                focusTarget.requestFocus();
                return;
            case 2:
                View titleView = player.titleView;
                if (titleView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titleView");
                    throw null;
                }

                // GONE hides the title and frees its layout space.
                titleView.setVisibility(View.GONE);
                return;
            case 4:
                // progressTask: the position is saved every 10 s while the activity plays.
                player.savePosition();
                // Each run schedules the next one through the same handler, so a single post
                // starts a repeating cycle.
                player.handler.postDelayed(this, 10000L);
                return;
            // Mode 3 and any other unlisted mode reach this branch.
            default:
                player.hideOverlay();
                return;
        }
    }
}
