// Stand-in for the vendor pay SDK classes in package "core" (not served by a registry): only the members this app calls.
package core;

public class RequestEntity {

    private final String channel;
    private final String payInfo;
    private final String tradeNo;
    private final String outTradeNo;

    private RequestEntity(Builder b) {
        this.channel = b.channel;
        this.payInfo = b.payInfo;
        this.tradeNo = b.tradeNo;
        this.outTradeNo = b.outTradeNo;
    }

    public static class Builder {
        private String channel;
        private String payInfo;
        private String tradeNo;
        private String outTradeNo;

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setPayInfo(String payInfo) {
            this.payInfo = payInfo;
            return this;
        }

        public Builder setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
            return this;
        }

        public Builder setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
            return this;
        }

        public RequestEntity build() {
            return new RequestEntity(this);
        }
    }
}
