package unnamed;

/** Told when a list's choosing mode changes (2: not choosing). */
public interface ChoosingModeAdapter {
    void setChoosingMode(int mode);
}
