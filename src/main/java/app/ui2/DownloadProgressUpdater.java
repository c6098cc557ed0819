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
        DownloadProgressUpdater updater = (DownloadProgressUpdater) create(scope, (Continuation) completion);
        updater.invokeSuspend(Unit.INSTANCE);
        // invoke always returns Unit, whatever invokeSuspend returns.
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Ref.LongRef dwn = this.download;
        long size = this.totalSize;
        return new DownloadProgressUpdater(progressBar, progress, sizeView, dwn, size, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        int pc = this.progress;
        ProgressBar prog = this.progressBar;
        // A negative progress switches to indeterminate and leaves the bar's value untouched.
        prog.setIndeterminate(pc < 0);
        if (pc >= 0) {
            prog.setProgress(pc);
        }
        long dlBytes = this.download.element;
        // 1 MiB = 1024 × 1024 bytes. Integer division truncates, e.g. 5,500,000 → "5 Mo".
        long tb = 1048576;
        long size = this.totalSize;
        // The total appears only when totalSize > 0, e.g. "5 Mo / 20 Mo". Otherwise only "5 Mo".
        String text = dlBytes / tb + " Mo" + (size > 0L ? " / " + size / tb + " Mo" : "");
        this.sizeView.setText(text);
        return Unit.INSTANCE;
    }
}
