package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Holds one ProgramItemViewHolder and listens to its logo request: once the image is ready the
 * image view shows and the loading (focus) view hides. A failed load leaves that view in place.
 */
public final class ViewHolderWrapper implements RequestListener<Drawable> {

    public final ProgramItemViewHolder holder;

    public ViewHolderWrapper(ProgramItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // false lets Glide put the drawable into the image view.
        this.holder.imageView.setVisibility(View.VISIBLE);
        this.holder.focusView.setVisibility(View.GONE);
        return false;
    }
}
