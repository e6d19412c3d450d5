// Stand-in for the velmenex share library's configuration (RefineitShareConfiguration): keeps the app keys of the three share platforms.
package com.velmenex.share.library;

import android.content.Context;

public class RefineitShareConfiguration {
    final Context context;
    final String sinaKey;
    final String weChatId;
    final String qqId;

    private RefineitShareConfiguration(Builder builder) {
        context = builder.context;
        sinaKey = builder.sinaKey;
        weChatId = builder.weChatId;
        qqId = builder.qqId;
    }

    public static class Builder {
        private final Context context;
        private String sinaKey;
        private String weChatId;
        private String qqId;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder configSina(String appKey, String secret) {
            sinaKey = appKey;
            return this;
        }

        public Builder configWeiChat(String appId, String secret) {
            weChatId = appId;
            return this;
        }

        public Builder configQQ(String appId, String secret) {
            qqId = appId;
            return this;
        }

        public RefineitShareConfiguration build() {
            return new RefineitShareConfiguration(this);
        }
    }
}
