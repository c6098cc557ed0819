package app.ui2;

// Background style of the confirm dialog's positive button.
public enum ButtonStyle {
    GRADIENT,
    /**
     * DANGER selects the solid danger background; GRADIENT uses btn_bg.
     */
    DANGER;

    private ButtonStyle() {
    }
}
