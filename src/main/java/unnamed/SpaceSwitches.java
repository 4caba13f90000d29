package unnamed;

/** The cloud space's feature switches, read from the app's config (each on unless the config says otherwise). */
public final class SpaceSwitches {
    private SpaceSwitches() {
    }

    private static boolean get(String key, boolean def) {
        return SwitchConfigManager.getInstance().getBoolean(key, def);
    }

    public static boolean isDentryListV2Enabled() { return get("f_cspace_dentry_list_v2", true); }
    public static boolean isLocalEditEnabled() { return get("f_cspace_local_edit", true); }
    public static boolean isAdminFeatureEnabled() { return get("f_cspace_admin_feature", true); }
    public static boolean isUploadSizeCheckEnabled() { return get("f_cspace_upload_size_check", false); }
    public static boolean isUploadCheckEnabled() { return get("f_cspace_upload_check", true); }
}
