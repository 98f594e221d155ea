/*
 * Carries a permission list and three dialog strings, filled in through the nested Builder.
 */
package cn.zenmedor.app.widget.acp;

/**
 * What Acp asks for, and the texts of the dialog shown when something is denied.
 */
public class AcpOptions {
    String[] permissions;
    String deniedMessage;
    String deniedSettingBtn;
    String deniedCloseBtn;

    private AcpOptions() {
    }

    public static class Builder {
        /**
         * The builder writes into this one instance and build returns it as is, so setters called
         * after build still change the options already returned.
         */
        private final AcpOptions options = new AcpOptions();

        /**
         * The varargs array is stored without being copied.
         */
        public Builder setPermissions(String... permissions) {
            options.permissions = permissions;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            options.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setDeniedSettingBtn(String deniedSettingBtn) {
            options.deniedSettingBtn = deniedSettingBtn;
            return this;
        }

        public Builder setDeniedCloseBtn(String deniedCloseBtn) {
            options.deniedCloseBtn = deniedCloseBtn;
            return this;
        }

        public AcpOptions build() {
            return options;
        }
    }
}
