package app.ui2;

import android.widget.ProgressBar;
import android.widget.TextView;

/** Met à jour la barre et le libellé de progression du téléchargement. */
public final class DownloadProgressUpdater extends g2.SuspendLambda implements m2.Function2 {
    public final ProgressBar progressBar;
    public final int progress;
    public final TextView sizeView;
    public final n2.l_2 download;
    public final long totalSize;

    public DownloadProgressUpdater(ProgressBar progressBar, int progress, TextView sizeView, n2.l_2 download, long totalSize, e2.Continuation completion) {
        super(2, completion);
        this.progressBar = progressBar;
        this.progress = progress;
        this.sizeView = sizeView;
        this.download = download;
        this.totalSize = totalSize;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        DownloadProgressUpdater updater = (DownloadProgressUpdater) h((e2.Continuation) completion, scope);
        updater.invokeSuspend(b2.Unit.INSTANCE);
        // invoke always returns Unit, whatever invokeSuspend returns.
        return b2.Unit.INSTANCE;
    }

    @Override
    public final e2.Continuation h(e2.Continuation completion, Object value) {
        n2.l_2 dwn = this.download;
        long size = this.totalSize;
        return new DownloadProgressUpdater(progressBar, progress, sizeView, dwn, size, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.R(obj);
        int pc = this.progress;
        ProgressBar prog = this.progressBar;
        // A negative progress switches to indeterminate and leaves the bar's value untouched.
        prog.setIndeterminate(pc < 0);
        if (pc >= 0) {
            prog.setProgress(pc);
        }
        long dlBytes = this.download.h;
        // 1 MiB = 1024 × 1024 bytes. Integer division truncates, e.g. 5,500,000 → "5 Mo".
        long tb = 1048576;
        long size = this.totalSize;
        // The total appears only when totalSize > 0, e.g. "5 Mo / 20 Mo". Otherwise only "5 Mo".
        String text = dlBytes / tb + " Mo" + (size > 0L ? " / " + size / tb + " Mo" : "");
        this.sizeView.setText(text);
        return b2.Unit.INSTANCE;
    }
}
