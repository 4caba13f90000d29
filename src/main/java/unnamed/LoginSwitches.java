package unnamed;

/**
 * Switches of the sign-in flow, named switches of FeatureSwitchManager: sending the sign-in's
 * scene with a face sign-in, and passing the target page on to phone verification.
 */
public final class LoginSwitches {
    private LoginSwitches() {
    }

    public static boolean isSceneEnabled() {
        return FeatureSwitchManager.getInstance().isEnabled("login_face_scene", true);
    }

    public static boolean isTargetParamEnabled() {
        return FeatureSwitchManager.getInstance().isEnabled("login_verify_target_param", true);
    }
}
