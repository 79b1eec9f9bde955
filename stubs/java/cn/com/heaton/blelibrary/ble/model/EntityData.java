// Stand-in for the BLE library cn.com.heaton.blelibrary (not served by a registry): only the members this app calls.
package cn.com.heaton.blelibrary.ble.model;

// Data to be written to a device in packets.
public class EntityData {

    private final boolean lastPackComplete;
    private final boolean autoWriteMode;
    private final String address;
    private final byte[] data;
    private final int packLength;
    private final long delay;

    /**
     * The built values sit in private fields with no getters, so nothing can read them back,
     * unlike the library's EntityData, which exposes each field through getters.
     */
    private EntityData(Builder b) {
        this.lastPackComplete = b.lastPackComplete;
        this.autoWriteMode = b.autoWriteMode;
        this.address = b.address;
        this.data = b.data;
        this.packLength = b.packLength;
        this.delay = b.delay;
    }

    public static class Builder {
        private boolean lastPackComplete;
        private boolean autoWriteMode;
        private String address;
        private byte[] data;
        private int packLength = 20;
        private long delay;

        public Builder setLastPackComplete(boolean lastPackComplete) {
            this.lastPackComplete = lastPackComplete;
            return this;
        }

        public Builder setAutoWriteMode(boolean autoWriteMode) {
            this.autoWriteMode = autoWriteMode;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder setPackLength(int packLength) {
            this.packLength = packLength;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public EntityData build() {
            return new EntityData(this);
        }
    }
}
