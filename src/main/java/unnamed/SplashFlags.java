package unnamed;

/**
 * State that the splash screen keeps for the rest of the process.
 */
public class SplashFlags {
    /**
     * The old language/intro flow (no native ads on those screens), as the splash found it when its
     * load completed.
     */
    public static boolean oldLangIntro;
}
