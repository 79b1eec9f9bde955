package butterknife.internal;

/** ButterKnife's click debounce is one static flag; a click on a detached view leaves it off for later tests. */
public final class DebounceReset {
    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
