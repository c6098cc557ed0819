package app.ui2;

/**
 * Holds one ProgramItemViewHolder and adds no behaviour.
 */
public final class ViewHolderWrapper {

    public final ProgramItemViewHolder holder;

    public ViewHolderWrapper(ProgramItemViewHolder holder) {
        this.holder = holder;
    }
}
