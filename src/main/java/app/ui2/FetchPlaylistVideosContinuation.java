/*
 * Stores EmissionsRepository.fetchPlaylistVideos' locals while it is suspended: a Context, a
 * repository reference, a key, the loop counters and the ArrayList being filled. invokeSuspend
 * writes the delivered value and re-enters fetchPlaylistVideos, which reads these fields back.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.content.Context;

import java.util.ArrayList;

public final class FetchPlaylistVideosContinuation extends ContinuationImpl {
    public Object result;
    public final EmissionsRepository owner;
    public int label;
    public Context context;
    public EmissionsRepository source;
    public String key;
    public int index;
    public int count;
    public ArrayList list;

    /**
     * Holds the resume state for fetchPlaylistVideos. index, count and list keep the loop's
     * progress between steps.
     */
    public FetchPlaylistVideosContinuation(EmissionsRepository owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks a resume and leaves the low bits holding the step it stopped at.
        this.label |= Integer.MIN_VALUE;

        // The arguments are passed as null/0 on resume. The real values live in the fields, and
        // result is set first.
        return this.owner.fetchPlaylistVideos(null, null, 0, this);
    }
}
