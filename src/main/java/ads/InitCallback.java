package ads;

/** Told when AdConfig.init has finished. */
public interface InitCallback {
    void onInitialized(boolean success);
}
