// Stand-in for JiGuang JVerification (cn.jiguang.verifysdk): looks of the one-click sign-in
// page. The stand-in never shows that page (sign-in is never available), so the settings are
// taken and not used.
package cn.jiguang.verifysdk.api;

public class JVerifyUIConfig {

    private JVerifyUIConfig() {
    }

    /**
     * Every setter here ignores its argument and build() returns an empty config in this stub,
     * unlike JVerification, whose builder keeps these settings to style its one-click sign-in
     * page.
     */
    public static class Builder {

        public Builder setAuthBGImgPath(String path) {
            return this;
        }

        public Builder setNavColor(int color) {
            return this;
        }

        public Builder setNavText(String text) {
            return this;
        }

        public Builder setNavTextColor(int color) {
            return this;
        }

        public Builder setNavReturnImgPath(String path) {
            return this;
        }

        public Builder setLogoWidth(int width) {
            return this;
        }

        public Builder setLogoHeight(int height) {
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setLogBtnImgPath(String path) {
            return this;
        }

        public Builder setUncheckedImgPath(String path) {
            return this;
        }

        public Builder setCheckedImgPath(String path) {
            return this;
        }

        public Builder setSloganTextColor(int color) {
            return this;
        }

        public Builder setLogoOffsetY(int offset) {
            return this;
        }

        public Builder setLogoImgPath(String path) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offset) {
            return this;
        }

        public Builder setSloganOffsetY(int offset) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offset) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offset) {
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
