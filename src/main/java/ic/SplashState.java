package ic;

/** The splash screen's own state; the steps it still has to run are held by SplashViewModel. */
public final class SplashState {
}
