/*
 * Updates a download's progress bar and size label as a coroutine block. invoke builds a fresh
 * instance through create with the same captured values and runs invokeSuspend straight away on
 * it. The byte count is read from the shared Ref.LongRef at run time, so the label shows whatever
 * the caller last stored there. progress and totalSize are fixed when the block is built.
 */
package app.ui2;

import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/** Met à jour la barre et le libellé de progression du téléchargement. */
public final class DownloadProgressUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProgressBar progressBar;
    public final int progress;
    public final TextView sizeView;
    public final Ref.LongRef download;
    public final long totalSize;

    public DownloadProgressUpdater(ProgressBar progressBar, int progress, TextView sizeView, Ref.LongRef download, long totalSize, Continuation completion) {
        super(2, completion);
        this.progressBar = progressBar;
        this.progress = progress;
        this.sizeView = sizeView;
        this.download = download;
        this.totalSize = totalSize;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The copy is bound to the given completion, and its invokeSuspend result is discarded in
        // favour of Unit.
        DownloadProgressUpdater updater = (DownloadProgressUpdater) create(scope, (Continuation) completion);
        updater.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DownloadProgressUpdater(progressBar, progress, sizeView, download, totalSize, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        int percent = this.progress;
        ProgressBar bar = this.progressBar;
        // A negative progress makes the bar indeterminate and leaves its last value alone; zero or
        // more makes it determinate and sets that value.
        bar.setIndeterminate(percent < 0);
        if (percent >= 0) {
            bar.setProgress(percent);
        }
        long downloaded = this.download.element;
        long bytesPerMo = 1048576;
        long total = this.totalSize;
        // Integer division drops the remainder: 5,767,168 of 104,857,600 bytes gives "5 Mo / 100
        // Mo", and a totalSize of zero or less gives just "5 Mo".
        String text = downloaded / bytesPerMo + " Mo" + (total > 0L ? " / " + total / bytesPerMo + " Mo" : "");
        this.sizeView.setText(text);
        return Unit.INSTANCE;
    }
}
