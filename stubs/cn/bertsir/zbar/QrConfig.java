// Stands in for the bertsir ZBar scanner settings: they shape the camera screen, which does not exist here.
package cn.bertsir.zbar;

public class QrConfig {

    /**
     * Every setter in this stub ignores its argument and only returns the builder, so create gives
     * a QrConfig with no settings, whereas the library's builder stores each value in the config
     * it builds.
     */
    public static class Builder {
        public Builder setDesText(String value) { return this; }
        public Builder setShowDes(boolean value) { return this; }
        public Builder setShowTitle(boolean value) { return this; }
        public Builder setShowAlbum(boolean value) { return this; }
        public Builder setCornerColor(int value) { return this; }
        public Builder setLineColor(int value) { return this; }
        public Builder setLineSpeed(int value) { return this; }
        public Builder setScanType(int value) { return this; }
        public Builder setScanViewType(int value) { return this; }
        public Builder setCustombarcodeformat(int value) { return this; }
        public Builder setPlaySound(boolean value) { return this; }
        public Builder setNeedCrop(boolean value) { return this; }
        public Builder setIsOnlyCenter(boolean value) { return this; }
        public Builder setTitleText(String value) { return this; }
        public Builder setTitleBackgroudColor(int value) { return this; }
        public Builder setTitleTextColor(int value) { return this; }
        public Builder setShowZoom(boolean value) { return this; }
        public Builder setAutoZoom(boolean value) { return this; }
        public Builder setFingerZoom(boolean value) { return this; }
        public Builder setScreenOrientation(int value) { return this; }
        public Builder setDoubleEngine(boolean value) { return this; }
        public Builder setOpenAlbumText(String value) { return this; }
        public Builder setLooperScan(boolean value) { return this; }
        public Builder setLooperWaitTime(int value) { return this; }
        public Builder setScanLineStyle(int value) { return this; }
        public Builder setAutoLight(boolean value) { return this; }
        public Builder setShowVibrator(boolean value) { return this; }

        public QrConfig create() {
            return new QrConfig();
        }
    }
}
